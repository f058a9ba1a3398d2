package com.quavevex.suite.mundopositivo;

public final class R {

    public static final class layout {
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
        public static final int actionbar = 2130903066;
        public static final int actionbar_menuitem = 2130903067;
        public static final int activated_state_flex_error_msg = 2130903068;
        public static final int activation_auto_verify = 2130903069;
        public static final int activation_enter_actcode = 2130903070;
        public static final int activation_enter_actcode_tablet = 2130903071;
        public static final int activation_enter_email = 2130903072;
        public static final int activation_enter_email_tablet = 2130903073;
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
    }

    public static final class raw {
        public static final int aa_categorylist = 2131034112;
        public static final int aa_permissionlist = 2131034113;
        public static final int aa_settings_general_help = 2131034114;
        public static final int alarm = 2131034115;
        public static final int attributes_example = 2131034116;
        public static final int attributes_mms = 2131034117;
        public static final int build_config = 2131034118;
        public static final int csf_default_settings = 2131034119;
        public static final int csf_settings_help = 2131034120;
        public static final int mdmconfig = 2131034121;
        public static final int mdmconfigbak = 2131034122;
        public static final int mdmkeystore = 2131034123;
        public static final int sa_settings_general_help = 2131034124;
        public static final int uninstalllistener = 2131034125;
        public static final int vkblacklist = 2131034126;
        public static final int vsm_appcfg = 2131034127;
        public static final int vsm_auto_scan_settings_help = 2131034128;
        public static final int vsm_customization = 2131034129;
        public static final int vsm_ext_ro_cfg = 2131034130;
        public static final int vsm_manual_scan_detail_help = 2131034131;
        public static final int vsm_manual_scan_help = 2131034132;
        public static final int vsm_mcscfg = 2131034133;
        public static final int vsm_mcssdb = 2131034134;
        public static final int vsm_mcsxlm = 2131034135;
        public static final int vsm_oas_settings_help = 2131034136;
        public static final int vsm_scan_action_help = 2131034137;
        public static final int vsm_scheduled_scan_settings_help = 2131034138;
        public static final int vsm_scheduled_update_settings_help = 2131034139;
    }

    public static final class plurals {
        public static final int aa_module_message_post = 2131623936;
        public static final int aa_untrusted_list_reminder = 2131623937;
    }

    public static final class menu {
        public static final int about = 2131689472;
        public static final int actionbar = 2131689473;
        public static final int help = 2131689474;
        public static final int notifications = 2131689475;
        public static final int settings = 2131689476;
        public static final int tutorial = 2131689477;
    }

    public static final class style {
        public static final int ActionBarButton = 2131492872;
        public static final int ActionBarStyle = 2131492890;
        public static final int ActionBarTitle = 2131492871;
        public static final int ActionBarWindowTitle = 2131492870;
        public static final int DarkListView = 2131492873;
        public static final int LightListView = 2131492874;
        public static final int MDialogTheme = 2131492896;
        public static final int MMS_SA_MAIN_Link = 2131492922;
        public static final int MMS_SA_Main_Status = 2131492921;
        public static final int MTheme = 2131492891;
        public static final int MTheme_ActionBar = 2131492892;
        public static final int MTheme_ActionBar_Translucent = 2131492893;
        public static final int MTheme_NoTitleBar = 2131492894;
        public static final int MTheme_NoTitleBar_Translucent = 2131492895;
        public static final int Preference = 2131492875;
        public static final int Preference_Category = 2131492876;
        public static final int Preference_CheckBoxPreference = 2131492878;
        public static final int Preference_DialogPreference = 2131492879;
        public static final int Preference_DialogPreference_EditTextPreference = 2131492881;
        public static final int Preference_DialogPreference_YesNoPreference = 2131492880;
        public static final int Preference_PreferenceScreen = 2131492877;
        public static final int PrimaryButton = 2131492882;
        public static final int PrimaryButton_Large = 2131492884;
        public static final int PrimaryButton_Small = 2131492886;
        public static final int PrimaryButton_Tiny = 2131492888;
        public static final int SALiveBaseTutorialText = 2131492906;
        public static final int SALiveLargeLayoutDescriptionText = 2131492915;
        public static final int SALiveLargeLayoutHeaderText = 2131492914;
        public static final int SALiveLargeLayoutTableText = 2131492916;
        public static final int SALiveLargeText = 2131492901;
        public static final int SALiveLargeTextCentred = 2131492905;
        public static final int SALiveLargeTextRed = 2131492902;
        public static final int SALiveMediumLayoutDescriptionText = 2131492911;
        public static final int SALiveMediumLayoutDescriptionTextBold = 2131492912;
        public static final int SALiveMediumLayoutHeaderText = 2131492910;
        public static final int SALiveMediumLayoutTableText = 2131492913;
        public static final int SALiveMediumPlusText = 2131492900;
        public static final int SALiveMediumText = 2131492899;
        public static final int SALiveMediumTextCentred = 2131492904;
        public static final int SALiveNormalText = 2131492898;
        public static final int SALiveNormalTextCentred = 2131492903;
        public static final int SALiveSmallLayoutDescriptionText = 2131492908;
        public static final int SALiveSmallLayoutHeaderText = 2131492907;
        public static final int SALiveSmallLayoutTableText = 2131492909;
        public static final int SALiveXLargeLayoutDescriptionText = 2131492918;
        public static final int SALiveXLargeLayoutHeaderText = 2131492917;
        public static final int SALiveXLargeLayoutTableText = 2131492919;
        public static final int SecondaryButton = 2131492883;
        public static final int SecondaryButton_Large = 2131492885;
        public static final int SecondaryButton_Small = 2131492887;
        public static final int SecondaryButton_Tiny = 2131492889;
        public static final int TextAppearance = 2131492864;
        public static final int TextAppearance_Large = 2131492865;
        public static final int TextAppearance_Medium = 2131492867;
        public static final int TextAppearance_Small = 2131492868;
        public static final int TextAppearance_Tiny = 2131492869;
        public static final int TextAppearance_XLarge = 2131492866;
        public static final int Theme_CustomDialog = 2131492920;
        public static final int Theme_Transparent = 2131492897;
    }

