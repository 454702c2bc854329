/*
 * Presents a dialog where the user types a comment, then checks it and hands it to a
 * ResultCallback3; setCommentParams and setListener supply the target and callback and belong
 * before the dialog is shown. As text changes, the watcher stores it in commentText and enables
 * the submit image only for non-blank input. After layout it also switches between a fixed-height
 * single-line field and a growing field of up to four lines, with the counter shown and the submit
 * image pinned to the bottom. Submitting rejects blank text, a lost network and illegal text
 * before dispatching by commentType and dismissing.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.KeyBackEditText;

/**
 * commentText carries the draft between shows, and needsReset decides whether onActivityCreated
 * restores it or wipes it.
 */
public class CommentInputFragment extends androidx.fragment.app.DialogFragment {
    private RelativeLayout addCommentsLayout;
    private LinearLayout commentArea;
    private KeyBackEditText commentInput;
    private LinearLayout submitLayout;
    private TextView charCountView;
    private ImageView submitImage;
    /**
     * Looked up when the fragment object is built and may be null; both keyboard helpers reach it
     * only after isKeyboardActive has checked it.
     */
    private InputMethodManager inputMethodManager = SystemUtils2.getAppSystemService("input_method", InputMethodManager.class);
    /**
     * Holds the latest text from the watcher, or the trimmed text once submit passes the empty and
     * network checks; an empty string means there is no draft to restore.
     */
    private String commentText = "";
    private ResultCallback3 listener;
    private String hintText;
    private boolean needsReset = false;
    /**
     * targetId, commentType, parentId and subId come together from setCommentParams, and a change
     * in any one of them clears the draft.
     */
    private int targetId;
    private int commentType;
    private int parentId;
    private int subId;

