package com.huawei.cloudtwopizza.storm.digixtalk.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.LogManager;
import unnamed.ViewUtils;

/**
 * A simple adapter that operates a list of data internally.
 */
public abstract class ListDelegateAdapter<T, VH extends CommonViewHolder>
    extends DelegateAdapter.Adapter<VH> {
    /**
     * Holds only real data. The placeholder is never stored here; it exists only as a count of 1
     * in getItemCount().
     */
    protected final List<T> items = new ArrayList<>();

    private boolean visible;

    private int firstItemOffset = 0;

    public ListDelegateAdapter() {
        // Starts hidden when a placeholder is to be shown at construction. showsPlaceholder() runs
        // here before any subclass fields are initialised.
        visible = !showsPlaceholder();
    }

    /**
     * Returns 1 while a placeholder is shown, otherwise the size of {@link #items}.
     * Set {@link #setVisible(boolean)} to {@code false} to hide the view completely.
     *
     * @return the number of items to display, 0 when hidden
     */
    @Override
    public int getItemCount() {
        int n = showsPlaceholder() ? 1 : items.size();
        // Hiding wins over everything: a hidden adapter reports 0 even while a placeholder is
        // shown.
        return !visible ? 0 : n;
    }

    /**
     * If {@code true} is returned, only <strong>ONE</strong> placeholder whose position is 0 will be bound.
     * No real data will be bound, until this method returns {@code false}.
     *
     * @return if should show placeholder, which will make the item count 1.
     */
    protected boolean showsPlaceholder() {
        return false;
    }

    protected View inflateView(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext())
            .inflate(layoutId, parent, false);
    }

    /**
     * @param position position without {@link #getFirstItemOffset()}.
     * @return item at real position
     */
    protected T getItem(int position) {
        return ArrayUtils.getOrNull(items, position);
    }

    protected void bindClick(final RecyclerView.ViewHolder holder, final OnItemClickListener<T> listener) {
        if (listener == null) {
            // Clears the listener explicitly so a recycled holder keeps no click handler from an
            // earlier bind.
            ViewUtils.setOnClickListener(holder.itemView, (View.OnClickListener) null);
        } else {
            ViewUtils.setOnClickListener(holder.itemView, v -> {
                Context c = holder.itemView.getContext();
                // Clicks from views whose context is not an Activity are dropped, because the
                // listener takes an Activity.
                if (!(c instanceof Activity)) {
                    return;
                }
                int pos = holder.getAdapterPosition();
                // The adapter position is global across the DelegateAdapter. Subtracting the first
                // item's offset gives the index into items, e.g. offset 4 and adapter position 6
                // give items[2].
                listener.onItemClick((Activity) c, getItem(pos - getFirstItemOffset()));
            });
        }
    }

    /**
     * Records the offset of the item at position 0, which {@link #getFirstItemOffset()} returns
     * and which click handling subtracts from adapter positions.
     *
     * @param holder        holder
     * @param position      position
     * @param offsetForItem offset
     */
    @Override
    protected void onBindViewHolderWithOffset(VH holder, int position, int offsetForItem) {
        super.onBindViewHolderWithOffset(holder, position, offsetForItem);
        // Only the bind of position 0 updates the offset, so it stays at its last value until that
        // item is bound.
        if (position == 0) {
            firstItemOffset = offsetForItem;
        }
    }

    public void setItem(T item) {
        int oldCount = getItemCount();
        items.clear();
        if (item != null) {
            items.add(item);
        }
        // Both counts come from getItemCount(), so placeholder and visibility are included.
        notifyRangeChanged(oldCount, getItemCount());
    }

    public void setItems(List<T> items) {
        int oldSize = getItemCount();
        int newSize;
        // A null or empty list clears the data.
        if (ArrayUtils.isEmpty(items)) {
            this.items.clear();
            newSize = getItemCount();
        } else {
            this.items.clear();
            this.items.addAll(items);
            newSize = getItemCount();
        }
        notifyRangeChanged(oldSize, newSize);
    }

    /**
     * Notifies the change from {@code oldSize} to {@code newSize} items, falling back to
     * {@link #notifyDataSetChanged()} when there were no items before.
     *
     * @param oldSize previous item count
     * @param newSize current item count
     */
    private void notifyRangeChanged(int oldSize, int newSize) {
        // RecyclerView throws IllegalStateException when notified during layout or scroll. The
        // change is then only logged, not dispatched.
        try {
            // Going from zero items needs a full refresh.
            if (oldSize == 0) {
                notifyDataSetChanged();
            } else if (newSize > oldSize) {
                // Example: old 3, new 5 changes positions 0..2 and inserts 2 at position 3.
                notifyItemRangeChanged(0, oldSize);
                notifyItemRangeInserted(oldSize, newSize - oldSize);
            } else if (newSize < oldSize) {
                // Example: old 5, new 2 changes positions 0..1 and removes 3 from position 2.
                notifyItemRangeChanged(0, newSize);
                notifyItemRangeRemoved(newSize, oldSize - newSize);
            } else {
                // size is same, but content changed
                notifyItemRangeChanged(0, newSize);
            }
        } catch (IllegalStateException ignored) {
            LogManager.verbose("TalkVLayout", "May be laying out.");
        }
    }

    /**
     * Shows or hides all items of this adapter.
     *
     * @param visible visible
     */
    public void setVisible(boolean visible) {
        // Repeating the same state would send a redundant notification.
        if (visible == this.visible) {
            return;
        }
        // The count must be read before the flag flips, because getItemCount() depends on it.
        int oldCount = getItemCount();
        this.visible = visible;
        notifyRangeChanged(oldCount, getItemCount());
    }

    public void addItems(List<T> ts) {
        if (ArrayUtils.isEmpty(ts)) {
            return;
        }
        int oldSize = getItemCount();
        items.addAll(ts);
        int newSize = getItemCount();
        int diff = newSize - oldSize;
        // The difference is 0 while hidden or while the placeholder is shown, so nothing is
        // notified then.
        if (diff > 0) {
            try {
                notifyItemRangeInserted(oldSize, diff);
            } catch (IllegalStateException ignored) {
                LogManager.verbose("TalkVLayout", "May be laying out.");
            }
        }

    }

    public int getFirstItemOffset() {
        return firstItemOffset;
    }

    public interface OnItemClickListener<T> {
        /**
         * On item clicked.
         *
         * @param activity activity hosting the clicked view.
         * @param item     clicked item.
         */
        void onItemClick(Activity activity, T item);
    }
}
