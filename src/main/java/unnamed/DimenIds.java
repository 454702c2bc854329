/*
 * Constant holder of integer dimension resource ids, grouped by name prefix. All but one are
 * assigned inline as compile-time constants, so code that references them gets the literal values
 * compiled in. The exception is emui_text_size_headline7, which is a blank final set in the static
 * initializer. The class is final and only exposes static fields.
 */
package unnamed;

public final class DimenIds {
    public static final int compat_button_inset_horizontal_material = 2131165274;
    public static final int compat_button_inset_vertical_material = 2131165275;
    public static final int compat_button_padding_horizontal_material = 2131165276;
    public static final int compat_button_padding_vertical_material = 2131165277;
    public static final int compat_control_corner_material = 2131165278;
    public static final int compat_notification_large_icon_max_height = 2131165279;
    public static final int compat_notification_large_icon_max_width = 2131165280;
    /**
     * Declared without a value and assigned once in the static block, so it is not a compile-time
     * constant: it cannot appear in switch case labels or annotation values, and it is read at run
     * time rather than inlined into callers.
     */
    public static final int emui_text_size_headline7;
    public static final int notification_action_icon_size = 2131165854;
    public static final int notification_action_text_size = 2131165855;
    public static final int notification_big_circle_margin = 2131165856;
    public static final int notification_content_margin_start = 2131165857;
    public static final int notification_large_icon_height = 2131165858;
    public static final int notification_large_icon_width = 2131165859;
    public static final int notification_main_column_padding_top = 2131165860;
    public static final int notification_media_narrow_margin = 2131165861;
    public static final int notification_right_icon_size = 2131165862;
    public static final int notification_right_side_padding_top = 2131165863;
    public static final int notification_small_icon_background_padding = 2131165864;
    public static final int notification_small_icon_size_as_large = 2131165865;
    public static final int notification_subtext_size = 2131165866;
    public static final int notification_top_pad = 2131165867;
    public static final int notification_top_pad_large_text = 2131165868;
    public static final int upsdk_margin_l = 2131165925;
    public static final int upsdk_margin_m = 2131165926;
    public static final int upsdk_margin_xs = 2131165927;
    public static final int upsdk_master_body_2 = 2131165928;
    public static final int upsdk_master_subtitle = 2131165929;

    static {
        // Runs at class initialization and is the single assignment the blank final needs;
        // removing it breaks compilation.
        emui_text_size_headline7 = 2131165505;
    }
}
