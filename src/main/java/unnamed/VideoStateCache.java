/*
 * Keeps shared ShortVideoEntity objects in two maps of lists and copies state changes across every
 * object that stands for the same video or album. These changes are favorites, upvotes, share and
 * comment counts, and play progress. The lookups ignore map keys: each private helper scans every
 * list in one map and filters by the entity's own id or album id. The public methods combine scans
 * of both maps and change the matching objects in place. One lazily created instance is shared
 * through getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 专辑下相同视频ID的状态同步，比如收藏、点赞、播放进度保存等
 */
public class VideoStateCache {
    /**
     * The key is whatever the caller passes to putVideosById; lookups by video id scan the lists'
     * contents, not this key.
     */
    private Map<Integer, List<ShortVideoEntity>> videosById = new HashMap<>();
    private Map<Integer, List<ShortVideoEntity>> videosByAlbumId = new HashMap<>();

    /**
     * Appends every entity in the entry's list whose id equals videoId, skipping null or empty
     * lists. An entity that appears in several lists is appended once per list.
     */
    private void collectById(int videoId, List<ShortVideoEntity> result,
                             Entry<Integer, List<ShortVideoEntity>> entry) {
        List<ShortVideoEntity> videos = entry.getValue();
        if (ArrayUtils.isEmpty(videos)) {
            return;
        }
        for (ShortVideoEntity vd : videos) {
            if (vd.getId() == videoId) {
                result.add(vd);
            }
        }
    }

    private List<ShortVideoEntity> getIdVideosFromIdGroups(int videoId) {
        List<ShortVideoEntity> result = new ArrayList<>();
        for (Entry<Integer, List<ShortVideoEntity>> entry : videosById.entrySet()) {
            collectById(videoId, result, entry);
        }
        return result;
    }

    private List<ShortVideoEntity> getIdVideosFromAlbumGroups(int videoId) {
        List<ShortVideoEntity> result = new ArrayList<>();
        for (Entry<Integer, List<ShortVideoEntity>> entry : videosByAlbumId.entrySet()) {
            collectById(videoId, result, entry);
        }
        return result;
    }

    private void collectByAlbumId(int albumId, List<ShortVideoEntity> result,
                                  Entry<Integer, List<ShortVideoEntity>> entry) {
        List<ShortVideoEntity> videos = entry.getValue();
        if (ArrayUtils.isEmpty(videos)) {
            return;
        }
        for (ShortVideoEntity vd : videos) {
            if (vd.getAlbumId() == albumId) {
                result.add(vd);
            }
        }
    }

    /**
     * 从IdGroup中获取指定专辑下的视频
     * @param albumId 专辑ID
     * @return 专辑下的视频
     */
    private List<ShortVideoEntity> getAlbumVideosFromIdGroups(int albumId) {
        List<ShortVideoEntity> result = new ArrayList<>();
        for (Entry<Integer, List<ShortVideoEntity>> entry : videosById.entrySet()) {
            collectByAlbumId(albumId, result, entry);
        }
        return result;
    }

    /**
     * 从AlbumGroup中获取指定专辑下的视频
     * @param albumId 专辑ID
     * @return 专辑下的视频
     */
    private List<ShortVideoEntity> getAlbumVideosFromAlbumGroups(int albumId) {
        List<ShortVideoEntity> result = new ArrayList<>();
        for (Entry<Integer, List<ShortVideoEntity>> entry : videosByAlbumId.entrySet()) {
            collectByAlbumId(albumId, result, entry);
        }
        return result;
    }

    /**
     * Direct key lookup; it returns null for a key that was never put, unlike the scanning
     * helpers, which return an empty list.
     */
    public List<ShortVideoEntity> getVideosById(int videoId) {
        return videosById.get(videoId);
    }

    public void putVideosById(int videoId, List<ShortVideoEntity> value) {
        videosById.put(videoId, value);
    }

    public List<ShortVideoEntity> getVideosByAlbumId(int albumId) {
        return videosByAlbumId.get(albumId);
    }

    public void putVideosByAlbumId(int albumId, List<ShortVideoEntity> value) {
        videosByAlbumId.put(albumId, value);
    }

    /**
     * 获取指定视频的播放进度
     */
    public long getPercentById(int videoId) {
        // Album groups are searched before id groups, and the first matching object's percent is
        // returned. If no object has this id, the result is 0.
        List<ShortVideoEntity> videos1 = getIdVideosFromAlbumGroups(videoId);
        for (ShortVideoEntity vd : videos1) {
            if (vd.getId() == videoId) {
                return vd.getPercent();
            }
        }
        List<ShortVideoEntity> videos2 = getIdVideosFromIdGroups(videoId);
        for (ShortVideoEntity vd : videos2) {
            if (vd.getId() == videoId) {
                return vd.getPercent();
            }
        }
        return 0;
    }

    /**
     * 清零指定视频相关的所有ID的播放进度
     */
    public void resetPercent(int videoId) {
        // The album id comes only from album groups. If the video appears only in id groups, or
        // its album id is 0 or negative, the reset falls back to this video id alone.
        int albumId = 0;
        List<ShortVideoEntity> videos = getIdVideosFromAlbumGroups(videoId);
        for (ShortVideoEntity vd : videos) {
            if (vd.getId() == videoId) {
                albumId = vd.getAlbumId();
                break;
            }
        }
        // For an album video, progress is cleared for every video in the same album across both
        // maps, not just this one. For example, video 7 in album 3 resets all entities whose album
        // id is 3.
        if (albumId > 0) {
            List<ShortVideoEntity> videos1 = getAlbumVideosFromAlbumGroups(albumId);
            videos1.addAll(getAlbumVideosFromIdGroups(albumId));
            for (ShortVideoEntity vd1 : videos1) {
                vd1.setPercent(0);
            }
        } else {
            // videos already holds the album-group matches for this id, so adding the id-group
            // matches covers both maps.
            List<ShortVideoEntity> videos1 = getIdVideosFromIdGroups(videoId);
            videos.addAll(videos1);

            for (ShortVideoEntity vd1 : videos) {
                vd1.setPercent(0);
            }
        }
    }

