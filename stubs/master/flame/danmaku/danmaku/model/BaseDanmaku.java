// Stand-in for DanmakuFlameMaster's BaseDanmaku: one bullet comment (text, time on the danmaku
// clock, look, a tag for the app's own data) and, once drawn, the rectangle it was last drawn in.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Scrolls from the right edge to the left. */
    public static final int TYPE_SCROLL_RL = 1;

    public long time;
    public CharSequence text;
    public String[] lines;
    public int textColor;
    public int textShadowColor;
    public int underlineColor;
    public int borderColor;
    /** Text size in px before the context's scale; -1 until set. */
    public float textSize = -1;
    public int padding;
    public byte priority;
    public boolean isLive;
    public Object tag;
    /** Measured size; -1 until the cache stuffer measured it. */
    public float paintWidth = -1;
    public float paintHeight = -1;

    private final int type;
    private float left;
    private float top;
    private float right;
    private float bottom;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Where it was last drawn (set by the view). */
    public void layout(float left, float top) {
        this.left = left;
        this.top = top;
        this.right = left + paintWidth;
        this.bottom = top + paintHeight;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
