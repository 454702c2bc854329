/*
 * Shows a non-cancelable, full-screen dialog where the user types a code of at least six
 * characters. Tapping the hint text swaps it for the edit field and toggles the soft keyboard. A
 * text watcher then switches currentState and the confirm icon as the length crosses six. Confirm
 * reaches the ExerciseConfirmListener only in the submit state, and quit calls its cancel method
 * before dismissing. Layout, text colour and icon set depend on whether a MainActivity context
 * built the dialog.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import unnamed.ToastUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.callback.ExerciseConfirmListener;
import com.huawei.cloudtwopizza.storm.digixtalk.main.view.MainActivity;

import java.util.Locale;

/**
 * Dialog for entering and confirming an exercise code.
 */
public class ExerciseDialog extends Dialog implements View.OnClickListener {

    /**
     * Confirm taps are ignored in this state; it is also the starting state, since currentState
     * begins at 0.
     */
    private static final int GRAY_STATUS = 0;

    /**
     * Set once the entered text has six or more characters; only then can a confirm tap reach the
     * listener.
     */
    private static final int SUBMIT_STATUS = 1;

    private TextView hintIv;

    private EditText dialogEt;

    private ImageView confirmIv;

    private int currentState;

    /**
     * May stay null; confirm taps then do nothing and quit only dismisses.
     */
    private ExerciseConfirmListener mConfirmOnClickListener;

    public ExerciseDialog(Context context) {
        super(context, R.style.VoiceMsgEditDialog);
        init(context);
    }

    private void init(Context context) {
        // Decided once here and captured by the text watcher below, so the layout and icon pair
        // (confirm/confirm_selected versus orange/yellow rectangles) stay consistent for the
        // dialog's life.
        boolean isMain = context instanceof MainActivity;
        if (isMain) {
            setContentView(R.layout.dialog_community_exercise);
        } else {
            setContentView(R.layout.dialog_community_activity_exercise);
        }
        // Back key and outside taps won't close the dialog; the quit icon is the in-dialog way
        // out.
        setCancelable(false);
        hintIv = findViewById(R.id.dialog_hint_iv);
        // The 6 filled into the hint matches the minimum code length checked in the watcher and in
        // onClick.
        String hint = String.format(Locale.ROOT, getContext().getString(R.string.community_exercise_code_hint), 6);
        hintIv.setText(hint);
        dialogEt = findViewById(R.id.dialog_et);
        if (!isMain) {
            dialogEt.setTextColor(context.getColor(R.color.themeColor));
        }

        confirmIv = findViewById(R.id.dialog_confirm_iv);

        ImageView quitIv = findViewById(R.id.dialog_quit_iv);

        // Hint, quit and confirm all route to onClick, which tells them apart by view id.
        hintIv.setOnClickListener(this);
        quitIv.setOnClickListener(this);
        confirmIv.setOnClickListener(this);

        dialogEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Example: typing "12345" keeps the gray state and default icon. The sixth
                // character switches to SUBMIT_STATUS with the highlighted icon, and deleting one
                // character reverts both.
                if (!TextUtils.isEmpty(str) && str.length() >= 6) {
                    setConfirmIvRes(isMain);
                    currentState = SUBMIT_STATUS;
                } else {
                    if (!isMain) {
                        Drawable drawable = getContext().getDrawable(R.drawable.ic_achieve_rect_orange);
                        ImageLoader.loadDrawable(getContext(), drawable, R.drawable.ic_achieve_rect_orange, confirmIv);
                    } else {
                        Drawable drawable2 = getContext().getDrawable(R.drawable.ic_achieve_confirm);
                        ImageLoader.loadDrawable(getContext(), drawable2, R.drawable.ic_achieve_confirm, confirmIv);
                    }
                    currentState = GRAY_STATUS;
                }
            }
        });
    }

    /**
     * Loads the highlighted confirm icon: the yellow rectangle outside MainActivity, the selected
     * confirm icon inside it.
     */
    private void setConfirmIvRes(boolean isMain) {
        if (!isMain) {
            Drawable drawable = getContext().getDrawable(R.drawable.ic_achieve_rect_yellow);
            ImageLoader.loadDrawable(getContext(), drawable, R.drawable.ic_achieve_rect_yellow, confirmIv);
        } else {
            Drawable drawable = getContext().getDrawable(R.drawable.ic_achieve_confirm_selected);
            ImageLoader.loadDrawable(getContext(), drawable, R.drawable.ic_achieve_confirm_selected, confirmIv);
        }
    }

    private void showInputMethod() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility, so if the keyboard is already showing
        // this call hides it.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Makes the edit field focusable before requesting focus, since requestFocus has no
            // effect on a view that can't take focus.
            case R.id.dialog_hint_iv:
                hintIv.setVisibility(View.GONE);
                dialogEt.setVisibility(View.VISIBLE);
                dialogEt.setFocusable(true);
                dialogEt.setFocusableInTouchMode(true);
                dialogEt.requestFocus();
                dialogEt.findFocus();
                showInputMethod();
                break;
            case R.id.dialog_confirm_iv:
                // Checks run in order: no listener, gray state, empty text, then fewer than six
                // characters; each one stops before onConfirm.
                if (mConfirmOnClickListener == null) {
                    return;
                }
                if (currentState == GRAY_STATUS) {
                    return;
                }
                if (currentState == SUBMIT_STATUS) {
                    Editable editable = dialogEt.getText();
                    if (editable == null) {
                        return;
                    }
                    String exerciseCode = editable.toString();
                    if (TextUtils.isEmpty(exerciseCode)) {
                        return;
                    }
                    // Only this length failure shows a toast; the earlier exits are silent.
                    if (exerciseCode.toCharArray().length < 6) {
                        ToastUtils.showToast(getContext().getString(R.string.community_exercise_enter_correct));
                        return;
                    }
                    // Passes the EditText along with its text so the listener can act on the field
                    // itself.
                    mConfirmOnClickListener.onConfirm(dialogEt, editable.toString());
                }
                break;
            case R.id.dialog_quit_iv:
                // The listener is told first, then the dialog dismisses whether or not a listener
                // was set.
                if (mConfirmOnClickListener != null) {
                    mConfirmOnClickListener.cancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setConfirmOnClickListener(ExerciseConfirmListener l) {
        this.mConfirmOnClickListener = l;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(). It sets the window to match its parent in both directions and
        // clears the decor view's padding so the layout reaches the window edges.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        }
    }
}
