/*
 * Shows a dialog that lists devices found by DlnaClient and lets the user play the given video on
 * one, cancel, or stop the current air projection. showSearchDialog stores the callback, video
 * entity and play info before show(), and the item click and the 20-second timeout later read
 * them, so they must be set first. onCreateView finds the views, registers this dialog as a
 * DlnaClient listener, starts a search and sizes the panel for the current orientation.
 * onDeviceListChanged then refreshes the list as devices arrive. onDestroyView drops the pending
 * timeout and the listener registration.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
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

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.adapter.DeviceAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity.DlnaVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;

import java.util.List;

import org.cybergarage.upnp.Device;

/**
 * Implements DeviceListener so DlnaClient can push list updates; the addListener call in initViews
 * and the removeListener call in onDestroyView must stay paired, or a dead dialog keeps receiving
 * updates for views it no longer shows.
 */
public class DeviceSearchDialog extends DialogFragment implements DeviceListener {

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the dialog. onDestroyView clears every message posted here.
     */
    private Handler handler = new Handler();

    /**
     * These views are null until initViews runs inside onCreateView, so any method that touches
     * them must not run before the view exists.
     */
    private TextView titleText;
    private RecyclerView deviceListView;
    private TextView refreshingMsgView;
    private LinearLayout dialogLayout;
    private View backgroundView;
    private TextView cancelButton;
    private TextView quitAirButton;

    /**
     * Built in setupAdapter; updateAdapterTheme checks it for null because a configuration change
     * can arrive before onCreateView.
     */
    private DeviceAdapter deviceAdapter;

    /**
     * Passed unchanged to playVideoOnDevice on an item click; while a projection is running, a
     * null value makes canConnectDevice refuse every device.
     */
    private DlnaVideoEntity videoEntity;
    private MediaPlayInfo mediaPlayInfo;
    private SearchCallback callback;

    /**
     * Read once in onCreateView; onConfigurationChanged uses the new configuration directly and
     * never updates this field, so setStatusBarStyle always reflects the orientation at creation.
     */
    private int screenOrientation;

    /**
     * Tapping the dimmed background or cancel only closes the dialog, while quit-air stops the
     * projection first; any other view id is ignored.
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View view) {
            switch (view.getId()) {
                case R.id.v_bg:
                case R.id.tv_cancel:
                    dismissDialog();
                    break;
                case R.id.tv_quit_air:
                    quitAirProjection();
                    dismissDialog();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_device_search, container, false);
        // If getContext() is null, screenOrientation keeps its default of 0. That is not landscape, so the
        // portrait sizing and status bar are used.
        if (getContext() != null) {
            screenOrientation = getContext().getResources().getConfiguration().orientation;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            setStatusBarStyle(dialog.getWindow());
            // Returning true consumes the back key so the dialog closes through dismissDialog;
            // every other key returns false and keeps its default handling.
            dialog.setOnKeyListener((arg, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDialog();
                    return true;
                }
                return false;
            });
        }
        // initViews must run first, because it assigns dialogLayout, which
        // updateLayoutForOrientation reads.
        initViews(view);
        updateLayoutForOrientation(screenOrientation);
        // Give up when no device has been found after 20 seconds
        handler.postDelayed(() -> {
            // The list is checked when the timer fires, so a device that was found and then lost
            // counts as none. With no callback set, the dialog stays open. The timer may fire
            // after the host has saved its state, so the dismiss allows that state loss.
            if (DlnaClient.getInstance().getDeviceList().size() <= 0) {
                if (callback != null) {
                    callback.onSearchTimeout();
                    dismissAllowingStateLoss();
                }
            }
        }, 20000);
        return view;
    }

    public void setVideoEntity(DlnaVideoEntity videoEntity) {
        this.videoEntity = videoEntity;
    }

    public void setMediaPlayInfo(MediaPlayInfo mediaPlayInfo) {
        this.mediaPlayInfo = mediaPlayInfo;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending message, including the 20-second timeout, so it
        // cannot fire against a view that no longer exists.
        handler.removeCallbacksAndMessages(null);
        DlnaClient.getInstance().removeListener(this);
    }

    private void setStatusBarStyle(Window window) {
        if (getActivity() == null || window == null) {
            return;
        }
        // Landscape uses immersive mode, and every other orientation value, including the default
        // 0, only makes the status bar transparent.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            StatusBarUtils.setImmersiveMode(window);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDeviceListChanged(List<Device> devices) {
        // The "refreshing" message shows only while the list is empty, so an empty update brings
        // it back.
        refreshingMsgView.setVisibility(devices.size() > 0 ? View.GONE : View.VISIBLE);
        deviceAdapter.updateItems(devices, true);
        deviceAdapter.notifyDataSetChanged();
    }

    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    /**
     * While nothing is projecting, every device is allowed; while projecting, a null entity blocks
     * all devices, otherwise only the current device is blocked when DlnaUtils reports the entity
     * valid. Example: projecting to device A with a valid entity: tapping A gives false, tapping B
     * gives true.
     */
    private boolean canConnectDevice(Device device) {
        boolean isAirProjecting = DlnaClient.getInstance().isAirPlaying();
        if (!isAirProjecting) {
            return true;
        }

        if (videoEntity == null) {
            return false;
        }
        boolean isPptMedia = DlnaUtils.isDlnaEntityValid(videoEntity);
        return !(DlnaUtils.isSameDevice(device, DlnaClient.getInstance().getCurrentDevice()) && isPptMedia);
    }

