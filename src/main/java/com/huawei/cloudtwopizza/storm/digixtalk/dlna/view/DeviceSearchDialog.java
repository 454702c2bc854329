/*
 * Dialog fragment that lists DLNA devices for casting a video. onCreateView inflates the layout
 * and binds the views. It fills the adapter from DlnaManager's current device list, registers this
 * dialog as a device list listener and starts a search. Later list changes arrive through
 * onDeviceListChanged and refresh the adapter. A 20-second timer reports a timeout through the
 * callback if no device is known by then. onDestroyView cancels that timer, unregisters the
 * listener and unbinds the views. The static show method sets the video, play info and callback
 * before display.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.dlna.view;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.cast.callback.DeviceListListener;
import com.huawei.cloudtwopizza.storm.digixtalk.cast.callback.DeviceSearchCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.cast.manager.DlnaManager;
import com.huawei.cloudtwopizza.storm.digixtalk.cast.util.DlnaUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.core.listener.ItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.adapter.DeviceAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity.DlnaVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import unnamed.AppContext;
import unnamed.DensityUtils;

import java.util.List;

import org.cybergarage.upnp.Device;

/**
 * 表示绑定设备对话框
 *
 */
public class DeviceSearchDialog extends DialogFragment implements DeviceListListener {

    /**
     * View fields are package-visible because the binding class assigns them directly; they are
     * null before binding and after unbinding.
     */
    RecyclerView mRvDeviceList;
    TextView mTvWirelessProjection;
    TextView mTvMsgRefreshing;
    LinearLayout mLlDialog;
    View mBg;
    TextView mTvCancel;
    TextView mTvQuit;
    Unbinder unbinder;
    DeviceAdapter adapter;

    /**
     * May be null; each use checks for null before calling it.
     */
    DeviceSearchCallback callback;

    /**
     * Video to cast, set through show; while a cast is running, isDeviceAllowed refuses every
     * device if this is null.
     */
    DlnaVideoEntity videoEntity;
    MediaPlayInfo playInfo;

    /**
     * Keeps the pending search timeout so onDestroyView can cancel it.
     */
    private Handler handler = new Handler();

    /**
     * Captured in onCreateView and read by setWindowStyle; onConfigurationChanged does not update
     * it.
     */
    private int orientation;

