/*
 * Assigns LyricsFragment's lyric view, title and name fields from the inflated layout, each found
 * by id and cast to its type, failing if any is missing. unbind() nulls those three fields, and a
 * second call throws.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.LyricView;

public class LyricsFragment_ViewBinding implements Unbinder {
    private LyricsFragment target;

    public LyricsFragment_ViewBinding(LyricsFragment target, View source) {
        this.target = target;

        target.lyricView = Utils.findRequiredViewAsType(source, R.id.lyric_view, "field 'lyricView'", LyricView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing the stored target first is what lets a repeated unbind() be detected and
        // rejected.
        LyricsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lyricView = null;
        target.tvTitle = null;
        target.tvName = null;
    }
}
