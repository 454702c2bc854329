/*
 * Static helpers for TimedItem danmaku: a total order by start time, mode and hash; a cached
 * bitmap of one item; splitting text on the literal "/n"; and deciding whether two items of the
 * same type overlap. isCollision narrows by type, window and time gap before calling isCrossingAt.
 * isCrossingAt interpolates both items' positions at a given time and hands them to isCrossing.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 弹幕辅助类
 */

public class DanmakuUtils {

    /**
     * @return 三个参数的乘积
     */
    public static int multiplyDimensions(int start, int count, int out) {
        return start * count * out;
    }

    public static final int compareDanmaku(TimedItem item1, TimedItem item2) {
        // Null sorts before any item. Ties on start time go to mode, then to hashCode, so two
        // distinct items with equal start time, mode and hash compare as 0.
        if (item1 == item2)
            return 0;
        if (item1 == null)
            return -1;
        if (item2 == null)
            return 1;

        long gap = item1.getStartTime() - item2.getStartTime();
        if (gap > 0) {
            return 1;
        }
        if (gap < 0) {
            return -1;
        }

        // Only the sign of the mode difference is returned; for example, modes 1 and 5 give -1.
        int result = item1.mode - item2.mode;
        if (result != 0) {
            return result >= 0 ? 1 : -1;
        }
        return Integer.compare(item1.hashCode(), item2.hashCode());
    }

    /**
     * build a custom drawing cache bitmap
     *
     * @param danmaku         item
     * @param view            to create the drawing cache
     * @param cacheBitmap     an attached bitmap to create the drawing cache
     * @param maximumBitmapWH the maximum width or height of the created bitmap
     */
    public static RefCountedBitmap buildDrawingCache(TimedItem danmaku, ViewLayoutAccessor view, RefCountedBitmap cacheBitmap,
                                                     int maximumBitmapWH) {
        if (cacheBitmap == null)
            cacheBitmap = new RefCountedBitmap();
        // Passes positionX and positionY rounded up, the view's scrollX and the size cap to the
        // holder, which is created here when none was given.
        cacheBitmap.initBitmap((int) Math.ceil(danmaku.positionX),
                (int) Math.ceil(danmaku.positionY), view.getScrollX(),
                false, maximumBitmapWH);
        TileBitmap bitmap = cacheBitmap.get();
        if (bitmap != null) {
            // view must also be a CanvasDisplayer, or the cast throws ClassCastException. The item
            // is drawn at the bitmap's origin, and tiles are built only for hardware-accelerated
            // views.
            CanvasDisplayer d = (CanvasDisplayer) view;
            d.drawDanmaku(danmaku, bitmap.canvas, 0, 0, true);
            if (view.isHardwareAccelerated())
                bitmap.createTiles(view.getChildCount(),
                        view.getMaxBound(),
                        view.getDirection(),
                        view.getViewportHeight());
        }
        return cacheBitmap;
    }

    public static void setTextLines(TimedItem timedItem, CharSequence text) {
        timedItem.description = text;
        // The separator is the two characters "/n". Splitting with limit -1 keeps empty pieces, so
        // "a/nb/n" gives ["a","b",""]. Text without the separator leaves keys unchanged.
        if (!TextUtils.isEmpty(text) && text.toString().contains("/n")) {
            String[] keys = String.valueOf(timedItem.description).split("/n", -1);
            if (keys.length > 1) {
                timedItem.keys = keys;
            }
        }
    }

    private static boolean isCrossing(int type1, int type2,
                                      float[] point1, float[] point2) {
        boolean isCrossing = false;
        // Items of different types never cross. Type 1 compares point2[0] with point1[2], type 6
        // compares point2[2] with point1[0], and any other type never crosses.
        if (type1 != type2)
            return isCrossing;
        switch (type1) {
            case 1:
                isCrossing = point2[0] < point1[2];
                break;
            case 6:
                isCrossing = point2[2] > point1[0];
                break;
            default:
                break;
        }
        return isCrossing;
    }

    private static boolean isCrossingAt(ViewLayoutAccessor displayer, TimedItem item1,
                                        TimedItem item2, long startTime) {
        float[] point1 = item1.interpolate(displayer, startTime);
        float[] point2 = item2.interpolate(displayer, startTime);
        // A null interpolation for either item counts as no crossing.
        if (point1 != null && point2 != null) {
            return isCrossing(item1.getType(), item2.getType(), point1,
                    point2);
        }
        return false;
    }

    public static boolean isCollision(ViewLayoutAccessor displayer, TimedItem item1,
                                      TimedItem item2, long maximumTime, long startTime) {
        int type1 = item1.getType();
        int type2 = item2.getType();
        if (type1 != type2)
            return false;
        if (item1.isBeforeWindow())
            return false;
        // A gap of zero or less means item2 starts no later than item1, which always counts as a
        // collision. Example: item1 at 1000 ms with duration 4000, item2 at 1500 and maximumTime
        // 3000 give a gap of 500, which passes the window checks, so positions are compared at
        // startTime and at 5000.
        long gap = item2.getTime() - item1.getTime();
        if (gap <= 0)
            return true;
        if (Math.abs(gap) >= maximumTime
                || item1.isAfterWindow() || item2.isAfterWindow())
            return false;
        // Types 4 and 5 collide whenever the earlier checks pass, without any position comparison.
        if (type1 == 5 || type1 == 4) {
            return true;
        }
        if (isCrossingAt(displayer, item1, item2, startTime)) {
            return true;
        }
        if (isCrossingAt(displayer, item1, item2, item1.getTime()
                + item1.getDuration())) {
            return true;
        }
        return false;
    }

    public static final boolean isSameText(TimedItem item1, TimedItem item2) {
        // Returns false for the same instance. Otherwise the texts must be the same reference or
        // equal, and two null texts count as the same.
        if (item1 == item2) {
            return false;
        }
        CharSequence text1 = item1.description;
        CharSequence text2 = item2.description;
        if (text1 == text2) {
            return true;
        }
        return text1 != null && text1.equals(text2);
    }
}
