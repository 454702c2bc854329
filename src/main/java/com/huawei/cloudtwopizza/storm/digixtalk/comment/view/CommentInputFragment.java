/*
 * Shows a borderless dialog with one comment input and hands the trimmed text to a
 * CommentActionView, choosing the call by a configured comment type. Callers call configure and
 * setListener before the view is created; onCreateView binds the views, wires the click,
 * text-change and back-key handlers, then schedules the keyboard and a layout check. The layout
 * check reads the input's line count after a post and switches between a compact row and a taller
 * layout with the character-count view shown. commentText and skipRestore are shared by configure,
 * clearInput, submitComment and onViewStateRestored, and decide whether earlier text is put back
 * when the view is rebuilt.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.digixtalk.action.callback.CommentActionView;
import com.huawei.cloudtwopizza.storm.digixtalk.base.listener.ItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ViewUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.KeyBackEditText;
import com.huawei.cloudtwopizza.storm.foundation.app.AppContext;
import com.huawei.cloudtwopizza.storm.foundation.http.NetworkUtil;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import com.huawei.cloudtwopizza.storm.foundation.util.DensityUtils;

/**
 * The comment InputFragment
 *
 */
public class CommentInputFragment extends DialogFragment {
    private static final String TAG = "CommentInputFragment";

    /**
     * Set by CommentInputFragment_ViewBinding when bound and set back to null on unbind, so these
     * view fields are null outside onCreateView to onDestroyView.
     */
    RelativeLayout mRlAddCommentFrag;

    KeyBackEditText mEtCommentInput;

    TextView mTvCommentInputCharNum;

    ImageView mIvCommentSubmitImage;

    /**
     * Kept so onDestroyView can clear the view fields; it is null until the first onCreateView.
     */
    Unbinder unbinder;

    /**
     * Cleared in onDestroyView, so after that a submit reaches no listener until setListener is
     * called again.
     */
    private CommentActionView listener;

    /**
     * Filled by configure and applied in onCreateView, so configure has to run before the view is
     * created for the hint to show.
     */
    private String hint;

    // The cached input text, restored when the view state is restored.
    String commentText = "";

    // Should skip to restore the cached input text.
    private boolean skipRestore = false;

    // The comment type, 0: submit to the target
    // 1: submit to an item
    // 2: submit to a sub item
    private int commentType;

    /**
     * Together with commentType, compared in configure to detect a new target; all start at zero.
     */
    private int targetId;
    private int itemId;
    private int subId;

    /**
     * Fetched from the application context when the fragment is constructed; isKeyboardActive
     * still checks it for null.
     */
    private InputMethodManager inputMethodManager = (InputMethodManager) AppContext
            .get().getSystemService(Context.INPUT_METHOD_SERVICE);

    /**
     * Built with a reference to this fragment and attached to the input in onCreateView.
     */
    private TextWatcher textWatcher = new InputTextWatcher(this);

    /**
     * One listener shared by the background layout and the submit image.
     */
    private ItemClickListener clickListener = new FragmentClickListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment only honours setStyle before its dialog is created, which is why it is
        // set here in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, 2131821268);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        View root = inflater.inflate(2131493139, container, false);
        // Must come before any use of the view fields below, which stay null until bound.
        unbinder = ButterKnife.bind(this, root);

        mRlAddCommentFrag.setOnClickListener(clickListener);
        mIvCommentSubmitImage.setOnClickListener(clickListener);

        // Focus is taken before showKeyboardDelayed so the input method has a focused view to open
        // on.
        mEtCommentInput.requestFocus();
        mEtCommentInput.addTextChangedListener(textWatcher);
        // Back only hides and dismisses when the dialog is visible and the keyboard is active for
        // the input; otherwise the callback does nothing.
        mEtCommentInput.setKeyBackListener(() -> {
            if (isVisible() && isKeyboardActive()) {
                hideKeyboard();
                dismiss();
            }
        });

        mEtCommentInput.setHint(hint);

        updateSubmitState();
        showKeyboardDelayed();

        applyStatusBarColor();

