/*
 * Shows one idea section on the home page: a title row plus a horizontal, pull-to-open list of
 * entries. The adapter accepts only an IdeaItem with a non-empty list and hands that list to its
 * single view holder, which builds the inner RecyclerView and adapter once and refreshes them only
 * when the data really changed. Tapping the title or the "more" icon, or pulling the list past its
 * end, opens IdeaListActivity with the section name; tapping an entry reports the click and routes
 * to that entry's category by id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.ListDelegateAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.HorizontalPullToRefreshLayout;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HomeBaseHorizontalEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.HomeBaseHorizontalAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.IdeaListActivity;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;

import java.util.List;

public class HomeIdeaAdapter extends ListDelegateAdapter<IdeaItem, HomeIdeaAdapter.HomeIdeaViewHolder> {
    @Override
    public void onBindViewHolder(HomeIdeaViewHolder holder, int position) {
        IdeaItem item = getItem(position);
        // Also guards binding, so an item that is null or empty leaves the holder's old views as
        // they are.
        if (item == null || ArrayUtils.isEmpty(item.getList())) {
            return;
        }
        holder.setText(R.id.tv_idea, (CharSequence) item.getName());
        holder.updateData(item.getList());
    }

    @Override
    public void setItem(IdeaItem item) {
        // items without entries are not shown
        if (item == null || ArrayUtils.isEmpty(item.getList())) {
            // Turning such an item into null means the superclass stores no item at all rather
            // than an empty one.
            item = null;
        }
        super.setItem(item);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public HomeIdeaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new HomeIdeaViewHolder(inflateView(viewGroup, R.layout.home_idea));
    }

    static class HomeIdeaViewHolder extends CommonViewHolder {
        private HomeBaseHorizontalAdapter adapter;

        /**
         * Order matters: the title and "more" click listeners, the inner list and the pull layout
         * are all wired before any data arrives through updateData.
         */
        HomeIdeaViewHolder(View view) {
            super(view);
            bindClickListeners();
            initRecyclerView();
            initRefreshLayout();
        }

        private void openIdeaDetail(final Activity activity, int id, String title) {
            EventTracker.reportIdeaVideoClick(id, title, 1);
            RouteManager.routeToCategory(activity, id);
        }

        private void updateData(List<HomeBaseHorizontalEntity> list) {
            final HomeBaseHorizontalAdapter homeBaseHorizontalAdapter = this.adapter;
            // The adapter is only redrawn when updateItems reports a change, which avoids a full
            // rebind when the same list is bound again.
            if (homeBaseHorizontalAdapter == null || !homeBaseHorizontalAdapter.updateItems(list, true)) {
                return;
            }
            homeBaseHorizontalAdapter.notifyDataSetChanged();
        }

        private void initRefreshLayout() {
            HorizontalPullToRefreshLayout horizontalPullToRefreshLayout = (HorizontalPullToRefreshLayout) getView(R.id.hprIdea);
            if (horizontalPullToRefreshLayout == null) {
                return;
            }
            // Pulling the list 50dp past its end triggers the callback, which opens the same full
            // list screen as tapping the title.
            horizontalPullToRefreshLayout.setAimThresholdOffset(ResourceUtils.getDimensionPixelSize2(R.dimen.dp_50));
            horizontalPullToRefreshLayout.setEventType(HorizontalPullToRefreshLayout.EventType.END);
            horizontalPullToRefreshLayout.setPullEventCallback(type -> openIdeaList());
        }

        private void initRecyclerView() {
            RecyclerView recyclerView = (RecyclerView) getView(R.id.rv_idea);
            if (recyclerView == null) {
                return;
            }
            final Context context = recyclerView.getContext();
            // The adapter is created only once per holder, so the layout manager and decoration
            // are not stacked on the RecyclerView again.
            if (this.adapter == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                int dp15 = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_15);
                int dp26 = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_26);
                // The two outer spacings use 26dp and the spacing between entries uses 15dp.
                recyclerView.addItemDecoration(new DefaultItemDecoration(dp26, dp26, dp15));
                this.adapter = new HomeBaseHorizontalAdapter(context);
                this.adapter.setOnItemClickListener(new EmptyItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                        HomeBaseHorizontalEntity item;
                        // Rejects stale positions, for example a click that lands while the list
                        // is being replaced and the index is past getItemCount.
                        if (position < 0 || position >= HomeIdeaViewHolder.this.adapter.getItemCount() || (item = HomeIdeaViewHolder.this.adapter.getItem(position)) == null) {
                            return;
                        }
                        Context context2 = context;
                        // Routing needs an Activity, so a view inflated with a context that is not
                        // an Activity ignores entry taps.
                        if (context2 instanceof Activity) {
                            HomeIdeaViewHolder.this.openIdeaDetail((Activity) context2, item.getId(), item.getTitle());
                        }
                    }
                });
                recyclerView.setAdapter(this.adapter);
            }
        }

        private void bindClickListeners() {
            // Without the title view there is nothing to attach the shared listener to, so neither
            // view gets one.
            if (((TextView) getView(R.id.tv_idea)) == null) {
                return;
            }
            SafeClickListener safeClickListener = new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    HomeIdeaViewHolder.this.openIdeaList();
                }
            };
            // One SafeClickListener instance serves both the title and the "more" icon, so both
            // open the same list.
            setOnSafeClickListener(R.id.tv_idea, safeClickListener);
            setOnSafeClickListener(R.id.iv_idea_more, safeClickListener);
        }

        private void openIdeaList() {
            Context context = getItemView().getContext();
            TextView textView = (TextView) getView(R.id.tv_idea);
            // The section name is read back from the title view, which onBindViewHolder filled
            // with the item name.
            if (!(context instanceof Activity) || textView == null) {
                return;
            }
            CharSequence text = textView.getText();
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, IdeaListActivity.class);
            // The name extra is added only when the title has text, so the list screen may receive
            // no name.
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra("key_idea_name", text.toString());
            }
            activity.startActivity(intent);
        }
    }
}
