/*
 * Shows the user's feedback history as a pull-to-refresh list and lets them select entries and
 * delete them. The base list activity calls createAdapter and loadPage, and loadPage asks the
 * FeedbackPresenter for the history. The reply comes back through onSuccess or onError, matched by
 * action string, and either refills or empties the list. A delete mode, entered from the delete
 * icon and left with back, swaps the title bar, shows a bottom bar of select and delete buttons,
 * and puts the adapter in edit mode. Every bound click arrives at onViewClicked.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import unnamed.ClickFilter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.adapter.FeedBackHistoryAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity.FeedbackHistoryEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.module.presenter.FeedbackPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.BatchEditCallback;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;

import java.util.ArrayList;
import java.util.List;

public class FeedBackHistoryActivity extends BaseListActivity<FeedbackHistoryEntity.DataBean, ProxyPresenter> implements BatchEditCallback {

  /**
   * Created in initView and detached in onDestroy; it sends both the history load and the delete
   * request.
   */
  private FeedbackPresenter presenter;

  /**
   * True while the selection bottom bar is shown. It keeps onDataUpdated from showing the delete
   * icon, and it makes back leave the mode instead of closing the screen.
   */
  private boolean deleteMode = false;

  private FeedBackHistoryAdapter adapter;

  /**
   * Requests go through the FeedbackPresenter made in initView, so there is no proxy presenter.
   */
  @Override
  protected ProxyPresenter createPresenter() {
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_history_feed_back;
  }

  private void setupStatusBar() {
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
  }

  @Override
  public RecyclerView getRecyclerView() {
    return rcFeedBack;
  }

  @Override
  public SwipeRefreshLayout getRefreshLayout() {
    return mSfRefresh;
  }

  @Override
  public List<String> getIdList() {
    return requestActions;
  }

  /**
   * Filled in initView with "action_feed_history". onSuccess and onError match responses
   * against that same string.
   */
  private List<String> requestActions = new ArrayList<>(16);

  ImageView mIvLeft;
  TextView mTvLeft;
  LinearLayout mLlHint;
  SwipeRefreshLayout mSfRefresh;
  RecyclerView rcFeedBack;
  ImageButton mIbDelete;
  RelativeLayout mRlDeleteBottom;
  TextView tvSelectAll;
  TextView tvUnSelectAll;
  TextView tvDeleteAll;

  @Override
  public void initView() {
    // Must run first, because every view field used below and in later callbacks stays null until
    // binding fills it.
    ButterKnife.bind(this);
    setupStatusBar();
    presenter = new FeedbackPresenter(this);
    requestActions.add("action_feed_history");
    //初始化listview
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    //设置布局管理器
    rcFeedBack.setLayoutManager(layoutManager);
    //设置adapter
    rcFeedBack.setAdapter(adapter);
    mTvLeft.setText(getString(R.string.my_feedback));

  }

  @Override
  public void onDataUpdated() {
    // An empty list shows the hint and hides the delete icon. A non-empty list hides the hint and
    // shows the icon only outside delete mode, where the bottom bar takes its place.
    if (adapter.getItems().isEmpty()) {
      mLlHint.setVisibility(View.VISIBLE);
      mIbDelete.setVisibility(View.GONE);
    } else {
      mLlHint.setVisibility(View.GONE);
      if (!deleteMode) {
        mIbDelete.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public CommonAdapter<FeedbackHistoryEntity.DataBean> createAdapter() {
    adapter = new FeedBackHistoryAdapter(this);
    // Any child click opens the detail screen for that entry and passes its id as the "id" extra.
    // The data argument is cast to DataBean, so every item must be of that type.
    adapter.setOnItemClickListener(new EmptyItemClickListener() {
      @Override
      public void onItemChildClick(View v, RecyclerView.ViewHolder holder, int position, int which, Object data) {
        Intent intent = new Intent(FeedBackHistoryActivity.this, FeedBackDetailActivity.class);
        intent.putExtra("id", ((FeedbackHistoryEntity.DataBean) data).getId());
        startActivity(intent);
      }
    });
    return adapter;
  }

  @Override
  public void loadPage(int pageNumber) {
    // The page number is ignored, so every page request reloads the whole history.
    presenter.loadFeedbackHistory();
  }

  public void clearList() {
    List<FeedbackHistoryEntity.DataBean> emptyList = new ArrayList<>(0);
    setPageIndex(0);
    setData(emptyList,  false);
  }

  @Override
  public void selectAll() {
    if (adapter == null) {
      return;
    }
    adapter.selectAll(true);
    // Both the adapter and the base class's wrapper are notified, so the list redraws the new
    // check state.
    adapter.notifyDataSetChanged();
    //noinspection ConstantConditions
    getAdapterWrapper().notifyDataSetChanged();
  }

  @Override
  public void cancelSelectAll() {
    if (adapter == null) {
      return;
    }
    adapter.selectAll(false);
    adapter.notifyDataSetChanged();
    //noinspection ConstantConditions
    getAdapterWrapper().notifyDataSetChanged();
  }

  @Override
  public void deleteSelected() {
    if (adapter == null) {
      return;
    }
    // The selection is copied into a new list before it goes to the presenter, so later selection
    // changes in the adapter don't alter the request.
    List<FeedbackHistoryEntity.DataBean> selected = new ArrayList<>(adapter.getSelectedBeans());
    presenter.deleteFeedbacks(selected);
  }

  @Override
  public void enterEditMode() {
    if (adapter == null) {
      return;
    }
    adapter.setEditMode(true);
    adapter.notifyDataSetChanged();
    //noinspection ConstantConditions
    getAdapterWrapper().notifyDataSetChanged();
  }

  @Override
  public void exitEditMode() {
    if (adapter == null) {
      return;
    }
    adapter.setEditMode(false);
    adapter.notifyDataSetChanged();
    //noinspection ConstantConditions
    getAdapterWrapper().notifyDataSetChanged();
  }

  @Override
  public void onBackPressed() {
    // In delete mode back only leaves the mode; the next back press closes the screen.
    if (deleteMode) {
      exitDeleteMode();
      return;
    }
    super.onBackPressed();
  }

  private void exitDeleteMode() {
    deleteMode = false;
    mIvLeft.setImageResource(R.drawable.ic_back);
    mTvLeft.setText(getString(R.string.my_feedback));
    mIbDelete.setVisibility(View.VISIBLE);
    mRlDeleteBottom.setVisibility(View.GONE);
    exitEditMode();

  }

  private void enterDeleteMode() {
    deleteMode = true;
    mIvLeft.setImageResource(R.drawable.ic_return);
    mTvLeft.setText(getString(R.string.hint_select_all));
    mIbDelete.setVisibility(View.GONE);
    mRlDeleteBottom.setVisibility(View.VISIBLE);
    enterEditMode();
    updateSelectButtons(true, false);
  }

  private void updateSelectButtons(boolean enableSelectAll, boolean enableDelete) {
    if (enableSelectAll) {
      tvSelectAll.setVisibility(View.VISIBLE);
      tvUnSelectAll.setVisibility(View.GONE);
    } else {
      tvSelectAll.setVisibility(View.GONE);
      tvUnSelectAll.setVisibility(View.VISIBLE);
    }
    tvDeleteAll.setEnabled(enableDelete);
    updateSelectedTitle(adapter.getSelectedCount());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
    }
  }

  @Override
  public void onSuccess(String action, Object rspData) {
    super.onSuccess(action, rspData);
    if (isFinishing() || isDestroyed()) {
      return;
    }

    if ("action_feed_history".equals(action)) {
      FeedbackHistoryEntity entity = presenter.getParser().parse(rspData, FeedbackHistoryEntity.class);
      // Any history response closes delete mode first, because the list being selected from is
      // about to be replaced.
      exitDeleteMode();
      // Only result code 200 replaces the data. Any other code keeps the current items and just
      // re-checks the empty hint and the delete icon.
      if (entity.getResultCode() == 200) {
        setData(entity.getDatas(), false);
      } else {
        onDataUpdated();
      }
    } else if ("action_feed_history_detele".equals(action)) {
      // After a successful delete, the list is reloaded through onRefresh instead of having items
      // removed locally.
      onRefresh();
    } else {
      Logger2.getInstance().error("FeedBackHistoryActivity", "onSuccess is error");
    }
  }

  @Override
  public void onError(String s, Throwable throwable) {
    super.onError(s, throwable);
    if (adapter != null) {
      // Only a failed history load clears the list; a failed delete leaves it as it is.
      if ("action_feed_history".equals(s)) {
        exitDeleteMode();
        clearList();
      }
    }
  }

  /**
   * Rebuilds the bottom bar from the selection. For example, with 5 items, 5 selected shows
   * unselect-all with delete enabled, 2 selected shows select-all with delete enabled, and 0
   * selected shows select-all with delete disabled.
   */
  final void refreshSelectionState() {
    int selectedCount = adapter.getSelectedCount();
    updateSelectButtons(
            selectedCount != adapter.getItems().size(),
            selectedCount != 0);
    updateSelectedTitle(selectedCount);
  }

  private void updateSelectedTitle(int selectedCount) {
    // With nothing selected the title falls back to the select hint. Otherwise getQuantityString
    // picks the plural form for the count and also fills the count in as the format argument.
    if (selectedCount == 0) {
      mTvLeft.setText(getString(R.string.hint_select_all));
    } else {
      mTvLeft.setText(getResources().getQuantityString(R.plurals.label_n_selected, selectedCount, selectedCount));
    }
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ib_back:
        onBackPressed();
        break;
      case R.id.tv_delete_all:
        if (adapter == null) {
          return;
        }
        int selectedCount = adapter.getSelectedCount();
        String dialogContent;
        // When every item is selected, the dialog uses its own delete-all message; otherwise the
        // plural message states how many will be deleted.
        if (selectedCount == adapter.getItems().size()) {
          dialogContent = getString(R.string.dialog_delete_all_content);
        } else {
          dialogContent = getResources().getQuantityString(R.plurals.dialog_delete_history_content, selectedCount, selectedCount);
        }
        AlertTemple alertTemple = new AlertTemple("", dialogContent);
        // Confirming sends the delete and leaves delete mode at once; the list itself changes only
        // when the delete response reaches onSuccess.
        alertTemple.setPositiveClick(p0 -> {
          deleteSelected();
          exitDeleteMode();
        });
        showAlert(alertTemple, true);
        break;
      case R.id.ib_delete:
        if (ClickFilter.isFastClick()) {
          return;
        }
        enterDeleteMode();
        break;
      case R.id.tv_select_all:
        selectAll();
        // Everything is now selected, so the bar swaps to unselect-all and enables delete; the
        // unselect-all case below does the reverse.
        updateSelectButtons(false, true);
        break;
      case R.id.tv_un_select_all:
        cancelSelectAll();
        updateSelectButtons(true, false);
        break;
      default:
        break;
    }
  }
}