    private TextWatcher textWatcher = new TextWatcher() {
        CharSequence beforeText;

        @Override
        public void afterTextChanged(Editable editable) {
            CommentInputFragment.this.refreshImageSubmitState();
            CommentInputFragment.this.checkInputLayoutHeight();
            if (editable != null) {
                CommentInputFragment.this.commentText = editable.toString();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            this.beforeText = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (CommentInputFragment.this.charCountView != null && this.beforeText != null) {
                String format = CommentInputFragment.this.getString(R.string.comments_input_num);
                // The counter receives the captured sequence's length and the fixed value 140 as
                // its format arguments.
                CommentInputFragment.this.charCountView.setText(StringUtils.formatSafe(format, new Object[]{Integer.valueOf(this.beforeText.length()), Integer.valueOf(140)}));
            }
        }
    };

    /**
     * Tapping the outer layout closes the dialog. The submit image is disabled before
     * submitComment runs so a second tap cannot send twice. Within submitComment only the
     * no-network path re-enables it; otherwise it stays disabled until a text change calls
     * refreshImageSubmitState or the dialog closes.
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View view) {
            if (view.getId() == R.id.rl_add_comments_frag) {
                CommentInputFragment.this.hideKeyboard();
                CommentInputFragment.this.dismiss();
            } else if (view.getId() == R.id.iv_comment_submit_image) {
                CommentInputFragment.this.submitImage.setEnabled(false);
                CommentInputFragment.this.submitComment();
            }
        }
    };

    /**
     * Multi-line layout: match-parent width (-1), wrap-content height (-2) so the field grows with
     * its text, and an 8 dp top margin.
     */
    private void expandInput(KeyBackEditText keyBackEditText) {
        LinearLayout.LayoutParams layoutParams = ViewUtils.getLayoutParams(keyBackEditText, LinearLayout.LayoutParams.class);
        if (layoutParams != null) {
            layoutParams.width = -1;
            layoutParams.height = -2;
            layoutParams.topMargin = DensityUtils.dpToPx(AppContext.getContext(), 8.0f);
        }
        ViewUtils.setLayoutParams(keyBackEditText, layoutParams);
        // Expand and collapse both apply the same four-line cap, so once it is set this check only
        // skips redundant calls.
        if (keyBackEditText.getMaxLines() != 4) {
            keyBackEditText.setSingleLine(false);
            keyBackEditText.setMaxLines(4);
        }
    }

    /**
     * Single-line layout: a fixed 36 dp height, no top margin, still full width.
     */
    private void collapseInput(KeyBackEditText keyBackEditText) {
        LinearLayout.LayoutParams layoutParams = ViewUtils.getLayoutParams(keyBackEditText, LinearLayout.LayoutParams.class);
        if (layoutParams != null) {
            layoutParams.width = -1;
            layoutParams.height = DensityUtils.dpToPx(AppContext.getContext(), 36.0f);
            layoutParams.topMargin = 0;
        }
        ViewUtils.setLayoutParams(keyBackEditText, layoutParams);
        if (keyBackEditText.getMaxLines() != 4) {
            keyBackEditText.setSingleLine(false);
            keyBackEditText.setMaxLines(4);
        }
    }

    private void alignSubmitToBottom(ImageView imageView) {
        LinearLayout.LayoutParams layoutParams = ViewUtils.getLayoutParams(imageView, LinearLayout.LayoutParams.class);
        if (layoutParams != null) {
            // 80 is Gravity.BOTTOM, keeping the submit image at the foot of a tall field, 15 dp
            // above the bottom.
            layoutParams.gravity = 80;
            layoutParams.bottomMargin = DensityUtils.dpToPx(AppContext.getContext(), 15.0f);
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(DensityUtils.dpToPx(AppContext.getContext(), 16.0f));
        }
        ViewUtils.setLayoutParams(imageView, layoutParams);
    }

    private void centerSubmitVertically(ImageView imageView) {
        LinearLayout.LayoutParams layoutParams = ViewUtils.getLayoutParams(imageView, LinearLayout.LayoutParams.class);
        if (layoutParams != null) {
            layoutParams.gravity = 16;
            layoutParams.bottomMargin = 0;
            layoutParams.setMarginEnd(DensityUtils.dpToPx(AppContext.getContext(), 16.0f));
        }
        ViewUtils.setLayoutParams(imageView, layoutParams);
    }

    private void initViews(View view) {
        this.addCommentsLayout = (RelativeLayout) view.findViewById(R.id.rl_add_comments_frag);
        this.commentInput = (KeyBackEditText) view.findViewById(R.id.et_comment_input);
        this.charCountView = (TextView) view.findViewById(R.id.tv_comment_input_char_num);
        this.submitImage = (ImageView) view.findViewById(R.id.iv_comment_submit_image);
        this.submitLayout = (LinearLayout) view.findViewById(R.id.ll_comment_submit);
        this.commentArea = (LinearLayout) view.findViewById(R.id.ll_comment_area);
    }

    /**
     * Posted so that getLineCount reflects the layout after the latest change. Two or more lines
     * expand the field, show the counter and pin submit to the bottom; zero or one line collapses
     * the field and hides the counter. Example: text wrapping onto a second line gives lineCount
     * 2, so the expanded layout is used. The runnable assumes charCountView and submitImage are
     * already bound.
     */
    private void checkInputLayoutHeight() {
        if (this.commentInput != null) {
            this.commentInput.post(() -> {
                int lineCount = CommentInputFragment.this.commentInput.getLineCount();
                if (lineCount >= 2) {
                    CommentInputFragment.this.charCountView.setVisibility(View.VISIBLE);
                    CommentInputFragment.this.expandInput(CommentInputFragment.this.commentInput);
                    CommentInputFragment.this.alignSubmitToBottom(CommentInputFragment.this.submitImage);
                    return;
                }
                CommentInputFragment.this.charCountView.setVisibility(View.GONE);
                CommentInputFragment.this.collapseInput(CommentInputFragment.this.commentInput);
                CommentInputFragment.this.centerSubmitVertically(CommentInputFragment.this.submitImage);
            });
        }
    }

    private void hideKeyboard() {
        if (isKeyboardActive()) {
            inputMethodManager.hideSoftInputFromWindow(commentInput.getApplicationWindowToken(), 0);
        }
    }

    /**
     * True only when the manager exists, the field is bound and the manager reports the field as
     * its active input target.
     */
    private boolean isKeyboardActive() {
        if (this.inputMethodManager == null || this.commentInput == null || !this.inputMethodManager.isActive(this.commentInput)) {
            return false;
        }
        return true;
    }

    /**
     * Example: a restored draft of 5 characters puts the caret at index 5, after the last
     * character.
     */
    private void moveCursorToEnd() {
        if (this.commentInput != null && this.commentInput.getText() != null) {
            int length = this.commentInput.getText().toString().length();
            this.commentInput.setSelection(length);
        }
    }

    private void applyStatusBarColor() {
        // Skipped when the dialog has no window or the fragment has no context; requireDialog
        // itself throws if no dialog exists.
        if (!(requireDialog().getWindow() == null || getContext() == null)) {
            requireDialog().getWindow().setStatusBarColor(getContext().getColor(R.color.black_33));
        }
    }

    /**
     * The image is enabled for any text with a non-whitespace character and for a null Editable.
     * Only empty or whitespace-only text disables it; for example, "  " trims to length 0.
     */
    private void refreshImageSubmitState() {
        if (this.commentInput != null) {
            if (this.commentInput.getText() == null || this.commentInput.getText().toString().trim().length() != 0) {
                this.submitImage.setEnabled(true);
            } else {
                this.submitImage.setEnabled(false);
            }
        }
    }

    private void showKeyboardDelayed() {
        // Runs 100 ms after the focus request in onCreateView. The keyboard is shown only if the manager
        // already treats commentInput as the active input target.
        this.commentInput.postDelayed(() -> {
            if (isKeyboardActive()) {
                inputMethodManager.showSoftInput(commentInput, 0);
            }
        }, 100);
    }

    /**
     * Outcome by case: a null Editable returns at once, and blank trimmed text is only logged.
     * With no network a toast is shown and submit is re-enabled. Illegal text gets a toast and the
     * dialog stays open. Otherwise the text goes to the callback and the dialog closes.
     */
    private void submitComment() {
        LogManager.info("CommentInputFragment", "submitComment");
        if (this.commentInput.getText() == null) {
            return;
        }
        String text = this.commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            LogManager.debug("CommentInputFragment", "comment is empty");
        } else if (NetworkUtil.getNetworkType() == -1) {
            LogManager.warn("CommentInputFragment", "Network is not connected");
            ToastUtils.showShortToast(getString(R.string.net_error_reminder));
            if (this.submitImage != null) {
                this.submitImage.setEnabled(true);
            }
        } else {
            // Stored before the illegal-text check, so rejected text stays behind as the trimmed
            // draft.
            this.commentText = text;
            if (PercentFormatter.containsIllegalText(text)) {
                ToastUtils.showShortToast(R.string.cant_input_illegal_text);
                return;
            }
            if (this.listener != null) {
                // Type 0 sends targetId to onProgress, 1 sends parentId to onFailure, and 2 sends
                // parentId and subId to onResult; any other type sends nothing.
                switch (this.commentType) {
                    case 0:
                        this.listener.onProgress(this.targetId, this.commentText);
                        break;
                    case 1:
                        this.listener.onFailure(this.parentId, this.commentText);
                        break;
                    case 2:
                        this.listener.onResult(this.parentId, this.subId, this.commentText);
                        break;
                }
            }
            // Reached whenever dispatch runs, even with no listener or an unmatched type, so the
            // dialog still closes.
            hideKeyboard();
            dismiss();
        }
    }

