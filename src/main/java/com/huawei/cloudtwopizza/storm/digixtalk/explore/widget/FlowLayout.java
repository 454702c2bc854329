/*
 * Lays out child views left to right in rows, wrapping to a new row when the next child no longer
 * fits the available width. onMeasure rebuilds the rows from scratch on every pass through
 * buildLines, which groups the measured children into FlowLine objects. onLayout then stacks those
 * rows top to bottom from the same list, so it depends on a prior measure pass. Children come from
 * a FlowAdapter in setAdapter, one view per item, in index order.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.cloudtwopizza.storm.digixtalk.AttrStyleable;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup
{
    /**
     * Rows built by the last measure pass; cleared at the start of each onMeasure and read by
     * onLayout.
     */
    private List<FlowLine> lines = new ArrayList<>(16);

    private FlowAdapter adapter;

    /**
     * Row currently being filled by buildLines; reset to null in onMeasure so each pass starts a
     * fresh first row.
     */
    private FlowLine currentLine;

    /**
     * Width available to each row: the measured width minus left and right padding.
     */
    private int maxLineWidth;

    private float horizontalSpacing;

    private float verticalSpacing;

    private boolean limitToThreeLines;

    public FlowLayout(Context context)
    {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, AttrStyleable.FlowLayout);

        // Attributes are read by index into the styleable array; unset values default to no
        // spacing and to the three-row limit being on.
        horizontalSpacing = ta.getDimension(4, 0f);
        verticalSpacing = ta.getDimension(0, 0f);
        limitToThreeLines = ta.getBoolean(2, true);

        ta.recycle();
    }

    /**
     * Walks the children in order, measuring each and appending it to the current row while canAdd
     * allows, otherwise starting a new row. A row is added to lines when it is created, not when
     * it fills. For example, with 300 px per row and 10 px spacing, children 100, 150 and 40 px
     * wide give rows [100, 150] and [40], because 40 exceeds 300 - 260 - 10 = 30.
     */
    private void buildLines(int widthMeasureSpec, int heightMeasureSpec)
    {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            if (currentLine == null)
            {
                currentLine = new FlowLine(maxLineWidth, horizontalSpacing);
                if (i == childCount - 1)
                {
                    currentLine.setLastLine(true);
                }
                currentLine.addView(child);
            }
            else if (currentLine.canAdd(child))
            {
                currentLine.addView(child);
                if (i == childCount - 1)
                {
                    currentLine.setLastLine(true);
                }

                // This row is already in lines, so the add below is skipped.
                continue;
            }
            else
            {
                // With the limit on, a child that would open a fourth row ends the pass; it and
                // every later child are placed in no row, so onLayout never positions them.
                if (limitToThreeLines && lines.size() >= 3)
                {
                    return;
                }

                currentLine = new FlowLine(maxLineWidth, horizontalSpacing);
                currentLine.addView(child);
                if (i == childCount - 1)
                {
                    currentLine.setLastLine(true);
                }
            }

            lines.add(currentLine);
        }
    }

    /**
     * Places each row at a running top edge that starts at the top padding, and advances by the
     * row height plus verticalSpacing between rows; the float spacing is added to an int, so any
     * fraction is dropped.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int bottom;
        for (int i = 0; i < lines.size(); i++)
        {
            FlowLine line = lines.get(i);
            line.layoutViews(paddingTop, paddingLeft);
            bottom = paddingTop + line.getLineHeight();

            if (i != lines.size() - 1)
            {
                bottom += verticalSpacing;
            }
            paddingTop = bottom;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        lines.clear();
        currentLine = null;
        // Width is always the spec size, whatever the spec mode.
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        maxLineWidth = screenWidth - getPaddingLeft() - getPaddingRight();
        buildLines(widthMeasureSpec, heightMeasureSpec);
        // Height is padding plus the row heights; for example, three rows of 40 px with 8 px
        // spacing and no padding measure 120 + 16 = 136.
        int layoutHeight = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < lines.size(); i++)
        {
            layoutHeight += lines.get(i).getLineHeight();
        }

        // spacing only between lines, none when there are no lines
        layoutHeight += verticalSpacing * Math.max(lines.size() - 1, 0);
        setMeasuredDimension(screenWidth, layoutHeight);
    }

    /**
     * Registers a new FlowLayoutObserver with the adapter, then replaces all children with one
     * view per item from createView. The adapter must be non-null, because registerObserver is
     * called on it first.
     */
    public void setAdapter(FlowAdapter adapter)
    {
        this.adapter = adapter;
        adapter.registerObserver(new FlowLayoutObserver(this));
        removeAllViews();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++)
        {
            addView(adapter.createView(this, i));
        }
    }
}
