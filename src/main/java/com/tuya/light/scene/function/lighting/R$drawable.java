/*
 * Holds one int constant per drawable resource name, so code can pass a fixed identifier to
 * Android APIs that look up drawables instead of spelling the name as a string. The class has no
 * methods or instance state, and callers only read its static fields. Names run in alphabetical
 * order and the values rise strictly with them, from 2131230727 to 2131232496, so no two fields
 * here share a value. The sibling font and integer classes hold their own bands of values, and
 * neither band overlaps this one.
 */
package com.tuya.light.scene.function.lighting;

/**
 * Every field is static final with a constant initializer, so the Java compiler copies each value
 * into any class that reads it. A changed value here reaches those callers only after they are
 * compiled again. Final constant values can also serve as case labels in a switch statement, and
 * no instance of the class is needed to read them.
 */
public final class R$drawable {
    /**
     * Lowest value in the class. From here through abc_vector_test the values climb by exactly one
     * per line, so this first run of 86 fields covers 2131230727 to 2131230812 with no holes. For
     * example, abc_btn_check_material is 2131230730, three above this field because it sits three
     * lines below.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * Trailing digits in names such as _000 and _015 have no arithmetic link to the value. This
     * field is 2131230732 and the next is 2131230733, one apart only because they sit next to each
     * other in alphabetical order, not because of the 15 in the name. Look a field up by name and
     * never build one by adding to another.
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
     * The sizes in these star names do not scale the value: the 16dp, 36dp and 48dp fields are
     * simply 2131230760, 2131230761 and 2131230762, one apart in name order.
     */
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    /**
     * In every dark and light pair in this class the dark field sorts first and so holds the
     * smaller value, for example 2131230775 and 2131230776 for the transition pair below. Code
     * that picks a theme variant must name the field it wants rather than compare or offset the
     * two values.
     */
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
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
     * Starts a sparser stretch. The previous field ends at 2131230812 and this one is 2131230815,
     * so 2131230813 and 2131230814 belong to no field in this class and must not be assumed to
     * name a drawable.
     */
    public static final int add_device_button_bg = 2131230815;
    public static final int arrow_more = 2131230827;
    public static final int at_global_reddot = 2131230828;
    public static final int avd_hide_password = 2131230829;
    public static final int avd_show_password = 2131230830;
    public static final int baselist_global_reddot = 2131230841;
    public static final int baselist_text_more = 2131230842;
    public static final int bg_button = 2131230843;
    public static final int bg_func_pop_window_light = 2131230846;
    public static final int bg_net_state_green = 2131230854;
    public static final int bg_net_state_orange = 2131230855;
    public static final int bg_pressed = 2131230856;
    public static final int bg_pressed_exit_fading = 2131230857;
    public static final int bg_text_on_preview = 2131230860;
    public static final int bg_white_round = 2131230861;
    /**
     * Begins a run of 13 consecutive fields, 2131230876 through 2131230888, ending at
     * button_login_bg_hover. Within this run each value is this field's value plus the line
     * offset, but the run ends there and the offset no longer holds.
     */
    public static final int btn_add_share_none_bg = 2131230876;
    public static final int btn_checkbox_checked_mtrl = 2131230877;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230878;
    public static final int btn_checkbox_unchecked_mtrl = 2131230879;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230880;
    public static final int btn_login_bg = 2131230881;
    public static final int btn_radio_off_mtrl = 2131230882;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230883;
    public static final int btn_radio_on_mtrl = 2131230884;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230885;
    public static final int button_check_net_again = 2131230886;
    public static final int button_login_bg = 2131230887;
    public static final int button_login_bg_hover = 2131230888;
    /**
     * After camera_crop at 2131230982 the next field jumps to 2131231270, a gap of 288. Across the
     * whole class the range 2131230727 to 2131232496 spans 1770 values, but only 352 fields are
     * declared, so most values in the range have no field here.
     */
    public static final int camera_crop = 2131230982;
    public static final int common_full_open_on_phone = 2131231270;
    /**
     * Opens a run of 18 consecutive fields, 2131231271 through 2131231288. Each icon or text, dark
     * or light, and focused or normal variant has its own identifier, so choosing one by state
     * means choosing a field, not adding an offset to a base value.
     */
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
     * Seven consecutive fields run from 2131231396 here through design_snackbar_background at
     * 2131231402. The next field, edit_text_bg_layout, jumps to 2131231421.
     */
    public static final int cursor_orange = 2131231396;
    public static final int design_bottom_navigation_item_background = 2131231397;
    public static final int design_fab_background = 2131231398;
    public static final int design_ic_visibility = 2131231399;
    public static final int design_ic_visibility_off = 2131231400;
    public static final int design_password_eye = 2131231401;
    public static final int design_snackbar_background = 2131231402;
    public static final int edit_text_bg_layout = 2131231421;
    public static final int geometry_shadow = 2131231464;
    public static final int google = 2131231465;
    public static final int googleg_disabled_color_18 = 2131231475;
    public static final int googleg_standard_color_18 = 2131231476;
    public static final int homepage_anim_upgrade = 2131231485;
    public static final int homepage_shape_bg_radus_4 = 2131231532;
    public static final int ic_launcher_48 = 2131231557;
    public static final int ic_mtrl_chip_checked_black = 2131231559;
    public static final int ic_mtrl_chip_checked_circle = 2131231560;
    public static final int ic_mtrl_chip_close_circle = 2131231561;
    public static final int ic_search = 2131231562;
    public static final int ic_search2 = 2131231563;
    public static final int icon_free = 2131231574;
    public static final int icon_hot = 2131231575;
    public static final int icon_new = 2131231576;
    /**
     * This field, at 2131231624, and abc_list_pressed_holo_light, at 2131230774, differ only by a
     * prefix, yet they are separate identifiers with unrelated values. Using one in place of the
     * other resolves a different drawable.
     */
    public static final int list_pressed_holo_light = 2131231624;
    public static final int list_selector = 2131231625;
    public static final int menu_list_middle = 2131231690;
    public static final int menu_list_thin_middle = 2131231691;
    public static final int mtrl_snackbar_background = 2131231712;
    public static final int mtrl_tabs_default_indicator = 2131231713;
    public static final int navigation_empty_icon = 2131231714;
    /**
     * Twelve consecutive fields run from 2131231751 here through notify_panel_notification_icon_bg
     * at 2131231762.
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
    public static final int rounded_corners = 2131231973;
    public static final int scan_light = 2131231984;
    /**
     * The scene_ names are not consecutive. The indicator pair holds 2131232058 and 2131232059,
     * and the scene_lighting_ group starts at 2131232064 with 2131232066 and 2131232069 skipped
     * inside it. Do not iterate over this group numerically; reference each field.
     */
    public static final int scene_indicator_gray_radius = 2131232058;
    public static final int scene_indicator_radius = 2131232059;
    public static final int scene_lighting_add_area = 2131232064;
    public static final int scene_lighting_add_device = 2131232065;
    public static final int scene_lighting_add_member = 2131232067;
    public static final int scene_lighting_add_scene = 2131232068;
    public static final int scene_lighting_add_schedule = 2131232070;
    public static final int scene_lighting_add_smart = 2131232071;
    public static final int scene_lighting_color_circle_bg = 2131232084;
    public static final int scene_lighting_color_rectangle_bg = 2131232085;
    public static final int scene_lighting_icon_oval = 2131232093;
    public static final int scene_lighting_progress_left_bg = 2131232099;
    public static final int scene_lighting_progress_left_bg_90 = 2131232100;
    public static final int scene_lighting_progress_right_bg = 2131232101;
    public static final int scene_lighting_progress_right_bg_90 = 2131232102;
    /**
     * The _trans variant below is 2131232106, three above this field's 2131232103, so a suffix
     * added to a name does not make the two values adjacent.
     */
    public static final int scene_lighting_seekbar_progress_drawable = 2131232103;
    public static final int scene_lighting_seekbar_progress_drawable_trans = 2131232106;
    public static final int scene_lighting_temp_cicle_bg = 2131232117;
    public static final int scene_lighting_temp_rectangle_bg = 2131232118;
    public static final int scene_lighting_temp_rectangle_bg2 = 2131232119;
    public static final int shape_button_ff5800 = 2131232241;
    public static final int shape_dev_config_tip = 2131232245;
    public static final int shape_oval_button_white = 2131232246;
    public static final int shape_transparent = 2131232249;
    public static final int shape_white_radius = 2131232250;
    public static final int switch_button_back_color = 2131232298;
    /**
     * switch_checked_false is 2131232300 and switch_checked_true is 2131232303. They are two
     * separate identifiers, not a boolean encoding, and the larger value says nothing about the
     * checked state, so code must select the field that matches the state.
     */
    public static final int switch_checked_false = 2131232300;
    public static final int switch_checked_true = 2131232303;
    public static final int toolbar_menu_refresh = 2131232306;
    public static final int tooltip_frame_dark = 2131232307;
    public static final int tooltip_frame_light = 2131232308;
    public static final int transpant_bg = 2131232309;
    /**
     * Thirteen consecutive fields run from 2131232319 here through ty_item_selected at 2131232331.
     * ty_list_selected then jumps to 2131232344.
     */
    public static final int ty_color_line = 2131232319;
    public static final int ty_device_bg = 2131232320;
    public static final int ty_group_selected = 2131232321;
    public static final int ty_group_un_select = 2131232322;
    public static final int ty_hb_back_icon = 2131232323;
    public static final int ty_hb_circle_progress = 2131232324;
    public static final int ty_hb_error = 2131232325;
    public static final int ty_hb_loading = 2131232326;
    public static final int ty_hb_next_icon = 2131232327;
    public static final int ty_hb_next_icon_dis = 2131232328;
    public static final int ty_hb_refresh_icon = 2131232329;
    public static final int ty_hb_stop_icon = 2131232330;
    public static final int ty_item_selected = 2131232331;
    public static final int ty_list_selected = 2131232344;
    public static final int ty_nolist_logo = 2131232345;
    public static final int ty_scrollbar_thumb = 2131232346;
    public static final int ty_system_app = 2131232359;
    public static final int ty_system_setting = 2131232360;
    public static final int ty_toast_bg = 2131232372;
    public static final int ty_toast_right = 2131232373;
    /**
     * Opens the longest consecutive run in the class: 122 fields from 2131232375 here through
     * uispecs_toolbar_more at 2131232496, which is longer than the 86-field opening run. Inside
     * it, uispecs_add, three lines down, is 2131232378.
     */
    public static final int tysmart_back = 2131232375;
    public static final int tysmart_back_white = 2131232376;
    public static final int tysmart_selected = 2131232377;
    public static final int uispecs_add = 2131232378;
    public static final int uispecs_arrow_bottom = 2131232379;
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
    public static final int uispecs_edit_clear = 2131232405;
    /**
     * This field, at 2131232406, and homepage_anim_upgrade, at 2131231485, share a name stem but
     * are distinct identifiers, so each resolves its own drawable.
     */
    public static final int uispecs_homepage_anim_upgrade = 2131232406;
    public static final int uispecs_icon_add = 2131232407;
    public static final int uispecs_icon_close = 2131232408;
    public static final int uispecs_icon_minus = 2131232409;
    public static final int uispecs_icon_tick = 2131232410;
    public static final int uispecs_icon_warn = 2131232411;
    public static final int uispecs_indicator_color_img = 2131232412;
    public static final int uispecs_indicator_tv_bg = 2131232413;
    public static final int uispecs_lighting_bg_gradient_color = 2131232414;
    public static final int uispecs_loading = 2131232415;
    public static final int uispecs_loading_white = 2131232416;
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
    public static final int uispecs_oval_fill_red_nomal = 2131232428;
    public static final int uispecs_oval_fill_red_pressed = 2131232429;
    public static final int uispecs_oval_stroke_gray_nomal = 2131232430;
    public static final int uispecs_oval_stroke_gray_pressed = 2131232431;
    public static final int uispecs_palette_circle_fill = 2131232432;
    public static final int uispecs_rotate_loading = 2131232433;
    public static final int uispecs_rotate_loading_white = 2131232434;
    public static final int uispecs_sbbrightness_left = 2131232435;
    public static final int uispecs_sbbrightness_right = 2131232436;
    public static final int uispecs_sbcolor_left = 2131232437;
    public static final int uispecs_sbcolor_right = 2131232438;
    public static final int uispecs_sbsaturation_left = 2131232439;
    public static final int uispecs_sbsaturation_right = 2131232440;
    public static final int uispecs_sbtemp_cold = 2131232441;
    public static final int uispecs_sbtemp_warm = 2131232442;
    public static final int uispecs_scene_bg_circle_white_20 = 2131232443;
    public static final int uispecs_scene_grey_arrow = 2131232444;
    public static final int uispecs_seek_lightness = 2131232445;
    public static final int uispecs_seek_temp = 2131232446;
    public static final int uispecs_seekbar_indicator = 2131232447;
    public static final int uispecs_selector_button = 2131232448;
    public static final int uispecs_selector_button_white = 2131232449;
    public static final int uispecs_selector_countdown_cancel = 2131232450;
    public static final int uispecs_selector_countdown_start = 2131232451;
    public static final int uispecs_selector_dialog_bottom_corner_button_black_bg = 2131232452;
    public static final int uispecs_selector_dialog_button_black_bg = 2131232453;
    public static final int uispecs_selector_dialog_left_bottom_corner_button_black_bg = 2131232454;
    public static final int uispecs_selector_dialog_right_bottom_corner_button_black_bg = 2131232455;
    public static final int uispecs_selector_item_bg = 2131232456;
    public static final int uispecs_shadow_bg = 2131232457;
    public static final int uispecs_shape_btn_disable = 2131232458;
    public static final int uispecs_shape_btn_disable_white = 2131232459;
    public static final int uispecs_shape_btn_normal = 2131232460;
    public static final int uispecs_shape_btn_pressed = 2131232461;
    public static final int uispecs_shape_btn_pressed_white = 2131232462;
    public static final int uispecs_shape_loading_radius_8 = 2131232463;
    public static final int uispecs_shape_progress_dialog_8 = 2131232464;
    public static final int uispecs_shape_raduis_14 = 2131232465;
    public static final int uispecs_shape_raduis_22 = 2131232466;
    public static final int uispecs_shape_red_dot = 2131232467;
    public static final int uispecs_shape_red_dot_8 = 2131232468;
    public static final int uispecs_shape_search_item_bg_normal = 2131232469;
    public static final int uispecs_shape_search_item_bg_pressed = 2131232470;
    public static final int uispecs_shape_tab_bg = 2131232471;
    public static final int uispecs_shape_tab_bg_transport = 2131232472;
    public static final int uispecs_single_choose_bar_select_bg = 2131232473;
    public static final int uispecs_svg_add = 2131232474;
    public static final int uispecs_svg_add_26 = 2131232475;
    public static final int uispecs_svg_checked = 2131232476;
    public static final int uispecs_svg_home = 2131232477;
    public static final int uispecs_svg_selected = 2131232478;
    public static final int uispecs_svg_unchecked = 2131232479;
    public static final int uispecs_svg_warn = 2131232480;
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
    public static final int uispecs_toolbar_add = 2131232492;
    public static final int uispecs_toolbar_bottom_arrow = 2131232493;
    public static final int uispecs_toolbar_filter = 2131232494;
    public static final int uispecs_toolbar_manage = 2131232495;
    /**
     * Highest value in the class. The font field, 2131296256, and the integer fields, starting at
     * 2131427328, all lie above it, so an int holding any value from this class cannot equal a
     * field in those two classes.
     */
    public static final int uispecs_toolbar_more = 2131232496;
}
