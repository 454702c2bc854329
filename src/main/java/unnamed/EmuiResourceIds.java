/*
 * Defines 393 int constants named by look and variant, such as emui_accent, emui_accent_dark and
 * emui_accent_translucent, and nothing else: no state, no methods and no call order. Each value is
 * a compile-time constant, so Java copies it into any class that reads it when that class is
 * compiled, and it can serve as a switch case label. A changed value therefore reaches a caller
 * only once that caller is recompiled. Values rise strictly in the order the names sort character
 * by character, so no two names share a value. Every value keeps the same upper sixteen bits,
 * 0x7F06, and only the low bits differ.
 */
package unnamed;

// Resource ids indexed by name
public final class EmuiResourceIds {
    /**
     * From here down to emui_white, each value is exactly one more than the one above, from
     * 0x7F0600AB to 0x7F060229, which makes 383 constants with no gaps. A name added inside this
     * run therefore has no free value between its neighbours. Reusing a neighbour's value would
     * make two names equal, and a switch that lists both as cases would then fail to compile with
     * a duplicate label.
     */
    public static final int emui_accent = 0x7F0600AB;
    public static final int emui_accent_dark = 0x7F0600AC;
    /**
     * The _inverse trio sits inside the emui_accent group because "_i" sorts after "_d" and before
     * "_p" and "_t". That places its three values, 0xAD to 0xAF, between emui_accent_dark and the
     * _pressed names.
     */
    public static final int emui_accent_inverse = 0x7F0600AD;
    public static final int emui_accent_inverse_dark = 0x7F0600AE;
    public static final int emui_accent_inverse_translucent = 0x7F0600AF;
    /**
     * The three _pressed names take 0xB0 to 0xB2 and keep their own base, _dark, _translucent
     * order, because nothing sorts between them.
     */
    public static final int emui_accent_pressed = 0x7F0600B0;
    public static final int emui_accent_pressed_dark = 0x7F0600B1;
    public static final int emui_accent_pressed_translucent = 0x7F0600B2;
    /**
     * This is the last of the emui_accent trio. It lands at 0x7F0600B3, seven above
     * emui_accent_dark at 0xAC, because six _inverse and _pressed names sort after "_dark" and
     * before "_translucent". A trio's members sit next to each other only when no longer name
     * falls between them.
     */
    public static final int emui_accent_translucent = 0x7F0600B3;
    /**
     * emui_activated has nested _end and _start trios. Each of those fills three consecutive
     * values, 0xB6 to 0xB8 and 0xB9 to 0xBB, between the base at 0xB4 and
     * emui_activated_translucent at 0xBC.
     */
    public static final int emui_activated = 0x7F0600B4;
    public static final int emui_activated_dark = 0x7F0600B5;
    public static final int emui_activated_end = 0x7F0600B6;
    public static final int emui_activated_end_dark = 0x7F0600B7;
    public static final int emui_activated_end_translucent = 0x7F0600B8;
    public static final int emui_activated_start = 0x7F0600B9;
    public static final int emui_activated_start_dark = 0x7F0600BA;
    public static final int emui_activated_start_translucent = 0x7F0600BB;
    public static final int emui_activated_translucent = 0x7F0600BC;
    /**
     * "_blur" sorts before "_dark", so the three blur names take 0xBE to 0xC0. emui_appbar_bg_dark
     * then comes at 0xC1, not straight after the base at 0xBD. The navigation bar, subtab and
     * toolbar background groups below follow the same pattern.
     */
    public static final int emui_appbar_bg = 0x7F0600BD;
    public static final int emui_appbar_bg_blur = 0x7F0600BE;
    public static final int emui_appbar_bg_blur_dark = 0x7F0600BF;
    public static final int emui_appbar_bg_blur_translucent = 0x7F0600C0;
    public static final int emui_appbar_bg_dark = 0x7F0600C1;
    public static final int emui_appbar_bg_translucent = 0x7F0600C2;
    /**
     * The icon group follows the same order rule. The base is at 0xC3 and _dark at 0xC4. The
     * _pressed trio fills 0xC5 to 0xC7 because "_p" sorts before "_t", so
     * emui_appbar_icon_translucent comes last at 0xC8.
     */
    public static final int emui_appbar_icon = 0x7F0600C3;
    public static final int emui_appbar_icon_dark = 0x7F0600C4;
    public static final int emui_appbar_icon_pressed = 0x7F0600C5;
    public static final int emui_appbar_icon_pressed_dark = 0x7F0600C6;
    public static final int emui_appbar_icon_pressed_translucent = 0x7F0600C7;
    public static final int emui_appbar_icon_translucent = 0x7F0600C8;
    public static final int emui_appbar_subtitle = 0x7F0600C9;
    public static final int emui_appbar_subtitle_dark = 0x7F0600CA;
    public static final int emui_appbar_subtitle_translucent = 0x7F0600CB;
    public static final int emui_appbar_title = 0x7F0600CC;
    public static final int emui_appbar_title_dark = 0x7F0600CD;
    public static final int emui_appbar_title_translucent = 0x7F0600CE;
    public static final int emui_badge_red = 0x7F0600CF;
    public static final int emui_badge_red_dark = 0x7F0600D0;
    public static final int emui_badge_red_translucent = 0x7F0600D1;
    /**
     * emui_black has no _dark or _translucent partner. The same holds for emui_functional_green,
     * emui_white and the ten emui_color_gray names, and every other base name in the class has at
     * least a _dark form.
     */
    public static final int emui_black = 0x7F0600D2;
    /**
     * The bottom bar names form four full trios ordered icon_off, icon_on, text_off, text_on,
     * because "i" sorts before "t" and "of" before "on". That fills 0xD3 to 0xDE without a break.
     */
    public static final int emui_bottombar_icon_off = 0x7F0600D3;
    public static final int emui_bottombar_icon_off_dark = 0x7F0600D4;
    public static final int emui_bottombar_icon_off_translucent = 0x7F0600D5;
    public static final int emui_bottombar_icon_on = 0x7F0600D6;
    public static final int emui_bottombar_icon_on_dark = 0x7F0600D7;
    public static final int emui_bottombar_icon_on_translucent = 0x7F0600D8;
    public static final int emui_bottombar_text_off = 0x7F0600D9;
    public static final int emui_bottombar_text_off_dark = 0x7F0600DA;
    public static final int emui_bottombar_text_off_translucent = 0x7F0600DB;
    public static final int emui_bottombar_text_on = 0x7F0600DC;
    public static final int emui_bottombar_text_on_dark = 0x7F0600DD;
    public static final int emui_bottombar_text_on_translucent = 0x7F0600DE;
    /**
     * The _disabled trio takes 0xE1 to 0xE3 and pushes emui_button_default_translucent to 0xE4,
     * after it.
     */
    public static final int emui_button_default = 0x7F0600DF;
    public static final int emui_button_default_dark = 0x7F0600E0;
    public static final int emui_button_default_disabled = 0x7F0600E1;
    public static final int emui_button_default_disabled_dark = 0x7F0600E2;
    public static final int emui_button_default_disabled_translucent = 0x7F0600E3;
    public static final int emui_button_default_translucent = 0x7F0600E4;
    public static final int emui_card_bg = 0x7F0600E5;
    public static final int emui_card_bg_dark = 0x7F0600E6;
    public static final int emui_card_bg_translucent = 0x7F0600E7;
    /**
     * emui_center_color, emui_end_color and emui_start_color each form a full trio. They sit far
     * apart, at 0xE8, 0x17F and 0x1E0, because their positions follow the alphabetical order of
     * "center", "end" and "start" among all the other names.
     */
    public static final int emui_center_color = 0x7F0600E8;
    public static final int emui_center_color_dark = 0x7F0600E9;
    public static final int emui_center_color_translucent = 0x7F0600EA;
    public static final int emui_clickeffic_default_color = 0x7F0600EB;
    public static final int emui_clickeffic_default_color_dark = 0x7F0600EC;
    public static final int emui_clickeffic_default_color_translucent = 0x7F0600ED;
    /**
     * The numbered names sort by character, not by number. emui_color_1 is 0xEE and emui_color_10
     * is 0xEF, because '0' sorts before '_'. The _10 and _11 trios therefore fill 0xEF to 0xF4
     * before emui_color_1_dark at 0xF5.
     */
    public static final int emui_color_1 = 0x7F0600EE;
    public static final int emui_color_10 = 0x7F0600EF;
    public static final int emui_color_10_dark = 0x7F0600F0;
    public static final int emui_color_10_translucent = 0x7F0600F1;
    public static final int emui_color_11 = 0x7F0600F2;
    public static final int emui_color_11_dark = 0x7F0600F3;
    public static final int emui_color_11_translucent = 0x7F0600F4;
    /**
     * This value is six above emui_color_1 because the six _10 and _11 names sort between them.
     * emui_color_2 to emui_color_9 then follow in plain numeric order, three values each.
     */
    public static final int emui_color_1_dark = 0x7F0600F5;
    public static final int emui_color_1_translucent = 0x7F0600F6;
    public static final int emui_color_2 = 0x7F0600F7;
    public static final int emui_color_2_dark = 0x7F0600F8;
    public static final int emui_color_2_translucent = 0x7F0600F9;
    public static final int emui_color_3 = 0x7F0600FA;
    public static final int emui_color_3_dark = 0x7F0600FB;
    public static final int emui_color_3_translucent = 0x7F0600FC;
    public static final int emui_color_4 = 0x7F0600FD;
    public static final int emui_color_4_dark = 0x7F0600FE;
    public static final int emui_color_4_translucent = 0x7F0600FF;
    public static final int emui_color_5 = 0x7F060100;
    public static final int emui_color_5_dark = 0x7F060101;
    public static final int emui_color_5_translucent = 0x7F060102;
    public static final int emui_color_6 = 0x7F060103;
    public static final int emui_color_6_dark = 0x7F060104;
    public static final int emui_color_6_translucent = 0x7F060105;
    public static final int emui_color_7 = 0x7F060106;
    public static final int emui_color_7_dark = 0x7F060107;
    public static final int emui_color_7_translucent = 0x7F060108;
    public static final int emui_color_8 = 0x7F060109;
    public static final int emui_color_8_dark = 0x7F06010A;
    public static final int emui_color_8_translucent = 0x7F06010B;
    public static final int emui_color_9 = 0x7F06010C;
    public static final int emui_color_9_dark = 0x7F06010D;
    public static final int emui_color_9_translucent = 0x7F06010E;
    /**
     * After the digits, lettered suffixes follow in order: badge, bg, connected, divider, fg,
     * gray, handup, list, primary, progress, secondary, spinner, subheader, tertiary, text, tips,
     * tooltips, warning. All of these share the emui_color_ prefix.
     */
    public static final int emui_color_badge = 0x7F06010F;
    public static final int emui_color_badge_dark = 0x7F060110;
    public static final int emui_color_badge_translucent = 0x7F060111;
    public static final int emui_color_bg = 0x7F060112;
    public static final int emui_color_bg_dark = 0x7F060113;
    /**
     * "floating" sorts between "dark" and "translucent", so the floating trio fills 0x114 to
     * 0x116. emui_color_bg_translucent then comes at 0x117, after all the other bg names.
     */
    public static final int emui_color_bg_floating = 0x7F060114;
    public static final int emui_color_bg_floating_dark = 0x7F060115;
    public static final int emui_color_bg_floating_translucent = 0x7F060116;
    public static final int emui_color_bg_translucent = 0x7F060117;
    public static final int emui_color_connected = 0x7F060118;
    public static final int emui_color_connected_dark = 0x7F060119;
    public static final int emui_color_connected_translucent = 0x7F06011A;
    public static final int emui_color_divider_horizontal = 0x7F06011B;
    public static final int emui_color_divider_horizontal_dark = 0x7F06011C;
    public static final int emui_color_divider_horizontal_translucent = 0x7F06011D;
    /**
     * emui_color_fg is at 0x11E, but emui_color_fg_dark is at 0x131. The numbered fg_3 to fg_9
     * trios sort first because digits come before letters, and those trios skip fg_5.
     */
    public static final int emui_color_fg = 0x7F06011E;
    public static final int emui_color_fg_3 = 0x7F06011F;
    public static final int emui_color_fg_3_dark = 0x7F060120;
    public static final int emui_color_fg_3_translucent = 0x7F060121;
    public static final int emui_color_fg_4 = 0x7F060122;
    public static final int emui_color_fg_4_dark = 0x7F060123;
    public static final int emui_color_fg_4_translucent = 0x7F060124;
    public static final int emui_color_fg_6 = 0x7F060125;
    public static final int emui_color_fg_6_dark = 0x7F060126;
    public static final int emui_color_fg_6_translucent = 0x7F060127;
    public static final int emui_color_fg_7 = 0x7F060128;
    public static final int emui_color_fg_7_dark = 0x7F060129;
    public static final int emui_color_fg_7_translucent = 0x7F06012A;
    public static final int emui_color_fg_8 = 0x7F06012B;
    public static final int emui_color_fg_8_dark = 0x7F06012C;
    public static final int emui_color_fg_8_translucent = 0x7F06012D;
    public static final int emui_color_fg_9 = 0x7F06012E;
    public static final int emui_color_fg_9_dark = 0x7F06012F;
    public static final int emui_color_fg_9_translucent = 0x7F060130;
    public static final int emui_color_fg_dark = 0x7F060131;
    /**
     * The inverse names keep the same ordering. _inverse_disable and its two variants come between
     * emui_color_fg_inverse_dark and emui_color_fg_inverse_translucent, at 0x134 to 0x136.
     */
    public static final int emui_color_fg_inverse = 0x7F060132;
    public static final int emui_color_fg_inverse_dark = 0x7F060133;
    public static final int emui_color_fg_inverse_disable = 0x7F060134;
    public static final int emui_color_fg_inverse_disable_dark = 0x7F060135;
    public static final int emui_color_fg_inverse_disable_translucent = 0x7F060136;
    public static final int emui_color_fg_inverse_translucent = 0x7F060137;
    public static final int emui_color_fg_translucent = 0x7F060138;
    /**
     * The gray names carry no variants and use the same character order as the colour numbers.
     * emui_color_gray_1 is 0x139, emui_color_gray_10 is 0x13A, and emui_color_gray_2 follows at
     * 0x13B.
     */
    public static final int emui_color_gray_1 = 0x7F060139;
    public static final int emui_color_gray_10 = 0x7F06013A;
    public static final int emui_color_gray_2 = 0x7F06013B;
    public static final int emui_color_gray_3 = 0x7F06013C;
    public static final int emui_color_gray_4 = 0x7F06013D;
    public static final int emui_color_gray_5 = 0x7F06013E;
    public static final int emui_color_gray_6 = 0x7F06013F;
    public static final int emui_color_gray_7 = 0x7F060140;
    public static final int emui_color_gray_8 = 0x7F060141;
    public static final int emui_color_gray_9 = 0x7F060142;
    public static final int emui_color_handup = 0x7F060143;
    public static final int emui_color_handup_dark = 0x7F060144;
    public static final int emui_color_handup_translucent = 0x7F060145;
    public static final int emui_color_list_divider = 0x7F060146;
    public static final int emui_color_list_divider_dark = 0x7F060147;
    public static final int emui_color_list_divider_translucent = 0x7F060148;
    public static final int emui_color_primary = 0x7F060149;
    public static final int emui_color_primary_dark = 0x7F06014A;
    public static final int emui_color_primary_translucent = 0x7F06014B;
    public static final int emui_color_progress = 0x7F06014C;
    public static final int emui_color_progress_dark = 0x7F06014D;
    public static final int emui_color_progress_translucent = 0x7F06014E;
    public static final int emui_color_secondary = 0x7F06014F;
    public static final int emui_color_secondary_dark = 0x7F060150;
    public static final int emui_color_secondary_translucent = 0x7F060151;
    public static final int emui_color_spinner_icon = 0x7F060152;
    public static final int emui_color_spinner_icon_dark = 0x7F060153;
    public static final int emui_color_spinner_icon_translucent = 0x7F060154;
    public static final int emui_color_subheader_divider = 0x7F060155;
    public static final int emui_color_subheader_divider_dark = 0x7F060156;
    public static final int emui_color_subheader_divider_translucent = 0x7F060157;
    public static final int emui_color_tertiary = 0x7F060158;
    public static final int emui_color_tertiary_dark = 0x7F060159;
    public static final int emui_color_tertiary_translucent = 0x7F06015A;
    public static final int emui_color_text_highlight = 0x7F06015B;
    public static final int emui_color_text_highlight_dark = 0x7F06015C;
    public static final int emui_color_text_highlight_translucent = 0x7F06015D;
    /**
     * The three text trios, primary, secondary and tertiary, each fill three consecutive values
     * from 0x15E to 0x166, because nothing else sorts inside their prefixes.
     */
    public static final int emui_color_text_primary = 0x7F06015E;
    public static final int emui_color_text_primary_dark = 0x7F06015F;
    public static final int emui_color_text_primary_translucent = 0x7F060160;
    public static final int emui_color_text_secondary = 0x7F060161;
    public static final int emui_color_text_secondary_dark = 0x7F060162;
    public static final int emui_color_text_secondary_translucent = 0x7F060163;
    public static final int emui_color_text_tertiary = 0x7F060164;
    public static final int emui_color_text_tertiary_dark = 0x7F060165;
    public static final int emui_color_text_tertiary_translucent = 0x7F060166;
    public static final int emui_color_tips_bg = 0x7F060167;
    public static final int emui_color_tips_bg_dark = 0x7F060168;
    public static final int emui_color_tips_bg_translucent = 0x7F060169;
    public static final int emui_color_tooltips_bg = 0x7F06016A;
    public static final int emui_color_tooltips_bg_dark = 0x7F06016B;
    public static final int emui_color_tooltips_bg_translucent = 0x7F06016C;
    public static final int emui_color_warning = 0x7F06016D;
    public static final int emui_color_warning_dark = 0x7F06016E;
    public static final int emui_color_warning_translucent = 0x7F06016F;
    /**
     * The control names run focused, highlight, normal. emui_control_normal_disabled sorts before
     * emui_control_normal_translucent, so that translucent value is at 0x17B, after the disabled
     * trio.
     */
    public static final int emui_control_focused = 0x7F060170;
    public static final int emui_control_focused_dark = 0x7F060171;
    public static final int emui_control_focused_translucent = 0x7F060172;
    public static final int emui_control_highlight = 0x7F060173;
    public static final int emui_control_highlight_dark = 0x7F060174;
    public static final int emui_control_highlight_translucent = 0x7F060175;
    public static final int emui_control_normal = 0x7F060176;
    public static final int emui_control_normal_dark = 0x7F060177;
    public static final int emui_control_normal_disabled = 0x7F060178;
    public static final int emui_control_normal_disabled_dark = 0x7F060179;
    public static final int emui_control_normal_disabled_translucent = 0x7F06017A;
    public static final int emui_control_normal_translucent = 0x7F06017B;
    public static final int emui_dialog_bg = 0x7F06017C;
    public static final int emui_dialog_bg_dark = 0x7F06017D;
    public static final int emui_dialog_bg_translucent = 0x7F06017E;
    public static final int emui_end_color = 0x7F06017F;
    public static final int emui_end_color_dark = 0x7F060180;
    public static final int emui_end_color_translucent = 0x7F060181;
    /**
     * The fab names fill 0x182 to 0x196 in the order bg_normal, bg_pressed, icon, icon_end,
     * icon_start, shadow_end, shadow_start. emui_fab_icon_translucent sits at 0x190, after both
     * nested icon trios.
     */
    public static final int emui_fab_bg_normal = 0x7F060182;
    public static final int emui_fab_bg_normal_dark = 0x7F060183;
    public static final int emui_fab_bg_normal_translucent = 0x7F060184;
    public static final int emui_fab_bg_pressed = 0x7F060185;
    public static final int emui_fab_bg_pressed_dark = 0x7F060186;
    public static final int emui_fab_bg_pressed_translucent = 0x7F060187;
    public static final int emui_fab_icon = 0x7F060188;
    public static final int emui_fab_icon_dark = 0x7F060189;
    public static final int emui_fab_icon_end = 0x7F06018A;
    public static final int emui_fab_icon_end_dark = 0x7F06018B;
    public static final int emui_fab_icon_end_translucent = 0x7F06018C;
    public static final int emui_fab_icon_start = 0x7F06018D;
    public static final int emui_fab_icon_start_dark = 0x7F06018E;
    public static final int emui_fab_icon_start_translucent = 0x7F06018F;
    public static final int emui_fab_icon_translucent = 0x7F060190;
    public static final int emui_fab_shadow_end = 0x7F060191;
    public static final int emui_fab_shadow_end_dark = 0x7F060192;
    public static final int emui_fab_shadow_end_translucent = 0x7F060193;
    public static final int emui_fab_shadow_start = 0x7F060194;
    public static final int emui_fab_shadow_start_dark = 0x7F060195;
    public static final int emui_fab_shadow_start_translucent = 0x7F060196;
    /**
     * The three focused colour trios are numbered only 1 to 3, so character order and numeric
     * order agree here and the values run 0x197 to 0x19F.
     */
    public static final int emui_focused_color_1 = 0x7F060197;
    public static final int emui_focused_color_1_dark = 0x7F060198;
    public static final int emui_focused_color_1_translucent = 0x7F060199;
    public static final int emui_focused_color_2 = 0x7F06019A;
    public static final int emui_focused_color_2_dark = 0x7F06019B;
    public static final int emui_focused_color_2_translucent = 0x7F06019C;
    public static final int emui_focused_color_3 = 0x7F06019D;
    public static final int emui_focused_color_3_dark = 0x7F06019E;
    public static final int emui_focused_color_3_translucent = 0x7F06019F;
    /**
     * The blue inverse trio falls between emui_functional_blue_dark and
     * emui_functional_blue_translucent. emui_functional_green, which has no variants, then takes a
     * single value, 0x1A6, just before the red trio.
     */
    public static final int emui_functional_blue = 0x7F0601A0;
    public static final int emui_functional_blue_dark = 0x7F0601A1;
    public static final int emui_functional_blue_inverse = 0x7F0601A2;
    public static final int emui_functional_blue_inverse_dark = 0x7F0601A3;
    public static final int emui_functional_blue_inverse_translucent = 0x7F0601A4;
    public static final int emui_functional_blue_translucent = 0x7F0601A5;
    public static final int emui_functional_green = 0x7F0601A6;
    public static final int emui_functional_red = 0x7F0601A7;
    public static final int emui_functional_red_dark = 0x7F0601A8;
    public static final int emui_functional_red_translucent = 0x7F0601A9;
    public static final int emui_list_separator_text = 0x7F0601AA;
    public static final int emui_list_separator_text_dark = 0x7F0601AB;
    public static final int emui_list_separator_text_translucent = 0x7F0601AC;
    public static final int emui_navigationbar_bg = 0x7F0601AD;
    public static final int emui_navigationbar_bg_blur = 0x7F0601AE;
    public static final int emui_navigationbar_bg_blur_dark = 0x7F0601AF;
    public static final int emui_navigationbar_bg_blur_translucent = 0x7F0601B0;
    public static final int emui_navigationbar_bg_dark = 0x7F0601B1;
    public static final int emui_navigationbar_bg_translucent = 0x7F0601B2;
    public static final int emui_primary = 0x7F0601B3;
    public static final int emui_primary_dark = 0x7F0601B4;
    public static final int emui_primary_inverse = 0x7F0601B5;
    public static final int emui_primary_inverse_dark = 0x7F0601B6;
    public static final int emui_primary_inverse_translucent = 0x7F0601B7;
    public static final int emui_primary_translucent = 0x7F0601B8;
    /**
     * The selector names keep the same rule: each base name is followed by any longer names that
     * sort before "_translucent", and its _translucent form comes last.
     */
    public static final int emui_selector_button_default = 0x7F0601B9;
    public static final int emui_selector_button_default_dark = 0x7F0601BA;
    public static final int emui_selector_button_default_translucent = 0x7F0601BB;
    public static final int emui_selector_color_primary = 0x7F0601BC;
    public static final int emui_selector_color_primary_dark = 0x7F0601BD;
    public static final int emui_selector_color_primary_translucent = 0x7F0601BE;
    public static final int emui_selector_color_secondary = 0x7F0601BF;
    public static final int emui_selector_color_secondary_dark = 0x7F0601C0;
    public static final int emui_selector_color_secondary_translucent = 0x7F0601C1;
    public static final int emui_selector_color_tertiary = 0x7F0601C2;
    public static final int emui_selector_color_tertiary_dark = 0x7F0601C3;
    public static final int emui_selector_color_tertiary_translucent = 0x7F0601C4;
    public static final int emui_selector_control_normal = 0x7F0601C5;
    public static final int emui_selector_control_normal_dark = 0x7F0601C6;
    public static final int emui_selector_control_normal_translucent = 0x7F0601C7;
    public static final int emui_selector_text_color_highlight = 0x7F0601C8;
    public static final int emui_selector_text_color_highlight_dark = 0x7F0601C9;
    public static final int emui_selector_text_color_highlight_translucent = 0x7F0601CA;
    /**
     * emui_selector_text_primary carries three nested trios, disable_only, inverse_disable_only
     * and nodisable, at 0x1CD to 0x1D5. emui_selector_text_primary_translucent therefore lands at
     * 0x1D6, eleven above its base at 0x1CB.
     */
    public static final int emui_selector_text_primary = 0x7F0601CB;
    public static final int emui_selector_text_primary_dark = 0x7F0601CC;
    public static final int emui_selector_text_primary_disable_only = 0x7F0601CD;
    public static final int emui_selector_text_primary_disable_only_dark = 0x7F0601CE;
    public static final int emui_selector_text_primary_disable_only_translucent = 0x7F0601CF;
    public static final int emui_selector_text_primary_inverse_disable_only = 0x7F0601D0;
    public static final int emui_selector_text_primary_inverse_disable_only_dark = 0x7F0601D1;
    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 0x7F0601D2;
    public static final int emui_selector_text_primary_nodisable = 0x7F0601D3;
    public static final int emui_selector_text_primary_nodisable_dark = 0x7F0601D4;
    public static final int emui_selector_text_primary_nodisable_translucent = 0x7F0601D5;
    public static final int emui_selector_text_primary_translucent = 0x7F0601D6;
    /**
     * emui_selector_text_secondary has only the nodisable trio nested in it, so its translucent
     * form is at 0x1DC, five above the base at 0x1D7.
     */
    public static final int emui_selector_text_secondary = 0x7F0601D7;
    public static final int emui_selector_text_secondary_dark = 0x7F0601D8;
    public static final int emui_selector_text_secondary_nodisable = 0x7F0601D9;
    public static final int emui_selector_text_secondary_nodisable_dark = 0x7F0601DA;
    public static final int emui_selector_text_secondary_nodisable_translucent = 0x7F0601DB;
    public static final int emui_selector_text_secondary_translucent = 0x7F0601DC;
    public static final int emui_selector_text_tertiary = 0x7F0601DD;
    public static final int emui_selector_text_tertiary_dark = 0x7F0601DE;
    public static final int emui_selector_text_tertiary_translucent = 0x7F0601DF;
    public static final int emui_start_color = 0x7F0601E0;
    public static final int emui_start_color_dark = 0x7F0601E1;
    public static final int emui_start_color_translucent = 0x7F0601E2;
    /**
     * The subtab names repeat the background layout used for the app bar: base, blur trio, _dark,
     * _translucent. The line_on, text_off and text_on trios follow.
     */
    public static final int emui_subtab_bg = 0x7F0601E3;
    public static final int emui_subtab_bg_blur = 0x7F0601E4;
    public static final int emui_subtab_bg_blur_dark = 0x7F0601E5;
    public static final int emui_subtab_bg_blur_translucent = 0x7F0601E6;
    public static final int emui_subtab_bg_dark = 0x7F0601E7;
    public static final int emui_subtab_bg_translucent = 0x7F0601E8;
    public static final int emui_subtab_line_on = 0x7F0601E9;
    public static final int emui_subtab_line_on_dark = 0x7F0601EA;
    public static final int emui_subtab_line_on_translucent = 0x7F0601EB;
    public static final int emui_subtab_text_off = 0x7F0601EC;
    public static final int emui_subtab_text_off_dark = 0x7F0601ED;
    public static final int emui_subtab_text_off_translucent = 0x7F0601EE;
    public static final int emui_subtab_text_on = 0x7F0601EF;
    public static final int emui_subtab_text_on_dark = 0x7F0601F0;
    public static final int emui_subtab_text_on_translucent = 0x7F0601F1;
    /**
     * This name exists only in its _dark form; no plain or _translucent version of it appears in
     * the class.
     */
    public static final int emui_text_alert_dialog_list_item_dark = 0x7F0601F2;
    public static final int emui_text_disabled = 0x7F0601F3;
    public static final int emui_text_disabled_dark = 0x7F0601F4;
    public static final int emui_text_disabled_translucent = 0x7F0601F5;
    public static final int emui_text_highlight_inverse = 0x7F0601F6;
    public static final int emui_text_highlight_inverse_dark = 0x7F0601F7;
    public static final int emui_text_highlight_inverse_translucent = 0x7F0601F8;
    /**
     * The hint names nest the same way: the inverse trio at 0x1FB to 0x1FD comes between
     * emui_text_hint_dark and emui_text_hint_translucent.
     */
    public static final int emui_text_hint = 0x7F0601F9;
    public static final int emui_text_hint_dark = 0x7F0601FA;
    public static final int emui_text_hint_inverse = 0x7F0601FB;
    public static final int emui_text_hint_inverse_dark = 0x7F0601FC;
    public static final int emui_text_hint_inverse_translucent = 0x7F0601FD;
    public static final int emui_text_hint_translucent = 0x7F0601FE;
    public static final int emui_text_inverse_disable = 0x7F0601FF;
    public static final int emui_text_inverse_disable_dark = 0x7F060200;
    public static final int emui_text_inverse_disable_translucent = 0x7F060201;
    public static final int emui_text_primary = 0x7F060202;
    public static final int emui_text_primary_dark = 0x7F060203;
    public static final int emui_text_primary_inverse = 0x7F060204;
    public static final int emui_text_primary_inverse_dark = 0x7F060205;
    public static final int emui_text_primary_inverse_translucent = 0x7F060206;
    public static final int emui_text_primary_translucent = 0x7F060207;
    /**
     * The secondary and tertiary text names here appear only with _inverse, in full trios, and
     * have no plain emui_text_secondary or emui_text_tertiary base.
     */
    public static final int emui_text_secondary_inverse = 0x7F060208;
    public static final int emui_text_secondary_inverse_dark = 0x7F060209;
    public static final int emui_text_secondary_inverse_translucent = 0x7F06020A;
    public static final int emui_text_tertiary_inverse = 0x7F06020B;
    public static final int emui_text_tertiary_inverse_dark = 0x7F06020C;
    public static final int emui_text_tertiary_inverse_translucent = 0x7F06020D;
    public static final int emui_toast_bg = 0x7F06020E;
    public static final int emui_toast_bg_dark = 0x7F06020F;
    public static final int emui_toast_bg_translucent = 0x7F060210;
    /**
     * The toolbar background layout matches the app bar and subtab groups: base at 0x211, blur
     * trio at 0x212 to 0x214, then _dark and _translucent.
     */
    public static final int emui_toolbar_bg = 0x7F060211;
    public static final int emui_toolbar_bg_blur = 0x7F060212;
    public static final int emui_toolbar_bg_blur_dark = 0x7F060213;
    public static final int emui_toolbar_bg_blur_translucent = 0x7F060214;
    public static final int emui_toolbar_bg_dark = 0x7F060215;
    public static final int emui_toolbar_bg_translucent = 0x7F060216;
    public static final int emui_toolbar_icon = 0x7F060217;
    /**
     * "actived" sorts before "dark", so this trio comes straight after emui_toolbar_icon and
     * before emui_toolbar_icon_dark. The toolbar text names below follow the same pattern.
     */
    public static final int emui_toolbar_icon_actived = 0x7F060218;
    public static final int emui_toolbar_icon_actived_dark = 0x7F060219;
    public static final int emui_toolbar_icon_actived_translucent = 0x7F06021A;
    public static final int emui_toolbar_icon_dark = 0x7F06021B;
    public static final int emui_toolbar_icon_pressed = 0x7F06021C;
    public static final int emui_toolbar_icon_pressed_dark = 0x7F06021D;
    public static final int emui_toolbar_icon_pressed_translucent = 0x7F06021E;
    public static final int emui_toolbar_icon_translucent = 0x7F06021F;
    public static final int emui_toolbar_text = 0x7F060220;
    public static final int emui_toolbar_text_actived = 0x7F060221;
    public static final int emui_toolbar_text_actived_dark = 0x7F060222;
    public static final int emui_toolbar_text_actived_translucent = 0x7F060223;
    public static final int emui_toolbar_text_dark = 0x7F060224;
    public static final int emui_toolbar_text_pressed = 0x7F060225;
    public static final int emui_toolbar_text_pressed_dark = 0x7F060226;
    public static final int emui_toolbar_text_pressed_translucent = 0x7F060227;
    public static final int emui_toolbar_text_translucent = 0x7F060228;
    /**
     * 0x7F060229 closes the gapless run that began at emui_accent.
     */
    public static final int emui_white = 0x7F060229;
    /**
     * Values jump here from 0x229 to 0x2D8, so no constant in the class takes the 174 values in
     * between. Names starting with "hw" sort after every "emui_" name, so ascending order still
     * holds across the jump. These names and the progress bar names come only as base and _dark
     * pairs.
     */
    public static final int hwclickeffic_default_color_emui = 0x7F0602D8;
    public static final int hwclickeffic_default_color_emui_dark = 0x7F0602D9;
    /**
     * After a second jump, with 13 unused values between 0x2D9 and 0x2E7, four progress bar pairs
     * fill 0x2E7 to 0x2EE. Each pair is a base followed by its _dark form at the next value.
     */
    public static final int hwprogressbar_background_color = 0x7F0602E7;
    public static final int hwprogressbar_background_color_dark = 0x7F0602E8;
    public static final int hwprogressbar_first_progress_color = 0x7F0602E9;
    public static final int hwprogressbar_first_progress_color_dark = 0x7F0602EA;
    public static final int hwprogressbar_indeterminate_color = 0x7F0602EB;
    public static final int hwprogressbar_indeterminate_color_dark = 0x7F0602EC;
    public static final int hwprogressbar_secondary_progress_color = 0x7F0602ED;
    /**
     * 0x7F0602EE is the highest value in the class, and nothing follows it.
     */
    public static final int hwprogressbar_secondary_progress_color_dark = 0x7F0602EE;
}
