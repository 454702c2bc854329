package unnamed;

import android.util.SparseArray;

/**
 * 定时项目基类
 */
public abstract class TimedItem {
    public int gravity = 0;

    public float alpha = -1.0f;

    public int visibility = 0;

    public int repeatCount = 0;

    public byte flags = 0;

    public float positionX = -1.0f;

    public float positionY = -1.0f;

    private int epoch = 0;

    public int lastLayoutId = 0;
    public int lastUpdateId = 0;
    public int lastDoneId = -1;

    public int visibleFlag = 0;

    protected int defaultState = AlphaConstants.MAX_ALPHA;

    public int count = 0;

    public int lastPassId = -1;

    public ScaledValue timing;

    public boolean reversed;

    public PlaybackStats context = null;

    public int stateCount = 0;
    public int lastCount = -1;

    protected DeltaTracker window;

    private SparseArray<Object> tags = new SparseArray<>();

    private long startTime = 0;

    public long elapsed = 0;

    public ObjectPool2<?> interpolator;

    public int activeFlag;

    public int orientation;
    public float pivotX;
    public float pivotY;

    public int depth;
    public String[] keys;

    public int mode;

    public boolean enabled;

    public boolean marked;

    public String label;

    public CharSequence description;

    public Object extra;

    public Object data;

    public int measureWith(ViewLayoutAccessor draw) {
        // Returns this item's index in the given accessor.
        return draw.indexOfChild(this);
    }


    public long getTime() {
        // elapsed counts only while lastUpdateId matches the current decodeCount. Example:
        // startTime 1000 and elapsed 200 give 1200. Once the count moves on, elapsed is reset to 0
        // and 1000 is returned.
        if (context != null && context.decodeCount == lastUpdateId) {
            return startTime + elapsed;
        }
        elapsed = 0;
        return startTime;
    }

    public boolean isStarted() {
        // Uses the same staleness rule as getTime and clears a stale elapsed as a side effect.
        if (context != null && context.decodeCount == lastUpdateId) {
            return elapsed != 0;
        }
        elapsed = 0;
        return false;
    }

    public boolean isElapsed(long time) {
        // Example: getTime 1000 and scaledValue 300 make this true from time 1300 on.
        return time - getTime() >= timing.scaledValue;
    }

    public boolean isFinished() {
        // True only until context.skipCount moves past the value stored by markDone. context must
        // be set.
        return lastDoneId == context.skipCount;
    }

    public abstract void layout(ViewLayoutAccessor layoutMap, float x, float y);

    /**
     * Add this item to the draw table
     *
     * @param drawTable       Table to add the item to
     * @param visible         True if the item is visible
     */
    public void syncState(ViewLayoutAccessor drawTable, boolean visible) {
        drawTable.attachChild(this, visible);
        // Stores the current bufferingCount, so isLaidOut holds only until that counter changes.
        lastLayoutId = context.bufferingCount;
    }

    public boolean isLaidOut() {
        // A position of -1 on either axis means the item has not been placed.
        return positionX > -1 && positionY > -1 && lastLayoutId == context.bufferingCount;
    }

    public boolean isAfterWindow() {
        // Always true when there is no window.
        return window == null || isElapsed(window.lastValue);
    }

    public boolean isShown() {
        // Shown only if setActive(true) ran during the current errorCount. A change in errorCount
        // hides the item without a call to setActive(false).
        return activeFlag == 1 && epoch == context.errorCount;
    }

    public void setActive(boolean active) {
        if (active) {
            epoch = context.errorCount;
            activeFlag = 1;
        } else {
            activeFlag = 0;
        }
    }

    /**
     * Use the item's time function to determine the timed value at the current time.
     *
     * @param layoutMap   Used to set values on the item
     * @param timeOffset Current timeline time (ms)
     * @return The generated values
     */
    public abstract float[] interpolate(ViewLayoutAccessor layoutMap, long timeOffset);

    /**
     * Test whether the specified time lies outside the item's timed range
     *
     * @param time Timeline time to test
     * @return True if the item lies outside of its timed range
     */
    public boolean isOutOfRange(long time) {
        long elapsedTime = time - getTime();
        // Both ends are excluded. Example: getTime 1000 and duration 300 put 1000 and 1300 out of
        // range, and 1001 to 1299 in range.
        return elapsedTime <= 0 || elapsedTime >= timing.scaledValue;
    }

    public abstract float getFrom();

    public abstract float getTo();

    public abstract float getTarget();

    public abstract float getValue();

    public void setDuration(long duration) {
        // Stores an offset that getTime adds to the start time. It is valid only while decodeCount
        // stays at its current value.
        elapsed = duration;
        lastUpdateId = context.decodeCount;
    }

    public void setStartTime(long time) {
        startTime = time;
        // A new start time discards any stored offset.
        elapsed = 0;
    }

    public long getDuration() {
        return timing.scaledValue;
    }

    public ObjectPool2<?> getInterpolator() {
        return interpolator;
    }

    public int getMode() {
        return defaultState;
    }

    public Object getTag(int key) {
        return tags == null ? null : tags.get(key);
    }

    public void setTag(int key, Object value) {
        tags.put(key, value);
    }

    public long getStartTime() {
        return startTime;
    }

    public abstract int getType();

    public DeltaTracker getWindow() {
        return window;
    }

    public void setWindow(DeltaTracker window) {
        this.window = window;
    }

    /**
     * Remove the item from the table and set the removal count for the item
     *
     * @param drawTable Table to remove the item from
     * @param visible   Visibility flag passed to the table
     */
    public void markDone(ViewLayoutAccessor drawTable, boolean visible) {
        drawTable.removeChild(this, visible);
        // Stores skipCount so isFinished reports true for this pass.
        lastDoneId = context.skipCount;
    }

    public boolean isReady() {
        // A stale pass id also resets count, so isRunning stays false until count is set again.
        if (lastPassId != context.renderCount) {
            count = 0;
            return false;
        }
        return true;
    }

    public boolean isRunning() {
        return lastPassId == context.renderCount && count != 0;
    }

    public boolean hasPassed() {
        // True with no window, or when the window's last value lies before the current time.
        return window == null || window.lastValue < getTime();
    }

    public boolean isBeforeWindow() {
        return window == null || isOutOfRange(window.lastValue);
    }
}
