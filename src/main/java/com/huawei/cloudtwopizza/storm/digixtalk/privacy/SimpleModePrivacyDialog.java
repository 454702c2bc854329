/*
 * Shows a dialog that cannot be cancelled. Its text holds two bold, coloured, tappable phrases
 * that open privacy pages, and its three buttons each become a result code passed to the host.
 * onViewCreated first builds the text in updateLayout, which calls applyLinkSpan once for each
 * phrase. It then routes all three buttons to onClick. The simplest-mode button also asks the
 * presenter to enable basic service before the code is sent.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.analysis.presenter.SimpleModeProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PrivacyLinkUtils;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import unnamed.BaseGravityDialogFragment;
import unnamed.ResourceUtils;
import unnamed.ViewUtils;

/**
 * 极简模式隐私政策确认窗口
 *
 */
public class SimpleModePrivacyDialog extends BaseGravityDialogFragment<SimpleModeProxyPresenter> {
    /**
     * Styles and links only the first place the phrase appears. If the phrase is absent (indexOf
     * returns -1), nothing is changed. For example, with source "Read A and B" and span "A", start
     * is 5 and end is 6. The colour, bold and click spans all cover that same range.
     */
    private void applyLinkSpan(String source,SpannableString spannableString,String span,ClickableSpan clickableSpan){
        int start =source.indexOf(span);
        int end=start+span.length();
        if(start ==-1){
            return;
        }
        if(end>source.length()){
            end=source.length();
        }
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.red_E0000A)),start,end,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start,end,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan,start,end,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
    private void updateLayout(){
        String privacyService =getString(R.string.private_policy_agreement);
        String privacyPolicy =getString(R.string.private_policy);
        // Both phrases are put into the format string, so each of them can be found in contentText
        // by indexOf.
        String contentText =getString(R.string.simplest_mode_private_policy_reminder,privacyService,privacyPolicy);
        SpannableString spannableString =new SpannableString(contentText);
        applyLinkSpan(contentText,spannableString,privacyService,new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Page code 1 is used for the agreement phrase and 2 for the policy phrase.
                PrivacyLinkUtils.openPrivacyPage(getActivity(), 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default link underline, so the phrase is marked only by colour and
                // bold.
                ds.setUnderlineText(false);
            }
        });
        applyLinkSpan(contentText,spannableString,privacyPolicy,new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyLinkUtils.openPrivacyPage(getActivity(), 2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });
        HwTextView tv =(HwTextView) findView(R.id.privacy_content);
        // A transparent highlight hides the pressed background that would show when a link is
        // tapped.
        tv.setHighlightColor(ResourceUtils.getColor(R.color.transparent));
        // ClickableSpan.onClick only fires when the TextView has a LinkMovementMethod.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannableString);
        tv.setTextColor(ResourceUtils.getColor(R.color.black_99));
    }
    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Marks the dialog as not cancellable, so a button press is how the result is produced.
        setDialogCancelable(false);
        updateLayout();
        ViewUtils.setOnClickListener(findView(R.id.btn_agree),this);
        ViewUtils.setOnClickListener(findView(R.id.btn_simplest_mode),this);
        ViewUtils.setOnClickListener(findView(R.id.btn_exit),this);
    }

    @Override
    protected SimpleModeProxyPresenter createPresenter(){
        return new SimpleModeProxyPresenter();
    }

    @Override
    protected int setupDialogListeners() {
        // Returns the layout resource that the dialog inflates.
        return R.layout.dialog_simplest_mode;
    }

    @Override
    public void onClick(View v){
        // Result codes are 1 for agree, 2 for simplest mode and 3 for exit. Any other view returns
        // without sending anything.
        int dialogResult;
        int viewId=v.getId();
        if(viewId==R.id.btn_agree){
            dialogResult =1;
        }else if(viewId==R.id.btn_exit){
            dialogResult=3;
        }else if(viewId==R.id.btn_simplest_mode){
            // enableBasicService runs before the code is sent, and only when the presenter is set
            // and of this type.
            if(presenter instanceof SimpleModeProxyPresenter){
                presenter.enableBasicService();
            }
            dialogResult =2;
        }else{
            return;
        }
        dispatchEvent(dialogResult,null);
    }
}
