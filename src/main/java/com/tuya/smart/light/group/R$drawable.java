/*
 * Maps each drawable name to a fixed int id, so other code can refer to a drawable by constant
 * instead of by literal. Every member is a public static final int set from a hex literal. The
 * class therefore keeps no state, needs no instance and imposes no call order. Names appear in
 * code-point order, and values rise strictly in that same order from 0x7f080007 to 0x7f0806f0, so
 * no two names share an id. All values share the upper half 0x7f08 and differ only in their low 16
 * bits.
 */
package com.tuya.smart.light.group;

/**
 * Being final with no declared constructor, the class cannot be extended, and the implicit public
 * constructor would only build an object with no instance fields. Every field is read through the
 * class name, as in R$drawable.bg_button.
 */
public final class R$drawable {
  /**
   * A static final int with a literal initializer is a constant variable. The Java compiler copies
   * its value, here 0x7f080007 or 2131230727 in decimal, into each class that reads it, and the
   * field can serve as a switch case label. Changing a value in this class does not reach already
   * compiled readers until they are rebuilt too, and the same holds for every field below.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  /**
   * A numeric suffix such as _000 or _015 is only part of the name. This field is 0x7f08000c and
   * the _015 one is 0x7f08000d; they are one apart because they are adjacent in sorted order, not
   * because of the digits.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  public static final int abc_btn_colored_material = 0x7f08000e;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  public static final int abc_btn_radio_material = 0x7f080010;
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  /**
   * Suffixes like _00001 and _00012 are compared character by character with the rest of the name.
   * Here the fourth suffix digit, '0' against '1', puts this field first at 0x7f080014 and the
   * next at 0x7f080015.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
  public static final int abc_cab_background_internal_bg = 0x7f080016;
  public static final int abc_cab_background_top_material = 0x7f080017;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
  public static final int abc_control_background_material = 0x7f080019;
  public static final int abc_dialog_material_background = 0x7f08001a;
  public static final int abc_edit_text_material = 0x7f08001b;
  public static final int abc_ic_ab_back_material = 0x7f08001c;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
  public static final int abc_ic_clear_material = 0x7f08001e;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
  public static final int abc_ic_go_search_api_material = 0x7f080020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
  public static final int abc_ic_menu_overflow_material = 0x7f080023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
  public static final int abc_ic_search_api_material = 0x7f080027;
  /**
   * The star icons come in three sizes per style, each with its own id: 0x7f080028, 0x7f080029 and
   * 0x7f08002a for the full star, then 0x7f08002b to 0x7f08002d for the half star. Picking a size
   * from the dp number in a name needs an explicit choice of field, since nothing in the class
   * links those digits to the value.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080028;
  public static final int abc_ic_star_black_36dp = 0x7f080029;
  public static final int abc_ic_star_black_48dp = 0x7f08002a;
  public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
  public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
  public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
  public static final int abc_ic_voice_search_api_material = 0x7f08002e;
  public static final int abc_item_background_holo_dark = 0x7f08002f;
  public static final int abc_item_background_holo_light = 0x7f080030;
  public static final int abc_list_divider_material = 0x7f080031;
  public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
  public static final int abc_list_focused_holo = 0x7f080033;
  public static final int abc_list_longpressed_holo = 0x7f080034;
  public static final int abc_list_pressed_holo_dark = 0x7f080035;
  public static final int abc_list_pressed_holo_light = 0x7f080036;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
  public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
  public static final int abc_list_selector_holo_dark = 0x7f08003b;
  public static final int abc_list_selector_holo_light = 0x7f08003c;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
  public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
  public static final int abc_ratingbar_indicator_material = 0x7f08003f;
  public static final int abc_ratingbar_material = 0x7f080040;
  public static final int abc_ratingbar_small_material = 0x7f080041;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
  public static final int abc_seekbar_thumb_material = 0x7f080047;
  public static final int abc_seekbar_tick_mark_material = 0x7f080048;
  public static final int abc_seekbar_track_material = 0x7f080049;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
  public static final int abc_spinner_textfield_background_material = 0x7f08004b;
  public static final int abc_switch_thumb_material = 0x7f08004c;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
  public static final int abc_tab_indicator_material = 0x7f08004e;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
  public static final int abc_text_cursor_material = 0x7f080050;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
  public static final int abc_textfield_search_material = 0x7f08005b;
  /**
   * This is the last of an unbroken run. From abc_ab_share_pack_mtrl_alpha to here, each of the 86
   * fields is one above the one before, so this one is 0x7f080007 + 85 = 0x7f08005c.
   */
  public static final int abc_vector_test = 0x7f08005c;
  /**
   * The run breaks here: 0x7f08005c is followed by 0x7f08005f. An id therefore cannot be found by
   * adding an offset to its neighbour's value, and each field must be read by its own name. Gaps
   * of this kind recur all through the class.
   */
  public static final int add_device_button_bg = 0x7f08005f;
  public static final int arrow_more = 0x7f08006b;
  /**
   * at_global_reddot lands between arrow_more and avd_hide_password because 'r' < 't' < 'v' in the
   * second letter. The ids 0x7f08006b, 0x7f08006c and 0x7f08006d follow the same order.
   */
  public static final int at_global_reddot = 0x7f08006c;
  public static final int avd_hide_password = 0x7f08006d;
  public static final int avd_show_password = 0x7f08006e;
  public static final int baselist_global_reddot = 0x7f080079;
  public static final int baselist_text_more = 0x7f08007a;
  public static final int bg_button = 0x7f08007b;
  public static final int bg_net_state_green = 0x7f080086;
  public static final int bg_net_state_orange = 0x7f080087;
  public static final int bg_pressed = 0x7f080088;
  public static final int bg_pressed_exit_fading = 0x7f080089;
  public static final int bg_text_on_preview = 0x7f08008c;
  public static final int bg_white_round = 0x7f08008d;
  public static final int btn_add_share_none_bg = 0x7f08009c;
  public static final int btn_checkbox_checked_mtrl = 0x7f08009d;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08009e;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f08009f;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800a0;
  public static final int btn_login_bg = 0x7f0800a1;
  public static final int btn_radio_off_mtrl = 0x7f0800a2;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800a3;
  public static final int btn_radio_on_mtrl = 0x7f0800a4;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800a5;
  public static final int button_check_net_again = 0x7f0800a6;
  public static final int button_login_bg = 0x7f0800a7;
  public static final int button_login_bg_hover = 0x7f0800a8;
  /**
   * camera_crop jumps from button_login_bg_hover's 0x7f0800a8 to 0x7f080106, a step of 94. The
   * next field jumps again, by 288 to 0x7f080226, the widest step anywhere in the class.
   */
  public static final int camera_crop = 0x7f080106;
  public static final int common_full_open_on_phone = 0x7f080226;
  /**
   * From common_full_open_on_phone through common_google_signin_btn_text_light_normal_background,
   * the nineteen values are contiguous, 0x7f080226 to 0x7f080238. Each focused, normal, disabled,
   * dark and light variant has its own id, so moving a button between states means choosing a
   * different field, not adjusting a value.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f080227;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f080228;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f080229;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08022a;
  public static final int common_google_signin_btn_icon_disabled = 0x7f08022b;
  public static final int common_google_signin_btn_icon_light = 0x7f08022c;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f08022d;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f08022e;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08022f;
  public static final int common_google_signin_btn_text_dark = 0x7f080230;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f080231;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f080232;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080233;
  public static final int common_google_signin_btn_text_disabled = 0x7f080234;
  public static final int common_google_signin_btn_text_light = 0x7f080235;
  public static final int common_google_signin_btn_text_light_focused = 0x7f080236;
  public static final int common_google_signin_btn_text_light_normal = 0x7f080237;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f080238;
  /**
   * After the nineteen-id run, cursor_orange jumps by 108 to 0x7f0802a4. The design_ entries that
   * follow stay contiguous up to 0x7f0802aa.
   */
  public static final int cursor_orange = 0x7f0802a4;
  public static final int design_bottom_navigation_item_background = 0x7f0802a5;
  public static final int design_fab_background = 0x7f0802a6;
  public static final int design_ic_visibility = 0x7f0802a7;
  public static final int design_ic_visibility_off = 0x7f0802a8;
  public static final int design_password_eye = 0x7f0802a9;
  public static final int design_snackbar_background = 0x7f0802aa;
  public static final int edit_text_bg_layout = 0x7f0802bd;
  public static final int geometry_shadow = 0x7f0802e8;
  /**
   * google and googleg are separate names with separate ids, 0x7f0802e9 and 0x7f0802f3. The
   * shorter one sorts first because it is a prefix of the longer.
   */
  public static final int google = 0x7f0802e9;
  public static final int googleg_disabled_color_18 = 0x7f0802f3;
  public static final int googleg_standard_color_18 = 0x7f0802f4;
  public static final int homepage_anim_upgrade = 0x7f0802fd;
  public static final int homepage_light_ring_off = 0x7f080323;
  public static final int homepage_light_ring_on = 0x7f080324;
  public static final int homepage_shape_bg_radus_4 = 0x7f08032c;
  /**
   * ic_launcher_48 and ic_mtrl_chip_checked_black sit at 0x7f080345 and 0x7f080347, skipping
   * 0x7f080346. Further on, ic_search precedes icon_free because '_' (0x5F) sorts below 'o'
   * (0x6F).
   */
  public static final int ic_launcher_48 = 0x7f080345;
  public static final int ic_mtrl_chip_checked_black = 0x7f080347;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080348;
  public static final int ic_mtrl_chip_close_circle = 0x7f080349;
  public static final int ic_search = 0x7f08034a;
  public static final int ic_search2 = 0x7f08034b;
  public static final int icon_free = 0x7f080356;
  public static final int icon_hot = 0x7f080357;
  public static final int icon_new = 0x7f080358;
  public static final int light_group_add_group_icon = 0x7f080360;
  public static final int light_group_checked = 0x7f080361;
  public static final int light_group_circle = 0x7f080362;
  public static final int light_group_create_circle_selector = 0x7f080363;
  public static final int light_group_create_icon_circle = 0x7f080364;
  public static final int light_group_create_icon_circle_color = 0x7f080365;
  public static final int light_group_device_select_bg = 0x7f080366;
  public static final int light_group_icon_device = 0x7f080367;
  /**
   * The light_group run skips one value here: light_group_icon_device is 0x7f080367 and this field
   * is 0x7f080369, so 0x7f080368 has no name in this class.
   */
  public static final int light_group_item_room_bg_12 = 0x7f080369;
  public static final int light_group_left_close_bg = 0x7f08036a;
  public static final int light_group_right_open_bg = 0x7f08036b;
  public static final int light_group_shap_bg_tv_6 = 0x7f08036c;
  /**
   * light_group_shap_open sorts ahead of light_group_shape_close_bg because '_' (0x5F) is below
   * 'e' (0x65) at the same position. The ids keep that order, 0x7f08036d then 0x7f08036e.
   */
  public static final int light_group_shap_open = 0x7f08036d;
  public static final int light_group_shape_close_bg = 0x7f08036e;
  public static final int light_group_shape_open_bg = 0x7f08036f;
  /**
   * step2 sorts before step_finished because the digit '2' (0x32) is below '_' (0x5F). The ids are
   * 0x7f080370 and 0x7f080371.
   */
  public static final int light_group_step2_icon = 0x7f080370;
  public static final int light_group_step_finished = 0x7f080371;
  public static final int light_group_step_gray = 0x7f080372;
  public static final int light_group_switch_bg_19 = 0x7f080373;
  public static final int light_group_switch_choose_bg_19 = 0x7f080374;
  public static final int light_group_switch_open = 0x7f080375;
  public static final int light_group_swtich_close = 0x7f080376;
  public static final int light_group_warn = 0x7f080377;
  /**
   * list_ entries come after every light_group_ entry because 'g' is below 's' at the third
   * letter. The value moves from 0x7f080377 to 0x7f080388, a step of 17.
   */
  public static final int list_pressed_holo_light = 0x7f080388;
  public static final int list_selector = 0x7f080389;
  public static final int menu_list_middle = 0x7f0803ca;
  public static final int menu_list_thin_middle = 0x7f0803cb;
  public static final int mtrl_snackbar_background = 0x7f0803e0;
  public static final int mtrl_tabs_default_indicator = 0x7f0803e1;
  public static final int navigation_empty_icon = 0x7f0803e2;
  public static final int notification_action_background = 0x7f080407;
  public static final int notification_bg = 0x7f080408;
  public static final int notification_bg_low = 0x7f080409;
  public static final int notification_bg_low_normal = 0x7f08040a;
  public static final int notification_bg_low_pressed = 0x7f08040b;
  public static final int notification_bg_normal = 0x7f08040c;
  public static final int notification_bg_normal_pressed = 0x7f08040d;
  public static final int notification_icon_background = 0x7f08040e;
  public static final int notification_template_icon_bg = 0x7f08040f;
  public static final int notification_template_icon_low_bg = 0x7f080410;
  public static final int notification_tile_bg = 0x7f080411;
  public static final int notify_panel_notification_icon_bg = 0x7f080412;
  /**
   * rounded_corners is 211 above notify_panel_notification_icon_bg (0x7f0804e5 minus 0x7f080412).
   * That is the second widest step in the class, after the step of 288 before
   * common_full_open_on_phone.
   */
  public static final int rounded_corners = 0x7f0804e5;
  public static final int scan_light = 0x7f0804f0;
  public static final int scene_indicator_gray_radius = 0x7f08053a;
  public static final int scene_indicator_radius = 0x7f08053b;
  public static final int scene_lighting_color_circle_bg = 0x7f080554;
  public static final int scene_lighting_color_rectangle_bg = 0x7f080555;
  public static final int scene_lighting_icon_oval = 0x7f08055d;
  public static final int scene_lighting_progress_left_bg = 0x7f080563;
  /**
   * The _90 ending is part of the name only. The id 0x7f080564 is just the next value after
   * scene_lighting_progress_left_bg at 0x7f080563.
   */
  public static final int scene_lighting_progress_left_bg_90 = 0x7f080564;
  public static final int scene_lighting_progress_right_bg = 0x7f080565;
  public static final int scene_lighting_progress_right_bg_90 = 0x7f080566;
  public static final int scene_lighting_seekbar_progress_drawable = 0x7f080567;
  /**
   * The _trans variant is 0x7f08056a, three above the plain
   * scene_lighting_seekbar_progress_drawable at 0x7f080567, so related names are not always
   * neighbours in value.
   */
  public static final int scene_lighting_seekbar_progress_drawable_trans = 0x7f08056a;
  public static final int scene_lighting_temp_cicle_bg = 0x7f080575;
  public static final int scene_lighting_temp_rectangle_bg = 0x7f080576;
  public static final int scene_lighting_temp_rectangle_bg2 = 0x7f080577;
  /**
   * shape_button_ff5800 starts the shape_ group after a step of 122 from
   * scene_lighting_temp_rectangle_bg2 (0x7f0805f1 minus 0x7f080577).
   */
  public static final int shape_button_ff5800 = 0x7f0805f1;
  public static final int shape_dev_config_tip = 0x7f0805f5;
  public static final int shape_oval_button_white = 0x7f0805f6;
  public static final int shape_transparent = 0x7f0805f9;
  public static final int shape_white_radius = 0x7f0805fa;
  public static final int switch_button_back_color = 0x7f08062a;
  public static final int switch_checked_false = 0x7f08062c;
  public static final int switch_checked_true = 0x7f08062f;
  public static final int toolbar_menu_refresh = 0x7f080632;
  public static final int tooltip_frame_dark = 0x7f080633;
  public static final int tooltip_frame_light = 0x7f080634;
  public static final int transpant_bg = 0x7f080635;
  /**
   * ty_ names sort after transpant_bg because 'y' is above 'r' in the second letter. They sort
   * before tysmart_ because '_' (0x5F) is below 's' (0x73).
   */
  public static final int ty_color_line = 0x7f08063f;
  public static final int ty_device_bg = 0x7f080640;
  public static final int ty_group_selected = 0x7f080641;
  public static final int ty_group_un_select = 0x7f080642;
  public static final int ty_hb_back_icon = 0x7f080643;
  public static final int ty_hb_circle_progress = 0x7f080644;
  public static final int ty_hb_error = 0x7f080645;
  public static final int ty_hb_loading = 0x7f080646;
  public static final int ty_hb_next_icon = 0x7f080647;
  public static final int ty_hb_next_icon_dis = 0x7f080648;
  public static final int ty_hb_refresh_icon = 0x7f080649;
  public static final int ty_hb_stop_icon = 0x7f08064a;
  public static final int ty_item_selected = 0x7f08064b;
  /**
   * After ty_item_selected at 0x7f08064b, the ids skip to 0x7f080658, a step of 13, even though
   * the two names are adjacent in sorted order.
   */
  public static final int ty_list_selected = 0x7f080658;
  public static final int ty_nolist_logo = 0x7f080659;
  public static final int ty_scrollbar_thumb = 0x7f08065a;
  public static final int ty_system_app = 0x7f080667;
  public static final int ty_system_setting = 0x7f080668;
  public static final int ty_tab_red_point = 0x7f080669;
  public static final int ty_toast_bg = 0x7f080674;
  public static final int ty_toast_right = 0x7f080675;
  /**
   * From here to the last field the values are contiguous again: 122 fields from 0x7f080677 to
   * 0x7f0806f0, since 0x677 + 121 = 0x6f0. This is the longest unbroken run in the class.
   */
  public static final int tysmart_back = 0x7f080677;
  public static final int tysmart_back_white = 0x7f080678;
  public static final int tysmart_selected = 0x7f080679;
  public static final int uispecs_add = 0x7f08067a;
  public static final int uispecs_arrow_bottom = 0x7f08067b;
  public static final int uispecs_bg_bottom_dialog_black_theme = 0x7f08067c;
  public static final int uispecs_bg_center_dialog_black_theme = 0x7f08067d;
  public static final int uispecs_bg_circle = 0x7f08067e;
  public static final int uispecs_bg_dialog = 0x7f08067f;
  public static final int uispecs_bg_dialog_btn = 0x7f080680;
  public static final int uispecs_bg_dialog_btn_left = 0x7f080681;
  public static final int uispecs_bg_dialog_btn_right = 0x7f080682;
  /**
   * uispecs_bg_dialog_center follows the _btn entries because 'c' sorts after 'b'. The longer
   * uispecs_bg_dialog_btn_left and _right come right after uispecs_bg_dialog_btn, since a name
   * that is a prefix of another always sorts first.
   */
  public static final int uispecs_bg_dialog_center = 0x7f080683;
  public static final int uispecs_bg_dialog_input_black_theme = 0x7f080684;
  public static final int uispecs_bg_dialog_no_space = 0x7f080685;
  public static final int uispecs_bg_loading_dialog = 0x7f080686;
  public static final int uispecs_bg_operators_radius8 = 0x7f080687;
  public static final int uispecs_choose_icon_iv_bg = 0x7f080688;
  public static final int uispecs_choose_image_gray_cover = 0x7f080689;
  public static final int uispecs_choose_image_iv_bg = 0x7f08068a;
  public static final int uispecs_color_switch_dark = 0x7f08068b;
  public static final int uispecs_delete = 0x7f08068c;
  public static final int uispecs_dialog_footer_select_bg = 0x7f08068d;
  public static final int uispecs_dialog_footer_select_bg_left = 0x7f08068e;
  public static final int uispecs_dialog_footer_select_bg_right = 0x7f08068f;
  public static final int uispecs_dialog_select_bg = 0x7f080690;
  public static final int uispecs_dialog_select_top_corner_bg = 0x7f080691;
  /**
   * uispecs_disable_action_icon sorts between uispecs_dialog_select_top_corner_bg and
   * uispecs_display_view_left. At the third letter, 'a' < 's' puts dialog first, and at the
   * fourth, 'a' < 'p' puts disable before display.
   */
  public static final int uispecs_disable_action_icon = 0x7f080692;
  public static final int uispecs_display_view_left = 0x7f080693;
  public static final int uispecs_display_view_right = 0x7f080694;
  public static final int uispecs_edit_clear = 0x7f080695;
  public static final int uispecs_homepage_anim_upgrade = 0x7f080696;
  public static final int uispecs_icon_add = 0x7f080697;
  public static final int uispecs_icon_close = 0x7f080698;
  public static final int uispecs_icon_minus = 0x7f080699;
  public static final int uispecs_icon_tick = 0x7f08069a;
  public static final int uispecs_icon_warn = 0x7f08069b;
  public static final int uispecs_indicator_color_img = 0x7f08069c;
  public static final int uispecs_indicator_tv_bg = 0x7f08069d;
  public static final int uispecs_lighting_bg_gradient_color = 0x7f08069e;
  public static final int uispecs_loading = 0x7f08069f;
  public static final int uispecs_loading_white = 0x7f0806a0;
  public static final int uispecs_menu_add = 0x7f0806a1;
  public static final int uispecs_menu_back = 0x7f0806a2;
  public static final int uispecs_menu_back_white = 0x7f0806a3;
  public static final int uispecs_menu_close = 0x7f0806a4;
  public static final int uispecs_menu_edit = 0x7f0806a5;
  public static final int uispecs_menu_ipc = 0x7f0806a6;
  public static final int uispecs_menu_name_more = 0x7f0806a7;
  public static final int uispecs_menu_scan = 0x7f0806a8;
  public static final int uispecs_menu_security = 0x7f0806a9;
  public static final int uispecs_menu_setting = 0x7f0806aa;
  public static final int uispecs_menu_voice = 0x7f0806ab;
  public static final int uispecs_oval_fill_red_nomal = 0x7f0806ac;
  public static final int uispecs_oval_fill_red_pressed = 0x7f0806ad;
  public static final int uispecs_oval_stroke_gray_nomal = 0x7f0806ae;
  public static final int uispecs_oval_stroke_gray_pressed = 0x7f0806af;
  public static final int uispecs_palette_circle_fill = 0x7f0806b0;
  public static final int uispecs_rotate_loading = 0x7f0806b1;
  public static final int uispecs_rotate_loading_white = 0x7f0806b2;
  /**
   * Each slider end has its own id, in left/right or cold/warm pairs, across the eight consecutive
   * values 0x7f0806b3 to 0x7f0806ba. Within each pair, sort order makes the left or cold end the
   * lower id, for example brightness_left 0x7f0806b3 and brightness_right 0x7f0806b4.
   */
  public static final int uispecs_sbbrightness_left = 0x7f0806b3;
  public static final int uispecs_sbbrightness_right = 0x7f0806b4;
  public static final int uispecs_sbcolor_left = 0x7f0806b5;
  public static final int uispecs_sbcolor_right = 0x7f0806b6;
  public static final int uispecs_sbsaturation_left = 0x7f0806b7;
  public static final int uispecs_sbsaturation_right = 0x7f0806b8;
  public static final int uispecs_sbtemp_cold = 0x7f0806b9;
  public static final int uispecs_sbtemp_warm = 0x7f0806ba;
  public static final int uispecs_scene_bg_circle_white_20 = 0x7f0806bb;
  public static final int uispecs_scene_grey_arrow = 0x7f0806bc;
  public static final int uispecs_seek_lightness = 0x7f0806bd;
  public static final int uispecs_seek_temp = 0x7f0806be;
  public static final int uispecs_seekbar_indicator = 0x7f0806bf;
  public static final int uispecs_selector_button = 0x7f0806c0;
  public static final int uispecs_selector_button_white = 0x7f0806c1;
  public static final int uispecs_selector_countdown_cancel = 0x7f0806c2;
  public static final int uispecs_selector_countdown_start = 0x7f0806c3;
  public static final int uispecs_selector_dialog_bottom_corner_button_black_bg = 0x7f0806c4;
  public static final int uispecs_selector_dialog_button_black_bg = 0x7f0806c5;
  public static final int uispecs_selector_dialog_left_bottom_corner_button_black_bg = 0x7f0806c6;
  public static final int uispecs_selector_dialog_right_bottom_corner_button_black_bg = 0x7f0806c7;
  public static final int uispecs_selector_item_bg = 0x7f0806c8;
  public static final int uispecs_shadow_bg = 0x7f0806c9;
  public static final int uispecs_shape_btn_disable = 0x7f0806ca;
  public static final int uispecs_shape_btn_disable_white = 0x7f0806cb;
  public static final int uispecs_shape_btn_normal = 0x7f0806cc;
  public static final int uispecs_shape_btn_pressed = 0x7f0806cd;
  public static final int uispecs_shape_btn_pressed_white = 0x7f0806ce;
  public static final int uispecs_shape_loading_radius_8 = 0x7f0806cf;
  public static final int uispecs_shape_progress_dialog_8 = 0x7f0806d0;
  public static final int uispecs_shape_raduis_14 = 0x7f0806d1;
  public static final int uispecs_shape_raduis_22 = 0x7f0806d2;
  /**
   * uispecs_shape_red_dot and uispecs_shape_red_dot_8 are distinct ids, 0x7f0806d3 and 0x7f0806d4.
   * The _8 suffix only extends the name.
   */
  public static final int uispecs_shape_red_dot = 0x7f0806d3;
  public static final int uispecs_shape_red_dot_8 = 0x7f0806d4;
  public static final int uispecs_shape_search_item_bg_normal = 0x7f0806d5;
  public static final int uispecs_shape_search_item_bg_pressed = 0x7f0806d6;
  public static final int uispecs_shape_tab_bg = 0x7f0806d7;
  public static final int uispecs_shape_tab_bg_transport = 0x7f0806d8;
  public static final int uispecs_single_choose_bar_select_bg = 0x7f0806d9;
  public static final int uispecs_svg_add = 0x7f0806da;
  public static final int uispecs_svg_add_26 = 0x7f0806db;
  public static final int uispecs_svg_checked = 0x7f0806dc;
  public static final int uispecs_svg_home = 0x7f0806dd;
  public static final int uispecs_svg_selected = 0x7f0806de;
  public static final int uispecs_svg_unchecked = 0x7f0806df;
  public static final int uispecs_svg_warn = 0x7f0806e0;
  public static final int uispecs_switch_bg = 0x7f0806e1;
  /**
   * The switch entries run close before open in sorted order: close 0x7f0806e2, close_bg
   * 0x7f0806e3, then open 0x7f0806e4, open_bg 0x7f0806e5 and open_center 0x7f0806e6.
   */
  public static final int uispecs_switch_close = 0x7f0806e2;
  public static final int uispecs_switch_close_bg = 0x7f0806e3;
  public static final int uispecs_switch_open = 0x7f0806e4;
  public static final int uispecs_switch_open_bg = 0x7f0806e5;
  public static final int uispecs_switch_open_center = 0x7f0806e6;
  public static final int uispecs_toast_attention = 0x7f0806e7;
  public static final int uispecs_toast_bg = 0x7f0806e8;
  public static final int uispecs_toast_right = 0x7f0806e9;
  public static final int uispecs_toast_theme_bg = 0x7f0806ea;
  public static final int uispecs_toast_time = 0x7f0806eb;
  public static final int uispecs_toolbar_add = 0x7f0806ec;
  public static final int uispecs_toolbar_bottom_arrow = 0x7f0806ed;
  public static final int uispecs_toolbar_filter = 0x7f0806ee;
  public static final int uispecs_toolbar_manage = 0x7f0806ef;
  /**
   * This is the last field and the highest id in the class, 0x7f0806f0, which appears as
   * 2131232496 when printed as a decimal int.
   */
  public static final int uispecs_toolbar_more = 0x7f0806f0;
}
