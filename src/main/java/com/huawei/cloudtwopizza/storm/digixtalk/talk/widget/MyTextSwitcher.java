/*
 * Rotates a list of hint strings inside a search box, sliding a new string in every five seconds
 * and drawing a search icon near the right edge. setData starts the cycle: a one-item list is
 * shown statically, while a longer list gets message 254 after 100 ms to restore the saved
 * position and message 255 every 5000 ms to advance. Each step writes the position to the
 * SharedStringStore singleton, and restorePosition and resume read it back, so a switcher
 * continues from the stored position. pause stops the cycle and resume restarts it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.AttrStyleable;
import com.huawei.cloudtwopizza.storm.digixtalk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.SharedStringStore;

public class MyTextSwitcher extends TextSwitcher {
    private Bitmap icon;
    private Context context;
    private String nowText;
    private List<String> rollTexts;
    private SwitcherHandler handler;
    private boolean running;
    private int currentIndex;
    private int listPosition;
    private int searchType;
    private int textColor;

    public MyTextSwitcher(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.running = false;
        this.rollTexts = new ArrayList<>();
        this.textColor = -1;
        this.searchType = 0;
        this.currentIndex = 0;
        this.context = context;
        // Order matters: the attributes set searchType, which picks the icon, and the factory's
        // end padding uses the icon width, while setFactory builds its views at once.
        readAttributes(attributeSet);
        loadIcon();
        initFactory();
        this.handler = new SwitcherHandler(this);
    }

    private void drawIcon(Canvas canvas) {
        if (this.icon == null) {
            return;
        }
        // Example: a view 300 px wide and 96 px tall with a 48 px icon and 12 dp = 36 px gives x
        // 216 and y 24, centring the icon vertically 12 dp from the right edge.
        int width = (getWidth() - this.icon.getWidth()) - DensityUtils.dpToPx(getContext(), 12.0f);
        int height = (getHeight() - this.icon.getHeight()) / 2;
        Paint paint = new Paint();
        canvas.drawBitmap(this.icon, width, height, paint);
    }

    private void readAttributes(AttributeSet attributeSet) {
        // Index 1 is read as the text colour and index 0 as searchType; missing attributes keep
        // the defaults set in the constructor.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, AttrStyleable.MyTextSwitcher);
        this.textColor = obtainStyledAttributes.getColor(1, this.textColor);
        this.searchType = obtainStyledAttributes.getInteger(0, this.searchType);
        obtainStyledAttributes.recycle();
    }

    private void restorePosition() {
        // Reached only through message 254, which setData sends only after seeing two or more
        // items; example: a stored 7 with three texts gives index 1.
        int intValue = SharedStringStore.getInstance().getValue() % this.rollTexts.size();
        this.currentIndex = intValue;
        setTextNoAnimation(this.rollTexts.get(intValue));
    }

    private void loadIcon() {
        // searchType 0 picks explore_icon_search; any other value picks short_video_search.
        this.icon = this.searchType == 0 ? BitmapFactory.decodeResource(getResources(), R.drawable.explore_icon_search) : BitmapFactory.decodeResource(getResources(), R.drawable.short_video_search);
    }

    private void initFactory() {
        setFactory(() -> {
            TextView textView = new TextView(this.context);
            textView.setSingleLine();
            textView.setTextSize(12.0f);
            textView.setTextColor(this.textColor);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine();
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(layoutParams);
            // Leave room on the end side for the search icon
            textView.setPadding(DensityUtils.dpToPx(this.context, 12.0f), 0, DensityUtils.dpToPx(this.context, 18.0f) + (this.icon == null ? 0 : this.icon.getWidth()), 0);
            return textView;
        });
    }

    private void advance() {
        // pause clears running, so an advance message already queued does nothing and the cycle
        // stops.
        if (!this.running) {
            return;
        }
        int i = this.currentIndex + 1;
        this.currentIndex = i;
        // Example with three texts: index 2 becomes 3, the position is 3 % 3 = 0, and the check
        // below resets the index to 0, keeping it between 0 and size - 1.
        int size = i % this.rollTexts.size();
        this.listPosition = size;
        this.nowText = this.rollTexts.get(size);
        setText(this.nowText);
        if (this.currentIndex == this.rollTexts.size()) {
            this.currentIndex = 0;
        }
        // Saves the shown position so restorePosition and resume pick up from here.
        SharedStringStore.getInstance().setValue(getListPosition());
        scheduleRoll();
    }

    private void scheduleRoll() {
        // A list of one text or none never rolls; removing the pending 255 keeps a single advance
        // queued.
        if (this.rollTexts.size() <= 1 || this.handler == null) {
            return;
        }
        this.handler.removeMessages(255);
        this.running = true;
        this.handler.sendEmptyMessageDelayed(255, 5000L);
    }

    private void setTextNoAnimation(String text) {
        this.nowText = text;
        // Clearing both animations makes the restored text appear without a slide; they are loaded
        // again afterwards for later switches.
        setInAnimation(null);
        setOutAnimation(null);
        setText(text);
        setInAnimation(AnimationUtils.loadAnimation(this.context, R.anim.slide_in_bottom));
        setOutAnimation(AnimationUtils.loadAnimation(this.context, R.anim.slide_out_top));
    }

    public void resume() {
        if (this.rollTexts.size() > 1) {
            // Same modulo as restorePosition; also sets listPosition so getListPosition matches
            // the text shown.
            int intValue = SharedStringStore.getInstance().getValue() % this.rollTexts.size();
            this.currentIndex = intValue;
            this.listPosition = intValue;
            setTextNoAnimation(this.rollTexts.get(intValue));
            scheduleRoll();
        }
    }

    public void pause() {
        SwitcherHandler switcherHandler;
        // Only a rolling list has a cycle to stop; clearing running also makes any queued advance
        // return early.
        if (this.rollTexts.size() > 1 && (switcherHandler = this.handler) != null) {
            this.running = false;
            switcherHandler.removeMessages(255);
        }
    }

    public int getListPosition() {
        return this.listPosition;
    }

    public String getNowText() {
        return this.nowText;
    }

    public List<String> getRollTextList() {
        // Returns the list passed to setData itself, not a copy.
        return this.rollTexts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIcon(canvas);
    }

    public void setData(List<String> list) {
        // The caller's list is kept as given, so later changes to it show up in the roll.
        this.rollTexts = list;
        // A single text is shown at once with no scheduling; an empty list leaves the current text
        // in place.
        if (this.rollTexts.size() == 1) {
            this.nowText = this.rollTexts.get(0);
            setText(this.rollTexts.get(0));
            this.currentIndex = 0;
        }
        if (this.rollTexts.size() <= 1 || this.handler == null) {
            return;
        }
        // The restore runs 100 ms from now, well before the first advance at 5000 ms.
        this.handler.sendEmptyMessageDelayed(254, 100L);
        setInAnimation(AnimationUtils.loadAnimation(this.context, R.anim.slide_in_bottom));
        setOutAnimation(AnimationUtils.loadAnimation(this.context, R.anim.slide_out_top));
        scheduleRoll();
    }

    private static class SwitcherHandler extends Handler {
        /**
         * A weak reference lets a discarded switcher be collected while messages are still queued;
         * handleMessage then returns without acting.
         */
        WeakReference<MyTextSwitcher> switcherRef;

        SwitcherHandler(MyTextSwitcher myTextSwitcher) {
            this.switcherRef = new WeakReference<>(myTextSwitcher);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            MyTextSwitcher myTextSwitcher = this.switcherRef.get();
            if (myTextSwitcher == null) {
                return;
            }
            // 254 restores the saved position and 255 advances; any other code is ignored.
            int i = message.what;
            if (i == 254) {
                myTextSwitcher.restorePosition();
            } else if (i == 255) {
                myTextSwitcher.advance();
            }
        }
    }
}
