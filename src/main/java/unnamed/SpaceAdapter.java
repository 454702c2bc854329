/*
 * A vlayout delegate adapter whose single row is a blank View of a fixed height, laid out by a
 * linear helper. Nothing is bound to it, and whether it shows is left to the base adapter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.ListDelegateAdapter;

/**
 * One blank row of the given height, hidden until setVisible(true).
 */
public class SpaceAdapter extends ListDelegateAdapter<Object, CommonViewHolder> {
    /**
     * The height is in pixels, because it is passed straight into the layout params.
     */
    private final int height;

    public SpaceAdapter(int height) {
        this.height = height;
    }

    /**
     * Returning true makes the base adapter treat this adapter as a placeholder row rather than a
     * list of data.
     */
    @Override
    protected boolean showsPlaceholder() {
        return true;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View space = new View(parent.getContext());
        // The row fills the width and has the given height, so it acts only as vertical spacing.
        space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new CommonViewHolder(space);
    }

    /**
     * Left empty because the blank view has no data to show.
     */
    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
    }
}
