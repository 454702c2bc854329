/*
 * Shows the replies under a comment and lets the user answer one of them. Page loads come in
 * through onResult and reach the presenter only when it is an InteractiveProxyPresenter. A long
 * press checks comment permission and then waits for the real-name listener. It then opens one
 * shared input dialog. Results come back through onSuccess and onFailure, where the
 * "action_send_reply_reply" outcome chooses a toast or an error tip.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.adapter.CommentReplyAdapter2;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.CommentReplyEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.InteractiveProxyPresenter;

import unnamed.AccountUtils;
import unnamed.CastUtils;
import unnamed.CommentInputFragment;
import unnamed.LogManager;
import unnamed.ResourceUtils;
import unnamed.ResultCallback3;
import unnamed.SessionManager;
import unnamed.ToastUtils;

public class CommentReplyFragment extends ReplyListFragment implements ResultCallback3 {
    /**
     * One dialog instance serves the whole fragment, and it is reset only when the send result is
     * "1".
     */
    private CommentInputFragment replyDialog = new CommentInputFragment();

    @Override
    protected int getListType() {
        return 0;
    }

    @Override
    protected CommonAdapter createAdapter() {
        return new CommentReplyAdapter2(requireContext(), this);
    }

    @Override
    public void onResult(int pageIndex, int pageCount, String extra) {
        // Requests for any other presenter kind are dropped quietly, so no page loads and no error
        // is shown.
        if (presenter == null || !(presenter instanceof InteractiveProxyPresenter)) {
            return;
        }
        presenter.loadCommentReplies(pageIndex,pageCount,extra);
    }

    @Override
    public void onFailure(int pageIndex, String extra) {
        // No request fail message tip
    }

    @Override
    public void onFailure(String methodName, int pageIndex, Object extra, String msg) {
        super.onFailure(methodName, pageIndex, extra, msg);
        // Only send-reply failures get extra handling here, and every other method is left to the
        // base class. A 403 in the int argument shows the same disallowed-comment tip as the long
        // press.
        if("action_send_reply_reply".equals(methodName)) {
            // reply comment error handler
            if(pageIndex == 403) {
                logError(getString(R.string.tip_disallow_submit_comment));
            }
        }
    }

    @Override
    public void onProgress(int pageIndex, String extra) {
        // Nothing to do for the moment.
    }

    @Override
    public void onItemLongClick(CommentReplyEntity entity) {
        // Permission is checked from the current session token first, so a user who may not
        // comment sees the tip and never reaches the real-name step.
        if(!AccountUtils.isCommentAllowed(SessionManager.getInstance().getToken())) {
            logError(getString(R.string.tip_disallow_submit_comment));
            return;
        }
        // The dialog opens only when AccountLoginGuard invokes this callback, not straight away.
        AccountLoginGuard.addRealNameListener(() -> showReplyDialog(entity));
    }

    private void showReplyDialog(CommentReplyEntity entity) {
        if(!isLoggedIn()) {
            return;
        }
        // getFragmentManager() is needed to show the dialog below, so a null value aborts.
        if(replyDialog.isAdded() || getFragmentManager() == null) {
            return;
        }

        // We show reply dialog
        String hint = getString(R.string.comment_reply_hint, entity.getUserInfo().getNickName());
        replyDialog.setListener((ResultCallback3) this);
        // The dialog gets the video id, the root comment id and the answered comment's id, with a
        // hint naming that comment's author, and it reports back to this fragment.
        replyDialog.setCommentParams(2,
                entity.getVideoId(),
                entity.getRootCommentId(),
                entity.getReplyCommentInfo().getReplayId(),
                hint);
        replyDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onSuccess(String methodName, Object successType) {
        super.onSuccess(methodName, successType);
        if ("action_send_reply_reply".equals(methodName)) {
            String result = CastUtils.cast(successType, String.class);

            int resId;
            // Result codes map to toasts: "1" means success, "2" means pending check and "3" means
            // refused. Any other value, such as "0", only logs and shows no toast.
            if ("1".equals(result)) {
                // output success message
                if (replyDialog != null) {
                    replyDialog.reset();
                }
                resId = R.string.comment_reply_success;
            } else if ("2".equals(result)) {
                // output need manual check
                resId = R.string.comment_need_check;
            } else if ("3".equals(result)) {
                // output content refused
                resId = R.string.content_refuse_hint;
            } else {
                LogManager.verbose("reply", "result null match");
                return;
            }
            ToastUtils.showShortToast(ResourceUtils.getStringById(resId));
        }
    }
}
