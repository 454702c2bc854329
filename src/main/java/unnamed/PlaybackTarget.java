/*
 * Contract for a playback surface: context, duration, playing and prepared state, view size,
 * acceleration and clearing.
 */
package unnamed;

import android.content.Context;

public interface PlaybackTarget {
    Context getContext();
    long getDuration();
    boolean isPlaying();
    void clear();
    int getViewWidth();
    int getViewHeight();
    boolean isPrepared();
    boolean isHardwareAccelerated();
}
