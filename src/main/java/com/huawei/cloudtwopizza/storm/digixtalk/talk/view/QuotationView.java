/*
 * Custom card that shows one TalkEntity quotation: title, speaker name, speaker introduction, a
 * clickable background and a recommend button. setData fills the texts, chooses how the title is
 * styled and then places endImage right after the title's last line. The title has three styling
 * paths: plain text when no search keys are given, the entity's highlight HTML when it has one,
 * and otherwise red colouring of each search key plus a trailing end drawable. Clicks on the
 * background and the recommend button go to one QuotationClickListener with the clicked view and
 * the current entity, and a long press opens a copy popup.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.CopyPopwindow;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.SearchKeyEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;
import unnamed.FunctionLockUtil;
import unnamed.ResourceUtils;

public class QuotationView extends ConstraintLayout {
    /**
     * Entity from the latest setData. It is package-visible and passed to the listener on every
     * click.
     */
    TalkEntity talkEntity;
    private QuotationClickListener clickListener;
    private ImageView endImage;
    private ImageView backgroundView;
    private ImageView recommendButton;
    private TextView recommendTitle;
    private TextView speecherName;
    private TextView speecherDetail;
    /**
     * Set when the title had no text layout yet while endImage was being placed, so onMeasure
     * retries after a layout pass.
     */
    private boolean needsEndImageUpdate = false;

    public QuotationView(Context context) {
        this(context, null);
    }

    public QuotationView(Context context, AttributeSet attrs) {
        // Views must be looked up in initViews before setListeners attaches handlers to them.
        super(context, attrs);
        initViews(context);
        setListeners();
    }

    private String buildDescription(TalkEntity entity) {
        if (entity == null) {
            return "";
        }
        // Joins recommend type, a line break and the speaker name. For quote Q by S this gives Q,
        // a newline, then " —— S", with "(introduction)" appended only when the speaker object
        // exists; a null entity gives an empty string.
        String description = entity.getRecommendType() + System.lineSeparator() + " —— " + entity.getSpeecherName();
        if (entity.getSpeecher() == null) {
            return description;
        }
        return description + "(" + entity.getSpeecher().getIntroduce() + ")";
    }

    // Exposes buildDescription to other classes of this package.
    static String getDescription(QuotationView view, TalkEntity entity) {
        return view.buildDescription(entity);
    }

    private void initViews(Context context) {
        View rootView = inflate(context, R.layout.view_quotation_layout, this);
        backgroundView = rootView.findViewById(R.id.iv_bg);
        recommendTitle = rootView.findViewById(R.id.tv_recommend_title);
        speecherName = rootView.findViewById(R.id.tv_recommend_speecher_name);
        speecherDetail = rootView.findViewById(R.id.tv_recommend_speecher_detail);
        recommendButton = rootView.findViewById(R.id.btn_recommend);
        endImage = rootView.findViewById(R.id.iv_end);
        // The recommend button is dimmed while the function is locked and removed entirely for
        // restricted accounts.
        FunctionLockUtil.dimIfLocked(recommendButton);
        if (AccountLoginGuard.isRestricted()) {
            recommendButton.setVisibility(GONE);
        }
    }

    private void setTitle(TextView recommendTitle, TalkEntity talkEntity, List<SearchKeyEntity> searchKeyEntityList) {
        // With search keys present, a non-empty highlight from the entity takes precedence over
        // local keyword colouring.
        if(TextUtils.isEmpty(talkEntity.getHighLight())){
            setTitleWithKeywords(recommendTitle, searchKeyEntityList, talkEntity.getRecommendType());
        } else {
            setTitleText(this.recommendTitle, talkEntity.getHighLight(), true);
        }
    }

    private void setTitleText(TextView title, String recommendType, boolean isHighlight) {
        if(isHighlight){
            title.setTextColor(getContext().getColor(R.color.black_E6));
            String html = recommendType;
            // Highlight text is parsed as HTML in compact mode, so markup in it shapes the
            // displayed title.
            title.setText(new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)));
        } else {
            title.setText(recommendType);
        }
    }

    private void setTitleWithKeywords(TextView title, List<SearchKeyEntity> searchKeyEntityList, String recommendType){
        title.setTextColor(getContext().getColor(R.color.black_E6));
        // The end string is appended so its last character can be replaced by the quotation_end
        // image span. Keyword spans fall only within the recommendType prefix.
        String endString = recommendType + getContext().getString(R.string.talk_home_card_end);
        SpannableStringBuilder style = new SpannableStringBuilder(endString);
        style.setSpan(new ImageSpan(getContext(), R.drawable.quotation_end, ImageSpan.ALIGN_BASELINE), style.length()
                - 1, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        List<String> searchInputList = new ArrayList<String>();
        for (SearchKeyEntity searchKeyEntity : searchKeyEntityList) {
            searchInputList.add(searchKeyEntity.getInput());
        }
        for (int i = 0; i < searchInputList.size(); i++) {
            // Splitting on a quoted key with limit -1 keeps trailing empty parts, so n matches
            // give n+1 parts, and regex characters in the key are matched literally.
            String[] strings = recommendType.split(Pattern.quote(searchInputList.get(i)), -1);
            for(int index = 0; index < strings.length - 1; index++){
                // Each match starts after all earlier parts and matches. For example, "abcab" with
                // key "ab" splits into "", "c", "": index 0 gives start 0, index 1 gives
                // (0+2)+(1+2)-2 = 3, so the spans cover 0–2 and 3–5.
                int start;
                if(index == 0){
                    start = strings[index].length();
                } else{
                    start = 0;
                    for(int j = 0; j <= index; j++){
                        start += strings[j].length() + searchInputList.get(i).length();
                    }
                    start -= searchInputList.get(i).length();
                }
                int end = start + searchInputList.get(i).length();
                style.setSpan(
                        new ForegroundColorSpan(ResourceUtils.getColor(R.color.red_D20A2C)),
                        start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        title.setText(style);
    }

    private void setListeners() {
        backgroundView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onQuotationClick(backgroundView, talkEntity);
            }
        });
        recommendButton.setOnClickListener(view -> {
            // While the function is locked the button only shows the unlock tip and does not
            // notify the listener.
            if (FunctionLockUtil.showUnlockTip()) {
                return;
            }
            if (clickListener != null) {
                clickListener.onQuotationClick(recommendButton, talkEntity);
            }
        });
        backgroundView.setOnLongClickListener(view -> {
            // The long press is consumed so no click follows it, and the copy popup is anchored to
            // the title.
            new CopyPopwindow(getContext(), new QuotationCopyCallback(this)).showAsTop(recommendTitle);
            return true;
        });
    }

    // place the endImage after the title text
    private void updateEndImagePosition() {
        if (endImage != null) {
            // Posted so it runs after the title has laid out its new text and getLayout reflects
            // that text.
            endImage.post(() -> {
                ConstraintLayout.LayoutParams endLayoutParams = (LayoutParams) endImage.getLayoutParams();
                int paddingStart = recommendTitle.getPaddingStart();
                if (recommendTitle.getLayout() != null) {
                    // The start margin is the width of the title's last line plus its start
                    // padding, so the image sits right after the final word.
                    int marginStart = (int) recommendTitle.getLayout().getLineWidth(
                            recommendTitle.getLineCount() - 1) + paddingStart;
                    int titleLineHeight = recommendTitle.getLineHeight();
                    int endHeight = DensityUtils.dpToPx(getContext(), 13.0F);
                    // The bottom margin lifts the image by the gap between line height and the
                    // 13dp image height. For example, line height 60 and image height 39 give 21;
                    // if the image is taller, the margin is 0.
                    int marginBottom = titleLineHeight > endHeight ? titleLineHeight - endHeight : 0;
                    endLayoutParams.setMarginStart(marginStart);
                    endLayoutParams.bottomMargin = marginBottom;
                    endImage.setLayoutParams(endLayoutParams);
                    endImage.setVisibility(View.VISIBLE);
                } else {
                    // No layout exists yet, so placement waits for the next onMeasure.
                    needsEndImageUpdate = true;
                }
            });
        }
    }

    public void setData(TalkEntity talkEntity, List<SearchKeyEntity> searchKeyEntityList) {
        this.talkEntity = talkEntity;
        String recommendType = talkEntity.getRecommendType();
        // if input is not null, keywords set distinct color
        if(searchKeyEntityList != null && searchKeyEntityList.size() > 0){
            setTitle(recommendTitle, talkEntity, searchKeyEntityList);
        } else{
            setTitleText(recommendTitle, recommendType, false);
        }
        speecherName.setText(talkEntity.getSpeecherName());
        String accessibilityContent;
        // The speaker introduction is shown and added to the description only when a speaker
        // object exists; otherwise the detail is cleared so text from an earlier setData does not
        // remain.
        if (talkEntity.getSpeecher() != null) {
            speecherDetail.setText(talkEntity.getSpeecher().getIntroduce());
            accessibilityContent = AccessibilityUtils.joinNonEmpty(talkEntity.getRecommendType(),
                    talkEntity.getSpeecherName(), talkEntity.getSpeecher().getIntroduce());
        } else {
            speecherDetail.setText("");
            accessibilityContent = AccessibilityUtils.joinNonEmpty(talkEntity.getRecommendType(),
                    talkEntity.getSpeecherName());
        }
        // The background carries the combined accessibility description because it is the
        // clickable area of the card.
        AccessibilityUtils.setClickableDescription(backgroundView, accessibilityContent, true);
        updateEndImagePosition();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The flag is cleared first so a retry that again finds no layout can set it for the
        // following pass.
        if (needsEndImageUpdate) {
            needsEndImageUpdate = false;
            updateEndImagePosition();
        }
    }

    public void setClickListener(QuotationClickListener listener) {
        this.clickListener = listener;
    }

    public interface QuotationClickListener {
        void onQuotationClick(View view, TalkEntity entity);
    }
}