    /**
     * Index constants and attribute-id arrays for custom view and theme attributes. Each Foo_bar
     * constant is the position of attribute bar inside the int[] named Foo. That position is the index
     * used to read bar from a TypedArray obtained with that array.
     */
    public final static class styleable
    {
        /**
         * Worked example: ActionFragment_actionFragment is 2, and ActionFragment[2] is 2130772041, so
         * index 2 of the TypedArray holds that attribute's value. The indices must stay in step with
         * the array order below. Renumbering one without the other silently reads the wrong attribute.
         */
        public static final int ActionFragment_actionFragment = 2;
        public static final int ActionFragment_actionFragmentContainer = 4;
        public static final int ActionFragment_actionFragmentStack = 5;
        public static final int ActionFragment_actionFragmentTag = 3;
        public static final int ActionFragment_actionIntent = 1;
        public static final int ActionFragment_actionName = 0;
        /**
         * This group's array holds a single attribute, so 0 is its only valid index.
         */
        public static final int BanerFragment_bannerCloseable = 0;
        public static final int EntryFragment_entryBackground = 1;
        public static final int EntryFragment_entryIcon = 2;
        public static final int EntryFragment_entryLayout = 0;
        public static final int EntryFragment_entrySummary = 4;
        public static final int EntryFragment_entryTitle = 3;
        public static final int FeatureFragment_disabledActionFragment = 3;
        public static final int FeatureFragment_disabledActionIntent = 2;
        public static final int FeatureFragment_disabledEntryIcon = 1;
        public static final int FeatureFragment_entryFeature = 0;
        public static final int GroupFragment_groupChildContainer = 1;
        public static final int GroupFragment_groupChildFragments = 0;
        public static final int GroupFragment_groupChildStack = 2;
        public static final int HelpPreferenceCategory_help = 0;
        /**
         * MTheme indices run from 0 to 63 with no gaps, matching the 64-slot array built in the static
         * block. A new theme attribute needs both a new slot and a new constant, or the read goes out
         * of bounds or hits a neighbour.
         */
        public static final int MTheme_actionbarButtonStyle = 1;
        public static final int MTheme_actionbarTitleStyle = 0;
        public static final int MTheme_bannerBackgroundDrawable = 52;
        public static final int MTheme_bannerCloseDrawable = 55;
        public static final int MTheme_bannerEmphaticTextColor = 53;
        public static final int MTheme_bannerMinimumHeight = 56;
        public static final int MTheme_bannerNormalTextColor = 54;
        public static final int MTheme_bottomMenubarBackgroundDrawable = 41;
        public static final int MTheme_emphaticTextColor = 7;
        public static final int MTheme_entryBackgroundDrawable = 17;
        public static final int MTheme_entryEmphaticTextColor = 19;
        public static final int MTheme_entryMinimumHeight = 24;
        public static final int MTheme_entryNextDrawable = 18;
        public static final int MTheme_entryNormalTextColor = 20;
        public static final int MTheme_entryRemindingTextColor = 23;
        public static final int MTheme_entryRiskTextColor = 22;
        public static final int MTheme_entrySafeTextColor = 21;
        public static final int MTheme_horizontalMenubarDivider = 45;
        public static final int MTheme_horizontalMenubarMinimumHeight = 44;
        public static final int MTheme_largeTextAppearance = 3;
        public static final int MTheme_leftMenubarBackgroundDrawable = 42;
        public static final int MTheme_lineDividerColor = 11;
        public static final int MTheme_linkTextColor = 9;
        public static final int MTheme_mainPaneEmphaticEntryTextColor = 14;
        public static final int MTheme_mainPaneEntryBackgroundDrawable = 13;
        public static final int MTheme_mainPaneEntryNextDrawable = 16;
        public static final int MTheme_mainPaneFillBackgroundDrawable = 12;
        public static final int MTheme_mainPaneNormalEntryTextColor = 15;
        public static final int MTheme_mediumTextAppearance = 2;
        public static final int MTheme_menubarEmphaticTextColor = 49;
        public static final int MTheme_menubarItemBackgroundDrawable = 48;
        public static final int MTheme_menubarNextDrawable = 51;
        public static final int MTheme_menubarNormalTextColor = 50;
        public static final int MTheme_nextDrawable = 10;
        public static final int MTheme_normalTextColor = 8;
        public static final int MTheme_notificationBackgroundDrawable = 35;
        public static final int MTheme_notificationClearDrawable = 39;
        public static final int MTheme_notificationEmphaticTextColor = 36;
        public static final int MTheme_notificationNextDrawable = 38;
        public static final int MTheme_notificationNormalTextColor = 37;
        public static final int MTheme_pageBackgroundDrawable = 26;
        public static final int MTheme_pageBottomBackgroundDrawable = 28;
        public static final int MTheme_pageEmphaticTextColor = 30;
        public static final int MTheme_pageMargin = 25;
        public static final int MTheme_pageNormalTextColor = 31;
        public static final int MTheme_pageNotchBackgroundDrawable = 29;
        public static final int MTheme_pageRemindingTextColor = 34;
        public static final int MTheme_pageRiskTextColor = 33;
        public static final int MTheme_pageSafeTextColor = 32;
        public static final int MTheme_pageTopBackgroundDrawable = 27;
        public static final int MTheme_preferenceEmphaticTextColor = 58;
        public static final int MTheme_preferenceEntryBackgroundDrawable = 61;
        public static final int MTheme_preferenceEntryNextDrawable = 63;
        public static final int MTheme_preferenceEntryTextColor = 62;
        public static final int MTheme_preferenceNextDrawable = 60;
        public static final int MTheme_preferenceNormalTextColor = 59;
        public static final int MTheme_preferenceScreenBackgroundDrawable = 57;
        public static final int MTheme_rightMenubarBackgroundDrawable = 43;
        public static final int MTheme_smallTextAppearance = 5;
        public static final int MTheme_tinyTextAppearance = 6;
        public static final int MTheme_topMenubarBackgroundDrawable = 40;
        public static final int MTheme_verticalMenubarDivider = 47;
        public static final int MTheme_verticalMenubarMinimumWidth = 46;
        public static final int MTheme_xlargeTextAppearance = 4;
        public static final int MenuFragment_menuGroup = 2;
        public static final int MenuFragment_menuIcon = 4;
        public static final int MenuFragment_menuItem = 1;
        public static final int MenuFragment_menuOrder = 3;
        public static final int MenuFragment_menuRes = 0;
        public static final int MenuFragment_menuTitle = 5;
        public static final int PreferenceFragment_prefLayout = 1;
        public static final int PreferenceFragment_prefName = 0;
        public static final int PreferenceFragment_prefTitle = 2;
        public static final int PreferenceFragment_prefXml = 3;
        public static final int PreferencePlus_leftPadding = 1;
        public static final int PreferencePlus_rightPadding = 2;
        public static final int PreferencePlus_showStateInTitle = 5;
        public static final int PreferencePlus_spanSummary = 3;
        public static final int PreferencePlus_spanTitle = 4;
        public static final int PreferencePlus_summaryMaxLines = 0;
        /**
         * These constants carry the android_ prefix and index the SlidingDrawer array. Its ids come
         * from a different numeric range than the app's own attributes in the other arrays.
         */
        public static final int SlidingDrawer_android_allowSingleTap = 3;
        public static final int SlidingDrawer_android_animateOnClick = 6;
        public static final int SlidingDrawer_android_bottomOffset = 1;
        public static final int SlidingDrawer_android_content = 5;
        public static final int SlidingDrawer_android_handle = 4;
        public static final int SlidingDrawer_android_orientation = 0;
        public static final int SlidingDrawer_android_topOffset = 2;
        public static final int StatusFeatureFragment_statusIndicator = 0;
        public static final int StatusFeatureFragment_statusRating = 1;
        /**
         * Each array is assigned exactly once in the static initializer below. The int constants above
         * are compile-time constants that Java copies into callers, so callers must be rebuilt
         * whenever this class changes.
         */
        public static final int[] ActionFragment;
        public static final int[] BanerFragment;
        public static final int[] EntryFragment;
        public static final int[] FeatureFragment;
        public static final int[] GroupFragment;
        public static final int[] HelpPreferenceCategory;
        public static final int[] MTheme;
        public static final int[] MenuFragment;
        public static final int[] PreferenceFragment;
        public static final int[] PreferencePlus;
        public static final int[] SlidingDrawer;
        public static final int[] StatusFeatureFragment;
    
