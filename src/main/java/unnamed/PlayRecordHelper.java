/*
 * Records playback positions locally, but only when no account is logged in; otherwise both
 * methods return without writing. Both store records under the fixed user id "default" through the
 * database helper's play record DAO. Full media records copy type fields from the play info. Short
 * video records build their fields by hand and translate the video type into a media type.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

/**
 * 播放记录帮助类.
 */
public class PlayRecordHelper {
    /**
     * 保存播放数据到本地(未登录用户,仅保存音视频).
     *
     * @param info     音视频详情
     * @param startPt  播放位置
     * @param duration 时长
     */
    public static void savePlayRecord(final MediaPlayInfo info, long startPt, long duration) {
        if (info == null) {
            return;
        }

        // 只缓存当前未登录用户的播放数据
        if (AccountLoginGuard.isLoggedIn() || duration <= 0L) {
            return;
        }

        PlayRecordEntity entity = new PlayRecordEntity();
        entity.setData(info);
        entity.setMediaType(info.getMediaType());
        // Every guest record shares this one user id.
        entity.setUserId("default");
        entity.setPositionMs(startPt);
        entity.setResType(info.getResType());
        entity.setDurationMs(duration);

        DatabaseHelper.getInstance().getPlayRecordDao().save(entity);
    }

    /**
     * 短视频播放记录保存
     *
     * @param data    视频信息
     * @param startPt 播放位置
     */
    public static void saveShortVideoRecord(ShortVideoEntity data, long startPt) {
        if (data == null) {
            return;
        }

        // 只缓存当前未登录用户的播放数据
        if (AccountLoginGuard.isLoggedIn()) {
            return;
        }
        PlayRecordEntity entity = new PlayRecordEntity();
        entity.setUserId("default");
        // A missing author or an empty author name becomes an empty string, so the stored name is
        // never null.
        entity.setAuthorName(
            data.getAuthor() == null || TextUtils.isEmpty(data.getAuthor().getName()) ? ""
                : data.getAuthor().getName());
        entity.setOpusName(data.getTitle());
        entity.setCover(data.getCover());
        // Short videos always use resource type 1, and no duration check is applied here.
        entity.setResType(1);
        entity.setMediaId(data.getId());
        entity.setPositionMs(startPt);
        // 将短视频类型映射为播放记录的媒体类型
        int type = data.getType();
        // Mapping example: type 12 stays 12, 22 stays 22, 35 becomes 4, and any other type, e.g.
        // 7, is stored as -1.
        int mediaType = -1;
        if (type == 12) {
            mediaType = 12;
        } else if (type == 22) {
            mediaType = 22;
        } else if (type == 35) {
            mediaType = 4;
        }
        entity.setMediaType(mediaType);
        entity.setExtra1(String.valueOf(1));

        DatabaseHelper.getInstance().getPlayRecordDao().save(entity);
    }
}
