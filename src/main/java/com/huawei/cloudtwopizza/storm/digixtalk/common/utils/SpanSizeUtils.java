/*
 * Lets a caller decide each grid position's span while still consulting the grid's previous span
 * lookup, and marks staggered-grid item views as full span. setSpanSizeResolver wraps the existing
 * GridLayoutManager lookup so the resolver receives the manager, the old lookup and the position.
 * attachSpanSizeAdapter first calls the adapter's attach hook and then installs the resolver.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 网格布局项宽度控制工具
 */
public class SpanSizeUtils {
    /**
     * 网格项大小控制接口
     */
    public interface SpanSizeResolver {
        /**
         * 控制指定位置项目所占用宽度
         *
         * @param layoutManager 网格布局
         * @param spanSizeLookup 原始网格项大小返回
         * @param position 项目所在位置
         * @return 项目占用网格宽度（最大宽度为GridLayoutManager的spanCount）
         */
        int resolveSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup, int position);
    }

    /**
     * 根据网格项控制器控制网格项占用宽度
     */
    public static void attachSpanSizeAdapter(final RecyclerView.Adapter adapter, final RecyclerView recyclerView, final SpanSizeResolver resolver) {
        // The attach callback is invoked by hand here, so it runs before the resolver wraps the
        // lookup; any lookup the adapter sets there becomes the one passed to the resolver.
        adapter.onAttachedToRecyclerView(recyclerView);
        setSpanSizeResolver(recyclerView, resolver);
    }

    /**
     * Does nothing for a null RecyclerView or a layout manager that is not a GridLayoutManager.
     */
    public static void setSpanSizeResolver(RecyclerView recyclerView, final SpanSizeResolver resolver) {
        if (recyclerView == null) {
            return;
        }

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            // The previous lookup is captured once so the resolver can delegate to it, for example
            // by returning its value for ordinary rows.
            final GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return resolver.resolveSpanSize(manager, lookup, position);
                }
            });
            manager.setSpanCount(manager.getSpanCount());
        }
    }

    /**
     * In a staggered grid the holder's row spans the full width; other layouts are left alone.
     */
    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        // Non-staggered LayoutParams fail the instanceof test and are left unchanged.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}
