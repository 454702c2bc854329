package unnamed;

import android.view.View;

/**
 * Short press feedback for action icons: the icon grows by a fifth and settles back.
 */
public class ForwardAnimator {
    private static final long HALF_DURATION_MS = 150L;

    private ForwardAnimator() {
    }

    public static void animate(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(HALF_DURATION_MS)
            .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(HALF_DURATION_MS));
    }
}
