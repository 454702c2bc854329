/*
 * Gives fixed int identifiers symbolic names. The final class holds only public static final int
 * constants: no methods, no instance state, and no order of calls. Every value shares the upper
 * half 0x7f10, and values rise strictly in the same ASCII order as the field names, so no two
 * fields share a value. Each initializer is a compile-time constant, so javac copies the number
 * into every class that reads it. Changing a value therefore takes effect in a user only after
 * that user is recompiled too.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.account;

/**
 * Being final, the class cannot be subclassed, so no subclass can add or shadow names under this
 * type. With no constructor declared, Java supplies a public no-argument one, but there are no
 * instance fields, so code reads each value through the class name alone. There are 309 fields in
 * all, and each one is a constant expression. That makes them legal as switch case labels and
 * annotation values, and because they are distinct, a switch over them never hits a
 * duplicate-label error.
 */
public final class StringResources {

    /**
     * The lowest value here is 0x7f100000, which is 2131755008 in decimal (127 × 16777216 + 16 ×
     * 65536). Any other field's decimal value is this base plus its low 16 bits. Because 0x7f is
     * below 0x80, the sign bit is clear, so every value is positive and none equals 0.
     */
    public static final int CS_go_settings = 0x7f100000;

    public static final int CS_network_connect_error = 0x7f100001;

    /**
     * This placement shows the ordering rule. CloudSetting_take_picture follows
     * CS_network_connect_error because the second characters compare as 'S' (0x53) before 'l'
     * (0x6c). It precedes abc_action_bar_home_description because every uppercase letter sorts
     * before lowercase 'a'. The values follow the same order: 0x7f100001, then 0x7f100002, then
     * 0x7f100003.
     */
    public static final int CloudSetting_take_picture = 0x7f100002;

    /**
     * The abc_ prefix block runs without gaps from 0x7f100003 to 0x7f10001d. That is 0x1d − 0x03 +
     * 1 = 27 consecutive values for 27 fields, so each added name in this run shifts by one the
     * value of everything after it.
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
     * Values jump here from 0x7f10001d to 0x7f10002e, a difference of 0x11. That leaves the 16
     * values 0x7f10001e through 0x7f10002d held by no field in this class. Any lookup by one of
     * those numbers finds no name here.
     */
    public static final int ag_sdk_cbg_root = 0x7f10002e;

    public static final int aimodule_exclude_domain = 0x7f100050;

    public static final int app_name = 0x7f100076;

    public static final int appbar_scrolling_view_behavior = 0x7f10007f;

    public static final int bottom_sheet_behavior = 0x7f1000a2;

    public static final int character_counter_content_description = 0x7f1000b1;

    public static final int character_counter_overflowed_content_description = 0x7f1000b2;

    public static final int character_counter_pattern = 0x7f1000b3;

    public static final int chip_text = 0x7f1000c6;

    public static final int clear_text_end_icon_content_description = 0x7f1000cd;

    /**
     * common_dialog_cancel (0x7f1000f6) is distinct from hms_cancel, upsdk_cancel,
     * mtrl_picker_cancel and feedback_sdk_common_cancel, which each hold their own value. Code
     * must pick the field by its exact name, since the numbers never coincide.
     */
    public static final int common_dialog_cancel = 0x7f1000f6;

    public static final int common_dialog_sure = 0x7f1000f7;

    public static final int default_error_msg = 0x7f100106;

    public static final int download_fail_retry = 0x7f100134;

    public static final int download_file_empty = 0x7f100135;

    public static final int download_file_error = 0x7f100136;

    /**
     * download_start is 0x7f100138, while download_file_error just before it is 0x7f100136. No
     * field in this class holds 0x7f100137, so the download_ run has one hole between its third
     * and fourth names.
     */
    public static final int download_start = 0x7f100138;

    public static final int download_success = 0x7f100139;

    public static final int emui_text_font_family_medium = 0x7f10013d;

