/*
 * An EditText that tells a listener when Back is pressed before the input method handles it, for
 * example while the soft keyboard is open. It returns false, so the input method and normal
 * handling still receive the key.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class KeyBackEditText extends AppCompatEditText {
    private KeyBackListener mKeyBackListenerlistener;

    public KeyBackEditText(Context context) {
        super(context);
    }

    public KeyBackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The key action is not checked, so the listener runs for both the down and the up event
        // of a Back press.
        if (KeyEvent.KEYCODE_BACK == keyCode && null != mKeyBackListenerlistener) {
            mKeyBackListenerlistener.onKeyBackPreIme();
        }
        return false;
    }

    public void setKeyBackListener(KeyBackListener listener) {
        mKeyBackListenerlistener = listener;
    }

    public interface KeyBackListener {
        /**
         * KeyBack点击
         */
        void onKeyBackPreIme();
    }
}
