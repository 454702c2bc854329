/*
 * Smooth scroller for RecyclerView that aligns the target's start with the box start for
 * SNAP_TO_ANY. It caps the scroll time at 500 ms, scaled by how far the scroll goes relative to
 * the visible extent.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterSmoothScroller extends LinearSmoothScroller {
	// Upper bound for the scroll duration, to avoid overly long scrolling.
	private static final int MAX_SCROLL_TIME = 500;

	public CenterSmoothScroller(Context context) {
		super(context);
	}

	@Override
	public int calculateDtToFit(int viewStart,
	                            int viewEnd,
	                            int boxStart,
	                            int boxEnd,
	                            int snapPreference) {
		if (snapPreference == SNAP_TO_ANY) {
			// Start edges align whatever the view's size; a view at 300 in a box starting at 0
			// gives -300.
			return boxStart - viewStart;
		} else {
			return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
		}
	}

	@Override
	protected int calculateTimeForScrolling(int dx) {
		RecyclerView.LayoutManager layoutManager = getLayoutManager();
		int viewSize = 0;
		if (layoutManager != null) {
			if (layoutManager.canScrollVertically()) {
				viewSize = layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
			} else {
				viewSize = layoutManager.getWidth() - layoutManager.getPaddingStart() - layoutManager.getPaddingEnd();
			}
		}
		// A layout manager that is missing or has no size yields 0, which also avoids dividing by
		// zero.
		if (viewSize == 0) {
			return 0;
		}
		// Time scales with the fraction of the padded extent: dx 540 over 1080 gives 250 ms, and
		// any dx of at least the extent gives 500.
		return Math.min(MAX_SCROLL_TIME, Math.round((float) (dx * MAX_SCROLL_TIME) / viewSize));
	}
}
