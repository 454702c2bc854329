/*
 * Shows each download entry as a row with its quality label and a divider line. Colours come from
 * a dark-mode flag that is read once from DarkModeUtils at construction and can later be
 * overridden through setDarkMode.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;

import unnamed.DarkModeUtils;
import unnamed.DefinitionText;
import unnamed.ResourceUtils;

public class ChoiceDefinitionAdapter extends CommonAdapter<MediaPlayInfo.DownloadEntity> {
    private boolean darkMode;

    public ChoiceDefinitionAdapter(Context context) {
        super(context);
        // The flag is read only here and in setDarkMode. Rows already on screen keep their old
        // colours until they are bound again.
        darkMode = DarkModeUtils.isDarkMode();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_cache_source;
    }

    @Override
    public void convert(CommonViewHolder holder, MediaPlayInfo.DownloadEntity entity, int position) {
        holder.setText(R.id.tv_name, DefinitionText.getDefinitionLabel(entity.getQuality()));
        // Hides the divider only under the last row. With three items, positions 0 and 1 show the
        // line and position 2 hides it.
        holder.setVisibility2(R.id.line, position == getItems().size() - 1 ? View.GONE : View.VISIBLE);
        if (darkMode) {
            holder.setTextColor(R.id.tv_name, ResourceUtils.getColor(R.color.gray_333333_dark));
            holder.setBackgroundColor(R.id.line, ResourceUtils.getColor(R.color.gray_DBDBDB_dark));
        } else {
            holder.setTextColor(R.id.tv_name, ResourceUtils.getColor(R.color.gray_333333_light));
            holder.setBackgroundColor(R.id.line, ResourceUtils.getColor(R.color.gray_DBDBDB_light));
        }
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }
}
