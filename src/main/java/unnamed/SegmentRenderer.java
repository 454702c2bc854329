/*
 * Base for renderers that measure, draw and reset one timed segment. Subclasses supply the
 * measuring, drawing and reset, and can report changes to an optional SegmentCallback. By default
 * decoration comes from a tile bitmap that the item's interpolator pool supplies.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * An abstract class for rendering each segment.
 */
public abstract class SegmentRenderer {
    /**
     * Stays null until setCallback is called. While it is null, both notify methods do nothing.
     */
    protected SegmentCallback callback;

    public void setCallback(SegmentCallback callback) {
        this.callback = callback;
    }

    /**
     * A hook with no default behavior, for subclasses to override.
     */
    public void onAttach(TimedItem item) {
    }

    public abstract void measureSegment(TimedItem item, TextPaint paint, boolean isRTL);

    public abstract void reset();

    public abstract void drawSegment(TimedItem item, Canvas canvas, float x, float y, boolean isRTL, SegmentLayout.LayoutCallback layoutCallback);

    /**
     * Takes an object from the item's interpolator pool and casts it to TileBitmap. It returns
     * false when there is no pool or no tile; otherwise it returns the tile's own draw result.
     */
    public boolean drawDecoration(TimedItem item, Canvas canvas, float x, float y, Paint fillPaint, TextPaint textPaint) {
        boolean isDrawn = false;
        ObjectPool2 interpolator = item.getInterpolator();
        if (interpolator != null) {
            TileBitmap tile = (TileBitmap) interpolator.get();
            if (tile != null) {
                isDrawn = tile.draw(canvas, x, y, fillPaint);
            }
        }
        return isDrawn;
    }

    /**
     * Forwards waitForThread unchanged to the callback.
     */
    public void notifyUpdated(TimedItem item, boolean waitForThread) {
        if (callback != null) {
            callback.onUpdated(item, waitForThread);
        }
    }

    public void notifyRemoved(TimedItem item) {
        if (callback != null) {
            callback.onRemoved(item);
        }
    }

    /**
     * Callback notified when a segment is updated or removed.
     */
    public static abstract class SegmentCallback {
        /**
         * Whenever the segment is updated, this method is called.
         */
        public abstract void onUpdated(TimedItem timedItem, boolean waitForThread);

        /**
         * Whenever the segment is removed, this method is called.
         */
        public abstract void onRemoved(TimedItem timedItem);
    }
}