    public static final int emui_text_font_family_regular = 0x7f10013e;

    public static final int error_icon_content_description = 0x7f100140;

    public static final int exposed_dropdown_menu_content_description = 0x7f100171;

    public static final int fab_transformation_scrim_behavior = 0x7f100172;

    public static final int fab_transformation_sheet_behavior = 0x7f100173;

    public static final int faq_sdk_common_server_disconnected = 0x7f100174;

    public static final int faq_sdk_data_error_text = 0x7f100175;

    public static final int faq_sdk_feedback = 0x7f100176;

    /**
     * feedbacck_sdk_submit_success is spelled as it stands and sorts before every feedback_ name
     * because 'c' (0x63) precedes 'k' (0x6b). Its value, 0x7f10017a, sits after a gap of three
     * (0x177–0x179). The next field then jumps to 0x7f100185, skipping ten values (0x17b–0x184).
     */
    public static final int feedbacck_sdk_submit_success = 0x7f10017a;

    /**
     * The feedback_sdk_ block spans 0x7f100185 through 0x7f1001eb. That is 0x1eb − 0x185 + 1 = 103
     * values, matching its 103 fields, so the block is gap-free. Inserting a name in its middle
     * would renumber every later field in the block.
     */
    public static final int feedback_sdk_already_known = 0x7f100185;

    public static final int feedback_sdk_appupdate3_continue = 0x7f100186;

    public static final int feedback_sdk_back = 0x7f100187;

    public static final int feedback_sdk_bad = 0x7f100188;

    public static final int feedback_sdk_channel = 0x7f100189;

    /**
     * feedback_sdk_commit_successs, feedback_sdk_submit_successs and feedbacck_sdk_submit_success
     * are three separate fields with three different values (0x7f10018a, 0x7f1001cf, 0x7f10017a).
     * They are not aliases, so swapping one name for another changes which identifier a caller
     * passes.
     */
    public static final int feedback_sdk_commit_successs = 0x7f10018a;

    public static final int feedback_sdk_common_cancel = 0x7f10018b;

    public static final int feedback_sdk_common_commite = 0x7f10018c;

    public static final int feedback_sdk_common_conform = 0x7f10018d;

    public static final int feedback_sdk_common_in_submission = 0x7f10018e;

    public static final int feedback_sdk_common_loading = 0x7f10018f;

    public static final int feedback_sdk_common_network_setting = 0x7f100190;

    public static final int feedback_sdk_common_no = 0x7f100191;

    public static final int feedback_sdk_common_over = 0x7f100192;

    public static final int feedback_sdk_common_server_disconnected_toast = 0x7f100193;

    public static final int feedback_sdk_common_set_network = 0x7f100194;

    public static final int feedback_sdk_common_solved = 0x7f100195;

    public static final int feedback_sdk_common_unsolved = 0x7f100196;

    public static final int feedback_sdk_common_yes = 0x7f100197;

    public static final int feedback_sdk_contact_fill_city = 0x7f100198;

    public static final int feedback_sdk_dealwith = 0x7f100199;

    public static final int feedback_sdk_delete = 0x7f10019a;

    public static final int feedback_sdk_des_suggest = 0x7f10019b;

    public static final int feedback_sdk_desc = 0x7f10019c;

    public static final int feedback_sdk_desc_numb = 0x7f10019d;

    public static final int feedback_sdk_download_flow = 0x7f10019e;

    public static final int feedback_sdk_download_flow_zh = 0x7f10019f;

    public static final int feedback_sdk_empty_text = 0x7f1001a0;

    public static final int feedback_sdk_error_file_type = 0x7f1001a1;

    public static final int feedback_sdk_error_no_video_activity = 0x7f1001a2;

    public static final int feedback_sdk_error_type_conflict = 0x7f1001a3;

    public static final int feedback_sdk_feedback_desc_hint = 0x7f1001a4;

