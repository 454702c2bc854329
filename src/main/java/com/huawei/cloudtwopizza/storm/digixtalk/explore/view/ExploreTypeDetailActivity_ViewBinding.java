/*
 * Adds ExploreTypeDetailActivity's detail text and banner view on top of the base talk-list
 * binding, which the constructor runs first. unbind nulls these two fields before handing over to
 * the base unbind. Because this class's target is cleared first, a repeated call throws
 * IllegalStateException.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseTalkListActivity_ViewBinding;
import com.huawei.cloudtwopizza.storm.foundation.widget.banner.MzBannerView;

public class ExploreTypeDetailActivity_ViewBinding extends BaseTalkListActivity_ViewBinding {
    private ExploreTypeDetailActivity target;

    public ExploreTypeDetailActivity_ViewBinding(ExploreTypeDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        // The banner is looked up by the mb_video_main id and must be an MzBannerView, or the
        // lookup throws.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mb_video_main, "field 'mBanner'", MzBannerView.class);
    }

    @Override
    public void unbind() {
        ExploreTypeDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvDetail = null;
        target.mBanner = null;

        super.unbind();
    }
}
