package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.content.Intent;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

/**
 * Clicks in the explore header: "see more" opens all speech types, the filter icon expands or
 * folds the type grid, and "change" reloads the page.
 */
class ExploreClickListener implements View.OnClickListener {
    private final ExploreFragment fragment;

    ExploreClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_see_more) {
            fragment.startActivity(new Intent(fragment.getContext(), ClassificationActivity.class));
        } else if (id == R.id.iv_filter) {
            boolean expanded = !view.isSelected();
            view.setSelected(expanded);
            fragment.speechTypeAdapter.setLoaded(expanded);
        } else if (id == R.id.tv_change) {
            // The filter folds back the next time the page is shown (onInvisible).
            fragment.refreshPending = true;
            fragment.onRefresh();
        }
    }
}
