/*
 * Binds the newest info-flow entries as rows with a tab-flow tag and a title in
 * adapter_newest_info_flow.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.InfoFlowEntity;

public class NewestInfoFlowAdapter extends CommonAdapter<InfoFlowEntity> {
    public NewestInfoFlowAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_newest_info_flow;
    }

    @Override
    public void convert(CommonViewHolder holder, InfoFlowEntity infoFlowEntity, int pos) {
        // A null entry returns before binding, so that row keeps the text from its previous bind.
        if (infoFlowEntity == null) {
            return;
        }
        holder.setText(R.id.tv_tag, infoFlowEntity.getTabFlow());

        holder.setText(R.id.tv_title, infoFlowEntity.getTitle());
    }
}
