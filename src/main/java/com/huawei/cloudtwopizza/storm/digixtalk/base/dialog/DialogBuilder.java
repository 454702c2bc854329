package com.huawei.cloudtwopizza.storm.digixtalk.base.dialog;

import unnamed.TextStyle;

/**
 * TextStyle of a CommonDialog under the names of the dialog's parts: the title, the message, the
 * positive (right) button and the negative (left) button.
 */
public class DialogBuilder extends TextStyle {
    public void setTitle(String title) {
        setPrimaryText(title);
    }

    public void setMessage(String message) {
        setSecondaryText(message);
    }

    public void setContent(String content) {
        setSecondaryText(content);
    }

    public void setPositiveText(String text) {
        setTertiaryText(text);
    }

    public void setButtonText(String text) {
        setTertiaryText(text);
    }

    public void setNegativeText(String text) {
        setActionText(text);
    }

    public void setPositiveColor(int color) {
        setPrimaryColor(color);
    }

    public void setNegativeColor(int color) {
        setSecondaryColor(color);
    }
}
