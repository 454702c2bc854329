/*
 * Binds timeline rows of info-flow entries: a date, three title lines, a small rounded cover and a
 * spoken description on the item view. Only the last row shows the point marker. The description
 * joins the spoken online date, the title and the subtitle, then adds the third title. For
 * activity or livelink entries that pass the empty-third-title check, "-" is replaced by the
 * R.string.to text.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.InfoFlowEntity;
import com.huawei.secure.android.common.util.SafeString;

import unnamed.AccessibilityUtils;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.DateFormatUtils;

/**
 * 动态页面适配器
 *
 */
public class InfoFlowDetailAdapter extends CommonAdapter<InfoFlowEntity> {
    public InfoFlowDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_info_flow_detail;
    }

    @Override
    public void convert(CommonViewHolder holder, InfoFlowEntity infoFlowDetailEntity, int pos) {
        if (infoFlowDetailEntity == null) {
            return;
        }
        // Comparing with getItemCount() - 1 marks only the final row; in a one-item list, position
        // 0 gets the point.
        if(pos == getItemCount() - 1){
            holder.setVisibility2(R.id.point, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.point, View.GONE);
        }
        // The display pattern puts three spaces between the year and month/day.
        holder.setText(R.id.tv_year_month, DateFormatUtils.formatTime(infoFlowDetailEntity.getOnlineTime(),"yyyy   MM/dd"));
        holder.setText(R.id.tv_title, infoFlowDetailEntity.getTitle());
        holder.setText(R.id.tv_subtitle, infoFlowDetailEntity.getSubtitle());
        holder.setText(R.id.tv_detail, infoFlowDetailEntity.getThirdTitle());

        // The corner radius comes from the dp_4 dimension resource rather than from a dp
        // conversion in code.
        ImageLoader.loadImageWithRadius(getContext(), infoFlowDetailEntity.getCover(),
            R.drawable.default_mini_rounded_img_holder, (ImageView)holder.getView(R.id.iv_avatar),
            ResourceUtils.getDimensionPixelSize2(R.dimen.dp_4));

        // The spoken date uses AppDateUtil.formatDate, not the display pattern above.
        String contentDescription = AccessibilityUtils.joinNonEmpty(AppDateUtil.formatDate(infoFlowDetailEntity.getOnlineTime()),
            infoFlowDetailEntity.getTitle(), infoFlowDetailEntity.getSubtitle());
        boolean isTwoTitle = StringUtils
            .equalsSafe(infoFlowDetailEntity.getActionType(), "activity") && StringUtils.isEmpty(infoFlowDetailEntity.getThirdTitle());
        boolean isLinklNoTitle = StringUtils
            .equalsSafe(infoFlowDetailEntity.getActionType(), "livelink") && StringUtils.isEmpty(infoFlowDetailEntity.getThirdTitle());
        if (isTwoTitle || isLinklNoTitle) {
            contentDescription = AccessibilityUtils.joinNonEmpty(contentDescription,
                SafeString.replace(infoFlowDetailEntity.getThirdTitle(), "-", ResourceUtils.getStringById(R.string.to)));
        } else {
            contentDescription = AccessibilityUtils.joinNonEmpty(contentDescription,infoFlowDetailEntity.getThirdTitle());
        }

        // The description is set on the whole item view, so the row is read as one unit.
        AccessibilityUtils.setPlainDescription(holder.getItemView(), contentDescription);
    }

}
