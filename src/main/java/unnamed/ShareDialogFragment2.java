/*
 * A bottom share dialog that lists the enabled share channels in a horizontal RecyclerView and can
 * add a save-to-album entry. It can also embed a caller-supplied preview view. show() stores the
 * content, preview view, flags and listener before the fragment is shown, and onViewCreated then
 * builds the list from that state. A tap on a channel rewrites the share content for that channel,
 * publishes it through ShareHelper, reports it through the presenter and closes the dialog. The
 * save entry instead captures a bitmap and requests storage permission, and the permission
 * callbacks finish the save or close the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.share.adapter.ShareAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.share.dialog.StoragePermissionSettingDialog;
import com.huawei.cloudtwopizza.storm.digixtalk.share.presenter.ShareProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.wxapi.TransparentActivity;
import com.huawei.cloudtwopizza.storm.foundation.utils.PermissionCallbacks;
import com.huawei.cloudtwopizza.storm.foundation.utils.PermissionHelper;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹框
 */
public class ShareDialogFragment2 extends BaseDialogFragment<ShareProxyPresenter> implements
        PermissionCallbacks {

    private ShareAdapter adapter;

    private ShareHelper shareLoader;

    /**
     * 分享选项标记，包含2时支持保存到相册
     */
    private int shareFlags = 1;

    private ShareContent shareInfo;

    private RecyclerView recyclerView;

    private View shareView;

    private ViewGroup contentContainer;

    private ShareDialogListener listener;

    private View rootView;

    /**
     * Built when the fragment is constructed with this fragment passed in; request code 100 is
     * what the permission callbacks below check for.
     */
    private PermissionHelper permissionHelper = new PermissionHelper(this);

    /**
     * Created lazily by showPermissionTip and reused on later calls.
     */
    private PopupWindow permissionTipPopup = null;

    /**
     * 移除存在的分享对话框
     *
     * @param fragmentManager FragmentManager
     */
    public static void dismissExisting(@Nullable FragmentManager fragmentManager) {
        // A null manager means nothing to look up, so the call does nothing.
        if (null == fragmentManager) {
            return;
        }

        // Uses the same tag that show() passes to super.show, and only a dialog of this class is
        // dismissed.
        Fragment shareDialog = fragmentManager.findFragmentByTag("ShareFragment1");
        if (shareDialog instanceof ShareDialogFragment2) {
            ((ShareDialogFragment2) shareDialog).dismiss();
        }
    }

    /**
     * Needs both the adapter and shareLoader; onViewCreated creates shareLoader first, otherwise
     * this returns early and the list stays empty.
     */
    private void populateAdapter(@Nullable ShareAdapter adapter) {
        if (null == adapter) {
            return;
        }

        if (null == shareLoader) {
            return;
        }

        List<ShortcutItem> data = new ArrayList<>(16);
        List<ShortcutItem> items = shareLoader.getChannels();
        for (ShortcutItem item : items) {
            if (item.isEnabled()) {
                data.add(item);
            }
        }

        // 支持保存到相册功能
        if ((shareFlags & 2) == 2) {
            // The save entry goes just before the last channel: with 4 enabled channels it lands
            // at index 3, which is second to last, and with none it lands at index 0. A flag of 3
            // sets bit 2 and adds the entry; the default flag 1 does not.
            data.add(Math.max(0, data.size() - 1), new SavePictureMenuItem());
        }

        adapter.updateItems(data, true);
        adapter.notifyDataSetChanged();
    }

    private void updateShareInfo(int order, String channel) {
        if (null == shareInfo) {
            return;
        }

        // Title, url and description are replaced by the variants keyed by the order as text, so
        // order 3 looks up "3", and the channel title is recorded as well.
        shareInfo.setTitle(shareInfo.getTitleFor(String.valueOf(order)));
        shareInfo.setUrl(shareInfo.getUrlFor(String.valueOf(order)));
        shareInfo.setDescription(shareInfo.getDescriptionFor(String.valueOf(order)));
        shareInfo.setChannel(channel);
    }

    /**
     * Only the cancel button ends the dialog without a click; here, missing content simply closes
     * it.
     */
    private void onShareItemClicked(int order, String channel) {
        if (null == shareInfo) {
            dismiss();
            return;
        }

        // 5 表示保存到相册
        if (5 == order) {
            checkPermissionAndSave();
            return;
        }

        if (1 == order || 2 == order) {
            startActivity(new Intent(getContext(), TransparentActivity.class));
        }

        // The status check comes first, so a bitmap is prepared only when status is 1. If no
        // bitmap can be obtained, the click stops here and the dialog stays open without
        // publishing.
        if (shareInfo.getStatus() == 1 && prepareShareBitmap()) {
            return;
        }

        updateShareInfo(order, channel);
        if (null != shareLoader) {
            shareLoader.publish(shareInfo, order);
        }

        if (null != listener) {
            listener.onShare(shareInfo);
        }
        // Reporting happens before dismiss(), because onDestroyView later clears shareInfo and
        // reportShareResult returns early when it is null.
        reportShareResult();
        dismiss();
    }

    /**
     * 上报分享结果
     */
    private void reportShareResult() {
        // The instanceof test also rejects a null presenter.
        if (!(presenter instanceof ShareProxyPresenter)) {
            return;
        }

        if (shareInfo == null) {
            return;
        }
        presenter.reportShare(shareInfo);

        // A share type outside 1 to 5 maps to 0, so only the immediate report is sent and the
        // delayed one is skipped.
        int eventId = getShareType(shareInfo.getShareType());
        if (eventId > 0) {
            presenter.reportShareDelayed(eventId, shareInfo.getShareId());
        }
    }

    /**
     * Maps share types 1 to 5 to the value of the matching EventType; any other type returns 0.
     */
    private int getShareType(int type) {
        EventType eventType;
        switch (type) {
            case 1:
                eventType = EventType.SHARE_ACTIVITY;
                break;
            case 2:
                eventType = EventType.SHARE_VIDEO;
                break;
            case 3:
                eventType = EventType.SHARE_VIDEO_CLIP;
                break;
            case 4:
                eventType = EventType.SHARE_QUOTES;
                break;
            case 5:
                eventType = EventType.SHARE_HW_VERSION;
                break;
            default:
                return 0;
        }
        return eventType.getValue();
    }

    /**
     * 设置弹窗
     */
    private void setupDialogListeners() {
        if (null == contentContainer) {
            return;
        }

        // The container is emptied before anything is added, so with no shareView it ends up empty
        // and otherwise holds only shareView.
        contentContainer.removeAllViews();

        if (null == shareView) {
            return;
        }

        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        contentContainer.addView(shareView, params);

        // The container is given the cancel text as its description, and an accessibility event is
        // announced on the inserted view.
        if (shareInfo != null) {
            AccessibilityUtils.setPlainDescription(contentContainer,
                    getString(R.string.share_cancel));
            AccessibilityUtils.announceAccessibilityEvent(shareView);
        }
    }

    /**
     * 准备分享bitmap
     *
     * @return 无法获取bitmap时返回true
     */
    private boolean prepareShareBitmap() {
        if (null == shareInfo) {
            return true;
        }

        // Returns true when there is no bitmap and no share_content view to capture one from.
        // Because of this, shareView is known to be non-null in the next block.
        if (shareInfo.getBitmap() == null && (shareView == null
                || shareView.findViewById(R.id.share_content) == null)) {
            LogManager.verbose("ShareFragment1",
                    "share: share bitmap is null");
            return true;
        }

        if (shareInfo.getBitmap() == null) {
            View itemView = shareView.findViewById(R.id.share_content);
            // The bitmap is captured at the view's current width and height and stored on
            // shareInfo, so later calls reuse it instead of capturing again.
            shareInfo.setBitmap(BitmapCapture.captureView(itemView, itemView.getWidth(),
                    itemView.getHeight()));
        }
        return false;
    }

    private void setItemClickListener() {
        if (null == adapter) {
            return;
        }

        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int pos,
                    int id, Object tag) {
                // Child id 1 only shows the network-error toast, and id 2 shares only when the tag
                // is a ShortcutItem, passing its order and its title as the channel.
                if (id == 1) {
                    ToastUtils.showShortToast(getString(R.string.net_error_reminder));
                    return;
                }

                if (id == 2 && tag instanceof ShortcutItem) {
                    ShortcutItem item = (ShortcutItem) tag;
                    onShareItemClicked(item.getOrder(), item.getTitle());
                }
            }
        });
    }

    private void checkPermissionAndSave() {
        // Without a bitmap there is nothing to save, so the dialog stays open with no permission
        // request.
        if (prepareShareBitmap()) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (null == activity) {
            ToastUtils.showLongToast(R.string.save_bitmap_to_photo_failed);
            return;
        }

        if (null != rootView) {
            // The dialog's root view is hidden while permission is asked for; the grant and deny
            // paths then dismiss the dialog.
            rootView.setVisibility(View.GONE);
        }
        // The tip popup appears only below Android 7 and only while the permission is not yet
        // granted, but the request itself is made in every case.
        if (!DeviceCompat.isAndroid7OrLater() && ContextCompat.checkSelfPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            showPermissionTip();
        }

        // The result returns through onRequestPermissionsResult, which forwards it to
        // permissionHelper with this fragment as the callbacks.
        permissionHelper.requestPermissions(this, 100,
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void showPermissionTip() {
        if (null == permissionTipPopup) {
            permissionTipPopup = new PopupWindow();

            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popup_window_permission_tip, contentContainer, false);

            ViewUtils.setText((TextView) ViewUtils.findView(view, R.id.tvTipTitle),
                    ResourceUtils.getString(R.string.permission_usage_title));
            ViewUtils.setText((TextView) ViewUtils.findView(view, R.id.tvTipContent),
                    R.string.permission_reason_storage_3);
            permissionTipPopup.setContentView(view);

            permissionTipPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            permissionTipPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The popup is shown at the top of rootView with no offset each time, whether it was just
        // built or reused.
        permissionTipPopup.showAtLocation(rootView, Gravity.TOP, 0, 0);
    }

    private void dismissPermissionTip() {
        if (null != permissionTipPopup && permissionTipPopup.isShowing()) {
            permissionTipPopup.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the helper and clears the content, view, listener and flags set by show(), so a
        // reused instance starts without the save option until show() sets flags again.
        if (null != shareLoader) {
            shareLoader.release();
        }
        shareInfo = null;
        shareView = null;
        listener = null;
        shareFlags = 1;
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> permissionList) {
        // Only request code 100, the one checkPermissionAndSave uses, is handled.
        if (requestCode != 100) {
            return;
        }

        dismissPermissionTip();

        if (presenter instanceof ShareProxyPresenter && null != shareInfo) {
            String text = shareInfo.getFileName();
            // The album file name is derived from the content's file name by
            // FileNameUtils.fromUrl, and the dialog closes only after the save has been handed to
            // the presenter.
            String fileName = FileNameUtils.fromUrl(text);
            presenter.saveBitmapToPhoto(shareInfo.getBitmap(), fileName);
            dismiss();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> deniedPermissionList) {
        dismissPermissionTip();
        dismiss();
    }

    @Override
    public void onPermissionDeniedPermanently(int requestCode, List<String> deniedList,
            boolean dialogShown) {
        dismissPermissionTip();

        // When dialogShown is true the dialog just closes. Otherwise the settings dialog is opened
        // only if the storage permission is among those denied and an activity exists, and if not,
        // this dialog stays open.
        if (dialogShown) {
            dismiss();
            return;
        }

        FragmentActivity activity = getActivity();
        for (String permission : deniedList) {
            if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission) && activity != null) {
                dismiss();
                StoragePermissionSettingDialog dialog = new StoragePermissionSettingDialog();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                dialog.show(fragmentManager);
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        permissionHelper.onRequestPermissionsResult(requestCode, this, permissions,
                grantResults);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cancel view gets the listener from createOnClickListener, and onClick below
        // dismisses the dialog for that id.
        findView(R.id.tv_cancel).setOnClickListener(createOnClickListener());
        rootView = findView(R.id.view_root);
        contentContainer = (ViewGroup) findView(R.id.fl_content);
        // rootView and contentContainer must already be found here, because setupDialogListeners
        // returns early when the container is null.
        setupDialogListeners();

        recyclerView = (RecyclerView) findView(R.id.rv_share);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        shareLoader = new ShareHelper();
        shareLoader.init(getActivity());
        adapter = new ShareAdapter(getContext());
        populateAdapter(adapter);
        recyclerView.setAdapter(adapter);
        // Must run after the adapter is created; with a null adapter no click listener is set.
        setItemClickListener();
        recyclerView.addItemDecoration(
                new DefaultItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_19),
                        getResources().getDimensionPixelSize(R.dimen.dp_19),
                        getResources().getDimensionPixelSize(R.dimen.dp_18)));
    }

    @Override
    public void dismiss() {
        // The listener is cleared before super.dismiss, so onDismiss below sees null, and the
        // callback runs exactly once, after the dialog has been dismissed.
        ShareDialogListener current = listener;
        listener = null;
        super.dismiss();
        if (null != current) {
            current.onDismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    protected ShareProxyPresenter createPresenter() {
        return new ShareProxyPresenter();
    }

    @Override
    protected void onDarkMode() {
        super.onDarkMode();
        if (adapter != null) {
            adapter.setWhiteText(true);
            adapter.notifyDataSetChanged();
        }

        if (getContext() != null && recyclerView != null) {
            // The list background changes with the theme, while the adapter's white-text flag
            // switches the item text color.
            recyclerView.setBackgroundColor(getContext().getColor(R.color.gray_3D3D3D));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        StatusBarUtils.setTranslucentFlag(dialog.getWindow());
        // The window is made translucent when the dialog is created, and the flag is removed once
        // the dialog is shown.
        dialog.setOnShowListener(d -> StatusBarUtils.clearTranslucentFlag(dialog.getWindow()));
        return dialog;
    }

    @Override
    protected void onLightMode() {
        super.onLightMode();

        if (adapter != null) {
            adapter.setWhiteText(false);
            adapter.notifyDataSetChanged();
        }

        if (getContext() != null && recyclerView != null) {
            recyclerView.setBackgroundColor(
                    getContext().getColor(R.color.faq_fl_background_white));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cancel id closes the dialog; any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // This reaches the listener only when the dialog closes without going through dismiss()
        // above, because dismiss() clears the listener first.
        if (null != listener) {
            listener.onDismiss();
        }
    }

    /**
     * 显示分享弹框，先移除已存在的同名弹框
     *
     * @param fManager FragmentManager
     * @param mContent 分享内容
     * @param view 分享视图
     * @param flag 分享选项标记
     * @param listener 回调
     */
    public void show(FragmentManager fManager, ShareContent mContent, View view, int flag,
            ShareDialogListener listener) {
        // Null content means nothing is shown and no earlier dialog is removed.
        if (null == mContent) {
            return;
        }

        Fragment shareDialog = fManager.findFragmentByTag("ShareFragment1");
        if (null != shareDialog) {
            FragmentTransaction transaction = fManager.beginTransaction();
            transaction.remove(shareDialog);
            // The old dialog with the same tag is removed through a committed transaction before
            // this one is shown under that tag.
            transaction.commit();
        }

        // The state is stored before super.show, so onViewCreated and populateAdapter see this
        // content, view and flags.
        this.shareInfo = mContent;
        this.shareFlags = flag;
        this.shareView = view;
        this.listener = listener;
        super.show(fManager, "ShareFragment1");
    }

    /**
     * 显示分享弹框
     *
     * @param fManager FragmentManager
     * @param mContent 分享内容
     * @param view 分享视图
     * @param listener 回调
     */
    public void show(FragmentManager fManager, ShareContent mContent, View view,
            ShareDialogListener listener) {
        // Flag 1 lacks bit 2, so this overload never offers the save-to-album entry.
        show(fManager, mContent, view, 1, listener);
    }

    /**
     * 显示分享弹框
     *
     * @param fManager FragmentManager
     * @param mContent 分享内容
     * @param listener 回调
     */
    public void show(FragmentManager fManager, ShareContent mContent, ShareDialogListener listener) {
        // With a null view the container stays empty, and a bitmap can only come from the content
        // itself.
        show(fManager, mContent, null, listener);
    }

    /**
     * 分享弹窗接口
     */
    public interface ShareDialogListener {
        /**
         * 分享时回调
         */
        default void onShare(ShareContent content) {
        }

        /**
         * onDismiss.
         */
        default void onDismiss() {
        }
    }
}
