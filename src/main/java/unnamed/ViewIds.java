/*
 * Holds fixed int ids as public static final fields, with no methods or instances.
 */
package unnamed;

/**
 * Final with only compile-time constant fields, so Java copies each value into every class that
 * reads it; changing a value here needs those classes rebuilt to take effect.
 */
public final class ViewIds {
   /**
    * Names are sorted as text and the values rise strictly down the list, so no two fields share a
    * value.
    */
   public static final int accessibility_action_clickable_span = 2131296277;
   public static final int accessibility_custom_action_0 = 2131296278;
   public static final int accessibility_custom_action_1 = 2131296279;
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
    * Sorting by text puts action_2 after action_19, so the numeric suffix does not follow value
    * order: action_19 is 2131296289 and action_2 is 2131296290.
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
   public static final int accessibility_custom_action_4 = 2131296304;
   public static final int accessibility_custom_action_5 = 2131296305;
   public static final int accessibility_custom_action_6 = 2131296306;
   public static final int accessibility_custom_action_7 = 2131296307;
   public static final int accessibility_custom_action_8 = 2131296308;
   public static final int accessibility_custom_action_9 = 2131296309;
   /**
    * Values are not contiguous: this jumps from 2131296309 to 2131296312, and later gaps are
    * wider, so no value can be derived from a neighbor's by adding one.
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
   /**
    * Uppercase sorts before lowercase in the letter-by-letter order used here, so alertTitle
    * follows add, and buttonPanel follows blocking.
    */
   public static final int add = 2131296336;
   public static final int alertTitle = 2131296342;
   public static final int async = 2131296361;
   public static final int blocking = 2131296392;
   public static final int buttonPanel = 2131296424;
   public static final int checkbox = 2131296453;
   public static final int checked = 2131296454;
   public static final int chronometer = 2131296463;
   public static final int content = 2131296504;
   public static final int contentPanel = 2131296505;
   public static final int custom = 2131296551;
   public static final int customPanel = 2131296552;
   public static final int decor_content_parent = 2131296560;
   public static final int default_activity_button = 2131296562;
   public static final int dialog_button = 2131296571;
   public static final int edit_query = 2131296604;
   public static final int expand_activities_button = 2131296648;
   public static final int expanded_menu = 2131296649;
   public static final int forever = 2131296714;
   public static final int fragment_container_view_tag = 2131296717;
   public static final int group_divider = 2131296739;
   public static final int home = 2131296753;
   public static final int icon = 2131296781;
   public static final int icon_group = 2131296782;
   public static final int image = 2131296786;
   public static final int info = 2131296809;
   public static final int italic = 2131296816;
   public static final int line1 = 2131296982;
   public static final int line3 = 2131296983;
   public static final int listMode = 2131296987;
   public static final int list_item = 2131296991;
   public static final int message = 2131297109;
   public static final int multiply = 2131297143;
   public static final int none = 2131297154;
   public static final int normal = 2131297155;
   public static final int notification_background = 2131297162;
   public static final int notification_main_column = 2131297163;
   public static final int notification_main_column_container = 2131297164;
   public static final int off = 2131297167;
   public static final int on = 2131297168;
   public static final int parentPanel = 2131297180;
   public static final int progress_circular = 2131297224;
   public static final int progress_horizontal = 2131297225;
   public static final int radio = 2131297229;
   public static final int right_icon = 2131297254;
   public static final int right_side = 2131297256;
   public static final int screen = 2131297345;
   public static final int scrollIndicatorDown = 2131297347;
   public static final int scrollIndicatorUp = 2131297348;
   public static final int scrollView = 2131297349;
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
   public static final int select_dialog_listview = 2131297364;
   public static final int shortcut = 2131297377;
   public static final int spacer = 2131297394;
   public static final int special_effects_controller_view_tag = 2131297395;
   public static final int split_action_bar = 2131297399;
   public static final int src_atop = 2131297403;
   public static final int src_in = 2131297404;
   public static final int src_over = 2131297405;
   public static final int submenuarrow = 2131297418;
   public static final int submit_area = 2131297419;
   public static final int tabMode = 2131297435;
   /**
    * The tag_ fields form a run of nearly consecutive values, broken only by a gap between
    * 2131297445 and 2131297447.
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
   public static final int text = 2131297463;
   public static final int text2 = 2131297465;
   public static final int textSpacerNoButtons = 2131297467;
   public static final int textSpacerNoTitle = 2131297468;
   public static final int time = 2131297493;
   public static final int title = 2131297495;
   public static final int titleDividerNoCustom = 2131297496;
   public static final int title_template = 2131297497;
   public static final int topPanel = 2131297501;
   public static final int unchecked = 2131297778;
   public static final int uniform = 2131297779;
   public static final int up = 2131297782;
   public static final int view_tree_lifecycle_owner = 2131297817;
   public static final int view_tree_saved_state_registry_owner = 2131297818;
   public static final int view_tree_view_model_store_owner = 2131297819;
   public static final int visible_removing_fragment_view_tag = 2131297822;
   /**
    * Last and highest value in the list; a new field keeps the order only if its name and value
    * both sort into place.
    */
   public static final int wrap_content = 2131297839;
}
