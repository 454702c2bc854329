/*
 * Holds int identifiers for strings, one per named field, for other code that looks strings up by
 * id. Most fields get a constant initializer, which makes them compile-time constants. The eleven
 * fields assigned in the static block are blank finals that get their values only when the class
 * initializes. The two kinds behave differently for callers: a constant is copied into each caller
 * when that caller compiles, while a blank final is read from this class at run time. All values
 * shown are distinct.
 */
package unnamed;

/**
 * Final, so no subclass can be declared, and every member is static. Callers write the class name,
 * as in StringResources2.abc_search_hint, and never need an instance.
 */
public final class StringResources2 {

    /**
     * There is no initializer here, so this is a blank final, and the compiler requires the static
     * block to assign it exactly once; removing that assignment fails compilation. It is not a
     * compile-time constant, so it can't be used as a switch case label, while a field such as
     * abc_capital_on can.
     */
    public static final int common_dialog_cancel;

    public static final int common_dialog_sure;

    public static final int loading;

    public static final int log_foundview_is_null;

    public static final int log_http_error;

    public static final int log_http_fail;

    public static final int log_http_start;

    public static final int log_presenter_is_null;

    public static final int net_error;

    /**
     * A constant-expression initializer makes this a compile-time constant. A caller compiled
     * against it stores 0x7f100003 in its own class file, so changing the value here has no effect
     * on that caller until the caller is recompiled. Reading only such a field does not trigger
     * initialization of this class.
     */
    public static final int abc_action_bar_home_description = 0x7f100003;

    public static final int abc_action_bar_up_description = 0x7f100004;

    public static final int abc_action_menu_overflow_description = 0x7f100005;

    public static final int abc_action_mode_done = 0x7f100006;

    public static final int abc_activity_chooser_view_see_all = 0x7f100007;

    public static final int abc_activitychooserview_choose_application = 0x7f100008;

    public static final int abc_capital_off = 0x7f100009;

    public static final int abc_capital_on = 0x7f10000a;

    public static final int abc_menu_alt_shortcut_label = 0x7f10000b;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f10000c;

    public static final int abc_menu_delete_shortcut_label = 0x7f10000d;

    public static final int abc_menu_enter_shortcut_label = 0x7f10000e;

    public static final int abc_menu_function_shortcut_label = 0x7f10000f;

    public static final int abc_menu_meta_shortcut_label = 0x7f100010;

    public static final int abc_menu_shift_shortcut_label = 0x7f100011;

    public static final int abc_menu_space_shortcut_label = 0x7f100012;

    public static final int abc_menu_sym_shortcut_label = 0x7f100013;

    public static final int abc_prepend_shortcut_label = 0x7f100014;

    public static final int abc_search_hint = 0x7f100015;

    public static final int abc_searchview_description_clear = 0x7f100016;

    public static final int abc_searchview_description_query = 0x7f100017;

    public static final int abc_searchview_description_search = 0x7f100018;

    public static final int abc_searchview_description_submit = 0x7f100019;

    public static final int abc_searchview_description_voice = 0x7f10001a;

    public static final int abc_shareactionprovider_share_with = 0x7f10001b;

    public static final int abc_shareactionprovider_share_with_application = 0x7f10001c;

    public static final int abc_toolbar_collapse_description = 0x7f10001d;

