/*
 * Holds named int constants whose values rise in the same order as their names sort. Every
 * constant except app_name has its value written inline, which makes it a compile-time constant.
 * Java copies such a value into each class that reads it when that class is compiled, so changing
 * a value here only takes effect after the classes that use it are recompiled. app_name is a blank
 * final set in the static initializer instead. Code reading it therefore loads the field at run
 * time, and it cannot appear as a switch case label.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play;

public final class StringIds {
        /**
         * The names from here through abc_toolbar_collapse_description form one unbroken run of 27
         * values, 2131755011 to 2131755037. Each value is one more than the one above it. A new
         * name slotted into this run would need a value that breaks the run or collides with a
         * neighbour.
         */
        public static final int abc_action_bar_home_description = 2131755011;
        public static final int abc_action_bar_up_description = 2131755012;
        public static final int abc_action_menu_overflow_description = 2131755013;
        public static final int abc_action_mode_done = 2131755014;
        public static final int abc_activity_chooser_view_see_all = 2131755015;
        public static final int abc_activitychooserview_choose_application = 2131755016;
        /**
         * An example of the step of one: abc_capital_off is 2131755017 and abc_capital_on is
         * 2131755018, matching their adjacent names.
         */
        public static final int abc_capital_off = 2131755017;
        public static final int abc_capital_on = 2131755018;
        public static final int abc_menu_alt_shortcut_label = 2131755019;
        public static final int abc_menu_ctrl_shortcut_label = 2131755020;
        public static final int abc_menu_delete_shortcut_label = 2131755021;
        public static final int abc_menu_enter_shortcut_label = 2131755022;
        public static final int abc_menu_function_shortcut_label = 2131755023;
        public static final int abc_menu_meta_shortcut_label = 2131755024;
        public static final int abc_menu_shift_shortcut_label = 2131755025;
        public static final int abc_menu_space_shortcut_label = 2131755026;
        public static final int abc_menu_sym_shortcut_label = 2131755027;
        public static final int abc_prepend_shortcut_label = 2131755028;
        public static final int abc_search_hint = 2131755029;
        public static final int abc_searchview_description_clear = 2131755030;
        public static final int abc_searchview_description_query = 2131755031;
        public static final int abc_searchview_description_search = 2131755032;
        public static final int abc_searchview_description_submit = 2131755033;
        public static final int abc_searchview_description_voice = 2131755034;
        public static final int abc_shareactionprovider_share_with = 2131755035;
        public static final int abc_shareactionprovider_share_with_application = 2131755036;
        public static final int abc_toolbar_collapse_description = 2131755037;
        /**
         * This is declared without a value, and Java requires such a final field to be assigned
         * exactly once before class initialization ends. The static block does that. Removing that
         * assignment stops the class from compiling. Adding an inline value here as well is also
         * rejected, because the field would then be assigned twice.
         */
        public static final int app_name;
        /**
         * Values jump here, from app_name at 2131755126 to 2131755135. Past the first run,
         * neighbouring names are often several apart, so the difference between two values says
         * nothing about how many names lie between them.
         */
        public static final int appbar_scrolling_view_behavior = 2131755135;
        public static final int bottom_sheet_behavior = 2131755170;
        public static final int character_counter_content_description = 2131755185;
        public static final int character_counter_overflowed_content_description = 2131755186;
        public static final int character_counter_pattern = 2131755187;
        public static final int chip_text = 2131755206;
        public static final int clear_text_end_icon_content_description = 2131755213;
        /**
         * Still ascending: collect is 2131755222 and the next name, common_dialog_cancel, is
         * 2131755254. The sort order of names and values stays the same throughout the class.
         */
        public static final int collect = 2131755222;
        public static final int common_dialog_cancel = 2131755254;
        public static final int common_dialog_sure = 2131755255;
        public static final int default_error_msg = 2131755270;
        /**
         * These three values are consecutive, 2131755316 to 2131755318, but download_start is
         * 2131755320. No constant in the class holds 2131755319, so a run of names can skip a
         * value.
         */
        public static final int download_fail_retry = 2131755316;
        public static final int download_file_empty = 2131755317;
        public static final int download_file_error = 2131755318;
        public static final int download_start = 2131755320;
        public static final int download_success = 2131755321;
        public static final int error_icon_content_description = 2131755328;
        public static final int exit_full_screen = 2131755340;
        /**
         * A second unbroken run starts here. It covers 32 names from
         * exo_controls_fastforward_description to exo_track_unknown, with values 2131755341
         * through 2131755372, each one more than the last.
         */
        public static final int exo_controls_fastforward_description = 2131755341;
        public static final int exo_controls_fullscreen_description = 2131755342;
        public static final int exo_controls_next_description = 2131755343;
        public static final int exo_controls_pause_description = 2131755344;
        public static final int exo_controls_play_description = 2131755345;
        public static final int exo_controls_previous_description = 2131755346;
        public static final int exo_controls_repeat_all_description = 2131755347;
        public static final int exo_controls_repeat_off_description = 2131755348;
        public static final int exo_controls_repeat_one_description = 2131755349;
        public static final int exo_controls_rewind_description = 2131755350;
        public static final int exo_controls_shuffle_description = 2131755351;
        public static final int exo_controls_stop_description = 2131755352;
        /**
         * Part of the same run: exo_download_completed at 2131755353 follows
         * exo_controls_stop_description at 2131755352 directly, even though the name prefix
         * changes.
         */
        public static final int exo_download_completed = 2131755353;
        public static final int exo_download_description = 2131755354;
        public static final int exo_download_downloading = 2131755355;
        public static final int exo_download_failed = 2131755356;
        public static final int exo_download_notification_channel_name = 2131755357;
        public static final int exo_download_removing = 2131755358;
        public static final int exo_item_list = 2131755359;
        public static final int exo_track_bitrate = 2131755360;
        public static final int exo_track_mono = 2131755361;
        public static final int exo_track_resolution = 2131755362;
        public static final int exo_track_selection_auto = 2131755363;
        public static final int exo_track_selection_none = 2131755364;
        public static final int exo_track_selection_title_audio = 2131755365;
        public static final int exo_track_selection_title_text = 2131755366;
        public static final int exo_track_selection_title_video = 2131755367;
        public static final int exo_track_stereo = 2131755368;
        public static final int exo_track_surround = 2131755369;
        public static final int exo_track_surround_5_point_1 = 2131755370;
        public static final int exo_track_surround_7_point_1 = 2131755371;
        public static final int exo_track_unknown = 2131755372;
        public static final int exposed_dropdown_menu_content_description = 2131755377;
        public static final int fab_transformation_scrim_behavior = 2131755378;
        public static final int fab_transformation_sheet_behavior = 2131755379;
        /**
         * full_screen is 2131755528, a jump of 150 from fab_transformation_sheet_behavior at
         * 2131755379 just above. Large jumps between alphabetical neighbours are normal in this
         * table.
         */
        public static final int full_screen = 2131755528;
        public static final int go_to_setting = 2131755542;
        public static final int hide_bottom_view_on_scroll_behavior = 2131755552;
        public static final int icon_content_description = 2131755618;
        public static final int jump_ad = 2131755647;
        public static final int loading = 2131755698;
        public static final int loadmore_empty_text = 2131755699;
        /**
         * log_foundview_is_null through log_presenter_is_null take five consecutive values,
         * 2131755700 to 2131755704, continuing straight on from loadmore_empty_text at 2131755699.
         */
        public static final int log_foundview_is_null = 2131755700;
        public static final int log_http_error = 2131755701;
        public static final int log_http_fail = 2131755702;
        public static final int log_http_start = 2131755703;
        public static final int log_presenter_is_null = 2131755704;
        /**
         * mtrl_badge_numberless_content_description is 2131755755 and the next two are 2131755756
         * and 2131755758. The value 2131755757 appears nowhere in the class.
         */
        public static final int mtrl_badge_numberless_content_description = 2131755755;
        public static final int mtrl_chip_close_icon_content_description = 2131755756;
        public static final int mtrl_exceed_max_badge_number_suffix = 2131755758;
        /**
         * From here through mtrl_picker_toggle_to_year_selection there are 31 consecutive values,
         * 2131755759 to 2131755789. This is the longest run after the one near the top that covers
         * the names starting with exo_.
         */
        public static final int mtrl_picker_a11y_next_month = 2131755759;
        public static final int mtrl_picker_a11y_prev_month = 2131755760;
        public static final int mtrl_picker_announce_current_selection = 2131755761;
        public static final int mtrl_picker_cancel = 2131755762;
        public static final int mtrl_picker_confirm = 2131755763;
        public static final int mtrl_picker_date_header_selected = 2131755764;
        public static final int mtrl_picker_date_header_title = 2131755765;
        public static final int mtrl_picker_date_header_unselected = 2131755766;
        public static final int mtrl_picker_day_of_week_column_header = 2131755767;
        public static final int mtrl_picker_invalid_format = 2131755768;
        public static final int mtrl_picker_invalid_format_example = 2131755769;
        public static final int mtrl_picker_invalid_format_use = 2131755770;
        public static final int mtrl_picker_invalid_range = 2131755771;
        public static final int mtrl_picker_navigate_to_year_description = 2131755772;
        public static final int mtrl_picker_out_of_range = 2131755773;
        public static final int mtrl_picker_range_header_only_end_selected = 2131755774;
        public static final int mtrl_picker_range_header_only_start_selected = 2131755775;
        public static final int mtrl_picker_range_header_selected = 2131755776;
        public static final int mtrl_picker_range_header_title = 2131755777;
        public static final int mtrl_picker_range_header_unselected = 2131755778;
        public static final int mtrl_picker_save = 2131755779;
        public static final int mtrl_picker_text_input_date_hint = 2131755780;
        public static final int mtrl_picker_text_input_date_range_end_hint = 2131755781;
        public static final int mtrl_picker_text_input_date_range_start_hint = 2131755782;
        public static final int mtrl_picker_text_input_day_abbr = 2131755783;
        public static final int mtrl_picker_text_input_month_abbr = 2131755784;
        public static final int mtrl_picker_text_input_year_abbr = 2131755785;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755786;
        public static final int mtrl_picker_toggle_to_day_selection = 2131755787;
        public static final int mtrl_picker_toggle_to_text_input_mode = 2131755788;
        public static final int mtrl_picker_toggle_to_year_selection = 2131755789;
        /**
         * The names starting with net_error take three consecutive values, 2131755822 to
         * 2131755824. The next name, no_net, is 2131755847.
         */
        public static final int net_error = 2131755822;
        public static final int net_error_reminder = 2131755823;
        public static final int net_error_setting = 2131755824;
        public static final int no_net = 2131755847;
        public static final int no_url = 2131755853;
        public static final int password_toggle_content_description = 2131755877;
        /**
         * These four path_password names run from 2131755880 to 2131755883, and the two
         * permissions names below follow at 2131755899 and 2131755900.
         */
        public static final int path_password_eye = 2131755880;
        public static final int path_password_eye_mask_strike_through = 2131755881;
        public static final int path_password_eye_mask_visible = 2131755882;
        public static final int path_password_strike_through = 2131755883;
        public static final int permissions_read_external_storage = 2131755899;
        public static final int permissions_storage_hint = 2131755900;
        public static final int play_speed_new = 2131755914;
        public static final int quit_app = 2131755966;
        public static final int relogin = 2131755977;
        public static final int request_fail = 2131755981;
        public static final int search_menu_title = 2131755999;
        public static final int server_mistake_toast = 2131756009;
        public static final int share = 2131756023;
        public static final int status_bar_notification_info_overflow = 2131756056;
        public static final int text_font_family_medium = 2131756082;
        public static final int text_font_family_regular = 2131756083;
        /**
         * The three tips_not_wifi names are consecutive, 2131756100 to 2131756102. They are
         * followed by the video_choose pair at 2131756151 and 2131756152.
         */
        public static final int tips_not_wifi = 2131756100;
        public static final int tips_not_wifi_cancel = 2131756101;
        public static final int tips_not_wifi_confirm = 2131756102;
        public static final int video_choose_play_speed = 2131756151;
        public static final int video_choose_size = 2131756152;
        /**
         * The last and largest value. Because the values rise with name order, any name sorting
         * after zan would have to be larger than 2131756200 to keep the order.
         */
        public static final int zan = 2131756200;

        static {
                app_name = 2131755126;
        }
}