    public static final int feedback_sdk_feedback_failed = 0x7f1001a5;

    public static final int feedback_sdk_go_to_setting = 0x7f1001a6;

    public static final int feedback_sdk_good = 0x7f1001a7;

    public static final int feedback_sdk_image_type_error_tip = 0x7f1001a8;

    public static final int feedback_sdk_inconsistent = 0x7f1001a9;

    public static final int feedback_sdk_init_failed = 0x7f1001aa;

    public static final int feedback_sdk_lapsed = 0x7f1001ab;

    public static final int feedback_sdk_longtime = 0x7f1001ac;

    public static final int feedback_sdk_my_permission_reason_storage = 0x7f1001ad;

    public static final int feedback_sdk_no_feedback_module = 0x7f1001ae;

    public static final int feedback_sdk_no_network = 0x7f1001af;

    public static final int feedback_sdk_no_network_toast = 0x7f1001b0;

    public static final int feedback_sdk_nomore_data = 0x7f1001b1;

    public static final int feedback_sdk_number = 0x7f1001b2;

    public static final int feedback_sdk_open = 0x7f1001b3;

    public static final int feedback_sdk_permission_dialog_title = 0x7f1001b4;

    public static final int feedback_sdk_problem_choose_question_type = 0x7f1001b5;

    public static final int feedback_sdk_problem_contact_type = 0x7f1001b6;

    public static final int feedback_sdk_problem_input_number = 0x7f1001b7;

    public static final int feedback_sdk_problem_phone_email = 0x7f1001b8;

    public static final int feedback_sdk_problem_please_check_phone_email_formatted = 0x7f1001b9;

    public static final int feedback_sdk_problem_question_info = 0x7f1001ba;

    public static final int feedback_sdk_problem_question_info_advice = 0x7f1001bb;

    public static final int feedback_sdk_problem_suggestion = 0x7f1001bc;

    public static final int feedback_sdk_problem_type = 0x7f1001bd;

    public static final int feedback_sdk_product_suggest = 0x7f1001be;

    public static final int feedback_sdk_question = 0x7f1001bf;

    public static final int feedback_sdk_question_continue_btn = 0x7f1001c0;

    public static final int feedback_sdk_question_detail_title = 0x7f1001c1;

    public static final int feedback_sdk_question_details_evalua_no = 0x7f1001c2;

    public static final int feedback_sdk_question_details_evalua_yes = 0x7f1001c3;

    public static final int feedback_sdk_question_details_state_no = 0x7f1001c4;

    public static final int feedback_sdk_question_history_title = 0x7f1001c5;

    public static final int feedback_sdk_question_replied_no = 0x7f1001c6;

    public static final int feedback_sdk_question_replied_ok = 0x7f1001c7;

    public static final int feedback_sdk_question_state_no = 0x7f1001c8;

    public static final int feedback_sdk_question_state_yes = 0x7f1001c9;

    public static final int feedback_sdk_service_help_prepare = 0x7f1001ca;

    public static final int feedback_sdk_setting_dialog_content = 0x7f1001cb;

    public static final int feedback_sdk_setting_dialog_title = 0x7f1001cc;

    public static final int feedback_sdk_submit = 0x7f1001cd;

    public static final int feedback_sdk_submit_repeated = 0x7f1001ce;

    /**
     * feedback_sdk_submit_successs (0x7f1001cf) directly follows feedback_sdk_submit_repeated
     * (0x7f1001ce). The shared prefix "feedback_sdk_submit_" sorts 'r' before 's'.
     */
    public static final int feedback_sdk_submit_successs = 0x7f1001cf;

    public static final int feedback_sdk_tips_continue_edit = 0x7f1001d0;

    public static final int feedback_sdk_tips_continue_to_submit = 0x7f1001d1;

    public static final int feedback_sdk_tips_msg = 0x7f1001d2;

