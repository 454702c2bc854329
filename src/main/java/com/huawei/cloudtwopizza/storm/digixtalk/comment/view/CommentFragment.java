/*
 * Shows a pageable list of comments for one source and handles posting, replying, liking, deleting
 * and reporting through a CommentPresenter. The host sets sourceId and commentType before loading.
 * createContentView binds the views, creates the presenter and registers with EventBus, and
 * onDestroyView undoes the binding and the registration. loadPage asks the presenter for a page,
 * and onSuccess sorts each result by its action name. Results either bind list data, report a send
 * status through onSendResult, or flip the pending like saved in upvotedPosition. Events 12, 13
 * and 14 from elsewhere patch a row, update like state or reload. Actions that need a login go
 * through LoginCallback, which holds the fragment weakly.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.view;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.manager.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.adapter.CommentAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommentListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.discussion.presenter.CommentPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.discussion.view.CommentActionView;
import com.huawei.cloudtwopizza.storm.digixtalk.discussion.view.CommentListView;
import com.huawei.cloudtwopizza.storm.digixtalk.discussion.widget.CommentMenuPopup;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.entity.HmsLoginResult;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.login.HmsAccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.login.HmsLoginCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.login.HmsLoginError;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import unnamed.AppContext;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Supplies the base list with its recycler view, refresh layout, adapter, event names and page
 * loading, and receives presenter results as both the list view and the action view.
 */
