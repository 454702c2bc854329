/*
 * Shows a list of plain strings, one per row, each written into the tv_hot_speech text view of
 * adapter_hot_speech. No accessibility text or click handling is set here.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;

/**
 * 热门演讲列表的 adapter
 *
 */
public class HotSearchAdapter extends CommonAdapter<String> {
	

	public HotSearchAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId(int viewType) {
		return R.layout.adapter_hot_speech;
	}

	@Override
	public void convert(CommonViewHolder holder, String item, int position) {
		holder.setText(R.id.tv_hot_speech, item);
	}
}
