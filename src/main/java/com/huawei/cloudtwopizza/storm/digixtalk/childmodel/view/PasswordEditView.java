/*
 * Draws a fixed-length PIN-style input itself instead of showing normal EditText text: one
 * underline per slot, a dot per entered character, a cursor at the next slot, and briefly the
 * newest character in plain text. onTextChanged updates the length and the adding flag and fires
 * the completion listener when the length reaches maxLength. It also restarts two delayed
 * BlinkHandler messages: one marks the pause after typing, the other toggles the cursor every 500
 * ms. onDraw reads those flags, together with the show and reveal flags set by the public toggles,
 * to choose what to draw. Slot geometry is held in dp and converted to pixels on each draw.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.childmodel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import java.lang.ref.WeakReference;

import unnamed.DensityUtils;
import unnamed.ResourceUtils;

/**
 * password view
 *
 **/
public class PasswordEditView extends AppCompatEditText {

    /**
     * True when the last text change added characters (count > before); selects the mode that
     * shows the newest character in plain text.
     */
    private boolean isAdding;

    /**
     * One-shot flag set by hidePassword; the next onDraw shows only dots and then clears it.
     */
    private boolean isRevealing;

    private boolean showPassword;

    private Paint textPaint;

    private Paint dotPaint;

    private Paint cursorPaint;

    private Paint inactiveUnderlinePaint;

    private Paint activeUnderlinePaint;

    private OnCompleteListener onCompleteListener;

    /**
     * Current text length, set in onTextChanged; it drives the dots, the active underlines and the
     * cursor slot.
     */
    private int textLength = 0;

    /**
     * dotRadius, itemWidth, itemSpacing, bottomMargin, cursorHeight and underlineWidth are in dp
     * and converted with DensityUtils.dpToPx when drawn; dotStrokeWidth is kept in pixels as read.
     */
    private int dotRadius = 3;

    private int maxLength = 6;

    private int dotColor = Color.BLACK;

    private int dotStrokeWidth = 5;

    private int activeUnderlineColor = Color.BLACK;

    private int underlineWidth = 1;

    private int itemWidth = 36;

    private int itemSpacing = 12;

    private int bottomMargin = 18;

    /**
     * Vertical pixel center of the dots, characters and cursor, set in onSizeChanged at
     * bottomMargin above the bottom edge.
     */
    private float centerY;

    private int viewHeight;

    private int cursorHeight = 10;

    private int cursorColor = Color.RED;

    /**
     * Toggled by the blink message; the cursor is drawn only while this is false.
     */
    private boolean cursorVisible;

    /**
     * Created in a field initializer, so it is still null while the superclass constructor runs;
     * onTextChanged checks for that.
     */
    private BlinkHandler blinkHandler = new BlinkHandler(this);

    /**
     * Set by the pause message 500 ms after the last change; it ends the plain-text display of the
     * newest character.
     */
    private boolean isTyping;

