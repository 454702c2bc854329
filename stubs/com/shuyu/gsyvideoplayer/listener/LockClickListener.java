// Stand-in for GSYVideoPlayer's LockClickListener: told when the lock button is pressed and
// whether the screen is now locked (the method under the name the app gives it).
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onVisibilityChanged(View view, boolean lock);
}
