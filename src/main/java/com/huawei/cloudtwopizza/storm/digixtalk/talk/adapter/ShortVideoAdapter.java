/*
 * Binds short videos as a rounded cover, an intro title and a duration, and puts a spoken
 * title-and-duration description on clt_root. The duration is unboxed with longValue(), so each
 * entity must carry a non-null duration here.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;

public class ShortVideoAdapter extends CommonAdapter<ShortVideoEntity> {
    public ShortVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_short_video;
    }

    @Override
    public void convert(CommonViewHolder holder, ShortVideoEntity shortVideoEntity, int pos) {

        // The 8 dp radius is converted again on every bind.
        ImageLoader.loadImageWithRadius(getContext(), shortVideoEntity.getCover(), R.drawable.default_img_cover,
            (ImageView)holder.getView(R.id.iv_short_cover), DensityUtils.dpToPx(getContext(), 8f));
        holder.setText(R.id.tv_short_intro, shortVideoEntity.getTitle());

        // The visible text uses formatSecondsAsMinutes; the spoken text uses
        // formatDurationWithUnits on the same value.
        holder.setText(R.id.tv_during,
            AppDateUtil.formatSecondsAsMinutes(shortVideoEntity.getDuration().longValue()));

        String accessibility = AccessibilityUtils.joinNonEmpty(shortVideoEntity.getTitle(), AppDateUtil
            .formatDurationWithUnits(shortVideoEntity.getDuration().longValue()));
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.clt_root), accessibility);
    }
}