        static {
            // Within each array the ids rise by one per slot, and slot order is the order the index
            // constants use. Keep entries ascending and in step with the constants when editing.
            final int[] actionFragment = new int[6];
            actionFragment[0] = 2130772039;
            actionFragment[1] = 2130772040;
            actionFragment[2] = 2130772041;
            actionFragment[3] = 2130772042;
            actionFragment[4] = 2130772043;
            actionFragment[5] = 2130772044;
            ActionFragment = actionFragment;
            final int[] helpPreferenceCategory = new int[1];
            helpPreferenceCategory[0] = 2130772032;
            HelpPreferenceCategory = helpPreferenceCategory;
            final int[] menuFragment = new int[6];
            menuFragment[0] = 2130772045;
            menuFragment[1] = 2130772046;
            menuFragment[2] = 2130772047;
            menuFragment[3] = 2130772048;
            menuFragment[4] = 2130772049;
            menuFragment[5] = 2130772050;
            MenuFragment = menuFragment;
            final int[] entryFragment = new int[5];
            entryFragment[0] = 2130772051;
            entryFragment[1] = 2130772052;
            entryFragment[2] = 2130772053;
            entryFragment[3] = 2130772054;
            entryFragment[4] = 2130772055;
            EntryFragment = entryFragment;
            final int[] featureFragment = new int[4];
            featureFragment[0] = 2130772056;
            featureFragment[1] = 2130772057;
            featureFragment[2] = 2130772058;
            featureFragment[3] = 2130772059;
            FeatureFragment = featureFragment;
            final int[] statusFeatureFragment = new int[2];
            statusFeatureFragment[0] = 2130772060;
            statusFeatureFragment[1] = 2130772061;
            StatusFeatureFragment = statusFeatureFragment;
            final int[] banerFragment = new int[1];
            banerFragment[0] = 2130772062;
            BanerFragment = banerFragment;
            final int[] groupFragment = new int[3];
            groupFragment[0] = 2130772063;
            groupFragment[1] = 2130772064;
            groupFragment[2] = 2130772065;
            GroupFragment = groupFragment;
            final int[] preferenceFragment = new int[4];
            preferenceFragment[0] = 2130772066;
            preferenceFragment[1] = 2130772067;
            preferenceFragment[2] = 2130772068;
            preferenceFragment[3] = 2130772069;
            PreferenceFragment = preferenceFragment;
            final int[] preferencePlus = new int[6];
            preferencePlus[0] = 2130772033;
            preferencePlus[1] = 2130772034;
            preferencePlus[2] = 2130772035;
            preferencePlus[3] = 2130772036;
            preferencePlus[4] = 2130772037;
            preferencePlus[5] = 2130772038;
            PreferencePlus = preferencePlus;
            // 64 theme attributes, with ids from 2130771968 at slot 0 to 2130772031 at slot 63. Slot n
            // therefore holds 2130771968 + n, e.g. slot 52 (bannerBackgroundDrawable) holds
            // 2130772020.
            final int[] mTheme = new int[64];
            mTheme[0] = 2130771968;
            mTheme[1] = 2130771969;
            mTheme[2] = 2130771970;
            mTheme[3] = 2130771971;
            mTheme[4] = 2130771972;
            mTheme[5] = 2130771973;
            mTheme[6] = 2130771974;
            mTheme[7] = 2130771975;
            mTheme[8] = 2130771976;
            mTheme[9] = 2130771977;
            mTheme[10] = 2130771978;
            mTheme[11] = 2130771979;
            mTheme[12] = 2130771980;
            mTheme[13] = 2130771981;
            mTheme[14] = 2130771982;
            mTheme[15] = 2130771983;
            mTheme[16] = 2130771984;
            mTheme[17] = 2130771985;
            mTheme[18] = 2130771986;
            mTheme[19] = 2130771987;
            mTheme[20] = 2130771988;
            mTheme[21] = 2130771989;
            mTheme[22] = 2130771990;
            mTheme[23] = 2130771991;
            mTheme[24] = 2130771992;
            mTheme[25] = 2130771993;
            mTheme[26] = 2130771994;
            mTheme[27] = 2130771995;
            mTheme[28] = 2130771996;
            mTheme[29] = 2130771997;
            mTheme[30] = 2130771998;
            mTheme[31] = 2130771999;
            mTheme[32] = 2130772000;
            mTheme[33] = 2130772001;
            mTheme[34] = 2130772002;
            mTheme[35] = 2130772003;
            mTheme[36] = 2130772004;
            mTheme[37] = 2130772005;
            mTheme[38] = 2130772006;
            mTheme[39] = 2130772007;
            mTheme[40] = 2130772008;
            mTheme[41] = 2130772009;
            mTheme[42] = 2130772010;
            mTheme[43] = 2130772011;
            mTheme[44] = 2130772012;
            mTheme[45] = 2130772013;
            mTheme[46] = 2130772014;
            mTheme[47] = 2130772015;
            mTheme[48] = 2130772016;
            mTheme[49] = 2130772017;
            mTheme[50] = 2130772018;
            mTheme[51] = 2130772019;
            mTheme[52] = 2130772020;
            mTheme[53] = 2130772021;
            mTheme[54] = 2130772022;
            mTheme[55] = 2130772023;
            mTheme[56] = 2130772024;
            mTheme[57] = 2130772025;
            mTheme[58] = 2130772026;
            mTheme[59] = 2130772027;
            mTheme[60] = 2130772028;
            mTheme[61] = 2130772029;
            mTheme[62] = 2130772030;
            mTheme[63] = 2130772031;
            MTheme = mTheme;
            // Seven ids, also ascending. Slot 0 (16842948) pairs with
            // SlidingDrawer_android_orientation, and slots 1 through 6 follow the constants of the
            // same value.
            final int[] slidingDrawer = new int[7];
            slidingDrawer[0] = 16842948;
            slidingDrawer[1] = 16843351;
            slidingDrawer[2] = 16843352;
            slidingDrawer[3] = 16843353;
            slidingDrawer[4] = 16843354;
            slidingDrawer[5] = 16843355;
            slidingDrawer[6] = 16843356;
            SlidingDrawer = slidingDrawer;
        }
    }

