/*
 * Category picker list. It holds the categories and the selected id, marks the matching row and
 * reports the chosen category id to the host with event 2. A list or id set before initView is
 * stored and applied there, because the adapter only exists once initView has run.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter.SpeechTypeAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreTypeEntity;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.List;

import unnamed.AccountAwareFragment;
import unnamed.ArrayUtils;

/**
 * 类别列表
 *
 */
public class ClassifyListFragment extends AccountAwareFragment {
    private SpeechTypeAdapter adapter;
    private long typeId;
    private List<ExploreTypeEntity> typeList;

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
    }

    /**
     * Linear search by id; when no row matches, the first row is selected. For example, with ids
     * 3, 7 and 9 and a typeId of 8, position 0 is selected and 3 is sent to the host.
     */
    private void selectTypeById(long typeId) {
        if (adapter == null) {
            return;
        }

        int position = 0;

        for (int index = 0; index < adapter.getItemCount(); index++) {
            ExploreTypeEntity type = adapter.getItem(index);
            if (type.getId() == typeId) {
                position = index;
                break;
            }
        }

        adapter.setSelectedPosition(position);

        ExploreTypeEntity type = ArrayUtils.getOrNull(adapter.getItems(), position);
        if (type != null) {
            sendToHost(2, type.getId());
        }
    }

    /**
     * 设置列表Id
     *
     * @param typeId 类别Id
     */
    public void setTypeId(long typeId) {
        // The field starts at 0, so an early setTypeId(0) returns here; initView's own
        // selectTypeById(0) then handles the selection.
        if (this.typeId == typeId) {
            return;
        }

        this.typeId = typeId;

        selectTypeById(typeId);
    }

    /**
     * 设置列表
     *
     * @param typeList 类别列表
     */
    public void setTypeList(List<ExploreTypeEntity> typeList) {
        if (adapter != null) {
            adapter.updateItems(typeList, true);
            adapter.notifyDataSetChanged();
        } else {
            // Kept until initView builds the adapter.
            this.typeList = typeList;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_list;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findView(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new SpeechTypeAdapter(getContext());
        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ExploreTypeEntity type = ArrayUtils.getOrNull(adapter.getItems(), position);

                // A position with no item falls back to id 0, which selects the first row unless
                // some row has id 0.
                selectTypeById((type == null) ? 0 : type.getId());
            }
        });
        adapter.updateItems(typeList, true);
        selectTypeById(typeId);

        recyclerView.setAdapter(adapter);
    }
}
