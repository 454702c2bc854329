package unnamed;

/**
 * Same as R.dimen but for CardView
 */

public final class CardViewDimens {
    /**
     * These fixed ids have to equal the matching R.dimen entries.
     */
    public static final int cardview_compat_inset_shadow = 2131165268;
    public static final int cardview_default_elevation = 2131165269;
    public static final int cardview_default_radius = 2131165270;
}
