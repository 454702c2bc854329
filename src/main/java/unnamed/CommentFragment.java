/*
 * Shows the comments for one media item: a view pager with a top-picks page and a newest page
 * (only the newest page unless the media type code is 1), an input dialog, and a reply fragment
 * laid over this fragment. handleIntent sets things up in a fixed order: it reads the arguments,
 * builds the pages and pager, applies styling, loads comments for a media type already set, and
 * may then open a reply for a given comment id. List fragments report user actions through
 * dispatchAction, which handles loading itself and passes votes, replies, deletes and reports to
 * the presenter. The presenter answers through onCommentsLoaded, onCommentActionResult,
 * onCommentUpdated and onCommentCountChanged. The flags skipClose, consumeBack and
 * suppressAutoShow decide how long a reply opened from the arguments stays open.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.presenter.CommentProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.FragmentListPagerAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.foundation.widget.CustomScrollViewPager;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends MvpFragment<CommentProxyPresenter> implements View.OnClickListener, ResultCallback3, CommentCallback {


    /**
     * onCommentCountChanged receives (newCount, mediaId) and calls this with the arguments
     * swapped, as (mediaId, newCount).
     */
    public interface CommentCountListener {
        void onCountChanged(int mediaId, int count);
    }

    interface CommentActionListener {
        void onCommentAction(CommentActionType action, int position);
    }

    private View rootLayout;

    private FrameLayout newestTabLayout, topPicksTabLayout;

    private TextView allCommentTab, topPicksTab, newestTab;

    private CustomScrollViewPager contentPager;

    private androidx.fragment.app.FragmentPagerAdapter pagerAdapter;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private ImageView userAvatar;

    private TextView inputHint;

    /**
     * Filled once by initLists, and the order sets the pager index. With media type code 1, index
     * 0 is top picks and index 1 is newest. With any other code, newest is the only page, at index
     * 0.
     */
    private ArrayList<Fragment> pages = new ArrayList<>();

    private CommentListFragment topPicksList = new CommentListFragment();

    private CommentListFragment newestList = new CommentListFragment();

    private CommentInputFragment inputDialog = new CommentInputFragment();

    private ReplyFragment replyFragment = new ReplyFragment();

    private CommentCountListener countListener;

    private ImageView closeButton;

    private int mediaType;

    private int mediaSubType;

    /**
     * -1 means no page chosen yet. setupPager turns a negative value into 0. onCommentsLoaded sets
     * 1 when top picks comes back empty. onMediaTypeChanged sets it back to -1 when the media type
     * changes.
     */
    private int aimPage = -1;

    /**
     * 1 gives the two-tab layout, and 12 gives the single all-comments tab with the selector
     * background.
     */
    private int mediaTypeCode = 1;

    /**
     * Set by readCommentId when it opens a reply, so the next onMediaTypeChanged leaves that reply
     * open. That call then clears it.
     */
    private boolean skipClose = false;
    /**
     * While this is set, needsLogin hides a visible reply and still goes on to super, once.
     */
    private boolean consumeBack = false;
    /**
     * Set from outside so that readCommentId does not open the reply. It is cleared when
     * readCommentId uses it.
     */
    private boolean suppressAutoShow = false;


    /**
     * Set when a reply is sent in onFailure(int, String). After a successful NEW_REPLY it is used
     * to reload that comment's replies, then set back to 0.
     */
    private int replyTargetId;

    /**
     * A missing or negative argument leaves aimPage as it is. For example, an argument of 1 makes
     * setupPager open the newest page.
     */
    private void readAimPage() {
        if (getArguments() != null) {
            int pageToUse = (new SafeBundle(getArguments())).getInt("aimPage", -1);
            if (pageToUse < 0) {
                return;
            }
            aimPage = pageToUse;
        }
    }

    /**
     * For a comment id above 0, builds a stub entity holding only that id and the tip flag, and
     * opens the reply fragment for it.
     */
    private void readCommentId() {
        if (getArguments() == null) {
            return;
        }
        int commentId = new SafeBundle(getArguments()).getInt("commentId", -1);
        if (commentId <= 0) {
            return;
        }
        CommendEntity commentEntity = new CommendEntity();
        commentEntity.setId(commentId);
        boolean showTip = true;
        commentEntity.setNeedShowTipFragment(true);
        // Example: with suppressAutoShow true nothing is shown, both flags below become false, and
        // suppressAutoShow is reset for the next call.
        if (!suppressAutoShow) {
            showReplyFragment(commentEntity);
        } else {
            showTip = false;
            suppressAutoShow = false;
        }
        // Both flags are true only when the reply was actually opened here.
        skipClose = showTip;
        consumeBack = showTip;
    }

    /**
     * The isEmpty guard keeps repeated handleIntent calls from adding pages twice. Each list's
     * callback tags its actions with list type 2 (top picks) or 1 (newest).
     */
    private void initLists() {
        if (pages.isEmpty()) {
            if (mediaTypeCode == 1) {
                pages.add(topPicksList);
            }
            pages.add(newestList);
            topPicksList.setCallback((action, position) ->
                    dispatchAction(2, action, position));
            newestList.setCallback((action, position) ->
                    dispatchAction(1, action, position));
        }
        if (presenter instanceof CommentProxyPresenter) {
            // The reply fragment shares this fragment's presenter.
            replyFragment.setPresenter(presenter);
        }
    }

    /**
     * When getArguments() is null, mediaTypeCode keeps its default of 1.
     */
    private void readMediaType() {
        if (getArguments() != null) {
            this.mediaTypeCode = (new SafeBundle(getArguments())).getInt("mediaType");
        }
    }

    /**
     * The adapter is made once and reused. The old page listener is removed before the new one is
     * added, so repeated calls do not stack listeners.
     */
    private void setupPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), this.pages);
        }
        // No more than two pages exist, so a limit of 3 keeps every page alive.
        this.contentPager.setOffscreenPageLimit(3);
        this.contentPager.setAdapter(pagerAdapter);
        contentPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                CommentFragment.this.onPageSelected(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        contentPager.addOnPageChangeListener(pageChangeListener);
        if (aimPage < 0) {
            aimPage = 0;
        }
        // ViewPager does not report onPageSelected when the item is already current, so the tab
        // state is set here directly.
        this.onPageSelected(aimPage);
        contentPager.setCurrentItem(aimPage);
    }

    /**
     * Draws the current account's avatar as a circle, with default_head as the placeholder. It
     * does nothing before initView has found the view.
     */
    private void loadUserAvatar() {
        if (userAvatar != null) {
            ImageLoader.loadCircleImage(getContext(), 
                    AccountManager.getInstance().getStateSnapshot().getAvatar(), R.drawable.default_head, userAvatar);
        }
    }

    private void updateBackground() {
        if (mediaTypeCode == 12) {
            ViewUtils.setBackground(rootLayout, ResourceUtils.getDrawable(R.drawable.short_comment_selector));
        } else {
            ViewUtils.setBackgroundColor(rootLayout, ResourceUtils.getColor(R.color.white));
        }
    }

    /**
     * Loading actions are handled first by handleListAction. Anything else goes to the presenter.
     * Example: an up-vote at position 3 calls likeComment(3, "add"). REPLY looks up the comment by
     * list type and position and opens it in the reply fragment.
     */
    private void dispatchAction(int listType, CommentActionType action, int position) {
        if (handleListAction(listType, action, position)) {
            return;
        }
        if (!(presenter instanceof CommentProxyPresenter)) {
            return;
        }
        if (action == CommentActionType.UP_VOTE) {
            presenter.likeComment(position, "add");
        } else if (action == CommentActionType.DOWN_VOTE) {
            presenter.likeComment(position, "del");
        } else if (action == CommentActionType.REPLY) {
            CommendEntity commentEntity = presenter.findComment(listType, position);
            showReplyFragment(commentEntity);
        } else if (action == CommentActionType.DELETE_COMMENT  || action == CommentActionType.DELETE_REPLY) {
            presenter.deleteComment(position);
        } else if (action == CommentActionType.REPORT) {
            presenter.reportComment(position,0);
        }
    }

    /**
     * This is ignored unless the user is logged in, inputDialog is not added and there is a
     * FragmentManager.
     * -1 as the target id is used for a top-level comment (list type 0).
     */
    private void showReplyInput(int listType, int targetCommentId, String hintText) {
        if (!(presenter instanceof CommentProxyPresenter)) {
            return;
        }
        if (isLoggedIn() && !inputDialog.isAdded() && getFragmentManager() != null) {
            // This fragment is set as the dialog's listener before each show.
            inputDialog.setListener(this);
            inputDialog.setCommentParams(listType, presenter.getSpeechId(), targetCommentId, -1, hintText);
            inputDialog.show(getFragmentManager(), "");
        }
    }

    /**
     * Returns true only when it handled the action. Any list type other than 2 is treated as
     * newest. For example, LOAD_MORE with list type 1 calls loadMoreNewest. INIT_LIST fills the
     * list from the presenter's current data and asks it to scroll to the top.
     */
    private boolean handleListAction(int listType, CommentActionType action, int position) {
        if (!(presenter instanceof CommentProxyPresenter)) {
            return false;
        }
        if (action == CommentActionType.INIT_LIST) {
            CommentListFragment targetList = (listType == 2) ? topPicksList : newestList;
            targetList.showComments(presenter.getCommentList(listType),
                    presenter.hasNextPage(listType), true);
            return true;
        } else if (action == CommentActionType.LOAD_MORE) {
            if (listType == 2) {
                presenter.loadMoreTopPicks();
            } else {
                presenter.loadMoreNewest();
            }
            return true;
        } else if (action == CommentActionType.REFRESH_LIST) {
            if (listType == 2) {
                presenter.refreshTopPicks();
            } else {
                presenter.refreshNewest();
            }
            return true;
        }
        return false;
    }

    /**
     * A null comment is ignored. The comment is set before the show, so a reused fragment shows
     * the new one. The fragment is added with the mediaType bundle only while it is not added;
     * afterwards it is only shown again.
     */
    private void showReplyFragment(CommendEntity comment) {
        if (comment == null) {
            return;
        }
        androidx.fragment.app.FragmentTransaction fm = getParentFragmentManager().beginTransaction();
        //指定动画
        fm.setTransition(4097);
        fm.setCustomAnimations(R.anim.fragment_from_bottom, R.anim.fragment_out_bottom);
        // The comment is set on every call, even when the fragment is already added.
        replyFragment.setComment(comment);
        if (!replyFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putInt("mediaType", mediaTypeCode);
            replyFragment.setArguments(bundle);
            // Added with this fragment's own container id, so the reply sits in the same container
            // as this fragment.
            fm.add(getId(), replyFragment);
        }
        fm.show(replyFragment);
        fm.commit();
    }

    /**
     * The mediaType and aimPage arguments are read in handleIntent.
     */
    public static CommentFragment newInstanceForMediaAndAim(int mediaType, int aimPage) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mediaType", mediaType);
        bundle.putInt("aimPage", aimPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A commentId above 0 makes handleIntent open the reply fragment for that comment.
     */
    public static CommentFragment newInstanceForComment(int mediaType, int commentId) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mediaType", mediaType);
        bundle.putInt("commentId", commentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CommentFragment newInstance(int mediaType) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mediaType", mediaType);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Acts only for media type code 1, and ignores an index outside the two tabs. Example: index 1
     * selects the newest tab and describes it as tab 2 of 2. Top picks is described as tab 1 of 2,
     * not selected.
     */
    private void onPageSelected(int index) {
        if (mediaTypeCode == 1) {
            FrameLayout[] layouts = new FrameLayout[]{topPicksTabLayout, newestTabLayout};
            TextView[] texts = new TextView[]{topPicksTab, newestTab};
            if (index < 0 || index >= layouts.length) {
                return;
            }
            int tabCount = layouts.length;
            for (int i = 0; i < tabCount; i++) {
                texts[i].setSelected(i == index);
                AccessibilityUtils.setTabContentDescWithState(layouts[i],
                        (i == index), texts[i].getText().toString(), i + 1, tabCount);
            }
        }
    }

    /**
     * nightMode is passed only to the input dialog; everything else is reloaded from resources.
     */
    private void applyTheme(boolean nightMode) {
        if (inputDialog != null) {
            this.inputDialog.setTheme(nightMode);
        }
        inputHint.setTextColor(ResourceUtils.getColor(R.color.content_tag));
        inputHint.setBackground(ResourceUtils.getDrawable(R.drawable.comment_edittext_bg));
        ColorStateList colors = topPicksTab.getContext().getColorStateList(R.color.selector_comment_list_type_tab);
        // Code 12 gives the single tab a fixed selected color. Otherwise both tabs get a color
        // state list, so their color follows the selected state set in onPageSelected.
        if (mediaTypeCode == 12) {
            allCommentTab.setTextColor(ResourceUtils.getColor(R.color.comment_list_type_selected));
        } else {
            topPicksTab.setTextColor(colors);
            newestTab.setTextColor(colors);
        }
        closeButton.setImageResource(R.drawable.series_video_detail_close);
        updateBackground();
        ViewUtils.setBackgroundColor(findView(R.id.viewDivider),
                ResourceUtils.getColor(R.color.comment_content_bottom_line));
    }

    /**
     * Only code 12 changes visibility; other codes keep the layout's own tab visibility.
     */
    private void updateTabVisibility() {
        if (mediaTypeCode == 12) {
            ViewUtils.setVisibility(allCommentTab, View.VISIBLE);
            ViewUtils.setVisibility(topPicksTab, View.GONE);
            ViewUtils.setVisibility(newestTab, View.GONE);
        }
    }

    private void dismissInput() {
        if (this.inputDialog != null && this.inputDialog.isVisible()) {
            this.inputDialog.dismiss();
        }
    }

    @Override
    public void onResult(int arg0, int arg1, String arg2) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected CommentProxyPresenter createPresenter() {
        // Attached and given this fragment as its view, so that the callbacks below receive its
        // results.
        CommentProxyPresenter p = new CommentProxyPresenter();
        p.attach(this);
        p.setView(this);
        return p;
    }

    /**
     * On failure the tips are logged and nothing else happens. On success the tips are logged at
     * the end.
     */
    @Override
    public void onCommentActionResult(CommentActionType actionType, boolean isSuccess, String tips) {
        if (!isSuccess) {
            logError(tips);
            return;
        }
        if (!(presenter instanceof CommentProxyPresenter)) {
            return;
        }
        if (actionType == CommentActionType.NEW_COMMENT || actionType == CommentActionType.NEW_REPLY) {
            if (inputDialog != null) {
                inputDialog.reset();
            }
            // A new comment resets the input, scrolls the newest list to the top, jumps to page 1
            // without animation, and reloads newest. A new reply reloads the replies of the stored
            // target, if there is one.
            if (actionType == CommentActionType.NEW_COMMENT) {
                newestList.markScrollToTop();
                contentPager.setCurrentItem(1, false);
                presenter.refreshNewest();
            } else if (replyTargetId > 0) {
                presenter.loadReplies(replyTargetId, 0);
                replyTargetId = 0;
            }
        } else if (actionType == CommentActionType.DELETE_COMMENT) {
            hideReplyFragment();
            presenter.refreshNewest();
            if (mediaTypeCode == 1) {
                presenter.refreshTopPicks();
            }
        }
        logError(tips);
    }

    @Override
    public void onCommentUpdated(int listType, CommendEntity updatedComment) {
        // List type 2 updates top picks; any other type updates newest.
        CommentListFragment targetList = (listType == 2) ? this.topPicksList : this.newestList;
        targetList.updateComment(updatedComment);
    }

    /**
     * The text is sent as a new top-level comment; listType is not used.
     */
    @Override
    public void onProgress(int listType, String text) {
        if (presenter != null && presenter instanceof CommentProxyPresenter) {
            presenter.sendComment(text);
        }
    }

    @Override
    public void onFailure(int targetId, final String text) {
        if (presenter != null) {
            if (presenter instanceof CommentProxyPresenter) {
                // Stored before sending, so a successful NEW_REPLY result knows which comment's
                // replies to reload.
                replyTargetId = targetId;
                presenter.sendReply(targetId, text);
            }
        }
    }

    @Override
    public void onCommentsLoaded(int listType, List<CommendEntity> comments, boolean hasMore, boolean shouldScrollToTop) {
        if (listType == 2) {
            topPicksList.showComments(comments, hasMore, shouldScrollToTop);
            // If no page was chosen and top picks is empty, aimPage becomes 1, so a later
            // setupPager call opens newest.
            if (aimPage < 0 && (comments == null || comments.isEmpty())) {
                aimPage = 1;
            }
        } else {
            newestList.showComments(comments, hasMore, shouldScrollToTop);
        }
    }

    @Override
    public void onCommentCountChanged(int newCount, int mediaId) {
        if (countListener != null) {
            countListener.onCountChanged(mediaId, newCount);
        }
    }

    public void setCountListener(CommentCountListener listener) {
        countListener = listener;
    }

    /**
     * handleIntent, applyTheme and onClick use these views. The fields stay null until this runs.
     */
    @Override
    public void initView() {
        rootLayout = findView(R.id.layoutPageRoot);
        newestTabLayout = findView(R.id.frameLayoutTheNewest);
        topPicksTabLayout = findView(R.id.frameLayoutTopPicks);
        allCommentTab = findView(R.id.tvAllComment);
        topPicksTab = findView(R.id.tvTopPicks);
        newestTab = findView(R.id.tvTheNewest);
        contentPager = (CustomScrollViewPager) findView(R.id.vpContent);
        userAvatar = findView(R.id.ivUser);
        inputHint = findView(R.id.tvContent);
        closeButton = findView(R.id.ivClose);
        newestTabLayout.setOnClickListener(this);
        topPicksTabLayout.setOnClickListener(this);
        inputHint.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * If the session token is not allowed to comment, only a tip is logged. Otherwise the input
     * opens once the real-name check passes, with list type 1, the comment's id as the target, and
     * a hint built from its nickname.
     */
    void requestReply(final CommendEntity comment) {
        if (!AccountUtils.isCommentAllowed(SessionManager.getInstance().getToken())) {
            logError(getString(R.string.tip_disallow_submit_comment));
            return;
        }
        AccountLoginGuard.addRealNameListener(() -> {
            String hint = getString(R.string.comment_reply_hint,
                    comment.getNickName());
            showReplyInput(1, comment.getId(), hint);
        });
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        readMediaType();
        readAimPage();
        initLists();
        setupPager();
        updateBackground();
        updateTabVisibility();
        loadUserAvatar();
        // The host may have told the talk before this fragment was added (its presenter was
        // made in onCreate): load that talk's comments now.
        if (mediaType != 0) {
            onMediaTypeChanged(mediaType, mediaSubType);
        }
        // Runs after onMediaTypeChanged so that call cannot hide the reply opened here. skipClose
        // then protects the reply from the next media change as well.
        readCommentId();
    }

    @Override
    public void onClick(View v) {
        // Tab frames select page 1 (newest) and page 0 (top picks). The input hint opens top-level
        // comment input after the same permission and real-name checks as requestReply. Close
        // sends code 257 with no data to the host.
        switch (v.getId()) {
            case R.id.frameLayoutTheNewest:
                this.contentPager.setCurrentItem(1);
                break;
            case R.id.frameLayoutTopPicks:
                this.contentPager.setCurrentItem(0);
                break;
            case R.id.tvContent:
                if (!AccountUtils.isCommentAllowed(SessionManager.getInstance().getToken())) {
                    logError(getString(R.string.tip_disallow_submit_comment));
                    return;
                }
                AccountLoginGuard.addRealNameListener(() -> showReplyInput(0, -1, ""));
                break;
            case R.id.ivClose:
                sendToHost(257, null);
                return;
            default:
                return;
        }

    }

    @Override
    public void onFailure(String tag, int toastId, Object data, String message) {
        super.onFailure(tag, toastId, data, message);
        // Only a toastId of 500 also logs the message; every failure goes to super first.
        if (toastId == 500) {
            logError(message);
        }
    }

    /**
     * Only like results are forwarded, and only while replyFragment is visible.
     */
    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        if (!replyFragment.isVisible()) {
            return;
        }
        if ("action_send_comment_like".equals(tag)) {
            replyFragment.onSuccess(tag, data);
        }
    }

    /**
     * When replyFragment is visible, the reply is hidden and true is returned unless consumeBack
     * was set. consumeBack is cleared on every call that reaches super, so it affects at most one
     * call.
     */
    @Override
    public boolean needsLogin() {
        if (replyFragment.isVisible()) {
            replyFragment.needsLogin();
            hideReplyFragment();
            if (!consumeBack) {
                return true;
            }
        }
        consumeBack = false;
        return super.needsLogin();
    }

    /**
     * An open reply is hidden unless skipClose is set; in that case the flag is used up instead.
     * The sub type is always stored.
     */
    public void onMediaTypeChanged(int mediaPageType, int mediaSubType) {
        if (replyFragment != null && replyFragment.isAdded()) {
            if (!skipClose ) {
                hideReplyFragment();
            } else {
                skipClose = false;
            }
        }
        this.mediaSubType = mediaSubType;
        // Only a new media type resets aimPage and scrolls both lists to the top. Calling again
        // with the same type still reloads the lists.
        if (mediaPageType != mediaType) {
            mediaType = mediaPageType;
            aimPage = -1;
            if (topPicksList != null) {
                topPicksList.markScrollToTop();
            }
            if (newestList != null) {
                newestList.markScrollToTop();
            }
        }
        if (presenter instanceof CommentProxyPresenter) {
            presenter.setSpeechInfo(mediaPageType, mediaSubType);
            // Top picks is reloaded only for sub type 1; newest is always reloaded.
            if (mediaSubType == 1) {
                presenter.refreshTopPicks();
            }
            presenter.refreshNewest();
        }
    }

    /**
     * Each time this fragment becomes visible, any open reply and input are closed.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        this.hideReplyFragment();
        this.dismissInput();
    }

    @Override
    public void onNightMode() {
        super.onNightMode();
        this.applyTheme(true);
    }

    @Override
    public void onDayMode() {
        super.onDayMode();
        this.applyTheme(false);
    }

    /**
     * The avatar is reloaded so it matches the new account state.
     */
    @Override
    protected void onLoginStateChanged(boolean loggedIn) {
        super.onLoginStateChanged(loggedIn);
        loadUserAvatar();
    }

    /**
     * Has effect only if called before readCommentId runs in handleIntent, and it applies once.
     */
    public void setSuppressAutoShow(boolean suppress) {
        suppressAutoShow = suppress;
    }

    /**
     * Uses the same animations as showReplyFragment and commits even when there is nothing to
     * hide.
     */
    public void hideReplyFragment() {
        androidx.fragment.app.FragmentTransaction fm = getParentFragmentManager().beginTransaction();
        fm.setTransition(4097);
        fm.setCustomAnimations(R.anim.fragment_from_bottom, R.anim.fragment_out_bottom);
        if(replyFragment !=null){
            fm.hide(replyFragment);
        }
        fm.commit();
    }
}
