package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

import java.util.Iterator;
import java.util.List;

/**
 * Filtering and play-position helpers for short video lists.
 */
public class ShortVideoFilter {

    /**
     * Removes the videos for which {@link #isHidden(ShortVideoEntity)} is true.
     */
    public static List<ShortVideoEntity> filterHidden(List<ShortVideoEntity> videos) {
        // The given list is changed in place and returned, so it must support iterator removal.
        if (!ArrayUtils.isEmpty(videos)) {
            Iterator<ShortVideoEntity> iterator = videos.iterator();
            while (iterator.hasNext()) {
                ShortVideoEntity item = iterator.next();
                if (isHidden(item)) {
                    iterator.remove();
                }
            }
        }
        return videos;
    }

    /**
     * A video is hidden when it is off the shelves, or when the account is restricted
     * and the video is hidden for kids.
     */
    public static boolean isHidden(ShortVideoEntity item) {
        // item must be non-null. Off-shelf videos are hidden for every account.
        return item.isOffShelves() || (AccountLoginGuard.isRestricted() && item.isHiddenForKids());
    }

    /**
     * Fill in the playing distance for unlogged in accounts.
     */
    public static List<ShortVideoEntity> attachPlayPositions(List<ShortVideoEntity> videos) {
        // Logged-in accounts get the list unchanged; only local records stored under "default" are
        // applied.
        if (AccountLoginGuard.isLoggedIn()) {
            return videos;
        }

        if (ArrayUtils.isEmpty(videos)) {
            return videos;
        }

        // not logged in: use the play records stored under the default user
        List<PlayRecordEntity> playRecordEntities =
                DatabaseHelper.getInstance().getPlayRecordDao().query("default");
        if (ArrayUtils.isEmpty(playRecordEntities)) {
            return videos;
        }

        Iterator<ShortVideoEntity> videoInfoIterator = videos.iterator();
        while (videoInfoIterator.hasNext()) {
            ShortVideoEntity video = videoInfoIterator.next();
            // Every record is scanned, so if several match a video, the last one's position wins.
            for (PlayRecordEntity playRecord : playRecordEntities) {
                if (video.getId() == playRecord.getMediaId()) {
                    video.setPercent(playRecord.getPositionMs());
                }
            }
        }
        return videos;
    }
}
