package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import unnamed.AppContext;
import unnamed.ToastUtils;

/**
 * Copies text to the system clipboard and reads it back.
 */
public final class ClipboardUtil {
    private ClipboardUtil() {
    }

    /**
     * Copies the text under the label and shows the toast; nothing happens without a context.
     */
    public static void copyToClipboard(String label, CharSequence text, int toastResId) {
        Context context = AppContext.getContext();
        if (context == null || text == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return;
        }
        manager.setPrimaryClip(ClipData.newPlainText(label, text));
        ToastUtils.showShortToast(toastResId);
    }

    /**
     * The text of the first clip item, "" when the clipboard holds none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager manager = context == null ? null
                : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }
}