    /**
     * Resource ids for the XML resources, one constant per file name, passed to the resource lookup
     * that opens that file.
     */
    public final static class xml
    {
        /**
         * Ids are consecutive from 2130968576, one per file in name order. Because they are
         * compile-time constants copied into callers, callers need recompiling after any change here.
         */
        public static final int csf_entries = 2130968576;
        public static final int csf_filter_rules = 2130968577;
        public static final int device_admin = 2130968578;
        public static final int dp_entries = 2130968579;
        public static final int dp_entries_no_locate = 2130968580;
        public static final int framework = 2130968581;
        public static final int instrumentation = 2130968582;
        public static final int main_flow = 2130968583;
        public static final int main_menus = 2130968584;
        public static final int main_postboard = 2130968585;
        public static final int md_entries = 2130968586;
        public static final int preference_aa = 2130968587;
        public static final int preference_aa_popup = 2130968588;
        public static final int preference_backup = 2130968589;
        public static final int preference_general = 2130968590;
        public static final int preference_lock = 2130968591;
        public static final int preference_sa_popup = 2130968592;
        public static final int preference_ws_popup = 2130968593;
        public static final int sa_mms_pref_settings = 2130968594;
        public static final int settings_entries = 2130968595;
        public static final int splash_flow = 2130968596;
        public static final int tutorial_entries = 2130968597;
        public static final int vsm_menus = 2130968598;
        public static final int vsm_settings_autoscan_popup = 2130968599;
        public static final int vsm_settings_main = 2130968600;
        public static final int vsm_settings_oas = 2130968601;
        public static final int vsm_settings_ods = 2130968602;
        public static final int vsm_settings_schedule_scan = 2130968603;
        public static final int vsm_settings_update = 2130968604;
    }


