/*
 * Small two-button popup for a comment or for a reply to it. The start button passes the text on,
 * and the end button reads delete for the user's own item and report otherwise. The constructor
 * decides ownership once by comparing the logged-in user id with the author id, inflates the
 * layout and sizes the window. Clicks then route through clickListener to GestureCallback methods
 * and dismiss the window. A reply is in play only when both the comment and reply entities are
 * non-null. showAbove positions the window over an anchor, and applyTheme switches between light
 * and dark styling.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;

public class CommentPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private GestureCallback callback;
    private CommendEntity commentEntity;
    private ReplyEntity replyEntity;
    /**
     * Set only at construction, so a later login or logout does not change which action the end
     * button performs.
     */
    private boolean isOwn;
    private ImageView bgImage;
    private TextView startView;
    private TextView endView;

    public CommentPopupWindow(Context context, CommendEntity mCommentEntity,
                              ReplyEntity replyEntity, GestureCallback mCallback) {
        callback = mCallback;
        commentEntity = mCommentEntity;
        this.replyEntity = replyEntity;

        if (AccountLoginGuard.isLoggedIn()) {
            LoginState info = AccountManager.getInstance().getStateSnapshot();
            if (isReply()) {
                // Author ids are ints, so they are turned into strings before being compared with
                // the session's user id.
                isOwn = StringUtils.equalsSafe(info.getUserId(), Integer.toString(replyEntity.getUserId()));
            } else if (mCommentEntity != null) {
                isOwn = StringUtils.equalsSafe(info.getUserId(), Integer.toString(mCommentEntity.getUserId()));
            }
        } else {
            isOwn = false;
        }


        View rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_comment_laout, null, false);
        bgImage = rootView.findViewById(R.id.v_bg);
        startView = rootView.findViewById(R.id.tv_start);
        endView = rootView.findViewById(R.id.tv_end);

        // 设置文本
        endView.setText(context.getString(isOwn ? R.string.delete : R.string.comment_report));
        // 设置监听
        startView.setOnClickListener(clickListener);
        // clickListener is a field initializer, which runs before this constructor body, so it is
        // already set when attached here.
        endView.setOnClickListener(clickListener);
        // 设置布局
        setOnDismissListener(this);
        setContentView(rootView);
        // The window is 124 by 42 dp, converted to pixels for the current screen density.
        int popupWidth = DensityUtils.dpToPx(context, 124.0F);
        int popupHeight = DensityUtils.dpToPx(context, 42.0F);
        setWidth(popupWidth);
        setHeight(popupHeight);
        // 透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(false);
    }

    @Override
    public void onDismiss() {
    }

    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            // Every action needs the parent comment, so without it a click does nothing and the
            // window stays open.
            if (commentEntity == null) {
                return;
            }

            if (callback == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_start:
                    if (isReply()) {
                        callback.onMessage(replyEntity.getContent());
                    } else {
                        callback.onMessage(commentEntity.getContent());
                    }
                    break;
                case R.id.tv_end:
                    // Without login or network, the window closes without invoking any callback.
                    if (!AccountLoginGuard.checkLoginOrNetwork()) {
                        dismiss();
                        return;
                    }
                    handleEndAction();
                    break;
                default:
                    // Clicks on any other view neither call back nor dismiss.
                    return;
            }
            dismiss();
        }
    };

    private boolean isReply() {
        return commentEntity != null && replyEntity != null;
    }

    private void handleEndAction() {
        // An own reply goes to onStateChanged2 with the reply id, and an own comment goes to
        // onRangeChanged with its type and id. Someone else's item goes to onPositionChanged with
        // the comment id and the reply id, using 0 for a top-level comment.
        if (isOwn) {
            if (isReply()) {
                callback.onStateChanged2(replyEntity.getId());
            } else {
                callback.onRangeChanged(commentEntity.getType(), commentEntity.getId());
            }
        } else {
            if (isReply()) {
                callback.onPositionChanged(commentEntity.getId(), replyEntity.getId());
            } else {
                callback.onPositionChanged(commentEntity.getId(), 0);
            }
        }
    }

    public void showAbove(View anchor) {
        // 计算x偏移，使popup居中于锚点
        int xOffset = anchor.getWidth() / 2 - getWidth() / 2;
        // 设置y偏移，使popup显示在锚点上方
        int yOffset = -getHeight() - anchor.getHeight();

        // The x offset is negative when the popup is wider than the anchor: a 300 px anchor and a
        // 372 px popup give 150 - 186 = -36, which lines up both centers. showAsDropDown starts
        // below the anchor's bottom edge, so moving up by the popup height plus the anchor height
        // puts the popup's bottom on the anchor's top.
        showAsDropDown(anchor, xOffset, yOffset);
    }

    /**
     * Swaps the background image and both text colors. Each view is null-checked because
     * findViewById may not have found it.
     */
    public void applyTheme(boolean isDarkTheme) {
        if (isDarkTheme) {
            if (bgImage != null) {
                bgImage.setImageResource(R.drawable.small_pop_window_dark);
            }
            if (startView != null) {
                startView.setTextColor(ResourceUtils.getColor(R.color.white_99));
            }
            if (endView != null) {
                endView.setTextColor(ResourceUtils.getColor(R.color.white_99));
            }
        } else {
            if (bgImage != null) {
                bgImage.setImageResource(R.drawable.small_pop_window);
            }
            if (startView != null) {
                startView.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
            }
            if (endView != null) {
                endView.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
            }
        }
    }
}