public class CommentFragment extends BaseListFragment<CommendEntity>
		implements CommentListView, CommentActionView
{
    /**
     * These fields are filled by CommentFragment_ViewBinding when initViews binds the layout and
     * are set back to null by unbind, so they can be used only between createContentView and
     * onDestroyView.
     */
    RecyclerView mRvCommentList;

    LinearLayout mLlHint;

    ImageView mIvUser;

    SwipeRefreshLayout mSfRefresh;

    Unbinder unbinder;

    private CommentAdapter adapter;

    /**
     * One dialog instance is created per fragment and reused for every reply; showReplyDialog will
     * not show it again while it is still added.
     */
    private CommentInputFragment inputFragment = new CommentInputFragment();

    private CommentPresenter presenter;

    private List<String> actionList = new ArrayList<>(2);

    /**
     * sourceId and commentType are passed with every list request, and commentType is also passed
     * with every reply, so both must be set before the first load.
     */
    private int sourceId;

    private int commentType;

    /**
     * Holds the adapter position of the comment whose like request is pending. onLikeClick sets it
     * and updateUpvote uses it and resets it to -1, so a like success with nothing pending changes
     * no row.
     */
    private int upvotedPosition = -1;

    @Override
    public RecyclerView getRecyclerView()
    {
        return mRvCommentList;
    }

    @Nullable
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout()
    {
        return mSfRefresh;
    }

    @NonNull
    @Override
    public List<String> getEventNames()
    {
        return actionList;
    }

    @Override
    public CommonAdapter<CommendEntity> createAdapter()
    {
        // The adapter is kept in a field because loadPage, updateUpvote and the event handlers
        // read its data directly.
        adapter = new CommentAdapter(this.getContext());
        adapter.setItemClickListener(new CommentItemClickListener(this));
        return adapter;
    }
    
    @Override
    public void onAdapterBound()
    {
        // Shows the empty-list hint when the adapter holds no data; before createAdapter has run
        // it does nothing.
        if(adapter != null)
        {
            if(adapter.getDataList().isEmpty())
            {
                mLlHint.setVisibility(View.VISIBLE);
            }
            else
            {
                mLlHint.setVisibility(View.GONE);
            }
        }
    }
    
    public void setSourceId(int id)
    {
        this.sourceId = id;
    }

    public void setCommentType(int type)
    {
        this.commentType = type;
    }
    
    /**
     * Page 0 asks for cursor 0. A later page passes the id of the last loaded comment: if the last
     * item has id 80, the request carries 80. If a later page finds the list empty, it falls back
     * to 0. The method returns early until createAdapter has run, because the cursor comes from
     * adapter data.
     */
    @Override
    public void loadPage(int page)
    {
        if(adapter == null)
        {
            return;
        }
        if(page == 0)
        {
            presenter.getCommentList(commentType, sourceId, 0);
        }
        else
        {
            if(adapter.getDataList().size() > 0)
            {
                CommendEntity last = adapter.getItem(adapter.getDataList().size() - 1);
                presenter.getCommentList(commentType, sourceId, last.getId());
            }
            else
            {
                presenter.getCommentList(commentType, sourceId, 0);
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded with request code 100, the code LoginCallback.startIntent uses
        // to launch the sign-in intent.
        HmsAccountManager.getInstance().onActivityResult(requestCode, 100, resultCode, data);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // This undoes the bind and the register in createContentView; a recreated view registers
        // again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(@NonNull final EventBusEntity busEntity)
    {
        // Runs on the main thread because every branch touches the adapter. Code 12 merges server
        // data into one row, 13 sets the like count and state, 14 reloads the list, and any other
        // code is ignored.
        switch(busEntity.getWhat())
        {
            case 12:
                updateReplyItem(busEntity);
                break;
            case 13:
                updateLikeState(busEntity);
                break;
            case 14:
                refreshData();
                break;
            default:break;
        }
    }
    @Override
    public void onSuccess(String action, Object response)
    {
        super.onSuccess(action, response);
        // When a page holds at least one comment, event 11 is posted with the total count and the
        // page is bound. An empty or unparsable result clears the list and posts a count of 0 only
        // on page 0, so an empty later page leaves the loaded items in place.
        if("action_get_comment_info".equals(action))
        {
            CommentListEntity entity = presenter.getParser().parse(response, CommentListEntity.class);
            if(entity != null && entity.getCommentList().size() > 0)
            {
                EventBusEntity eventEntity = new EventBusEntity(11);
                eventEntity.setArg1(entity.getCommentCount());
                EventBus.getDefault().post(eventEntity);
                bindData(entity.getCommentList(), entity.isHasNextPage());
            }
            else if(getPage() == 0)
            {
                EventBusEntity eventEntity = new EventBusEntity(11);
                eventEntity.setArg1(0);
                EventBus.getDefault().post(eventEntity);
                bindData(new ArrayList<>(0), false);
            }
        }
        else if("action_send_comment".equals(action))
        {
            // Comment and reply results are parsed as a status string, and the boolean tells
            // onSendResult which success toast to show.
            String result = presenter.getParser().parse(response, String.class);
            onSendResult(true,result);
        }
        else if("action_send_reply".equals(action))
        {
            String result = presenter.getParser().parse(response, String.class);
            onSendResult(false,result);
        }
        else if("action_send_comment_like".equals(action))
        {
            // The like response carries no state, so the local flag and count of the pending row
            // are flipped instead.
            updateUpvote();
        }
        else if ("action_del_comment".equals(action))
        {
            // Reloads from the first page so that the deleted comment leaves the list.
            refreshData();
            showShortToast(getString(R.string.comment_deleted));
        }
        else if ("action_send_report".equals(action))
        {
            showShortToast(getString(R.string.report_success));
        }
    }

    /**
     * Both clickable views are wired here by CommentFragment_ViewBinding. For the first id, a
     * missing login result stops after isMinorMode; otherwise the login check runs and
     * ViewClickLoginCallback gets the outcome. The close button acts only when the host is a
     * VideoPlayActivity.
     */
    public void onViewClicked(View view)
    {
        switch(view.getId())
        {
            case 2131297323:
                HmsLoginResult result =  AccountManager.getInstance().getLoginResult();
                if(result == null)
                {
                   isMinorMode();
                   return;
                }
                HmsAccountManager.getInstance().checkLogin(result.getSocialUid(),new LoginCallback(this, new ViewClickLoginCallback(this)));
                break;
            case R.id.iv_close_comment:
                if (getActivity() != null && getActivity() instanceof VideoPlayActivity)
                {
                    ((VideoPlayActivity) getActivity()).closeCommentPanel();
                }
                break;
            default:break;
        }
    }
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_list_layout, container, false);

        initViews(view);

        // Registering after initViews means events arrive only once the fields are bound;
        // onDestroyView removes this registration.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initViews(View view)
    {
        // Must run before anything reads mRvCommentList or mIvUser; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRvCommentList.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = mRvCommentList.getItemAnimator();
        // Turning off change animations keeps a row from cross-fading each time notifyItemChanged
        // redraws a like count.
        if (itemAnimator instanceof SimpleItemAnimator)
        {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // A new presenter is made for each created view, so presenter stays null until the first
        // createContentView; onLikeComment checks for that.
        presenter = new CommentPresenter(this);
        actionList.add("action_get_comment_info");
        loadAvatar();
    }

    private void loadAvatar()
    {
        // Without an account or a bound image view, the current image is left as it is; the
        // default drawable serves as the placeholder while the avatar loads.
        AccountEntity account = AccountManager.getInstance().getAccount();

        if (account != null && mIvUser != null)
        {
            ImageLoader.loadImage(getContext(),  account.getAvatar(), R.drawable.comment_user_default, mIvUser);
        }
    }

    // 点赞更新成功后更新点赞状态
    private void updateUpvote()
    {
        // Flips the liked flag and moves the count by one: liked with 5 becomes not liked with 4,
        // and not liked with 5 becomes liked with 6. The position is then cleared, so a repeated
        // success does not flip the row back.
        if(upvotedPosition != -1 && adapter != null)
        {
            CommendEntity entity  = adapter.getItem(upvotedPosition);
            boolean isLiked = entity.isUpvote();
            int count = entity.getUpvoteCount();
            if(isLiked)
            {
                entity.setUpvoteCount(count - 1);
            }
            else
            {
                entity.setUpvoteCount(count + 1);
            }
            entity.setUpvote(!isLiked);

            adapter.notifyItemChanged(upvotedPosition);
            // The load-more wrapper is notified too, so the row it shows is redrawn.
            getLoadMoreAdapter().notifyItemChanged(upvotedPosition);

            upvotedPosition = -1;
        }
    }

    private void showPopupMenu(@NonNull View anchor, CommendEntity comment)
    {
        AccountEntity account = AccountManager.getInstance().getAccount();
        // The current account is passed as fetched and may be null.
        CommentMenuPopup popup = new CommentMenuPopup(getContext(), comment, null , this, account);
        popup.show(anchor);
    }

    private void onSendResult(boolean isComment, String result)
    {
        // Status "1" means success: the input closes, a toast shows, the list scrolls to the top
        // and page 0 reloads so the new entry appears. Statuses "2" and "3" only show a toast, and
        // any other value is just logged.
        if("1".equals(result))
        {
            if(inputFragment == null)
            {
                return;
            }
            inputFragment.dismissInput();
            if(isComment)
            {
                showShortToast(getString(R.string.comment_success));
            }
            else
            {
                showShortToast(getString(R.string.reply_success));
            }
            mRvCommentList.smoothScrollToPosition(0);
            // 评论成功刷新列表
            refreshData();
        }
        else if("2".equals(result))
        {
            showShortToast(getString(R.string.comment_not_safe));
        }
        else if("3".equals(result))
        {
            showShortToast(getString(R.string.comment_banned));
        }
        else
        {
            Logger2.getInstance().warn("CommentFragment","");
        }
    }

    private void showReplyDialog(int replyType, int relativeId, String userId)
    {
        if(!isMinorMode())
        {
            return;
        }
        // Skips when the dialog is already added or no fragment manager is available, so repeated
        // taps cannot add it twice.
        if(inputFragment.isAdded() || getFragmentManager() == null)
        {
            return;
        }
        inputFragment.setInputListener(this);
        inputFragment.setReplyParams(replyType,sourceId, relativeId,-1, userId);
        inputFragment.show(getFragmentManager(), "");
    }

    @Override
    public void onCommentLiked(int position, int commentId)
    {
        presenter.reportComment(position, commentId);
    }

    @Override
    public void onLikeComment(int position, int commentId)
    {
        if(presenter == null)
        {
            return;
        }
        presenter.deleteComment(position, commentId);
    }

    @Override
    public void onReplySent(int position, int relativeId, String id) {

    }

    @Override
    public void onSendComment(int position, String id) {
        presenter.sendComment(position, id);
    }

    @Override
    public void onSendReply(int position, String id) {
        presenter.sendReply(commentType, position, id);
    }

    /**
     * Wraps an inner callback and holds the fragment only weakly, so a slow login does not keep a
     * destroyed fragment alive. Errors pass straight through even after the fragment is gone. A
     * failed check is retried with signIn, so the inner callback hears only success or errors.
     */
    static class LoginCallback implements HmsLoginCallback
    {
        WeakReference<CommentFragment> fragmentRef;
        HmsLoginCallback callback;
        LoginCallback(CommentFragment f, HmsLoginCallback c)
        {
            fragmentRef = new WeakReference<>(f);
            callback = c;
        }

        @Override
        public void onLoginError(HmsLoginError loginError) {
            callback.onLoginError(loginError);
        }

        @Override
        public void onLoginResult(boolean logined) {
            CommentFragment fragment = fragmentRef.get();
            if(fragment == null)
            {
                return;
            }
            if(logined)
            {
                callback.onLoginResult(true);
            }
            else
            {
                HmsLoginResult result = AccountManager.getInstance().getLoginResult();
                if(result != null)
                {
                    // Passing this wrapper back into signIn sends the retry result to
                    // onLoginResult again, and a success there reaches the inner callback.
                    HmsAccountManager.getInstance().signIn(result.getSocialUid(), this);
                }
            }
        }

        @Override
        public void startIntent(Intent intent)
        {
            CommentFragment fragment = fragmentRef.get();
            if(intent != null && fragment != null)
            {
                try
                {
                    // Request code 100 matches the code that onActivityResult forwards to the
                    // account manager.
                    fragment.startActivityForResult(intent, 100);
                }
                catch(ActivityNotFoundException e)
                {
                    Logger2.getInstance().error("CommentFragment", "getIntentResult", e);
                }
            }
        }
    }

    /**
     * Without a stored login result nothing happens; otherwise the login check runs first, and
     * MoreClickLoginCallback receives the clicked comment.
     */
    private void onMoreClick(Object object)
    {
        if(object instanceof CommendEntity)
        {
            CommendEntity commendEntity = (CommendEntity) object;
            HmsLoginResult result = AccountManager.getInstance().getLoginResult();
            if (result == null)
            {
                return;
            }
            else
            {
                HmsAccountManager.getInstance().checkLogin(result.getSocialUid(),new LoginCallback(this, new MoreClickLoginCallback(this, commendEntity)));
            }
        }
    }

    private void onLikeClick(int position,Object object)
    {
        if(object instanceof CommendEntity)
        {
            // The position is saved before the request so that updateUpvote knows which row to
            // flip; a second tap before the success arrives overwrites it. The action is "del"
            // when the comment is already liked and "add" otherwise.
            this.upvotedPosition = position;
            CommendEntity commendEntity = (CommendEntity) object;
            String action = commendEntity.isUpvote() ? "del" : "add";
            presenter.upvoteComment(commendEntity.getId(), action);
        }
    }

    private void onReplyListClick(int position,Object object)
    {
        if(object instanceof CommendEntity)
        {
            if(getActivity() == null || !(getActivity() instanceof VideoPlayActivity))
            {
                return;
            }
            CommendEntity entity = (CommendEntity) object;
            // The list's commentType is stamped on the entity before it goes to the reply panel
            // together with its row position.
            entity.setType(commentType);
            ((VideoPlayActivity)getActivity()).showReplyPanel(entity, position);
        }
    }

    private void updateReplyItem(@NonNull final EventBusEntity busEntity)
    {
        // The range check drops stale positions: with 5 items, arg1 of 5 or -1 is rejected. Only
        // the replies, like count, like flag and reply count are copied from the parsed object;
        // the rest of the row is kept.
        if(adapter == null || getLoadMoreAdapter() == null || presenter == null || busEntity.getArg1() < 0 || busEntity.getArg1() >= adapter.getItemCount())
        {
            return;
        }
        int position = busEntity.getArg1();
        CommendEntity entity = adapter.getItem(position);
        CommendEntity update = presenter.getParser().parse(busEntity.getObj(), CommendEntity.class);
        entity.setReplyList(update.getReplyList());

        entity.setUpvoteCount(update.getUpvoteCount());
        entity.setUpvote(update.isUpvote());
        entity.setReplyCount(update.getReplyCount());

        adapter.notifyDataSetChanged();
        getLoadMoreAdapter().notifyDataSetChanged();
    }

    private void updateLikeState(@NonNull final EventBusEntity busEntity)
    {
        if(adapter == null || getLoadMoreAdapter() == null || presenter == null || busEntity.getArg1() < 0 || busEntity.getArg1() >= adapter.getItemCount())
        {
            return;
        }
        int position = busEntity.getArg1();
        CommendEntity entity = adapter.getItem(position);
        int count = busEntity.getArg2();
        // The flag follows the direction of the count change: current 7 and new 8 means liked,
        // current 7 and new 6 means not liked. Equal counts keep the flag and only log.
        if(entity.getUpvoteCount() > count)
        {
            entity.setUpvote(false);
        }
        else if(entity.getUpvoteCount() < count)
        {
            entity.setUpvote(true);
        }
        else
        {
            Logger2.getInstance().info("CommentFragment", "Event:12 like count equals!");
        }

        entity.setUpvoteCount(count);

        adapter.notifyDataSetChanged();
        getLoadMoreAdapter().notifyDataSetChanged();
    }

    @Override
    public void showDefaultAvatar() {
        if (mIvUser != null) {
            mIvUser.setImageResource(R.drawable.comment_user_default);
        }
    }

    @Override
    public void copyToClipboard(String clipText) {
        // Null or empty text returns with no toast and no clipboard change.
        if (TextUtils.isEmpty(clipText))
        {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) AppContext.getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", clipText);
        clipboard.setPrimaryClip(clip);

        showShortToast(getString(R.string.copy_success));
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onAccountChanged(@Nullable AccountEntity account)
    {
        loadAvatar();
    }


}