    public static final class array {
        public static final int aa_settings_urldata_interval_entries = 2131558412;
        public static final int aa_settings_urldata_interval_values = 2131558413;
        public static final int csf_filter_rules_list = 2131558410;
        public static final int csf_filter_rules_values_list = 2131558411;
        public static final int mms_registration_reminders = 2131558409;
        public static final int vsm_array_scan_action = 2131558402;
        public static final int vsm_array_scan_pathes_summary = 2131558401;
        public static final int vsm_array_scan_pathes_title = 2131558400;
        public static final int vsm_array_schedule_interval = 2131558403;
        public static final int vsm_array_schedule_interval_values = 2131558404;
        public static final int vsm_array_week_days = 2131558405;
        public static final int vsm_array_week_days_values = 2131558406;
        public static final int ws_countryList = 2131558407;
        public static final int ws_purchase_currencies = 2131558408;

        public array() {
        }
    }

    public static final class color {
        public static final int bg_actionbar = 2131099669;
        public static final int bg_banner_info_begin = 2131099676;
        public static final int bg_banner_info_end = 2131099677;
        public static final int bg_banner_reminder_begin = 2131099674;
        public static final int bg_banner_reminder_end = 2131099675;
        public static final int bg_banner_risk_begin = 2131099670;
        public static final int bg_banner_risk_end = 2131099671;
        public static final int bg_banner_safe_begin = 2131099672;
        public static final int bg_banner_safe_end = 2131099673;
        public static final int bg_dialog = 2131099682;
        public static final int bg_dialog_btn_pane = 2131099683;
        public static final int bg_dialog_msg_pane = 2131099684;
        public static final int bg_dialog_title_pane = 2131099685;
        public static final int bg_entry_divider = 2131099678;
        public static final int bg_entry_frame = 2131099679;
        public static final int bg_menubar = 2131099666;
        public static final int bg_menubar_divider = 2131099668;
        public static final int bg_menubar_frame = 2131099667;
        public static final int bg_preference_category_begin = 2131099680;
        public static final int bg_preference_category_end = 2131099681;
        public static final int black = 2131099712;
        public static final int black_transparent = 2131099715;
        public static final int blue = 2131099739;
        public static final int blue2 = 2131099724;
        public static final int blue25 = 2131099725;
        public static final int btn_disabled_begin = 2131099698;
        public static final int btn_disabled_end = 2131099699;
        public static final int btn_disabled_stroke = 2131099700;
        public static final int btn_primary_normal_begin = 2131099688;
        public static final int btn_primary_normal_end = 2131099689;
        public static final int btn_primary_pressed_begin = 2131099690;
        public static final int btn_primary_pressed_end = 2131099691;
        public static final int btn_primary_stroke = 2131099692;
        public static final int btn_secondary_normal_begin = 2131099693;
        public static final int btn_secondary_normal_end = 2131099694;
        public static final int btn_secondary_pressed_begin = 2131099695;
        public static final int btn_secondary_pressed_end = 2131099696;
        public static final int btn_secondary_stroke = 2131099697;
        public static final int button_bar_gray = 2131099749;
        public static final int button_next_blue = 2131099750;
        public static final int caution_yellow = 2131099743;
        public static final int caution_yellow_text = 2131099744;
        public static final int csf_black_text = 2131099751;
        public static final int csf_lightblue_text = 2131099752;
        public static final int csf_white_text = 2131099753;
        public static final int dark_gray = 2131099737;
        public static final int emphatic_text_on_dark = 2131099754;
        public static final int emphatic_text_on_light = 2131099755;
        public static final int gray = 2131099713;
        public static final int grayformenu = 2131099714;
        public static final int green = 2131099738;
        public static final int grey05 = 2131099726;
        public static final int grey06 = 2131099727;
        public static final int light_blue = 2131099740;
        public static final int light_red = 2131099716;
        public static final int link_text_dark = 2131099665;
        public static final int normal_text_on_dark = 2131099756;
        public static final int normal_text_on_light = 2131099757;
        public static final int not_rated_gray = 2131099747;
        public static final int not_rated_gray_text = 2131099748;
        public static final int orange4 = 2131099721;
        public static final int orange5 = 2131099722;
        public static final int orange6 = 2131099723;
        public static final int red = 2131099711;
        public static final int renewal_green = 2131099718;
        public static final int renewal_red = 2131099717;
        public static final int risky_red = 2131099745;
        public static final int risky_red_text = 2131099746;
        public static final int safe_green = 2131099741;
        public static final int safe_green_text = 2131099742;
        public static final int tab_indicator_text = 2131099758;
        public static final int text_black = 2131099649;
        public static final int text_blue = 2131099655;
        public static final int text_dialog_msg = 2131099687;
        public static final int text_dialog_title = 2131099686;
        public static final int text_disabled_on_dark = 2131099664;
        public static final int text_disabled_on_light = 2131099661;
        public static final int text_emphatic = 2131099702;
        public static final int text_emphatic_on_dark = 2131099662;
        public static final int text_emphatic_on_light = 2131099659;
        public static final int text_gray = 2131099650;
        public static final int text_green = 2131099653;
        public static final int text_green_on_light = 2131099657;
        public static final int text_highlight = 2131099704;
        public static final int text_hint = 2131099705;
        public static final int text_light = 2131099703;
        public static final int text_link = 2131099706;
        public static final int text_normal = 2131099701;
        public static final int text_normal_on_dark = 2131099663;
        public static final int text_normal_on_light = 2131099660;
        public static final int text_orange = 2131099654;
        public static final int text_orange_on_light = 2131099658;
        public static final int text_red = 2131099652;
        public static final int text_red_on_light = 2131099656;
        public static final int text_reminder = 2131099709;
        public static final int text_risk = 2131099708;
        public static final int text_safe = 2131099707;
        public static final int text_silver = 2131099651;
        public static final int text_white = 2131099648;
        public static final int transparent = 2131099731;
        public static final int vsm_banner_text_sel = 2131099759;
        public static final int vsm_good_green = 2131099733;
        public static final int vsm_list_view_border_color = 2131099730;
        public static final int vsm_pup_list_selected = 2131099736;
        public static final int vsm_query_dialog_background = 2131099735;
        public static final int vsm_warn_red = 2131099732;
        public static final int vsm_warn_red_pressed = 2131099734;
        public static final int white = 2131099710;
        public static final int white1 = 2131099728;
        public static final int white2 = 2131099729;
        public static final int yellow1 = 2131099719;
        public static final int yellow2 = 2131099720;

