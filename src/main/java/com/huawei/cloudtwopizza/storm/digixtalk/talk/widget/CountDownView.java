/*
 * Counts down to a deadline, redrawing the remaining time every second with each digit enlarged,
 * bold and tinted for the light or dark theme. startCountDown owns the single CountDownTimer and
 * reports to the caller's callback on each tick in the last two minutes and at the finish.
 * Detaching from the window cancels the timer.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;

import unnamed.DarkModeUtils;
import unnamed.DensityUtils;

public class CountDownView extends AppCompatTextView {
    private CountDownTimer timer;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CountDownView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Styles the one character at index with a 23sp size, a colour chosen by dark mode and bold;
     * the spans are exclusive at both ends so text inserted beside them does not inherit them.
     */
    private SpannableString styleDigit(Context context, SpannableString spannableString, int index) {
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 23.0f)), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(DarkModeUtils.isDarkMode() ? new ForegroundColorSpan(context.getColor(R.color.white_DB)) : new ForegroundColorSpan(context.getColor(R.color.black_E6)), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public interface CountDownCallback {
        void onFinish();

        default void onAlmostFinished() {
        }
    }

    /**
     * Counts down in 1000 ms steps; the callback must not be null, since both timer methods call
     * it without a check.
     */
    public void startCountDown(long millisInFuture, final CountDownCallback countDownCallback) {
        // A new countdown replaces the running one.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millisInFuture, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String formatDayHourMinuteSecond = AppDateUtil.formatDayHourMinuteSecond(millisUntilFinished);
                SpannableString spannableString = new SpannableString(formatDayHourMinuteSecond);
                // Each character is tested alone, so for text such as "12:30" the four digits are
                // styled and the colon keeps the view's own style.
                for (int i = 0; i < spannableString.length(); i++) {
                    String valueOf = String.valueOf(spannableString.charAt(i));
                    if (!TextUtils.isEmpty(valueOf) && "0123456789".contains(valueOf)) {
                        CountDownView.this.styleDigit(CountDownView.this.getContext(), spannableString, i);
                    }
                }
                CountDownView.this.setText(spannableString);
                // Two minutes or less remaining
                if (millisUntilFinished <= 120000L) {
                    countDownCallback.onAlmostFinished();
                }
            }

            @Override
            public void onFinish() {
                countDownCallback.onFinish();
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further ticks and the finish callback; nothing restarts the timer on
        // reattach, only a new startCountDown call does.
        if (timer != null) {
            timer.cancel();
        }
    }
}
