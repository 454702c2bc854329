/*
 * Base for home-page rows laid out by a vlayout LinearLayoutHelper. Each view holder inflates
 * home_list_row and owns one horizontal RecyclerView with its own CommonAdapter from
 * createListAdapter. Binding sets the title, hiding it when empty, and replaces the inner list's
 * entries with getEntries. A tap on an inner entry goes to onEntryClick with the hosting activity.
 * Subclasses supply the four abstract methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.ListDelegateAdapter;

import java.util.List;

/**
 * One row of the home page: a title, hidden when empty, over a horizontal list whose entries the
 * given CommonAdapter draws. A tap on an entry goes to onEntryClick.
 *
 * @param <T> the row's data
 * @param <E> one entry of the list
 */
abstract class HomeListRowAdapter<T, E> extends ListDelegateAdapter<T, CommonViewHolder> {
    protected abstract CommonAdapter<E> createListAdapter(Context context);

    protected abstract CharSequence getTitle(T item);

    protected abstract List<E> getEntries(T item);

    protected abstract void onEntryClick(Activity activity, E entry);

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = new CommonViewHolder(inflateView(parent, R.layout.home_list_row));
        // Each holder gets one inner adapter, created here and fetched again on every bind through
        // list.getAdapter().
        CommonAdapter<E> listAdapter = createListAdapter(parent.getContext());
        listAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                E entry = listAdapter.getItem(position);
                // Null entries are ignored, and so are taps whose view context is not itself an
                // Activity, such as a ContextWrapper around one.
                if (entry != null && view.getContext() instanceof Activity) {
                    onEntryClick((Activity) view.getContext(), entry);
                }
            }
        });
        RecyclerView list = holder.getView(R.id.rv_row);
        list.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(listAdapter);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        T item = getItem(position);
        // With no item at this position the bind is skipped, and the holder keeps the title and
        // entries it showed before.
        if (item == null) {
            return;
        }
        CharSequence title = getTitle(item);
        holder.setText(R.id.tv_row_title, title);
        holder.setVisibility2(R.id.tv_row_title, TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        RecyclerView list = holder.getView(R.id.rv_row);
        // The cast holds because onCreateViewHolder always attaches a CommonAdapter<E> to rv_row.
        CommonAdapter<E> listAdapter = (CommonAdapter<E>) list.getAdapter();
        // Hands this row's entries to the inner adapter, then the next line redraws the whole
        // inner list.
        listAdapter.updateItems(getEntries(item), true);
        listAdapter.notifyDataSetChanged();
    }
}
