package com.huawei.cloudtwopizza.storm.digixtalk.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.cloudtwopizza.storm.digixtalk.core.host.DialogHost;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.StatusBarUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.login.LoginAware;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.login.LoginComponent;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.login.LoginManager;

import unnamed.ClickableLayout;
import unnamed.SafeClickWrapper;

/**
 * Base fragment
 *
 */
public abstract class BaseFragment extends Fragment implements LoginAware, ClickableLayout
{
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private View rootView;

    /**
     * Set only when the attached context implements DialogHost. It is null otherwise and after
     * detach.
     */
    private DialogHost host;

    /**
     * Create click listener
     *
     * @return the view click listener
     */
    public View.OnClickListener createClickListener()
    {
        return new SafeClickWrapper(this);
    }

    /**
     * Has root view
     *
     * @return return true if contain root view
     */
    protected final boolean hasRootView()
    {
        return rootView != null;
    }

    /**
     * Dispatch event
     *
     * @param id event id
     * @param data event data
     * @return return true if event dispatched
     */
    protected final boolean dispatchEvent(int id, Object data)
    {
        // Without a DialogHost nothing receives the event, so it is reported as not dispatched.
        if (host == null)
        {
            return false;
        }
        return host.dispatchEvent(this, id, data);
    }

    /**
     * Find contained view
     *
     * @param id view id
     * @param <T> the view type
     * @return the found view, or null if there is no root view
     */
    @SuppressWarnings("unchecked")
    protected final <T extends View> T findView(int id)
    {
        // After onDestroyView the root is gone, so lookups return null instead of reaching into a
        // stale view.
        if (rootView == null)
        {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that is not a DialogHost is allowed. The fragment then has no event target.
        if (context instanceof DialogHost)
        {
            host = (DialogHost) context;
            host.attach(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // for register
        LoginComponent loginComponent = (LoginComponent) LoginManager.getInstance();
        // Paired with the unregister in onDestroyView, so each view creation is matched by exactly
        // one unregister.
        loginComponent.register(this);
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Padding is applied only when the helper reports support and the subclass has not opted
        // out.
        if (StatusBarUtils.isSupported() && isStatusBarPaddingEnabled())
        {
            StatusBarUtils.setPadding(rootView, 0);
        }
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Clearing the root and unregistering mirror onCreateView, so login callbacks stop once
        // the view is gone.
        super.onDestroyView();
        // for unregister
        rootView = null;
        ((LoginComponent) LoginManager.getInstance()).unregister(this);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        if (host != null)
        {
            host.detach(this);
        }
        // Reset even when no host was set, so a later attach starts clean.
        host = null;
    }

    @Override
    public void onClick(View view)
    {
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Show/hide transactions and pager visibility hints both lead to the same onVisible and
        // onInvisible hooks. A subclass may be called through either path.
        if (hidden)
        {
            onInvisible();
        }
        else
        {
            onVisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // initView runs before initData, so data setup can rely on views already looked up.
        initView();
        initData(bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            onVisible();
        }
        else
        {
            onInvisible();
        }
    }

    /**
     * Status bar padding
     *
     * @return return true if status padding is supported
     */
    protected boolean isStatusBarPaddingEnabled()
    {
        return true;
    }

    /**
     * initial data
     *
     * @param savedInstanceState the saved instance state
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * On fragment visible
     */
    protected void onVisible()
    {
    }

    /**
     * On fragment inVisible
     */
    protected void onInvisible()
    {
    }

    /**
     * Lazy load
     *
     * @return false by default
     */
    public boolean isLazyLoadEnabled()
    {
        return false;
    }
}
