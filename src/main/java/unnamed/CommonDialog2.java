/*
 * An alert dialog with a title, a content text and two buttons, all driven by a TextStyle.
 * onCreate inflates the layout and binds the views only when a TextStyle is present. initViews
 * sets texts, colors, padding and button visibility, and builds an accessibility description.
 * show() skips finishing activities, then sizes and anchors the window through setPosition. Each
 * button dismisses the dialog before notifying the listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;

public class CommonDialog2 extends AlertDialog{
    private DialogClickListener listener;
    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView contentView;
    private TextView positiveView;
    private TextView negativeView;
    private View dividerView;
    private TextStyle config;
    private boolean cancelable;
    /**
     * 2 centers the dialog; any other value anchors it to the bottom.
     */
    private int position;

    public CommonDialog2(Context context,DialogClickListener listener,TextStyle config,boolean cancelable){
        // Defaults to position 1, which is the bottom-anchored layout.
        this(context,listener,config,cancelable,1);
    }

    public CommonDialog2(Context context, DialogClickListener listener, TextStyle config, boolean cancelable, int position){
        super(context, R.style.KickOutDialog);
        this.listener=listener;
        this.config=config;
        this.cancelable=cancelable;
        this.position=position;
    }

    /**
     * The divider appears only when both buttons are visible.
     */
    private void updateButtonVisibility() {
        positiveView.setVisibility(config.isPrimaryVisible()?View.VISIBLE:View.GONE);
        negativeView.setVisibility(config.isSecondaryVisible()?View.VISIBLE:View.GONE);
        dividerView.setVisibility(config.isPrimaryVisible()&&config.isSecondaryVisible()?View.VISIBLE:View.GONE);
    }

    /**
     * If the first view is visible, its text is used and the second view becomes focusable.
     * Otherwise the second view's text is used and it stays unfocusable. The result reads "<dialog
     * prompt>;<text>" and becomes the root layout's content description.
     */
    private void updateAccessibilityDescription(TextView view,TextView view2){
        if(this.config==null){
            return;
        }
        CharSequence charSequence=null;
        if(view.getVisibility()==View.VISIBLE){
            charSequence=view.getText();
            view2.setFocusable(true);
        }else{
            charSequence=view2.getText();
            view2.setFocusable(false);
        }
        // Null text becomes empty so the append below always has a value.
        if(charSequence==null){
            charSequence="";
        }
        TextView textView=(TextView)findViewById(R.id.tv_accessibility_dialog_tip);
        if(textView==null){
            return;
        }
        textView.setText(ResourceUtils.getStringById(R.string.accessbility_show_dialog));
        textView.append(";");
        textView.append(charSequence);
        RelativeLayout linearLayout=this.rootLayout;
        if(linearLayout==null){
            return;
        }
        linearLayout.setContentDescription(textView.getText());
    }

    private void initViews(){
        dividerView=findViewById(R.id.view_line);
        rootLayout=(RelativeLayout)findViewById(R.id.root_dialog);
        titleView=(TextView)findViewById(R.id.tv_title);
        contentView=(TextView)findViewById(R.id.tv_content);
        positiveView=(TextView)findViewById(R.id.tv_positive);
        // Without a title, the content gets extra top (dp_12) and bottom (dp_6) padding. With a
        // title, its vertical padding is zero.
        if(TextUtils.isEmpty(config.getPrimaryText())){
            titleView.setVisibility(View.GONE);
            TextView view2=this.contentView;
            view2.setPadding(view2.getPaddingLeft(),ResourceUtils.getDimensionPixelSize2(R.dimen.dp_12),this.contentView.getPaddingRight(),ResourceUtils.getDimensionPixelSize2(R.dimen.dp_6));
        }else{
            titleView.setVisibility(View.VISIBLE);
            TextView view2=this.contentView;
            view2.setPadding(view2.getPaddingLeft(),0,view2.getPaddingRight(),0);
            titleView.setText(config.getPrimaryText());
        }
        if(!TextUtils.isEmpty(config.getSecondaryText())){
            contentView.setText(config.getSecondaryText());
        }else{
            contentView.setText("");
        }
        // Must run after the title visibility and content text are set, because it reads both.
        updateAccessibilityDescription(titleView,contentView);
        // Button texts are replaced only when non-empty; otherwise the layout's own text stays.
        if(!TextUtils.isEmpty(config.getTertiaryText())){
            positiveView.setText(config.getTertiaryText());
        }
        positiveView.setTextColor(config.getPrimaryColor());
        // Dismisses first, then calls the listener with the clicked view.
        positiveView.setOnClickListener((View view)->{
            dismiss();
            if(listener!=null){
                listener.onPositive(view);
            }
        });
        // Looked up here because updateButtonVisibility, called last, needs both buttons bound.
        negativeView=(TextView)findViewById(R.id.tv_negative);
        if(!TextUtils.isEmpty(config.getActionText())){
            negativeView.setText(config.getActionText());
        }
        negativeView.setTextColor(config.getSecondaryColor());
        negativeView.setOnClickListener((View view)->{
            dismiss();
            if(listener!=null){
                listener.onNegative(view);
            }
        });
        updateButtonVisibility();
    }

    public void setPosition(int position){
        this.position=position;
        Window window=getWindow();
        if(window!=null){
            WindowManager.LayoutParams layoutParams=window.getAttributes();
            int gravity;
            // Position 2 makes the width half the window height, for example 2000 gives 1000.
            // Otherwise the width is 91% of the window width, for example 1080 gives 982.
            if(this.position==2) {
                layoutParams.width=(int)(ScreenUtils.getWindowHeight() * 0.5f);
                gravity=Gravity.CENTER;
            }else{
                layoutParams.width=(int)(ScreenUtils.getWindowWidth()*0.91f);
                gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
            }
            layoutParams.gravity=gravity;
            window.setAttributes(layoutParams);
            window.setDimAmount(0.2f);
        }else{
            LogManager.info("CommonDialog","CustomDialog show fail,because getWindow is null");
        }
    }

    /**
     * Relies on initViews having bound the views; the button colors come from the argument, not
     * the stored config.
     */
    public void applyTheme(TextStyle config){
        if(config==null){
            return;
        }
        rootLayout.setBackground(ResourceUtils.getDrawable(R.drawable.net_error_dialog_bg));
        titleView.setTextColor(ResourceUtils.getColor(R.color.black_E5));
        contentView.setTextColor(ResourceUtils.getColor(R.color.black_E5));
        negativeView.setBackground(ResourceUtils.getDrawable(R.drawable.common_dialog_btn_selector));
        positiveView.setBackground(ResourceUtils.getDrawable(R.drawable.common_dialog_btn_selector));
        positiveView.setTextColor(config.getPrimaryColor());
        negativeView.setTextColor(config.getSecondaryColor());
    }

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.common_dialog_layout);
        if(config==null){
            return;
        }
        // When the filter is enabled, the whole window is rendered with saturation 0.
        if(ImageFilterUtil.isFilterEnabled()&&getWindow()!=null) {
            ImageFilterUtil.applyViewSaturation(getWindow().getDecorView(), 0);
        }
        initViews();
        setCancelable(cancelable);
    }

    @Override
    public void show(){
        Context context=getContext();
        // Showing is skipped for an activity that is finishing.
        if((context instanceof Activity)&&((Activity)context).isFinishing()){
            return;
        }
        // Failures in super.show() are logged, not rethrown.
        try{
            super.show();
        }catch(Exception e){
            LogManager.error("Dialog","show",e);
        }
        // Window size and gravity are applied after showing, and even when show threw.
        setPosition(position);
    }

    /**
     * Both callbacks default to no-ops, so a listener overrides only what it needs.
     */
    public interface DialogClickListener{
        default void onPositive(View view){
        }

        default void onNegative(View view){
        }
    }


}
