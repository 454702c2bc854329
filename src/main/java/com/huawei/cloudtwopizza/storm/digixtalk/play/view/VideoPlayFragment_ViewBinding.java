/*
 * Binds the video play fragment's player view into its mSpPlayer field and clears that field again
 * on unbind.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.dlna.widget.DlnaVideo;

public class VideoPlayFragment_ViewBinding implements Unbinder {
    private VideoPlayFragment target;

    public VideoPlayFragment_ViewBinding(VideoPlayFragment videoPlayFragment, View view) {
        this.target = videoPlayFragment;
        videoPlayFragment.mSpPlayer = Utils.findRequiredViewAsType(view, 2131297196, "field 'mSpPlayer'", DlnaVideo.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        VideoPlayFragment videoPlayFragment = this.target;
        if (videoPlayFragment != null) {
            // Once target is null, a second unbind throws IllegalStateException, so the binding
            // can be released only once.
            this.target = null;
            videoPlayFragment.mSpPlayer = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
