/*
 * Holds one int constant per integer resource name, for passing to Android APIs that look up
 * integer values. Like the sibling classes it has only static final constant fields, so the
 * compiler copies each value into its callers. Values rise with the alphabetical names from
 * 2131427328 to 2131427358, with some values skipped.
 */
package com.tuya.light.scene.function.lighting;

public final class R$integer {
    /**
     * Each constant is an identifier, not the configured number. For example, reading
     * anim_duration yields 2131427331, and the duration itself must be fetched through the
     * resource system.
     */
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int anim_duration = 2131427331;
    public static final int animation_duration = 2131427332;
    public static final int app_bar_elevation_anim_duration = 2131427335;
    public static final int bottom_sheet_slide_duration = 2131427336;
    public static final int cancel_button_image_alpha = 2131427337;
    public static final int change_device_name_limit = 2131427338;
    public static final int change_group_name_limit = 2131427339;
    public static final int config_tooltipAnimTime = 2131427340;
    public static final int design_snackbar_text_max_lines = 2131427342;
    public static final int design_tab_indicator_anim_duration_ms = 2131427343;
    public static final int feedback_limit = 2131427344;
    public static final int google_play_services_version = 2131427345;
    public static final int hide_password_duration = 2131427346;
    public static final int mtrl_btn_anim_delay_ms = 2131427349;
    public static final int mtrl_btn_anim_duration_ms = 2131427350;
    public static final int mtrl_chip_anim_duration = 2131427351;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131427352;
    public static final int show_password_duration = 2131427355;
    public static final int slide_in = 2131427356;
    public static final int slide_out = 2131427357;
    public static final int status_bar_notification_info_maxnum = 2131427358;
}
