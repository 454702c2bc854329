/*
 * Shows a two-button dialog whose texts are copied from an AlertTemple when it is built. Title and
 * message replace the layout's texts only when given, while the button labels fall back to cancel
 * and confirm string resources. Once the view exists, bindViews fills in the texts and attaches
 * click listeners. A click on either button dismisses the dialog before calling the matching
 * ButtonListener method, if one is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;

public class CommonDialog extends BaseGravityDialogFragment<ProxyPresenter> {
  /**
   * Null when the template gives none; bindViews then leaves the layout's own text in place.
   */
  private String titleText;
  
  private String messageText;
  
  private String positiveText;
  
  private String negativeText;
  
  private TextView negativeView;
  
  private TextView positiveView;
  
  /**
   * Optional, and read only when a button is clicked, so it may be set before or after the view is
   * created.
   */
  private ButtonListener listener2;

  /**
   * Used by the framework when re-creating the dialog: no title or message, the default buttons.
   */
  public CommonDialog() {
    this(new AlertTemple(null));
  }
  
  public CommonDialog(AlertTemple paramAlertTemple) {
    // Each CharSequence is turned into a String here, so later changes to the template do not
    // reach the dialog.
    CharSequence charSequence = paramAlertTemple.title();
    if (charSequence != null)
      this.titleText = charSequence.toString(); 
    charSequence = paramAlertTemple.message();
    if (charSequence != null)
      this.messageText = charSequence.toString(); 
    charSequence = paramAlertTemple.negativeText();
    if (charSequence != null) {
      this.negativeText = charSequence.toString();
    } else {
      this.negativeText = ResourceUtils.getStringById(R.string.common_dialog_cancel);
    } 
    charSequence = paramAlertTemple.positiveText();
    if (charSequence != null) {
      this.positiveText = charSequence.toString();
    } else {
      this.positiveText = ResourceUtils.getStringById(R.string.common_dialog_sure);
    } 
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle) {
    super.onViewCreated(paramView, paramBundle);
    bindViews(paramView);
  }
  
  public void setListener(ButtonListener paramButtonListener) {
    this.listener2 = paramButtonListener;
  }
  
  @Override
  protected int setupDialogListeners() {
    // Supplies the layout resource whose views bindViews looks up by id.
    return R.layout.dialog_base_common_layout;
  }
  
  private void bindViews(View paramView) {
    // The lookups are used unchecked, so the layout must contain tv_title, tv_content, tv_negative
    // and tv_positive.
    TextView textView1 = (TextView)paramView.findViewById(R.id.tv_title);
    TextView textView2 = (TextView)paramView.findViewById(R.id.tv_content);
    this.negativeView = (TextView)paramView.findViewById(R.id.tv_negative);
    this.positiveView = (TextView)paramView.findViewById(R.id.tv_positive);
    if (this.titleText != null)
      textView1.setText(this.titleText); 
    if (this.messageText != null)
      textView2.setText(this.messageText); 
    this.negativeView.setText(this.negativeText);
    this.positiveView.setText(this.positiveText);
    updateLayout();
  }
  
  private void updateLayout() {
    // Each button gets its own listener from createOnClickListener; onClick then tells them apart
    // by view id.
    this.negativeView.setOnClickListener(createOnClickListener());
    this.positiveView.setOnClickListener(createOnClickListener());
  }
  
  @Override
  public void onClick(View paramView) {
    switch (paramView.getId()) {
      case R.id.tv_negative:
        // The dialog is dismissed before the callback runs; clicks from views with other ids do
        // nothing.
        dismiss();
        if (this.listener2 != null)
          this.listener2.onNegative(paramView); 
        break;
      case R.id.tv_positive:
        dismiss();
        if (this.listener2 != null)
          this.listener2.onPositive(paramView); 
        break;
    } 
  }
  
  public static interface ButtonListener {
    void onNegative(View param1View);
    
    void onPositive(View param1View);
  }
}
