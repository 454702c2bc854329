/*
 * Holds static checks for splash-screen entries. isSplashInvalid decides whether a splash carries
 * enough content to show, based on its type and URLs. isSplashActive checks the synced clock
 * against the splash's time window and requires the downloaded file to exist. isSplashChanged
 * compares a stored splash with a newly fetched one field group by field group, and the private
 * helpers each compare one group.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.SplashEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.SplashImageEntity;

public class SplashValidator {


    /**
     * 无效的开屏
     *
     * @param splash 开屏实体类
     * @return ture 无效的开屏 false 有效的开屏
     */
    public static boolean isSplashInvalid(SplashEntity splash) {
        // Only types 1, 2 and 3 can be valid; any other type stays invalid. Type 1 counts as valid
        // when either its own URL or at least one image URL is non-empty. getImages must not be
        // null for type 1, or the loop throws. Types 2 and 3 count as valid only when their own
        // URL is non-empty.
        boolean isInvalid = true;
        if (splash.getType() == 1) {
            boolean isPic = true;
            boolean isEmptyPic = TextUtils.isEmpty(splash.getUrl());
            for (SplashImageEntity splashPic : splash.getImages()) {
                if (!TextUtils.isEmpty(splashPic.getUrl())) {
                    isPic = false;
                    break;
                }
            }

            // isPic stays true only when no image has a URL, so this reads as: the main URL is
            // set, or some image URL is set.
            if (!isEmptyPic || !isPic) {
                isInvalid = false;
            }
        } else if (splash.getType() == 2 ||
                splash.getType() == 3) {
            if (!TextUtils.isEmpty(splash.getUrl())) {
                isInvalid = false;
            }
        }

        return isInvalid;
    }


    /**
     * 判断开屏是否有效
     * 1.服务器开屏的开始时间和结束时间是有效的
     * 2.文件已下载
     * 3.当前时间在有效期内
     */
    public static boolean isSplashActive(SplashEntity splash) {
        // Both window ends are inclusive. For example, with start 1000 and end 2000, the times
        // 1000 and 2000 both pass, while 2001 fails. A splash inside its window whose local file
        // is missing still counts as inactive.
        long curTimeMillis = TimeSyncUtils.getInstance().getSyncedTime();
        return curTimeMillis >= splash.getStartTime() && curTimeMillis <= splash.getEndTime()
                && FileUtils2.isFileExists(splash.getLocalUrl());
    }

    private static boolean actionTypeChanged(SplashEntity oldSplash, SplashEntity splash) {
        // Empty-to-non-empty counts as a change, and so does a non-empty old value that differs
        // from the new one, including a new empty or null value. Two empty values, such as null
        // and "", count as unchanged. The next two helpers follow the same rule for the action URL
        // and the package name.
        return TextUtils.isEmpty(oldSplash.getActionType()) && !TextUtils.isEmpty(splash.getActionType())
                || !TextUtils.isEmpty(oldSplash.getActionType()) && !oldSplash.getActionType().equals(splash.getActionType());
    }

    private static boolean actionUrlChanged(SplashEntity oldSplash, SplashEntity splash) {
        return TextUtils.isEmpty(oldSplash.getActionUrl()) && !TextUtils.isEmpty(splash.getActionUrl())
                || !TextUtils.isEmpty(oldSplash.getActionUrl()) && !oldSplash.getActionUrl().equals(splash.getActionUrl());
    }

    private static boolean packageNameChanged(SplashEntity oldSplash, SplashEntity splash) {
        return TextUtils.isEmpty(oldSplash.getPackageName()) && !TextUtils.isEmpty(splash.getPackageName())
                || !TextUtils.isEmpty(oldSplash.getPackageName()) && !oldSplash.getPackageName().equals(splash.getPackageName());
    }

    private static boolean timeOrSecondsChanged(SplashEntity oldSplash, SplashEntity splash) {
        return oldSplash.getStartTime() != splash.getStartTime() ||
                oldSplash.getEndTime() != splash.getEndTime() ||
                oldSplash.getSeconds() != splash.getSeconds();
    }

    /**
     * A differing start time, end time or display seconds marks the URL as changed in both
     * branches, so a reschedule forces an update even when the URL is the same.
     */
    private static boolean urlChanged(SplashEntity oldSplash, SplashEntity splash) {
        if (TextUtils.isEmpty(oldSplash.getUrl())) {
            //url为空时，加上开始时间、结束时间和seconds判断
            return !TextUtils.isEmpty(splash.getUrl()) || timeOrSecondsChanged(oldSplash, splash);
        } else {
            return !oldSplash.getUrl().equals(splash.getUrl()) || timeOrSecondsChanged(oldSplash, splash);
        }
    }

    private static boolean actionChanged(SplashEntity oldSplash, SplashEntity splash) {
        return actionTypeChanged(oldSplash, splash)
                || actionUrlChanged(oldSplash, splash)
                || packageNameChanged(oldSplash, splash);
    }

    private static boolean typeOrObjIdChanged(SplashEntity oldSplash, SplashEntity splash) {
        return oldSplash.getType() != splash.getType() || oldSplash.getObjId() != splash.getObjId();
    }

    /**
     * Images are compared position by position with equals, so the same images in a different
     * order count as a change. Both image lists must be non-null.
     */
    private static boolean imagesChanged(SplashEntity oldSplash, SplashEntity splash) {
        if (oldSplash.getImages().size() != splash.getImages().size()) {
            return true;
        }
        for (int i = 0; i < oldSplash.getImages().size(); i++) {
            if (!oldSplash.getImages().get(i).equals(splash.getImages().get(i))) {
                return true;
            }
        }
        return false;
    }

    //比较两个Splash对象是否不一致，不一致代表有更新
    public static boolean isSplashChanged(SplashEntity oldSplash, SplashEntity splash) {
        // The |= chain runs every check rather than stopping at the first true one; the result is
        // the same as an OR of all four.
        boolean ret = typeOrObjIdChanged(oldSplash, splash);
        ret |= urlChanged(oldSplash, splash);
        ret |= actionChanged(oldSplash, splash);
        ret |= imagesChanged(oldSplash, splash);
        return ret;
    }
}
