/*
 * Builder creates one dialog up front and writes its texts, handlers and fragment manager straight
 * into that instance, and build returns the same object. updateLayout then shows it on the stored
 * manager. The view reads those fields once, in onViewCreated, so every setter has to run before
 * the dialog is shown. Each button is wired on its own through bindButton.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;

/**
 * Bottom alert with a title, a message and up to two buttons, built with Builder and shown on
 * the host's fragment manager by updateLayout. A button without text is hidden. A button click
 * dismisses the dialog unless its handler returns true.
 */
public class AlertDialogFragment extends BaseGravityDialogFragment<ProxyPresenter> {
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private ButtonClickListener positiveListener;
    private ButtonClickListener negativeListener;
    private FragmentManager fragmentManager;

    /**
     * Gives the dialog's layout resource. onViewCreated looks up tv_title, tv_content, tv_positive
     * and tv_negative by id and skips any view that is missing.
     */
    @Override
    protected int setupDialogListeners() {
        return R.layout.dialog_base_common_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView contentView = view.findViewById(R.id.tv_content);
        if (titleView != null) {
            // A null or empty title hides its view. The message view stays visible even when the
            // message is empty.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleView.setText(title);
        }
        if (contentView != null) {
            contentView.setText(message);
        }
        bindButton(view.findViewById(R.id.tv_positive), positiveText, positiveListener);
        bindButton(view.findViewById(R.id.tv_negative), negativeText, negativeListener);
    }

    private void bindButton(TextView button, CharSequence text, ButtonClickListener listener) {
        // A layout without this button id leaves nothing to bind.
        if (button == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The short-circuit means a null listener is never called and counts as false, so
                // the click dismisses the dialog.
                boolean keepOpen = listener != null && listener.onClick(v);
                if (!keepOpen) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Shows the dialog at the bottom of the host; does nothing when the host is gone.
     */
    public void updateLayout() {
        // A destroyed manager, or one whose state is already saved, cannot take a fragment
        // transaction. In that case the dialog is not shown at all.
        if (fragmentManager != null && !fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
            show(fragmentManager);
        }
    }

    /**
     * Told of a button click; true keeps the dialog open.
     */
    public interface ButtonClickListener {
        boolean onClick(View view);
    }

    /**
     * Collects the dialog's texts and handlers for one host activity or fragment.
     */
    public static class Builder {
        /**
         * The instance exists from construction on, so calling build twice returns the same dialog
         * with the same settings.
         */
        private final AlertDialogFragment dialog = new AlertDialogFragment();

        public Builder(FragmentActivity activity) {
            // An activity host shows the dialog on its support fragment manager.
            dialog.fragmentManager = activity.getSupportFragmentManager();
        }

        public Builder(Fragment fragment) {
            // A fragment host uses its child manager, which ties the dialog to that fragment's
            // lifecycle.
            dialog.fragmentManager = fragment.getChildFragmentManager();
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, ButtonClickListener listener) {
            dialog.positiveText = text;
            dialog.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, ButtonClickListener listener) {
            dialog.negativeText = text;
            dialog.negativeListener = listener;
            return this;
        }

        /**
         * Takes title, message, button texts and clicks from the template.
         */
        public Builder applyTemplate(AlertTemple template) {
            // This replaces any title, message or button set earlier on this builder, because
            // every setter is called unconditionally.
            setTitle(template.title());
            setMessage(template.message());
            View.OnClickListener positive = template.onPositiveClick();
            View.OnClickListener negative = template.onNegtiveClick();
            // Only a null text falls back to the common string. An empty template text stays
            // empty, so bindButton hides that button.
            setPositiveButton(template.positiveText() != null ? template.positiveText()
                    : ResourceUtils.getStringById(R.string.common_dialog_sure), v -> {
                        if (positive != null) {
                            positive.onClick(v);
                        }
                        // Returning false means the dialog always closes after the template's
                        // click handler has run.
                        return false;
                    });
            setNegativeButton(template.negativeText() != null ? template.negativeText()
                    : ResourceUtils.getStringById(R.string.common_dialog_cancel), v -> {
                        if (negative != null) {
                            negative.onClick(v);
                        }
                        return false;
                    });
            return this;
        }

        public AlertDialogFragment build() {
            return dialog;
        }
    }
}
