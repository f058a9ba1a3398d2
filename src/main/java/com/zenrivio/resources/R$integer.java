package com.zenrivio.resources;

/**
 * Holds IDs of integer resources, not the integer values themselves; read a value with
 * Resources.getInteger(id). Each ID packs package, type and entry as 0xPPTTEEEE: 2131427396 is
 * 0x7F0B0044, so package 0x7F, type 0x0B, entry 68. Fields are constant variables, so classes
 * using them keep their own copy and must be recompiled with any change.
 */
public final class R$integer {
    /**
     * The line count lives in the resource table. This field is only its key, so comparing it with
     * a number of lines is meaningless.
     */
    public static final int aa_bottom_btn_panel_text_lines = 2131427396;
    public static final int aa_ntf_new_app_id = 2131427397;
    public static final int aa_ntf_new_app_prior = 2131427398;
    public static final int applock_bottom_btn_panel_text_lines = 2131427337;
    /**
     * This integer resource (0x7F0B0004) is distinct from R$menu.about (0x7F0F0000), so passing
     * one where the other is expected looks up the wrong resource type.
     */
    public static final int menu_about = 2131427332;
    public static final int menu_help = 2131427331;
    /**
     * Entries run from 0 here (2131427328) to 70 at aa_ntf_new_app_prior (2131427398), giving 71
     * distinct IDs. Field order is alphabetical, not by ID.
     */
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
    public static final int ws_ntf_backup_id = 2131427371;
    public static final int ws_ntf_backup_prior = 2131427384;
    public static final int ws_ntf_backup_progress_prior = 2131427392;
    public static final int ws_ntf_buddy_id = 2131427372;
    public static final int ws_ntf_buddy_prior = 2131427385;
    /**
     * An _id resource and its matching _prior resource have no fixed offset between them: buy is
     * entry 39 and 52, corrupt_settings 49 and 50. Never derive one from the other.
     */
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

    /**
     * The class holds only constants, so instances carry no state.
     */
    public R$integer() {
    }
}
