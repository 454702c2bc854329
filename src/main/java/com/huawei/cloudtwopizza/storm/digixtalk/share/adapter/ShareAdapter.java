/*
 * Binds share targets (title and icon) into a list and turns taps into item-child clicks for the
 * host's item listener. The listener receives code 1 when there is no network and code 2
 * otherwise. The first tap on a non-cancel item sets shareInProgress. After that, every tap is
 * ignored, including cancel, because this class holds no assignment that clears the flag.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;

import unnamed.AccessibilityUtils;
import unnamed.LogManager;
import unnamed.NetworkUtil;
import unnamed.SafeClickListener;
import unnamed.ShortcutItem;

/**
 * 分享弹窗adapter
 *
 */
public class ShareAdapter extends CommonAdapter<ShortcutItem> {
    private static final String TAG = "ShareAdapter";
    /**
     * The item with this order value is the cancel entry. It may be tapped offline and does not
     * set shareInProgress.
     */
    private static final int SHARE_CANCEL_CODE = 5;

    private boolean shareInProgress;

    private boolean whiteText;



    public ShareAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_share_item;
    }

    @Override
    public void convert(CommonViewHolder holder, ShortcutItem item, int position) {
        // whiteText is read only at bind time, so setWhiteText must be called before items are
        // bound.
        holder.setTextColor(R.id.tv_text, whiteText ? getContext().getColor(R.color.white_99) :
                getContext().getColor(R.color.black_99));
        // Only the item at position 0 makes the accessibility announcement.
        if (position == 0) {
            AccessibilityUtils.announceAccessibilityEvent(holder.getView(R.id.tv_text));
        }
        holder.setText(R.id.tv_text, item.getTitle());
        holder.setImageDrawable(R.id.iv_img, item.getIcon());
        holder.setOnSafeClickListener(R.id.ll_group, new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (shareInProgress) {
                    LogManager.info(TAG, "already has share process.");
                    return;
                }

                // -1: no network available
                if (NetworkUtil.getNetworkType() == -1 && item.getOrder() != SHARE_CANCEL_CODE) {
                    LogManager.info(TAG, "net is error, please check");
                    getItemListener().onItemChildClick(view, holder, position, 1, item);
                    return;
                }
                // Setting the flag here blocks every later tap, including cancel.
                if (item.getOrder() != SHARE_CANCEL_CODE) {
                    shareInProgress = true;
                }
                getItemListener().onItemChildClick(view, holder, position, 2, item);
            }
        });
    }

    public void setWhiteText(boolean whiteText) {
        this.whiteText = whiteText;
    }
}