    private void initViews(View rootView) {
        titleText = rootView.findViewById(R.id.tv_wireless_projection);
        deviceListView = rootView.findViewById(R.id.rv_deviceList);
        refreshingMsgView = rootView.findViewById(R.id.tv_msg_refreshing);
        dialogLayout = rootView.findViewById(R.id.ll_dialog);
        backgroundView = rootView.findViewById(R.id.v_bg);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        quitAirButton = rootView.findViewById(R.id.tv_quit_air);

        backgroundView.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        quitAirButton.setOnClickListener(clickListener);
        // Fake bold is set on the paint so the title looks bold without a bold typeface.
        TextPaint textPaint = titleText.getPaint();
        textPaint.setFakeBoldText(true);
        setupAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        deviceListView.setLayoutManager(linearLayoutManager);
        deviceListView.setAdapter(deviceAdapter);
        // The listener is added before searchDevices starts, so any list change the search reports
        // reaches this dialog.
        DlnaClient.getInstance().addListener(this);
        DlnaClient.getInstance().searchDevices();
        // The quit button reflects whether a projection is running when the view is built; it is
        // not updated later.
        if (DlnaClient.getInstance().isAirPlaying()) {
            quitAirButton.setVisibility(View.VISIBLE);
        } else {
            quitAirButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation(newConfig.orientation);
        // Only the night bits of uiMode are kept; an undefined night mode leaves both the adapter
        // and the views unchanged. The theme is applied only on a configuration change, not at
        // creation.
        int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (mode) {
            case Configuration.UI_MODE_NIGHT_NO:
                updateAdapterTheme(false);
                applyLightTheme();
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                updateAdapterTheme(true);
                applyDarkTheme();
                break;
            default:
                break;
        }
    }

    private void updateLayoutForOrientation(int orientation) {
        // The cast requires dialogLayout's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialogLayout.getLayoutParams();
        int width;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // With a 1080-pixel-wide screen, landscape gives 540 and portrait gives (int) 982.8 =
            // 982. In landscape the bottom margin is half the space left below the panel height,
            // e.g. (1080 - 600) / 2 = 240.
            width = (int) (ScreenUtils.getScreenWidth() * 0.5f);
            params.bottomMargin = (ScreenUtils.getScreenHeight() - params.height) / 2;
        } else {
            width = (int) (ScreenUtils.getScreenWidth() * 0.91f);
            params.bottomMargin = DensityUtils.dp2px(AppContext.getContext(), 15f);
        }
        params.width = width;
        dialogLayout.setLayoutParams(params);
    }

    private void quitAirProjection() {
        Device device = DlnaClient.getInstance().getCurrentDevice();
        // With no current device and a callback set, the callback is told projection stopped and
        // DlnaClient is not called; otherwise DlnaClient stops the current device.
        if (device == null && callback != null) {
            callback.onAirStopped();
            return;
        }
        DlnaClient.getInstance().stop(device);
    }

