package com.zenrivio.android.siteadvisor.service;

/**
 * These are IDs of integer resources, not the integers themselves. Each carries prefix 0x7f0b,
 * meaning package 0x7f and type 0x0b. For example, menu_notifications is 2131427328, or
 * 0x7f0b0000, entry 0. Read the configured number with Resources.getInteger. Using a constant
 * directly as a notification id, priority or menu item id would pass a ten-digit handle instead of
 * the value from the resource files.
 */
public final class R$integer {
    /**
     * Unlike the drawables, these values do not follow name order: aa_bottom_btn_panel_text_lines
     * is entry 68, while menu_notifications is entry 0. The 71 fields cover entries 0 through 70,
     * so any two IDs are distinct but no order can be assumed from the names.
     */
    public static final int aa_bottom_btn_panel_text_lines = 2131427396;
    public static final int aa_ntf_new_app_id = 2131427397;
    public static final int aa_ntf_new_app_prior = 2131427398;
    public static final int applock_bottom_btn_panel_text_lines = 2131427337;
    public static final int menu_about = 2131427332;
    public static final int menu_help = 2131427331;
    public static final int menu_notifications = 2131427328;
    public static final int menu_settings = 2131427329;
    public static final int menu_tutorial = 2131427330;
    public static final int menu_vsm_log = 2131427353;
    public static final int ntf_high_prior = 2131427334;
    public static final int ntf_low_prior = 2131427336;
    public static final int ntf_normal_prior = 2131427335;
    public static final int ntf_urgent_prior = 2131427333;
    public static final int vsm_ntf_id_oninsertscan = 2131427340;
    public static final int vsm_ntf_id_package_clean = 2131427339;
    public static final int vsm_ntf_id_virus_detected = 2131427338;
    public static final int vsm_ntf_priority_oninsertscan = 2131427343;
    public static final int vsm_ntf_priority_package_clean = 2131427342;
    public static final int vsm_ntf_priority_scan_finished = 2131427345;
    public static final int vsm_ntf_priority_scan_started = 2131427344;
    public static final int vsm_ntf_priority_update_finished = 2131427347;
    public static final int vsm_ntf_priority_update_started = 2131427346;
    public static final int vsm_ntf_priority_virus_detected = 2131427341;
    public static final int vsm_pref_first_level_left_indent = 2131427348;
    public static final int vsm_pref_first_level_right_indent = 2131427350;
    public static final int vsm_pref_max_summary_line = 2131427352;
    public static final int vsm_pref_second_level_left_indent = 2131427349;
    public static final int vsm_pref_second_level_right_indent = 2131427351;
    public static final int ws_activation_tablet_land_box_bottom_weight = 2131427359;
    public static final int ws_activation_tablet_land_box_h_weight = 2131427354;
    public static final int ws_activation_tablet_land_box_left_weight = 2131427356;
    public static final int ws_activation_tablet_land_box_right_weight = 2131427357;
    public static final int ws_activation_tablet_land_box_top_weight = 2131427358;
    public static final int ws_activation_tablet_land_box_v_weight = 2131427355;
    public static final int ws_activation_tablet_port_box_bottom_weight = 2131427365;
    public static final int ws_activation_tablet_port_box_h_weight = 2131427360;
    public static final int ws_activation_tablet_port_box_left_weight = 2131427362;
    public static final int ws_activation_tablet_port_box_right_weight = 2131427363;
    public static final int ws_activation_tablet_port_box_top_weight = 2131427364;
    public static final int ws_activation_tablet_port_box_v_weight = 2131427361;
    public static final int ws_ntf_3rd_apps_id = 2131427376;
    public static final int ws_ntf_3rd_apps_prior = 2131427387;
    public static final int ws_ntf_autobackup_progress_prior = 2131427391;
    /**
     * A matching _id and _prior are two independent resources. ws_ntf_backup_id is entry 43 and
     * ws_ntf_backup_prior is entry 56, so neither can be computed from the other. Some priorities,
     * such as ws_ntf_disconnect_prior, have no _id field here at all.
     */
    public static final int ws_ntf_backup_id = 2131427371;
    public static final int ws_ntf_backup_prior = 2131427384;
    public static final int ws_ntf_backup_progress_prior = 2131427392;
    public static final int ws_ntf_buddy_id = 2131427372;
    public static final int ws_ntf_buddy_prior = 2131427385;
    public static final int ws_ntf_buy_id = 2131427367;
    public static final int ws_ntf_buy_prior = 2131427380;
    public static final int ws_ntf_cloud_id = 2131427370;
    public static final int ws_ntf_cloud_prior = 2131427383;
    public static final int ws_ntf_corrupt_settings_id = 2131427377;
    public static final int ws_ntf_corrupt_settings_prior = 2131427378;
    public static final int ws_ntf_da_id = 2131427373;
    public static final int ws_ntf_da_prior = 2131427388;
    public static final int ws_ntf_disconnect_prior = 2131427386;
    public static final int ws_ntf_gps_id = 2131427375;
    public static final int ws_ntf_gps_prior = 2131427390;
    public static final int ws_ntf_lock_id = 2131427374;
    public static final int ws_ntf_lock_prior = 2131427389;
    public static final int ws_ntf_loopback_id = 2131427368;
    public static final int ws_ntf_loopback_prior = 2131427381;
    public static final int ws_ntf_register_now_id = 2131427366;
    public static final int ws_ntf_register_now_prior = 2131427379;
    public static final int ws_ntf_restore_progress_prior = 2131427393;
    public static final int ws_ntf_upa_enabled_prior = 2131427395;
    public static final int ws_ntf_update_id = 2131427369;
    public static final int ws_ntf_update_prior = 2131427382;
    public static final int ws_ntf_wiped_prior = 2131427394;
}
