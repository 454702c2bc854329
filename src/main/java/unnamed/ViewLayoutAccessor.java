/*
 * Abstracts the view that hosts timed items: placement bounds and padding, scrolling and flinging,
 * scale and transform, clipping, and adding, removing and detaching children.
 */
package unnamed;

public interface ViewLayoutAccessor {
    /**
     * ScrollController compares targets against getMinBound and getMaxBound and falls back to them
     * when placement fails.
     */
    int getMinBound();

    int getMaxBound();

    void setClipping(boolean clipping);

    int getViewportHeight();

    float getScrollY();

    int getScrollX();

    int getDirection();

    void attachChild(TimedItem timedItem, boolean fromWorkerThread);

    void removeChild(TimedItem timedItem, boolean fromWorkerThread);

    void detachChild(TimedItem timedItem);

    void setMargins(int left, int top);

    float getScale();

    void setTransform(int state, float[] scales);

    void setChildCount(int count);

    boolean isHardwareAccelerated();

    int indexOfChild(TimedItem timedItem);

    int getChildCount();

    void scrollBy(float delta);

    void fling(float velocity, int vMin, float vMax);

    int getPaddingLeft();

    int getPaddingTop();
}
