/*
 * Sticky row for a vlayout list whose view is an empty, zero-height View. The sticky helper
 * reports sticking and unsticking to the listener passed in.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.ListDelegateAdapter;

/**
 * An empty sticky row, hidden until setVisible(true). The listener hears when the row sticks to
 * the top of the list and when it leaves it.
 */
public class EmptyStateAdapter extends ListDelegateAdapter<Object, CommonViewHolder> {
    private final StickyLayoutHelper.StickyListener listener;

    public EmptyStateAdapter(StickyLayoutHelper.StickyListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean showsPlaceholder() {
        return true;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new helper is created on each call, and each one gets the same listener.
        StickyLayoutHelper helper = new StickyLayoutHelper();
        helper.setStickyListener(listener);
        return helper;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View empty = new View(parent.getContext());
        // Full width and zero height, so the row takes no vertical space.
        empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new CommonViewHolder(empty);
    }

    /**
     * Nothing is bound because the view has no content.
     */
    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
    }
}
