/*
 * Combines BitmapPresenter and ShareEventPresenter behind one object and passes itself as the
 * callback to both, so their results return through the overrides below. Only results under the
 * tag path_save_bitmap_to_photo produce user feedback, shown as toasts. These overrides do not act
 * on the outcomes of share event calls.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

import unnamed.ErrorException;
import unnamed.ShareContent;
import unnamed.ToastUtils;

public class ShareProxyPresenter extends ProxyPresenter {
    private BitmapPresenter bitmapPresenter;

    private ShareEventPresenter shareEventPresenter;

    public ShareProxyPresenter() {
        bitmapPresenter = new BitmapPresenter(this);
        shareEventPresenter = new ShareEventPresenter(this);
    }

    public void reportShareDelayed(int shareId, int shareType) {
        shareEventPresenter.postShareEventDelayed(shareId, shareType);
    }

    /**
     * The bitmap goes to BitmapPresenter under the fixed tag that the callbacks below match on. A
     * null bitmap returns without any toast.
     */
    public void saveBitmapToPhoto(Bitmap bitmap, String filename) {
        if (bitmap == null) {
            return;
        }
        bitmapPresenter.saveBitmap("path_save_bitmap_to_photo", bitmap);
    }

    public void reportShare(ShareContent shareContent) {
        shareEventPresenter.uploadShareEvent(shareContent.getShareId(), shareContent.getShareType());
    }

    @Override
    public void onFailure(String key, int type, Object data, String errorMsg) {
        if (TextUtils.equals("path_save_bitmap_to_photo", key)) {
            onError(key, null);
        }
    }

    @Override
    public void onError(String key, Throwable throwable) {
        // An ErrorException carries its own message, such as the low-memory error from
        // BitmapPresenter. Any other throwable, including null, gets the generic failure string.
        if (TextUtils.equals("path_save_bitmap_to_photo", key)) {
            if (throwable instanceof ErrorException) {
                ToastUtils.showLongToast(((ErrorException) throwable).getErrorMessage());
            } else {
                ToastUtils.showLongToast(R.string.save_bitmap_to_photo_failed);
            }
        }
    }

    @Override
    public void onSuccess(String key, Object data) {
        if (TextUtils.equals("path_save_bitmap_to_photo", key)) {
            ToastUtils.showLongToast(R.string.save_bitmap_to_photo_success);
        }
    }
}
