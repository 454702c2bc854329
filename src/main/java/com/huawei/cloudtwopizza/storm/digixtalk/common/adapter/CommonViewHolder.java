/*
 * Wraps one inflated row view and caches child lookups by view id, so repeated binds of a recycled
 * row search the view tree once per id. Each setter gets the child through getView and applies one
 * property. Most setters skip the call when the child is missing, while the image-loading and
 * description helpers pass the view on as found. The child click helpers capture the position,
 * which-index and parameter given at bind time, so they must be set again on each bind to stay
 * current.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;

import unnamed.AccessibilityUtils;
import unnamed.SafeClickListener;

/** CommonViewHolder基类. */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the same view as the superclass's itemView field.
     */
    private View itemView;

    /**
     * Maps a view id to the child found for it in this row.
     */
    private SparseArray<View> viewCache;

    public CommonViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.viewCache = new SparseArray<>();
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layout) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row root's layout params are built for it.
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new CommonViewHolder(view);
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = viewCache.get(viewId);
        // When the id is not in this row, null is stored and the tree is searched again on every
        // later call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException at
        // the caller's assignment, for example when setImageDrawable is given the id of a
        // TextView.
        return (T) view;
    }

    public void setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public void setOnItemChildLongClickListener(
            int viewId,
            int position,
            int which,
            Object params,
            CommonAdapter.OnItemClickListener itemListener) {
        View view = getView(viewId);
        if (view != null) {
            // With no listener this returns false, and so does the interface's default child long
            // click, so the press is not consumed.
            view.setOnLongClickListener(
                    v -> itemListener != null
                            && itemListener.onItemChildLongClick(
                            v, CommonViewHolder.this, position, which, params));
        }
    }

    public void setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    /**
     * 设置TextView内容
     *
     * @param viewId viewId
     * @param text str
     */
    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            // Null text becomes an empty string so a recycled row does not keep the previous row's
            // text.
            view.setText(text == null ? "" : text);
        }
    }

    public void setTextValue(int viewId, String value) {
        View view = getView(viewId);
        // Unlike the setters around it, this passes the view on without checking for null.
        AccessibilityUtils.setPlainDescription(view, value);
    }

    public void setOnSafeClickListener(int viewId, SafeClickListener clickListener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Loads a circle-cropped image with defaultRes as the fallback, the same call that
     * loadImageDefault makes.
     */
    public void loadImage(Context context, int viewId, String url, int defaultRes) {
        ImageView view = getView(viewId);
        ImageLoader.loadCircleImage(context, url, defaultRes, view);
    }

    public void loadImageWithRadius(
            Context context, int viewId, String url, int defaultRes, int radius) {
        ImageView view = getView(viewId);
        ImageLoader.loadImageWithRadius(context, url, defaultRes, view, radius);
    }

    public void setBackgroundResource(int viewId, int imgId) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(imgId);
        }
    }

    public void setOnItemChildClickListener(
            int viewId,
            int position,
            int which,
            Object param,
            CommonAdapter.OnItemClickListener itemListener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(
                    new SafeClickListener() {
                        @Override
                        public void onSafeClick(View v) {
                            if (itemListener != null) {
                                // Position is the value captured at bind time, not the holder's
                                // current adapter position as in CommonAdapter's item click
                                // handler.
                                itemListener.onItemChildClick(v, CommonViewHolder.this, position, which, param);
                            }
                        }
                    });
        }
    }

    public void loadImageFallback(Context context, int viewId, String url, int defaultResId) {
        ImageView imageView = getView(viewId);
        ImageLoader.loadImagePlaceholder(context, url, defaultResId, imageView);
    }

    public void loadImageDefault(Context context, int viewId, String url, int defaultResId) {
        ImageView view = getView(viewId);
        ImageLoader.loadCircleImage(context, url, defaultResId, view);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public void setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(textColor);
        }
    }

    /**
     * visible takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setVisibility2(int viewId, int visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible);
        }
    }
}
