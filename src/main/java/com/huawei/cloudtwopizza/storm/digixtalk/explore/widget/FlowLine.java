/*
 * Collects the views of one FlowLayout row, tracking the width they use and the tallest height
 * seen. addView and canAdd are called while FlowLayout measures, and layoutViews positions the
 * stored views during layout.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FlowLine
{
    private List<View> views = new ArrayList<>(16);

    private int lineHeight;

    private int maxWidth;

    /**
     * Sum of the view widths plus one spacing between each pair; the first view counts as at most
     * maxWidth.
     */
    private int usedWidth;

    private float spacing;

    public FlowLine(int maxWidth, float spacing)
    {
        this.maxWidth = maxWidth;
        this.spacing = spacing;
    }

    public int getLineHeight()
    {
        return lineHeight;
    }

    /**
     * The second parameter is the left edge where the row starts. Each view is re-measured at
     * exactly its current measured size and placed at the top edge. The cursor then moves by the
     * view width plus spacing, dropping any fraction.
     */
    public void layoutViews(int top, int right)
    {
        int left = right;
        for (View view : views)
        {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            width = view.getMeasuredWidth();
            view.layout(left, top, left + width, height + top);
            float widthF = width;
            left += widthF + spacing;
        }
    }

    void addView(View view)
    {
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();

        // An empty row accepts any view, so an oversize view gets a row of its own and is counted
        // as exactly maxWidth wide.
        if (views.size() == 0)
        {
            if (viewWidth > maxWidth)
            {
                usedWidth = maxWidth;
            }
            else
            {
                usedWidth = viewWidth;
            }
        }
        else
        {
            float widthF = viewWidth;
            usedWidth += widthF + spacing;

            // Keeps lineHeight at the largest height added so far.
            if (viewHeight <= lineHeight)
            {
                viewHeight = lineHeight;
            }
        }

        lineHeight = viewHeight;
        views.add(view);
    }

    void setLastLine(boolean lastLine)
    {
    }

    /**
     * For example, maxWidth 300, usedWidth 260 and spacing 10 leave room for a view up to 30 px
     * wide.
     */
    boolean canAdd(View view)
    {
        if (views.size() == 0)
        {
            return true;
        }
        return view.getMeasuredWidth() <= (maxWidth - usedWidth) - spacing;
    }
}