    public static final int feedback_sdk_tips_save_edit = 0x7f1001d3;

    public static final int feedback_sdk_tips_upload_waiting_or_exit = 0x7f1001d4;

    public static final int feedback_sdk_tips_upload_waiting_or_exit_new = 0x7f1001d5;

    public static final int feedback_sdk_toast = 0x7f1001d6;

    public static final int feedback_sdk_try = 0x7f1001d7;

    public static final int feedback_sdk_updata = 0x7f1001d8;

    public static final int feedback_sdk_upload_count_remind = 0x7f1001d9;

    public static final int feedback_sdk_upload_flow = 0x7f1001da;

    public static final int feedback_sdk_upload_flow_tips = 0x7f1001db;

    public static final int feedback_sdk_upload_flow_zh = 0x7f1001dc;

    public static final int feedback_sdk_upload_image_remind = 0x7f1001dd;

    public static final int feedback_sdk_upload_log_hint = 0x7f1001de;

    public static final int feedback_sdk_upload_log_tip = 0x7f1001df;

    public static final int feedback_sdk_upload_media_remind = 0x7f1001e0;

    public static final int feedback_sdk_upload_video_count_remind = 0x7f1001e1;

    public static final int feedback_sdk_upload_video_remind = 0x7f1001e2;

    public static final int feedback_sdk_uploadfile_des = 0x7f1001e3;

    public static final int feedback_sdk_uploadfile_des_title = 0x7f1001e4;

    public static final int feedback_sdk_uploadfile_dialog = 0x7f1001e5;

    public static final int feedback_sdk_uploadfile_title = 0x7f1001e6;

    public static final int feedback_sdk_zipcompress_again = 0x7f1001e7;

    public static final int feedback_sdk_zipcompress_btn = 0x7f1001e8;

    public static final int feedback_sdk_zipcompressfailed = 0x7f1001e9;

    public static final int feedback_sdk_zipcompressing = 0x7f1001ea;

    public static final int feedback_sdk_zipcompresssuccess = 0x7f1001eb;

    /**
     * go_to_setting (0x7f100216) is a different value from feedback_sdk_go_to_setting (0x7f1001a6)
     * and from CS_go_settings (0x7f100000). Near-identical names in this class never imply equal
     * numbers.
     */
    public static final int go_to_setting = 0x7f100216;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f100220;

    public static final int hms_abort = 0x7f100222;

    public static final int hms_abort_message = 0x7f100223;

    /**
     * hms_bindfaildlg_message is 0x7f100225, and hms_abort_message just before it is 0x7f100223.
     * No field here holds 0x7f100224, so the hms_ run is not contiguous.
     */
    public static final int hms_bindfaildlg_message = 0x7f100225;

    public static final int hms_bindfaildlg_title = 0x7f100226;

    public static final int hms_cancel = 0x7f100227;

    public static final int hms_cancel_after_cancel = 0x7f100228;

    public static final int hms_cancel_install_message = 0x7f100229;

    public static final int hms_check_failure = 0x7f10022a;

    public static final int hms_checking = 0x7f10022b;

    public static final int hms_confirm = 0x7f10022c;

    public static final int hms_download_failure = 0x7f10022d;

    public static final int hms_download_no_space = 0x7f10022e;

    public static final int hms_download_retry = 0x7f10022f;

    public static final int hms_downloading_loading = 0x7f100230;

    public static final int hms_install = 0x7f100231;

    public static final int hms_install_after_cancel = 0x7f100232;

    public static final int hms_install_message = 0x7f100233;

    public static final int hms_is_spoof = 0x7f100234;

    public static final int hms_push_channel = 0x7f100235;

    public static final int hms_push_google = 0x7f100236;

    public static final int hms_push_vmall = 0x7f100237;

    public static final int hms_retry = 0x7f100238;

