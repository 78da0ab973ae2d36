/*
 * Maps each drawable name to a fixed int identifier through 640 public static final constants on
 * one holder class, with no methods, no mutable state and no call order to respect. Every field is
 * a compile-time constant, so a caller that writes R$drawable.scene_add gets the literal value
 * copied into its own compiled code rather than a field read at run time. The values rise strictly
 * from the first constant to the last but skip many integers. Because of those skips, each
 * identifier must be used by its name and never derived from a neighbour by adding an offset.
 */
package com.tuya.smart.scene.ui.combination;

/**
 * Final and declared without a constructor, so Java supplies a public no-argument one; an instance
 * would hold nothing, since every member is static. Reading any of these constants does not
 * trigger initialisation of this class, because references to constant variables are resolved at
 * compile time. That also means editing a value here has no effect on already-compiled callers
 * until they are recompiled.
 */
public final class R$drawable {
    /**
     * From here through abc_vector_test the values form one unbroken run: 2131230727 to 2131230812
     * gives 2131230812 − 2131230727 + 1 = 86 constants. Even inside such a run, treat each value
     * as opaque; the run ends right after abc_vector_test, where the next value jumps by 3.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    /**
     * The plain and _anim forms are separate constants with separate values, 2131230730 and
     * 2131230731. Choosing the animated form means naming the _anim constant, not adding 1 to the
     * plain one.
     */
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * Trailing digits such as _000 and _015 are only part of the identifier. They have no numeric
     * link to the values, which are 2131230732 and 2131230733 here.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    /**
     * The three star sizes sit at consecutive values 2131230760, 2131230761 and 2131230762. Each
     * is a literal, so adding a new name elsewhere in the class leaves these values unchanged.
     */
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    /**
     * This dark and light pair takes adjacent values, 2131230767 and 2131230768. Adjacency is not
     * a rule of the class, though: family_switch_off and family_switch_on further down are two
     * apart. Switching theme therefore means choosing the other named constant.
     */
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    /**
     * The transition, disabled and selector variants each come in a dark and a light form. Each
     * form is a distinct identifier, for example 2131230775 for the dark transition and 2131230776
     * for the light one.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    public static final int abc_vector_test = 2131230812;
    /**
     * The values stop being consecutive here: 2131230812 is followed by 2131230815 and then
     * 2131230827. The integers in between belong to no name in this class and must not be passed
     * around as if they did.
     */
    public static final int add_device_button_bg = 2131230815;
    public static final int arrow_more = 2131230827;
    public static final int at_global_reddot = 2131230828;
    public static final int avd_hide_password = 2131230829;
    public static final int avd_show_password = 2131230830;
    /**
     * baselist_global_reddot (2131230841) and at_global_reddot (2131230828) share most of their
     * name but are different identifiers. Swapping one for the other selects a different drawable.
     */
    public static final int baselist_global_reddot = 2131230841;
    public static final int baselist_text_more = 2131230842;
    public static final int bg_button = 2131230843;
    /**
     * The pop-window background and its _light form are adjacent at 2131230845 and 2131230846.
     * bg_net_state_green and bg_net_state_orange likewise sit at 2131230854 and 2131230855.
     */
    public static final int bg_func_pop_window = 2131230845;
    public static final int bg_func_pop_window_light = 2131230846;
    public static final int bg_net_state_green = 2131230854;
    public static final int bg_net_state_orange = 2131230855;
    public static final int bg_pressed = 2131230856;
    public static final int bg_pressed_exit_fading = 2131230857;
    public static final int bg_text_on_preview = 2131230860;
    public static final int bg_white_round = 2131230861;
    public static final int btn_add_share_none_bg = 2131230876;
    /**
     * The checkbox and radio constants interleave static states with the transitions between them.
     * btn_checkbox_checked_mtrl is 2131230877 and btn_checkbox_unchecked_mtrl is 2131230879, two
     * apart because the checked-to-unchecked animation takes 2131230878.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230877;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230878;
    public static final int btn_checkbox_unchecked_mtrl = 2131230879;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230880;
    /**
     * btn_login_bg (2131230881), button_login_bg (2131230887) and login_bg_button_login
     * (2131231636) are three separate identifiers despite their overlapping names. A reference to
     * one never resolves to another.
     */
    public static final int btn_login_bg = 2131230881;
    public static final int btn_radio_off_mtrl = 2131230882;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230883;
    public static final int btn_radio_on_mtrl = 2131230884;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230885;
    public static final int button_check_net_again = 2131230886;
    public static final int button_login_bg = 2131230887;
    public static final int button_login_bg_hover = 2131230888;
    /**
     * The next value after camera_crop's 2131230982 is 2131231270, 288 higher. This is the widest
     * gap so far and shows how sparse the numbering is.
     */
    public static final int camera_crop = 2131230982;
    /**
     * The 19 common_google_signin and common_full_open_on_phone constants form one consecutive run
     * from 2131231270 to 2131231288. Each dark, light, focused, normal, disabled and background
     * variant is a separate value chosen by name.
     */
    public static final int common_full_open_on_phone = 2131231270;
    public static final int common_google_signin_btn_icon_dark = 2131231271;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231272;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231273;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231274;
    public static final int common_google_signin_btn_icon_disabled = 2131231275;
    public static final int common_google_signin_btn_icon_light = 2131231276;
    public static final int common_google_signin_btn_icon_light_focused = 2131231277;
    public static final int common_google_signin_btn_icon_light_normal = 2131231278;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231279;
    public static final int common_google_signin_btn_text_dark = 2131231280;
    public static final int common_google_signin_btn_text_dark_focused = 2131231281;
    public static final int common_google_signin_btn_text_dark_normal = 2131231282;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231283;
    public static final int common_google_signin_btn_text_disabled = 2131231284;
    public static final int common_google_signin_btn_text_light = 2131231285;
    public static final int common_google_signin_btn_text_light_focused = 2131231286;
    public static final int common_google_signin_btn_text_light_normal = 2131231287;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231288;
    /**
     * cursor_orange starts another consecutive run of nine values, 2131231396 through
     * dev_icon_bg_light at 2131231404. After that run the numbering skips to 2131231421.
     */
    public static final int cursor_orange = 2131231396;
    public static final int design_bottom_navigation_item_background = 2131231397;
    public static final int design_fab_background = 2131231398;
    public static final int design_ic_visibility = 2131231399;
    public static final int design_ic_visibility_off = 2131231400;
    public static final int design_password_eye = 2131231401;
    public static final int design_snackbar_background = 2131231402;
    public static final int dev_icon_bg_dark = 2131231403;
    public static final int dev_icon_bg_light = 2131231404;
    public static final int edit_text_bg_layout = 2131231421;
    public static final int family_add_green = 2131231424;
    public static final int family_arrow = 2131231427;
    public static final int family_bg_drag = 2131231428;
    public static final int family_drag = 2131231429;
    public static final int family_mist_icon_qt = 2131231436;
    public static final int family_remove = 2131231437;
    public static final int family_shape_bg_circle = 2131231450;
    /**
     * The four family_switch constants interleave the on, off and disabled forms.
     * family_switch_off is 2131231455 and family_switch_on is 2131231457, two apart because
     * family_switch_off_disabled holds 2131231456. Code that toggles the image must pick between
     * named constants instead of computing one from the other.
     */
    public static final int family_switch_off = 2131231455;
    public static final int family_switch_off_disabled = 2131231456;
    public static final int family_switch_on = 2131231457;
    public static final int family_switch_on_disabled = 2131231458;
    public static final int geometry_shadow = 2131231464;
    public static final int google = 2131231465;
    /**
     * The trailing 18 in these two names is part of the identifier only. The disabled and standard
     * forms are adjacent values, 2131231475 and 2131231476.
     */
    public static final int googleg_disabled_color_18 = 2131231475;
    public static final int googleg_standard_color_18 = 2131231476;
    /**
     * homepage_anim_upgrade (2131231485) is distinct from uispecs_homepage_anim_upgrade
     * (2131232406). The prefix matters when choosing which drawable to show.
     */
    public static final int homepage_anim_upgrade = 2131231485;
    public static final int homepage_classic_guide_line = 2131231494;
    public static final int homepage_shape_bg_radus_4 = 2131231532;
    /**
     * ic_launcher and ic_launcher_48 are adjacent values, 2131231556 and 2131231557. The same
     * holds for ic_search and ic_search2 at 2131231562 and 2131231563; each name is its own
     * drawable.
     */
    public static final int ic_launcher = 2131231556;
    public static final int ic_launcher_48 = 2131231557;
    public static final int ic_mtrl_chip_checked_black = 2131231559;
    public static final int ic_mtrl_chip_checked_circle = 2131231560;
    public static final int ic_mtrl_chip_close_circle = 2131231561;
    public static final int ic_search = 2131231562;
    public static final int ic_search2 = 2131231563;
    /**
     * The three badge-style icons take three consecutive values, 2131231574 to 2131231576.
     */
    public static final int icon_free = 2131231574;
    public static final int icon_hot = 2131231575;
    public static final int icon_new = 2131231576;
    public static final int light = 2131231583;
    public static final int light_shadow = 2131231621;
    public static final int list_pressed_holo_light = 2131231624;
    public static final int list_selector = 2131231625;
    /**
     * The login constants span 2131231635 to 2131231680 with several gaps. For example,
     * login_bg_button_login_pressed is 2131231637 and the next constant is 2131231640.
     */
    public static final int login_bg_button_input_password = 2131231635;
    public static final int login_bg_button_login = 2131231636;
    public static final int login_bg_button_login_pressed = 2131231637;
    public static final int login_bg_dark_blue_style2 = 2131231640;
    public static final int login_bg_dark_disable_style2 = 2131231641;
    public static final int login_bg_radius_button_style2 = 2131231643;
    public static final int login_bg_radius_button_style_black = 2131231644;
    public static final int login_bg_toggle_agree_privacy = 2131231649;
    public static final int login_clear = 2131231654;
    public static final int login_facebook_style2 = 2131231656;
    public static final int login_family_logo = 2131231657;
    public static final int login_more = 2131231661;
    /**
     * The password off/on pair and the privacy check/uncheck pair are four consecutive values,
     * 2131231662 to 2131231665. Their order follows the names, not any on or off meaning.
     */
    public static final int login_password_off = 2131231662;
    public static final int login_password_on = 2131231663;
    public static final int login_privacy_check_style1 = 2131231664;
    public static final int login_privacy_uncheck_style1 = 2131231665;
    /**
     * The style2 social constants are scattered rather than grouped: facebook is 2131231656, qq
     * 2131231666, twitter 2131231679 and wechat 2131231680.
     */
    public static final int login_qq_style2 = 2131231666;
    public static final int login_scroll_bar = 2131231669;
    public static final int login_shape_divider_identifying = 2131231671;
    public static final int login_shape_icv_et_bg_focus = 2131231672;
    public static final int login_shape_icv_et_bg_normal = 2131231673;
    public static final int login_toggle_drawable_selector = 2131231678;
    public static final int login_twitter_style2 = 2131231679;
    public static final int login_wechat_style2 = 2131231680;
    /**
     * The map constants run 2131231683 to 2131231686 and then skip two values to
     * map_show_location_pop at 2131231689.
     */
    public static final int map_geofence_location = 2131231683;
    public static final int map_geofence_range = 2131231684;
    public static final int map_location = 2131231685;
    public static final int map_location_center = 2131231686;
    public static final int map_show_location_pop = 2131231689;
    public static final int menu_list_middle = 2131231690;
    public static final int menu_list_thin_middle = 2131231691;
    /**
     * mtrl_snackbar_background (2131231712) and design_snackbar_background (2131231402) are
     * separate identifiers for similarly named drawables.
     */
    public static final int mtrl_snackbar_background = 2131231712;
    public static final int mtrl_tabs_default_indicator = 2131231713;
    public static final int navigation_empty_icon = 2131231714;
    /**
     * The 12 notification constants form one consecutive run from 2131231751 to 2131231762, since
     * 2131231762 − 2131231751 + 1 = 12.
     */
    public static final int notification_action_background = 2131231751;
    public static final int notification_bg = 2131231752;
    public static final int notification_bg_low = 2131231753;
    public static final int notification_bg_low_normal = 2131231754;
    public static final int notification_bg_low_pressed = 2131231755;
    public static final int notification_bg_normal = 2131231756;
    public static final int notification_bg_normal_pressed = 2131231757;
    public static final int notification_icon_background = 2131231758;
    public static final int notification_template_icon_bg = 2131231759;
    public static final int notification_template_icon_low_bg = 2131231760;
    public static final int notification_tile_bg = 2131231761;
    public static final int notify_panel_notification_icon_bg = 2131231762;
    /**
     * personal_user_icon_default (2131231943) differs from scene_user_icon_default (2131232223). A
     * default user image is chosen by which prefix the caller names.
     */
    public static final int personal_user_icon_default = 2131231943;
    public static final int rounded_corners = 2131231973;
    public static final int scan_light = 2131231984;
    /**
     * sceme_guide_point (2131231985) and scene_guide_point (2131232048) are different constants
     * with different values despite near-identical spelling. scenc_guide is yet another. A
     * reference to the wrong one still compiles and silently selects the other drawable.
     */
    public static final int sceme_guide_point = 2131231985;
    public static final int scenc_guide = 2131231986;
    /**
     * scene_action_choose_manul is 2131231987 and the next constant is 2131231989. The value
     * 2131231988 has no name here.
     */
    public static final int scene_action_choose_manul = 2131231987;
    public static final int scene_action_message = 2131231989;
    public static final int scene_action_phone = 2131231990;
    public static final int scene_action_sms = 2131231991;
    public static final int scene_add = 2131231992;
    public static final int scene_add_arrow = 2131231993;
    public static final int scene_add_choose_close = 2131231994;
    /**
     * Trailing numbers such as _12, _26, _8, _20 and _6 in these background names belong to the
     * identifiers. They have no arithmetic relation to the values.
     */
    public static final int scene_base_bg_12 = 2131231996;
    public static final int scene_base_bg_circle_26 = 2131231997;
    public static final int scene_bg_alpha = 2131231998;
    public static final int scene_bg_black_8 = 2131231999;
    public static final int scene_bg_circle_white_20 = 2131232000;
    public static final int scene_bg_color = 2131232001;
    public static final int scene_bg_drag = 2131232002;
    public static final int scene_bg_gray = 2131232003;
    public static final int scene_bg_gray_6 = 2131232004;
    /**
     * scene_bg_gray_6 is 2131232004 and scene_bg_recommend is 2131232007, so two values are
     * skipped in this stretch.
     */
    public static final int scene_bg_recommend = 2131232007;
    public static final int scene_bg_reload_btn = 2131232008;
    /**
     * The white background family includes plain, _selected, _selected_bottom and _selected_top
     * forms at 2131232009 to 2131232014. The bottom form precedes the top one only because the
     * values follow name order here.
     */
    public static final int scene_bg_white_16 = 2131232009;
    public static final int scene_bg_white_16_selected = 2131232010;
    public static final int scene_bg_white_6 = 2131232011;
    public static final int scene_bg_white_selected = 2131232012;
    public static final int scene_bg_white_selected_bottom = 2131232013;
    public static final int scene_bg_white_selected_top = 2131232014;
    /**
     * The six *_big constants in this class each come one after their base name: click_execute
     * 2131232015/2131232016, control_device 2131232021/2131232022, delay, geofence_location, push
     * and timer likewise. Because all of them are constant expressions, they may appear as case
     * labels in a switch over an int identifier.
     */
    public static final int scene_click_execute = 2131232015;
    public static final int scene_click_execute_big = 2131232016;
    public static final int scene_close = 2131232017;
    public static final int scene_community_remove = 2131232018;
    public static final int scene_condition_default = 2131232019;
    public static final int scene_condition_tip_bg = 2131232020;
    public static final int scene_control_device = 2131232021;
    public static final int scene_control_device_big = 2131232022;
    public static final int scene_count_down = 2131232023;
    public static final int scene_cover_gallery = 2131232024;
    public static final int scene_custom = 2131232025;
    public static final int scene_delay = 2131232026;
    public static final int scene_delay_big = 2131232027;
    public static final int scene_description = 2131232028;
    public static final int scene_detail_img = 2131232029;
    public static final int scene_device_bg = 2131232030;
    public static final int scene_device_remove_status_icon = 2131232031;
    public static final int scene_device_status_change = 2131232032;
    public static final int scene_disable_action_icon = 2131232033;
    /**
     * scene_edit_icon, scene_manual_edit, scene_toolbar_edit and uispecs_menu_edit are four
     * distinct values. Picking an edit image means naming the exact constant.
     */
    public static final int scene_edit_icon = 2131232034;
    public static final int scene_elevation = 2131232035;
    public static final int scene_execute_device = 2131232036;
    /**
     * The four scene_execute constants are consecutive, 2131232036 to 2131232039.
     */
    public static final int scene_execute_ill = 2131232037;
    public static final int scene_execute_ok = 2131232038;
    public static final int scene_execute_smart = 2131232039;
    public static final int scene_face_detect = 2131232040;
    public static final int scene_family_member_go_home = 2131232041;
    public static final int scene_geofence_location = 2131232042;
    public static final int scene_geofence_location_big = 2131232043;
    public static final int scene_gray_cover = 2131232044;
    public static final int scene_green_arrow = 2131232045;
    public static final int scene_grey_arrow = 2131232046;
    public static final int scene_guide_mask_button_shape = 2131232047;
    public static final int scene_guide_point = 2131232048;
    public static final int scene_home_popupwindow_bg = 2131232049;
    public static final int scene_home_setting = 2131232050;
    public static final int scene_ic_null_item = 2131232051;
    /**
     * The condition selector and its _gray form are adjacent at 2131232052 and 2131232053.
     */
    public static final int scene_icon_condition_selector = 2131232052;
    public static final int scene_icon_condition_selector_gray = 2131232053;
    public static final int scene_icon_default = 2131232054;
    public static final int scene_icon_default_scene_home = 2131232055;
    public static final int scene_icon_marker_center = 2131232056;
    public static final int scene_icon_smart = 2131232057;
    public static final int scene_indicator_gray_radius = 2131232058;
    public static final int scene_indicator_radius = 2131232059;
    /**
     * The main and secondary rgbcw backgrounds are adjacent values, 2131232060 and 2131232061.
     */
    public static final int scene_item_rgbcw_bg_main = 2131232060;
    public static final int scene_item_rgbcw_bg_secondary = 2131232061;
    public static final int scene_item_room_bg_12 = 2131232062;
    public static final int scene_item_room_bg_12_black = 2131232063;
    /**
     * The 50 scene_lighting constants run from 2131232064 to 2131232121, a span of 58 values. The
     * 8 skipped integers are 2131232073, 2131232075 to 2131232077, 2131232088, 2131232105,
     * 2131232109 and 2131232110.
     */
    public static final int scene_lighting_add_area = 2131232064;
    public static final int scene_lighting_add_device = 2131232065;
    public static final int scene_lighting_add_lamp_center_bg = 2131232066;
    public static final int scene_lighting_add_member = 2131232067;
    public static final int scene_lighting_add_scene = 2131232068;
    public static final int scene_lighting_add_scene_icon = 2131232069;
    public static final int scene_lighting_add_schedule = 2131232070;
    public static final int scene_lighting_add_smart = 2131232071;
    public static final int scene_lighting_arrow_down = 2131232072;
    public static final int scene_lighting_bg_item_add = 2131232074;
    public static final int scene_lighting_bright_icon = 2131232078;
    public static final int scene_lighting_circle = 2131232079;
    public static final int scene_lighting_circle_12 = 2131232080;
    public static final int scene_lighting_circle_12_unselected = 2131232081;
    public static final int scene_lighting_circle_selector = 2131232082;
    public static final int scene_lighting_color_bg = 2131232083;
    public static final int scene_lighting_color_circle_bg = 2131232084;
    public static final int scene_lighting_color_rectangle_bg = 2131232085;
    public static final int scene_lighting_create_icon_circle = 2131232086;
    public static final int scene_lighting_create_icon_circle_color = 2131232087;
    public static final int scene_lighting_device_circle = 2131232089;
    public static final int scene_lighting_device_circle_selected = 2131232090;
    public static final int scene_lighting_drawer_bg = 2131232091;
    public static final int scene_lighting_home_empty = 2131232092;
    public static final int scene_lighting_icon_oval = 2131232093;
    public static final int scene_lighting_item_manage = 2131232094;
    public static final int scene_lighting_item_room_bg_12 = 2131232095;
    public static final int scene_lighting_lamp_item_on = 2131232096;
    public static final int scene_lighting_mask = 2131232097;
    /**
     * The _90 forms are separate identifiers adjacent to their base names: left_bg is 2131232099
     * and left_bg_90 is 2131232100.
     */
    public static final int scene_lighting_progress_clip = 2131232098;
    public static final int scene_lighting_progress_left_bg = 2131232099;
    public static final int scene_lighting_progress_left_bg_90 = 2131232100;
    public static final int scene_lighting_progress_right_bg = 2131232101;
    public static final int scene_lighting_progress_right_bg_90 = 2131232102;
    /**
     * Within the lighting seekbar progress family, _corner is 2131232104 and _trans is 2131232106,
     * one value apart in the skip list. The two white_alpha forms follow at 2131232107 and
     * 2131232108.
     */
    public static final int scene_lighting_seekbar_progress_drawable = 2131232103;
    public static final int scene_lighting_seekbar_progress_drawable_corner = 2131232104;
    public static final int scene_lighting_seekbar_progress_drawable_trans = 2131232106;
    public static final int scene_lighting_seekbar_progress_drawable_white_alpha = 2131232107;
    public static final int scene_lighting_seekbar_progress_drawable_white_alpha2 = 2131232108;
    public static final int scene_lighting_shape_pointer_white = 2131232111;
    public static final int scene_lighting_sight_minus = 2131232112;
    public static final int scene_lighting_sight_plus = 2131232113;
    public static final int scene_lighting_sort_item_close = 2131232114;
    public static final int scene_lighting_sort_item_open = 2131232115;
    public static final int scene_lighting_step_finished = 2131232116;
    /**
     * scene_lighting_temp_cicle_bg is spelled that way in every reference. Its value is
     * 2131232117, and the two temp rectangle backgrounds follow at 2131232118 and 2131232119.
     */
    public static final int scene_lighting_temp_cicle_bg = 2131232117;
    public static final int scene_lighting_temp_rectangle_bg = 2131232118;
    public static final int scene_lighting_temp_rectangle_bg2 = 2131232119;
    public static final int scene_lighting_warn = 2131232120;
    public static final int scene_lighting_white_bg = 2131232121;
    public static final int scene_list_reading = 2131232122;
    public static final int scene_list_success = 2131232123;
    public static final int scene_location = 2131232124;
    public static final int scene_log = 2131232125;
    public static final int scene_log_card = 2131232126;
    /**
     * The log execution failure and success images are adjacent, 2131232127 and 2131232128, with
     * failure first by name order.
     */
    public static final int scene_log_exec_failure = 2131232127;
    public static final int scene_log_exec_success = 2131232128;
    public static final int scene_manager = 2131232129;
    /**
     * The five scene_manual constants are consecutive from 2131232130 to 2131232134.
     */
    public static final int scene_manual = 2131232130;
    public static final int scene_manual_edit = 2131232131;
    public static final int scene_manual_empty = 2131232132;
    public static final int scene_manual_more = 2131232133;
    public static final int scene_manual_scene_icon = 2131232134;
    public static final int scene_message_center_bg = 2131232135;
    public static final int scene_message_report_urgency = 2131232136;
    public static final int scene_mist_icon_qt = 2131232137;
    public static final int scene_note_bg = 2131232138;
    public static final int scene_open = 2131232139;
    public static final int scene_phone_bg = 2131232140;
    public static final int scene_phone_close = 2131232141;
    public static final int scene_popup_menu_item_selector = 2131232142;
    public static final int scene_push = 2131232144;
    public static final int scene_push_big = 2131232145;
    public static final int scene_recommand_add = 2131232146;
    public static final int scene_reload_warn_icon = 2131232147;
    /**
     * The 15 scene_schedule constants form one consecutive run, 2131232148 to 2131232162, since
     * 2131232162 − 2131232148 + 1 = 15.
     */
    public static final int scene_schedule_arrow_right = 2131232148;
    public static final int scene_schedule_empty_schedule_icon = 2131232149;
    public static final int scene_schedule_fold_arrow = 2131232150;
    public static final int scene_schedule_guide_line = 2131232151;
    public static final int scene_schedule_ok_select = 2131232152;
    public static final int scene_schedule_open_arrow = 2131232153;
    public static final int scene_schedule_selector_schedule_card_bg = 2131232154;
    public static final int scene_schedule_selector_week_bg = 2131232155;
    public static final int scene_schedule_shape_solid_black3_corner_12 = 2131232156;
    public static final int scene_schedule_shape_solid_black3_corner_14 = 2131232157;
    public static final int scene_schedule_shape_solid_orange1_corner_20 = 2131232158;
    public static final int scene_schedule_shape_solid_white_transparent_5_corner_6 = 2131232159;
    public static final int scene_schedule_switcher_bg = 2131232160;
    public static final int scene_schedule_switcher_close_circle_bg = 2131232161;
    public static final int scene_schedule_switcher_open_circle_bg = 2131232162;
    /**
     * scene_search (2131232163) is distinct from ic_search and ic_search2. scene_seek_lightness
     * and scene_seek_temp are likewise distinct from the uispecs seek constants.
     */
    public static final int scene_search = 2131232163;
    public static final int scene_seek_lightness = 2131232164;
    public static final int scene_seek_temp = 2131232165;
    public static final int scene_selector_drag_white = 2131232166;
    public static final int scene_selector_item_bg = 2131232167;
    public static final int scene_selector_item_bg_bottom = 2131232168;
    public static final int scene_selector_item_bg_radius16 = 2131232169;
    public static final int scene_selector_item_bg_top = 2131232170;
    public static final int scene_set_condition = 2131232171;
    public static final int scene_set_task = 2131232172;
    public static final int scene_shadow_bg = 2131232173;
    /**
     * The eleven scene_shape constants are consecutive, 2131232174 to 2131232184.
     */
    public static final int scene_shape_auto_green_16 = 2131232174;
    public static final int scene_shape_black_radius = 2131232175;
    public static final int scene_shape_btn_add_scene = 2131232176;
    public static final int scene_shape_circle_bg = 2131232177;
    public static final int scene_shape_default_bg = 2131232178;
    public static final int scene_shape_delete_red = 2131232179;
    public static final int scene_shape_gray_radius = 2131232180;
    public static final int scene_shape_manual_scene_add = 2131232181;
    public static final int scene_shape_radius = 2131232182;
    public static final int scene_shape_smart_scene_add = 2131232183;
    public static final int scene_shape_white_radius = 2131232184;
    public static final int scene_shopping_cart_black_24dp = 2131232185;
    /**
     * scene_smart_checked is 2131232188 and scene_smart_unchecked is 2131232193, five apart. A
     * checked/unchecked toggle cannot be computed from either value.
     */
    public static final int scene_smart = 2131232186;
    public static final int scene_smart_arrow = 2131232187;
    public static final int scene_smart_checked = 2131232188;
    public static final int scene_smart_empty = 2131232189;
    public static final int scene_smart_item_mask = 2131232190;
    public static final int scene_smart_item_mask_shortcut = 2131232191;
    public static final int scene_smart_scene_icon = 2131232192;
    public static final int scene_smart_unchecked = 2131232193;
    public static final int scene_sort_btn = 2131232194;
    /**
     * The star choose and unchoose images are adjacent, 2131232195 and 2131232196.
     */
    public static final int scene_star_choose = 2131232195;
    public static final int scene_star_unchoose = 2131232196;
    public static final int scene_status_view_grey_bg = 2131232197;
    public static final int scene_status_view_white_bg = 2131232198;
    public static final int scene_stranger = 2131232199;
    public static final int scene_style_color = 2131232200;
    public static final int scene_style_icon = 2131232201;
    public static final int scene_style_image = 2131232202;
    /**
     * The scene_switch constants are separate from the unprefixed switch_button_back_color and
     * switch_checked constants further down. For example, scene_switch_checked_true is 2131232205
     * while switch_checked_true is 2131232303.
     */
    public static final int scene_switch_button_back_color = 2131232203;
    public static final int scene_switch_checked_false = 2131232204;
    public static final int scene_switch_checked_true = 2131232205;
    public static final int scene_switch_off = 2131232206;
    public static final int scene_switch_on = 2131232207;
    public static final int scene_timer = 2131232208;
    public static final int scene_timer_big = 2131232209;
    public static final int scene_tip_arrow = 2131232210;
    /**
     * Toast images exist under three prefixes with unrelated values: scene_toast_right is
     * 2131232213, ty_toast_right 2131232373 and uispecs_toast_right 2131232489.
     */
    public static final int scene_toast_attention = 2131232211;
    public static final int scene_toast_bg = 2131232212;
    public static final int scene_toast_right = 2131232213;
    public static final int scene_toast_shape = 2131232214;
    public static final int scene_toolbar_edit = 2131232215;
    /**
     * The guide layer step checked and unchecked images are adjacent at 2131232217 and 2131232218.
     * The close and next icons sit either side of them.
     */
    public static final int scene_ui_guide_close_icon = 2131232216;
    public static final int scene_ui_guide_layer_step_checked = 2131232217;
    public static final int scene_ui_guide_layer_step_unchecked = 2131232218;
    public static final int scene_ui_guide_next_icon = 2131232219;
    public static final int scene_ui_popupwindow_bg = 2131232220;
    public static final int scene_ui_sort = 2131232221;
    public static final int scene_uninterest = 2131232222;
    public static final int scene_user_icon_default = 2131232223;
    public static final int scene_validate_fail = 2131232224;
    public static final int scene_validate_suc = 2131232225;
    public static final int scene_weather_change = 2131232226;
    public static final int scene_white_back = 2131232227;
    /**
     * The zigbee validate image and its _anim form are adjacent, 2131232228 and 2131232229.
     */
    public static final int scene_zigbee_validate = 2131232228;
    public static final int scene_zigbee_validate_anim = 2131232229;
    /**
     * After seekbar_indicator (2131232230), the next value is 2131232235, so four integers are
     * skipped.
     */
    public static final int seekbar_indicator = 2131232230;
    public static final int shadow_line = 2131232235;
    public static final int shap_drawer_handle = 2131232236;
    /**
     * The suffix of shape_button_ff5800 is only part of its name. The value 2131232241 carries
     * nothing from that suffix and is used like any other identifier.
     */
    public static final int shape_button_ff5800 = 2131232241;
    public static final int shape_button_radius_26 = 2131232242;
    public static final int shape_dev_config_tip = 2131232245;
    public static final int shape_oval_button_white = 2131232246;
    public static final int shape_sliding_bg = 2131232248;
    public static final int shape_transparent = 2131232249;
    public static final int shape_white_radius = 2131232250;
    /**
     * The three shortcut constants and the two smart_guide constants make one consecutive run,
     * 2131232258 to 2131232262.
     */
    public static final int shortcuts_config = 2131232258;
    public static final int shortcuts_message_center = 2131232259;
    public static final int shortcuts_speech = 2131232260;
    public static final int smart_guide_add = 2131232261;
    public static final int smart_guide_circle = 2131232262;
    /**
     * The seven unprefixed switch constants are consecutive, 2131232298 to 2131232304.
     * toolbar_menu_refresh then skips to 2131232306.
     */
    public static final int switch_button_back_color = 2131232298;
    public static final int switch_button_back_main_color = 2131232299;
    public static final int switch_checked_false = 2131232300;
    public static final int switch_checked_false_color = 2131232301;
    public static final int switch_checked_gray_true = 2131232302;
    public static final int switch_checked_true = 2131232303;
    public static final int switch_checked_true_color = 2131232304;
    public static final int toolbar_menu_refresh = 2131232306;
    public static final int tooltip_frame_dark = 2131232307;
    public static final int tooltip_frame_light = 2131232308;
    public static final int transpant_bg = 2131232309;
    /**
     * syteno_toolbar_close sits between transpant_bg and ty_color_line, and its value 2131232311
     * also lies between theirs (2131232309 and 2131232319). The file is ordered by value, not
     * alphabetically, so locate a constant by searching for its name.
     */
    public static final int syteno_toolbar_close = 2131232311;
    public static final int ty_color_line = 2131232319;
    public static final int ty_device_bg = 2131232320;
    public static final int ty_group_selected = 2131232321;
    public static final int ty_group_un_select = 2131232322;
    /**
     * The eight ty_hb constants are consecutive, 2131232323 to 2131232330. next_icon and
     * next_icon_dis are adjacent, so an enabled or disabled look is chosen by name.
     */
    public static final int ty_hb_back_icon = 2131232323;
    public static final int ty_hb_circle_progress = 2131232324;
    public static final int ty_hb_error = 2131232325;
    public static final int ty_hb_loading = 2131232326;
    public static final int ty_hb_next_icon = 2131232327;
    public static final int ty_hb_next_icon_dis = 2131232328;
    public static final int ty_hb_refresh_icon = 2131232329;
    public static final int ty_hb_stop_icon = 2131232330;
    public static final int ty_item_selected = 2131232331;
    /**
     * ty_light_scene_checkbox_gray is 2131232332 and the next constant, ty_list_empty, is
     * 2131232343. This gap of 11 is another place where nearby integers are unnamed.
     */
    public static final int ty_light_scene_checkbox_gray = 2131232332;
    public static final int ty_list_empty = 2131232343;
    public static final int ty_list_selected = 2131232344;
    public static final int ty_nolist_logo = 2131232345;
    public static final int ty_scrollbar_thumb = 2131232346;
    /**
     * ty_social_wechat (2131232352) and ty_social_wehat (2131232354) are two distinct constants.
     * Either spelling compiles, and each selects its own drawable.
     */
    public static final int ty_social_bg = 2131232350;
    public static final int ty_social_qq = 2131232351;
    public static final int ty_social_wechat = 2131232352;
    public static final int ty_social_wechat_timeline = 2131232353;
    public static final int ty_social_wehat = 2131232354;
    public static final int ty_social_weibo = 2131232355;
    public static final int ty_system_app = 2131232359;
    public static final int ty_system_setting = 2131232360;
    public static final int ty_tab_red_point = 2131232361;
    /**
     * The combination tab pair is 2131232362/2131232363 and the schedule tab pair is
     * 2131232370/2131232371. The normal and select forms are adjacent within each pair but the
     * pairs are seven apart.
     */
    public static final int ty_tabbar_combination_normal = 2131232362;
    public static final int ty_tabbar_combination_select = 2131232363;
    public static final int ty_tabbar_schedule_normal = 2131232370;
    public static final int ty_tabbar_schedule_select = 2131232371;
    public static final int ty_toast_bg = 2131232372;
    public static final int ty_toast_right = 2131232373;
    /**
     * From tysmart_back to the end of the class the values are unbroken: 2131232375 through
     * 2131232496, which is 122 constants.
     */
    public static final int tysmart_back = 2131232375;
    public static final int tysmart_back_white = 2131232376;
    public static final int tysmart_selected = 2131232377;
    /**
     * The 119 uispecs constants fill 2131232378 to 2131232496 without a gap. The rule still stands
     * that each is used by name, not as a base plus offset.
     */
    public static final int uispecs_add = 2131232378;
    public static final int uispecs_arrow_bottom = 2131232379;
    /**
     * The black-theme dialog backgrounds (bottom, center, input) are separate values from the
     * plain uispecs_bg_dialog forms. A theme change means choosing the other constant.
     */
    public static final int uispecs_bg_bottom_dialog_black_theme = 2131232380;
    public static final int uispecs_bg_center_dialog_black_theme = 2131232381;
    public static final int uispecs_bg_circle = 2131232382;
    public static final int uispecs_bg_dialog = 2131232383;
    public static final int uispecs_bg_dialog_btn = 2131232384;
    public static final int uispecs_bg_dialog_btn_left = 2131232385;
    public static final int uispecs_bg_dialog_btn_right = 2131232386;
    public static final int uispecs_bg_dialog_center = 2131232387;
    public static final int uispecs_bg_dialog_input_black_theme = 2131232388;
    public static final int uispecs_bg_dialog_no_space = 2131232389;
    public static final int uispecs_bg_loading_dialog = 2131232390;
    public static final int uispecs_bg_operators_radius8 = 2131232391;
    public static final int uispecs_choose_icon_iv_bg = 2131232392;
    public static final int uispecs_choose_image_gray_cover = 2131232393;
    public static final int uispecs_choose_image_iv_bg = 2131232394;
    public static final int uispecs_color_switch_dark = 2131232395;
    public static final int uispecs_delete = 2131232396;
    public static final int uispecs_dialog_footer_select_bg = 2131232397;
    public static final int uispecs_dialog_footer_select_bg_left = 2131232398;
    public static final int uispecs_dialog_footer_select_bg_right = 2131232399;
    public static final int uispecs_dialog_select_bg = 2131232400;
    public static final int uispecs_dialog_select_top_corner_bg = 2131232401;
    public static final int uispecs_disable_action_icon = 2131232402;
    public static final int uispecs_display_view_left = 2131232403;
    public static final int uispecs_display_view_right = 2131232404;
    /**
     * uispecs_edit_clear (2131232405) and login_clear (2131231654) are distinct. Clear-field
     * images depend on which prefix the caller names.
     */
    public static final int uispecs_edit_clear = 2131232405;
    public static final int uispecs_homepage_anim_upgrade = 2131232406;
    public static final int uispecs_icon_add = 2131232407;
    public static final int uispecs_icon_close = 2131232408;
    public static final int uispecs_icon_minus = 2131232409;
    public static final int uispecs_icon_tick = 2131232410;
    public static final int uispecs_icon_warn = 2131232411;
    public static final int uispecs_indicator_color_img = 2131232412;
    public static final int uispecs_indicator_tv_bg = 2131232413;
    public static final int uispecs_lighting_bg_gradient_color = 2131232414;
    /**
     * The loading and rotate_loading images each have a _white form adjacent to them, at
     * 2131232415/2131232416 and 2131232433/2131232434.
     */
    public static final int uispecs_loading = 2131232415;
    public static final int uispecs_loading_white = 2131232416;
    /**
     * The eleven uispecs_menu constants are consecutive, 2131232417 to 2131232427.
     */
    public static final int uispecs_menu_add = 2131232417;
    public static final int uispecs_menu_back = 2131232418;
    public static final int uispecs_menu_back_white = 2131232419;
    public static final int uispecs_menu_close = 2131232420;
    public static final int uispecs_menu_edit = 2131232421;
    public static final int uispecs_menu_ipc = 2131232422;
    public static final int uispecs_menu_name_more = 2131232423;
    public static final int uispecs_menu_scan = 2131232424;
    public static final int uispecs_menu_security = 2131232425;
    public static final int uispecs_menu_setting = 2131232426;
    public static final int uispecs_menu_voice = 2131232427;
    /**
     * The red-fill and gray-stroke oval images come as nomal/pressed pairs, spelled that way in
     * the names, at 2131232428 to 2131232431.
     */
    public static final int uispecs_oval_fill_red_nomal = 2131232428;
    public static final int uispecs_oval_fill_red_pressed = 2131232429;
    public static final int uispecs_oval_stroke_gray_nomal = 2131232430;
    public static final int uispecs_oval_stroke_gray_pressed = 2131232431;
    public static final int uispecs_palette_circle_fill = 2131232432;
    public static final int uispecs_rotate_loading = 2131232433;
    public static final int uispecs_rotate_loading_white = 2131232434;
    /**
     * The slider images pair left and right ends for brightness, color and saturation, then cold
     * and warm for temperature. They occupy the eight consecutive values 2131232435 to 2131232442.
     */
    public static final int uispecs_sbbrightness_left = 2131232435;
    public static final int uispecs_sbbrightness_right = 2131232436;
    public static final int uispecs_sbcolor_left = 2131232437;
    public static final int uispecs_sbcolor_right = 2131232438;
    public static final int uispecs_sbsaturation_left = 2131232439;
    public static final int uispecs_sbsaturation_right = 2131232440;
    public static final int uispecs_sbtemp_cold = 2131232441;
    public static final int uispecs_sbtemp_warm = 2131232442;
    /**
     * uispecs_scene_bg_circle_white_20 (2131232443) differs from scene_bg_circle_white_20
     * (2131232000). uispecs_scene_grey_arrow likewise differs from scene_grey_arrow.
     */
    public static final int uispecs_scene_bg_circle_white_20 = 2131232443;
    public static final int uispecs_scene_grey_arrow = 2131232444;
    public static final int uispecs_seek_lightness = 2131232445;
    public static final int uispecs_seek_temp = 2131232446;
    public static final int uispecs_seekbar_indicator = 2131232447;
    public static final int uispecs_selector_button = 2131232448;
    public static final int uispecs_selector_button_white = 2131232449;
    public static final int uispecs_selector_countdown_cancel = 2131232450;
    public static final int uispecs_selector_countdown_start = 2131232451;
    /**
     * Four black dialog button backgrounds cover the bottom-corner, plain, left-bottom-corner and
     * right-bottom-corner shapes, at 2131232452 to 2131232455.
     */
    public static final int uispecs_selector_dialog_bottom_corner_button_black_bg = 2131232452;
    public static final int uispecs_selector_dialog_button_black_bg = 2131232453;
    public static final int uispecs_selector_dialog_left_bottom_corner_button_black_bg = 2131232454;
    public static final int uispecs_selector_dialog_right_bottom_corner_button_black_bg = 2131232455;
    public static final int uispecs_selector_item_bg = 2131232456;
    public static final int uispecs_shadow_bg = 2131232457;
    /**
     * Button shapes come in disable, normal and pressed states, with _white forms for disable and
     * pressed. All five are separate values from 2131232458 to 2131232462.
     */
    public static final int uispecs_shape_btn_disable = 2131232458;
    public static final int uispecs_shape_btn_disable_white = 2131232459;
    public static final int uispecs_shape_btn_normal = 2131232460;
    public static final int uispecs_shape_btn_pressed = 2131232461;
    public static final int uispecs_shape_btn_pressed_white = 2131232462;
    public static final int uispecs_shape_loading_radius_8 = 2131232463;
    public static final int uispecs_shape_progress_dialog_8 = 2131232464;
    /**
     * The raduis spelling is part of these two names. Their trailing 14 and 22 are not related to
     * the values 2131232465 and 2131232466.
     */
    public static final int uispecs_shape_raduis_14 = 2131232465;
    public static final int uispecs_shape_raduis_22 = 2131232466;
    /**
     * Red-dot images exist as uispecs_shape_red_dot, uispecs_shape_red_dot_8, ty_tab_red_point,
     * at_global_reddot and baselist_global_reddot. Each has its own value.
     */
    public static final int uispecs_shape_red_dot = 2131232467;
    public static final int uispecs_shape_red_dot_8 = 2131232468;
    public static final int uispecs_shape_search_item_bg_normal = 2131232469;
    public static final int uispecs_shape_search_item_bg_pressed = 2131232470;
    public static final int uispecs_shape_tab_bg = 2131232471;
    public static final int uispecs_shape_tab_bg_transport = 2131232472;
    public static final int uispecs_single_choose_bar_select_bg = 2131232473;
    /**
     * The seven uispecs_svg constants are consecutive, 2131232474 to 2131232480.
     */
    public static final int uispecs_svg_add = 2131232474;
    public static final int uispecs_svg_add_26 = 2131232475;
    public static final int uispecs_svg_checked = 2131232476;
    public static final int uispecs_svg_home = 2131232477;
    public static final int uispecs_svg_selected = 2131232478;
    public static final int uispecs_svg_unchecked = 2131232479;
    public static final int uispecs_svg_warn = 2131232480;
    /**
     * The switch background, close, open and open_center forms are consecutive values, 2131232481
     * to 2131232486. On and off images are chosen by name.
     */
    public static final int uispecs_switch_bg = 2131232481;
    public static final int uispecs_switch_close = 2131232482;
    public static final int uispecs_switch_close_bg = 2131232483;
    public static final int uispecs_switch_open = 2131232484;
    public static final int uispecs_switch_open_bg = 2131232485;
    public static final int uispecs_switch_open_center = 2131232486;
    public static final int uispecs_toast_attention = 2131232487;
    public static final int uispecs_toast_bg = 2131232488;
    public static final int uispecs_toast_right = 2131232489;
    public static final int uispecs_toast_theme_bg = 2131232490;
    public static final int uispecs_toast_time = 2131232491;
    /**
     * The five toolbar constants are the last consecutive run, 2131232492 to 2131232496.
     */
    public static final int uispecs_toolbar_add = 2131232492;
    public static final int uispecs_toolbar_bottom_arrow = 2131232493;
    public static final int uispecs_toolbar_filter = 2131232494;
    public static final int uispecs_toolbar_manage = 2131232495;
    /**
     * This is the largest value in the class, 2131232496, which is 16251151 below
     * Integer.MAX_VALUE (2147483647). Every constant here is therefore a positive int, and the
     * difference between any two is at most 2131232496 − 2131230727 = 1769, well within int range.
     */
    public static final int uispecs_toolbar_more = 2131232496;
}