    private void applyTheme(boolean darkMode) {
        if (this.submitLayout != null) {
            // Only the submit bar background depends on darkMode.
            this.submitLayout.setBackgroundColor(ResourceUtils.getColor(darkMode ? R.color.black : R.color.white_no_change));
        }
        if (this.commentArea != null) {
            this.commentArea.setBackground(ResourceUtils.getDrawable(R.drawable.comment_edittext_bg));
        }
        if (this.submitImage != null) {
            this.submitImage.setImageResource(R.drawable.selector_comment_submit_image);
        }
        if (this.commentInput != null) {
            this.commentInput.setHintTextColor(ResourceUtils.getColor(R.color.content_tag));
            this.commentInput.setTextColor(ResourceUtils.getColor(R.color.black_E6));
        }
        if (this.charCountView != null) {
            this.charCountView.setTextColor(ResourceUtils.getColor(R.color.black_E6));
        }
    }

    /**
     * Because the listener is cleared here, setListener must be called again before the next show
     * that should deliver a result.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.listener = null;
    }

    /**
     * Re-syncs submit state and layout with whatever text the field now holds, including a draft
     * restored in onActivityCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshImageSubmitState();
        checkInputLayoutHeight();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_input_layout, viewGroup, false);
        initViews(inflate);
        this.addCommentsLayout.setOnClickListener(this.clickListener);
        this.submitImage.setOnClickListener(this.clickListener);
        this.commentInput.requestFocus();
        this.commentInput.addTextChangedListener(this.textWatcher);
        // Back from the field closes the composer only while it is visible and the keyboard is
        // active.
        this.commentInput.setKeyBackListener(() -> {
            if (isVisible() && isKeyboardActive()) {
                CommentInputFragment.this.hideKeyboard();
                CommentInputFragment.this.dismiss();
            }
        });
        this.commentInput.setHint(this.hintText);
        refreshImageSubmitState();
        showKeyboardDelayed();
        applyStatusBarColor();
        checkInputLayoutHeight();
        return inflate;
    }

    public CommentInputFragment() {
    }

    /**
     * A blank hint falls back to the default string resource. The draft is cleared and needsReset
     * set when the type or any id differs from the previous values. For example, moving from
     * parentId 5 to 7 drops the draft, while repeating the same call keeps it.
     */
    public void setCommentParams(int commentType, int targetId, int parentId, int subId, String hint) {
        this.hintText = TextUtils.isEmpty(hint) ? ResourceUtils.getStringById(R.string.comment_text_input_hint) : hint;
        if (this.commentType != commentType || this.targetId != targetId || this.parentId != parentId || this.subId != subId) {
            this.commentText = "";
            this.needsReset = true;
        }
        this.commentType = commentType;
        this.targetId = targetId;
        this.parentId = parentId;
        this.subId = subId;
    }

    public void setListener(ResultCallback3 resultCallback3) {
        this.listener = resultCallback3;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, combined with the detailCommentDialog theme.
        setStyle(2, R.style.detailCommentDialog);
    }

    /**
     * Runs after onCreateView, so the field exists here. A non-empty draft is restored with the
     * caret at its end unless needsReset is set; in that case the flag is consumed and the field
     * emptied. setText also fires the watcher, which writes the same value back into commentText.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (this.commentInput != null) {
            if (!TextUtils.isEmpty(this.commentText) && !this.needsReset) {
                this.commentInput.setText(this.commentText);
                moveCursorToEnd();
            } else {
                this.needsReset = false;
                this.commentText = "";
                this.commentInput.setText("");
            }
        }
    }

    public void reset() {
        // Takes effect at the next onActivityCreated, which then empties the field.
        this.needsReset = true;
        this.commentText = "";
    }

    /**
     * Applied at once to the bound views and not stored, so a call made before onCreateView has no
     * effect.
     */
    public void setTheme(boolean darkMode) {
        applyTheme(darkMode);
    }
}
