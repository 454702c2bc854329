/*
 * Fills feedback history rows with content, optional reply and date, and in edit mode tracks which
 * rows the user has ticked. setEditMode decides what a row click does: toggle that row's
 * selection, or forward the click to the item listener. convert reads selectedBeans to draw each
 * checkmark, while updateSelection and selectAll change that list.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity.FeedbackHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class FeedBackHistoryAdapter extends CommonAdapter<FeedbackHistoryEntity.DataBean> {
    private boolean editMode;

    /**
     * Beans currently ticked. getSelectedBeans returns this same list object, so callers see later
     * changes. It is emptied when edit mode turns off.
     */
    List<FeedbackHistoryEntity.DataBean> selectedBeans = new ArrayList<>(16);

    public FeedBackHistoryAdapter(Context context) {
        super(context);
    }

    public List<FeedbackHistoryEntity.DataBean> getSelectedBeans() {
        return selectedBeans;
    }

    public int getSelectedCount() {
        return selectedBeans.size();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            // 退出编辑状态时，清空所有选中项
            selectedBeans.clear();
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_feedhistory_list;
    }

    @Override
    public void convert(CommonViewHolder holder, FeedbackHistoryEntity.DataBean data, final int position) {
        holder.setText(R.id.item_feedback_title, data.getContent());
        String reply = data.getReply();
        // Only a null reply hides the reply line; an empty string still shows it.
        if (reply == null) {
            holder.setVisibility2(R.id.item_feedback_replay, View.GONE);
        } else {
            holder.setVisibility2(R.id.item_feedback_replay, View.VISIBLE);
            holder.setText(R.id.item_feedback_replay, data.getReply());
        }

        // Keeps only the text before the first space, e.g. "X Y" shows "X". A value made only of
        // spaces splits to an empty array, and the guard turns that into "".
        String[] time = data.getGmtCreate().split(" ");
        holder.setText(R.id.item_feedback_time, time.length == 0 ? "" : time[0]);
        holder.setVisibility2(R.id.item_feedback_check_layout, editMode ? View.VISIBLE : View.GONE);
        View views = holder.getView(R.id.item_feedback_check);
        // Selection is read from selectedBeans rather than kept on the view, so a recycled view
        // gets this row's state.
        boolean selected = selectedBeans.size() > 0 && selectedBeans.contains(data);
        views.setSelected(selected);

        if (editMode) {
            holder.getView(R.id.item_feedback_root).setOnClickListener(v -> {
                // Flips the view first, then records the new state in selectedBeans.
                boolean selected12 = !views.isSelected();
                views.setSelected(selected12);
                updateSelection(selected12, data);
            });
        } else {
            holder.getView(R.id.item_feedback_root).setOnClickListener(v -> {
                if (getItemListener() != null) {
                    // Outside edit mode a row click is forwarded with type 0 and this row's bean,
                    // but only when a listener is set.
                    getItemListener().onItemChildClick(v, holder, position, 0, data);
                }
            });
        }
    }

    /**
     * Adding skips a bean already present, so repeated toggling leaves no duplicates.
     */
    private void updateSelection(boolean add, FeedbackHistoryEntity.DataBean bean) {
        if (add) {
            if (!selectedBeans.contains(bean)) {
                selectedBeans.add(bean);
            }
        } else {
            selectedBeans.remove(bean);
        }
    }

    /**
     * Checked replaces the selection with every current item; unchecked empties it. Rows are not
     * redrawn here, so checkmarks change only when convert runs again.
     */
    public void selectAll(boolean checked) {
        if (checked) {
            selectedBeans.clear();
            selectedBeans.addAll(getItems());
        } else {
            selectedBeans.clear();
        }

    }
}
