/*
 * Shows comments in a RecyclerView and turns taps, long presses, refreshes and gesture callbacks
 * into CommentActionType messages, each with an item id, sent to the listener given by
 * setCallback. Data comes back through showComments and updateComment, which refill or patch the
 * adapter. updateEmptyState then chooses among the list, an empty hint and a network error layout.
 * The adapter exists only after handleIntent has run, and the methods that check for it return
 * early until then. Day and night callbacks pass the mode to the adapter and to the most recently
 * built comment menu.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.adapter.CommentAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ClipboardUtil;

import java.util.List;

public class CommentListFragment extends BaseFragment<ProxyPresenter> implements GestureCallback {
    private RecyclerView recyclerView;
    private LinearLayout hintLayout;
    private LinearLayout netErrorLayout;
    private ImageView hintImage;
    private TextView hintText;
    private TextView refreshText;
    private CommentAdapter commentAdapter;
    private CommentPopupWindow commentMenu;
    private CommentFragment.CommentActionListener callback;
    /**
     * Set by markScrollToTop and cleared by the next showComments call that gets past its early
     * return, which then scrolls to position 0.
     */
    private boolean scrollToTopPending = false;
    /**
     * True until the first onRefresh, which only clears it; every later onRefresh sends
     * REFRESH_LIST.
     */
    private boolean initialLoadPending = true;

    private CommentAdapter createCommentAdapter() {
        commentAdapter = new CommentAdapter(getContext());
        commentAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position, int itemType,
                                         Object object) {
                // The adapter reports child clicks as small codes. Code 1 only logs. Code 2 opens
                // replies and code 4 votes, both only when isLoggedIn() is true. Code 3 starts a
                // reply without that check.
                switch (itemType) {
                    case 1:
                        LogManager.info("CommentFragment", "The commenter is clicked!");
                        break;
                    case 2:
                        if (isLoggedIn()) { openReplies(object); }
                        break;
                    case 3:
                        replyToComment(object);
                        break;
                    case 4:
                        if (isLoggedIn()) { voteComment(object); }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemChildLongClick(View view, RecyclerView.ViewHolder holder, int position,
                                                int itemType, Object object) {
                // Here itemType is compared with a view id, not with the small codes above. A long
                // press on tv_content is consumed (returns true) even when object is not a
                // CommendEntity; a long press on any other view returns false.
                if (itemType != R.id.tv_content) { return false; }
                if (object instanceof CommendEntity) {
                    showCommentMenu(view, (CommendEntity) object);
                }
                return true;
            }
        });
        return commentAdapter;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // When recyclerView is still null, the new layout manager is dropped. Turning off change
        // animations makes notifyItemChanged in updateComment redraw a row in place instead of
        // crossfading it.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);

            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        }
    }

    private void updateEmptyState() {
        if (commentAdapter == null) {
            return;
        }

        // An empty list shows the network error layout when no network is available and the hint
        // layout otherwise, hiding the other one first. A non-empty list hides both.
        if (commentAdapter.getItems().isEmpty()) {
            LinearLayout shown;
            if (!NetworkUtil.isNetworkAvailable()) {
                ViewUtils.setVisibility(hintLayout, View.GONE);
                shown = netErrorLayout;
            } else {
                ViewUtils.setVisibility(netErrorLayout, View.GONE);
                shown = hintLayout;
            }
            ViewUtils.setVisibility(shown, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(hintLayout, View.GONE);
            ViewUtils.setVisibility(netErrorLayout, View.GONE);
        }
    }

    private void showCommentMenu(View view, CommendEntity entity) {
        // A new popup is built for each long press, and only the latest is kept so that theme
        // changes reach it.
        commentMenu = new CommentPopupWindow(getContext(), entity, null, this);
        commentMenu.showAbove(view);
    }

    private void replyToComment(Object object) {
        if (object instanceof CommendEntity) {
            CommendEntity entity = (CommendEntity) object;
            dispatchAction(CommentActionType.REPLY, entity.getId());
        }
    }

    private void dispatchAction(CommentActionType action, int itemId) {
        // With no callback set, every action is dropped without notice.
        if (callback != null) {
            callback.onCommentAction(action, itemId);
        }
    }

    private void voteComment(Object object) {
        if (object instanceof CommendEntity) {
            CommendEntity entity = (CommendEntity) object;
            // Maps isUpvote() true to DOWN_VOTE and false to UP_VOTE, each sent with the comment's
            // id.
            boolean up = entity.isUpvote();
            dispatchAction(up ? CommentActionType.DOWN_VOTE : CommentActionType.UP_VOTE, entity.getId());
        }
    }

    private void openReplies(Object object) {
        Fragment pFragment = getParentFragment();
        // Replies open only when the parent fragment is a CommentFragment; otherwise the tap does
        // nothing.
        if (pFragment instanceof CommentFragment && object instanceof CommendEntity) {
            ((CommentFragment) pFragment).requestReply((CommendEntity) object);
        }
    }

    private void updateAdapterMode(boolean isDark) {
        if (commentAdapter == null) {
            return;
        }

        commentAdapter.setDarkMode(isDark);
        // A full notify rebinds every visible row so that each takes the new mode.
        commentAdapter.notifyDataSetChanged();
    }

    private void applyEmptyStyle(boolean isDark) {
        updateAdapterMode(isDark);
        if (commentMenu != null) {
            commentMenu.applyTheme(isDark);
        }

        // isDark reaches only the adapter and the popup; the hint image and text color get the
        // same values in both modes.
        if (hintImage != null) {
            hintImage.setImageResource(R.drawable.no_discuss);
        }
        if (hintText != null) {
            int colori = ResourceUtils.getColor(R.color.black_99);
            hintText.setTextColor(colori);
        }
    }

    @Override
    protected ProxyPresenter createPresenter() {
        // No presenter is created; this fragment sends its actions through callback instead.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        // Looked up on every call rather than stored in a field.
        return (SwipeRefreshLayout) findView(R.id.sf_refresh);
    }

    @Override
    protected RecyclerView.Adapter getAdapter2() {
        return commentAdapter;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findView(R.id.rv_comment_list);
        hintLayout = (LinearLayout) findView(R.id.ll_hint);
        netErrorLayout = (LinearLayout) findView(R.id.ll_net_error);
        hintImage = (ImageView) findView(R.id.img_hint);
        hintText = (TextView) findView(R.id.tv_hint);
        refreshText = (TextView) findView(R.id.tv_refresh);
        refreshText.setOnClickListener(createClickListener());
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        // Load more starts off; showComments later turns it on or off through
        // setLoadMoreEnabled(isPageReset).
        return false;
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState) {
        // The layout manager is set before the adapter exists. getAdapter2() returns null until
        // this has run.
        initRecyclerView();
        createCommentAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after super.onViewCreated, then asks the listener for the first list, with id 0.
        dispatchAction(CommentActionType.INIT_LIST, 0);
    }

    @Override
    public void onMessage(final String text) {
        // Null or empty text is ignored; anything else goes to the clipboard with the label
        // "Label" and the copy_success message.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ClipboardUtil.copyToClipboard("Label", text, R.string.copy_success);
    }

    @Override
    public void onStateChanged2(int itemsSize) {
    }

    @Override
    public void onRangeChanged(int positionStart, int itemCount) {
        // DELETE_COMMENT carries itemCount in the id slot; positionStart is not passed on.
        dispatchAction(CommentActionType.DELETE_COMMENT, itemCount);
    }

    @Override
    public void onPositionChanged(int fromPosition, int toPosition) {
        // REPORT carries fromPosition in the id slot; toPosition is not passed on.
        dispatchAction(CommentActionType.REPORT, fromPosition);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // On the first call, whether from a swipe or the retry text, the flag is true, so it is
        // set to false and nothing is sent. The second call sends REFRESH_LIST with id 0.
        if (!initialLoadPending) {
            dispatchAction(CommentActionType.REFRESH_LIST, 0);
        } else {
            initialLoadPending = false;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_refresh) {
            // Shows the spinner first. On the very first trigger this does not dispatch a refresh
            // (see onRefresh).
            setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onNightMode() {
        super.onNightMode();
        applyEmptyStyle(true);
    }

    @Override
    public void onDayMode() {
        super.onDayMode();
        applyEmptyStyle(false);
    }

    @Override
    public void onLoadMore(boolean clearPage) {
        super.onLoadMore(clearPage);
        // clearPage goes only to super; the listener always gets LOAD_MORE with id 0.
        dispatchAction(CommentActionType.LOAD_MORE, 0);
    }

    void setCallback(CommentFragment.CommentActionListener listener) {
        this.callback = listener;
    }

    void markScrollToTop() {
        scrollToTopPending = true;
    }

    void showComments(List<CommendEntity> newItems, boolean isPageReset, boolean forceShow) {
        // A page reset without forceShow leaves the items unchanged and only calls
        // onDataChanged(), and a pending scroll to top stays pending. In every other case load
        // more is enabled exactly when isPageReset is true. For example, reset false with
        // forceShow false replaces the items and turns load more off.
        if (!forceShow && isPageReset) {
            onDataChanged();
            return;
        }
        setLoadMoreEnabled(isPageReset);
        if (scrollToTopPending && recyclerView != null) {
            scrollToTopPending = false;
            recyclerView.scrollToPosition(0);
        }
        if (commentAdapter != null) {
            // Replaces the items, redraws all rows, then updates the empty or error layout from
            // the new count.
            commentAdapter.updateItems(newItems, true);
            commentAdapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    void updateComment(CommendEntity update) {
        if (commentAdapter == null) {
            return;
        }

        int foundIndex = -1;
        List<CommendEntity> commentList = commentAdapter.getItems();
        // A linear scan by id: the first match wins, and an update whose id is not in the list
        // changes nothing.
        for (int index = 0; index < commentList.size(); index++) {
            if (commentList.get(index).getId() == update.getId()) {
                foundIndex = index;
                break;
            }
        }

        if (foundIndex > -1) {
            // Writes into the list returned by getItems and redraws only that row.
            commentList.set(foundIndex, update);
            commentAdapter.notifyItemChanged(foundIndex);
        }
    }
}
