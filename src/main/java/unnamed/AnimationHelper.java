/*
 * Plays a view's frame-by-frame background animation at most once per key until that key's flag is
 * cleared. The flags live in one static map behind a lazily created singleton. playAnimation sets
 * them, while resetFlags and markUnplayed clear them so the animation can play again.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

public class AnimationHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AnimationHelper instance;
    private static HashMap<String, Boolean> playedFlags = new HashMap<>();

    private AnimationHelper() {
    }


    public static AnimationHelper getInstance() {
        if (instance == null) {
            synchronized (AnimationHelper.class) {
                if (instance == null) {
                    instance = new AnimationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Only these three keys are reset; any other key keeps its state.
     */
    public void resetFlags() {
        playedFlags.put("home_logo", false);
        playedFlags.put("short_video_logo", false);
        playedFlags.put("exercise_logo", false);
    }

    public void playAnimation(View drawable, String key) {
        if (drawable == null) {
            return;
        }
        // 检查是否已播放过该动画
        if (playedFlags.containsKey(key) && playedFlags.get(key)) {
            return;
        }

        Drawable background = drawable.getBackground();
        if (background instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) background;
            // start() has no effect on an AnimationDrawable that is already running, so stopping
            // first makes it replay from the first frame.
            if (animation.isRunning()) {
                animation.stop();
            }
            animation.start();
        }
        // The key is marked played even when the background is not an AnimationDrawable, so later
        // calls for that key return early.
        playedFlags.put(key, true);

    }

    public boolean isPlayed(String key) {
        if (playedFlags.containsKey(key)) {
            return playedFlags.get(key);
        }
        return false;
    }

    /**
     * Unknown keys are not added here; isPlayed already reports false for them.
     */
    public void markUnplayed(String key) {
        if (playedFlags.containsKey(key)) {
            playedFlags.put(key, false);
        }
    }

}
