/*
 * Shows a share dialog that lists the enabled share channels in a horizontal RecyclerView and
 * carries out the share the user picks. showShareDialog stores the caller's ShareInfo, optional
 * custom view, flags and listener, then shows the fragment, and onViewCreated builds the list from
 * those fields. Picking channel 5 saves the model's bitmap after storage permission is granted,
 * while other channels fill the model with per-channel text, title and image, then share it,
 * notify, report and dismiss. onDestroyView clears the per-show state so the next showShareDialog
 * call starts fresh.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.BaseDialogFragment;
import unnamed.ToastUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.event.ShareChannel;
import com.huawei.cloudtwopizza.storm.digixtalk.sharing.ShareDataManager;
import com.huawei.cloudtwopizza.storm.digixtalk.sharing.ShareInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.sharing.item.ShareItem;
import com.huawei.cloudtwopizza.storm.digixtalk.sharing.extra.ShareFooterItem;
import com.huawei.cloudtwopizza.storm.digixtalk.sharing.presenter.SharePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.share.adapter.ShareAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.share.dialog.StoragePermissionSettingDialog;
import com.huawei.cloudtwopizza.storm.digixtalk.wxapi.TransparentActivity;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import com.huawei.cloudtwopizza.storm.foundation.permission.PermissionCallbacks;
import com.huawei.cloudtwopizza.storm.foundation.permission.PermissionHelper;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;
import com.huawei.secure.android.common.encrypt.hash.SHA;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment1 extends BaseDialogFragment<SharePresenter>
        implements PermissionCallbacks {
    @Override
    protected int getLayoutId() {
        return 2131493147;
    }

    /**
     * RecyclerView used for share items.
     */
    private RecyclerView shareRecycler;

    /**
     * Share manager.
     */
    private ShareDataManager shareDataManager;

    /**
     * Share entity.
     */
    private ShareInfo shareModel;

    /**
     * Holds the caller-supplied shareView, and is emptied and refilled in bindDialogListeners.
     */
    private ViewGroup contentContainer;

    /**
     * Hidden just before the storage permission request for channel 5.
     */
    private View loadingView;
    
    private ShareAdapter shareAdapter;

    private PermissionHelper permissionHelper;

    /**
     * Optional custom view from the caller, shown full size inside contentContainer; when null the
     * container is left empty.
     */
    private View shareView;

    /**
     * Cleared in dismiss and onDestroyView, so callbacks stop once the dialog is closing.
     */
    private ShareListener listener;

    /**
     * Bit mask read in loadShareItems, where bit 2 adds a ShareFooterItem. For example, 3 includes
     * it and 1 does not. It is reset to 1 in onDestroyView.
     */
    private int shareFlags = 1;

    private static final String TAG = "ShareFragment1";

    /**
     * Passed to the permission request and checked again in onPermissionGranted, so only this
     * request's grant saves the bitmap.
     */
    private static final int REQ_CODE_REQUEST_PERMISSION = 100;

    public ShareFragment1(){
        // Created in the constructor, so the helper exists before any permission request or result
        // arrives.
        permissionHelper = new PermissionHelper(this);
    }

    @NonNull @Override protected SharePresenter createPresenter() {
        return new SharePresenter();
    }

    /**
     * A null shareModel returns without showing anything. The fields are set before show because
     * onViewCreated reads shareView and shareFlags.
     */
    public void showShareDialog(FragmentManager fm, ShareInfo shareModel, View shareView,
                                int shareFlags,
                                ShareListener listener){
        if (shareModel == null) {
            return;
        }
        // If a fragment is already registered under TAG, a transaction is run on it before this
        // one is shown under the same tag.
        Fragment oldf = fm.findFragmentByTag(TAG);
        if (oldf != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.d(oldf);
            ft.c();
        }
        this.shareModel = shareModel;
        this.shareFlags = shareFlags;
        this.shareView = shareView;
        this.listener = listener;
        show(fm, TAG);
    }

    /**
     * Order matters: contentContainer must be found before bindDialogListeners, and
     * shareDataManager must be created before loadShareItems, which returns early on a null
     * manager.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(2131297307).setOnClickListener(createClickListener());
        loadingView = findView(2131297561);
        contentContainer = (ViewGroup) findView(2131296585);
        bindDialogListeners();

        shareRecycler = (RecyclerView) findView(2131297134);
        shareRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        shareDataManager = new ShareDataManager();
        shareDataManager.init(getActivity());
        shareAdapter = new ShareAdapter(getContext());
        loadShareItems(shareAdapter);
        shareRecycler.setAdapter(shareAdapter);
        setupAdapterListener();
        shareRecycler.addItemDecoration(new DefaultItemDecoration(
                getResources().getDimensionPixelSize(2131165347),
                getResources().getDimensionPixelSize(2131165347),
                getResources().getDimensionPixelSize(2131165345)));
    }

    private void bindDialogListeners() {
        if (contentContainer == null) {
            return;
        }
        contentContainer.removeAllViews();
        if (shareView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(shareView, lp);
    }

    /**
     * Keeps only enabled items. With bit 2 set, [A, B, C] becomes [A, B, Footer, C], and an empty
     * list becomes [Footer] because index -1 is clamped to 0.
     */
    private void loadShareItems(ShareAdapter adapter) {
        if (adapter == null) {
            return;
        }
        if (shareDataManager == null) {
            return;
        }
        List<ShareItem> items = new ArrayList<>(16);
        for (ShareItem cc : shareDataManager.getShareItems()) {
            if (cc.isEnabled()) {
                items.add(cc);
            }
        }
        // Flag 2 inserts the extra item before the last entry.
        if ((shareFlags & 2) == 2) {
            int index = items.size() - 1;
            items.add(index < 0 ? 0 : index, new ShareFooterItem());
        }
        adapter.setData(items, true);
        adapter.notifyDataSetChanged();
    }

    private void setupAdapterListener() {
        if (shareAdapter == null) {
            return;
        }
        // The listener receives this fragment; handleShareChannel is final and package-visible.
        shareAdapter.setOnItemClickListener(new ShareItemClickListener(this));
    }

    /**
     * A null model just dismisses. Channel 5 waits on storage permission and leaves the dialog
     * open until a permission callback runs, while every other channel shares and dismisses at
     * once.
     */
    final void handleShareChannel(int channel, String imagePath) {
        if (shareModel == null) {
            dismiss();
            return;
        }
        if (channel == 5){
            // Without a bitmap there is nothing to save, so it returns without dismissing.
            if (shareModel.getBitmap() == null){
                Logger2.getInstance().log(TAG, "share: share bitmap is null");
                return;
            }
            if (getActivity()!= null) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                permissionHelper.requestPermissions(
                        this, REQ_CODE_REQUEST_PERMISSION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }else{
                ToastUtils.show(2131755754);
            }
            return;
        }
        // Channels 1 and 2 start TransparentActivity before the share is handed to
        // shareDataManager.
        if (channel == 1 || channel == 2) {
            Intent intent = new Intent(getContext(), TransparentActivity.class);
            startActivity(intent);
        }
        // The channel number is appended to the link, so link "x" on channel 3 becomes "x3". Text,
        // title and image are then replaced by the model's variants keyed by the channel as a
        // string.
        shareModel.setShareLink(shareModel.getShareLink()+channel);
        shareModel.setShareText(shareModel.getChannelShareText(String.valueOf(channel)));
        shareModel.setShareTitle(shareModel.getChannelShareTitle(String.valueOf(channel)));
        shareModel.setShareImage(shareModel.getChannelShareImage(String.valueOf(channel)));
        shareModel.setChannel(channel);
        shareModel.setImagePath(imagePath);
        if (shareDataManager != null) {
            shareDataManager.share(shareModel, shareModel.getShareText());
        }
        if (listener != null) {
            listener.onShare(shareModel);
        }
        if (presenter instanceof SharePresenter) {
            ((SharePresenter) presenter).onShared(shareModel);
            // A result of 0 means no event is reported.
            int type = getShareTypeValue(shareModel.getShareType());
            if (type > 0){
                presenter.reportEvent(type, shareModel.getShareId());
            }
        }
        dismiss();
    }

    /**
     * Types 1 to 5 map to their ShareChannel values; 0 and any unlisted type give 0.
     */
    private int getShareTypeValue(int shareTypeValue){
        switch (shareTypeValue){
            case 0:
                return 0;
            case 1:
               return ShareChannel.SHARE_ACTIVITY.getValue();
            case 2:
                return ShareChannel.SHARE_VIDEO.getValue();
            case 3:
                return ShareChannel.SHARE_VIDEO_CLIP.getValue();
            case 4:
                return ShareChannel.SHARE_QUOTES.getValue();
            case 5:
               return ShareChannel.SHARE_HW_VERSION.getValue();
        }
        return 0;
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> permissions) {
        if (requestCode == REQ_CODE_REQUEST_PERMISSION) {
            if (presenter instanceof SharePresenter){
                if (shareModel!=null){
                    // The SHA-256 hash of the share URL is passed to saveBitmap along with the
                    // bitmap.
                    String url = SHA.sha256Encrypt(shareModel.getShareUrl());
                    presenter.saveBitmap(shareModel.getBitmap(),url);
                    dismiss();
                }
            }
        }
    }

    @Override public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
        dismiss();
    }

    /**
     * If requestAgain is true it only dismisses. Otherwise, once WRITE_EXTERNAL_STORAGE is found
     * in perms, it dismisses and opens the settings dialog on the activity's fragment manager.
     * Nothing happens when the permission is absent or the activity is gone.
     */
    @Override public void onPermissionDeniedWithRationale(int requestCode,
                                                          @NonNull List<String> perms,
                                                          boolean requestAgain) {
        if (requestAgain) {
            dismiss();
            return;
        }
        FragmentActivity activity = getActivity();
        for(String p : perms) {
            if (!Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p)) {
                continue;
            }
            if (activity == null) {
                break;
            }
            dismiss();
            StoragePermissionSettingDialog dlg = new StoragePermissionSettingDialog();
            dlg.showDialog(activity.getSupportFragmentManager());
            break;
        }
    }

    /**
     * Releases the manager and clears the per-show fields, including shareFlags back to 1, so a
     * reused instance needs showShareDialog again.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (shareDataManager != null) {
            shareDataManager.release();
        }
        shareModel = null;
        shareView = null;
        listener = null;
        shareFlags = 1;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Hands the result to the same helper that issued the request in handleShareChannel.
     */
    @Override public void onRequestPermissionsResult(int requestCode,
                                                     @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, getActivity(), permissions, grantResults);
    }

    @Override public void onClick(View view) {
        if (view.getId() == 2131297307) {
            dismiss();
        }
    }
    /**
     * The listener is cleared before super.dismiss, so the onDismiss override finds none if it
     * runs. The saved reference is then called once here.
     */
    @Override public void dismiss() {
        ShareListener current = listener;
        listener = null;
        super.dismiss();
        if (current != null) {
            current.onDismiss();
        }
    }

    public interface ShareListener {

        default void onShare(ShareInfo shareModel) {
        }

        default void onDismiss() {
        }
    }
}
