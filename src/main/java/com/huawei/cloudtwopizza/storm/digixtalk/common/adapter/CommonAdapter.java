/*
 * Base RecyclerView adapter that keeps its rows in one list, inflates each holder from the layout
 * id a subclass supplies, and passes the item for each position to the subclass's convert. Click
 * and long-click handlers are attached once, when a holder is created, so a listener has to be set
 * before rows are created for those rows to get handlers. The handlers read the holder's current
 * adapter position when the click happens, not the position it was bound at. updateItems only
 * changes the list; callers must notify the adapter themselves.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.LogManager;
import unnamed.SafeClickListener;

/** 适配器基类. */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private static final String TAG = "CommonAdapter";
    /** 数据集. */
    protected final List<T> items = new ArrayList<>(16);
    /** 上下文. */
    private Context context;
    /** item监听器. */
    private OnItemClickListener itemListener;

    public CommonAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId(int viewType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    protected void attachListeners(CommonViewHolder holder) {
        if (itemListener != null) {
            holder.getItemView()
                    .setOnClickListener(
                            new SafeClickListener() {
                                @Override
                                public void onSafeClick(View v) {
                                    int position = holder.getAdapterPosition();
                                    // invalid position, cannot execute
                                    if (position < 0 || position >= getItemCount()) {
                                        LogManager.warn(
                                                TAG, "the result " + "viewHolder.getAdapterPosition() is -1");
                                        return;
                                    }
                                    if (itemListener != null) {
                                        itemListener.onItemClick(v, holder, position);
                                    }
                                }
                            });
            holder.getItemView()
                    .setOnLongClickListener(
                            v -> {
                                int position = holder.getAdapterPosition();
                                // invalid position, cannot execute
                                if (position < 0 || position >= getItemCount()) {
                                    LogManager.warn(
                                            TAG, "the result " + "viewHolder.getAdapterPosition() is -1");
                                    // Returning true marks the long press as handled even though
                                    // it is ignored.
                                    return true;
                                }
                                // The listener field is read again here because it can be replaced
                                // or cleared after the handler was attached.
                                return itemListener != null
                                        && itemListener.onItemLongClick(v, holder, position);
                            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        convert(holder, getItem(position), position);
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);

    /**
     * Returns true when the list was cleared or got new items. With cleanOld false and a null or
     * empty list, it returns false and nothing changes. For example, updateItems(null, true)
     * empties the list and returns true.
     */
    public boolean updateItems(List<T> items, boolean cleanOld) {
        boolean result = false;
        if (cleanOld) {
            this.items.clear();
            result = true;
        }
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            result = true;
        }
        return result;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    protected final OnItemClickListener getItemListener() {
        return itemListener;
    }

    @Nullable
    public T getItem(int position) {
        // A negative position or an empty list gives null.
        if (position < 0 || ArrayUtils.isEmpty(items)) {
            return null;
        }
        // The position wraps modulo the list size; with 3 items, position 4 reads index 1.
        return ArrayUtils.getOrNull(items, position % ArrayUtils.size(items));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int itemLayout = getLayoutId(viewType);
        CommonViewHolder holder = CommonViewHolder.create(context, parent, itemLayout);
        // Listeners are attached here, once per holder, not on each bind.
        attachListeners(holder);
        return holder;
    }

    /** item监听器. */
    public interface OnItemClickListener {
        /** item点击事件. */
        void onItemClick(View v, RecyclerView.ViewHolder holder, int position);

        /**
         * Implementers must supply item click, child click and item long click; only child long
         * click has a default, which returns false so the event is not consumed.
         */
        void onItemChildClick(
                View v, RecyclerView.ViewHolder holder, int position, int which, Object params);

        default boolean onItemChildLongClick(
                View v, RecyclerView.ViewHolder holder, int position, int which, Object params) {
            return false;
        }

        /** item长点击事件. */
        boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position);
    }
}
