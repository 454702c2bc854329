/*
 * Draws its text range with its own copy of the paint. The copy has an optional size in sp and an
 * optional colour, where zero keeps the paint's value. The baseline is moved down by a fraction of
 * the font ascent. getSize measures with the same customised paint, so the reserved width matches
 * what draw paints.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class HotelListImageSpan extends ReplacementSpan {
    private int fontSizeSp = 0;

    private int txtColor = 0;

    /**
     * Divisor applied to the font ascent in draw; draw resets 0 to 3 so it never divides by zero.
     */
    private int ascent = 3;

    public HotelListImageSpan() {
    }

    public HotelListImageSpan(int fontSizeSp) {
        this.fontSizeSp = fontSizeSp;
    }

    public HotelListImageSpan(int fontSizeSp, int ascent) {
        this.fontSizeSp = fontSizeSp;
        this.ascent = ascent;
    }

    public HotelListImageSpan(int fontSizeSp, int txtColor, int ascent) {
        this.fontSizeSp = fontSizeSp;
        this.txtColor = txtColor;
        this.ascent = ascent;
    }

    private TextPaint getCustomTextPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        if (fontSizeSp != 0) {
            // Multiplies by density and not by a font-scale factor.
            textPaint.setTextSize(fontSizeSp * textPaint.density);
        }
        if (txtColor != 0) {
            textPaint.setColor(txtColor);
        }
        return textPaint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint paint2 = getCustomTextPaint(paint);
        Paint.FontMetricsInt fm = paint2.getFontMetricsInt();

        // canvas.drawText参数：1.要环绕的字符串 2.从什么位置(下标)开始 3.到什么位置(下标)结束 4.绘制起点位置x 5.绘制起点位置y 6.画笔对象
        if (ascent == 0) {
            ascent = 3;
        }

        // 由于当canvas的起点位置是在最左边，导致绘画出来的文字并不能在中间看，所以需要将y值加一个偏移量
        canvas.drawText(text, start, end, x, y - fm.ascent / ascent, paint2);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so line height comes from the surrounding text.
        return (int) getCustomTextPaint(paint).measureText(text, start, end);
    }
}
