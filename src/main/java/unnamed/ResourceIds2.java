/*
 * Fixed int constants grouped by name prefix, with values increasing along the names within each
 * group. They are static final primitives set from literals, so Java inlines them into every class
 * that reads them. A changed value therefore reaches those classes only when they are recompiled.
 * The class declares no methods, so it only supplies these constant values.
 */
package unnamed;

public final class ResourceIds2 {
    public static final int hwid_auth_button_background = 2131231413;

    public static final int hwid_auth_button_normal = 2131231414;

    public static final int hwid_auth_button_round_black = 2131231415;

    public static final int hwid_auth_button_round_normal = 2131231416;

    public static final int hwid_auth_button_round_white = 2131231417;

    public static final int hwid_auth_button_white = 2131231418;

    public static final int hwid_auth_img_cancel = 2131231419;

    public static final int hwid_auth_progress_horizontal = 2131231420;

    public static final int hwid_auth_progress_horizontal_emui5 = 2131231421;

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

    public static final int upsdk_cancel_bg = 2131231787;

    public static final int upsdk_cancel_normal = 2131231788;

    public static final int upsdk_cancel_pressed_bg = 2131231789;

    public static final int upsdk_third_download_bg = 2131231790;
}