        // Line count is only valid after layout, so the check is posted rather than run now.
        scheduleLineCheck();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The text may have changed while paused, so the submit state and layout are checked
        // again.
        updateSubmitState();
        scheduleLineCheck();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (mEtCommentInput != null) {
            // Runs after super has restored the input's own saved text and overrides it.
            // skipRestore blocks one restore: clearInput sets it true, and the next call here
            // empties the input and resets it to false.
            if (!TextUtils.isEmpty(commentText) && !skipRestore) {
                mEtCommentInput.setText(commentText);
                moveCursorToEnd();
            } else {
                skipRestore = false;
                commentText = "";
                mEtCommentInput.setText("");
            }
        }
    }

    private void applyStatusBarColor() {
        // Skipped when the dialog has no window or the fragment has no context.
        if (getDialog().getWindow() != null && getContext() != null) {
            getDialog().getWindow().setStatusBarColor(
                    getContext().getColor(2131099729));
        }
    }

    private void applyLineLayout(int numLines) {
        // Example: an empty input lays out to 1 line, or 0 before layout, and gets the compact
        // layout; typing onto a second line gives 2 and switches to the tall layout with the
        // counter visible.
        if (numLines >= 2) {
            mTvCommentInputCharNum.setVisibility(View.VISIBLE);
            layoutWrapContent(mEtCommentInput);
            layoutSubmitBottom(mIvCommentSubmitImage);
        } else {
            mTvCommentInputCharNum.setVisibility(View.GONE);
            layoutMultiLine(mEtCommentInput);
            layoutSubmitCentered(mIvCommentSubmitImage);
        }
    }

    /**
     * Fixes the input at 36dp high with no top margin for the compact single-row state.
     */
    private void layoutMultiLine(KeyBackEditText etCommentInput) {

        LinearLayout.LayoutParams layoutParams =
                ViewUtils.getLayoutParams(etCommentInput, LinearLayout.LayoutParams.class);

        if (layoutParams != null) {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtils.dpToPx(AppContext.get(), 36f);

            layoutParams.topMargin = 0;
        }
        ViewUtils.setLayoutParams(etCommentInput, layoutParams);

        // setSingleLine(false) resets the line limit, so setMaxLines(4) has to follow it; the
        // check skips both when 4 is already set.
        if (etCommentInput.getMaxLines() != 4) {

            etCommentInput.setSingleLine(false);
            etCommentInput.setMaxLines(4);
        }
    }

    /**
     * Lets the input grow with its text up to 4 lines, with an 8dp top margin.
     */
    private void layoutWrapContent(KeyBackEditText etCommentInput) {

        LinearLayout.LayoutParams layoutParams =
                ViewUtils.getLayoutParams(etCommentInput, LinearLayout.LayoutParams.class);

        if (layoutParams != null) {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin = DensityUtils.dpToPx(AppContext.get(), 8f);
        }
        ViewUtils.setLayoutParams(etCommentInput, layoutParams);

        if (etCommentInput.getMaxLines() != 4) {

            etCommentInput.setSingleLine(false);
            etCommentInput.setMaxLines(4);
        }
    }

    /**
     * Pins the submit image to the bottom with a 15dp bottom margin, a start margin of 0 and a
     * 16dp end margin.
     */
    private void layoutSubmitBottom(ImageView ivCommentSubmitImage) {

        LinearLayout.LayoutParams layoutParams =
                ViewUtils.getLayoutParams(ivCommentSubmitImage, LinearLayout.LayoutParams.class);

        if (layoutParams != null) {
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = DensityUtils.dpToPx(AppContext.get(), 15f);

            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(DensityUtils.dpToPx(AppContext.get(), 16f));
        }
        ViewUtils.setLayoutParams(ivCommentSubmitImage, layoutParams);
    }

    /**
     * Centres the submit image vertically and drops the bottom margin; the start margin is left as
     * it is.
     */
    private void layoutSubmitCentered(ImageView ivCommentSubmitImage) {

        LinearLayout.LayoutParams layoutParams =
                ViewUtils.getLayoutParams(ivCommentSubmitImage, LinearLayout.LayoutParams.class);

        if (layoutParams != null) {
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.bottomMargin = 0;

            layoutParams.setMarginEnd(DensityUtils.dpToPx(AppContext.get(), 16f));
        }
        ViewUtils.setLayoutParams(ivCommentSubmitImage, layoutParams);
    }

    /**
     * The posted task runs on the UI thread after pending layout, so getLineCount reflects the
     * current text; nothing is scheduled while unbound.
     */
    final void scheduleLineCheck() {

        if (mEtCommentInput != null) {

            mEtCommentInput.post(() -> applyLineLayout(mEtCommentInput.getLineCount()));
        }
    }

    private void moveCursorToEnd() {
        if (mEtCommentInput != null && mEtCommentInput.getText() != null) {
            // Puts the caret after the last character; a restored "hello" gives setSelection(5).
            int length = mEtCommentInput.getText().toString().length();
            mEtCommentInput.setSelection(length);
        }
    }

    private void showKeyboardDelayed() {

        // The request waits 100 ms and then only proceeds if the input method is active for this
        // input.
        mEtCommentInput.postDelayed(() -> {
            if (isKeyboardActive()) {
                inputMethodManager.showSoftInput(mEtCommentInput, 0);
            }
        }, 100L);
    }

    /**
     * Hides the soft keyboard if it is active for the input.
     */
    final void hideKeyboard() {
        if (isKeyboardActive()) {
            inputMethodManager.hideSoftInputFromWindow(mEtCommentInput
                    .getApplicationWindowToken(), 0);
        }
    }

    private boolean isKeyboardActive() {
        // True only when the manager exists, the input is bound and the input method is active for
        // that input.
        return inputMethodManager != null
                && mEtCommentInput != null
                && inputMethodManager.isActive(mEtCommentInput);
    }

    final void updateSubmitState() {
        if (mEtCommentInput == null) {
            return;
        }

        // Whitespace-only text such as "   " trims to length 0 and disables submit; a null
        // Editable falls to the else branch and enables it.
        if (mEtCommentInput.getText() != null
                && mEtCommentInput.getText().toString().trim().length() == 0) {

            mIvCommentSubmitImage.setEnabled(false);
        } else {
            mIvCommentSubmitImage.setEnabled(true);
        }
    }

    /**
     * Configure the input fragment
     *
     * @param commentType The comment type
     * @param targetId The target id
     * @param itemId The item id
     * @param subId The sub item id
     * @param commentHint The comment hint
     */
    public void configure(int commentType, int targetId, int itemId, int subId, String commentHint) {
        if (TextUtils.isEmpty(commentHint)) {
            this.hint = AppContext.get().getString(2131755183);
        } else {
            this.hint = commentHint;
        }

        // Any change of type or id drops the cached text and sets skipRestore, so the next
        // view-state restore starts empty. Example: configure(1, 5, 7, 0, …) after configure(1, 5,
        // 3, 0, …) differs in itemId.
        if (this.commentType != commentType || this.targetId != targetId || this.itemId != itemId
                || this.subId != subId) {

            commentText = "";
            skipRestore = true;
        }

        // Stored only after the comparison, so the comparison sees the previous values.
        this.commentType = commentType;
        this.targetId = targetId;
        this.itemId = itemId;
        this.subId = subId;
    }

    /**
     * Set the related listener.
     *
     * @param listener The listener which will be notified of the submitted comment.
     */
    public void setListener(CommentActionView listener) {
        this.listener = listener;
    }

    final void submitComment() {
        Logger2.get().info(TAG, "submitComment");

        if (mEtCommentInput.getText() == null) {
            return;
        }

        String newText = mEtCommentInput.getText().toString().trim();
        if (TextUtils.isEmpty(newText)) {
            Logger2.get().warn(TAG, "comment is empty");
            return;
        }

        // A network type of 0 is treated as offline: a toast is shown and submit is re-enabled,
        // and the method returns without dismissing, so the typed text stays.
        if (NetworkUtil.getNetworkType() == 0) {
            Logger2.get().error(TAG, "Network is not connected");
            Toast.makeText(getContext(), getString(2131755643),
                    Toast.LENGTH_SHORT).show();

            if (mIvCommentSubmitImage != null) {
                mIvCommentSubmitImage.setEnabled(true);
            }
            return;
        }

        // The trimmed text is cached before delivery.
        commentText = newText;

        if (listener != null) {
            // Type 2 passes itemId as well as subId. An unknown type sends nothing but still hides
            // the keyboard and dismisses.
            switch (commentType) {
                case 0:
                    // submit to targetId
                    listener.submitToTarget(targetId, commentText);
                    break;
                case 1:
                    // submit to itemId
                    listener.submitToItem(itemId, commentText);
                    break;
                case 2:
                    // submit sub comment to subId
                    listener.submitToSubItem(itemId, subId, commentText);
                    break;
                default:
                    break;
            }
        }

        // The keyboard is hidden before dismiss while the input and its window token are still
        // available.
        hideKeyboard();
        dismiss();
    }
    /**
     * Only affects the next view-state restore, which then empties the input; the text currently
     * shown is not touched.
     */
    public void clearInput() {
        skipRestore = true;
        commentText = "";
    }

}
