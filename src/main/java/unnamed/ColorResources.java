/*
 * Declares public static final int identifiers, one for each named color entry. As compile-time
 * constants their values are copied into any class that reads them, so a change here reaches
 * callers only once they are recompiled.
 */
package unnamed;

public final class ColorResources {
    public static final int androidx_core_ripple_material_light = 2131099675;
    public static final int androidx_core_secondary_text_default_material_light = 2131099676;
    /**
     * The emui and upsdk groups use the same gray names with different values, so the prefix is
     * what picks the entry.
     */
    public static final int emui_color_gray_1 = 2131099961;
    public static final int emui_color_gray_10 = 2131099962;
    public static final int emui_color_gray_7 = 2131099968;
    public static final int hwid_auth_black_100_percent = 2131100378;
    public static final int hwid_auth_blue_text = 2131100379;
    public static final int hwid_auth_button_color_black = 2131100380;
    public static final int hwid_auth_button_color_border = 2131100381;
    public static final int hwid_auth_button_color_gray = 2131100382;
    public static final int hwid_auth_button_color_red = 2131100383;
    public static final int hwid_auth_button_color_text_black = 2131100384;
    public static final int hwid_auth_button_color_text_white = 2131100385;
    public static final int hwid_auth_button_color_white = 2131100386;
    public static final int hwid_auth_dowanload_progressbar_color = 2131100387;
    public static final int hwid_check_theme_color = 2131100388;
    public static final int hwid_check_theme_dark_color = 2131100389;
    public static final int hwid_permission_text_color = 2131100390;
    public static final int notification_action_color_filter = 2131100502;
    public static final int notification_icon_bg_color = 2131100503;
    public static final int upsdk_color_gray_1 = 2131100593;
    public static final int upsdk_color_gray_10 = 2131100594;
    public static final int upsdk_color_gray_7 = 2131100595;
}
