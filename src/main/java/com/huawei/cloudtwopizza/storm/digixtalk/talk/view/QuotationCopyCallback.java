/*
 * Acts as a dialog callback that, when setMessage is called, copies the quotation view's
 * description to the clipboard with a success message and ignores the text passed in; dismiss does
 * nothing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ClipboardUtil;

import unnamed.DialogController;

class QuotationCopyCallback implements DialogController {
    final QuotationView view;

    QuotationCopyCallback(QuotationView view) {
        this.view = view;
    }

    @Override
    public void setMessage(String text) {
        ClipboardUtil.copyToClipboard("Label", QuotationView.getDescription(view, view.talkEntity),
                R.string.copy_success);
    }

    @Override
    public void dismiss() {
    }
}