        public color() {
        }
    }

    public static final class attr {
        public static final int actionFragment = 2130772041;
        public static final int actionFragmentContainer = 2130772043;
        public static final int actionFragmentStack = 2130772044;
        public static final int actionFragmentTag = 2130772042;
        public static final int actionIntent = 2130772040;
        public static final int actionName = 2130772039;
        public static final int actionbarButtonStyle = 2130771969;
        public static final int actionbarTitleStyle = 2130771968;
        public static final int bannerBackgroundDrawable = 2130772020;
        public static final int bannerCloseDrawable = 2130772023;
        public static final int bannerCloseable = 2130772062;
        public static final int bannerEmphaticTextColor = 2130772021;
        public static final int bannerMinimumHeight = 2130772024;
        public static final int bannerNormalTextColor = 2130772022;
        public static final int bottomMenubarBackgroundDrawable = 2130772009;
        public static final int disabledActionFragment = 2130772059;
        public static final int disabledActionIntent = 2130772058;
        public static final int disabledEntryIcon = 2130772057;
        public static final int emphaticTextColor = 2130771975;
        public static final int entryBackground = 2130772052;
        public static final int entryBackgroundDrawable = 2130771985;
        public static final int entryEmphaticTextColor = 2130771987;
        public static final int entryFeature = 2130772056;
        public static final int entryIcon = 2130772053;
        public static final int entryLayout = 2130772051;
        public static final int entryMinimumHeight = 2130771992;
        public static final int entryNextDrawable = 2130771986;
        public static final int entryNormalTextColor = 2130771988;
        public static final int entryRemindingTextColor = 2130771991;
        public static final int entryRiskTextColor = 2130771990;
        public static final int entrySafeTextColor = 2130771989;
        public static final int entrySummary = 2130772055;
        public static final int entryTitle = 2130772054;
        public static final int groupChildContainer = 2130772064;
        public static final int groupChildFragments = 2130772063;
        public static final int groupChildStack = 2130772065;
        public static final int help = 2130772032;
        public static final int horizontalMenubarDivider = 2130772013;
        public static final int horizontalMenubarMinimumHeight = 2130772012;
        public static final int largeTextAppearance = 2130771971;
        public static final int leftMenubarBackgroundDrawable = 2130772010;
        public static final int leftPadding = 2130772034;
        public static final int lineDividerColor = 2130771979;
        public static final int linkTextColor = 2130771977;
        public static final int mainPaneEmphaticEntryTextColor = 2130771982;
        public static final int mainPaneEntryBackgroundDrawable = 2130771981;
        public static final int mainPaneEntryNextDrawable = 2130771984;
        public static final int mainPaneFillBackgroundDrawable = 2130771980;
        public static final int mainPaneNormalEntryTextColor = 2130771983;
        public static final int mediumTextAppearance = 2130771970;
        public static final int menuGroup = 2130772047;
        public static final int menuIcon = 2130772049;
        public static final int menuItem = 2130772046;
        public static final int menuOrder = 2130772048;
        public static final int menuRes = 2130772045;
        public static final int menuTitle = 2130772050;
        public static final int menubarEmphaticTextColor = 2130772017;
        public static final int menubarItemBackgroundDrawable = 2130772016;
        public static final int menubarNextDrawable = 2130772019;
        public static final int menubarNormalTextColor = 2130772018;
        public static final int nextDrawable = 2130771978;
        public static final int normalTextColor = 2130771976;
        public static final int notificationBackgroundDrawable = 2130772003;
        public static final int notificationClearDrawable = 2130772007;
        public static final int notificationEmphaticTextColor = 2130772004;
        public static final int notificationNextDrawable = 2130772006;
        public static final int notificationNormalTextColor = 2130772005;
        public static final int pageBackgroundDrawable = 2130771994;
        public static final int pageBottomBackgroundDrawable = 2130771996;
        public static final int pageEmphaticTextColor = 2130771998;
        public static final int pageMargin = 2130771993;
        public static final int pageNormalTextColor = 2130771999;
        public static final int pageNotchBackgroundDrawable = 2130771997;
        public static final int pageRemindingTextColor = 2130772002;
        public static final int pageRiskTextColor = 2130772001;
        public static final int pageSafeTextColor = 2130772000;
        public static final int pageTopBackgroundDrawable = 2130771995;
        public static final int prefLayout = 2130772067;
        public static final int prefName = 2130772066;
        public static final int prefTitle = 2130772068;
        public static final int prefXml = 2130772069;
        public static final int preferenceEmphaticTextColor = 2130772026;
        public static final int preferenceEntryBackgroundDrawable = 2130772029;
        public static final int preferenceEntryNextDrawable = 2130772031;
        public static final int preferenceEntryTextColor = 2130772030;
        public static final int preferenceNextDrawable = 2130772028;
        public static final int preferenceNormalTextColor = 2130772027;
        public static final int preferenceScreenBackgroundDrawable = 2130772025;
        public static final int rightMenubarBackgroundDrawable = 2130772011;
        public static final int rightPadding = 2130772035;
        public static final int showStateInTitle = 2130772038;
        public static final int smallTextAppearance = 2130771973;
        public static final int spanSummary = 2130772036;
        public static final int spanTitle = 2130772037;
        public static final int statusIndicator = 2130772060;
        public static final int statusRating = 2130772061;
        public static final int summaryMaxLines = 2130772033;
        public static final int tinyTextAppearance = 2130771974;
        public static final int topMenubarBackgroundDrawable = 2130772008;
        public static final int verticalMenubarDivider = 2130772015;
        public static final int verticalMenubarMinimumWidth = 2130772014;
        public static final int xlargeTextAppearance = 2130771972;

