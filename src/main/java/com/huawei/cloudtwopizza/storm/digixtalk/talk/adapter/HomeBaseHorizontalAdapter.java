/*
 * Binds horizontal home items into the adapter_home_clip layout as a rounded cover, a title, a
 * duration and a spoken description on the root view. The constructor converts an 8 dp corner
 * radius once, and convert reuses it for every row. The item count feeds the plural part of each
 * description.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HomeBaseHorizontalEntity;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;

public class HomeBaseHorizontalAdapter extends CommonAdapter<HomeBaseHorizontalEntity> {
    /**
     * Corner radius in pixels, computed once from 8 dp in the constructor so that convert does no
     * density conversion per row.
     */
    private int cornerRadius;

    public HomeBaseHorizontalAdapter(Context context) {
        super(context);

        cornerRadius = DensityUtils.dpToPx(context, 8.0F);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_home_clip;
    }

    @Override
    public void convert(CommonViewHolder holder, HomeBaseHorizontalEntity homeBaseHorizontalEntity, int pos) {
        // A null entity returns before anything is bound, so the row's views keep whatever they
        // held before.
        if (homeBaseHorizontalEntity == null) {
            return;
        }

        ImageView clipImg = (ImageView) holder.getView(R.id.iv_clip);
        // Only a non-empty cover URL goes to the image loader, along with a fallback drawable and
        // the stored radius.
        if (!TextUtils.isEmpty(homeBaseHorizontalEntity.getCover())) {
            ImageLoader.loadImageWithRadius(getContext(), homeBaseHorizontalEntity.getCover(),
                R.drawable.default_rounded_img_holder, clipImg, cornerRadius);
        }
        holder.setText(R.id.content_tv, homeBaseHorizontalEntity.getTitle());
        // The visible duration uses the colon format, while the spoken text below uses
        // formatDurationWithUnits on the same value.
        holder.setText(R.id.time_tv, AppDateUtil.formatMinutesColon(homeBaseHorizontalEntity.getDuration()));
        String accessibility = null;
        // With an author, the name leads the description; otherwise it starts with the title. Both
        // forms end with a plural string picked by the current item count.
        if (null != homeBaseHorizontalEntity.getAuthor()) {
            accessibility = AccessibilityUtils.joinNonEmpty(homeBaseHorizontalEntity.getAuthor()
                .getName(), homeBaseHorizontalEntity.getTitle(), AppDateUtil
                .formatDurationWithUnits(homeBaseHorizontalEntity.getDuration()), ResourceUtils
                .getQuantityString2(R.plurals.tab_content_desc_formatt, getItemCount()));
        } else {
            accessibility = AccessibilityUtils.joinNonEmpty(homeBaseHorizontalEntity.getTitle(), AppDateUtil
                .formatDurationWithUnits(homeBaseHorizontalEntity.getDuration()), ResourceUtils
                .getQuantityString2(R.plurals.tab_content_desc_formatt, getItemCount()));
        }
        // The joined description goes onto the clt_root container rather than onto the separate
        // text views.
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.clt_root), accessibility);
    }
}