    /**
     * hms_spoof_hints is 0x7f10023a, and hms_retry before it is 0x7f100238. This leaves 0x7f100239
     * unnamed in this class.
     */
    public static final int hms_spoof_hints = 0x7f10023a;

    public static final int hms_update = 0x7f10023b;

    public static final int hms_update_continue = 0x7f10023c;

    public static final int hms_update_message = 0x7f10023d;

    public static final int hms_update_message_new = 0x7f10023e;

    public static final int hms_update_nettype = 0x7f10023f;

    public static final int hms_update_title = 0x7f100240;

    /**
     * The hwid_ names run from 0x7f100253 to 0x7f10025e. That is 12 consecutive values for 12
     * fields, and it follows a jump of 0x13 from hms_update_title at 0x7f100240.
     */
    public static final int hwid_huawei_login_button_text = 0x7f100253;

    public static final int hwid_string_camera_permission_description_640 = 0x7f100254;

    public static final int hwid_string_choose_from_gallery = 0x7f100255;

    public static final int hwid_string_not_support_split = 0x7f100256;

    public static final int hwid_string_permission_camera = 0x7f100257;

    public static final int hwid_string_permission_ok_640 = 0x7f100258;

    public static final int hwid_string_permission_storage = 0x7f100259;

    public static final int hwid_string_permission_tip_640 = 0x7f10025a;

    public static final int hwid_string_permission_use_appeal = 0x7f10025b;

    public static final int hwid_string_pic_permission_and_520 = 0x7f10025c;

    public static final int hwid_string_pic_permission_show_520 = 0x7f10025d;

    public static final int hwid_string_storage_permission_description_640 = 0x7f10025e;

    public static final int icon_content_description = 0x7f100262;

    public static final int item_view_role_description = 0x7f10027d;

    public static final int k3_config = 0x7f100281;

    public static final int lib_hms_child_mode_url = 0x7f100296;

    public static final int lib_hms_login_status_url = 0x7f100297;

    public static final int lib_hms_parse_token = 0x7f100298;

    public static final int lib_hms_scope_anonymous = 0x7f100299;

    public static final int lib_hms_scope_country = 0x7f10029a;

    public static final int lib_hms_scope_openid = 0x7f10029b;

    public static final int lib_hms_scope_profile = 0x7f10029c;

    public static final int lib_login_expire_login_info = 0x7f10029d;

    public static final int lib_login_go_to_page = 0x7f10029e;

    public static final int lib_login_logging_in = 0x7f10029f;

    public static final int lib_login_tip_bind_phone_wizard = 0x7f1002a0;

    public static final int loading = 0x7f1002b2;

    public static final int loadmore_empty_text = 0x7f1002b3;

    public static final int log_foundview_is_null = 0x7f1002b4;

    public static final int log_http_error = 0x7f1002b5;

    public static final int log_http_fail = 0x7f1002b6;

    public static final int log_http_start = 0x7f1002b7;

    public static final int log_presenter_is_null = 0x7f1002b8;

    /**
     * material_slider_range_end (0x7f1002cd) precedes material_slider_range_start (0x7f1002ce)
     * because the order is by name, not by meaning: "end" sorts before "start".
     */
    public static final int material_slider_range_end = 0x7f1002cd;

    public static final int material_slider_range_start = 0x7f1002ce;

    public static final int mtrl_badge_numberless_content_description = 0x7f1002eb;

    public static final int mtrl_chip_close_icon_content_description = 0x7f1002ec;

    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1002ed;

    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1002ee;

    /**
     * The mtrl_picker_ run is contiguous from 0x7f1002ef to 0x7f10030d. That is 0x30d − 0x2ef + 1
     * = 31 values for 31 fields, crossing from 0x2ff to 0x300 with no skipped number.
     */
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

    /**
     * Here too the order is by name: "only_end_selected" comes before "only_start_selected", and
     * "selected" before "title" before "unselected". The values 0x7f1002fe through 0x7f100302
     * follow exactly that sequence.
     */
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