    public PasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttributes(attrs);
        initPaints();
        setCursorVisible(false);
        // Added after initAttributes, so the cap uses the maxLength from XML; typed input stops at
        // that many characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Returning false from onCreateActionMode cancels the selection action mode, so no copy or
     * paste menu appears.
     */
    private static class EmptyActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }

    private Paint createPaint(int strokeWidth, Paint.Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    private void drawRevealedText(Canvas canvas) {
        if (getText() == null) {
            return;
        }
        String textString = getText().toString();
        if (textString.length() <= 0) {
            return;
        }

        for (int i = 0; i < textLength; i++) {
            if (i + 1 > textString.length()) {
                return;
            }
            String s = textString.substring(i, i + 1);
            drawChar(canvas, i, s);
        }
    }

    private void drawDot(Canvas canvas, int index) {
        // Slot center is index*(itemWidth+itemSpacing)+itemWidth/2 dp; with 36 and 12, index 2
        // gives 96+18 = 114 dp.
        float cx = DensityUtils.dpToPx(getContext(), (index * (itemWidth + itemSpacing) + itemWidth / 2f));
        float cy = centerY;
        float radius = DensityUtils.dpToPx(getContext(), dotRadius);
        canvas.drawCircle(cx, cy, radius, dotPaint);
    }

    private void drawChar(Canvas canvas, int charIndex, String charText) {
        if (TextUtils.isEmpty(charText)) {
            return;
        }
        int textWidth;
        float itemCenterX = DensityUtils.dpToPx(getContext(),
                (itemWidth / 2f + charIndex * (itemWidth + itemSpacing)));
        float textSize = getPaint().getTextSize();
        // Moves the start left by a third of the text size so a single glyph sits roughly centered
        // on the slot.
        textWidth = (int) itemCenterX - (int) (textSize / 3);
        // Ascent is negative, so subtracting half of ascent plus descent centers the glyph
        // vertically on centerY.
        int baseline = (int) (centerY - (getPaint().descent() + getPaint().ascent()) / 2);
        canvas.drawText(charText, textWidth, baseline, textPaint);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PasswordEditView);
        // The index constants follow the R.styleable.PasswordEditView order. Each default is the
        // field's current value.
        maxLength = typedArray.getInt(5, maxLength);
        dotColor = typedArray.getColor(6, dotColor);
        // Dimensions are read in pixels with the dp default converted to pixels, then stored back
        // in dp.
        dotRadius = DensityUtils.pxToDp(getContext(),
                typedArray.getDimensionPixelOffset(7, DensityUtils.dpToPx(getContext(), dotRadius)));
        dotStrokeWidth = typedArray
                .getDimensionPixelSize(8, dotStrokeWidth);

        activeUnderlineColor = typedArray
                .getColor(2, activeUnderlineColor);
        underlineWidth = DensityUtils.pxToDp(getContext(), typedArray
                .getDimensionPixelSize(4, DensityUtils.dpToPx(getContext(), underlineWidth)));

        itemSpacing = DensityUtils.pxToDp(getContext(),
                typedArray.getDimensionPixelSize(3, DensityUtils.dpToPx(getContext(), itemSpacing)));
        bottomMargin = DensityUtils.pxToDp(getContext(),
                typedArray.getDimensionPixelSize(9, DensityUtils.dpToPx(getContext(), bottomMargin)));

        cursorHeight = DensityUtils.pxToDp(getContext(), typedArray
                .getDimensionPixelSize(1, DensityUtils.dpToPx(getContext(), cursorHeight)));
        cursorColor = typedArray.getColor(0, cursorColor);
        typedArray.recycle();

        // Minimum width fits all slots and gaps: with defaults, 36*6 + 5*12 = 276 dp.
        int width = DensityUtils.dpToPx(getContext(), itemWidth * maxLength + (maxLength - 1) * itemSpacing);
        setMinWidth(width);

    }

    private void drawCursor(Canvas canvas) {
        // No cursor when the field is full, when it lacks focus, or on the blink phase where
        // cursorVisible is true.
        if (cursorVisible || !hasFocus() || textLength == maxLength) {
            return;
        }
        int halfHeight = DensityUtils.dpToPx(getContext(), cursorHeight) / 2;
        // The cursor sits at the center of the next empty slot (index textLength) and spans
        // cursorHeight centered on centerY.
        float x = DensityUtils.dpToPx(getContext(), (textLength * (itemWidth + itemSpacing) + itemWidth / 2f));
        float startY = (int) centerY + halfHeight;
        float stopY = (int) centerY - halfHeight;
        canvas.drawLine(x, startY, x, stopY, cursorPaint);
    }

    private static class BlinkHandler extends Handler {

        /**
         * The weak reference keeps pending delayed messages from holding the view; messages for a
         * collected view are dropped.
         */
        WeakReference<PasswordEditView> viewRef;

        BlinkHandler(PasswordEditView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PasswordEditView view = this.viewRef.get();
            if (view == null) {
                return;
            }

            switch (msg.what) {

                // typing pause
                case 250:
                    // Marks typing as paused and redraws, so the newest character turns into a
                    // dot.
                    view.markTyping();
                    break;

                // cursor blink
                case 251:
                    view.cursorVisible = !view.cursorVisible;
                    view.invalidate();
                    // Re-posting from the handler keeps the blink going every 500 ms for as long
                    // as the view can still be reached.
                    sendEmptyMessageDelayed(251, 500L);
                    break;

                default:
                    break;
            }
        }
    }

    private void markTyping() {
        isTyping = true;
        invalidate();
    }

    private void initView() {
        setBackground(null);
        setLongClickable(false);
        setTextIsSelectable(false);
        setCustomSelectionActionModeCallback(new EmptyActionModeCallback());
        // Starts the blink loop; this runs in the constructor body, after field initializers have
        // set blinkHandler.
        if (blinkHandler != null) {
            blinkHandler.sendEmptyMessageDelayed(251, 500L);
        }
    }

    private void drawDots(Canvas canvas) {
        for (int ii = 0; ii < textLength; ii++) {
            // Right after an addition and before the pause, dots shift one slot left so the newest
            // slot is left for drawLastChar; with a single character no dots are drawn.
            if (isAdding && !isRevealing && !isTyping) {
                if (textLength > 1) {
                    drawDot(canvas, ii - 1);
                }
            } else {
                drawDot(canvas, ii);
            }
        }
    }

    private void drawUnderlines(Canvas canvas) {

        for (int i = 0; i < maxLength; i++) {
            float openx = 0;
            float openy = 0;
            float closex = 0;
            float closey = 0;
            Paint paint = null;
            // Both branches use the same span, from i*(itemWidth+itemSpacing) to that plus
            // itemWidth dp (slot 1 with defaults: 48 to 84 dp), at the bottom edge. Only the paint
            // differs: the active paint marks filled slots.
            if (i < textLength) {
                openx = DensityUtils.dpToPx(getContext(), (itemWidth + itemSpacing) * i);
                openy = viewHeight;
                closex = DensityUtils.dpToPx(getContext(), itemWidth * (i + 1) + itemSpacing * i);
                closey = viewHeight;
                paint = activeUnderlinePaint;
            } else {
                openx = DensityUtils.dpToPx(getContext(), (itemWidth + itemSpacing) * i);
                openy = viewHeight;
                closex = DensityUtils.dpToPx(getContext(), itemWidth * (i + 1) + itemSpacing * i);
                closey = viewHeight;
                paint = inactiveUnderlinePaint;
            }
            canvas.drawLine(openx, openy, closex, closey, paint);
        }

    }

    private void initPaints() {
        dotPaint = createPaint(dotStrokeWidth, Paint.Style.FILL, dotColor);
        inactiveUnderlinePaint = createPaint(DensityUtils.dpToPx(getContext(), underlineWidth),
                Paint.Style.FILL, ResourceUtils.getColor(R.color.black_1A));
        activeUnderlinePaint = createPaint(DensityUtils.dpToPx(getContext(), underlineWidth),
                Paint.Style.FILL, activeUnderlineColor);
        cursorPaint = createPaint(DensityUtils.dpToPx(getContext(), underlineWidth),
                Paint.Style.FILL, cursorColor);
        // textPaint is the view's own text paint, so this color also applies to getPaint(), whose
        // metrics drawChar uses.
        textPaint = getPaint();
        textPaint.setColor(ResourceUtils.getColor(R.color.text_black_style));
    }

    private void drawLastChar(Canvas canvas) {
        if (getText() == null) {
            return;
        }
        String passwordString = getText().toString();
        if (passwordString.length() > 0) {
            // Shows the newest character in plain text only after an addition and until the pause
            // message sets isTyping.
            if (isAdding && !isTyping) {
                drawChar(canvas, textLength - 1, passwordString.substring(passwordString.length() - 1));
            }
        }
    }

    public interface OnCompleteListener {
        /**
         * Called when the full password has been entered.
         *
         * @param password entered password
         */
        void onComplete(String password);
    }

    /**
     * show password
     */
    public void showPasswordText() {
        showPassword = true;
        invalidate();
    }

    /**
     * hide password
     */
    public void hidePassword() {
        // Setting isRevealing makes the next frame show every entry as a dot rather than the
        // newest character in plain text.
        isRevealing = true;
        showPassword = false;
        invalidate();
    }

    /**
     * get show password
     *
     * @return whether the password is shown
     */
    public boolean getIsShowPassword() {
        return showPassword;
    }

    /**
     * get password string
     *
     * @return password string
     */
    public String getPasswordString() {
        if (getText() == null) {
            return "";
        }
        // Trimmed, so leading or trailing spaces do not reach callers; null text yields an empty
        // string.
        return getText().toString().trim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the normal text rendering does not appear; only these
        // drawings do.
        drawUnderlines(canvas);
        drawCursor(canvas);
        if (showPassword) {
            drawRevealedText(canvas);
        } else if (isRevealing) {
            drawDots(canvas);
            isRevealing = false;
        } else {
            drawLastChar(canvas);
            drawDots(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int length, int height, int oldlength, int oldheight) {
        super.onSizeChanged(length, height, oldlength, oldheight);
        viewHeight = height;
        centerY = height - DensityUtils.dpToPx(getContext(), bottomMargin);
        // With a width other than WRAP_CONTENT, itemWidth is recomputed to fill it: 300 dp with
        // spacing 12 and 6 slots gives (300 - 60) / 6 = 40 dp, and integer division drops any
        // remainder.
        if (maxLength > 0 && getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            int passwordViewWidth = DensityUtils.pxToDp(getContext(), length);
            this.itemWidth = (passwordViewWidth - (maxLength - 1) * itemSpacing) / maxLength;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        // True when more characters arrive than are replaced, as in typing; false for deletions.
        this.isAdding = count > before;
        textLength = text.toString().length();
        // Fires on every change that brings the length to maxLength, including refilling after a
        // deletion; the listener runs before the redraw.
        if (textLength == maxLength) {
            if (onCompleteListener != null) {
                onCompleteListener.onComplete(getPasswordString());
            }
        }
        invalidate();
        if (blinkHandler != null) {
            // Each change restarts both timers. The typing pause is due 500 ms from now, and the
            // blink restarts with cursorVisible false so the cursor shows at once.
            blinkHandler.removeMessages(250);
            isTyping = false;
            blinkHandler.sendEmptyMessageDelayed(250, 500L);
            blinkHandler.removeMessages(251);
            cursorVisible = false;
            blinkHandler.sendEmptyMessageDelayed(251, 500L);
        }
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }
}
