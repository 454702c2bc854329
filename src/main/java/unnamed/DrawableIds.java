/*
 * Holds integer drawable resource identifiers as named constants.
 */
package unnamed;

public final class DrawableIds {
    public static final int notification_action_background = 2131231620;
    public static final int notification_bg = 2131231621;
    public static final int notification_bg_low = 2131231622;
    public static final int notification_bg_low_normal = 2131231623;
    public static final int notification_bg_low_pressed = 2131231624;
    public static final int notification_bg_normal = 2131231625;
    public static final int notification_bg_normal_pressed = 2131231626;
    public static final int notification_icon_background = 2131231628;
    public static final int notification_template_icon_bg = 2131231633;
    public static final int notification_template_icon_low_bg = 2131231634;
    public static final int notification_tile_bg = 2131231635;
    public static final int notify_panel_notification_icon_bg = 2131231636;
    /**
     * Declared blank and assigned in the static block, so unlike the other fields it is not a
     * compile-time constant and reads of it are not inlined into other classes.
     */
    public static final int abc_vector_test;

    static {
        abc_vector_test = 2131230804;
    }
}
