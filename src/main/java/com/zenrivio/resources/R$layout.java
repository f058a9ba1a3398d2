package com.zenrivio.resources;

/**
 * IDs of layout resources, passed to setContentView or LayoutInflater.inflate. The type byte is
 * 0x03: 2130903040 is 0x7F030000, entry 0. Fields are constant variables copied into the classes
 * that use them, so a changed value only takes effect after those classes are recompiled.
 */
public final class R$layout {
    /**
     * Entries are consecutive, from 0 here to 220 at ws_popup_auto_preference (2130903260), which
     * gives 221 layouts. Field order matches ID order, so a field's alphabetical position equals
     * its entry index. Inserting a layout shifts every later ID by one.
     */
    public static final int aa_app_category_list = 2130903040;
    public static final int aa_app_category_list_item = 2130903041;
    public static final int aa_app_details = 2130903042;
    public static final int aa_app_details_footer = 2130903043;
    public static final int aa_app_details_header = 2130903044;
    public static final int aa_app_details_urls_item = 2130903045;
    public static final int aa_app_fragment_tabs = 2130903046;
    public static final int aa_app_list_group_item = 2130903047;
    public static final int aa_app_list_header = 2130903048;
    public static final int aa_app_list_item = 2130903049;
    public static final int aa_app_others_tab_content = 2130903050;
    public static final int aa_app_permission_item = 2130903051;
    public static final int aa_app_user_tab_content = 2130903052;
    public static final int aa_appdetails_urls_item = 2130903053;
    public static final int aa_bottom_2_btn_panel = 2130903054;
    public static final int aa_bottom_3_btn_panel = 2130903055;
    public static final int aa_main = 2130903056;
    public static final int aa_others_app_list_fragment = 2130903057;
    public static final int aa_popup_auto_preference = 2130903058;
    public static final int aa_scan_entry_fragment = 2130903059;
    public static final int aa_scan_progress = 2130903060;
    public static final int aa_trusted_app = 2130903061;
    public static final int aa_tutorial = 2130903062;
    public static final int aa_untrusted_app = 2130903063;
    public static final int aa_untrusted_app_list_fragment = 2130903064;
    public static final int aa_user_app_list_fragment = 2130903065;
    /**
     * Shares its name with R$menu.actionbar but is a different resource: layout 0x7F03001A (entry
     * 26) versus menu 0x7F0F0001. Passing this ID to a menu inflater fails the lookup.
     */
    public static final int actionbar = 2130903066;
    public static final int actionbar_menuitem = 2130903067;
    public static final int activated_state_flex_error_msg = 2130903068;
    public static final int activation_auto_verify = 2130903069;
    public static final int activation_enter_actcode = 2130903070;
    /**
     * The _tablet variant is its own resource with its own ID, one above activation_enter_actcode.
     * The resource system does not swap between them by name suffix, so the caller has to pick the
     * ID.
     */
    public static final int activation_enter_actcode_tablet = 2130903071;
    public static final int activation_enter_email = 2130903072;
    public static final int activation_enter_email_tablet = 2130903073;
    /**
     * The _intel variant is likewise a separate entry (34). It is never chosen automatically in
     * place of activation_enter_email_tablet.
     */
    public static final int activation_enter_email_tablet_intel = 2130903074;
    public static final int activation_enter_phone = 2130903075;
    public static final int activation_license_row_item = 2130903076;
    public static final int activation_mcafee_account = 2130903077;
    public static final int activation_mcafee_account_tablet = 2130903078;
    public static final int activation_oem_welcome = 2130903079;
    public static final int activation_oem_welcome_tablet = 2130903080;
    public static final int activation_select_licenses = 2130903081;
    public static final int activation_ws_account = 2130903082;
    public static final int activation_ws_account_tablet = 2130903083;
    public static final int activity_create_pin = 2130903084;
    public static final int activity_decor = 2130903085;
    public static final int add_buddy_view = 2130903086;
    public static final int alert_dialog_horizontal = 2130903087;
    public static final int alert_dialog_vertical = 2130903088;
    public static final int applock_askpin = 2130903089;
    public static final int applock_fragment_tabs = 2130903090;
    public static final int applock_list_header = 2130903091;
    public static final int applock_locked_apps_list_item = 2130903092;
    public static final int applock_locked_list = 2130903093;
    public static final int applock_locked_tab = 2130903094;
    public static final int applock_main = 2130903095;
    public static final int applock_unlocked_tab = 2130903096;
    public static final int apps_reminder_item = 2130903097;
    public static final int apps_reminder_view = 2130903098;
    public static final int baloon_view = 2130903099;
    public static final int banner_fragment = 2130903100;
    public static final int banner_success_button_down = 2130903101;
    public static final int banner_success_info = 2130903102;
    public static final int bkup_list_layout = 2130903103;
    public static final int bkup_restore_wipe = 2130903104;
    public static final int buddy_list_item = 2130903105;
    public static final int c2dm_registration_view = 2130903106;
    public static final int change_pin_view = 2130903107;
    public static final int clear_data = 2130903108;
    public static final int contact_row = 2130903109;
    public static final int country_drop_list = 2130903110;
    public static final int country_drop_list_tablet = 2130903111;
    public static final int csf_bw_edit = 2130903112;
    public static final int csf_bw_item = 2130903113;
    public static final int csf_call_log_item = 2130903114;
    public static final int csf_keyword_item = 2130903115;
    public static final int csf_list_with_blacklist = 2130903116;
    public static final int csf_list_with_done = 2130903117;
    public static final int csf_list_with_keyword = 2130903118;
    public static final int csf_list_with_progress = 2130903119;
    public static final int csf_list_with_whitelist = 2130903120;
    public static final int csf_main = 2130903121;
    public static final int csf_pick_bw_item = 2130903122;
    public static final int csf_pick_call_log_item = 2130903123;
    public static final int csf_pick_contact_item = 2130903124;
    public static final int csf_pick_sms_item = 2130903125;
    public static final int dashboard_fragment = 2130903126;
    public static final int ebizpayment = 2130903127;
    public static final int edit_buddy_btn_panel = 2130903128;
    public static final int edit_buddy_view = 2130903129;
    public static final int edit_text_pin = 2130903130;
    public static final int enter_sub_key = 2130903131;
    public static final int entry_fragment = 2130903132;
    public static final int feature_fragment = 2130903133;
    public static final int feature_plain_fragment = 2130903134;
    public static final int feature_shadow_fragment = 2130903135;
    public static final int features_limited = 2130903136;
    public static final int features_list = 2130903137;
    public static final int features_list_item = 2130903138;
    public static final int file_scan_pref_dialog_layout = 2130903139;
    public static final int file_scan_pref_dialog_master = 2130903140;
    /**
     * The multi_pane, single_pane and popup variants each have a distinct ID. Inflating one never
     * falls back to another or to plain preference_fragment.
     */
    public static final int file_scan_pref_dialog_minor = 2130903141;
    public static final int force_email_view = 2130903142;
    public static final int frame_activity = 2130903143;
    public static final int help_preference_category_dialog = 2130903144;
    public static final int help_view = 2130903145;
    public static final int intermediate_lock_screen = 2130903146;
    public static final int list_content = 2130903147;
    public static final int list_layout_for_bkgrnd = 2130903148;
    public static final int list_layout_for_bkgrnd_tablet = 2130903149;
    public static final int lock_view = 2130903150;
    public static final int loopback_msg_activity = 2130903151;
    public static final int main_bottom_banner = 2130903152;
    public static final int main_entries = 2130903153;
    public static final int main_menu_list_row = 2130903154;
    public static final int main_menu_list_row_popup = 2130903155;
    public static final int main_menu_pin_view = 2130903156;
    public static final int main_menu_popup_list = 2130903157;
    public static final int main_screen = 2130903158;
    public static final int menubar_bottomalign = 2130903159;
    public static final int menubar_item_horizontal = 2130903160;
    public static final int menubar_item_vertical = 2130903161;
    public static final int menubar_leftalign = 2130903162;
    public static final int menubar_rightalign = 2130903163;
    public static final int menubar_topalign = 2130903164;
    public static final int message_banner = 2130903165;
    public static final int message_banner_tablet = 2130903166;
    public static final int missing_device = 2130903167;
    public static final int missing_device_no_locate = 2130903168;
    public static final int mm_reason_pin = 2130903169;
    public static final int no_connection = 2130903170;
    public static final int notification_default_content = 2130903171;
    public static final int notification_item = 2130903172;
    public static final int notifications_fragment = 2130903173;
    public static final int notifications_screen = 2130903174;
    public static final int page_header = 2130903175;
    public static final int phone_message_banner = 2130903176;
    public static final int pm_exclamation_message_banner = 2130903177;
    /**
     * This ID is in the application package 0x7F. Framework layouts use package 0x01 and are
     * reached through android.R.layout, so the two must not be mixed up.
     */
    public static final int preference = 2130903178;
    public static final int preference_category = 2130903179;
    public static final int preference_child = 2130903180;
    public static final int preference_content = 2130903181;
    public static final int preference_dialog_edittext = 2130903182;
    public static final int preference_for_dialog = 2130903183;
    public static final int preference_fragment = 2130903184;
    public static final int preference_fragment_multi_pane = 2130903185;
    public static final int preference_fragment_popup = 2130903186;
    public static final int preference_fragment_single_pane = 2130903187;
    /**
     * The widget layouts here (checkbox, next, switchbutton) are consecutive entries 148 to 150. A
     * missing or renamed one makes inflation throw Resources.NotFoundException rather than return
     * null.
     */
    public static final int preference_widget_checkbox = 2130903188;
    public static final int preference_widget_next = 2130903189;
    public static final int preference_widget_switchbutton = 2130903190;
    public static final int preferences_entry = 2130903191;
    public static final int preferences_entry_multi_pane = 2130903192;
    public static final int preferences_entry_single_pane = 2130903193;
    public static final int renewal_banner = 2130903194;
    public static final int renewal_succeed_banner = 2130903195;
    public static final int sa_browser_toast_layout = 2130903196;
    public static final int sa_mms_main = 2130903197;
    public static final int sa_popup_auto_preference = 2130903198;
    public static final int sa_salive_about_nosearchbar = 2130903199;
    public static final int sa_siteadvisor_notification = 2130903200;
    public static final int scan_fragment = 2130903201;
    public static final int search_box_list = 2130903202;
    public static final int settings_screen = 2130903203;
    public static final int settings_screen_multi_pane = 2130903204;
    public static final int settings_screen_single_pane = 2130903205;
    public static final int spinner_dropdown_item = 2130903206;
    public static final int spinner_item = 2130903207;
    public static final int spinner_item_tablet = 2130903208;
    public static final int splash_screen = 2130903209;
    public static final int subscription_fragment = 2130903210;
    public static final int subscription_screen = 2130903211;
    public static final int summary_fragment = 2130903212;
    /**
     * tab_indicator is entry 173. Like every field here it is an int key, so holding it does not
     * keep any view or inflated layout alive.
     */
    public static final int tab_indicator = 2130903213;
    public static final int tablet_preference_list_content = 2130903214;
    public static final int toast_layout = 2130903215;
    public static final int tool_tip_text = 2130903216;
    public static final int trusted_list_fragment = 2130903217;
    public static final int trusted_list_view = 2130903218;
    public static final int tutorial_bottom = 2130903219;
    public static final int tutorial_md_wipe = 2130903220;
    public static final int tutorial_missing_device = 2130903221;
    public static final int tutorial_screen = 2130903222;
    public static final int two_line_dialog = 2130903223;
    public static final int two_line_progressdialog = 2130903224;
    public static final int uninstall = 2130903225;
    public static final int update_fragment = 2130903226;
    public static final int upload_media_menu_row = 2130903227;
    public static final int vsm_alert_details = 2130903228;
    public static final int vsm_alert_item = 2130903229;
    public static final int vsm_file_explorer = 2130903230;
    public static final int vsm_file_explorer_item = 2130903231;
    public static final int vsm_infection_listview = 2130903232;
    public static final int vsm_log = 2130903233;
    public static final int vsm_log_record = 2130903234;
    public static final int vsm_main = 2130903235;
    public static final int vsm_ods_summary = 2130903236;
    public static final int vsm_popup_auto_preference = 2130903237;
    public static final int vsm_preference_widget_radiobutton = 2130903238;
    public static final int vsm_progress = 2130903239;
    public static final int vsm_scan = 2130903240;
    public static final int vsm_trusted_app_list_item = 2130903241;
    public static final int vsm_update = 2130903242;
    public static final int welcome_menu_aa = 2130903243;
    public static final int welcome_menu_csf = 2130903244;
    public static final int welcome_menu_list_row = 2130903245;
    public static final int welcome_menu_lock = 2130903246;
    public static final int welcome_menu_manage_data = 2130903247;
    public static final int welcome_menu_sa = 2130903248;
    public static final int welcome_menu_scan = 2130903249;
    public static final int welcome_menu_wipe = 2130903250;
    public static final int welcome_success_banner = 2130903251;
    public static final int wipe_footer = 2130903252;
    public static final int wipe_list_item = 2130903253;
    public static final int wipe_view = 2130903254;
    public static final int ws_confirm_force_wipe = 2130903255;
    public static final int ws_eula_dialog = 2130903256;
    public static final int ws_expand_dialog = 2130903257;
    public static final int ws_initial_backup_dialog = 2130903258;
    public static final int ws_locate_device = 2130903259;
    public static final int ws_popup_auto_preference = 2130903260;

    /**
     * Only constants live here, so instances carry no state.
     */
    public R$layout() {
    }
}
