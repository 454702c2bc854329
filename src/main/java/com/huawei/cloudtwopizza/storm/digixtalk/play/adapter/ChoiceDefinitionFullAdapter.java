/*
 * A full-screen variant of the quality list. Each download entry shows its quality label, a
 * divider hidden on the last row, and a highlight colour when the local cache table has a matching
 * record. Otherwise the text colour follows the dark-mode flag.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;

import unnamed.DatabaseHelper;
import unnamed.DefinitionText;
import unnamed.DarkModeUtils;

public class ChoiceDefinitionFullAdapter extends CommonAdapter<MediaPlayInfo.DownloadEntity> {
    private boolean darkMode;

    public ChoiceDefinitionFullAdapter(Context context) {
        super(context);
        darkMode = DarkModeUtils.isDarkMode();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_cache_source_full;
    }

    @Override
    public void convert(CommonViewHolder holder, MediaPlayInfo.DownloadEntity entity, int position) {
        holder.setText(R.id.tv_name, DefinitionText.getDefinitionLabel(entity.getQuality()));
        //已有缓存记录且状态为1或3时高亮显示
        SpeechFileCacheEntnty cacheEntnty = DatabaseHelper.getInstance().speechFileCacheDao().findByUrl(entity.getDownloadUrl());
        // When no record exists, or the status is any other value, the row falls through to the
        // normal dark- or light-mode colour.
        if (cacheEntnty != null && (cacheEntnty.getStatus() == 1 || cacheEntnty.getStatus() == 3)) {
            holder.setTextColor(R.id.tv_name, getContext().getColor(R.color.red_D20A2C));
        } else {
            // This choice depends only on darkMode, which is read from DarkModeUtils at
            // construction and changed only through setDarkMode.
            holder.setTextColor(R.id.tv_name, darkMode ? getContext().getColor(R.color.white_99) : getContext().getColor(R.color.white_no_change));
        }
        holder.setVisibility2(R.id.line, position == getItems().size() - 1 ? View.GONE : View.VISIBLE);
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }
}
