/*
 * Holds the contents of an alert dialog for whichever code shows it. Title and message are fixed
 * at construction. Button texts and click listeners can be set afterwards in any order through the
 * chained setters, and are read back through the accessor methods.
 */
package com.huawei.cloudtwopizza.storm.foundation.widget;

import android.view.View;

/**
 * What an alert dialog shows: title, message, the two button texts and their click actions. A
 * null text means the dialog's default. Setters return this for chaining.
 */
public class AlertTemple {
    /**
     * Null when built with the message-only constructor.
     */
    private final CharSequence title;
    private final CharSequence message;
    /**
     * Null until its setter is called, as are the other three button fields below.
     */
    private CharSequence positiveText;
    private CharSequence negativeText;
    private View.OnClickListener positiveClick;
    private View.OnClickListener negativeClick;

    /**
     * Message-only alert; the title is left null.
     */
    public AlertTemple(CharSequence message) {
        this(null, message);
    }

    public AlertTemple(CharSequence title, CharSequence message) {
        this.title = title;
        this.message = message;
    }

    public AlertTemple setPositiveText(CharSequence positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public AlertTemple setNegativeText(CharSequence negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public AlertTemple setPositiveClick(View.OnClickListener positiveClick) {
        this.positiveClick = positiveClick;
        return this;
    }

    public AlertTemple setNegativeClick(View.OnClickListener negativeClick) {
        this.negativeClick = negativeClick;
        return this;
    }

    public CharSequence title() {
        return title;
    }

    public CharSequence message() {
        return message;
    }

    public CharSequence positiveText() {
        return positiveText;
    }

    public CharSequence negativeText() {
        return negativeText;
    }

    public View.OnClickListener onPositiveClick() {
        return positiveClick;
    }

    /**
     * Returns the listener given to setNegativeClick, or null if none was set.
     */
    public View.OnClickListener onNegtiveClick() {
        return negativeClick;
    }
}
