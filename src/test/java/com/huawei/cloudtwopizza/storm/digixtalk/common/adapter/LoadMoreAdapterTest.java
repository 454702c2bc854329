/*
 * Wraps a minimal string adapter in LoadMoreAdapter and drives the footer by hand. It creates one
 * footer holder and binds it at position 2 again and again, counting how often the load-more
 * listener fires and reading the footer's visibility after each bind. No list is shown; the
 * RecyclerView serves only as the parent for creating the holder.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import unnamed.AppContext;

/**
 * The load-more footer of the list screens: it exists only with items, binding it asks for the
 * next page, and after a failed page the next bind hides it instead of asking again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadMoreAdapterTest {
    /**
     * Gives every item the default item layout and binds nothing, so only the wrapper's footer
     * behaviour is tested.
     */
    static class TextAdapter extends CommonAdapter<String> {
        TextAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.adapter_default_item;
        }

        @Override
        public void convert(CommonViewHolder holder, String item, int position) {
        }
    }

    @Test
    public void failedPageIsNotRequestedAgainOnTheNextBind() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        LoadMoreAdapter<String> adapter = new LoadMoreAdapter<>(new TextAdapter(app));
        int[] loads = new int[1];
        adapter.setLoadMoreListener(() -> loads[0]++);
        // With no items the count is 0, so there is no footer at all.
        assertEquals(0, adapter.getItemCount());

        adapter.updateData(Arrays.asList("a", "b"), true);
        // Two items plus the footer make 3, so the footer sits at position 2.
        assertEquals(3, adapter.getItemCount());
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        CommonViewHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));

        // The first bind of the footer calls the listener once and leaves the adapter in its
        // loading state.
        adapter.onBindViewHolder(footer, 2);
        assertEquals(1, loads[0]);
        assertTrue(adapter.isLoadingMore());

        adapter.finishLoadMore(false);
        // After the failed page, this bind hides the footer and does not call the listener, so the
        // count stays at 1.
        adapter.onBindViewHolder(footer, 2);
        assertEquals(1, loads[0]);
        assertEquals(View.GONE, footer.getItemView().getVisibility());

        // The next bind shows the footer again and asks for the page a second time, taking the
        // count from 1 to 2.
        adapter.onBindViewHolder(footer, 2);
        assertEquals(2, loads[0]);
        assertEquals(View.VISIBLE, footer.getItemView().getVisibility());

        // Once hidden, paging stays off even if a later page reports more.
        adapter.finishLoadMore(true);
        adapter.setLoadMoreHidden(true);
        adapter.setHasMore(true);
        // With the footer hidden, this bind neither calls the listener, so the count stays at 2,
        // nor shows the footer, even though hasMore was set.
        adapter.onBindViewHolder(footer, 2);
        assertEquals(2, loads[0]);
        assertEquals(View.GONE, footer.getItemView().getVisibility());
    }
}
