// Stand-in for DanmakuFlameMaster's DanmakuView: keeps the bullet comments it is given (text and
// time) and draws the ones due on its own clock as text scrolling right to left across its
// Canvas, one line per comment in turn. getXOff/getYOff are the widened touch area for clicks
// (0 by default, as in the library).
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends View {
    private static final long SHOW_DURATION_MS = 4000;

    private final List<CharSequence> texts = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long basePosition;
    private long startedAt = -1;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.WHITE);
        paint.setTextSize(36f);
    }

    /** Adds a comment shown from the given time (ms on the view's clock). */
    public synchronized void addDanmaku(CharSequence text, long time) {
        texts.add(text);
        times.add(time);
        postInvalidate();
    }

    public void start(long position) {
        basePosition = position;
        startedAt = SystemClock.elapsedRealtime();
        postInvalidate();
    }

    public void pause() {
        basePosition = getCurrentTime();
        startedAt = -1;
    }

    public void resume() {
        if (startedAt < 0) {
            start(basePosition);
        }
    }

    public long getCurrentTime() {
        return startedAt < 0 ? basePosition : basePosition + SystemClock.elapsedRealtime() - startedAt;
    }

    public float getXOff() {
        return 0f;
    }

    public float getYOff() {
        return 0f;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = getCurrentTime();
        float lineHeight = paint.getTextSize() * 1.3f;
        int lines = Math.max(1, (int) (getHeight() / lineHeight));
        boolean due = false;
        for (int i = 0; i < texts.size(); i++) {
            long age = now - times.get(i);
            if (age < 0 || age > SHOW_DURATION_MS) {
                continue;
            }
            due = true;
            float textWidth = paint.measureText(texts.get(i), 0, texts.get(i).length());
            float x = getWidth() - (getWidth() + textWidth) * age / SHOW_DURATION_MS;
            canvas.drawText(texts.get(i), 0, texts.get(i).length(), x, lineHeight * (i % lines + 1), paint);
        }
        if (due && startedAt >= 0) {
            postInvalidateOnAnimation();
        }
    }
}