    public static final int net_error = 0x7f10032e;

    public static final int net_error_reminder = 0x7f10032f;

    public static final int net_error_setting = 0x7f100330;

    public static final int networkkit_httpdns_domain = 0x7f100333;

    public static final int password_toggle_content_description = 0x7f100365;

    public static final int path_password_eye = 0x7f100368;

    public static final int path_password_eye_mask_strike_through = 0x7f100369;

    public static final int path_password_eye_mask_visible = 0x7f10036a;

    public static final int path_password_strike_through = 0x7f10036b;

    public static final int permissions_read_external_storage = 0x7f10037b;

    public static final int permissions_storage_hint = 0x7f10037c;

    public static final int push_cat_body = 0x7f1003bb;

    public static final int push_cat_head = 0x7f1003bc;

    public static final int quit_app = 0x7f1003be;

    public static final int relogin = 0x7f1003c9;

    public static final int request_fail = 0x7f1003cd;

    public static final int search_menu_title = 0x7f1003df;

    public static final int server_mistake_toast = 0x7f1003e9;

    /**
     * spec_ip_0, spec_ip_1 and spec_ip_2 hold 0x7f10040c, 0x7f10040d and 0x7f10040e. For these
     * three, the trailing digit equals the value minus 0x7f10040c. That relation holds only
     * because the names sort consecutively; nothing else in the class enforces it.
     */
    public static final int spec_ip_0 = 0x7f10040c;

    public static final int spec_ip_1 = 0x7f10040d;

    public static final int spec_ip_2 = 0x7f10040e;

    public static final int status_bar_notification_info_overflow = 0x7f100418;

    public static final int system_default_channel = 0x7f100428;

    /**
     * text_font_family_medium (0x7f100432) and emui_text_font_family_medium (0x7f10013d) are
     * separate fields, as are their _regular partners. Each pair is consecutive within itself.
     */
    public static final int text_font_family_medium = 0x7f100432;

    public static final int text_font_family_regular = 0x7f100433;

    /**
     * The upsdk_ run covers 0x7f100456 to 0x7f10046b. That is 0x46b − 0x456 + 1 = 22 values for 22
     * fields, gap-free to the end of the class.
     */
    public static final int upsdk_app_download_info_new = 0x7f100456;

    public static final int upsdk_app_download_installing = 0x7f100457;

    public static final int upsdk_app_size = 0x7f100458;

    public static final int upsdk_app_version = 0x7f100459;

    public static final int upsdk_appstore_install = 0x7f10045a;

    public static final int upsdk_cancel = 0x7f10045b;

    public static final int upsdk_checking_update_prompt = 0x7f10045c;

    public static final int upsdk_choice_update = 0x7f10045d;

    public static final int upsdk_detail = 0x7f10045e;

    public static final int upsdk_getting_message_fail_prompt_toast = 0x7f10045f;

    public static final int upsdk_mobile_dld_warn = 0x7f100460;

    public static final int upsdk_no_available_network_prompt_toast = 0x7f100461;

    public static final int upsdk_ota_app_name = 0x7f100462;

    public static final int upsdk_ota_cancel = 0x7f100463;

    public static final int upsdk_ota_force_cancel_new = 0x7f100464;

    public static final int upsdk_ota_notify_updatebtn = 0x7f100465;

    public static final int upsdk_ota_title = 0x7f100466;

    public static final int upsdk_storage_utils = 0x7f100467;

    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f100468;

    public static final int upsdk_third_app_dl_install_failed = 0x7f100469;

    public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f10046a;

    /**
     * This is the largest value here: 0x7f10046b, or 2131755008 + 1131 = 2131756139. The span from
     * 0x7f100000 is 1132 possible values, of which the class names 309, and all of them lie
     * between these two ends.
     */
    public static final int upsdk_update_check_no_new_version = 0x7f10046b;
}