    private ItemClickListener clickHandler = new DeviceSearchClickListener(this);

    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the dialog width and bottom margin follow the new orientation; window flags set at
        // creation stay as they were.
        super.onConfigurationChanged(newConfig);
        updateDialogLayout(newConfig.orientation);
    }

    /**
     * 设置对话框样式
     */
    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame so the custom layout controls the look.
        setStyle(STYLE_NO_FRAME, R.style.dialog_Style);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater,
                             @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_device, container, false);
        // getContext() is null when the fragment is not attached. The field then keeps 0 and is
        // treated as non-landscape.
        if (getContext() != null) {
            orientation = getContext().getResources().getConfiguration().orientation;
        }
        final Dialog dialog = getDialog();
        // getDialog() can be null. In that case window styling and the back-key handler are
        // skipped.
        if (dialog != null) {
            setWindowStyle(dialog.getWindow());
            // The back key dismisses the dialog and consumes the event; other keys fall through to
            // default handling.
            dialog.setOnKeyListener((dialog1, i, keyEvent) -> {
                if(i == KeyEvent.KEYCODE_BACK) {
                    dismissDialog();
                    return true;
                } else {
                    return false;
                }
            });
        }
        // initViews binds the views itself, so the fields exist before the listeners and adapter
        // are wired; the next line rebinds and replaces unbinder.
        initViews(view);
        unbinder = ButterKnife.bind(this, view);
        // Needs mLlDialog to be bound, so it must come after binding.
        updateDialogLayout(orientation);

        // Close the dialog if no device has been found after 20 seconds
        handler.postDelayed(() -> {
            // Fires only when the list is still empty; without a callback the dialog stays open.
            if(DlnaManager.getInstance().getDeviceList().size() <= 0) {
                if (callback != null) {
                    callback.onSearchTimeout();
                    dismiss();
                }
            }
        }, 20000);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending runnable, including the timeout, so it cannot run
        // after the views are gone.
        handler.removeCallbacksAndMessages(null);
        // Unregisters so device list updates stop reaching views that are being released.
        DlnaManager.getInstance().removeDeviceListListener(this);
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);

        mBg.setOnClickListener(clickHandler);
        mTvCancel.setOnClickListener(clickHandler);
        mTvQuit.setOnClickListener(clickHandler);
        mTvWirelessProjection.getPaint().setFakeBoldText(true);
        initAdapter();
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvDeviceList.setLayoutManager(lm);
        mRvDeviceList.setAdapter(adapter);
        // Registered before startSearch, so list changes raised after the search starts are
        // delivered here.
        DlnaManager.getInstance().addDeviceListListener(this);
        DlnaManager.getInstance().startSearch();
        // The quit option is shown only while a cast is in progress.
        if(DlnaManager.getInstance().isCasting()) {
            mTvQuit.setVisibility(View.VISIBLE);
        } else {
            mTvQuit.setVisibility(View.GONE);
        }
    }

    /**
     * If no device is selected and a callback exists, it reports this and returns; otherwise it
     * connects to the selected device.
     */
    final void selectDevice() {
        Device device = DlnaManager.getInstance().getSelectedDevice();
        if(device == null && callback != null) {
            callback.onDeviceNotSelected();
            return;
        }
        DlnaManager.getInstance().connectDevice(device);
    }


    private void initAdapter() {
        adapter = new DeviceAdapter(getContext());
        List<Device> list = DlnaManager.getInstance().getDeviceList();
        // An empty list shows the refreshing message until devices arrive.
        if (list.size() <= 0) {
            mTvMsgRefreshing.setVisibility(View.VISIBLE);
        } else {
            mTvMsgRefreshing.setVisibility(View.GONE);
        }
        adapter.setDevices(list, true);
        adapter.setOnDeviceClickListener(new DeviceItemClickListener(this));
    }

    public static void show(FragmentManager fragmentManager,
                            DeviceSearchDialog deviceSearchDialog,
                            DlnaVideoEntity videoEntity,
                            MediaPlayInfo playInfo,
                            DeviceSearchCallback callback) {
        // Shows the dialog only when it, the fragment manager and the video are all non-null and
        // it is not already added, which keeps it from being added twice. The callback and play
        // info may be null.
        if (deviceSearchDialog != null
                && fragmentManager != null
                && videoEntity != null && !deviceSearchDialog.isAdded()) {
            deviceSearchDialog.setCallback(callback);
            deviceSearchDialog.setVideoEntity(videoEntity);
            deviceSearchDialog.setPlayInfo(playInfo);
            deviceSearchDialog.show(fragmentManager, "");
        }
    }

    public void setVideoEntity(DlnaVideoEntity videoEntity) {
        this.videoEntity = videoEntity;
    }

    public void setPlayInfo(MediaPlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    public void setCallback(DeviceSearchCallback callback) {
        this.callback = callback;
    }

    /**
     * In landscape, width is half the screen height and the bottom margin is (screen width minus
     * layout height) / 2; for example, height 600 with screen width 2340 gives 870. In portrait,
     * width is 91% of screen width, truncated (1080 gives 982), with a 15dp bottom margin.
     */
    private void updateDialogLayout(int orientation) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlDialog.getLayoutParams();
        int width;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (int) (0.5f * AppContext.getScreenHeight());
            layoutParams.bottomMargin = (AppContext.getScreenWidth() - layoutParams.height) / 2;
        } else {
            width = (int) (0.91f * AppContext.getScreenWidth());
            layoutParams.bottomMargin = DensityUtils.dp2px(AppContext.getContext(), 15f);
        }
        layoutParams.width = width;
        mLlDialog.setLayoutParams(layoutParams);
    }

    private void setWindowStyle(Window window) {
        if (getActivity() == null || window == null) {
            return;
        }
        // Landscape hides the status bar and lays the content under it; portrait keeps the status
        // bar but makes it transparent.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Any device is allowed when nothing is casting. While casting, every device is refused if no
     * video is set. The selected device is also refused when DlnaUtils reports the video as the
     * same one; any other device is allowed.
     */
    private boolean isDeviceAllowed(Device device) {
        if(!DlnaManager.getInstance().isCasting()) {
            return true;
        }
        if(videoEntity == null) {
            return false;
        }
        boolean single = DlnaUtils.isSameVideo(videoEntity);
        boolean two = DlnaUtils.isSameDevice(device, DlnaManager.getInstance().getSelectedDevice());
        if(two && single) {
            return false;
        }
        return true;
    }

    @Override
    public void onDeviceListChanged(List<Device> list) {
        // Same empty-list handling as initAdapter, repeated on each update; notifyDataSetChanged
        // then redraws the whole list.
        if (list.size() <= 0) {
            mTvMsgRefreshing.setVisibility(View.VISIBLE);
        } else {
            mTvMsgRefreshing.setVisibility(View.GONE);
        }
        adapter.setDevices(list, true);
        adapter.notifyDataSetChanged();
    }
}