        public attr() {
        }
    }

    public static final class bool {
        public static final int ga_anonymizeIp = 2131230722;
        public static final int ga_auto_activity_tracking = 2131230723;
        public static final int ga_debug = 2131230720;
        public static final int ga_dryRun = 2131230721;

        public bool() {
        }
    }

    public static final class dimen {
        public static final int aa_bottom_btn_panel_height = 2131165250;
        public static final int actionbar_button_padding_left = 2131165189;
        public static final int actionbar_button_padding_right = 2131165190;
        public static final int actionbar_button_width = 2131165188;
        public static final int actionbar_height = 2131165184;
        public static final int actionbar_title_padding_left = 2131165186;
        public static final int actionbar_title_padding_right = 2131165187;
        public static final int actionbar_title_text_size = 2131165185;
        public static final int applock_bottom_btn_panel_height = 2131165196;
        public static final int bar_minimum_dimension = 2131165192;
        public static final int csf_edit_seperator = 2131165248;
        public static final int csf_text_seperator = 2131165249;
        public static final int divider_dimension = 2131165195;
        public static final int entry_minimum_dimension = 2131165193;
        public static final int page_margin = 2131165191;
        public static final int status_entry_minimum_dimension = 2131165194;
        public static final int vsm_list_view_border_weight = 2131165202;
        public static final int vsm_screen_margin_bottom = 2131165198;
        public static final int vsm_screen_margin_left = 2131165199;
        public static final int vsm_screen_margin_right = 2131165200;
        public static final int vsm_screen_margin_top = 2131165197;
        public static final int vsm_screen_top_logo_padding_bottom = 2131165201;
        public static final int ws_activation_margin_bottom = 2131165214;
        public static final int ws_activation_margin_top = 2131165213;
        public static final int ws_activation_phone_popup_screen_size = 2131165228;
        public static final int ws_activation_screen_country_drop_list_verify_number_desc_text_size = 2131165208;
        public static final int ws_activation_screen_country_drop_list_verify_number_text_size = 2131165207;
        public static final int ws_activation_tablet_banner_height = 2131165224;
        public static final int ws_activation_tablet_border_size = 2131165225;
        public static final int ws_activation_tablet_button_interval = 2131165226;
        public static final int ws_activation_tablet_left_margin = 2131165219;
        public static final int ws_activation_tablet_main_intervel = 2131165221;
        public static final int ws_activation_tablet_main_text_size = 2131165217;
        public static final int ws_activation_tablet_margin_bottom = 2131165216;
        public static final int ws_activation_tablet_margin_top = 2131165215;
        public static final int ws_activation_tablet_right_margin = 2131165220;
        public static final int ws_activation_tablet_screen_size = 2131165227;
        public static final int ws_activation_tablet_sub1_intervel = 2131165222;
        public static final int ws_activation_tablet_sub2_intervel = 2131165223;
        public static final int ws_activation_tablet_sub_text_size = 2131165218;
        public static final int ws_feature_screen_main_text_size = 2131165209;
        public static final int ws_feature_screen_second_text_size = 2131165211;
        public static final int ws_feature_screen_sub_text_size = 2131165210;
        public static final int ws_feature_screen_third_text_size = 2131165212;
        public static final int ws_main_screen_renew_banner_main_text_size = 2131165205;
        public static final int ws_main_screen_renew_banner_sub_text_size = 2131165206;
        public static final int ws_main_screen_row_main_text_size = 2131165203;
        public static final int ws_main_screen_row_sub_text_size = 2131165204;
        public static final int ws_screen_margin_bottom = 2131165234;
        public static final int ws_screen_margin_left = 2131165235;
        public static final int ws_screen_margin_right = 2131165236;
        public static final int ws_screen_margin_top = 2131165233;
        public static final int ws_screen_tablet_banner_height = 2131165244;
        public static final int ws_screen_tablet_border_size = 2131165245;
        public static final int ws_screen_tablet_button_interval = 2131165246;
        public static final int ws_screen_tablet_main_intervel = 2131165241;
        public static final int ws_screen_tablet_main_text_size = 2131165239;
        public static final int ws_screen_tablet_margin_bottom = 2131165238;
        public static final int ws_screen_tablet_margin_top = 2131165237;
        public static final int ws_screen_tablet_screen_size = 2131165247;
        public static final int ws_screen_tablet_sub1_intervel = 2131165242;
        public static final int ws_screen_tablet_sub2_intervel = 2131165243;
        public static final int ws_screen_tablet_sub_text_size = 2131165240;
        public static final int ws_toturial_popup_border = 2131165231;
        public static final int ws_toturial_popup_indent = 2131165229;
        public static final int ws_toturial_popup_line_height = 2131165232;
        public static final int ws_toturial_popup_paragragh_interval = 2131165230;

        public dimen() {
        }
    }

    public R() {
    }
}
