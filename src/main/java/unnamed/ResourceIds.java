/*
 * Holds named int constants in one class; every field except tvContent is a compile-time constant,
 * and tvContent gets its value in the static block at the end. Going down the list the values rise
 * while the names follow character-code order, so upper-case names come before lower-case ones, an
 * underscore sorts after digits and capitals but before lower-case letters, and a shorter name
 * sorts before a longer name that starts with it.
 */
package unnamed;

/**
 * Code that reads one of the constant fields has the number copied in when that code is compiled,
 * so changing a value here only reaches those readers once they are compiled again; tvContent is
 * the one field read at run time instead.
 */
public final class ResourceIds {
    /**
     * The upper-case block comes first because capital letters have lower character codes than
     * lower-case ones, and NONE here and none further down are separate fields with different
     * values, 2131296264 and 2131297154.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * Values are not consecutive: BOTTOM_START is 2131296258 and MULTI is 2131296263, skipping
     * four numbers, so no value can be worked out from a field's position in the list.
     */
    public static final int MULTI = 2131296263;
    public static final int NONE = 2131296264;
    public static final int SINGLE = 2131296270;
    public static final int SINGLE_IRREVOCABLY = 2131296271;
    public static final int TOP_END = 2131296274;
    public static final int TOP_START = 2131296275;
    public static final int accessibility_action_clickable_span = 2131296277;
    /**
     * The numbered actions sort as text, not as numbers, so the value of an action does not equal
     * a base plus its suffix.
     */
    public static final int accessibility_custom_action_0 = 2131296278;
    public static final int accessibility_custom_action_1 = 2131296279;
    /**
     * Suffix 10 comes straight after suffix 1, as the character 0 sorts before the end of a longer
     * name's match, giving 2131296279 for 1 and 2131296280 for 10.
     */
    public static final int accessibility_custom_action_10 = 2131296280;
    public static final int accessibility_custom_action_11 = 2131296281;
    public static final int accessibility_custom_action_12 = 2131296282;
    public static final int accessibility_custom_action_13 = 2131296283;
    public static final int accessibility_custom_action_14 = 2131296284;
    public static final int accessibility_custom_action_15 = 2131296285;
    public static final int accessibility_custom_action_16 = 2131296286;
    public static final int accessibility_custom_action_17 = 2131296287;
    public static final int accessibility_custom_action_18 = 2131296288;
    public static final int accessibility_custom_action_19 = 2131296289;
    /**
     * Suffix 2 only arrives after 10 through 19, so it holds 2131296290, which is 12 above
     * action_0 at 2131296278 and not 2 above it.
     */
    public static final int accessibility_custom_action_2 = 2131296290;
    public static final int accessibility_custom_action_20 = 2131296291;
    public static final int accessibility_custom_action_21 = 2131296292;
    public static final int accessibility_custom_action_22 = 2131296293;
    public static final int accessibility_custom_action_23 = 2131296294;
    public static final int accessibility_custom_action_24 = 2131296295;
    public static final int accessibility_custom_action_25 = 2131296296;
    public static final int accessibility_custom_action_26 = 2131296297;
    public static final int accessibility_custom_action_27 = 2131296298;
    public static final int accessibility_custom_action_28 = 2131296299;
    public static final int accessibility_custom_action_29 = 2131296300;
    public static final int accessibility_custom_action_3 = 2131296301;
    public static final int accessibility_custom_action_30 = 2131296302;
    public static final int accessibility_custom_action_31 = 2131296303;
    /**
     * Suffixes 4 to 9 close the run with 2131296304 to 2131296309, each one higher than the last;
     * code that looks up an action by number has to name each field rather than add an offset.
     */
    public static final int accessibility_custom_action_4 = 2131296304;
    public static final int accessibility_custom_action_5 = 2131296305;
    public static final int accessibility_custom_action_6 = 2131296306;
    public static final int accessibility_custom_action_7 = 2131296307;
    public static final int accessibility_custom_action_8 = 2131296308;
    public static final int accessibility_custom_action_9 = 2131296309;
    /**
     * The action_ names sort before actions and activity_chooser_view_content because an
     * underscore has a lower code than the letters s and t.
     */
    public static final int action_bar = 2131296312;
    public static final int action_bar_activity_content = 2131296313;
    public static final int action_bar_container = 2131296314;
    public static final int action_bar_root = 2131296315;
    public static final int action_bar_spinner = 2131296316;
    public static final int action_bar_subtitle = 2131296317;
    public static final int action_bar_title = 2131296318;
    public static final int action_container = 2131296319;
    public static final int action_context_bar = 2131296320;
    public static final int action_divider = 2131296321;
    public static final int action_image = 2131296322;
    public static final int action_menu_divider = 2131296323;
    public static final int action_menu_presenter = 2131296324;
    public static final int action_mode_bar = 2131296325;
    public static final int action_mode_bar_stub = 2131296326;
    public static final int action_mode_close_button = 2131296327;
    public static final int action_text = 2131296328;
    public static final int actions = 2131296329;
    public static final int activity_chooser_view_content = 2131296330;
    public static final int add = 2131296336;
    public static final int alertTitle = 2131296342;
    public static final int async = 2131296361;
    public static final int auto = 2131296363;
    public static final int blocking = 2131296392;
    /**
     * This lower-case bottom is a different field from BOTTOM_END and BOTTOM_START above, with a
     * value far past theirs.
     */
    public static final int bottom = 2131296393;
    public static final int buttonPanel = 2131296424;
    public static final int cancel_button = 2131296432;
    public static final int center = 2131296441;
    public static final int checkbox = 2131296453;
    public static final int checked = 2131296454;
    public static final int chip = 2131296457;
    public static final int chip_group = 2131296461;
    public static final int chronometer = 2131296463;
    public static final int clear_text = 2131296488;
    public static final int confirm_button = 2131296499;
    public static final int container = 2131296503;
    public static final int content = 2131296504;
    public static final int contentPanel = 2131296505;
    public static final int coordinator = 2131296512;
    /**
     * custom and customPanel come before cut because the shorter name is a prefix of the longer
     * one and s sorts before t.
     */
    public static final int custom = 2131296551;
    public static final int customPanel = 2131296552;
    public static final int cut = 2131296554;
    public static final int date_picker_actions = 2131296557;
    public static final int decor_content_parent = 2131296560;
    public static final int default_activity_button = 2131296562;
    public static final int design_bottom_sheet = 2131296566;
    public static final int design_menu_item_action_area = 2131296567;
    public static final int design_menu_item_action_area_stub = 2131296568;
    public static final int design_menu_item_text = 2131296569;
    public static final int design_navigation_view = 2131296570;
    public static final int dialog_button = 2131296571;
    public static final int dropdown_menu = 2131296596;
    public static final int edit_query = 2131296604;
    public static final int end = 2131296610;
    public static final int expand_activities_button = 2131296648;
    public static final int expanded_menu = 2131296649;
    public static final int fade = 2131296650;
    public static final int fill = 2131296672;
    public static final int filled = 2131296675;
    public static final int fixed = 2131296679;
    public static final int forever = 2131296714;
    public static final int fragment_container_view_tag = 2131296717;
    public static final int ghost_view = 2131296729;
    public static final int ghost_view_holder = 2131296730;
    public static final int group_divider = 2131296739;
    public static final int home = 2131296753;
    public static final int icon = 2131296781;
    public static final int icon_group = 2131296782;
    public static final int image = 2131296786;
    public static final int info = 2131296809;
    public static final int italic = 2131296816;
    public static final int item_touch_helper_previous_elevation = 2131296818;
    public static final int labeled = 2131296952;
    public static final int largeLabel = 2131296953;
    public static final int lay_down = 2131296954;
    public static final int left = 2131296976;
    public static final int line1 = 2131296982;
    public static final int line3 = 2131296983;
    /**
     * listMode precedes list_item because the capital M has a lower code than the underscore.
     */
    public static final int listMode = 2131296987;
    public static final int list_item = 2131296991;
    public static final int masked = 2131297104;
    public static final int message = 2131297109;
    public static final int mini = 2131297111;
    public static final int month_grid = 2131297115;
    public static final int month_navigation_bar = 2131297116;
    public static final int month_navigation_fragment_toggle = 2131297117;
    public static final int month_navigation_next = 2131297118;
    public static final int month_navigation_previous = 2131297119;
    public static final int month_title = 2131297120;
    /**
     * The mtrl_calendar names fill the unbroken run 2131297122 to 2131297129, with
     * day_selector_frame before days_of_week because the underscore sorts before s.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131297122;
    public static final int mtrl_calendar_days_of_week = 2131297123;
    public static final int mtrl_calendar_frame = 2131297124;
    public static final int mtrl_calendar_main_pane = 2131297125;
    public static final int mtrl_calendar_months = 2131297126;
    public static final int mtrl_calendar_selection_frame = 2131297127;
    public static final int mtrl_calendar_text_input_frame = 2131297128;
    public static final int mtrl_calendar_year_selector_frame = 2131297129;
    public static final int mtrl_card_checked_layer_id = 2131297130;
    public static final int mtrl_child_content_container = 2131297131;
    public static final int mtrl_internal_children_alpha_tag = 2131297132;
    /**
     * mtrl_picker_fullscreen is 2131297134, so 2131297133 is skipped between the card and picker
     * groups.
     */
    public static final int mtrl_picker_fullscreen = 2131297134;
    public static final int mtrl_picker_header = 2131297135;
    public static final int mtrl_picker_header_selection_text = 2131297136;
    public static final int mtrl_picker_header_title_and_selection = 2131297137;
    public static final int mtrl_picker_header_toggle = 2131297138;
    public static final int mtrl_picker_text_input_date = 2131297139;
    public static final int mtrl_picker_text_input_range_end = 2131297140;
    public static final int mtrl_picker_text_input_range_start = 2131297141;
    public static final int mtrl_picker_title_text = 2131297142;
    public static final int multiply = 2131297143;
    public static final int navigation_header_container = 2131297147;
    public static final int none = 2131297154;
    public static final int normal = 2131297155;
    public static final int notification_background = 2131297162;
    public static final int notification_main_column = 2131297163;
    public static final int notification_main_column_container = 2131297164;
    public static final int off = 2131297167;
    public static final int on = 2131297168;
    public static final int outline = 2131297171;
    public static final int parallax = 2131297177;
    public static final int parentPanel = 2131297180;
    public static final int parent_matrix = 2131297182;
    public static final int password_toggle = 2131297183;
    public static final int pin = 2131297193;
    public static final int progress_circular = 2131297224;
    public static final int progress_horizontal = 2131297225;
    public static final int pull_out = 2131297227;
    public static final int radio = 2131297229;
    public static final int right = 2131297253;
    public static final int right_icon = 2131297254;
    public static final int right_side = 2131297256;
    public static final int root_dialog = 2131297286;
    public static final int rounded = 2131297288;
    public static final int save_non_transition_alpha = 2131297334;
    public static final int save_overlay_view = 2131297335;
    public static final int scale = 2131297342;
    public static final int screen = 2131297345;
    /**
     * Capital letters sort before lower case, which puts scrollIndicatorDown, scrollIndicatorUp
     * and scrollView ahead of scrollable.
     */
    public static final int scrollIndicatorDown = 2131297347;
    public static final int scrollIndicatorUp = 2131297348;
    public static final int scrollView = 2131297349;
    public static final int scrollable = 2131297352;
    /**
     * The search_ fields run from 2131297353 to 2131297363 with 2131297359 skipped between
     * search_go_btn and search_mag_icon.
     */
    public static final int search_badge = 2131297353;
    public static final int search_bar = 2131297354;
    public static final int search_button = 2131297355;
    public static final int search_close_btn = 2131297356;
    public static final int search_edit_frame = 2131297357;
    public static final int search_go_btn = 2131297358;
    public static final int search_mag_icon = 2131297360;
    public static final int search_plate = 2131297361;
    public static final int search_src_text = 2131297362;
    public static final int search_voice_btn = 2131297363;
    /**
     * select_dialog_listview precedes selected because the underscore sorts before the letter e.
     */
    public static final int select_dialog_listview = 2131297364;
    public static final int selected = 2131297365;
    public static final int shortcut = 2131297377;
    public static final int slide = 2131297384;
    public static final int smallLabel = 2131297386;
    public static final int snackbar_action = 2131297389;
    public static final int snackbar_text = 2131297390;
    public static final int spacer = 2131297394;
    public static final int special_effects_controller_view_tag = 2131297395;
    public static final int split_action_bar = 2131297399;
    public static final int src_atop = 2131297403;
    public static final int src_in = 2131297404;
    public static final int src_over = 2131297405;
    public static final int start = 2131297408;
    public static final int stretch = 2131297417;
    public static final int submenuarrow = 2131297418;
    public static final int submit_area = 2131297419;
    public static final int tabMode = 2131297435;
    /**
     * The tag_ fields run from 2131297442 to 2131297455 with 2131297446 skipped after
     * tag_accessibility_pane_title.
     */
    public static final int tag_accessibility_actions = 2131297442;
    public static final int tag_accessibility_clickable_spans = 2131297443;
    public static final int tag_accessibility_heading = 2131297444;
    public static final int tag_accessibility_pane_title = 2131297445;
    public static final int tag_on_apply_window_listener = 2131297447;
    public static final int tag_on_receive_content_listener = 2131297448;
    public static final int tag_on_receive_content_mime_types = 2131297449;
    public static final int tag_screen_reader_focusable = 2131297450;
    public static final int tag_state_description = 2131297451;
    public static final int tag_transition_group = 2131297452;
    public static final int tag_unhandled_key_event_manager = 2131297453;
    public static final int tag_unhandled_key_listeners = 2131297454;
    public static final int tag_window_insets_animation_callback = 2131297455;
    public static final int test_checkbox_android_button_tint = 2131297459;
    public static final int test_checkbox_app_button_tint = 2131297460;
    /**
     * text, text2, textSpacerNoButtons, text_input_end_icon and textinput_counter fall in that
     * order because nothing sorts before the end of a name, then digits, capitals, the underscore
     * and lower-case letters.
     */
    public static final int text = 2131297463;
    public static final int text2 = 2131297465;
    public static final int textSpacerNoButtons = 2131297467;
    public static final int textSpacerNoTitle = 2131297468;
    public static final int text_input_end_icon = 2131297479;
    public static final int text_input_start_icon = 2131297480;
    public static final int textinput_counter = 2131297481;
    public static final int textinput_error = 2131297482;
    public static final int textinput_helper_text = 2131297483;
    public static final int time = 2131297493;
    public static final int title = 2131297495;
    public static final int titleDividerNoCustom = 2131297496;
    public static final int title_template = 2131297497;
    public static final int top = 2131297500;
    public static final int topPanel = 2131297501;
    public static final int touch_outside = 2131297505;
    public static final int transition_current_scene = 2131297512;
    public static final int transition_layout_save = 2131297513;
    public static final int transition_position = 2131297514;
    public static final int transition_scene_layoutid_cache = 2131297515;
    public static final int transition_transform = 2131297516;
    /**
     * Declared without a value, so it is not a constant expression: it cannot serve as a case
     * label in a switch, and readers fetch it from this class at run time.
     */
    public static final int tvContent;
    public static final int tv_accessibility_dialog_tip = 2131297530;
    /**
     * tv_content and tvContent are separate fields with different values, 2131297572 and
     * 2131297521; only the underscore and the capital tell them apart.
     */
    public static final int tv_content = 2131297572;
    public static final int tv_negative = 2131297644;
    public static final int tv_positive = 2131297660;
    public static final int tv_title = 2131297745;
    public static final int unchecked = 2131297778;
    public static final int uniform = 2131297779;
    public static final int unlabeled = 2131297780;
    public static final int up = 2131297782;
    public static final int view_line = 2131297812;
    public static final int view_offset_helper = 2131297814;
    public static final int view_tree_lifecycle_owner = 2131297817;
    public static final int view_tree_saved_state_registry_owner = 2131297818;
    public static final int view_tree_view_model_store_owner = 2131297819;
    public static final int visible = 2131297821;
    public static final int visible_removing_fragment_view_tag = 2131297822;
    /**
     * The list ends at 2131297839, the highest value in the class.
     */
    public static final int wrap_content = 2131297839;

    static {
        // Runs once when the class is initialized; the compiler requires this blank final to be
        // assigned exactly once, and 2131297521 falls between transition_transform and
        // tv_accessibility_dialog_tip, so the rising order still holds.
        tvContent = 2131297521;
    }
}