    private void setupAdapter() {
        deviceAdapter = new DeviceAdapter(getContext());
        // The adapter starts from the list DlnaClient already holds, so devices found before this
        // dialog opened appear at once.
        List<Device> deviceList = DlnaClient.getInstance().getDeviceList();
        refreshingMsgView.setVisibility(deviceList.size() > 0 ? View.GONE : View.VISIBLE);
        deviceAdapter.updateItems(deviceList, true);
        deviceAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped device is looked up in the adapter's own list by position. The dialog
                // closes after every tap, even when the device is null or canConnectDevice refuses
                // it.
                Device device = deviceAdapter.getItems().get(position);
                if (device != null) {
                    if (canConnectDevice(device)) {
                        DlnaClient.getInstance().playVideoOnDevice(device, videoEntity, mediaPlayInfo, callback);
                    }
                }
                // Unlike the timeout, this uses plain dismiss(), which does not allow state loss.
                dismiss();
            }
        });
    }

    /**
     * Dark variant of the colors and backgrounds; applyLightTheme sets the same views, so a new
     * view needing theming must be added to both.
     */
    private void applyDarkTheme() {
        titleText.setTextColor(ResourceUtils.getColor(R.color.white_99));
        refreshingMsgView.setTextColor(ResourceUtils.getColor(R.color.white_61));
        cancelButton.setTextColor(ResourceUtils.getColor(R.color.read_E64548));
        cancelButton.setBackground(ResourceUtils.getDrawable(R.drawable.btn_cancel_dark_selector));
        quitAirButton.setTextColor(ResourceUtils.getColor(R.color.read_E64548));
        quitAirButton.setBackground(ResourceUtils.getDrawable(R.drawable.btn_cancel_dark_selector));
        dialogLayout.setBackground(ResourceUtils.getDrawable(R.drawable.bg_device_dark_search));
    }

    private void applyLightTheme() {
        titleText.setTextColor(ResourceUtils.getColor(R.color.black));
        refreshingMsgView.setTextColor(ResourceUtils.getColor(R.color.black_80));
        cancelButton.setTextColor(ResourceUtils.getColor(R.color.red_F4111B_normal));
        cancelButton.setBackground(ResourceUtils.getDrawable(R.drawable.btn_cancel_light_selector));
        quitAirButton.setTextColor(ResourceUtils.getColor(R.color.red_F4111B_normal));
        quitAirButton.setBackground(ResourceUtils.getDrawable(R.drawable.btn_cancel_light_selector));
        dialogLayout.setBackground(ResourceUtils.getDrawable(R.drawable.bg_device_light_search));
    }

    /**
     * The adapter is redrawn in full because the theme affects every row.
     */
    private void updateAdapterTheme(boolean isDark) {
        if (deviceAdapter == null) {
            return;
        }
        deviceAdapter.setDarkTheme(isDark);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the fields before show(), so the view created by show() already sees them.
     */
    public static void showSearchDialog(FragmentManager fragmentManager, DeviceSearchDialog dialog,
                                        DlnaVideoEntity videoEntity, MediaPlayInfo mediaPlayInfo, SearchCallback callback) {
        // A null dialog, fragment manager or video entity, or an already added dialog, leaves
        // everything unchanged. mediaPlayInfo and callback may be null.
        if (dialog == null || fragmentManager == null || videoEntity == null || dialog.isAdded()) {
            return;
        }

        dialog.setCallback(callback);
        dialog.setVideoEntity(videoEntity);
        dialog.setMediaPlayInfo(mediaPlayInfo);
        // Every dialog shown this way uses the same empty tag.
        dialog.show(fragmentManager, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView; STYLE_NO_FRAME with the shareDialog theme lets the layout draw
        // its own background and panel.
        setStyle(STYLE_NO_FRAME, R.style.shareDialog);
    }

    /**
     * Public wrapper around dismiss() used by the buttons, the background and the back key.
     */
    public void dismissDialog() {
        dismiss();
    }
}
