/*
 * Shows the signed-in user's message list, or locally stored messages when no user is signed in,
 * and opens the target of a tapped message. Paging, refresh and adapter wiring come from
 * BaseListActivity: loadPage picks local or network loading through the presenter, and results
 * come back through onSuccess, onFailure and onError keyed by action strings. The title's delete
 * button turns on an edit mode. That mode is tracked by isEdit and by each item's selected flag,
 * and it shows a bottom bar for select all, unselect all and delete. handleIntent uses views bound
 * in initView, so initView must run first; it also registers with EventBus, and onDestroy
 * unregisters.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ContextUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.ExerciseWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.my.adapter.MyMsgAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageOptions;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.MyProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.BatchEditCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.SpeechRouteEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.live.LivePlayerActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.cloudtwopizza.storm.digixtalk.update.UpdateChecker;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClickFilter;
import unnamed.CastUtils;
import unnamed.DatabaseHelper;
import unnamed.EventTracker;
import unnamed.LogManager;
import unnamed.NetworkUtil;
import unnamed.RouteManager;
import unnamed.StringUtils;
import unnamed.UnreadMessageDao;
import unnamed.UpgradeListener;
import unnamed.WebUrlUtils;

/**
 * Message Centre    消息中心
 *
 */
public class MsgCentreActivity extends BaseListActivity<MessageEntity, MyProxyPresenter> implements UpgradeListener,
        BatchEditCallback, View.OnClickListener {
    /**
     * Log tag for the verbose messages written when a tapped message cannot be handled.
     */
    private static final String TAG = MsgCentreActivity.class.getSimpleName();

    private CommonTopTitle ctTitle;

    private RecyclerView recyclerView;

    private LinearLayout llHint;

    private SwipeRefreshLayout refreshLayout;

    private RelativeLayout rlDelete;

    private TextView tvSelectAll;

    private TextView tvUnSelectAll;

    private TextView tvDelete;

    private MyMsgAdapter adapter;

    /**
     * Action tags handed to the base list through getIdList; handleIntent adds the message-list
     * action, so that request is tied to this screen.
     */
    private List<String> requestTags = new ArrayList<>(16);

    /**
     * True between enterEditMode2 and exitEditMode2; it blocks opening messages on tap, turns back
     * presses into leaving edit mode, and keeps the title's delete button hidden after data
     * updates.
     */
    private boolean isEdit = false;

    /**
     * List padding saved on each entry into edit mode so exitEditMode2 can restore it; left and
     * right hold the start and end padding.
     */
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;

    /**
     * proxy presenter
     */
    @Override
    protected MyProxyPresenter createPresenter() {
        return new MyProxyPresenter();
    }

    /**
     * handle intent
     */
    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle bundle, SafeIntent intent) {
        super.handleIntent(bundle, intent);
        // recyclerView and ctTitle are set in initView, so they must already be bound when this
        // runs.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        ctTitle.setLeftTitle(getString(R.string.message_centre)); // 消息中心

        //请求标签添加 获取消息列表 请求标签
        requestTags.add("action_get_msg_list");

        // Registration lets onReceive get EventBusEntity events on the main thread; onDestroy
        // removes it.
        EventBus.getDefault().register(this);
    }

    /**
     * on upgrade info
     */
    @Override
    public void onUpgradeInfo(ApkUpgradeInfo info, boolean forceFlag) {
        //UpdateSdkAPI.showUpdateDialog -> 显示版本升级提示对话框
        UpdateSdkAPI.showUpdateDialog(this, info, forceFlag);
    }

    @Override
    public void onUpgradeDismissed() {

    }

    /**
     * on request failed
     */
    @Override
    public void onFailure(String action, int errorCode, Object data, String errorMessage) {
        // A failed delete only shows a warning and returns early, so the base failure handling
        // never runs for deletions.
        if ("action_delete_msg".equals(action)) {
            // 批量删除消息失败
            logWarning(getString(R.string.delete_message_failed));
            return;
        }
        super.onFailure(action, errorCode, data, errorMessage);
    }

    @Override
    public void onError(String action, Throwable error) {
        super.onError(action, error);
        // When a list load fails while offline in edit mode, edit mode is left so the bottom bar
        // and selection boxes do not stay over a list that could not be reloaded.
        if ("action_get_msg_list".equals(action)) {
            // 编辑模式下无网络情况
            if (!NetworkUtil.isNetworkAvailable() && isEdit) {
                exitEditMode2();
                // 网络出错了
                logWarning(getString(R.string.net_error_reminder));
            }
        }
    }

    @Override
    protected void onLoginStatusChanged(boolean isLoggedIn) {
        // Any selection belongs to the previous account's list, so edit mode is left first; the
        // refresh then reloads from whichever source loadPage picks for the new login state.
        super.onLoginStatusChanged(isLoggedIn);
        if (isEdit) {
            exitEditMode2();
        }
        onRefresh();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * get layout id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_msg_centre;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * get id list
     */
    @Override
    public List<String> getIdList() {
        // Returns the live list itself, not a copy, so tags added later are seen by the caller.
        return requestTags;
    }

    /**
     * start
     */
    @Override
    public void start() {

    }

    /**
     * init view
     */
    @Override
    public void initView() {
        // Clicks on the title view and on the three bottom-bar buttons all go to onClick, which
        // switches on the clicked view's id.
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.rc_album);
        llHint = (LinearLayout) findViewById(R.id.ll_hint);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sf_refresh);
        rlDelete = (RelativeLayout) findViewById(R.id.rl_delete_bottom);
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        tvUnSelectAll = (TextView) findViewById(R.id.tv_un_select_all);
        tvDelete = (TextView) findViewById(R.id.tv_delete_all);
        ctTitle = findViewById(R.id.ctt_title);
        ctTitle.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvUnSelectAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    /**
     * on data updated
     */
    @Override
    public void onDataUpdated() {
        // With no items the hint shows and the delete button hides; with items it shows only
        // outside edit mode, because in edit mode the title holds the close icon instead.
        if (adapter.getItems().isEmpty()) {
            llHint.setVisibility(View.VISIBLE);
            ctTitle.setDeleteBtnVisibility(View.GONE);
        } else {
            llHint.setVisibility(View.GONE);
            if (!isEdit) {
                ctTitle.setDeleteBtnVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * create adapter
     */
    @Override
    public CommonAdapter<MessageEntity> createAdapter() {
        // The adapter is built once; later calls return the same instance with its click listener.
        if (null == adapter) {
            adapter = new MyMsgAdapter(getApplicationContext());
            // single click
            adapter.setOnItemClickListener(new EmptyItemClickListener() {
                @Override
                public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position, int viewType,
                                             Object data) {
                    // A click on view type 1 only recomputes the select buttons and title count
                    // from the adapter's selection; any other view type opens the message, and
                    // only when not editing.
                    if (viewType == 1) {
                        updateSelectionState();
                    } else {
                        if (!isEdit) {
                            dispatchMessageAction(data);
                        }
                    }
                }

                // long click
                @Override
                public boolean onItemChildLongClick(View view, RecyclerView.ViewHolder holder, int position,
                                                    int viewType, Object data) {
                    // Long clicks are consumed with no action, so they do not also count as a
                    // normal click.
                    return true;
                }
            });
        }
        return adapter;
    }

    /**
     * loadPage
     * 加载页数
     */
    @Override
    public void loadPage(int page) {
        // A user id that is empty or "default" counts as signed out; the local load then ignores
        // the page number.
        String login = AccountManager.getInstance().getStateSnapshot().getUserId();
        if (StringUtils.isEmpty(login) || "default".equals(login)) {
            // 不是登入状态 -> 本地数据
            reloadMessages();
        } else {
            //登入状态 -> 网络数据
            loadPage2(page);
        }
    }

    private void reloadMessages() {
        // The presenter is only used when it is a MyProxyPresenter; otherwise nothing loads.
        if (presenter instanceof MyProxyPresenter) {
            presenter.loadLocalMessages();
        }
    }

    /**
     * on back pressed
     */
    @Override
    public void onBackPressed() {
        if (isEdit) {
            // 退出编辑模式
            exitEditMode2();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ib_delete:
                // Fast repeat taps are dropped so edit mode is not entered twice in a row.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                enterEditMode2();
                break;
            case R.id.tv_select_all:
                // 选择全部
                selectAll();
                // Once everything is selected, unselect all replaces select all and delete becomes
                // enabled.
                updateSelectButtons(false, true);
                break;
            case R.id.tv_un_select_all:
                // 取消选择全部
                cancelSelectAll();
                // Once everything is cleared, select all comes back and delete is disabled.
                updateSelectButtons(true, false);
                break;
            case R.id.tv_delete_all:
                // 删除所选
                if (adapter != null) {
                    int selected = adapter.countSelected();
                    String content;
                    // If every item is selected the delete-all text is used; for example, with 5
                    // items and 2 selected, the plural text gets 2 both as quantity and as
                    // argument.
                    if (selected == adapter.getItems().size()) {
                        content = getString(R.string.message_delete_all_reminder);
                    } else {
                        // 确定删除数目设定
                        content = getResources().getQuantityString(
                                R.plurals.message_delete_reminder, selected, selected);
                    }
                    // 删除确认提示
                    AlertTemple delPopup = new AlertTemple("", content);
                    // On confirm the selected ids are deleted and edit mode is left. For a
                    // signed-in user the list reloads when the delete succeeds in onSuccess.
                    delPopup.setPositiveClick(v1 -> {
                        deleteSelected();
                        exitEditMode2();
                    });
                    showAlert(delPopup, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling onReceive on a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEntity event) {
        // Event 1 reloads the list; event 3 only redraws both the adapter and its wrapper with the
        // current items; any other value is ignored.
        if (event.getWhat() == 1) {
            onRefresh();
        } else if (event.getWhat() == 3) {
            adapter.notifyDataSetChanged();
            getAdapterWrapper().notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(String action, Object result) {
        // The base class handles the result first, then the message-list and delete actions are
        // handled here.
        super.onSuccess(action, result);
        if ("action_get_msg_list".equals(action)) {
            // get message list
            markMessagesRead();
            MessageListEntity entity = CastUtils.cast(result, MessageListEntity.class);
            // A result without a list leaves the shown data as it is.
            if (entity.getList() != null) {
                setData(entity.getList(), entity.isHasNextPage());
            }
            if (isEdit) {
                // In edit mode the select buttons and title count are recomputed so they match the
                // reloaded items.
                updateSelectionState();
            }
        } else if ("action_delete_msg".equals(action)) {
            // 删除成功后刷新消息列表
            onRefresh();
        }
    }

    /**
     * select all
     */
    @Override
    public void selectAll() {
        // Marks every loaded item selected and redraws.
        setFuncTipVisible(true);
    }

    /**
     *cancel select all
     */
    @Override
    public void cancelSelectAll() {
        setFuncTipVisible(false);
    }

    /**
     * deleted selected
     */
    @Override
    public void deleteSelected() {
        // Only the selected items' ids are sent; signed-out users delete from local storage, and
        // signed-in users send a batch request whose outcome comes back as the delete action.
        if (!(presenter instanceof MyProxyPresenter)) {
            return;
        }
        List<MessageEntity> list = adapter.getItems();

        List<Long> longList = new ArrayList<>(16);
        for (MessageEntity item : list) {
            if (item.isSelected()) {
                longList.add(item.getId());
            }
        }
        Long[] idArr = new Long[longList.size()];
        longList.toArray(idArr);

        String login = AccountManager.getInstance().getStateSnapshot().getUserId();
        if (StringUtils.isEmpty(login) || "default".equals(login)) {
            presenter.deleteMessages(idArr);
        } else {
            presenter.deleteMessagesBatch(idArr);
        }
    }

    /**
     * enter edit mode
     * 进入编辑模式状态
     */
    @Override
    public void enterEditMode() {
        // Only switches the adapter's selection display; the title, bottom bar and padding are
        // changed in enterEditMode2.
        adapter.setSelectMode(true);
    }

    /**
     * exit edit mode
     * 退出编辑模式状态
     */
    @Override
    public void exitEditMode() {
        // Only switches the adapter back; the rest of the screen is restored in exitEditMode2.
        adapter.setSelectMode(false);
    }

    /**
     * Sets every item's selected flag to up, then notifies both the adapter and its wrapper so all
     * rows redraw.
     */
    private void setFuncTipVisible(boolean up) {
        List<MessageEntity> list = adapter.getItems();
        for (MessageEntity item : list) {
            item.setSelected(up);
        }
        adapter.notifyDataSetChanged();
        getAdapterWrapper().notifyDataSetChanged();
    }

    private void dispatchMessageAction(Object data) {
        if (!(data instanceof MessageEntity)) {
            return;
        }

        MessageEntity msg = (MessageEntity) data;
        // Messages with a null or blank action are logged and ignored.
        if (null == msg.getMsgAction() || msg.getMsgAction().trim().length() == 0) {
            // 不需要处理的消息类型
            LogManager.verbose(TAG, "entity.getAction() is null");
            return;
        }

        // 处理不同消息类型的动作处理
        switch (msg.getMsgAction()) {
            // Each case reads different fields of the message; the helpers below return without
            // navigating when the needed fields are missing.
            case "newSpeech":
                // 跳转到Speech中心
                openSpeech(msg);
                break;

            case "newIdea":
                // 跳转到Idea中心
                openIdea(msg);
                break;

            case "newAlbum":
                // 跳转到ALBUM中心
                openAlbum(msg);
                break;

            case "appUpgrade":
                // 手動进行版本检查并更新动作
                UpdateChecker.checkUpdate(MsgCentreActivity.this, true, false);
                break;

            // Both activity actions share one handler, which chooses between a web page and a deep
            // link.
            case "newActivity":
            case "activityChange":
                // h5内容 or 客户端 内容
                handleLinkEntity(msg);
                break;

            case "marketing":
                // marketing info
                if (msg.getOptions() != null) {
                    // Marketing links get entry value 5 appended and open with a changing title
                    // and no share button.
                    String url = WebUrlUtils.appendEntry(msg.getOptions().getLink(), 5);
                    openWebPage(msg, url, true, false);
                } else {
                    LogManager.verbose(TAG, "entity.getOptions() is null");
                }
                break;
            case "live":
                openLiveMedia(msg);
                break;
            // Any other action shows a "not supported" warning and logs the action string.
            default:
                // 不支持的消息类型提示
                logWarning(getString(R.string.msg_center_no_action));
                LogManager.verbose(TAG, "msg center nonsupport action:" + msg.getMsgAction());
                break;
        }
    }

    /**
     * open live media
     */
    private void openLiveMedia(MessageEntity msg) {
        // Only the object id is copied into the media entity before starting the live player.
        MediaEntity entity = new MediaEntity();
        entity.setId(msg.getObjId());
        LivePlayerActivity.launch(this, entity);
    }

    private void openAlbum(MessageEntity msg) {
        int objId = resolveObjId(msg);
        // An object id of 0 means none could be found, so no route is taken.
        if (objId == 0) {
            return;
        }
        // album router
        RouteManager.routeToModule(this, objId);
    }

    private int resolveObjId(MessageEntity msg) {
        int objId;
        // Signed-in users use the message's own object id; otherwise the id comes from the
        // options, or 0 when there are none. This check uses AccountLoginGuard, not the user-id
        // test in loadPage.
        if (AccountLoginGuard.isLoggedIn()) {
            objId = msg.getObjId();
        } else {
            objId = msg.getOptions() != null ? msg.getOptions().getObjId() : 0;
        }
        return objId;
    }

    private void openIdea(MessageEntity msg) {
        int objId = resolveObjId(msg);
        if (objId == 0) {
            return;
        }
        // idea analytics
        EventTracker.reportIdeaVideoClick(objId, msg.getTitle(), 3);
        // router to idea page
        RouteManager.routeToCategory(this, objId);
    }

    private void openSpeech(MessageEntity msg) {
        // View type 6 routes with an entity built from the options and stops if that entity is
        // null; other view types route by the resolved object id and title, with no zero check.
        if (msg.getViewType() == 6) {
            if (msg.getOptions() == null) {
                return;
            }
            SpeechRouteEntity data = buildSpeechRoute(msg);
            if (data == null) {
                return;
            }
            // router to speech page
            RouteManager.routeSpeech(MsgCentreActivity.this, data);
        } else {
            // speech module router
            RouteManager.routeToModuleWithText(MsgCentreActivity.this,
                    resolveObjId(msg), msg.getTitle(), 3);
        }
    }

    /**
     * 根据消息的options构建演讲跳转参数, 无效时返回null
     */
    private SpeechRouteEntity buildSpeechRoute(MessageEntity msg) {
        MessageOptions option = msg.getOptions();
        if (option == null) {
            return null;
        }
        SpeechRouteEntity data = new SpeechRouteEntity();

        // Any speech id that does not parse or is not positive makes the whole route null; for
        // example "42" gives 42, and "abc" or null gives -1, so null is returned.
        int speechId = parseIntSafely(option.getSpeechId());
        if (speechId <= 0) {
            return null;
        }
        data.setSpeechId(speechId);
        data.setSpeechTitle(msg.getTitle());
        // A pickOrTop of "1" marks the route as picked and "2" as top; any other value, including
        // a non-number, sets neither.
        data.setPick(parseIntSafely(option.getPickOrTop()) == 1);
        data.setTop(parseIntSafely(option.getPickOrTop()) == 2);

        // Every speech route built here uses source type 16.
        data.setSpeechSourceType(16);
        return data;
    }

    /**
     * 打开网页
     * @param withShareButton isShare 标志位
     */
    private void openWebPage(MessageEntity msg, String url, boolean isTitleChange, boolean withShareButton) {
        // router to web page
        Intent intent = new Intent(this, ExerciseWebViewActivity.class);
        // These extras set the URL, light theme, progress bar, share button and title-change
        // behavior for the web view screen.
        intent.putExtra("key_url_rote", url);
        intent.putExtra("key_is_theme_light", true);
        intent.putExtra("key_has_progress", true);
        intent.putExtra("key_is_need_share", withShareButton);
        intent.putExtra("key_is_title_change", isTitleChange);
        // Starts the web page through IntentUtils.safeStartActivity rather than a direct
        // startActivity call.
        IntentUtils.safeStartActivity(MsgCentreActivity.this, intent);
    }

    private void handleLinkEntity(MessageEntity msg) {
        if (msg.getOptions() != null) {
            // Link type "h5" opens an in-app web page; any other type is passed to
            // ContextUtil.openDeepLink with the link and package name.
            if ("h5".equals(msg.getOptions().getLinkType())) {
                openActivityLink(msg);
            } else {
                // deep link
                String url = msg.getOptions().getLink();
                String packageNameKey = msg.getOptions().getPackageName();
                ContextUtil.openDeepLink(MsgCentreActivity.this, url, packageNameKey);
            }
        } else {
            LogManager.verbose(TAG, "entity.getOptions() is null");
        }
    }

    private void openActivityLink(MessageEntity msg) {
        // A network type of -1 is treated as offline, so an info message is shown and no page
        // opens.
        if (NetworkUtil.getNetworkType() == -1) {
            // 无网络情况
            logInfo(getString(R.string.net_error));
            return;
        }
        if (msg.getOptions() == null || TextUtils.isEmpty(msg.getOptions().getLink())) {
            LogManager.verbose(TAG, "MessageEntity or Url is null");
            return;
        }
        EventTracker.reportExerciseDetailClick(msg, "消息中心活动打点");
        // The message's object id is added to the link as the activity id, then entry value 5 is
        // added; this page opens with a share button.
        String url = WebUrlUtils.appendActivityId(msg.getOptions().getLink(), (long) msg.getObjId());
        url = WebUrlUtils.appendEntry(url, 5);
        openWebPage(msg, url, true, true);
    }

    private void loadPage2(int page) {
        if (!(presenter instanceof MyProxyPresenter)) {
            return;
        }
        // Page 0 starts from 0; later pages use the last loaded item's id, cast to int, as the
        // start point. For example, a last id of 1234 calls loadMessageList(1234). An empty list
        // falls back to 0.
        if (page == 0) {
            presenter.loadMessageList(0);
        } else {
            if (adapter.getItems().size() > 0) {
                int size = adapter.getItems().size();
                MessageEntity entity = adapter.getItem(size - 1);
                presenter.loadMessageList((int) entity.getId());
            } else {
                presenter.loadMessageList(0);
            }
        }
    }

    private void markMessagesRead() {
        // Runs on a worker thread. An empty user id is replaced with "default" so signed-out
        // messages are found. Stored messages of type 1 are marked read and written back; a null
        // query result stops early.
        ThreadPoolUtil.submitNormal(() -> {
            String login = AccountManager.getInstance().getStateSnapshot().getUserId();
            if (StringUtils.isEmpty(login)) {
                login = "default";
            }
            UnreadMessageDao dao = DatabaseHelper.getInstance().getUnreadMessageDao();
            List<UnreadMessageEntity> list = dao.queryMessages(login, new int[]{1});
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setReaded(true);
            }
            DatabaseHelper.getInstance().getUnreadMessageDao().updateMessages(list);
        });
    }

    private void enterEditMode2() {
        isEdit = true;
        // The title shows the none-selected text with a close icon, and the bottom bar appears
        // before the select buttons are set up.
        ctTitle.setTitleWithIcon(getString(R.string.digix_talk_favorite_unselect), R.drawable.black_close);
        rlDelete.setVisibility(View.VISIBLE);
        enterEditMode();
        updateSelectButtons(true, false);
        // Padding is saved on every entry before left and right are set to 0, so exitEditMode2
        // restores the values from the latest entry.
        paddingTop = recyclerView.getPaddingTop();
        paddingBottom = recyclerView.getPaddingBottom();
        paddingLeft = recyclerView.getPaddingStart();
        paddingRight = recyclerView.getPaddingEnd();
        recyclerView.setPadding(0, paddingTop, 0, paddingBottom);
    }

    private void exitEditMode2() {
        isEdit = false;
        // The title goes back to the message-centre text with its delete button, the bar hides,
        // and the padding saved on entry is put back.
        ctTitle.setNormalModeWithDelBtn(getString(R.string.message_centre));
        rlDelete.setVisibility(View.GONE);
        exitEditMode();
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * showSelectAll chooses which of the two toggle buttons is visible, and showDelete enables the
     * delete button; the title count is then updated from the adapter.
     */
    private void updateSelectButtons(boolean showSelectAll, boolean showDelete) {
        if (showSelectAll) {
            tvSelectAll.setVisibility(View.VISIBLE);
            tvUnSelectAll.setVisibility(View.GONE);
        } else {
            tvSelectAll.setVisibility(View.GONE);
            tvUnSelectAll.setVisibility(View.VISIBLE);
        }
        tvDelete.setEnabled(showDelete);
        int selected = adapter.countSelected();
        updateTitleCount(selected);
    }

    private void updateSelectionState() {
        int selected = adapter.countSelected();
        // With 4 items and all 4 selected, unselect all shows and delete is enabled; with 0
        // selected, select all shows and delete is disabled. An empty list shows unselect all with
        // delete disabled.
        updateSelectButtons(selected != adapter.getItems().size(), selected != 0);
    }

    private void updateTitleCount(int count) {
        String title;
        // Zero selected shows the none-selected text; any other count uses the plural text with
        // the count as both quantity and argument.
        if (count == 0) {
            title = getString(R.string.digix_talk_favorite_unselect);
        } else {
            title = getResources().getQuantityString(R.plurals.digix_talk_favorite_select, count, count);
        }
        ctTitle.setLeftTitle(title);
    }

    /**
     * 解析字符串int, 失败时返回-1
     */
    private int parseIntSafely(String numStr) {
        // -1 is returned when parsing fails, including for a null string, since Integer.parseInt
        // throws NumberFormatException for null.
        int num = -1;
        try {
            num = Integer.parseInt(numStr);
        } catch (NumberFormatException e) {
            // not a number, keep -1
        }
        return num;
    }
}
