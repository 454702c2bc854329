package com.huawei.cloudtwopizza.storm.digixtalk.exercise.callback;

import android.widget.EditText;

/**
 * Listener of ExerciseDialog: a confirmed exercise code, or the dialog closed.
 */
public interface ExerciseConfirmListener {
    /**
     * The user confirmed a code of at least 6 characters.
     *
     * @param editText the input field
     * @param exerciseCode the entered code
     */
    void onConfirm(EditText editText, String exerciseCode);

    /**
     * The user closed the dialog.
     */
    void cancel();
}
