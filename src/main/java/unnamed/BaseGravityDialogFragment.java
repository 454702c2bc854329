/*
 * Base dialog fragment that puts a subclass's content layout inside a shared container and places
 * it by screen orientation. In landscape the content is centered at half of the window height's
 * width; in portrait it fills the width and sits at a vertical gravity chosen by the caller.
 * Callers set that gravity through show, which defaults to bottom. The value is saved with the
 * instance state and restored before the view is built. It is then applied when the content is
 * inflated and again on each configuration change.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * <p>
 * 支持上下位置显示的dilalog基类
 * <p>
 */
public abstract class BaseGravityDialogFragment<T extends ProxyPresenter> extends BaseDialogFragment<T> {

    private static final String TAG2 = BaseGravityDialogFragment.class.getSimpleName();

    /* child content layout container */
    private ViewGroup contentContainer;

    /**
     * Vertical part of the portrait gravity; stays 0 (Gravity.NO_GRAVITY) until show sets it or
     * saved state restores it.
     */
    private int gravity;

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_base_alert;
    }

    @Override
    protected T createPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored before super.onCreateView, so the updateLayout call reached through
        // inflateContent uses the saved position after recreation.
        if (savedInstanceState != null) {
            gravity = savedInstanceState.getInt("gravity");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inflateContent(inflater);
        return view;
    }

    /**
     * inflater content
     *
     * @param inflater inflater
     */
    private void inflateContent(LayoutInflater inflater) {
        contentContainer = (ViewGroup) findView(R.id.fl_content);
        // Width and gravity are applied to the container before the subclass content is inflated
        // into it.
        updateLayout();
        // The layout id comes from setupDialogListeners, and the inflated view is attached
        // directly to the container.
        inflater.inflate(setupDialogListeners(), contentContainer, true);
        AccessibilityUtils.setAccessibilityNodeLabel(contentContainer, "");
    }


    /**
     * 更新布局宽高和位置
     */
    private void updateLayout() {
        if (contentContainer == null) {
            return;
        }
        FrameLayout.LayoutParams lp
                = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // For example, a window height of 1080 pixels gives a content width of 540.
            lp.width = ScreenUtils.getWindowHeight() / 2;
            lp.gravity = Gravity.CENTER;
        } else {
            lp.width =  ViewGroup.LayoutParams.MATCH_PARENT;
            // With the one-argument show, this is CENTER_HORIZONTAL | BOTTOM, which pins the
            // content to the bottom edge.
            lp.gravity = Gravity.CENTER_HORIZONTAL | gravity;
        }

        contentContainer.setLayoutParams(lp);
    }

    public void show(FragmentManager fm) {
        show(fm, Gravity.BOTTOM);
    }

    public void show(FragmentManager fm, int gravity) {
        this.gravity = gravity;
        // Every instance uses the same simple class name as its fragment tag.
        super.show(fm, TAG2);
    }

    /**
     * @return content layout id
     */
    protected abstract int setupDialogListeners();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Gravity goes back to BOTTOM after the superclass onDestroyView runs.
        gravity = Gravity.BOTTOM;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored so that a recreated fragment keeps the position it was shown with.
        outState.putInt("gravity", gravity);
        super.onSaveInstanceState(outState);
    }
}