    /**
     * 同步播放视频状态
     * 1. 用视频ID来分组
     * 2. 用视频专辑ID来分组
     */
    public void syncState(String syncState, ShortVideoEntity video) {
        if (video == null) {
            return;
        }
        propagateState(syncState, video, video.getType());
    }

    /**
     * Type 22 spreads the state to every entity in the same album; any other type spreads it only
     * to entities with the same video id. The source entity may be among the targets, in which
     * case it copies from itself.
     */
    private void propagateState(String syncState, ShortVideoEntity video, int type) {
        //更新的是专辑视频，需要更新专辑下相同视频ID的状态
        if (type == 22) {
            int albumId = video.getAlbumId();
            List<ShortVideoEntity> videos1 = getAlbumVideosFromAlbumGroups(albumId);
            for (ShortVideoEntity vd : videos1) {
                copyStateFrom(syncState, vd, video);
            }
            List<ShortVideoEntity> videos2 = getAlbumVideosFromIdGroups(albumId);
            for (ShortVideoEntity vd : videos2) {
                copyStateFrom(syncState, vd, video);
            }
        } else {
            int videoId = video.getId();
            List<ShortVideoEntity> videos1 = getIdVideosFromAlbumGroups(videoId);
            for (ShortVideoEntity vd : videos1) {
                copyStateFrom(syncState, vd, video);
            }
            List<ShortVideoEntity> videos2 = getIdVideosFromIdGroups(videoId);
            for (ShortVideoEntity vd : videos2) {
                copyStateFrom(syncState, vd, video);
            }
        }
    }

    /**
     * Each sync key copies only its own fields. A key that matches none of the five strings
     * changes nothing.
     */
    private void copyStateFrom(String syncState, ShortVideoEntity to, ShortVideoEntity from) {
        if (TextUtils.equals(syncState, "collect")) {
            to.setFavorite(from.isFavorite());
            to.setFavoriteCount(from.getFavoriteCount());
        } else if (TextUtils.equals(syncState, "approve")) {
            to.setUpvote(from.isUpvote());
            to.setUpvoteCount(from.getUpvoteCount());
        } else if (TextUtils.equals(syncState, "share")) {
            to.setShareCount(from.getShareCount());
        } else if (TextUtils.equals(syncState, "comment")) {
            to.setCommentCount(from.getCommentCount());
        } else if (TextUtils.equals(syncState, "play_record")) {
            // Play progress is copied only between objects of the same video, so an album-wide
            // sync does not give one video's progress to its siblings.
            if (to.getId() == from.getId()) {
                to.setPercent(from.getPercent());
            }
        }
    }

    /**
     * 清空
     */
    public void clear() {
        videosByAlbumId.clear();
        videosById.clear();
    }

    /**
     * 取消收藏需要调用
     */
    public void updateFavorite(int videoId, boolean favorite) {
        // The identity set makes each object change once, even when the same object sits in
        // several lists or in both maps. Without it, the favorite count would drop once per list.
        Set<ShortVideoEntity> seen =
                Collections.newSetFromMap(new IdentityHashMap<ShortVideoEntity, Boolean>());
        // When favorite is true, the argument is used as an album id and every video in that album
        // is updated; otherwise it is used as a video id. In both cases each distinct object gets
        // favorite set to false and its count reduced by 1, with no lower bound applied.
        if (favorite) {
            List<ShortVideoEntity> videos1 = getAlbumVideosFromAlbumGroups(videoId);
            for (ShortVideoEntity vd : videos1) {
                if (!seen.add(vd)) {
                    continue;
                }
                vd.setFavorite(false);
                vd.setFavoriteCount(vd.getFavoriteCount() - 1);
            }
            List<ShortVideoEntity> videos2 = getAlbumVideosFromIdGroups(videoId);
            for (ShortVideoEntity vd1 : videos2) {
                if (!seen.add(vd1)) {
                    continue;
                }
                vd1.setFavorite(false);
                vd1.setFavoriteCount(vd1.getFavoriteCount() - 1);
            }
        } else {
            List<ShortVideoEntity> videos1 = getIdVideosFromAlbumGroups(videoId);
            for (ShortVideoEntity vd : videos1) {
                if (!seen.add(vd)) {
                    continue;
                }
                vd.setFavorite(false);
                vd.setFavoriteCount(vd.getFavoriteCount() - 1);
            }
            List<ShortVideoEntity> videos2 = getIdVideosFromIdGroups(videoId);
            for (ShortVideoEntity vd1 : videos2) {
                if (!seen.add(vd1)) {
                    continue;
                }
                vd1.setFavorite(false);
                vd1.setFavoriteCount(vd1.getFavoriteCount() - 1);
            }
        }
    }

    private VideoStateCache() {
    }

    /**
     * volatile so that a thread reading instance outside the lock in getInstance sees a fully
     * built cache.
     */
    private volatile static VideoStateCache instance = null;

    public static VideoStateCache getInstance() {
        if (instance == null) {
            synchronized (VideoStateCache.class) {
                if (instance == null) {
                    instance = new VideoStateCache();
                }
            }
        }
        return instance;
    }
}
