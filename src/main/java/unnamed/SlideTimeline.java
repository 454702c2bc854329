/*
 * Slides an item horizontally across a panel over timing.scaledValue milliseconds. syncState sets
 * the distance from the panel's child count plus positionX and derives the speed in pixels per
 * millisecond from it. offsetFor turns a time into an x position. layout keeps the item active
 * only while the elapsed time is inside the duration, and interpolate writes the item's rectangle
 * into a reused four-float array.
 */
package unnamed;

public class SlideTimeline extends TimedItem {
    protected float startOffset = 0;
    protected float fixedY = -1.0f;
    protected int pixelOffset;
    protected float pixelsPerMs;
    protected float[] points = null;

    public SlideTimeline(ScaledValue time) {
        this.timing = time;
    }

    @Override
    public void layout(OverlayItem panel, float adjX, float adjY) {
        if (window != null){
            final long current = window.lastValue;
            long time = current - getTime();
            // Active only while the elapsed time is strictly between 0 and the duration; outside
            // that window the item is deactivated.
            if (time > 0 && time < timing.scaledValue) {
                startOffset = offsetFor(panel, current);
                // fixedY is captured only when the item is first shown, so its y position stays
                // fixed during the slide.
                if (!isShown()) {
                    fixedY = adjY;
                    setActive(true);
                }
                return;
            }
        }
        setActive(false);
    }

    @Override
    public void syncState(OverlayItem panel, boolean force) {
        super.syncState(panel, force);
        pixelOffset = (int) ((panel.getChildCount() + positionX));
        // For example, with 100 children, positionX 20 and a duration of 1000, the distance is 120
        // and the speed is 0.12.
        pixelsPerMs = (float) pixelOffset / timing.scaledValue;
    }

    @Override
    public float[] interpolate(OverlayItem panel, long time) {
        if (!isLaidOut()) {
            return null;
        }
        float offsetX = offsetFor(panel, time);
        // The array is allocated once and reused, so every call returns the same array with
        // overwritten values.
        if (points == null) {
            points = new float[4];
        }
        points[0] = offsetX;
        points[1] = fixedY;
        points[2] = offsetX + positionX;
        points[3] = fixedY + positionY;
        return points;
    }

    protected float offsetFor(OverlayItem panel, long time) {
        final long elapsed = time - getTime();
        // With child count 100, speed 0.12 and duration 1000, an elapsed time of 500 gives 100 -
        // 60 = 40. From 1000 onward the result is -positionX, which puts the item's right edge at
        // 0.
        return elapsed >= timing.scaledValue ? -positionX : panel.getChildCount() - elapsed * pixelsPerMs;
    }

    @Override
    public float getValue() {
        return fixedY + positionY;
    }

    @Override
    public float getFrom() {
        return startOffset;
    }

    @Override
    public float getTo() {
        return startOffset + positionX;
    }

	@Override
	public float getTarget() {
		return fixedY;
	}

    @Override
    public int getType() {
        return 1;
    }
}
