package com.zenrivio.android.siteadvisor.service;

/**
 * Ids for layout resources, passed to calls such as setContentView or LayoutInflater.inflate. Each
 * value has the form 0xPPTTEEEE. PP 0x7f marks this app's package, TT 0x03 is the layout type
 * shared by every field here, and EEEE is the entry index. For example, vsm_main = 0x7f0300c3 is
 * layout entry 0xc3, which is 195. Each value must equal the id stored in the packaged resource
 * table. A value edited by hand makes a lookup load a different layout, or throw
 * Resources.NotFoundException if no entry has that id.
 */
public final class R$layout {
    /**
     * These are static final int constants, so Java copies the value into every class compiled
     * against them. Changing a number here has no effect on classes already compiled with the old
     * one until they are rebuilt. Entry indices start at 0 and rise by one in name order, with no
     * gaps.
     */
    public static final int aa_app_category_list=0x7f030000;
    public static final int aa_app_category_list_item=0x7f030001;
    public static final int aa_app_details=0x7f030002;
    public static final int aa_app_details_footer=0x7f030003;
    public static final int aa_app_details_header=0x7f030004;
    /**
     * This entry and aa_appdetails_urls_item are distinct layouts with separate ids (0x7f030005
     * and 0x7f03000d). A call inflates whichever one it names.
     */
    public static final int aa_app_details_urls_item=0x7f030005;
    public static final int aa_app_fragment_tabs=0x7f030006;
    public static final int aa_app_list_group_item=0x7f030007;
    public static final int aa_app_list_header=0x7f030008;
    public static final int aa_app_list_item=0x7f030009;
    public static final int aa_app_others_tab_content=0x7f03000a;
    public static final int aa_app_permission_item=0x7f03000b;
    public static final int aa_app_user_tab_content=0x7f03000c;
    /**
     * The name differs from aa_app_details_urls_item by one underscore, but the id is different.
     * Swapping the two names silently changes which layout is inflated.
     */
    public static final int aa_appdetails_urls_item=0x7f03000d;
    public static final int aa_bottom_2_btn_panel=0x7f03000e;
    public static final int aa_bottom_3_btn_panel=0x7f03000f;
    public static final int aa_main=0x7f030010;
    public static final int aa_others_app_list_fragment=0x7f030011;
    public static final int aa_popup_auto_preference=0x7f030012;
    public static final int aa_scan_entry_fragment=0x7f030013;
    public static final int aa_scan_progress=0x7f030014;
    public static final int aa_trusted_app=0x7f030015;
    public static final int aa_tutorial=0x7f030016;
    public static final int aa_untrusted_app=0x7f030017;
    public static final int aa_untrusted_app_list_fragment=0x7f030018;
    public static final int aa_user_app_list_fragment=0x7f030019;
    /**
     * R$menu also has a field named actionbar. The two do not clash because the type byte differs:
     * 0x03 here and 0x0f there.
     */
    public static final int actionbar=0x7f03001a;
    public static final int actionbar_menuitem=0x7f03001b;
    public static final int activated_state_flex_error_msg=0x7f03001c;
    public static final int activation_auto_verify=0x7f03001d;
    public static final int activation_enter_actcode=0x7f03001e;
    /**
     * A _tablet variant is a separate resource with its own id. The platform never substitutes it
     * for activation_enter_actcode by screen size; it is used only where this id is passed.
     */
    public static final int activation_enter_actcode_tablet=0x7f03001f;
    public static final int activation_enter_email=0x7f030020;
    public static final int activation_enter_email_tablet=0x7f030021;
    public static final int activation_enter_email_tablet_intel=0x7f030022;
    public static final int activation_enter_phone=0x7f030023;
    public static final int activation_license_row_item=0x7f030024;
    public static final int activation_mcafee_account=0x7f030025;
    public static final int activation_mcafee_account_tablet=0x7f030026;
    public static final int activation_oem_welcome=0x7f030027;
    public static final int activation_oem_welcome_tablet=0x7f030028;
    public static final int activation_select_licenses=0x7f030029;
    public static final int activation_ws_account=0x7f03002a;
    public static final int activation_ws_account_tablet=0x7f03002b;
    public static final int activity_create_pin=0x7f03002c;
    public static final int activity_decor=0x7f03002d;
    public static final int add_buddy_view=0x7f03002e;
    public static final int alert_dialog_horizontal=0x7f03002f;
    public static final int alert_dialog_vertical=0x7f030030;
    public static final int applock_askpin=0x7f030031;
    public static final int applock_fragment_tabs=0x7f030032;
    public static final int applock_list_header=0x7f030033;
    public static final int applock_locked_apps_list_item=0x7f030034;
    public static final int applock_locked_list=0x7f030035;
    public static final int applock_locked_tab=0x7f030036;
    public static final int applock_main=0x7f030037;
    public static final int applock_unlocked_tab=0x7f030038;
    public static final int apps_reminder_item=0x7f030039;
    public static final int apps_reminder_view=0x7f03003a;
    public static final int baloon_view=0x7f03003b;
    public static final int banner_fragment=0x7f03003c;
    public static final int banner_success_button_down=0x7f03003d;
    public static final int banner_success_info=0x7f03003e;
    public static final int bkup_list_layout=0x7f03003f;
    public static final int bkup_restore_wipe=0x7f030040;
    public static final int buddy_list_item=0x7f030041;
    public static final int c2dm_registration_view=0x7f030042;
    public static final int change_pin_view=0x7f030043;
    public static final int clear_data=0x7f030044;
    public static final int contact_row=0x7f030045;
    public static final int country_drop_list=0x7f030046;
    public static final int country_drop_list_tablet=0x7f030047;
    public static final int csf_bw_edit=0x7f030048;
    public static final int csf_bw_item=0x7f030049;
    public static final int csf_call_log_item=0x7f03004a;
    public static final int csf_keyword_item=0x7f03004b;
    public static final int csf_list_with_blacklist=0x7f03004c;
    public static final int csf_list_with_done=0x7f03004d;
    public static final int csf_list_with_keyword=0x7f03004e;
    public static final int csf_list_with_progress=0x7f03004f;
    public static final int csf_list_with_whitelist=0x7f030050;
    public static final int csf_main=0x7f030051;
    public static final int csf_pick_bw_item=0x7f030052;
    public static final int csf_pick_call_log_item=0x7f030053;
    public static final int csf_pick_contact_item=0x7f030054;
    public static final int csf_pick_sms_item=0x7f030055;
    public static final int dashboard_fragment=0x7f030056;
    public static final int ebizpayment=0x7f030057;
    public static final int edit_buddy_btn_panel=0x7f030058;
    public static final int edit_buddy_view=0x7f030059;
    public static final int edit_text_pin=0x7f03005a;
    public static final int enter_sub_key=0x7f03005b;
    public static final int entry_fragment=0x7f03005c;
    public static final int feature_fragment=0x7f03005d;
    public static final int feature_plain_fragment=0x7f03005e;
    public static final int feature_shadow_fragment=0x7f03005f;
    public static final int features_limited=0x7f030060;
    public static final int features_list=0x7f030061;
    public static final int features_list_item=0x7f030062;
    public static final int file_scan_pref_dialog_layout=0x7f030063;
    public static final int file_scan_pref_dialog_master=0x7f030064;
    public static final int file_scan_pref_dialog_minor=0x7f030065;
    public static final int force_email_view=0x7f030066;
    public static final int frame_activity=0x7f030067;
    public static final int help_preference_category_dialog=0x7f030068;
    public static final int help_view=0x7f030069;
    public static final int intermediate_lock_screen=0x7f03006a;
    public static final int list_content=0x7f03006b;
    public static final int list_layout_for_bkgrnd=0x7f03006c;
    public static final int list_layout_for_bkgrnd_tablet=0x7f03006d;
    public static final int lock_view=0x7f03006e;
    public static final int loopback_msg_activity=0x7f03006f;
    public static final int main_bottom_banner=0x7f030070;
    public static final int main_entries=0x7f030071;
    public static final int main_menu_list_row=0x7f030072;
    public static final int main_menu_list_row_popup=0x7f030073;
    public static final int main_menu_pin_view=0x7f030074;
    public static final int main_menu_popup_list=0x7f030075;
    public static final int main_screen=0x7f030076;
    public static final int menubar_bottomalign=0x7f030077;
    public static final int menubar_item_horizontal=0x7f030078;
    public static final int menubar_item_vertical=0x7f030079;
    public static final int menubar_leftalign=0x7f03007a;
    public static final int menubar_rightalign=0x7f03007b;
    public static final int menubar_topalign=0x7f03007c;
    public static final int message_banner=0x7f03007d;
    public static final int message_banner_tablet=0x7f03007e;
    public static final int missing_device=0x7f03007f;
    public static final int missing_device_no_locate=0x7f030080;
    public static final int mm_reason_pin=0x7f030081;
    public static final int no_connection=0x7f030082;
    public static final int notification_default_content=0x7f030083;
    public static final int notification_item=0x7f030084;
    public static final int notifications_fragment=0x7f030085;
    public static final int notifications_screen=0x7f030086;
    public static final int page_header=0x7f030087;
    public static final int phone_message_banner=0x7f030088;
    public static final int pm_exclamation_message_banner=0x7f030089;
    /**
     * This field is unrelated to any similarly named layout in android.R. Platform ids start with
     * 0x01 rather than 0x7f, so the two can never be equal.
     */
    public static final int preference=0x7f03008a;
    public static final int preference_category=0x7f03008b;
    public static final int preference_child=0x7f03008c;
    public static final int preference_content=0x7f03008d;
    public static final int preference_dialog_edittext=0x7f03008e;
    public static final int preference_for_dialog=0x7f03008f;
    public static final int preference_fragment=0x7f030090;
    public static final int preference_fragment_multi_pane=0x7f030091;
    public static final int preference_fragment_popup=0x7f030092;
    public static final int preference_fragment_single_pane=0x7f030093;
    public static final int preference_widget_checkbox=0x7f030094;
    public static final int preference_widget_next=0x7f030095;
    public static final int preference_widget_switchbutton=0x7f030096;
    public static final int preferences_entry=0x7f030097;
    public static final int preferences_entry_multi_pane=0x7f030098;
    public static final int preferences_entry_single_pane=0x7f030099;
    public static final int renewal_banner=0x7f03009a;
    public static final int renewal_succeed_banner=0x7f03009b;
    public static final int sa_browser_toast_layout=0x7f03009c;
    public static final int sa_mms_main=0x7f03009d;
    public static final int sa_popup_auto_preference=0x7f03009e;
    public static final int sa_salive_about_nosearchbar=0x7f03009f;
    public static final int sa_siteadvisor_notification=0x7f0300a0;
    public static final int scan_fragment=0x7f0300a1;
    public static final int search_box_list=0x7f0300a2;
    public static final int settings_screen=0x7f0300a3;
    public static final int settings_screen_multi_pane=0x7f0300a4;
    public static final int settings_screen_single_pane=0x7f0300a5;
    public static final int spinner_dropdown_item=0x7f0300a6;
    public static final int spinner_item=0x7f0300a7;
    public static final int spinner_item_tablet=0x7f0300a8;
    public static final int splash_screen=0x7f0300a9;
    public static final int subscription_fragment=0x7f0300aa;
    public static final int subscription_screen=0x7f0300ab;
    public static final int summary_fragment=0x7f0300ac;
    public static final int tab_indicator=0x7f0300ad;
    public static final int tablet_preference_list_content=0x7f0300ae;
    public static final int toast_layout=0x7f0300af;
    public static final int tool_tip_text=0x7f0300b0;
    public static final int trusted_list_fragment=0x7f0300b1;
    public static final int trusted_list_view=0x7f0300b2;
    public static final int tutorial_bottom=0x7f0300b3;
    public static final int tutorial_md_wipe=0x7f0300b4;
    public static final int tutorial_missing_device=0x7f0300b5;
    public static final int tutorial_screen=0x7f0300b6;
    public static final int two_line_dialog=0x7f0300b7;
    public static final int two_line_progressdialog=0x7f0300b8;
    public static final int uninstall=0x7f0300b9;
    public static final int update_fragment=0x7f0300ba;
    public static final int upload_media_menu_row=0x7f0300bb;
    public static final int vsm_alert_details=0x7f0300bc;
    public static final int vsm_alert_item=0x7f0300bd;
    public static final int vsm_file_explorer=0x7f0300be;
    public static final int vsm_file_explorer_item=0x7f0300bf;
    public static final int vsm_infection_listview=0x7f0300c0;
    public static final int vsm_log=0x7f0300c1;
    public static final int vsm_log_record=0x7f0300c2;
    public static final int vsm_main=0x7f0300c3;
    public static final int vsm_ods_summary=0x7f0300c4;
    public static final int vsm_popup_auto_preference=0x7f0300c5;
    public static final int vsm_preference_widget_radiobutton=0x7f0300c6;
    public static final int vsm_progress=0x7f0300c7;
    public static final int vsm_scan=0x7f0300c8;
    public static final int vsm_trusted_app_list_item=0x7f0300c9;
    public static final int vsm_update=0x7f0300ca;
    public static final int welcome_menu_aa=0x7f0300cb;
    public static final int welcome_menu_csf=0x7f0300cc;
    public static final int welcome_menu_list_row=0x7f0300cd;
    public static final int welcome_menu_lock=0x7f0300ce;
    public static final int welcome_menu_manage_data=0x7f0300cf;
    public static final int welcome_menu_sa=0x7f0300d0;
    public static final int welcome_menu_scan=0x7f0300d1;
    public static final int welcome_menu_wipe=0x7f0300d2;
    public static final int welcome_success_banner=0x7f0300d3;
    public static final int wipe_footer=0x7f0300d4;
    public static final int wipe_list_item=0x7f0300d5;
    public static final int wipe_view=0x7f0300d6;
    public static final int ws_confirm_force_wipe=0x7f0300d7;
    public static final int ws_eula_dialog=0x7f0300d8;
    public static final int ws_expand_dialog=0x7f0300d9;
    public static final int ws_initial_backup_dialog=0x7f0300da;
    public static final int ws_locate_device=0x7f0300db;
    /**
     * The last entry is 0xdc, which is 220, so this type holds 221 layouts, numbered 0 to 220.
     */
    public static final int ws_popup_auto_preference=0x7f0300dc;
  }