    /**
     * The values are not contiguous: the field above is 0x7f10001d and this one is 0x7f10007f, so
     * an id can't be found from its neighbour by adding one.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f10007f;

    public static final int bottom_sheet_behavior = 0x7f1000a2;

    public static final int character_counter_content_description = 0x7f1000b1;

    public static final int character_counter_overflowed_content_description = 0x7f1000b2;

    public static final int character_counter_pattern = 0x7f1000b3;

    public static final int chip_text = 0x7f1000c6;

    public static final int clear_text_end_icon_content_description = 0x7f1000cd;

    public static final int default_error_msg = 0x7f100106;

    public static final int download_fail_retry = 0x7f100134;

    public static final int download_file_empty = 0x7f100135;

    public static final int download_file_error = 0x7f100136;

    public static final int download_start = 0x7f100138;

    public static final int download_success = 0x7f100139;

    public static final int error_icon_content_description = 0x7f100140;

    public static final int exposed_dropdown_menu_content_description = 0x7f100171;

    public static final int fab_transformation_scrim_behavior = 0x7f100172;

    public static final int fab_transformation_sheet_behavior = 0x7f100173;

    public static final int go_to_setting = 0x7f100216;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f100220;

    public static final int icon_content_description = 0x7f100262;

    public static final int loadmore_empty_text = 0x7f1002b3;

    public static final int mtrl_badge_numberless_content_description = 0x7f1002eb;

    public static final int mtrl_chip_close_icon_content_description = 0x7f1002ec;

    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1002ee;

    public static final int mtrl_picker_a11y_next_month = 0x7f1002ef;

    public static final int mtrl_picker_a11y_prev_month = 0x7f1002f0;

    public static final int mtrl_picker_announce_current_selection = 0x7f1002f1;

    public static final int mtrl_picker_cancel = 0x7f1002f2;

    public static final int mtrl_picker_confirm = 0x7f1002f3;

    public static final int mtrl_picker_date_header_selected = 0x7f1002f4;

    public static final int mtrl_picker_date_header_title = 0x7f1002f5;

    public static final int mtrl_picker_date_header_unselected = 0x7f1002f6;

    public static final int mtrl_picker_day_of_week_column_header = 0x7f1002f7;

    public static final int mtrl_picker_invalid_format = 0x7f1002f8;

    public static final int mtrl_picker_invalid_format_example = 0x7f1002f9;

    public static final int mtrl_picker_invalid_format_use = 0x7f1002fa;

    public static final int mtrl_picker_invalid_range = 0x7f1002fb;

    public static final int mtrl_picker_navigate_to_year_description = 0x7f1002fc;

    public static final int mtrl_picker_out_of_range = 0x7f1002fd;

    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1002fe;

    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1002ff;

    public static final int mtrl_picker_range_header_selected = 0x7f100300;

    public static final int mtrl_picker_range_header_title = 0x7f100301;

    public static final int mtrl_picker_range_header_unselected = 0x7f100302;

    public static final int mtrl_picker_save = 0x7f100303;

    public static final int mtrl_picker_text_input_date_hint = 0x7f100304;

    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f100305;

    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f100306;

    public static final int mtrl_picker_text_input_day_abbr = 0x7f100307;

    public static final int mtrl_picker_text_input_month_abbr = 0x7f100308;

    public static final int mtrl_picker_text_input_year_abbr = 0x7f100309;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f10030a;

    public static final int mtrl_picker_toggle_to_day_selection = 0x7f10030b;

    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f10030c;

    public static final int mtrl_picker_toggle_to_year_selection = 0x7f10030d;

    public static final int net_error_reminder = 0x7f10032f;

    public static final int net_error_setting = 0x7f100330;

    public static final int password_toggle_content_description = 0x7f100365;

    public static final int path_password_eye = 0x7f100368;

    public static final int path_password_eye_mask_strike_through = 0x7f100369;

    public static final int path_password_eye_mask_visible = 0x7f10036a;

    public static final int path_password_strike_through = 0x7f10036b;

    public static final int permissions_read_external_storage = 0x7f10037b;

    public static final int permissions_storage_hint = 0x7f10037c;

    public static final int quit_app = 0x7f1003be;

    public static final int relogin = 0x7f1003c9;

    /**
     * This field sits among the constants in name order, but like the fields at the top it is a
     * blank final set in the static block. It therefore follows the run-time reading rules rather
     * than being inlined into callers.
     */
    public static final int request_fail;

    public static final int search_menu_title = 0x7f1003df;

    /**
     * This is also a blank final. Its value, 0x7f1003e9, falls between search_menu_title
     * (0x7f1003df) and status_bar_notification_info_overflow (0x7f100418), so it collides with no
     * other id.
     */
    public static final int server_mistake_toast;

    public static final int status_bar_notification_info_overflow = 0x7f100418;

    public static final int text_font_family_medium = 0x7f100432;

    public static final int text_font_family_regular = 0x7f100433;

    static {
        // Runs once, at class initialization, and the first read of any blank final here triggers
        // it; reading a compile-time constant alone does not. Each blank final must be assigned
        // exactly once. The order of these assignments does not matter, since none of them reads
        // another field.
        common_dialog_cancel = 0x7f1000f6;
        common_dialog_sure = 0x7f1000f7;
        loading = 0x7f1002b2;
        log_foundview_is_null = 0x7f1002b4;
        log_http_error = 0x7f1002b5;
        log_http_fail = 0x7f1002b6;
        log_http_start = 0x7f1002b7;
        log_presenter_is_null = 0x7f1002b8;
        net_error = 0x7f10032e;
        // 0x7f1003cd comes after relogin's 0x7f1003c9, and no constant field above uses the same
        // value.
        request_fail = 0x7f1003cd;
        server_mistake_toast = 0x7f1003e9;
    }
}
