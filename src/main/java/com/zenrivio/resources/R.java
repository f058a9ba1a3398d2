package com.zenrivio.resources;

public final class R {
    public static final class raw {
        public static final int aa_categorylist=0x7f050000;
        public static final int aa_permissionlist=0x7f050001;
        public static final int aa_settings_general_help=0x7f050002;
        public static final int alarm=0x7f050003;
        public static final int attributes_example=0x7f050004;
        public static final int attributes_mms=0x7f050005;
        public static final int build_config=0x7f050006;
        public static final int csf_default_settings=0x7f050007;
        public static final int csf_settings_help=0x7f050008;
        public static final int mdmconfig=0x7f050009;
        public static final int mdmconfigbak=0x7f05000a;
        public static final int mdmkeystore=0x7f05000b;
        public static final int sa_settings_general_help=0x7f05000c;
        public static final int uninstalllistener=0x7f05000d;
        public static final int vkblacklist=0x7f05000e;
        public static final int vsm_appcfg=0x7f05000f;
        public static final int vsm_auto_scan_settings_help=0x7f050010;
        public static final int vsm_customization=0x7f050011;
        public static final int vsm_ext_ro_cfg=0x7f050012;
        public static final int vsm_manual_scan_detail_help=0x7f050013;
        public static final int vsm_manual_scan_help=0x7f050014;
        public static final int vsm_mcscfg=0x7f050015;
        public static final int vsm_mcssdb=0x7f050016;
        public static final int vsm_mcsxlm=0x7f050017;
        public static final int vsm_oas_settings_help=0x7f050018;
        public static final int vsm_scan_action_help=0x7f050019;
        public static final int vsm_scheduled_scan_settings_help=0x7f05001a;
        public static final int vsm_scheduled_update_settings_help=0x7f05001b;
    }
    public static final class style {
        public static final int ActionBarButton=0x7f0c0008;
        public static final int ActionBarStyle=0x7f0c001a;
        public static final int ActionBarTitle=0x7f0c0007;
        public static final int ActionBarWindowTitle=0x7f0c0006;
        public static final int DarkListView=0x7f0c0009;
        public static final int LightListView=0x7f0c000a;
        public static final int MDialogTheme=0x7f0c0020;
        public static final int MMS_SA_MAIN_Link=0x7f0c003a;
        public static final int MMS_SA_Main_Status=0x7f0c0039;
        public static final int MTheme=0x7f0c001b;
        public static final int MTheme_ActionBar=0x7f0c001c;
        public static final int MTheme_ActionBar_Translucent=0x7f0c001d;
        public static final int MTheme_NoTitleBar=0x7f0c001e;
        public static final int MTheme_NoTitleBar_Translucent=0x7f0c001f;
        public static final int Preference=0x7f0c000b;
        public static final int Preference_Category=0x7f0c000c;
        public static final int Preference_CheckBoxPreference=0x7f0c000e;
        public static final int Preference_DialogPreference=0x7f0c000f;
        public static final int Preference_DialogPreference_EditTextPreference=0x7f0c0011;
        public static final int Preference_DialogPreference_YesNoPreference=0x7f0c0010;
        public static final int Preference_PreferenceScreen=0x7f0c000d;
        public static final int PrimaryButton=0x7f0c0012;
        public static final int PrimaryButton_Large=0x7f0c0014;
        public static final int PrimaryButton_Small=0x7f0c0016;
        public static final int PrimaryButton_Tiny=0x7f0c0018;
        public static final int SALiveBaseTutorialText=0x7f0c002a;
        public static final int SALiveLargeLayoutDescriptionText=0x7f0c0033;
        public static final int SALiveLargeLayoutHeaderText=0x7f0c0032;
        public static final int SALiveLargeLayoutTableText=0x7f0c0034;
        public static final int SALiveLargeText=0x7f0c0025;
        public static final int SALiveLargeTextCentred=0x7f0c0029;
        public static final int SALiveLargeTextRed=0x7f0c0026;
        public static final int SALiveMediumLayoutDescriptionText=0x7f0c002f;
        public static final int SALiveMediumLayoutDescriptionTextBold=0x7f0c0030;
        public static final int SALiveMediumLayoutHeaderText=0x7f0c002e;
        public static final int SALiveMediumLayoutTableText=0x7f0c0031;
        public static final int SALiveMediumPlusText=0x7f0c0024;
        public static final int SALiveMediumText=0x7f0c0023;
        public static final int SALiveMediumTextCentred=0x7f0c0028;
        public static final int SALiveNormalText=0x7f0c0022;
        public static final int SALiveNormalTextCentred=0x7f0c0027;
        public static final int SALiveSmallLayoutDescriptionText=0x7f0c002c;
        public static final int SALiveSmallLayoutHeaderText=0x7f0c002b;
        public static final int SALiveSmallLayoutTableText=0x7f0c002d;
        public static final int SALiveXLargeLayoutDescriptionText=0x7f0c0036;
        public static final int SALiveXLargeLayoutHeaderText=0x7f0c0035;
        public static final int SALiveXLargeLayoutTableText=0x7f0c0037;
        public static final int SecondaryButton=0x7f0c0013;
        public static final int SecondaryButton_Large=0x7f0c0015;
        public static final int SecondaryButton_Small=0x7f0c0017;
        public static final int SecondaryButton_Tiny=0x7f0c0019;
        public static final int TextAppearance=0x7f0c0000;
        public static final int TextAppearance_Large=0x7f0c0001;
        public static final int TextAppearance_Medium=0x7f0c0003;
        public static final int TextAppearance_Small=0x7f0c0004;
        public static final int TextAppearance_Tiny=0x7f0c0005;
        public static final int TextAppearance_XLarge=0x7f0c0002;
        public static final int Theme_CustomDialog=0x7f0c0038;
        public static final int Theme_Transparent=0x7f0c0021;
    }
    public static final class styleable {
        public static final int ActionFragment_actionFragment=2;
        public static final int ActionFragment_actionFragmentContainer=4;
        public static final int ActionFragment_actionFragmentStack=5;
        public static final int ActionFragment_actionFragmentTag=3;
        public static final int ActionFragment_actionIntent=1;
        public static final int ActionFragment_actionName=0;
        public static final int BanerFragment_bannerCloseable=0;
        public static final int EntryFragment_entryBackground=1;
        public static final int EntryFragment_entryIcon=2;
        public static final int EntryFragment_entryLayout=0;
        public static final int EntryFragment_entrySummary=4;
        public static final int EntryFragment_entryTitle=3;
        public static final int FeatureFragment_disabledActionFragment=3;
        public static final int FeatureFragment_disabledActionIntent=2;
        public static final int FeatureFragment_disabledEntryIcon=1;
        public static final int FeatureFragment_entryFeature=0;
        public static final int GroupFragment_groupChildContainer=1;
        public static final int GroupFragment_groupChildFragments=0;
        public static final int GroupFragment_groupChildStack=2;
        public static final int HelpPreferenceCategory_help=0;
        public static final int MTheme_actionbarButtonStyle=1;
        public static final int MTheme_actionbarTitleStyle=0;
        public static final int MTheme_bannerBackgroundDrawable=52;
        public static final int MTheme_bannerCloseDrawable=55;
        public static final int MTheme_bannerEmphaticTextColor=53;
        public static final int MTheme_bannerMinimumHeight=56;
        public static final int MTheme_bannerNormalTextColor=54;
        public static final int MTheme_bottomMenubarBackgroundDrawable=41;
        public static final int MTheme_emphaticTextColor=7;
        public static final int MTheme_entryBackgroundDrawable=17;
        public static final int MTheme_entryEmphaticTextColor=19;
        public static final int MTheme_entryMinimumHeight=24;
        public static final int MTheme_entryNextDrawable=18;
        public static final int MTheme_entryNormalTextColor=20;
        public static final int MTheme_entryRemindingTextColor=23;
        public static final int MTheme_entryRiskTextColor=22;
        public static final int MTheme_entrySafeTextColor=21;
        public static final int MTheme_horizontalMenubarDivider=45;
        public static final int MTheme_horizontalMenubarMinimumHeight=44;
        public static final int MTheme_largeTextAppearance=3;
        public static final int MTheme_leftMenubarBackgroundDrawable=42;
        public static final int MTheme_lineDividerColor=11;
        public static final int MTheme_linkTextColor=9;
        public static final int MTheme_mainPaneEmphaticEntryTextColor=14;
        public static final int MTheme_mainPaneEntryBackgroundDrawable=13;
        public static final int MTheme_mainPaneEntryNextDrawable=16;
        public static final int MTheme_mainPaneFillBackgroundDrawable=12;
        public static final int MTheme_mainPaneNormalEntryTextColor=15;
        public static final int MTheme_mediumTextAppearance=2;
        public static final int MTheme_menubarEmphaticTextColor=49;
        public static final int MTheme_menubarItemBackgroundDrawable=48;
        public static final int MTheme_menubarNextDrawable=51;
        public static final int MTheme_menubarNormalTextColor=50;
        public static final int MTheme_nextDrawable=10;
        public static final int MTheme_normalTextColor=8;
        public static final int MTheme_notificationBackgroundDrawable=35;
        public static final int MTheme_notificationClearDrawable=39;
        public static final int MTheme_notificationEmphaticTextColor=36;
        public static final int MTheme_notificationNextDrawable=38;
        public static final int MTheme_notificationNormalTextColor=37;
        public static final int MTheme_pageBackgroundDrawable=26;
        public static final int MTheme_pageBottomBackgroundDrawable=28;
        public static final int MTheme_pageEmphaticTextColor=30;
        public static final int MTheme_pageMargin=25;
        public static final int MTheme_pageNormalTextColor=31;
        public static final int MTheme_pageNotchBackgroundDrawable=29;
        public static final int MTheme_pageRemindingTextColor=34;
        public static final int MTheme_pageRiskTextColor=33;
        public static final int MTheme_pageSafeTextColor=32;
        public static final int MTheme_pageTopBackgroundDrawable=27;
        public static final int MTheme_preferenceEmphaticTextColor=58;
        public static final int MTheme_preferenceEntryBackgroundDrawable=61;
        public static final int MTheme_preferenceEntryNextDrawable=63;
        public static final int MTheme_preferenceEntryTextColor=62;
        public static final int MTheme_preferenceNextDrawable=60;
        public static final int MTheme_preferenceNormalTextColor=59;
        public static final int MTheme_preferenceScreenBackgroundDrawable=57;
        public static final int MTheme_rightMenubarBackgroundDrawable=43;
        public static final int MTheme_smallTextAppearance=5;
        public static final int MTheme_tinyTextAppearance=6;
        public static final int MTheme_topMenubarBackgroundDrawable=40;
        public static final int MTheme_verticalMenubarDivider=47;
        public static final int MTheme_verticalMenubarMinimumWidth=46;
        public static final int MTheme_xlargeTextAppearance=4;
        public static final int MenuFragment_menuGroup=2;
        public static final int MenuFragment_menuIcon=4;
        public static final int MenuFragment_menuItem=1;
        public static final int MenuFragment_menuOrder=3;
        public static final int MenuFragment_menuRes=0;
        public static final int MenuFragment_menuTitle=5;
        public static final int PreferenceFragment_prefLayout=1;
        public static final int PreferenceFragment_prefName=0;
        public static final int PreferenceFragment_prefTitle=2;
        public static final int PreferenceFragment_prefXml=3;
        public static final int PreferencePlus_leftPadding=1;
        public static final int PreferencePlus_rightPadding=2;
        public static final int PreferencePlus_showStateInTitle=5;
        public static final int PreferencePlus_spanSummary=3;
        public static final int PreferencePlus_spanTitle=4;
        public static final int PreferencePlus_summaryMaxLines=0;
        public static final int SlidingDrawer_android_allowSingleTap=3;
        public static final int SlidingDrawer_android_animateOnClick=6;
        public static final int SlidingDrawer_android_bottomOffset=1;
        public static final int SlidingDrawer_android_content=5;
        public static final int SlidingDrawer_android_handle=4;
        public static final int SlidingDrawer_android_orientation=0;
        public static final int SlidingDrawer_android_topOffset=2;
        public static final int StatusFeatureFragment_statusIndicator=0;
        public static final int StatusFeatureFragment_statusRating=1;
        public static final int[] ActionFragment={
            0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
            0x7f01004b, 0x7f01004c
        };
        public static final int[] BanerFragment={
            0x7f01005e
        };
        public static final int[] EntryFragment={
            0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
            0x7f010057
        };
        public static final int[] FeatureFragment={
            0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b
        };
        public static final int[] GroupFragment={
            0x7f01005f, 0x7f010060, 0x7f010061
        };
        public static final int[] HelpPreferenceCategory={
            0x7f010040
        };
        public static final int[] MTheme={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
            0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
            0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
            0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
            0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
            0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
            0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
            0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f
        };
        public static final int[] MenuFragment={
            0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050,
            0x7f010051, 0x7f010052
        };
        public static final int[] PreferenceFragment={
            0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065
        };
        public static final int[] PreferencePlus={
            0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044,
            0x7f010045, 0x7f010046
        };
        public static final int[] SlidingDrawer={
            0x010100c4, 0x01010257, 0x01010258, 0x01010259,
            0x0101025a, 0x0101025b, 0x0101025c
        };
        public static final int[] StatusFeatureFragment={
            0x7f01005c, 0x7f01005d
        };
    }
    public static final class xml {
        public static final int csf_entries=0x7f040000;
        public static final int csf_filter_rules=0x7f040001;
        public static final int device_admin=0x7f040002;
        public static final int dp_entries=0x7f040003;
        public static final int dp_entries_no_locate=0x7f040004;
        public static final int framework=0x7f040005;
        public static final int instrumentation=0x7f040006;
        public static final int main_flow=0x7f040007;
        public static final int main_menus=0x7f040008;
        public static final int main_postboard=0x7f040009;
        public static final int md_entries=0x7f04000a;
        public static final int preference_aa=0x7f04000b;
        public static final int preference_aa_popup=0x7f04000c;
        public static final int preference_backup=0x7f04000d;
        public static final int preference_general=0x7f04000e;
        public static final int preference_lock=0x7f04000f;
        public static final int preference_sa_popup=0x7f040010;
        public static final int preference_ws_popup=0x7f040011;
        public static final int sa_mms_pref_settings=0x7f040012;
        public static final int settings_entries=0x7f040013;
        public static final int splash_flow=0x7f040014;
        public static final int tutorial_entries=0x7f040015;
        public static final int vsm_menus=0x7f040016;
        public static final int vsm_settings_autoscan_popup=0x7f040017;
        public static final int vsm_settings_main=0x7f040018;
        public static final int vsm_settings_oas=0x7f040019;
        public static final int vsm_settings_ods=0x7f04001a;
        public static final int vsm_settings_schedule_scan=0x7f04001b;
        public static final int vsm_settings_update=0x7f04001c;
    }

    /**
     * Menu resource IDs for MenuInflater.inflate, type 0x0F, entries 0 to 5.
     */
    public final static class menu {
        public static final int about = 2131689472;
        public static final int actionbar = 2131689473;
        public static final int help = 2131689474;
        public static final int notifications = 2131689475;
        public static final int settings = 2131689476;
        public static final int tutorial = 2131689477;

        public menu() {
        }
    }

    /**
     * Holds one public static final int per string resource. Each value is the numeric id under which
     * that text is stored in the app's compiled resource table; no text lives in this class. Every
     * initializer is a constant expression, so javac copies the literal into each class that reads the
     * field instead of loading it at run time. Editing a number here leaves already-compiled callers
     * on the old value until they are rebuilt. A value that no longer matches the resource table makes
     * Resources.getString throw Resources.NotFoundException or return another entry's text. The same
     * constant property is what lets these fields appear as case labels in a switch.
     */
    public final static class string
    {
    	/**
    	 * All values share the upper half 0x7F09 under the Android 0xPPTTEEEE id layout: package byte
    	 * 0x7F, type byte 0x09. Only the low 16 bits differ. The smallest is ga_api_key, 2131296256 =
    	 * 0x7F090000 (entry 0), and the largest is initial_scan, 2131297672 = 0x7F090588 (entry 1416).
    	 * The class declares 1417 fields, exactly the number of values in that span, so any repeated
    	 * value would have to be matched by an unused one elsewhere in the range. Fields are listed by
    	 * name, not by value, so neighbouring lines are usually not neighbouring ids. The 104 aa_
    	 * fields run from 2131297567 (aa_settings_screen) to 2131297670 (aa_privacygroupdesc_device),
    	 * a span 104 wide, with feature_aa and initial_scan directly above it.
    	 */
    	public static final int aa_appdetails = 2131297576;
    	public static final int aa_appdetails_refresh = 2131297577;
    	/**
    	 * By id the four application types run review 2131297598, trusted 2131297599, mcafee
    	 * 2131297600, system 2131297601. That is not the order of these lines. Code that maps a type
    	 * index to an id by adding an offset to the review id depends on exactly this sequence.
    	 */
    	public static final int aa_application_type_mcafee = 2131297600;
    	public static final int aa_application_type_review = 2131297598;
    	public static final int aa_application_type_system = 2131297601;
    	public static final int aa_application_type_trusted = 2131297599;
    	public static final int aa_btn_deselect_all = 2131297620;
    	public static final int aa_btn_keep = 2131297622;
    	public static final int aa_btn_remove = 2131297621;
    	public static final int aa_btn_select_all = 2131297619;
    	public static final int aa_entry_lock_app = 2131297614;
    	public static final int aa_entry_trusted_app = 2131297613;
    	public static final int aa_entry_untrusted_app = 2131297612;
    	/**
    	 * The four url entries are ordered red 2131297583, yellow 2131297584, gray 2131297585, green
    	 * 2131297586. Green is therefore the highest id, not the lowest as the alphabetical listing
    	 * suggests.
    	 */
    	public static final int aa_howitworks_url_gray = 2131297585;
    	public static final int aa_howitworks_url_green = 2131297586;
    	public static final int aa_howitworks_url_red = 2131297583;
    	public static final int aa_howitworks_url_yellow = 2131297584;
    	/**
    	 * Reputation ids run unknown 2131297591, good 2131297592, bad 2131297593, then url_unrated
    	 * 2131297594. The two privacy pairs just before them run none then can: access 2131297587 and
    	 * 2131297588, transmit 2131297589 and 2131297590.
    	 */
    	public static final int aa_internet_reputation_bad = 2131297593;
    	public static final int aa_internet_reputation_good = 2131297592;
    	public static final int aa_internet_reputation_unknown = 2131297591;
    	public static final int aa_internet_reputation_url_unrated = 2131297594;
    	public static final int aa_loading = 2131297602;
    	public static final int aa_menu_scan = 2131297575;
    	public static final int aa_module_autoscan_status = 2131297611;
    	public static final int aa_module_desc = 2131297610;
    	public static final int aa_module_message_never = 2131297574;
    	public static final int aa_module_message_none = 2131297573;
    	public static final int aa_module_title = 2131297572;
    	public static final int aa_no_permission_desc = 2131297597;
    	public static final int aa_notification_summary = 2131297646;
    	public static final int aa_notification_title = 2131297645;
    	public static final int aa_permission_desc = 2131297595;
    	public static final int aa_permissions_desc = 2131297596;
    	public static final int aa_popup_disabled = 2131297633;
    	public static final int aa_popup_settings_msg = 2131297631;
    	public static final int aa_popup_settings_pref_title = 2131297632;
    	public static final int aa_popup_settings_title = 2131297630;
    	public static final int aa_pref_settings = 2131297629;
    	/**
    	 * In each access or transmit pair the "none" entry is one below the "can" entry, for example
    	 * 2131297587 and 2131297588.
    	 */
    	public static final int aa_privacy_access_can = 2131297588;
    	public static final int aa_privacy_access_none = 2131297587;
    	public static final int aa_privacy_transmit_can = 2131297590;
    	public static final int aa_privacy_transmit_none = 2131297589;
    	/**
    	 * Each privacy group owns three consecutive ids in the order lab, shortdesc, desc. For
    	 * example, location is 2131297653, 2131297654, 2131297655 and device is 2131297668,
    	 * 2131297669, 2131297670. Group order by id is location, communication, contacts, accounts,
    	 * calendar, device. This differs from the alphabetical order of these lines, so a group's
    	 * position in this file is not its position in the id sequence.
    	 */
    	public static final int aa_privacygroupdesc_accounts = 2131297664;
    	public static final int aa_privacygroupdesc_calendar = 2131297667;
    	public static final int aa_privacygroupdesc_communication = 2131297658;
    	public static final int aa_privacygroupdesc_contacts = 2131297661;
    	public static final int aa_privacygroupdesc_device = 2131297670;
    	public static final int aa_privacygroupdesc_location = 2131297655;
    	public static final int aa_privacygrouplab_accounts = 2131297662;
    	public static final int aa_privacygrouplab_calendar = 2131297665;
    	public static final int aa_privacygrouplab_communication = 2131297656;
    	public static final int aa_privacygrouplab_contacts = 2131297659;
    	public static final int aa_privacygrouplab_device = 2131297668;
    	public static final int aa_privacygrouplab_location = 2131297653;
    	public static final int aa_privacygroupshortdesc_accounts = 2131297663;
    	public static final int aa_privacygroupshortdesc_calendar = 2131297666;
    	public static final int aa_privacygroupshortdesc_communication = 2131297657;
    	public static final int aa_privacygroupshortdesc_contacts = 2131297660;
    	public static final int aa_privacygroupshortdesc_device = 2131297669;
    	public static final int aa_privacygroupshortdesc_location = 2131297654;
    	public static final int aa_scan_app_cancel = 2131297651;
    	public static final int aa_scan_app_count = 2131297647;
    	public static final int aa_scan_app_hide = 2131297650;
    	public static final int aa_scan_app_sub_title = 2131297649;
    	public static final int aa_scan_app_title = 2131297648;
    	public static final int aa_scan_reminder_in_main = 2131297652;
    	public static final int aa_settings_general_title = 2131297603;
    	/**
    	 * The aa_settings_id_ fields and aa_settings_screen (2131297567 to 2131297571) are ordinary
    	 * string ids like the rest. Whatever text they hold is reachable only by resolving the id, and
    	 * the int itself carries none of it.
    	 */
    	public static final int aa_settings_id_category_general = 2131297568;
    	public static final int aa_settings_id_category_urldata = 2131297570;
    	public static final int aa_settings_id_realtimescan = 2131297569;
    	public static final int aa_settings_id_urldata_interval = 2131297571;
    	public static final int aa_settings_realtimescan = 2131297604;
    	public static final int aa_settings_realtimescan_summary = 2131297605;
    	public static final int aa_settings_screen = 2131297567;
    	public static final int aa_settings_urldata_interval = 2131297607;
    	public static final int aa_settings_urldata_interval_dialog_title = 2131297609;
    	public static final int aa_settings_urldata_interval_summary = 2131297608;
    	public static final int aa_settings_urldata_title = 2131297606;
    	/**
    	 * Tab ids run other 2131297623, system 2131297624, user 2131297625, mcafee 2131297626, partner
    	 * 2131297627. Deriving a tab's label id from a tab position by offset works only while this
    	 * order holds.
    	 */
    	public static final int aa_tab_mcafee_app = 2131297626;
    	public static final int aa_tab_other_app = 2131297623;
    	public static final int aa_tab_partner_app = 2131297627;
    	public static final int aa_tab_system_app = 2131297624;
    	public static final int aa_tab_user_app = 2131297625;
    	public static final int aa_trusted_list_review_title = 2131297616;
    	public static final int aa_trusted_list_summary = 2131297617;
    	public static final int aa_tutorial_access_personal_example_app_name = 2131297638;
    	public static final int aa_tutorial_access_personal_example_desc = 2131297639;
    	public static final int aa_tutorial_access_personal_expand_link = 2131297640;
    	public static final int aa_tutorial_access_personal_summary = 2131297637;
    	public static final int aa_tutorial_access_personal_title = 2131297636;
    	public static final int aa_tutorial_scanlater = 2131297644;
    	public static final int aa_tutorial_scannow = 2131297643;
    	public static final int aa_tutorial_site_risk_summary = 2131297642;
    	public static final int aa_tutorial_site_risk_title = 2131297641;
    	public static final int aa_tutorial_summary = 2131297635;
    	public static final int aa_tutorial_title = 2131297634;
    	public static final int aa_untrusted_list_review_title = 2131297618;
    	public static final int aa_untrusted_list_summary = 2131297615;
    	public static final int aa_urldata_desc = 2131297579;
    	public static final int aa_urldata_noinfo = 2131297580;
    	public static final int aa_urldata_noupdate = 2131297582;
    	public static final int aa_urldata_nourl = 2131297581;
    	public static final int aa_urldata_title = 2131297578;
    	public static final int aa_user_app_list_empty = 2131297628;
    	/**
    	 * Most about_ ids sit in 2131297457..2131297476. about_title 2131296298, about_msg 2131296299,
    	 * about_feedback_url 2131296300 and about_header_title_register 2131297426 lie outside that
    	 * run. The about_ prefix therefore does not mark one contiguous block.
    	 */
    	public static final int about_app_description = 2131297459;
    	public static final int about_app_header = 2131297458;
    	public static final int about_copyright = 2131297476;
    	public static final int about_feedback_url = 2131296300;
    	/**
    	 * Each colour has a label then a description at the next id: green 2131297463/2131297464,
    	 * yellow 2131297465/2131297466, red 2131297467/2131297468, grey 2131297469/2131297470. Label +
    	 * 1 gives the description for all four.
    	 */
    	public static final int about_green_description = 2131297464;
    	public static final int about_green_label = 2131297463;
    	public static final int about_grey_description = 2131297470;
    	public static final int about_grey_label = 2131297469;
    	public static final int about_hackersafe_description = 2131297462;
    	public static final int about_hackersafe_label = 2131297461;
    	public static final int about_header_title = 2131297457;
    	public static final int about_header_title_register = 2131297426;
    	public static final int about_msg = 2131296299;
    	public static final int about_red_description = 2131297468;
    	public static final int about_red_label = 2131297467;
    	public static final int about_secure_search = 2131297471;
    	public static final int about_secure_search_description = 2131297473;
    	public static final int about_secure_search_label = 2131297472;
    	public static final int about_site_annotations = 2131297460;
    	public static final int about_site_rating_description = 2131297475;
    	public static final int about_site_rating_label = 2131297474;
    	public static final int about_title = 2131296298;
    	public static final int about_yellow_description = 2131297466;
    	public static final int about_yellow_label = 2131297465;
    	/**
    	 * These two ids (2131296319, 2131296320) are separate entries from
    	 * ws_activation_ws_account_pin_create and ws_activation_ws_account_pin_sub (2131296750,
    	 * 2131296751). Switching a caller between the two pairs changes which text appears, even
    	 * though the names look alike.
    	 */
    	public static final int account_pin_create = 2131296319;
    	public static final int account_pin_sub = 2131296320;
    	public static final int activation_enter_phone_default_country_code = 2131297000;
    	/**
    	 * The al_ ids are scattered: al_title 2131296308, al_enter_pin 2131296360, al_btn_cancel
    	 * 2131296361, al_btn_unlock 2131296362, al_btn_enter 2131296366. The applock_ entries fill the
    	 * gaps between them.
    	 */
    	public static final int al_btn_cancel = 2131296361;
    	public static final int al_btn_enter = 2131296366;
    	public static final int al_btn_unlock = 2131296362;
    	public static final int al_enter_pin = 2131296360;
    	public static final int al_title = 2131296308;
    	public static final int app_name = 2131296257;
    	public static final int app_short_name = 2131296258;
    	/**
    	 * The applock_ button, tab, list and loading entries run contiguously from select_all
    	 * 2131296367 to loading 2131296375, in a different order from these lines. applock_name
    	 * 2131296307, applock_title 2131296364 and applock_module_desc 2131296365 lie before that run.
    	 */
    	public static final int applock_btn_clear_all = 2131296368;
    	public static final int applock_btn_lock_selected = 2131296369;
    	public static final int applock_btn_select_all = 2131296367;
    	public static final int applock_btn_unlock_selected = 2131296370;
    	public static final int applock_loading = 2131296375;
    	public static final int applock_locked_app_list_empty = 2131296373;
    	public static final int applock_module_desc = 2131296365;
    	public static final int applock_name = 2131296307;
    	public static final int applock_tab_all = 2131296372;
    	public static final int applock_tab_locked = 2131296371;
    	public static final int applock_title = 2131296364;
    	/**
    	 * Toast ids pair a 1app entry with the napp entry at the next id for the same action: locked
    	 * 2131296376/2131296377, unlocked 2131296378/2131296379.
    	 */
    	public static final int applock_toast_1app_locked = 2131296376;
    	public static final int applock_toast_1app_unlocked = 2131296378;
    	public static final int applock_toast_napp_locked = 2131296377;
    	public static final int applock_toast_napp_unlocked = 2131296379;
    	public static final int applock_unlocked_app_list_empty = 2131296374;
    	public static final int auto_security_reminder_dialog_btn_later = 2131296303;
    	public static final int auto_security_reminder_dialog_btn_no = 2131296304;
    	public static final int auto_security_reminder_dialog_msg = 2131296302;
    	public static final int back = 2131296323;
    	public static final int balloon_notification_text = 2131296301;
    	public static final int banner_error_message = 2131296316;
    	/**
    	 * Several fields carry near-identical names but are distinct entries: btn_cancel 2131296315,
    	 * ws_cancel 2131296329, al_btn_cancel 2131296361, vsm_str_menu_item_cancel 2131296388,
    	 * csf_btn_cancel 2131297527, aa_scan_app_cancel 2131297651. Replacing one with another
    	 * switches which resource is read.
    	 */
    	public static final int btn_cancel = 2131296315;
    	public static final int btn_close = 2131296260;
    	public static final int btn_done = 2131296262;
    	public static final int btn_let_on = 2131296263;
    	/**
    	 * The same holds for the ok entries: btn_ok 2131296261, ok 2131296327, vsm_str_menu_item_ok
    	 * 2131296429, csf_btn_ok 2131297526, ws_ok 2131296651.
    	 */
    	public static final int btn_ok = 2131296261;
    	public static final int btn_submit = 2131296314;
    	public static final int btn_turn_off = 2131296264;
    	public static final int buy_button = 2131297452;
    	public static final int close = 2131296328;
    	public static final int config_about = 2131297421;
    	public static final int config_about_group_title = 2131297420;
    	public static final int config_about_summary = 2131297422;
    	public static final int config_help_group_title = 2131297415;
    	public static final int config_help_support = 2131297416;
    	public static final int config_help_support_summary = 2131297417;
    	public static final int config_help_tutorial = 2131297418;
    	public static final int config_help_tutorial_summary = 2131297419;
    	public static final int config_title = 2131297414;
    	/**
    	 * The 68 csf_ fields span 2131297499 (csf_app_name) to 2131297566 (csf_bwlist_note_missed), a
    	 * range 68 wide. feature_csf 2131297498 sits directly below it.
    	 */
    	public static final int csf_app_name = 2131297499;
    	public static final int csf_apply_to_phone_calls = 2131297545;
    	public static final int csf_apply_to_sms = 2131297546;
    	public static final int csf_black_list = 2131297504;
    	public static final int csf_black_list_is_empty = 2131297529;
    	public static final int csf_btn_add_number = 2131297539;
    	public static final int csf_btn_cancel = 2131297527;
    	public static final int csf_btn_ok = 2131297526;
    	public static final int csf_bwlist_note_missed = 2131297566;
    	public static final int csf_conflictwithnolist = 2131297565;
    	public static final int csf_conflictwithyeslist = 2131297564;
    	public static final int csf_deny_anonymous = 2131297524;
    	public static final int csf_des_blacklist = 2131297508;
    	public static final int csf_des_deny_anonymous = 2131297523;
    	public static final int csf_des_keywords = 2131297509;
    	public static final int csf_des_log = 2131297510;
    	public static final int csf_des_whitelist = 2131297507;
    	public static final int csf_disable_white_black_wipe_in_progress = 2131297547;
    	public static final int csf_done = 2131297561;
    	public static final int csf_filter_rules = 2131297511;
    	public static final int csf_filter_rules_title = 2131297512;
    	public static final int csf_keyword_input_hint = 2131297525;
    	public static final int csf_keyword_list = 2131297505;
    	public static final int csf_keyword_list_is_empty = 2131297530;
    	public static final int csf_log = 2131297506;
    	public static final int csf_log_annoymous_call = 2131297555;
    	public static final int csf_log_list_is_empty = 2131297531;
    	public static final int csf_menu_add_new_number = 2131297538;
    	public static final int csf_menu_add_to_black_list = 2131297549;
    	public static final int csf_menu_add_to_white_list = 2131297548;
    	public static final int csf_menu_call = 2131297550;
    	public static final int csf_menu_clear = 2131297554;
    	public static final int csf_menu_delete_item = 2131297541;
    	public static final int csf_menu_delete_items = 2131297542;
    	public static final int csf_menu_edit_item = 2131297540;
    	public static final int csf_menu_import_from_call_log = 2131297536;
    	public static final int csf_menu_import_from_contacts = 2131297535;
    	public static final int csf_menu_import_from_sms_inbox = 2131297537;
    	public static final int csf_menu_remove_from_log = 2131297552;
    	public static final int csf_menu_restore_message = 2131297553;
    	public static final int csf_menu_select_all = 2131297543;
    	public static final int csf_menu_send_text_message = 2131297551;
    	public static final int csf_module_desc = 2131297501;
    	public static final int csf_module_name = 2131297500;
    	public static final int csf_no = 2131297563;
    	public static final int csf_note = 2131297533;
    	public static final int csf_phone_number = 2131297532;
    	public static final int csf_rules_allow_all_calls = 2131297513;
    	public static final int csf_rules_allow_whitelist = 2131297516;
    	public static final int csf_rules_allow_whitelist_contacts = 2131297517;
    	public static final int csf_rules_block_all_calls = 2131297515;
    	public static final int csf_rules_custom = 2131297514;
    	public static final int csf_rules_deny_blacklist = 2131297518;
    	public static final int csf_rules_options_incoming_calls = 2131297519;
    	public static final int csf_rules_options_outgoing_calls = 2131297521;
    	public static final int csf_rules_options_roaming_calls = 2131297520;
    	public static final int csf_rules_options_sms_mms = 2131297522;
    	public static final int csf_sms_no_subject = 2131297502;
    	public static final int csf_toast_incoming_call_blocked = 2131297556;
    	public static final int csf_toast_mms_blocked = 2131297559;
    	public static final int csf_toast_outgoing_call_blocked = 2131297557;
    	public static final int csf_toast_sms_blocked = 2131297558;
    	public static final int csf_toast_unknown_number = 2131297560;
    	public static final int csf_white_list = 2131297503;
    	public static final int csf_white_list_is_empty = 2131297528;
    	public static final int csf_whitelist_include_contacts = 2131297534;
    	public static final int csf_wildcard_description = 2131297544;
    	/**
    	 * csf_yes 2131297562 and csf_no 2131297563 are adjacent, yes first. vsm_str_yes/vsm_str_no
    	 * (2131296526/2131296527) and vsm_str_keep_confirm_yes/no (2131296528/2131296529) follow the
    	 * same yes-then-no order. ws_yes 2131296344 and ws_no 2131296345 do too.
    	 */
    	public static final int csf_yes = 2131297562;
    	public static final int device_eula_agree_button = 2131297400;
    	public static final int device_eula_decline_button = 2131297399;
    	public static final int device_eula_title = 2131297401;
    	/**
    	 * digits 2131296325 and ws_digits 2131296363 are two separate entries.
    	 */
    	public static final int digits = 2131296325;
    	public static final int empty = 2131296259;
    	public static final int enter_pin = 2131296309;
    	public static final int enter_pin_1 = 2131296321;
    	public static final int enter_pin_2 = 2131296322;
    	public static final int err_pin_wrong = 2131296317;
    	public static final int eula_url = 2131296653;
    	/**
    	 * feature_aa 2131297671 lies directly above the last aa_ id, and feature_csf 2131297498
    	 * directly below the first csf_ id. feature_sa 2131297398 is not adjacent to the sa_ fields,
    	 * which start at 2131297477.
    	 */
    	public static final int feature_aa = 2131297671;
    	public static final int feature_csf = 2131297498;
    	public static final int feature_sa = 2131297398;
    	public static final int forgot_pin = 2131296311;
    	public static final int full_eula_close_button = 2131297403;
    	public static final int full_eula_title = 2131297402;
    	/**
    	 * The ga_ category ids run settings 2131297392, main_menu_banner 2131297393, vsm 2131297394.
    	 * The action ids follow immediately as button_click 2131297395, main_menu_item_click
    	 * 2131297396, sub_menu_item_click 2131297397.
    	 */
    	public static final int ga_action_button_click = 2131297395;
    	public static final int ga_action_main_menu_item_click = 2131297396;
    	public static final int ga_action_sub_menu_item_click = 2131297397;
    	/**
    	 * This is the lowest id in the class, entry 0 of the 0x7F09 block. app_name 2131296257 and
    	 * app_short_name 2131296258 follow it.
    	 */
    	public static final int ga_api_key = 2131296256;
    	public static final int ga_category_main_menu_banner = 2131297393;
    	public static final int ga_category_settings = 2131297392;
    	public static final int ga_category_vsm = 2131297394;
    	public static final int hello = 2131296993;
    	public static final int help_error_no_config = 2131296292;
    	public static final int help_error_text = 2131296291;
    	public static final int help_error_title = 2131296289;
    	public static final int help_no_connection = 2131296293;
    	public static final int help_no_connection_msg_tutorial_link = 2131296296;
    	public static final int help_no_connection_msg_with_tutorial = 2131296294;
    	public static final int help_no_connection_msg_without_tutorial = 2131296295;
    	public static final int help_wait = 2131296290;
    	public static final int initial_scan = 2131297672;
    	public static final int menu_about = 2131296271;
    	public static final int menu_help = 2131296269;
    	public static final int menu_notifications = 2131296268;
    	public static final int menu_settings = 2131296267;
    	public static final int menu_tutorial = 2131296270;
    	public static final int mms_entry_summary = 2131297493;
    	public static final int mms_loopback_dismiss_btn = 2131297255;
    	public static final int mms_loopback_notification_msg = 2131297254;
    	public static final int mms_loopback_notification_title = 2131297253;
    	public static final int mms_main_current = 2131297491;
    	public static final int mms_main_intro = 2131297490;
    	public static final int mms_main_title = 2131297489;
    	public static final int mms_main_turn_on = 2131297492;
    	/**
    	 * The notification_ ids run title 2131296273, none 2131296274, one 2131296275, multiple
    	 * 2131296276, content_recent 2131296277, guideline_one 2131296278, guideline_multiple
    	 * 2131296279. Each single/multiple pair has the "one" entry first.
    	 */
    	public static final int notification_content_recent = 2131296277;
    	public static final int notification_guideline_multiple = 2131296279;
    	public static final int notification_guideline_one = 2131296278;
    	public static final int notification_multiple = 2131296276;
    	public static final int notification_none = 2131296274;
    	public static final int notification_one = 2131296275;
    	public static final int notification_title = 2131296273;
    	public static final int notification_user_message = 2131297413;
    	public static final int notification_user_title = 2131297412;
    	public static final int ok = 2131296327;
    	public static final int pin_format_error_msg = 2131296330;
    	public static final int pin_format_error_title = 2131296326;
    	public static final int pin_title = 2131296310;
    	public static final int pins_match_error = 2131296331;
    	public static final int quit_button = 2131297453;
    	public static final int riskbanner_safe_title = 2131296272;
    	public static final int sa_browser_notification = 2131297477;
    	public static final int sa_popup_disabled = 2131297497;
    	public static final int sa_popup_settings_msg = 2131297495;
    	public static final int sa_popup_settings_pref_title = 2131297496;
    	public static final int sa_popup_settings_title = 2131297494;
    	/**
    	 * The sa_pref_ key entries form one run, 2131297478 (settings_key) to 2131297482
    	 * (show_reminder_key). The title and summary entries form the next run, 2131297483 to
    	 * 2131297488. A key is not followed by its own title, so key + 1 does not give the matching
    	 * label.
    	 */
    	public static final int sa_pref_protection_alert_key = 2131297480;
    	public static final int sa_pref_protection_alert_on_key = 2131297481;
    	public static final int sa_pref_protection_alert_on_summary = 2131297488;
    	public static final int sa_pref_protection_alert_on_title = 2131297487;
    	public static final int sa_pref_protection_alert_title = 2131297486;
    	public static final int sa_pref_protection_on_key = 2131297479;
    	public static final int sa_pref_protection_on_summary = 2131297485;
    	public static final int sa_pref_protection_on_title = 2131297484;
    	public static final int sa_pref_protection_settings_key = 2131297478;
    	public static final int sa_pref_protection_settings_title = 2131297483;
    	public static final int sa_pref_protection_show_reminder_key = 2131297482;
    	/**
    	 * By id the search entries run title 2131297408, yahoo 2131297409, google 2131297410, bing
    	 * 2131297411.
    	 */
    	public static final int search_using_bing = 2131297411;
    	public static final int search_using_google = 2131297410;
    	public static final int search_using_title = 2131297408;
    	public static final int search_using_yahoo = 2131297409;
    	public static final int start_browsing_browse_button = 2131297407;
    	public static final int start_browsing_close_button = 2131297406;
    	public static final int start_browsing_text = 2131297405;
    	public static final int start_browsing_title = 2131297404;
    	/**
    	 * state_on 2131296265 precedes state_off 2131296266. vsm_on 2131296578 and vsm_off 2131296579
    	 * are a separate pair with the same order.
    	 */
    	public static final int state_off = 2131296266;
    	public static final int state_on = 2131296265;
    	public static final int submit = 2131296324;
    	public static final int suite_installed_ok_button = 2131297456;
    	public static final int suite_installed_text = 2131297455;
    	public static final int suite_installed_title = 2131297454;
    	public static final int title_activity_create_pin = 2131296318;
    	public static final int toolbar_hidden_ok_button = 2131297425;
    	public static final int toolbar_hidden_text = 2131297424;
    	public static final int toolbar_hidden_title = 2131297423;
    	/**
    	 * The v2 descriptions form one unbroken run, tutorial_1_description_v2 2131297445 through
    	 * tutorial_5_description_v2 2131297449. Step n's v2 id equals 2131297444 + n, for example step
    	 * 3 → 2131297447. The older per-step entries from 2131297427 to 2131297444 have a different
    	 * count per step, so no fixed stride exists there.
    	 */
    	public static final int tutorial_1_description = 2131297427;
    	public static final int tutorial_1_description_v2 = 2131297445;
    	public static final int tutorial_2_caution = 2131297432;
    	public static final int tutorial_2_description_1 = 2131297428;
    	public static final int tutorial_2_description_2 = 2131297429;
    	public static final int tutorial_2_description_v2 = 2131297446;
    	public static final int tutorial_2_or = 2131297430;
    	public static final int tutorial_2_risky = 2131297433;
    	public static final int tutorial_2_safe = 2131297431;
    	public static final int tutorial_2_unrated = 2131297434;
    	public static final int tutorial_3_description_1 = 2131297435;
    	public static final int tutorial_3_description_2 = 2131297436;
    	public static final int tutorial_3_description_v2 = 2131297447;
    	public static final int tutorial_4_caution = 2131297440;
    	public static final int tutorial_4_description_1 = 2131297437;
    	public static final int tutorial_4_description_2 = 2131297438;
    	public static final int tutorial_4_description_v2 = 2131297448;
    	public static final int tutorial_4_risky = 2131297441;
    	public static final int tutorial_4_safe = 2131297439;
    	public static final int tutorial_4_unrated = 2131297442;
    	public static final int tutorial_5_description_1 = 2131297443;
    	public static final int tutorial_5_description_2 = 2131297444;
    	public static final int tutorial_5_description_v2 = 2131297449;
    	public static final int unlicensed_dialog_body = 2131297451;
    	public static final int unlicensed_dialog_title = 2131297450;
    	/**
    	 * The 269 vsm_ fields span 2131296380 (vsm_module_title) to 2131296648 (vsm_extension), a
    	 * range 269 wide. applock_toast_napp_unlocked 2131296379 sits below it and ws_time_left
    	 * 2131296649 above.
    	 */
    	public static final int vsm_auto_scan_settings_group_name = 2131296560;
    	public static final int vsm_auto_scan_status = 2131296382;
    	/**
    	 * Custom-scan titles run none, full, media, sdcard, folder, browse at 2131296619..2131296624,
    	 * and summaries start at 2131296625. Title + 6 gives the summary for none through folder, such
    	 * as full 2131296620 → 2131296626. For browse it fails because folder_summary_ex takes
    	 * 2131296630, pushing browse_summary to 2131296631, which is title + 7.
    	 */
    	public static final int vsm_custom_scan_browse_summary = 2131296631;
    	public static final int vsm_custom_scan_browse_title = 2131296624;
    	public static final int vsm_custom_scan_done = 2131296632;
    	public static final int vsm_custom_scan_folder_summary = 2131296629;
    	public static final int vsm_custom_scan_folder_summary_ex = 2131296630;
    	public static final int vsm_custom_scan_folder_title = 2131296623;
    	public static final int vsm_custom_scan_full_summary = 2131296626;
    	public static final int vsm_custom_scan_full_title = 2131296620;
    	public static final int vsm_custom_scan_media_summary = 2131296627;
    	public static final int vsm_custom_scan_media_title = 2131296621;
    	public static final int vsm_custom_scan_none_summary = 2131296625;
    	public static final int vsm_custom_scan_none_title = 2131296619;
    	public static final int vsm_custom_scan_sdcard_summary = 2131296628;
    	public static final int vsm_custom_scan_sdcard_title = 2131296622;
    	public static final int vsm_extension = 2131296648;
    	/**
    	 * Infection type ids run virus 2131296552, trojan 2131296553, malware 2131296554, pup
    	 * 2131296555, exploit 2131296556, suspicious 2131296557, spam 2131296558, phishing 2131296559.
    	 */
    	public static final int vsm_infection_type_exploit = 2131296556;
    	public static final int vsm_infection_type_malware = 2131296554;
    	public static final int vsm_infection_type_phishing = 2131296559;
    	public static final int vsm_infection_type_pup = 2131296555;
    	public static final int vsm_infection_type_spam = 2131296558;
    	public static final int vsm_infection_type_suspicious = 2131296557;
    	public static final int vsm_infection_type_trojan = 2131296553;
    	public static final int vsm_infection_type_virus = 2131296552;
    	public static final int vsm_manual_scan_group_name = 2131296567;
    	public static final int vsm_manual_scan_title = 2131296568;
    	public static final int vsm_module_summary = 2131296381;
    	public static final int vsm_module_title = 2131296380;
    	public static final int vsm_oas_app_scan_summary = 2131296591;
    	public static final int vsm_oas_app_scan_title = 2131296590;
    	public static final int vsm_oas_group_name = 2131296581;
    	public static final int vsm_oas_message_scan_summary = 2131296589;
    	public static final int vsm_oas_message_scan_title = 2131296588;
    	public static final int vsm_oas_on_boot_scan_summary = 2131296587;
    	public static final int vsm_oas_on_boot_scan_title = 2131296586;
    	public static final int vsm_oas_on_insertion_scan_summary = 2131296585;
    	public static final int vsm_oas_on_insertion_scan_title = 2131296584;
    	public static final int vsm_oas_pup_scan_summary = 2131296593;
    	public static final int vsm_oas_pup_scan_title = 2131296592;
    	public static final int vsm_oas_switch_summary = 2131296583;
    	public static final int vsm_oas_switch_title = 2131296582;
    	public static final int vsm_ods_app_scan_summary = 2131296610;
    	public static final int vsm_ods_app_scan_title = 2131296609;
    	/**
    	 * Scan abbreviations run quick 2131296569, full 2131296570, custom 2131296571. The ods titles
    	 * with their summaries use a different order: quick 2131296602 (with summary_no_sim 2131296604
    	 * between its summary and full), full 2131296605, custom 2131296607, app 2131296609, msg
    	 * 2131296611, file 2131296613.
    	 */
    	public static final int vsm_ods_custom_scan_abbr = 2131296571;
    	public static final int vsm_ods_custom_scan_summary = 2131296608;
    	public static final int vsm_ods_custom_scan_title = 2131296607;
    	public static final int vsm_ods_dialog_title = 2131296615;
    	public static final int vsm_ods_file_scan_summary = 2131296614;
    	public static final int vsm_ods_file_scan_title = 2131296613;
    	public static final int vsm_ods_full_scan_abbr = 2131296570;
    	public static final int vsm_ods_full_scan_summary = 2131296606;
    	public static final int vsm_ods_full_scan_title = 2131296605;
    	public static final int vsm_ods_group_name = 2131296601;
    	public static final int vsm_ods_msg_scan_summary = 2131296612;
    	public static final int vsm_ods_msg_scan_title = 2131296611;
    	public static final int vsm_ods_quick_scan_abbr = 2131296569;
    	public static final int vsm_ods_quick_scan_summary = 2131296603;
    	public static final int vsm_ods_quick_scan_summary_no_sim = 2131296604;
    	public static final int vsm_ods_quick_scan_title = 2131296602;
    	/**
    	 * vsm_selected 2131296580 follows vsm_on 2131296578 and vsm_off 2131296579 directly.
    	 */
    	public static final int vsm_off = 2131296579;
    	public static final int vsm_on = 2131296578;
    	public static final int vsm_popup_settings_msg = 2131296645;
    	public static final int vsm_popup_settings_msg_link = 2131296646;
    	/**
    	 * The popup preference titles run oas 2131296642, oss 2131296643, osu 2131296644. The matching
    	 * off-dialog messages use the same order 26 ids lower, oas 2131296616, oss 2131296617, osu
    	 * 2131296618.
    	 */
    	public static final int vsm_popup_settings_pref_oas_title = 2131296642;
    	public static final int vsm_popup_settings_pref_oss_title = 2131296643;
    	public static final int vsm_popup_settings_pref_osu_title = 2131296644;
    	public static final int vsm_popup_settings_title = 2131296641;
    	public static final int vsm_query_oas_off_dialog_msg = 2131296616;
    	public static final int vsm_query_oss_off_dialog_msg = 2131296617;
    	public static final int vsm_query_osu_off_dialog_msg = 2131296618;
    	public static final int vsm_real_time_scan_summary = 2131296562;
    	public static final int vsm_real_time_scan_title = 2131296561;
    	public static final int vsm_review_now = 2131296640;
    	public static final int vsm_scan_action_group_name = 2131296575;
    	public static final int vsm_scan_action_summary = 2131296577;
    	public static final int vsm_scan_action_title = 2131296576;
    	public static final int vsm_scheduled_dayly_dialog_title = 2131296594;
    	public static final int vsm_scheduled_scan_summary = 2131296564;
    	public static final int vsm_scheduled_scan_switch_summary = 2131296597;
    	public static final int vsm_scheduled_scan_title = 2131296563;
    	public static final int vsm_scheduled_scan_title_off = 2131296596;
    	public static final int vsm_scheduled_scan_title_on = 2131296595;
    	/**
    	 * Schedule summaries run weekly 2131296572, daily 2131296573, never 2131296574.
    	 */
    	public static final int vsm_scheduled_summary_daily = 2131296573;
    	public static final int vsm_scheduled_summary_never = 2131296574;
    	public static final int vsm_scheduled_summary_weekly = 2131296572;
    	public static final int vsm_scheduled_update_summary = 2131296566;
    	public static final int vsm_scheduled_update_switch_summary = 2131296600;
    	public static final int vsm_scheduled_update_title = 2131296565;
    	public static final int vsm_scheduled_update_title_off = 2131296599;
    	public static final int vsm_scheduled_update_title_on = 2131296598;
    	public static final int vsm_selected = 2131296580;
    	public static final int vsm_state_limited = 2131296647;
    	/**
    	 * The count-dependent entries are spread over nearby ids: no_threats_found 2131296498,
    	 * threats_found 2131296499, 1_threat_found 2131296500, detected_threads 2131296501,
    	 * detected_one_threat 2131296502. The singular form is sometimes above and sometimes below the
    	 * plural.
    	 */
    	public static final int vsm_str_1_threat_found = 2131296500;
    	public static final int vsm_str_alert_details = 2131296503;
    	/**
    	 * Alert issue ids run replicate 2131296513, hijack 2131296514, damage 2131296515, monitor
    	 * 2131296516, take 2131296517, send 2131296518, direct 2131296519.
    	 */
    	public static final int vsm_str_alert_details_issues_damage = 2131296515;
    	public static final int vsm_str_alert_details_issues_direct = 2131296519;
    	public static final int vsm_str_alert_details_issues_hijack = 2131296514;
    	public static final int vsm_str_alert_details_issues_monitor = 2131296516;
    	public static final int vsm_str_alert_details_issues_replicate = 2131296513;
    	public static final int vsm_str_alert_details_issues_send = 2131296518;
    	public static final int vsm_str_alert_details_issues_take = 2131296517;
    	public static final int vsm_str_alert_threat_details = 2131296504;
    	public static final int vsm_str_btn_ignore = 2131296473;
    	public static final int vsm_str_btn_ignore_all = 2131296475;
    	public static final int vsm_str_btn_keep = 2131296474;
    	public static final int vsm_str_btn_remove_all = 2131296634;
    	public static final int vsm_str_btn_remove_selected = 2131296633;
    	public static final int vsm_str_btn_uninstall = 2131296472;
    	public static final int vsm_str_button_remove = 2131296520;
    	public static final int vsm_str_date_never = 2131296394;
    	/**
    	 * Detail tags run file 2131296508, package 2131296509, sms 2131296510, mms_with_attach
    	 * 2131296511, mms_without_attach 2131296512. The oas_ variants sit just below as file
    	 * 2131296505, package 2131296506, message 2131296507.
    	 */
    	public static final int vsm_str_details_tag_file = 2131296508;
    	public static final int vsm_str_details_tag_mms_with_attach = 2131296511;
    	public static final int vsm_str_details_tag_mms_without_attach = 2131296512;
    	public static final int vsm_str_details_tag_package = 2131296509;
    	public static final int vsm_str_details_tag_sms = 2131296510;
    	public static final int vsm_str_detected_one_threat = 2131296502;
    	public static final int vsm_str_detected_threads = 2131296501;
    	public static final int vsm_str_detected_threats_description = 2131296530;
    	public static final int vsm_str_detected_threats_description_1 = 2131296531;
    	public static final int vsm_str_empty_value = 2131296490;
    	public static final int vsm_str_fail_to_remove_threat = 2131296638;
    	public static final int vsm_str_fe = 2131296495;
    	public static final int vsm_str_file_explorer_alert_cannot_open_cur_dir = 2131296467;
    	public static final int vsm_str_file_explorer_alert_is_topmost_dir = 2131296466;
    	public static final int vsm_str_file_explorer_cur_path = 2131296465;
    	public static final int vsm_str_file_explorer_to_upper = 2131296464;
    	public static final int vsm_str_first_launch_update_confirm = 2131296409;
    	public static final int vsm_str_hide_to_background = 2131296383;
    	public static final int vsm_str_infected_Attached = 2131296478;
    	public static final int vsm_str_infected_by = 2131296480;
    	public static final int vsm_str_infected_by_app = 2131296481;
    	public static final int vsm_str_infected_file = 2131296476;
    	public static final int vsm_str_infected_message = 2131296477;
    	public static final int vsm_str_infected_package = 2131296479;
    	public static final int vsm_str_infection_alert = 2131296426;
    	public static final int vsm_str_init_scan_in_progress = 2131296493;
    	public static final int vsm_str_init_scan_wait = 2131296492;
    	public static final int vsm_str_init_update_in_progress = 2131296494;
    	public static final int vsm_str_keep_confirm_no = 2131296529;
    	public static final int vsm_str_keep_confirm_title = 2131296546;
    	public static final int vsm_str_keep_confirm_warning = 2131296547;
    	public static final int vsm_str_keep_confirm_yes = 2131296528;
    	public static final int vsm_str_last_scan_date = 2131296497;
    	public static final int vsm_str_log_empty = 2131296549;
    	public static final int vsm_str_log_record_file_delete_failed = 2131296483;
    	public static final int vsm_str_log_record_file_deleted = 2131296482;
    	/**
    	 * The manual scan lifecycle runs canceled, completed, failed, started at
    	 * 2131296413..2131296416. On-insertion (2131296401..2131296404) and on-boot
    	 * (2131296534..2131296537) use the same order.
    	 */
    	public static final int vsm_str_log_record_manual_scan_canceled = 2131296413;
    	public static final int vsm_str_log_record_manual_scan_completed = 2131296414;
    	public static final int vsm_str_log_record_manual_scan_failed = 2131296415;
    	public static final int vsm_str_log_record_manual_scan_started = 2131296416;
    	public static final int vsm_str_log_record_manual_update_canceled = 2131296405;
    	public static final int vsm_str_log_record_manual_update_completed_new_pacakge = 2131296454;
    	public static final int vsm_str_log_record_manual_update_completed_no_new_pacakge = 2131296453;
    	public static final int vsm_str_log_record_manual_update_failed = 2131296406;
    	public static final int vsm_str_log_record_manual_update_started = 2131296407;
    	public static final int vsm_str_log_record_message_delete_failed = 2131296487;
    	public static final int vsm_str_log_record_message_deleted = 2131296486;
    	public static final int vsm_str_log_record_on_boot_scan_canceled = 2131296534;
    	public static final int vsm_str_log_record_on_boot_scan_completed = 2131296535;
    	public static final int vsm_str_log_record_on_boot_scan_failed = 2131296536;
    	public static final int vsm_str_log_record_on_boot_scan_started = 2131296537;
    	public static final int vsm_str_log_record_on_insertion_scan_canceled = 2131296401;
    	public static final int vsm_str_log_record_on_insertion_scan_completed = 2131296402;
    	public static final int vsm_str_log_record_on_insertion_scan_failed = 2131296403;
    	public static final int vsm_str_log_record_on_insertion_scan_started = 2131296404;
    	public static final int vsm_str_log_record_package_delete_failed = 2131296485;
    	public static final int vsm_str_log_record_package_deleted = 2131296484;
    	public static final int vsm_str_log_record_package_ignored = 2131296639;
    	public static final int vsm_str_log_record_scan_infected_attach = 2131296491;
    	public static final int vsm_str_log_record_scan_infected_file = 2131296446;
    	public static final int vsm_str_log_record_scan_infected_msg = 2131296447;
    	public static final int vsm_str_log_record_scan_infected_pkg = 2131296448;
    	public static final int vsm_str_log_record_scanned_pkg = 2131296548;
    	/**
    	 * Scheduled scan entries use a different order: started 2131296449, failed 2131296450,
    	 * canceled 2131296451, completed 2131296452. A single offset table shared with the manual,
    	 * boot and insertion runs would pick the wrong text here. Scheduled updates run started
    	 * 2131296455, failed 2131296456, canceled 2131296457, then completed_no_new and completed_new
    	 * at 2131296458/2131296459. Manual updates are split: canceled/failed/started at
    	 * 2131296405..2131296407, and the two completed entries at 2131296453/2131296454.
    	 */
    	public static final int vsm_str_log_record_schedule_scan_canceled = 2131296451;
    	public static final int vsm_str_log_record_schedule_scan_completed = 2131296452;
    	public static final int vsm_str_log_record_schedule_scan_failed = 2131296450;
    	public static final int vsm_str_log_record_schedule_scan_started = 2131296449;
    	public static final int vsm_str_log_record_schedule_update_canceled = 2131296457;
    	public static final int vsm_str_log_record_schedule_update_completed_new_pacakge = 2131296459;
    	public static final int vsm_str_log_record_schedule_update_completed_no_new_pacakge = 2131296458;
    	public static final int vsm_str_log_record_schedule_update_failed = 2131296456;
    	public static final int vsm_str_log_record_schedule_update_started = 2131296455;
    	public static final int vsm_str_malware_handled = 2131296532;
    	public static final int vsm_str_menu_item_cancel = 2131296388;
    	public static final int vsm_str_menu_item_clean_log = 2131296430;
    	public static final int vsm_str_menu_item_close = 2131296427;
    	public static final int vsm_str_menu_item_log = 2131296408;
    	public static final int vsm_str_menu_item_ok = 2131296429;
    	public static final int vsm_str_menu_item_scan_for_threats = 2131296411;
    	public static final int vsm_str_menu_item_scan_now = 2131296410;
    	public static final int vsm_str_menu_item_scan_summary = 2131296412;
    	public static final int vsm_str_menu_item_update_now = 2131296422;
    	public static final int vsm_str_no = 2131296527;
    	public static final int vsm_str_no_item_selected = 2131296635;
    	public static final int vsm_str_no_threats_found = 2131296498;
    	public static final int vsm_str_notify_threat_summary = 2131296470;
    	public static final int vsm_str_notify_threat_title = 2131296469;
    	public static final int vsm_str_notify_virus_detected = 2131296468;
    	public static final int vsm_str_oas_details_tag_file = 2131296505;
    	public static final int vsm_str_oas_details_tag_message = 2131296507;
    	public static final int vsm_str_oas_details_tag_package = 2131296506;
    	public static final int vsm_str_pup_handled = 2131296533;
    	public static final int vsm_str_query_uninstall_pup = 2131296525;
    	public static final int vsm_str_scan = 2131296386;
    	public static final int vsm_str_scan_action_delete = 2131296390;
    	public static final int vsm_str_scan_action_detect = 2131296428;
    	public static final int vsm_str_scan_progress_scanning = 2131296385;
    	public static final int vsm_str_scan_progress_title = 2131296384;
    	public static final int vsm_str_scan_report = 2131296431;
    	/**
    	 * Scan results run canceled 2131296437, failed 2131296438, completed 2131296439. Update
    	 * results run canceled 2131296442, failed 2131296443, no_new_package 2131296444, new_package
    	 * 2131296445.
    	 */
    	public static final int vsm_str_scan_result_canceled = 2131296437;
    	public static final int vsm_str_scan_result_completed = 2131296439;
    	public static final int vsm_str_scan_result_failed = 2131296438;
    	public static final int vsm_str_scan_status_canceling = 2131296436;
    	public static final int vsm_str_scan_status_never_safe = 2131296496;
    	public static final int vsm_str_scan_status_scanning = 2131296425;
    	public static final int vsm_str_scan_summary_deleted = 2131296434;
    	public static final int vsm_str_scan_summary_detected = 2131296433;
    	public static final int vsm_str_scan_summary_elapsed = 2131296522;
    	public static final int vsm_str_scan_summary_failed = 2131296435;
    	public static final int vsm_str_scan_summary_scanned = 2131296432;
    	public static final int vsm_str_scan_summary_title_safe = 2131296521;
    	public static final int vsm_str_scanning_files = 2131296544;
    	public static final int vsm_str_scanning_media_files = 2131296541;
    	public static final int vsm_str_scanning_messages = 2131296542;
    	public static final int vsm_str_scanning_packages = 2131296543;
    	public static final int vsm_str_scanning_sdcard = 2131296637;
    	public static final int vsm_str_scanning_sdcard_contents = 2131296471;
    	public static final int vsm_str_schedule_daily = 2131296389;
    	public static final int vsm_str_schedule_interval = 2131296392;
    	public static final int vsm_str_schedule_weekly = 2131296400;
    	public static final int vsm_str_sdb_ver_lable = 2131296423;
    	public static final int vsm_str_settings_scan_compressed_file = 2131296424;
    	public static final int vsm_str_settings_schedule_trigger_day = 2131296460;
    	public static final int vsm_str_settings_schedule_trigger_time = 2131296461;
    	public static final int vsm_str_settings_scheduled_scan_options = 2131296462;
    	public static final int vsm_str_settings_scheduled_update_options = 2131296463;
    	public static final int vsm_str_statusbar_notify_package_is_clean = 2131296489;
    	public static final int vsm_str_statusbar_notify_package_is_scanning = 2131296488;
    	public static final int vsm_str_threats_found = 2131296499;
    	public static final int vsm_str_title_ods_summary = 2131296523;
    	public static final int vsm_str_trust_application_warning = 2131296545;
    	public static final int vsm_str_trusted_app_list_empty = 2131296540;
    	public static final int vsm_str_trusted_app_summary = 2131296539;
    	public static final int vsm_str_trusted_app_title = 2131296538;
    	public static final int vsm_str_trusted_list_desc = 2131296551;
    	public static final int vsm_str_trusted_list_title = 2131296550;
    	public static final int vsm_str_uninstall_pup = 2131296524;
    	public static final int vsm_str_update = 2131296387;
    	public static final int vsm_str_update_last_check_date = 2131296417;
    	public static final int vsm_str_update_last_update_date_dialog = 2131296636;
    	public static final int vsm_str_update_never_update = 2131296440;
    	public static final int vsm_str_update_result_canceled = 2131296442;
    	public static final int vsm_str_update_result_failed = 2131296443;
    	public static final int vsm_str_update_result_new_package = 2131296445;
    	public static final int vsm_str_update_result_no_new_package = 2131296444;
    	/**
    	 * Update status ids run canceling 2131296418, connecting 2131296419, downloading 2131296420,
    	 * installing 2131296421. The ready status is separate at 2131296441.
    	 */
    	public static final int vsm_str_update_status_canceling = 2131296418;
    	public static final int vsm_str_update_status_connecting = 2131296419;
    	public static final int vsm_str_update_status_downloading = 2131296420;
    	public static final int vsm_str_update_status_installing = 2131296421;
    	public static final int vsm_str_update_status_ready = 2131296441;
    	/**
    	 * Week-day ids are neither contiguous nor in calendar order. They run friday 2131296391,
    	 * monday 2131296393, saturday 2131296395, sunday 2131296396, thursday 2131296397, tuesday
    	 * 2131296398, wednesday 2131296399. schedule_interval 2131296392 and date_never 2131296394 sit
    	 * in the gaps, so a day's id cannot be computed from another day's id.
    	 */
    	public static final int vsm_str_week_day_friday = 2131296391;
    	public static final int vsm_str_week_day_monday = 2131296393;
    	public static final int vsm_str_week_day_saturday = 2131296395;
    	public static final int vsm_str_week_day_sunday = 2131296396;
    	public static final int vsm_str_week_day_thursday = 2131296397;
    	public static final int vsm_str_week_day_tuesday = 2131296398;
    	public static final int vsm_str_week_day_wednesday = 2131296399;
    	public static final int vsm_str_yes = 2131296526;
    	/**
    	 * Unlike aa_, csf_ and vsm_, the ws_ fields are scattered across the whole range. They start
    	 * as low as ws_payment_license_free 2131296280 and ws_pref_action_center_notification_key
    	 * 2131296283, and reach ws_email_invalid_error 2131297382 and beyond.
    	 */
    	public static final int ws_acenter_app_install_text = 2131297279;
    	public static final int ws_acenter_toast_auto_backup = 2131297166;
    	public static final int ws_acenter_toast_device_admin = 2131296990;
    	public static final int ws_acenter_toast_gps = 2131297165;
    	public static final int ws_acenter_toast_new_update = 2131297167;
    	public static final int ws_acenter_toast_no_lock = 2131297168;
    	public static final int ws_acenter_warning_app_install_main = 2131297277;
    	public static final int ws_acenter_warning_app_install_sub = 2131297278;
    	/**
    	 * From buddy onward each warning has a main entry with its sub entry at the next id, for
    	 * example gps 2131297269/2131297270 and app_install 2131297277/2131297278. The expiry group
    	 * breaks the pairing, holding main, main_trail, sub and four sub_trial_ entries at
    	 * 2131297258..2131297264.
    	 */
    	public static final int ws_acenter_warning_autobackup_main = 2131297273;
    	public static final int ws_acenter_warning_autobackup_sub = 2131297274;
    	public static final int ws_acenter_warning_buddy_main = 2131297256;
    	public static final int ws_acenter_warning_buddy_sub = 2131297257;
    	public static final int ws_acenter_warning_device_admin_main = 2131297267;
    	public static final int ws_acenter_warning_device_admin_sub = 2131297268;
    	public static final int ws_acenter_warning_expiry_main = 2131297258;
    	public static final int ws_acenter_warning_expiry_main_trail = 2131297259;
    	public static final int ws_acenter_warning_expiry_sub = 2131297260;
    	public static final int ws_acenter_warning_expiry_sub_trial_1day = 2131297262;
    	public static final int ws_acenter_warning_expiry_sub_trial_days = 2131297263;
    	public static final int ws_acenter_warning_expiry_sub_trial_expired = 2131297264;
    	public static final int ws_acenter_warning_expiry_sub_trial_today = 2131297261;
    	public static final int ws_acenter_warning_gps_main = 2131297269;
    	public static final int ws_acenter_warning_gps_sub = 2131297270;
    	public static final int ws_acenter_warning_inactivity_lock_main = 2131297271;
    	public static final int ws_acenter_warning_inactivity_lock_sub = 2131297272;
    	public static final int ws_acenter_warning_register_c2dm_main = 2131297265;
    	public static final int ws_acenter_warning_register_c2dm_sub = 2131297266;
    	public static final int ws_acenter_warning_update_app_main = 2131297275;
    	public static final int ws_acenter_warning_update_app_sub = 2131297276;
    	public static final int ws_activation_act_code_help_text = 2131296735;
    	public static final int ws_activation_add_buddy_close_msg = 2131296708;
    	public static final int ws_activation_already_has_mcafee_account = 2131296752;
    	public static final int ws_activation_authentication_failed = 2131296692;
    	public static final int ws_activation_auto_mfe_account = 2131296693;
    	public static final int ws_activation_auto_mfe_account_with_email = 2131296694;
    	public static final int ws_activation_code = 2131296731;
    	public static final int ws_activation_confirm_email = 2131296745;
    	public static final int ws_activation_confirm_password = 2131296748;
    	public static final int ws_activation_create_pin = 2131296712;
    	public static final int ws_activation_email_in_use = 2131296695;
    	public static final int ws_activation_enter_act_code = 2131296732;
    	public static final int ws_activation_enter_act_code_label_text = 2131296733;
    	public static final int ws_activation_enter_buddy = 2131296707;
    	public static final int ws_activation_enter_device_friendly_name = 2131296724;
    	public static final int ws_activation_enter_email = 2131296720;
    	public static final int ws_activation_enter_email_and_pin = 2131296721;
    	public static final int ws_activation_enter_email_label_text = 2131296723;
    	public static final int ws_activation_enter_own_name = 2131296706;
    	public static final int ws_activation_enter_phone = 2131296743;
    	public static final int ws_activation_enter_phone_number = 2131296668;
    	public static final int ws_activation_enter_phone_verify = 2131296673;
    	public static final int ws_activation_enter_phone_verify_manually = 2131296665;
    	public static final int ws_activation_enter_pin_1 = 2131296710;
    	public static final int ws_activation_enter_pin_2 = 2131296711;
    	public static final int ws_activation_enter_your_pin = 2131296722;
    	/**
    	 * The error ids run 2131296681..2131296685 in the order shown. The digits embedded in the
    	 * names (1, 2, 3, 4, 9) are not offsets: the _9_ entry is 2131296685, directly after _4_ at
    	 * 2131296684.
    	 */
    	public static final int ws_activation_error_1_not_prov_1 = 2131296681;
    	public static final int ws_activation_error_2_pin_missing = 2131296682;
    	public static final int ws_activation_error_3_incorrect_pin = 2131296683;
    	public static final int ws_activation_error_4_duplicate_imei = 2131296684;
    	public static final int ws_activation_error_9_shorter_than_expected = 2131296685;
    	public static final int ws_activation_error_account_locked = 2131296700;
    	public static final int ws_activation_error_act_code_in_use = 2131296739;
    	public static final int ws_activation_error_act_code_invalid = 2131296742;
    	public static final int ws_activation_error_act_code_wrong_email = 2131296740;
    	public static final int ws_activation_error_act_code_wrong_format = 2131296741;
    	public static final int ws_activation_error_device_friendly_name_exists = 2131296726;
    	public static final int ws_activation_error_email_exists = 2131296727;
    	public static final int ws_activation_error_empty_device_friendly_name = 2131296725;
    	public static final int ws_activation_error_flight_mode = 2131296989;
    	public static final int ws_activation_error_invalid_country_code = 2131296718;
    	public static final int ws_activation_error_invalid_country_code_format = 2131296719;
    	public static final int ws_activation_error_phone_sub_exists = 2131296714;
    	public static final int ws_activation_error_pin_locked_out = 2131296701;
    	public static final int ws_activation_error_timeout = 2131296686;
    	public static final int ws_activation_error_title = 2131296679;
    	public static final int ws_activation_flex_radio_1 = 2131296738;
    	public static final int ws_activation_flex_radio_2 = 2131296737;
    	public static final int ws_activation_flex_text1 = 2131296736;
    	public static final int ws_activation_forgot_email_header = 2131296698;
    	public static final int ws_activation_forgot_email_header_title = 2131296354;
    	public static final int ws_activation_forgot_password = 2131296699;
    	public static final int ws_activation_forgot_password_msg = 2131296697;
    	public static final int ws_activation_forgot_pin_msg = 2131296696;
    	public static final int ws_activation_general_error_1 = 2131296680;
    	public static final int ws_activation_invalid_asp = 2131296691;
    	public static final int ws_activation_licenses_list_heading = 2131296728;
    	public static final int ws_activation_mcafee_account = 2131296749;
    	public static final int ws_activation_msisdn_verification_error_banner_msg = 2131296675;
    	public static final int ws_activation_msisdn_verification_error_msg = 2131296676;
    	public static final int ws_activation_msisdn_verification_error_title = 2131296677;
    	public static final int ws_activation_msisdn_verification_success = 2131296678;
    	public static final int ws_activation_name_edit_hint = 2131296713;
    	public static final int ws_activation_new_email = 2131296744;
    	public static final int ws_activation_new_password = 2131296747;
    	public static final int ws_activation_new_pin = 2131296746;
    	public static final int ws_activation_new_user_register = 2131296753;
    	public static final int ws_activation_password_error = 2131296754;
    	public static final int ws_activation_prog_checking_account_body = 2131296758;
    	public static final int ws_activation_prog_checking_account_title = 2131296757;
    	public static final int ws_activation_prog_checking_email_account_body = 2131296759;
    	public static final int ws_activation_prog_getting_licenses_body = 2131296761;
    	public static final int ws_activation_prog_getting_licenses_title = 2131296760;
    	public static final int ws_activation_prog_reactivation_body_with_pin = 2131296690;
    	public static final int ws_activation_prog_reactivation_title = 2131296666;
    	public static final int ws_activation_prog_registration_body = 2131296662;
    	public static final int ws_activation_prog_registration_body_with_pin = 2131296689;
    	public static final int ws_activation_prog_registration_title = 2131296306;
    	public static final int ws_activation_prog_verification_body = 2131296664;
    	public static final int ws_activation_prog_verification_title = 2131296663;
    	public static final int ws_activation_qn_dc_other_device = 2131296716;
    	public static final int ws_activation_qn_dc_other_device_declined = 2131296717;
    	public static final int ws_activation_remove_buddy_confirm = 2131296709;
    	public static final int ws_activation_select_country = 2131296667;
    	public static final int ws_activation_select_country_and_enter_email = 2131296671;
    	public static final int ws_activation_select_country_and_enter_email_intel = 2131296896;
    	public static final int ws_activation_select_country_and_enter_email_with_iid = 2131296672;
    	public static final int ws_activation_select_country_and_enter_phone = 2131296670;
    	public static final int ws_activation_select_country_intel = 2131296895;
    	public static final int ws_activation_select_licenses = 2131296729;
    	public static final int ws_activation_sms_error_timeout = 2131296356;
    	public static final int ws_activation_success = 2131296661;
    	public static final int ws_activation_tablet_reactivation_pin_msg = 2131296703;
    	public static final int ws_activation_text_format_error = 2131296756;
    	public static final int ws_activation_use_new_email = 2131296705;
    	public static final int ws_activation_verify_phone_screen_title = 2131296669;
    	public static final int ws_activation_ws_account_pin_create = 2131296750;
    	public static final int ws_activation_ws_account_pin_sub = 2131296751;
    	public static final int ws_add_buddy = 2131297033;
    	public static final int ws_add_buddy_detail_link = 2131297022;
    	public static final int ws_add_buddy_inform_prompt = 2131297021;
    	public static final int ws_add_buddy_inform_prompt_title = 2131297020;
    	public static final int ws_add_buddy_name = 2131297029;
    	public static final int ws_add_buddy_name_error = 2131297036;
    	public static final int ws_add_buddy_number = 2131297030;
    	public static final int ws_add_buddy_number_error = 2131297037;
    	public static final int ws_add_buddy_number_from_contacts = 2131297032;
    	public static final int ws_add_buddy_number_manually = 2131297031;
    	public static final int ws_amazon_purchase_error_gotopc = 2131297239;
    	public static final int ws_android_version_not_supported = 2131296987;
    	public static final int ws_app_ebiz_exit_payment = 2131297244;
    	public static final int ws_app_ebiz_payment_waiting = 2131297243;
    	public static final int ws_app_ebiz_server_down = 2131297245;
    	public static final int ws_app_locale = 2131296297;
    	public static final int ws_app_name = 2131296996;
    	public static final int ws_app_name_ws = 2131296997;
    	public static final int ws_appts = 2131297101;
    	public static final int ws_auto_backup_disabled = 2131297138;
    	public static final int ws_auto_backup_enabled = 2131297137;
    	public static final int ws_auto_backup_info = 2131297134;
    	public static final int ws_auto_backup_notification_ended = 2131297136;
    	public static final int ws_auto_backup_notification_start = 2131297135;
    	public static final int ws_back = 2131296920;
    	public static final int ws_backup_all_data_completed = 2131297374;
    	public static final int ws_backup_cancelled_with_stats = 2131297056;
    	public static final int ws_backup_cancelled_without_stats = 2131297055;
    	public static final int ws_backup_cancelling = 2131297057;
    	public static final int ws_backup_detail_page_content = 2131297314;
    	public static final int ws_backup_finished = 2131297059;
    	public static final int ws_backup_fragment_title = 2131297315;
    	public static final int ws_backup_getting_stats = 2131297052;
    	public static final int ws_backup_got_stats = 2131297053;
    	public static final int ws_backup_lastdate = 2131297062;
    	public static final int ws_backup_manual_finished_ntf = 2131297060;
    	public static final int ws_backup_network_error = 2131297061;
    	public static final int ws_backup_no_backup = 2131297063;
    	public static final int ws_backup_no_data_to_backup = 2131297376;
    	public static final int ws_backup_nothing_to_backup = 2131297054;
    	public static final int ws_backup_restore_wipe_content = 2131297310;
    	public static final int ws_backup_restore_wipe_content_cont = 2131297312;
    	public static final int ws_backup_restore_wipe_content_cont_1 = 2131297313;
    	public static final int ws_backup_restore_wipe_title = 2131297309;
    	public static final int ws_backup_sending_data = 2131297058;
    	public static final int ws_backup_unsuccessful = 2131297380;
    	public static final int ws_banner_error_message = 2131296347;
    	public static final int ws_banner_error_message_plural = 2131296973;
    	public static final int ws_beta_welcome_prompt = 2131296961;
    	public static final int ws_bg_registration_progress = 2131296305;
    	public static final int ws_bkup_and_wipe = 2131297359;
    	public static final int ws_bkup_main_title = 2131297311;
    	public static final int ws_branding_intel = 2131297289;
    	public static final int ws_browser_event_notification = 2131297391;
    	public static final int ws_btn_continue_free = 2131296889;
    	public static final int ws_btn_continue_trial = 2131296888;
    	public static final int ws_btn_no_thanks = 2131296924;
    	public static final int ws_btn_try_again = 2131297230;
    	/**
    	 * The buddies joiner ids run or 2131296284, and 2131296285, comma 2131296286, anonymous
    	 * 2131296287.
    	 */
    	public static final int ws_buddies_and = 2131296285;
    	public static final int ws_buddies_anonymous = 2131296287;
    	public static final int ws_buddies_comma = 2131296286;
    	public static final int ws_buddies_or = 2131296284;
    	public static final int ws_buddy_add_sms_msg = 2131297040;
    	public static final int ws_buddy_details_title = 2131297034;
    	public static final int ws_buddy_done_button = 2131297028;
    	public static final int ws_buddy_duplicate_num_error_title = 2131297235;
    	public static final int ws_buddy_list_max_error_message = 2131297026;
    	public static final int ws_buddy_list_screen_sub_title = 2131297025;
    	public static final int ws_buddy_list_screen_sub_title_with_msg = 2131297027;
    	public static final int ws_buddy_list_screen_title = 2131297024;
    	public static final int ws_buddy_max_error_msg = 2131297043;
    	public static final int ws_buddy_min_error_msg = 2131297044;
    	public static final int ws_buddy_min_error_title = 2131297045;
    	public static final int ws_buddy_num_contact_empty = 2131297232;
    	public static final int ws_buddy_num_contact_exist = 2131297233;
    	public static final int ws_buddy_num_no_cc_error_msg = 2131297231;
    	public static final int ws_buddy_num_no_cc_error_title = 2131297234;
    	public static final int ws_buddy_num_not_mobile_msg = 2131297046;
    	public static final int ws_buddy_num_not_mobile_title = 2131297047;
    	public static final int ws_buddy_sent_sms_msg_plural = 2131297042;
    	public static final int ws_buddy_sent_sms_msg_singular = 2131297041;
    	public static final int ws_buy_now_menu = 2131297203;
    	public static final int ws_buy_to_remove_threat = 2131296909;
    	/**
    	 * Registration result ids run success 2131296978, service_not_available 2131296979,
    	 * account_missing 2131296980, authentication_failed 2131296981, too_many_registrations
    	 * 2131296982, invalid_sender 2131296983, phone_registration 2131296984, timeout 2131296985.
    	 * The in-progress entry follows at 2131296986.
    	 */
    	public static final int ws_c2dm_account_missing_error = 2131296980;
    	public static final int ws_c2dm_authentication_failed_error = 2131296981;
    	public static final int ws_c2dm_invalid_sender_error = 2131296983;
    	public static final int ws_c2dm_phone_registration_error = 2131296984;
    	public static final int ws_c2dm_service_not_available_error = 2131296979;
    	public static final int ws_c2dm_success = 2131296978;
    	public static final int ws_c2dm_timeout_error = 2131296985;
    	public static final int ws_c2dm_too_many_registrations_error = 2131296982;
    	public static final int ws_c2md_registring_in_progress = 2131296986;
    	public static final int ws_call_hangup = 2131297224;
    	public static final int ws_call_logs = 2131297102;
    	public static final int ws_cancel = 2131296329;
    	public static final int ws_cancel_wipe = 2131297379;
    	public static final int ws_change_pin_new_pin_1 = 2131296333;
    	public static final int ws_change_pin_new_pin_2 = 2131296334;
    	public static final int ws_change_pin_new_pins_match_error = 2131296336;
    	public static final int ws_change_pin_old_pin = 2131296332;
    	public static final int ws_change_pin_old_pin_incorrect = 2131296335;
    	public static final int ws_change_pin_success = 2131296337;
    	public static final int ws_clear_data = 2131297227;
    	public static final int ws_cleared_data = 2131297229;
    	public static final int ws_clearing_data = 2131297228;
    	public static final int ws_close = 2131296923;
    	public static final int ws_configuration_msg = 2131296769;
    	public static final int ws_confirm_wipe_popup_text = 2131297377;
    	public static final int ws_contact2_exchange_account_type = 2131297208;
    	public static final int ws_contact2_google_account_type = 2131297207;
    	public static final int ws_contact2_local_account_name = 2131297211;
    	public static final int ws_contact2_phone_account_name = 2131297209;
    	public static final int ws_contact2_phone_account_type = 2131297210;
    	public static final int ws_contact2_select_account_title = 2131297206;
    	public static final int ws_contact_event_notification = 2131297390;
    	public static final int ws_contacts = 2131297100;
    	public static final int ws_corrupt_settings = 2131297213;
    	public static final int ws_corrupt_settings_title = 2131297214;
    	public static final int ws_def_lock_msg = 2131296958;
    	public static final int ws_delete_index = 2131297080;
    	public static final int ws_delete_index_error = 2131297081;
    	public static final int ws_delete_index_media = 2131297084;
    	public static final int ws_delete_index_media_error = 2131297085;
    	public static final int ws_delete_index_success = 2131297082;
    	public static final int ws_delete_index_success_no_telephony_hw = 2131297083;
    	public static final int ws_device_admin_reason = 2131296288;
    	public static final int ws_device_admin_removed_lock_message = 2131297212;
    	public static final int ws_device_disconnection_msg = 2131297373;
    	public static final int ws_digits = 2131296363;
    	public static final int ws_disclaimer = 2131296971;
    	public static final int ws_disclaimer_se = 2131296972;
    	public static final int ws_ebiz_ssl_error = 2131297249;
    	public static final int ws_ebiz_sub_sync_error = 2131297250;
    	public static final int ws_email_duplicate_error = 2131296928;
    	public static final int ws_email_invalid_error = 2131297382;
    	public static final int ws_emergency_select = 2131297225;
    	public static final int ws_enter_buddy_details_sub_title = 2131297003;
    	public static final int ws_enter_buddy_details_title = 2131297002;
    	public static final int ws_enter_email_after_act = 2131296887;
    	public static final int ws_enter_email_not_valid = 2131296927;
    	public static final int ws_enter_pin = 2131296767;
    	public static final int ws_enter_pin_clear_data = 2131297226;
    	public static final int ws_error_contact_support = 2131296702;
    	public static final int ws_error_device_not_supported = 2131296704;
    	public static final int ws_error_export_compliant_block = 2131296687;
    	public static final int ws_error_invalid_sim_state = 2131296342;
    	public static final int ws_error_no_internet = 2131296688;
    	public static final int ws_eula = 2131296656;
    	public static final int ws_eula_accept = 2131296658;
    	public static final int ws_eula_refuse = 2131296659;
    	public static final int ws_eula_title = 2131296657;
    	public static final int ws_expand_dialog_no = 2131297283;
    	public static final int ws_expand_dialog_yes = 2131297282;
    	public static final int ws_expires_on = 2131297328;
    	public static final int ws_feature_backup_text = 2131296942;
    	public static final int ws_feature_backup_title = 2131296941;
    	public static final int ws_feature_br = 2131296954;
    	public static final int ws_feature_lock_text = 2131296946;
    	public static final int ws_feature_lock_title = 2131296945;
    	public static final int ws_feature_lt = 2131296955;
    	public static final int ws_feature_lw = 2131296953;
    	public static final int ws_feature_restore_text = 2131296944;
    	public static final int ws_feature_restore_title = 2131296943;
    	public static final int ws_feature_sa = 2131296956;
    	public static final int ws_feature_sa_text = 2131296950;
    	public static final int ws_feature_sa_title = 2131296949;
    	public static final int ws_feature_vsm = 2131296952;
    	public static final int ws_feature_vsm_text = 2131296940;
    	public static final int ws_feature_vsm_title = 2131296939;
    	public static final int ws_feature_wipe_text = 2131296948;
    	public static final int ws_feature_wipe_title = 2131296947;
    	public static final int ws_feauter_upgrade = 2131296957;
    	public static final int ws_fileinfo_success = 2131297076;
    	public static final int ws_fileinfo_waiting_for_resource = 2131297077;
    	public static final int ws_find_device_title = 2131297307;
    	public static final int ws_finish = 2131296922;
    	public static final int ws_forgot_pin = 2131296768;
    	public static final int ws_forgot_pin_msg = 2131297001;
    	public static final int ws_forgot_pin_temp_sent_msg = 2131296351;
    	public static final int ws_forgot_pin_temp_sent_title = 2131296350;
    	public static final int ws_format_err_ack = 2131297017;
    	public static final int ws_go_to_complete_tutorial = 2131296654;
    	public static final int ws_go_to_complete_tutorial_subtext = 2131296655;
    	public static final int ws_go_to_main_menu = 2131296925;
    	public static final int ws_go_to_tutorial = 2131296994;
    	public static final int ws_incorrect_pin_ack = 2131297018;
    	public static final int ws_initial_auto_backup_sub_title = 2131297368;
    	public static final int ws_initial_backup_btn_backup_now = 2131297369;
    	public static final int ws_initial_backup_btn_close = 2131297370;
    	public static final int ws_initial_backup_in_progress = 2131297371;
    	public static final int ws_initial_backup_sub_title = 2131297367;
    	public static final int ws_initial_backup_title = 2131297366;
    	public static final int ws_initial_backup_to_see_more = 2131297372;
    	public static final int ws_last_auto_backup = 2131297306;
    	/**
    	 * Last-backup variants from days_1 onward come in pairs, each plain entry followed by its
    	 * _main entry: days_1 2131297296/2131297297, days_other 2131297298/2131297299, over_six_months
    	 * 2131297300/2131297301, hours_ago 2131297302/2131297303, lessthan_an_hour_ago
    	 * 2131297304/2131297305. Plain last_backup, never and uptodate (2131297293..2131297295) have
    	 * no _main partner.
    	 */
    	public static final int ws_last_backup = 2131297293;
    	public static final int ws_last_backup_days_1 = 2131297296;
    	public static final int ws_last_backup_days_1_main = 2131297297;
    	public static final int ws_last_backup_days_other = 2131297298;
    	public static final int ws_last_backup_days_other_main = 2131297299;
    	public static final int ws_last_backup_hours_ago = 2131297302;
    	public static final int ws_last_backup_hours_ago_main = 2131297303;
    	public static final int ws_last_backup_lessthan_an_hour_ago = 2131297304;
    	public static final int ws_last_backup_lessthan_an_hour_ago_main = 2131297305;
    	public static final int ws_last_backup_never = 2131297294;
    	public static final int ws_last_backup_over_six_months = 2131297300;
    	public static final int ws_last_backup_over_six_months_main = 2131297301;
    	public static final int ws_last_backup_uptodate = 2131297295;
    	/**
    	 * License type ids run trial 2131296891, trial_unused 2131296892, one_day_trial_unused
    	 * 2131296893, paid 2131296894.
    	 */
    	public static final int ws_license_type_one_day_trial_unused = 2131296893;
    	public static final int ws_license_type_paid = 2131296894;
    	public static final int ws_license_type_trial = 2131296891;
    	public static final int ws_license_type_trial_unused = 2131296892;
    	public static final int ws_loc_notification_msg = 2131297383;
    	public static final int ws_loc_notification_msg_rec = 2131297385;
    	public static final int ws_loc_notification_title = 2131297384;
    	public static final int ws_loc_notification_title_rec = 2131297386;
    	public static final int ws_locate = 2131297009;
    	public static final int ws_locate_device_header_text = 2131297346;
    	public static final int ws_locate_entry_title = 2131297342;
    	public static final int ws_locate_header_1 = 2131297347;
    	public static final int ws_locate_header_2 = 2131297354;
    	public static final int ws_locate_header_sub_text = 2131296802;
    	public static final int ws_locate_info_step_1 = 2131297348;
    	public static final int ws_locate_info_step_1_link = 2131297349;
    	public static final int ws_locate_info_step_2 = 2131297350;
    	public static final int ws_locate_info_step_2_1 = 2131297355;
    	public static final int ws_locate_info_step_2_2 = 2131297356;
    	public static final int ws_locate_info_step_3 = 2131297351;
    	public static final int ws_locate_info_step_4 = 2131297352;
    	public static final int ws_locate_info_step_5 = 2131297353;
    	public static final int ws_locate_popup_title = 2131297343;
    	public static final int ws_locate_step_1_text = 2131296803;
    	public static final int ws_locate_step_2_option1 = 2131296805;
    	public static final int ws_locate_step_2_option2 = 2131296806;
    	public static final int ws_locate_step_2_text = 2131296804;
    	public static final int ws_location_sms_body = 2131297051;
    	public static final int ws_lock = 2131297341;
    	public static final int ws_lock_answer = 2131297291;
    	public static final int ws_lock_device_confirm_subtitle = 2131297194;
    	public static final int ws_lock_device_confirm_title = 2131297193;
    	public static final int ws_lock_emergency_dial = 2131297223;
    	public static final int ws_lock_entry_title = 2131297340;
    	public static final int ws_lock_forgot_pin = 2131297287;
    	public static final int ws_lock_header = 2131297284;
    	public static final int ws_lock_header_option1 = 2131296809;
    	public static final int ws_lock_header_option2 = 2131296812;
    	public static final int ws_lock_ignore = 2131297292;
    	public static final int ws_lock_improper_pin = 2131297288;
    	public static final int ws_lock_incmong_call = 2131297290;
    	public static final int ws_lock_intro_text = 2131296808;
    	public static final int ws_lock_pin = 2131297285;
    	public static final int ws_lock_pin_msg = 2131297286;
    	public static final int ws_lock_sms_plain_text_ack = 2131297015;
    	public static final int ws_lock_sms_plain_text_alarm_ack = 2131297016;
    	public static final int ws_lock_text_1 = 2131296807;
    	public static final int ws_maa_name = 2131296730;
    	public static final int ws_memory_card = 2131297105;
    	public static final int ws_memory_card_display_msg = 2131297106;
    	public static final int ws_menu_appalert = 2131296877;
    	public static final int ws_menu_appalert_sub = 2131296878;
    	public static final int ws_menu_backup = 2131297170;
    	/**
    	 * Each backup menu label is followed by its in-progress entry: sms 2131297182/2131297183,
    	 * contacts 2131297184/2131297185, call_logs 2131297186/2131297187. The restore pair continues
    	 * with sms 2131297188 then contacts 2131297189.
    	 */
    	public static final int ws_menu_backup_call_logs = 2131297186;
    	public static final int ws_menu_backup_call_logs_in_progress = 2131297187;
    	public static final int ws_menu_backup_contacts = 2131297184;
    	public static final int ws_menu_backup_contacts_in_progress = 2131297185;
    	public static final int ws_menu_backup_media = 2131297172;
    	public static final int ws_menu_backup_sms = 2131297182;
    	public static final int ws_menu_backup_sms_in_progress = 2131297183;
    	public static final int ws_menu_csf = 2131296879;
    	public static final int ws_menu_csf_sub = 2131296880;
    	public static final int ws_menu_manage_data = 2131296881;
    	public static final int ws_menu_manage_data_sub = 2131296882;
    	public static final int ws_menu_manage_data_with_wipe = 2131296883;
    	public static final int ws_menu_manage_data_with_wipe_sub = 2131296884;
    	public static final int ws_menu_restore = 2131297171;
    	public static final int ws_menu_restore_contacts = 2131297189;
    	public static final int ws_menu_restore_sms = 2131297188;
    	public static final int ws_menu_site_advisor = 2131296885;
    	public static final int ws_menu_site_advisor_sub = 2131296886;
    	public static final int ws_menu_tutorial = 2131296995;
    	public static final int ws_menu_uninstall = 2131297169;
    	public static final int ws_menu_vsm_scan = 2131296875;
    	public static final int ws_menu_vsm_scan_sub = 2131296876;
    	public static final int ws_menu_wipe_data = 2131296926;
    	public static final int ws_menu_wipe_data_already_running = 2131297175;
    	public static final int ws_menu_wipe_data_notification_small = 2131297173;
    	public static final int ws_menu_wipe_data_question = 2131297176;
    	public static final int ws_menu_wipe_data_sub = 2131296951;
    	public static final int ws_menu_wipe_data_toast_msg = 2131297174;
    	public static final int ws_missing_device_content = 2131297308;
    	public static final int ws_missing_device_sub = 2131296992;
    	public static final int ws_missing_device_title = 2131296991;
    	public static final int ws_msisdn_format_error_msg = 2131296975;
    	public static final int ws_msisdn_format_error_title = 2131296976;
    	public static final int ws_msisdn_mismatch = 2131296674;
    	public static final int ws_msisdn_zero_prefix_error_msg = 2131296974;
    	public static final int ws_next = 2131296921;
    	public static final int ws_no = 2131296345;
    	public static final int ws_no_buddy_num_error_msg = 2131297038;
    	public static final int ws_no_buddy_num_error_title = 2131297039;
    	public static final int ws_no_network_msg = 2131297010;
    	public static final int ws_not_activated_ack = 2131297019;
    	public static final int ws_note = 2131297005;
    	public static final int ws_oem_activation_activate_now = 2131296762;
    	public static final int ws_oem_activation_welcome_bullets = 2131296765;
    	public static final int ws_oem_activation_welcome_final = 2131296766;
    	public static final int ws_oem_activation_welcome_sub_title = 2131296764;
    	public static final int ws_oem_activation_welcome_title = 2131296763;
    	public static final int ws_ok = 2131296651;
    	public static final int ws_package_added_event_notification = 2131297389;
    	public static final int ws_password_mismatch = 2131296755;
    	public static final int ws_payment_backup_summary = 2131297281;
    	public static final int ws_payment_backup_title = 2131297280;
    	public static final int ws_payment_buy_now = 2131296890;
    	public static final int ws_payment_buy_now_interim = 2131297197;
    	public static final int ws_payment_check_for_update = 2131297198;
    	public static final int ws_payment_current_license = 2131296959;
    	public static final int ws_payment_days_left = 2131296960;
    	public static final int ws_payment_expire_message_1 = 2131297246;
    	public static final int ws_payment_expire_message_more = 2131297247;
    	public static final int ws_payment_expired_message = 2131297248;
    	public static final int ws_payment_feature_unavailable = 2131297199;
    	/**
    	 * These three run free 2131296280, full 2131296281, trial 2131296282. The ws_type_ entries use
    	 * a different order: full 2131297322, free 2131297323, trial 2131297324. A free/full/trial
    	 * index cannot be shared between the two sets by offset.
    	 */
    	public static final int ws_payment_license_free = 2131296280;
    	public static final int ws_payment_license_full = 2131296281;
    	public static final int ws_payment_license_trial = 2131296282;
    	public static final int ws_payment_renew_now = 2131297196;
    	public static final int ws_payment_sub_days = 2131297200;
    	public static final int ws_payment_sub_info = 2131297201;
    	public static final int ws_payment_sub_key = 2131297195;
    	public static final int ws_payment_sub_none = 2131297242;
    	public static final int ws_payment_trial_info_1day = 2131296963;
    	public static final int ws_payment_trial_info_days = 2131296962;
    	public static final int ws_payment_trial_info_expired = 2131296965;
    	public static final int ws_payment_trial_info_today = 2131296964;
    	public static final int ws_payment_unlimited = 2131297202;
    	public static final int ws_payment_update = 2131296968;
    	public static final int ws_payment_update_error = 2131296969;
    	public static final int ws_payment_update_success = 2131296970;
    	public static final int ws_photos = 2131297103;
    	public static final int ws_pin_edit_hint = 2131296935;
    	public static final int ws_pin_forgot_common_message = 2131296938;
    	public static final int ws_pin_format_error_msg = 2131296338;
    	public static final int ws_pin_format_error_title = 2131296339;
    	public static final int ws_pin_incorrect_msg = 2131296341;
    	public static final int ws_pin_incorrect_title = 2131296340;
    	public static final int ws_pin_sms_description_msg = 2131296931;
    	public static final int ws_pin_sms_description_title = 2131296932;
    	public static final int ws_pin_sms_not_accepted_msg = 2131296933;
    	public static final int ws_pin_sms_not_accepted_title = 2131296934;
    	public static final int ws_pin_temp_confirmation = 2131296343;
    	public static final int ws_pin_temp_error = 2131296353;
    	public static final int ws_pin_temp_expired_msg = 2131296348;
    	public static final int ws_pin_temp_expired_title = 2131296349;
    	public static final int ws_pin_temp_invalid_sim = 2131296352;
    	public static final int ws_pin_temp_send_sms_body = 2131296346;
    	public static final int ws_pin_temp_sent_msg = 2131296937;
    	public static final int ws_pin_temp_sent_title = 2131296936;
    	public static final int ws_pinmanager_forgot_pin_msg = 2131296355;
    	public static final int ws_popup_auto_backup_off = 2131297365;
    	public static final int ws_popup_finish_msg = 2131297363;
    	/**
    	 * These steps interleave with other prefixes. ws_lock_header_option1 is 2131296809,
    	 * popup_lock_step_1 and step_2 are 2131296810/2131296811, ws_lock_header_option2 is
    	 * 2131296812, and step2_1..step2_4 are 2131296813..2131296816.
    	 */
    	public static final int ws_popup_lock_step2_1 = 2131296813;
    	public static final int ws_popup_lock_step2_2 = 2131296814;
    	public static final int ws_popup_lock_step2_3 = 2131296815;
    	public static final int ws_popup_lock_step2_4 = 2131296816;
    	public static final int ws_popup_lock_step_1 = 2131296810;
    	public static final int ws_popup_lock_step_2 = 2131296811;
    	public static final int ws_popup_settings_msg = 2131297362;
    	public static final int ws_popup_settings_pref_title = 2131297364;
    	public static final int ws_popup_settings_title = 2131297361;
    	/**
    	 * This key sits at 2131296283, far below the other ws_pref_ entries, which start at
    	 * 2131297107.
    	 */
    	public static final int ws_pref_action_center_notification_key = 2131296283;
    	/**
    	 * Most ws_pref_ settings own three consecutive ids in the order key, title, summary:
    	 * airplane_lock 2131297107..2131297109, alarm 2131297110..2131297112, lock_msg
    	 * 2131297113..2131297115. tab_lock_msg_summary 2131297116 breaks the run before edit_buddy
    	 * starts at 2131297117.
    	 */
    	public static final int ws_pref_airplane_lock_key = 2131297107;
    	public static final int ws_pref_airplane_lock_summary = 2131297109;
    	public static final int ws_pref_airplane_lock_title = 2131297108;
    	public static final int ws_pref_alarm_key = 2131297110;
    	public static final int ws_pref_alarm_summary = 2131297112;
    	public static final int ws_pref_alarm_title = 2131297111;
    	public static final int ws_pref_appalert_settings = 2131297159;
    	public static final int ws_pref_auto_backup_call_logs_key = 2131297142;
    	public static final int ws_pref_auto_backup_call_logs_summary = 2131297144;
    	public static final int ws_pref_auto_backup_call_logs_title = 2131297143;
    	public static final int ws_pref_auto_backup_contacts_key = 2131297145;
    	public static final int ws_pref_auto_backup_contacts_summary = 2131297147;
    	public static final int ws_pref_auto_backup_contacts_title = 2131297146;
    	/**
    	 * auto_backup_enabled breaks the key, title, summary pattern. reminder_key 2131297131 sits
    	 * between enabled_key 2131297130 and enabled_title 2131297132, so the summary is key + 3
    	 * (2131297133), not key + 2. auto_backup_time_key 2131297148 and the settings keys have no
    	 * title or summary beside them.
    	 */
    	public static final int ws_pref_auto_backup_enabled_key = 2131297130;
    	public static final int ws_pref_auto_backup_enabled_summary = 2131297133;
    	public static final int ws_pref_auto_backup_enabled_title = 2131297132;
    	public static final int ws_pref_auto_backup_notification_key = 2131297149;
    	public static final int ws_pref_auto_backup_notification_summary = 2131297151;
    	public static final int ws_pref_auto_backup_notification_title = 2131297150;
    	public static final int ws_pref_auto_backup_reminder_key = 2131297131;
    	public static final int ws_pref_auto_backup_settings = 2131297154;
    	public static final int ws_pref_auto_backup_settings_key = 2131297155;
    	public static final int ws_pref_auto_backup_sms_key = 2131297139;
    	public static final int ws_pref_auto_backup_sms_summary = 2131297141;
    	public static final int ws_pref_auto_backup_sms_title = 2131297140;
    	public static final int ws_pref_auto_backup_time_key = 2131297148;
    	public static final int ws_pref_auto_send_location_key = 2131297123;
    	public static final int ws_pref_auto_send_location_summary = 2131297125;
    	public static final int ws_pref_auto_send_location_title = 2131297124;
    	public static final int ws_pref_backup_notification = 2131297160;
    	public static final int ws_pref_backup_notification_key = 2131297161;
    	public static final int ws_pref_backup_settings = 2131297156;
    	public static final int ws_pref_change_pin_key = 2131297120;
    	public static final int ws_pref_change_pin_summary = 2131297122;
    	public static final int ws_pref_change_pin_title = 2131297121;
    	public static final int ws_pref_csf_settings = 2131297158;
    	public static final int ws_pref_edit_buddy_key = 2131297117;
    	public static final int ws_pref_edit_buddy_summary = 2131297119;
    	public static final int ws_pref_edit_buddy_title = 2131297118;
    	public static final int ws_pref_edit_email_key = 2131297129;
    	public static final int ws_pref_edit_name_key = 2131297126;
    	public static final int ws_pref_edit_name_summary = 2131297128;
    	public static final int ws_pref_edit_name_title = 2131297127;
    	public static final int ws_pref_general = 2131297152;
    	public static final int ws_pref_general_settings = 2131297153;
    	public static final int ws_pref_lock = 2131297162;
    	public static final int ws_pref_lock_key = 2131297163;
    	public static final int ws_pref_lock_msg_key = 2131297113;
    	public static final int ws_pref_lock_msg_summary = 2131297115;
    	public static final int ws_pref_lock_msg_title = 2131297114;
    	public static final int ws_pref_lock_settings = 2131297164;
    	public static final int ws_pref_tab_lock_msg_summary = 2131297116;
    	public static final int ws_pref_vsm_settings = 2131297157;
    	public static final int ws_preload_qn = 2131296650;
    	public static final int ws_protect_using_ws = 2131297191;
    	public static final int ws_purchase_error_common = 2131296770;
    	public static final int ws_purchase_error_entitled = 2131297240;
    	public static final int ws_purchase_error_gotopc = 2131297237;
    	public static final int ws_purchase_error_mms_server = 2131297241;
    	public static final int ws_purchase_error_network = 2131297238;
    	public static final int ws_purchase_error_title = 2131297236;
    	public static final int ws_purchase_wait_text = 2131296967;
    	public static final int ws_purchase_wait_title = 2131296966;
    	public static final int ws_refresh = 2131297086;
    	public static final int ws_register_now = 2131297190;
    	public static final int ws_remove_buddy = 2131297035;
    	public static final int ws_renew_to_remove_threat = 2131296910;
    	/**
    	 * The trial and subscription renewal entries use matching layouts six ids apart:
    	 * title_expired, title_one, title_other, summary, summary_expired at 2131296897..2131296901
    	 * and 2131296903..2131296907. buy 2131296902 sits between the runs, and renew 2131296908
    	 * follows the second.
    	 */
    	public static final int ws_renewal_buy = 2131296902;
    	public static final int ws_renewal_renew = 2131296908;
    	public static final int ws_renewal_subscription_summary = 2131296906;
    	public static final int ws_renewal_subscription_summary_expired = 2131296907;
    	public static final int ws_renewal_subscription_title_expired = 2131296903;
    	public static final int ws_renewal_subscription_title_one = 2131296904;
    	public static final int ws_renewal_subscription_title_other = 2131296905;
    	public static final int ws_renewal_succeed_rate = 2131296913;
    	public static final int ws_renewal_succeed_summary = 2131296912;
    	public static final int ws_renewal_succeed_title = 2131296911;
    	public static final int ws_renewal_trial_summary = 2131296900;
    	public static final int ws_renewal_trial_summary_expired = 2131296901;
    	public static final int ws_renewal_trial_title_expired = 2131296897;
    	public static final int ws_renewal_trial_title_one = 2131296898;
    	public static final int ws_renewal_trial_title_other = 2131296899;
    	public static final int ws_restore_cancelled_with_stats = 2131297095;
    	public static final int ws_restore_cancelled_without_stats = 2131297094;
    	public static final int ws_restore_cancelling = 2131297093;
    	public static final int ws_restore_detail_page_content = 2131297317;
    	public static final int ws_restore_duplicate_prompt = 2131297096;
    	public static final int ws_restore_finished = 2131297091;
    	public static final int ws_restore_fragment_title = 2131297316;
    	public static final int ws_restore_getting_data = 2131297090;
    	public static final int ws_restore_getting_stats = 2131297088;
    	public static final int ws_restore_got_stats = 2131297089;
    	public static final int ws_restore_idle = 2131297087;
    	public static final int ws_restore_network_error = 2131297097;
    	public static final int ws_restore_nothing_to_restore = 2131297092;
    	public static final int ws_screen_title_activation = 2131296660;
    	public static final int ws_sdcard_event_notification = 2131297387;
    	public static final int ws_search = 2131297006;
    	public static final int ws_searching_text = 2131297079;
    	public static final int ws_searching_title = 2131297078;
    	public static final int ws_send_reset_pin_message = 2131296357;
    	public static final int ws_send_reset_pin_message_buddy = 2131296358;
    	public static final int ws_send_reset_pin_message_for_locked_app = 2131296359;
    	public static final int ws_send_reset_pin_to_yourself = 2131296312;
    	public static final int ws_send_temporary_pin_to_buddy = 2131296313;
    	public static final int ws_server_token = 2131296999;
    	public static final int ws_short_app_name = 2131296998;
    	public static final int ws_sim_imsi_added_msg = 2131297048;
    	public static final int ws_sim_imsi_added_title = 2131297049;
    	public static final int ws_skip = 2131296919;
    	public static final int ws_sms = 2131297098;
    	public static final int ws_sms_event_notification = 2131297388;
    	public static final int ws_sms_name = 2131297099;
    	public static final int ws_status = 2131297320;
    	public static final int ws_sub_key_enter = 2131297216;
    	public static final int ws_sub_key_error_ebizexists = 2131297221;
    	public static final int ws_sub_key_error_invalid = 2131297217;
    	public static final int ws_sub_key_error_lower_order = 2131297220;
    	public static final int ws_sub_key_error_too_long = 2131297219;
    	public static final int ws_sub_key_error_used = 2131297222;
    	public static final int ws_sub_key_server_check = 2131297218;
    	public static final int ws_sub_key_title = 2131297215;
    	public static final int ws_submit = 2131296652;
    	public static final int ws_subscription = 2131296914;
    	public static final int ws_subscription_email = 2131297325;
    	public static final int ws_subscription_expired__other_days_back = 2131297333;
    	public static final int ws_subscription_expired_one_day_back = 2131297332;
    	public static final int ws_subscription_expired_today = 2131297331;
    	public static final int ws_subscription_info_title = 2131297319;
    	public static final int ws_subscription_phone_number = 2131297326;
    	public static final int ws_subscription_registration_site = 2131297327;
    	/**
    	 * Subscription day-count ids run remains_one 2131297329, remains_other 2131297330,
    	 * expired_today 2131297331, expired_one_day_back 2131297332, expired__other_days_back
    	 * 2131297333. The ws_trial_ set repeats the same order at 2131297334..2131297338, five ids
    	 * higher.
    	 */
    	public static final int ws_subscription_remains_one = 2131297329;
    	public static final int ws_subscription_remains_other = 2131297330;
    	/**
    	 * Status ids run inactive 2131296915, active 2131296916, expired 2131296917, about_to_expire
    	 * 2131296918.
    	 */
    	public static final int ws_subscription_status_about_to_expire = 2131296918;
    	public static final int ws_subscription_status_active = 2131296916;
    	public static final int ws_subscription_status_expired = 2131296917;
    	public static final int ws_subscription_status_inactive = 2131296915;
    	public static final int ws_success_message = 2131296771;
    	public static final int ws_success_message_renistall = 2131296772;
    	public static final int ws_support_contact_msg = 2131297011;
    	public static final int ws_tablet_activation_error_4_duplicate_imei = 2131296929;
    	public static final int ws_tablet_activation_error_4_duplicate_imei_maa_over_trial = 2131296930;
    	public static final int ws_tablet_activation_error_c_duplicate_service = 2131296715;
    	public static final int ws_telco_not_supported = 2131296977;
    	public static final int ws_time_left = 2131296649;
    	public static final int ws_track = 2131297008;
    	public static final int ws_trial_expired_one_day_back = 2131297337;
    	public static final int ws_trial_expired_other_day_back = 2131297338;
    	public static final int ws_trial_expired_today = 2131297336;
    	public static final int ws_trial_remains_one = 2131297334;
    	public static final int ws_trial_remains_other = 2131297335;
    	public static final int ws_trial_suggestion = 2131297339;
    	public static final int ws_tutorial_missing_device_sub_header = 2131296801;
    	public static final int ws_tutorial_wipe_header = 2131296817;
    	/**
    	 * ws_type 2131297321 is directly below its three variants, full 2131297322, free 2131297323,
    	 * trial 2131297324.
    	 */
    	public static final int ws_type = 2131297321;
    	public static final int ws_type_free = 2131297323;
    	public static final int ws_type_full = 2131297322;
    	public static final int ws_type_trial = 2131297324;
    	public static final int ws_uninstall_body = 2131297252;
    	public static final int ws_uninstall_header = 2131297251;
    	public static final int ws_uninstall_listener_removed_lock_message = 2131297204;
    	public static final int ws_unlock = 2131297004;
    	public static final int ws_unlock_ack = 2131297012;
    	public static final int ws_unlock_sms_pin_not_accepted_ack = 2131297192;
    	public static final int ws_unsafe_sim_sms_body = 2131297050;
    	public static final int ws_upa_notifcation = 2131297205;
    	public static final int ws_uploadmedia_all_media = 2131297064;
    	public static final int ws_uploadmedia_cancel_all = 2131297065;
    	public static final int ws_uploadmedia_cancelled = 2131297067;
    	public static final int ws_uploadmedia_cancelling = 2131297068;
    	public static final int ws_uploadmedia_cannot_read_file = 2131297073;
    	public static final int ws_uploadmedia_file_info = 2131297075;
    	public static final int ws_uploadmedia_file_not_found = 2131297072;
    	public static final int ws_uploadmedia_finished = 2131297070;
    	public static final int ws_uploadmedia_idle = 2131297066;
    	public static final int ws_uploadmedia_network_error = 2131297071;
    	public static final int ws_uploadmedia_no_media = 2131297074;
    	public static final int ws_uploadmedia_sending_data = 2131297069;
    	public static final int ws_user_being_tracked_toast = 2131296988;
    	public static final int ws_videos = 2131297104;
    	public static final int ws_view_buddy_sms_details = 2131297023;
    	/**
    	 * step_11 and step_12 sit between step_1 and step_2, so the category steps run 1, 11, 12, 2, 3
    	 * at 2131296860..2131296864. The remove steps repeat that layout at 2131296870..2131296874.
    	 * Stepping from step_1 to step_2 means adding 3, not 1.
    	 */
    	public static final int ws_welcome_ap_aa_category_step_1 = 2131296860;
    	public static final int ws_welcome_ap_aa_category_step_11 = 2131296861;
    	public static final int ws_welcome_ap_aa_category_step_12 = 2131296862;
    	public static final int ws_welcome_ap_aa_category_step_2 = 2131296863;
    	public static final int ws_welcome_ap_aa_category_step_3 = 2131296864;
    	public static final int ws_welcome_ap_aa_category_subtitle = 2131296859;
    	public static final int ws_welcome_ap_aa_remove_step_1 = 2131296870;
    	public static final int ws_welcome_ap_aa_remove_step_11 = 2131296871;
    	public static final int ws_welcome_ap_aa_remove_step_12 = 2131296872;
    	public static final int ws_welcome_ap_aa_remove_step_2 = 2131296873;
    	public static final int ws_welcome_ap_aa_remove_step_3 = 2131296874;
    	public static final int ws_welcome_ap_aa_remove_subtitle = 2131296869;
    	public static final int ws_welcome_ap_aa_review_step_1 = 2131296857;
    	public static final int ws_welcome_ap_aa_review_step_2 = 2131296858;
    	public static final int ws_welcome_ap_aa_review_subtitle = 2131296856;
    	public static final int ws_welcome_ap_aa_trust_step_1 = 2131296866;
    	public static final int ws_welcome_ap_aa_trust_step_2 = 2131296867;
    	public static final int ws_welcome_ap_aa_trust_step_3 = 2131296868;
    	public static final int ws_welcome_ap_aa_trust_subtitle = 2131296865;
    	public static final int ws_welcome_ap_al_lock_step_1 = 2131296849;
    	public static final int ws_welcome_ap_al_lock_step_2 = 2131296850;
    	public static final int ws_welcome_ap_al_lock_step_3 = 2131296851;
    	public static final int ws_welcome_ap_al_lock_subtitle = 2131296848;
    	public static final int ws_welcome_ap_al_title = 2131296847;
    	public static final int ws_welcome_ap_al_unlock_step_1 = 2131296853;
    	public static final int ws_welcome_ap_al_unlock_step_2 = 2131296854;
    	public static final int ws_welcome_ap_al_unlock_step_3 = 2131296855;
    	public static final int ws_welcome_ap_al_unlock_subtitle = 2131296852;
    	public static final int ws_welcome_ap_summary = 2131296846;
    	public static final int ws_welcome_backup_data_header = 2131296785;
    	public static final int ws_welcome_backup_step_1 = 2131296786;
    	public static final int ws_welcome_backup_step_2 = 2131296787;
    	public static final int ws_welcome_backup_step_3 = 2131296788;
    	public static final int ws_welcome_csf_1 = 2131296838;
    	public static final int ws_welcome_csf_2 = 2131296839;
    	public static final int ws_welcome_csf_step_1 = 2131296840;
    	public static final int ws_welcome_csf_step_2 = 2131296841;
    	public static final int ws_welcome_csf_step_3 = 2131296842;
    	public static final int ws_welcome_location_text_1 = 2131296833;
    	public static final int ws_welcome_lock_intro_text = 2131296774;
    	public static final int ws_welcome_lock_text_1 = 2131296773;
    	public static final int ws_welcome_login = 2131296826;
    	public static final int ws_welcome_login_free = 2131296829;
    	public static final int ws_welcome_login_reinstall = 2131296827;
    	public static final int ws_welcome_login_tablet = 2131296828;
    	public static final int ws_welcome_mcafee_link = 2131296830;
    	public static final int ws_welcome_popup_backup_media_header = 2131296781;
    	public static final int ws_welcome_popup_backup_media_steps = 2131296782;
    	public static final int ws_welcome_popup_lock_step_1 = 2131296775;
    	public static final int ws_welcome_popup_lock_step_2 = 2131296776;
    	public static final int ws_welcome_popup_lock_step_3 = 2131296777;
    	public static final int ws_welcome_popup_lock_step_4 = 2131296778;
    	public static final int ws_welcome_popup_manage_data_header = 2131296783;
    	public static final int ws_welcome_popup_manage_data_steps = 2131296784;
    	public static final int ws_welcome_popup_restore_header = 2131296779;
    	public static final int ws_welcome_popup_restore_steps = 2131296780;
    	public static final int ws_welcome_restore_data_header = 2131296789;
    	public static final int ws_welcome_restore_step_1 = 2131296790;
    	public static final int ws_welcome_restore_step_2 = 2131296791;
    	public static final int ws_welcome_restore_step_3 = 2131296792;
    	public static final int ws_welcome_sa_1 = 2131296843;
    	public static final int ws_welcome_sa_2 = 2131296844;
    	public static final int ws_welcome_sa_step_1 = 2131296845;
    	public static final int ws_welcome_userid = 2131296832;
    	public static final int ws_welcome_userid_pin = 2131296831;
    	public static final int ws_welcome_vsm_1 = 2131296834;
    	public static final int ws_welcome_vsm_2 = 2131296835;
    	public static final int ws_welcome_vsm_step_1 = 2131296836;
    	public static final int ws_welcome_vsm_step_2 = 2131296837;
    	public static final int ws_welcome_wipe_data_header = 2131296793;
    	public static final int ws_welcome_wipe_remotely_data_header = 2131296797;
    	public static final int ws_welcome_wipe_remotely_step_1 = 2131296798;
    	public static final int ws_welcome_wipe_remotely_step_2 = 2131296799;
    	public static final int ws_welcome_wipe_remotely_step_3 = 2131296800;
    	public static final int ws_welcome_wipe_step_1 = 2131296794;
    	public static final int ws_welcome_wipe_step_2 = 2131296795;
    	public static final int ws_welcome_wipe_step_3 = 2131296796;
    	public static final int ws_wipe = 2131297007;
    	public static final int ws_wipe_ack = 2131297014;
    	public static final int ws_wipe_all_data_completed = 2131297375;
    	public static final int ws_wipe_all_data_confirm_popup_title = 2131297357;
    	public static final int ws_wipe_all_data_confirm_subtitle = 2131297358;
    	public static final int ws_wipe_all_data_header = 2131296819;
    	public static final int ws_wipe_all_entry_enter_pin = 2131297345;
    	public static final int ws_wipe_all_entry_title = 2131297344;
    	public static final int ws_wipe_all_remotely_data_header = 2131296822;
    	public static final int ws_wipe_all_remotely_step_1 = 2131296823;
    	public static final int ws_wipe_all_remotely_step_2 = 2131296824;
    	public static final int ws_wipe_all_remotely_step_3 = 2131296825;
    	public static final int ws_wipe_all_step_1 = 2131296820;
    	public static final int ws_wipe_all_step_2 = 2131296821;
    	public static final int ws_wipe_cancelled = 2131297381;
    	public static final int ws_wipe_data_header_subtxt = 2131296818;
    	public static final int ws_wipe_data_question_and = 2131297178;
    	public static final int ws_wipe_data_question_prefix = 2131297177;
    	public static final int ws_wipe_data_question_suffix = 2131297179;
    	public static final int ws_wipe_fragment_title = 2131297318;
    	public static final int ws_wipe_no_bkup = 2131297378;
    	public static final int ws_wipe_selected_data_question_main = 2131297180;
    	public static final int ws_wipe_selected_data_question_sub = 2131297181;
    	public static final int ws_wipe_sub_text = 2131297013;
    	public static final int ws_wipeall_no_bkup = 2131297360;
    	public static final int ws_ws_activation_enter_act_code_link = 2131296734;
    	public static final int ws_yes = 2131296344;
    }

    /**
     * Resource identifiers for every drawable, one static int each. Each value packs three fields in
     * the form 0xPPTTEEEE: package 0x7f in the top byte, type 0x02 in the next byte (shared by every
     * entry here), and the entry index in the low 16 bits. Because each field is a compile-time
     * constant, Java inlines the number into every class that reads it. Classes compiled against an
     * older copy keep the old number until they are rebuilt.
     */
    public final static class drawable {
        /**
         * The first entry, index 0. Its decimal 2130837504 is the same number as 0x7f020000; the hex
         * form just makes the fields visible.
         */
        public static final int aa_access = 2130837504;
        public static final int aa_accounts = 0x7f020001;
        public static final int aa_blank = 0x7f020002;
        public static final int aa_calendar = 0x7f020003;
        public static final int aa_communication = 0x7f020004;
        public static final int aa_contacts = 0x7f020005;
        public static final int aa_device = 0x7f020006;
        /**
         * Decimal and hex literals are mixed freely but form one sequence. 2130837511 is 0x7f020007,
         * the index right after aa_device at 0x7f020006. Compare entries by value, not by how the
         * literal is written.
         */
        public static final int aa_entry_lock_app = 2130837511;
        public static final int aa_entry_trusted_app = 2130837512;
        public static final int aa_entry_untrusted_icon = 2130837513;
        public static final int aa_ic_menu_details = 0x7f02000a;
        public static final int aa_ic_menu_refresh = 0x7f02000b;
        public static final int aa_ic_menu_rescan = 0x7f02000c;
        public static final int aa_ic_partner_app = 0x7f02000d;
        public static final int aa_ic_sys_app = 0x7f02000e;
        public static final int aa_location = 0x7f02000f;
        /**
         * Another decimal entry inside a hex run: 2130837520 is 0x7f020010, index 16, between
         * aa_location at 0x0f and aa_url_green at 0x11.
         */
        public static final int aa_transmit = 2130837520;
        public static final int aa_url_green = 0x7f020011;
        public static final int aa_url_no = 0x7f020012;
        public static final int aa_url_red = 0x7f020013;
        public static final int aa_urldetail_gray = 0x7f020014;
        public static final int aa_urldetail_green = 0x7f020015;
        public static final int aa_urldetail_red = 0x7f020016;
        public static final int aa_urldetail_yellow = 0x7f020017;
        public static final int action_bar_app_icon = 2130837528;
        public static final int android_icon = 2130837529;
        public static final int app_banner = 0x7f02001a;
        public static final int app_banner_on_dark = 0x7f02001b;
        public static final int app_shield = 2130837532;
        public static final int arrow_expend = 0x7f02001d;
        public static final int arrow_folder = 0x7f02001e;
        public static final int bg_actionbar_item = 2130837535;
        public static final int bg_banner = 2130837536;
        public static final int bg_banner_info = 2130837537;
        public static final int bg_banner_reminder = 0x7f020022;
        public static final int bg_banner_risk = 0x7f020023;
        public static final int bg_banner_safe = 0x7f020024;
        public static final int bg_button_primary = 0x7f020025;
        public static final int bg_button_secondary = 0x7f020026;
        public static final int bg_entry = 2130837543;
        /**
         * Index 0x28 is the combined form. Its _normal and _pressed siblings follow at 0x29
         * (2130837545) and 0x2a (2130837546). The same three-entry pattern repeats for the other
         * bg_entry, bg_notch and bg_mainpane groups.
         */
        public static final int bg_entry_first = 0x7f020028;
        public static final int bg_entry_first_normal = 2130837545;
        public static final int bg_entry_first_pressed = 2130837546;
        public static final int bg_entry_last = 0x7f02002b;
        public static final int bg_entry_last_normal = 2130837548;
        public static final int bg_entry_last_pressed = 2130837549;
        public static final int bg_entry_mid = 0x7f02002e;
        public static final int bg_entry_mid_normal = 2130837551;
        public static final int bg_entry_mid_pressed = 2130837552;
        public static final int bg_entry_reminder = 0x7f020031;
        public static final int bg_entry_reminder_first = 0x7f020032;
        public static final int bg_entry_reminder_first_normal = 2130837555;
        public static final int bg_entry_reminder_first_pressed = 2130837556;
        public static final int bg_entry_reminder_last = 2130837557;
        public static final int bg_entry_reminder_last_normal = 2130837558;
        public static final int bg_entry_reminder_last_pressed = 2130837559;
        public static final int bg_entry_reminder_mid = 2130837560;
        public static final int bg_entry_reminder_mid_normal = 2130837561;
        public static final int bg_entry_reminder_mid_pressed = 2130837562;
        public static final int bg_entry_reminder_single = 2130837563;
        public static final int bg_entry_reminder_single_normal = 2130837564;
        public static final int bg_entry_reminder_single_pressed = 2130837565;
        public static final int bg_entry_single = 0x7f02003e;
        public static final int bg_entry_single_normal = 2130837567;
        public static final int bg_entry_single_pressed = 2130837568;
        public static final int bg_feature = 2130837569;
        public static final int bg_feature_disabled = 2130837570;
        public static final int bg_feature_disabled_plain = 2130837571;
        public static final int bg_feature_disabled_shadow = 2130837572;
        public static final int bg_feature_none_plain = 2130837573;
        public static final int bg_feature_none_shadow = 2130837574;
        public static final int bg_feature_normal = 2130837575;
        public static final int bg_feature_plain = 2130837576;
        public static final int bg_feature_plain_normal = 2130837577;
        public static final int bg_feature_plain_pressed = 2130837578;
        public static final int bg_feature_pressed = 2130837579;
        public static final int bg_feature_reminder = 2130837580;
        public static final int bg_feature_risk = 2130837581;
        public static final int bg_feature_safe = 2130837582;
        public static final int bg_feature_shadow = 2130837583;
        public static final int bg_feature_shadow_normal = 2130837584;
        public static final int bg_feature_shadow_pressed = 2130837585;
        public static final int bg_label_disabled_normal = 2130837586;
        public static final int bg_label_disabled_pressed = 2130837587;
        public static final int bg_label_none_normal = 2130837588;
        public static final int bg_label_none_pressed = 2130837589;
        public static final int bg_label_none_shadow_normal = 2130837590;
        public static final int bg_label_none_shadow_pressed = 2130837591;
        public static final int bg_label_reminder_normal = 2130837592;
        public static final int bg_label_reminder_pressed = 2130837593;
        public static final int bg_label_risk_normal = 2130837594;
        public static final int bg_label_risk_pressed = 2130837595;
        public static final int bg_label_safe_normal = 2130837596;
        public static final int bg_label_safe_pressed = 2130837597;
        public static final int bg_mainpane = 2130837598;
        public static final int bg_mainpane_entry = 2130837599;
        public static final int bg_mainpane_entry_normal = 2130837600;
        public static final int bg_mainpane_entry_pressed = 2130837601;
        public static final int bg_mainpane_entry_selected_normal = 2130837602;
        public static final int bg_mainpane_entry_selected_pressed = 2130837603;
        public static final int bg_menubar_bottomalign = 2130837604;
        public static final int bg_menubar_item = 2130837605;
        public static final int bg_menubar_leftalign = 2130837606;
        public static final int bg_menubar_rightalign = 2130837607;
        public static final int bg_menubar_topalign = 2130837608;
        public static final int bg_notch = 2130837609;
        public static final int bg_notch_disabled = 2130837610;
        public static final int bg_notch_disabled_normal = 2130837611;
        public static final int bg_notch_disabled_pressed = 2130837612;
        public static final int bg_notch_none = 2130837613;
        public static final int bg_notch_none_normal = 2130837614;
        public static final int bg_notch_none_pressed = 2130837615;
        public static final int bg_notch_plain = 2130837616;
        public static final int bg_notch_reminder = 2130837617;
        public static final int bg_notch_reminder_normal = 2130837618;
        public static final int bg_notch_reminder_pressed = 2130837619;
        public static final int bg_notch_risk = 2130837620;
        public static final int bg_notch_risk_normal = 2130837621;
        public static final int bg_notch_risk_pressed = 2130837622;
        public static final int bg_notch_safe = 2130837623;
        public static final int bg_notch_safe_normal = 2130837624;
        public static final int bg_notch_safe_pressed = 2130837625;
        public static final int bg_notification_entry = 2130837626;
        public static final int bg_notification_entry_normal = 2130837627;
        public static final int bg_notification_entry_pressed = 2130837628;
        public static final int bg_page = 2130837629;
        public static final int bg_page_bottom = 2130837630;
        public static final int bg_page_notch = 2130837631;
        public static final int bg_page_top = 2130837632;
        public static final int bg_preference_category = 2130837633;
        public static final int bg_screen = 0x7f020082;
        public static final int bg_screen_grain = 2130837635;
        public static final int bg_shadow = 2130837636;
        public static final int bg_slider = 2130837637;
        public static final int bg_splash_screen = 2130837638;
        public static final int bg_toast = 2130837639;
        public static final int border_orange = 2130837640;
        public static final int border_red = 0x7f020089;
        public static final int btn_check = 0x7f02008a;
        public static final int btn_checked_disabled = 2130837643;
        public static final int btn_checked_enabled = 2130837644;
        public static final int btn_switch_off = 2130837645;
        public static final int btn_switch_off_disable = 2130837646;
        public static final int btn_switch_off_pressed = 2130837647;
        public static final int btn_switch_on = 2130837648;
        public static final int btn_switch_on_disable = 2130837649;
        public static final int btn_switch_on_pressed = 2130837650;
        /**
         * Lookups by name, such as Resources.getIdentifier, must use this spelling exactly as it
         * stands. A differently spelled name finds no match, and getIdentifier returns 0 rather than
         * this value.
         */
        public static final int btn_swtich = 2130837651;
        public static final int btn_unchecked_disabled = 2130837652;
        public static final int btn_unchecked_enabled = 2130837653;
        public static final int csf_add_number = 2130837654;
        public static final int csf_black_list = 0x7f020097;
        public static final int csf_call = 0x7f020098;
        public static final int csf_call_list = 2130837657;
        public static final int csf_call_type_incoming = 0x7f02009a;
        public static final int csf_call_type_missed = 0x7f02009b;
        public static final int csf_call_type_outgoing = 0x7f02009c;
        public static final int csf_default_contact_photo = 0x7f02009d;
        public static final int csf_input_add = 2130837662;
        public static final int csf_keyword_list = 2130837663;
        public static final int csf_log = 2130837664;
        public static final int csf_mark = 0x7f0200a1;
        public static final int csf_sms = 0x7f0200a2;
        public static final int csf_sms_list = 2130837667;
        public static final int csf_white_list = 0x7f0200a4;
        public static final int divider_dark = 2130837669;
        public static final int divider_gray = 2130837670;
        public static final int divider_light = 2130837671;
        public static final int divider_menubar_horizontal = 2130837672;
        public static final int divider_menubar_vertical = 2130837673;
        public static final int error_exclamation = 0x7f0200aa;
        public static final int expander_ic_maximized = 0x7f0200ab;
        public static final int expander_ic_minimized = 0x7f0200ac;
        public static final int ic_apps = 0x7f0200ad;
        public static final int ic_arrow_up = 2130837678;
        public static final int ic_backup_watermark = 0x7f0200af;
        public static final int ic_clear = 0x7f0200b0;
        public static final int ic_csf = 0x7f0200b1;
        public static final int ic_delete = 2130837682;
        public static final int ic_dp = 0x7f0200b3;
        public static final int ic_info_hl = 2130837684;
        public static final int ic_maa = 0x7f0200b5;
        public static final int ic_menu_about = 2130837686;
        public static final int ic_menu_help = 2130837687;
        public static final int ic_menu_notifications = 2130837688;
        /**
         * The nine numbered variants sit at consecutive indices 0xb9 to 0xc1 (2130837689 to
         * 2130837697). Any arithmetic like _1 + (n - 1) works only while nothing is inserted between
         * them and their names stay in this order.
         */
        public static final int ic_menu_notifications_1 = 2130837689;
        public static final int ic_menu_notifications_2 = 2130837690;
        public static final int ic_menu_notifications_3 = 2130837691;
        public static final int ic_menu_notifications_4 = 2130837692;
        public static final int ic_menu_notifications_5 = 2130837693;
        public static final int ic_menu_notifications_6 = 2130837694;
        public static final int ic_menu_notifications_7 = 2130837695;
        public static final int ic_menu_notifications_8 = 2130837696;
        public static final int ic_menu_notifications_9 = 2130837697;
        /**
         * This entry follows the numbered run at 0xc2 (2130837698). Code that clamps a count to 1..9
         * must stop before reaching it.
         */
        public static final int ic_menu_settings = 2130837698;
        public static final int ic_menu_tutorial = 2130837699;
        public static final int ic_next_dark = 2130837700;
        public static final int ic_next_light = 2130837701;
        public static final int ic_next_on_dark = 2130837702;
        public static final int ic_next_on_light = 2130837703;
        public static final int ic_preference_category_help = 0x7f0200c8;
        public static final int ic_protection_watermark = 0x7f0200c9;
        public static final int ic_reminder = 0x7f0200ca;
        public static final int ic_reminder_hl = 0x7f0200cb;
        public static final int ic_reminder_mark = 0x7f0200cc;
        public static final int ic_reminder_square = 2130837709;
        public static final int ic_right_arrow = 0x7f0200ce;
        public static final int ic_risk = 0x7f0200cf;
        public static final int ic_risk_hl = 0x7f0200d0;
        public static final int ic_risk_mark = 0x7f0200d1;
        public static final int ic_risk_square = 2130837714;
        public static final int ic_safe = 0x7f0200d3;
        public static final int ic_safe_hl = 0x7f0200d4;
        public static final int ic_safe_square = 2130837717;
        public static final int ic_scan_watermark = 0x7f0200d6;
        public static final int ic_state = 2130837719;
        public static final int ic_state_hl = 2130837720;
        public static final int ic_state_square = 2130837721;
        public static final int ic_web_watermark = 2130837722;
        public static final int notification_arrow_up = 0x7f0200db;
        public static final int sa_appicon = 2130837724;
        public static final int sa_brandx = 2130837725;
        public static final int sa_button_green = 2130837726;
        public static final int sa_gradient_rounded = 2130837727;
        public static final int sa_green = 2130837728;
        public static final int sa_grey = 2130837729;
        public static final int sa_hackersafe = 2130837730;
        public static final int sa_headerbitmap = 2130837731;
        public static final int sa_headertile = 2130837732;
        public static final int sa_line_dark = 2130837733;
        public static final int sa_line_light = 2130837734;
        public static final int sa_mcafeelogo = 2130837735;
        public static final int sa_mcafeelogoshiny = 2130837736;
        public static final int sa_red = 2130837737;
        public static final int sa_yellow = 2130837738;
        public static final int shell = 0x7f0200eb;
        public static final int splash_branding = 0x7f0200ec;
        public static final int tab_bg_entry_first = 0x7f0200ed;
        public static final int tab_bg_entry_single = 0x7f0200ee;
        public static final int tab_empty_divider = 0x7f0200ef;
        public static final int tab_indicator = 2130837744;
        public static final int tab_selected_bg = 2130837745;
        public static final int tab_unselected_bg = 2130837746;
        public static final int vsm_browse_disable = 2130837747;
        public static final int vsm_browse_enable = 2130837748;
        public static final int vsm_btn_browse = 2130837749;
        public static final int vsm_fse_dir = 0x7f0200f6;
        public static final int vsm_fse_disk = 0x7f0200f7;
        public static final int vsm_fse_to_upper = 0x7f0200f8;
        public static final int vsm_fse_unknown = 0x7f0200f9;
        public static final int vsm_icon_attachment = 0x7f0200fa;
        public static final int vsm_icon_file = 0x7f0200fb;
        public static final int vsm_icon_message = 0x7f0200fc;
        public static final int vsm_malicious_mark = 2130837757;
        public static final int vsm_menuitem_log = 0x7f0200fe;
        public static final int vsm_mss_scan = 0x7f0200ff;
        public static final int vsm_mss_scan_disabled = 0x7f020100;
        public static final int vsm_mss_update = 2130837761;
        public static final int vsm_pup = 2130837762;
        /**
         * Like the other *_disabled names, this one takes the very next index (0x104 after 0x103). The
         * enabled and disabled forms are separate drawables, so code switching between them must pick
         * the ID explicitly.
         */
        public static final int ws_aa = 0x7f020103;
        public static final int ws_aa_disabled = 0x7f020104;
        public static final int ws_ac_buddy = 0x7f020105;
        public static final int ws_admin = 0x7f020106;
        public static final int ws_answer_button = 2130837767;
        public static final int ws_backup = 0x7f020108;
        public static final int ws_backup_disabled = 0x7f020109;
        public static final int ws_backup_restore_wipe = 0x7f02010a;
        public static final int ws_backup_restore_wipe_disabled = 0x7f02010b;
        public static final int ws_banner_white_bg = 2130837772;
        public static final int ws_bg_eula_content = 2130837773;
        public static final int ws_bg_tablet_activation_box = 2130837774;
        public static final int ws_border_red = 0x7f02010f;
        public static final int ws_buy_now = 0x7f020110;
        public static final int ws_c2dm = 0x7f020111;
        public static final int ws_call_logs = 0x7f020112;
        public static final int ws_call_logs_disabled = 0x7f020113;
        public static final int ws_contacts = 0x7f020114;
        public static final int ws_contacts_disabled = 0x7f020115;
        public static final int ws_csf = 0x7f020116;
        public static final int ws_csf_disabled = 0x7f020117;
        public static final int ws_decline_button = 2130837784;
        public static final int ws_enter_pin_bottom = 0x7f020119;
        public static final int ws_feature_cross = 0x7f02011a;
        public static final int ws_feature_tick = 0x7f02011b;
        public static final int ws_gc = 0x7f02011c;
        public static final int ws_gps = 0x7f02011d;
        public static final int ws_install_upa = 0x7f02011e;
        public static final int ws_list_divider = 0x7f02011f;
        public static final int ws_locate_device = 0x7f020120;
        public static final int ws_locate_device_disabled = 0x7f020121;
        public static final int ws_lock = 0x7f020122;
        public static final int ws_lock_disabled = 0x7f020123;
        public static final int ws_lock_intermediate = 2130837796;
        public static final int ws_memory_card = 0x7f020125;
        public static final int ws_menu_info_details = 0x7f020126;
        public static final int ws_menu_list_border = 2130837799;
        public static final int ws_missing_device = 0x7f020128;
        public static final int ws_missing_device_disabled = 0x7f020129;
        public static final int ws_photos = 0x7f02012a;
        public static final int ws_powered_by_tencube = 2130837803;
        public static final int ws_rc = 2130837804;
        public static final int ws_restore = 0x7f02012d;
        public static final int ws_restore_disabled = 0x7f02012e;
        public static final int ws_se_enter_pin_bottom = 0x7f02012f;
        public static final int ws_se_splash_bottom_left = 0x7f020130;
        public static final int ws_site_advisor = 0x7f020131;
        public static final int ws_site_advisor_disabled = 0x7f020132;
        public static final int ws_sms = 0x7f020133;
        public static final int ws_sms_disabled = 0x7f020134;
        public static final int ws_splash_bottom_left = 0x7f020135;
        public static final int ws_tick = 2130837814;
        public static final int ws_trial_free = 0x7f020137;
        public static final int ws_uninstall = 0x7f020138;
        public static final int ws_upload_media = 0x7f020139;
        public static final int ws_upload_media_disabled = 0x7f02013a;
        public static final int ws_videos = 0x7f02013b;
        public static final int ws_wipe_disabled = 0x7f02013c;
        /**
         * The last index is 0x13d = 317, so indices 0 through 317 give 318 drawables. The values run
         * without gaps in name order, so adding or removing a name shifts the index of every name
         * after it.
         */
        public static final int ws_wipe_now = 0x7f02013d;

        /**
         * Every member is static, so an instance carries no state. The constructor exists only because
         * Java supplies one. Read the fields through the class, for example drawable.bg_screen.
         */
        public drawable() {
        }
    }

    /**
     * IDs of layout resources, passed to setContentView or LayoutInflater.inflate. The type byte is
     * 0x03: 2130903040 is 0x7F030000, entry 0. Fields are constant variables copied into the classes
     * that use them, so a changed value only takes effect after those classes are recompiled.
     */
    public final static class layout {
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
         * Shares its name with R.menu.actionbar but is a different resource: layout 0x7F03001A (entry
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
        public layout() {
        }
    }

    /**
     * These are ids, not ARGB colours. Resolve one with getColor before passing it to a method that
     * takes a colour value, or the raw id is drawn as if it were a colour.
     */
    public final static class color {
        /**
         * Values are not in numeric order. For example, gray is 0x7f060041, while text_white, declared
         * later, is 0x7f060000.
         */
        public static final int gray = 0x7f060041;

        public static final int grayformenu = 0x7f060042;

        public static final int safe_green = 0x7f06005d;

        public static final int light_blue = 0x7f06005c;

        public static final int green = 0x7f06005a;

        public static final int dark_gray = 0x7f060059;

        public static final int yellow1 = 0x7f060047;

        public static final int yellow2 = 0x7f060048;

        /** Link colour of the forgot-PIN text on the activation PIN screen. */
        public static final int ws_yellow_color = 0x7f060070;

        public static final int orange4 = 0x7f060049;

        public static final int orange5 = 0x7f06004a;

        public static final int orange6 = 0x7f06004b;

        public static final int blue2 = 0x7f06004c;

        public static final int blue25 = 0x7f06004d;

        public static final int grey05 = 0x7f06004e;

        public static final int grey06 = 0x7f06004f;

        public static final int white1 = 0x7f060050;

        public static final int white2 = 0x7f060051;

        public static final int transparent = 0x7f060053;

        public static final int vsm_warn_red = 0x7f060054;

        public static final int vsm_good_green = 0x7f060055;

        public static final int vsm_warn_red_pressed = 0x7f060056;

        public static final int vsm_query_dialog_background = 0x7f060057;

        public static final int vsm_pup_list_selected = 0x7f060058;

        public static final int blue = 0x7f06005b;

        public static final int vsm_list_view_border_color = 0x7f060052;

        /**
         * From text_white at 0x7f060000 to vsm_banner_text_sel at 0x7f06006f, each of the 112 values
         * is used exactly once, with no gaps and no duplicates. Two names sharing a value would
         * resolve to the same colour.
         */
        public static final int text_white = 0x7f060000;

        public static final int text_black = 0x7f060001;

        public static final int text_gray = 0x7f060002;

        public static final int text_silver = 0x7f060003;

        public static final int text_red = 0x7f060004;

        public static final int text_green = 0x7f060005;

        public static final int text_orange = 0x7f060006;

        public static final int text_blue = 0x7f060007;

        public static final int text_red_on_light = 0x7f060008;

        public static final int text_green_on_light = 0x7f060009;

        public static final int text_orange_on_light = 0x7f06000a;

        public static final int text_emphatic_on_light = 0x7f06000b;

        public static final int text_normal_on_light = 0x7f06000c;

        public static final int text_disabled_on_light = 0x7f06000d;

        public static final int text_emphatic_on_dark = 0x7f06000e;

        public static final int text_normal_on_dark = 0x7f06000f;

        public static final int text_disabled_on_dark = 0x7f060010;

        public static final int link_text_dark = 0x7f060011;

        public static final int bg_menubar = 0x7f060012;

        public static final int bg_menubar_frame = 0x7f060013;

        public static final int bg_menubar_divider = 0x7f060014;

        public static final int bg_actionbar = 0x7f060015;

        /**
         * Each _begin id is directly followed by its _end id, for example 0x7f060016 and 0x7f060017.
         * The pair is still two independent resources, and changing one leaves the other as it was.
         */
        public static final int bg_banner_risk_begin = 0x7f060016;

        public static final int bg_banner_risk_end = 0x7f060017;

        public static final int bg_banner_safe_begin = 0x7f060018;

        public static final int bg_banner_safe_end = 0x7f060019;

        public static final int bg_banner_reminder_begin = 0x7f06001a;

        public static final int bg_banner_reminder_end = 0x7f06001b;

        public static final int bg_banner_info_begin = 0x7f06001c;

        public static final int bg_banner_info_end = 0x7f06001d;

        public static final int bg_entry_divider = 0x7f06001e;

        public static final int bg_entry_frame = 0x7f06001f;

        public static final int bg_preference_category_begin = 0x7f060020;

        public static final int bg_preference_category_end = 0x7f060021;

        public static final int bg_dialog = 0x7f060022;

        public static final int bg_dialog_btn_pane = 0x7f060023;

        public static final int bg_dialog_msg_pane = 0x7f060024;

        public static final int bg_dialog_title_pane = 0x7f060025;

        public static final int text_dialog_title = 0x7f060026;

        public static final int text_dialog_msg = 0x7f060027;

        public static final int btn_primary_normal_begin = 0x7f060028;

        public static final int btn_primary_normal_end = 0x7f060029;

        public static final int btn_primary_pressed_begin = 0x7f06002a;

        public static final int btn_primary_pressed_end = 0x7f06002b;

        public static final int btn_primary_stroke = 0x7f06002c;

        public static final int btn_secondary_normal_begin = 0x7f06002d;

        public static final int btn_secondary_normal_end = 0x7f06002e;

        public static final int btn_secondary_pressed_begin = 0x7f06002f;

        public static final int btn_secondary_pressed_end = 0x7f060030;

        public static final int btn_secondary_stroke = 0x7f060031;

        public static final int btn_disabled_begin = 0x7f060032;

        public static final int btn_disabled_end = 0x7f060033;

        public static final int btn_disabled_stroke = 0x7f060034;

        public static final int text_normal = 0x7f060035;

        public static final int text_emphatic = 0x7f060036;

        public static final int text_light = 0x7f060037;

        public static final int text_highlight = 0x7f060038;

        public static final int text_hint = 0x7f060039;

        public static final int text_link = 0x7f06003a;

        public static final int text_safe = 0x7f06003b;

        public static final int text_risk = 0x7f06003c;

        public static final int text_reminder = 0x7f06003d;

        public static final int white = 0x7f06003e;

        public static final int red = 0x7f06003f;

        public static final int black = 0x7f060040;

        public static final int black_transparent = 0x7f060043;

        public static final int light_red = 0x7f060044;

        public static final int renewal_red = 0x7f060045;

        public static final int renewal_green = 0x7f060046;

        public static final int caution_yellow = 0x7f06005f;

        public static final int caution_yellow_text = 0x7f060060;

        public static final int risky_red = 0x7f060061;

        public static final int risky_red_text = 0x7f060062;

        public static final int not_rated_gray = 0x7f060063;

        public static final int not_rated_gray_text = 0x7f060064;

        public static final int button_bar_gray = 0x7f060065;

        public static final int button_next_blue = 0x7f060066;

        public static final int csf_black_text = 0x7f060067;

        public static final int csf_lightblue_text = 0x7f060068;

        public static final int csf_white_text = 0x7f060069;

        public static final int emphatic_text_on_dark = 0x7f06006a;

        public static final int emphatic_text_on_light = 0x7f06006b;

        public static final int normal_text_on_dark = 0x7f06006c;

        public static final int normal_text_on_light = 0x7f06006d;

        public static final int tab_indicator_text = 0x7f06006e;

        public static final int vsm_banner_text_sel = 0x7f06006f;

        /**
         * Declared last but numbered 0x7f06005e, which falls inside the range rather than at its end.
         */
        public static final int safe_green_text = 0x7f06005e;
    }

    /**
     * Hex ids 0x7f080000 to 0x7f080003, read through getBoolean rather than used as flags.
     */
    public final static class bool {
        public static final int ga_debug = 0x7f080000;

        public static final int ga_dryRun = 0x7f080001;

        public static final int ga_anonymizeIp = 0x7f080002;

        public static final int ga_auto_activity_tracking = 0x7f080003;
    }

    /**
     * Plurals IDs for getQuantityString, with type byte 0x0E.
     */
    public final static class plurals {
        public static final int aa_module_message_post = 2131623936;
        public static final int aa_untrusted_list_reminder = 2131623937;

        public plurals() {
        }
    }

    /**
     * Each value is a constant expression, so javac copies it into every class that reads it. A
     * changed id here leaves callers compiled earlier holding the old number until they are rebuilt
     * too.
     */
    public final static class attr {

        /**
         * Fields are not in numeric order. The id, not the position in this file, identifies the
         * attribute, so reordering the declarations changes nothing.
         */
        public static final int bannerCloseable = 2130772062;


        /**
         * An attribute id names a themeable slot, not a value. Resolve it against a theme or a set of
         * styled attributes to get the colour, drawable or size it points to.
         */
        public static final int showStateInTitle = 2130772038;

        public static final int prefLayout = 2130772067;


        public static final int horizontalMenubarDivider = 2130772013;

        public static final int pageEmphaticTextColor = 2130771998;

        public static final int xlargeTextAppearance = 2130771972;

        public static final int verticalMenubarMinimumWidth = 2130772014;

        public static final int pageRiskTextColor = 2130772001;

        public static final int menuIcon = 2130772049;

        public static final int pageNotchBackgroundDrawable = 2130771997;

        public static final int statusIndicator = 2130772060;

        public static final int menubarEmphaticTextColor = 2130772017;

        public static final int pageRemindingTextColor = 2130772002;

        public static final int notificationNextDrawable = 2130772006;

        public static final int mainPaneNormalEntryTextColor = 2130771983;

        public static final int notificationClearDrawable = 2130772007;

        public static final int preferenceNextDrawable = 2130772028;

        public static final int pageBackgroundDrawable = 2130771994;

        public static final int disabledActionFragment = 2130772059;

        public static final int leftPadding = 2130772034;

        public static final int linkTextColor = 2130771977;

        public static final int preferenceScreenBackgroundDrawable = 2130772025;


        /**
         * This is the lowest id in the class, 2130771968, or 0x7F010000. The others run up to prefXml
         * at 2130772069, or 0x7F010065, which spans 102 possible ids.
         */
        public static final int actionbarTitleStyle = 2130771968;

        public static final int entryNextDrawable = 2130771986;

        public static final int entryBackground = 2130772052;

        public static final int pageNormalTextColor = 2130771999;

        public static final int leftMenubarBackgroundDrawable = 2130772010;

        public static final int notificationNormalTextColor = 2130772005;

        public static final int actionIntent = 2130772040;

        public static final int menuOrder = 2130772048;

        public static final int bottomMenubarBackgroundDrawable = 2130772009;


        public static final int entrySummary = 2130772055;

        public static final int notificationBackgroundDrawable = 2130772003;

        public static final int spanTitle = 2130772037;

        public static final int entryMinimumHeight = 2130771992;

        public static final int nextDrawable = 2130771978;

        public static final int rightPadding = 2130772035;

        public static final int disabledActionIntent = 2130772058;

        public static final int spanSummary = 2130772036;

        public static final int pageSafeTextColor = 2130772000;

        public static final int lineDividerColor = 2130771979;

        public static final int mainPaneEntryNextDrawable = 2130771984;

        public static final int mainPaneEmphaticEntryTextColor = 2130771982;

        public static final int groupChildFragments = 2130772063;

        public static final int mainPaneEntryBackgroundDrawable = 2130771981;

        public static final int entryBackgroundDrawable = 2130771985;

        public static final int menubarItemBackgroundDrawable = 2130772016;

        public static final int disabledEntryIcon = 2130772057;

        public static final int emphaticTextColor = 2130771975;

        public static final int preferenceEmphaticTextColor = 2130772026;

        public static final int mediumTextAppearance = 2130771970;

        public static final int groupChildContainer = 2130772064;

        public static final int bannerBackgroundDrawable = 2130772020;

        public static final int bannerCloseDrawable = 2130772023;

        public static final int entryTitle = 2130772054;

        public static final int summaryMaxLines = 2130772033;

        public static final int smallTextAppearance = 2130771973;

        public static final int actionFragmentContainer = 2130772043;

        public static final int entryLayout = 2130772051;

        public static final int bannerEmphaticTextColor = 2130772021;

        public static final int pageTopBackgroundDrawable = 2130771995;

        public static final int entryNormalTextColor = 2130771988;

        public static final int groupChildStack = 2130772065;

        public static final int prefName = 2130772066;

        public static final int statusRating = 2130772061;

        public static final int preferenceEntryNextDrawable = 2130772031;

        public static final int preferenceNormalTextColor = 2130772027;

        public static final int entryIcon = 2130772053;


        public static final int actionFragment = 2130772041;

        public static final int entryRiskTextColor = 2130771990;

        public static final int preferenceEntryBackgroundDrawable = 2130772029;

        public static final int tinyTextAppearance = 2130771974;

        public static final int verticalMenubarDivider = 2130772015;

        public static final int menubarNormalTextColor = 2130772018;

        public static final int horizontalMenubarMinimumHeight = 2130772012;

        public static final int bannerNormalTextColor = 2130772022;

        public static final int entryFeature = 2130772056;

        public static final int entrySafeTextColor = 2130771989;

        public static final int actionbarButtonStyle = 2130771969;

        public static final int pageMargin = 2130771993;

        public static final int notificationEmphaticTextColor = 2130772004;

        public static final int preferenceEntryTextColor = 2130772030;

        public static final int actionName = 2130772039;

        public static final int menuRes = 2130772045;

        public static final int menuTitle = 2130772050; 

        public static final int rightMenubarBackgroundDrawable = 2130772011;

        public static final int menuItem = 2130772046;

        public static final int menuGroup = 2130772047;

        public static final int pageBottomBackgroundDrawable = 2130771996;

        public static final int entryRemindingTextColor = 2130771991;

        public static final int topMenubarBackgroundDrawable = 2130772008;

        public static final int entryEmphaticTextColor = 2130771987;

        public static final int menubarNextDrawable = 2130772019;

        public static final int actionFragmentStack = 2130772044;


        public static final int bannerMinimumHeight = 2130772024;

        /**
         * This is the highest id here. A value typed in by hand beside it would name no entry in the
         * compiled table.
         */
        public static final int prefXml = 2130772069;

        public static final int prefTitle = 2130772068;

        public static final int actionFragmentTag = 2130772042;

        public static final int help = 2130772032;

        public static final int largeTextAppearance = 2130771971;

        public static final int mainPaneFillBackgroundDrawable = 2130771980;

        public static final int normalTextColor = 2130771976;


    }

    /**
     * Holds only int view ids. Every value follows the Android resource id layout 0xPPTTEEEE: top byte
     * 0x7f is the package, next byte 0x0a is the type, and the low 16 bits are the entry index. All
     * fields are static final with constant initializers, so javac copies the number into each class
     * that uses it. A changed value here reaches another class only when that class is recompiled.
     * Because they are compile-time constants they can be used as switch case labels. Two fields with
     * equal values in one switch would not compile.
     */
    public final static class id
    {
        /**
         * Worked example of the layout. 0x7f0a0146 has entry 0x0146 = 326, and 0x7f0a0000 is
         * 2131361792, so 2131361792 + 326 = 2131362118. The top byte 0x7f leaves the sign bit clear,
         * so every value here is a positive int.
         */
        public static final int AALayout = 2131362118; /* 0x7f0a0146 */
        public static final int ActivateNow = 2131361941; /* 0x7f0a0095 */
        public static final int ActivationButtonNext = 2131361918; /* 0x7f0a007e */
        public static final int ActivationButtonSkip = 2131361919; /* 0x7f0a007f */
        public static final int ActivationButtonVerifyActCode = 2131361913; /* 0x7f0a0079 */
        public static final int ActivationButtonVerifyNumber = 2131361922; /* 0x7f0a0082 */
        public static final int ActivationCodeHelpText = 2131361911; /* 0x7f0a0077 */
        public static final int ActivationCountryListView = 2131361914; /* 0x7f0a007a */
        public static final int ActivationEditActCode = 2131361910; /* 0x7f0a0076 */
        public static final int ActivationEditEmail = 2131361916; /* 0x7f0a007c */
        public static final int ActivationEditTextDeviceName = 2131361955; /* 0x7f0a00a3 */
        public static final int ActivationEditTextNumber1 = 2131361921; /* 0x7f0a0081 */
        public static final int ActivationEnterDeviceName = 2131361954; /* 0x7f0a00a2 */
        public static final int ActivationLabelActCode = 2131361909; /* 0x7f0a0075 */
        public static final int ActivationLabelCountry = 2131361984; /* 0x7f0a00c0 */
        public static final int ActivationLabelEmail = 2131361915; /* 0x7f0a007b */
        public static final int ActivationLabelEnterNumber = 2131362064; /* 0x7f0a0110 */
        public static final int ActivationLabelLicenses = 2131361942; /* 0x7f0a0096 */
        public static final int ActivationLabelPhone = 2131361920; /* 0x7f0a0080 */
        public static final int ActivationLicenseList = 2131361943; /* 0x7f0a0097 */
        /**
         * ActivationPINScreenLabel (0x009a) and activation_pin_screen_label (0x00a4) are different
         * values. The same split exists for the sub label (0x0098 versus 0x00a5).
         */
        public static final int ActivationPINScreenLabel = 2131361946; /* 0x7f0a009a */
        public static final int ActivationPINScreenSubLabel = 2131361944; /* 0x7f0a0098 */
        public static final int ActivationSubLabelError = 2131361912; /* 0x7f0a0078 */
        public static final int ActivationSubLabelErrorEmail = 2131361917; /* 0x7f0a007d */
        public static final int ActivationSubLabelErrorPwd = 2131361931; /* 0x7f0a008b */
        public static final int ActivationSubLabelErrorPwd1 = 2131361947; /* 0x7f0a009b */
        public static final int ActivationSubLabelErrorPwd2 = 2131361950; /* 0x7f0a009e */
        public static final int ActivationViewLayout = 2131361903; /* 0x7f0a006f */
        public static final int ActivationWSSubLabelErrorEmail = 2131361945; /* 0x7f0a0099 */
        public static final int AlreadyHasAccount = 2131361936; /* 0x7f0a0090 */
        public static final int AutoAccountText = 2131361953; /* 0x7f0a00a1 */
        public static final int BackupLayout = 2131362114; /* 0x7f0a0142 */
        /**
         * Java names are case-sensitive, so Banner (0x0070) and banner (0x01b9) are two fields with
         * two values. A case-only rename of either would make the two declarations clash.
         */
        public static final int Banner = 2131361904; /* 0x7f0a0070 */
        public static final int BannerSuccessRelativeLayout = 2131362027; /* 0x7f0a00eb */
        public static final int Button01 = 2131362105; /* 0x7f0a0139 */
        public static final int Button02 = 2131362106; /* 0x7f0a013a */
        public static final int Button03 = 2131362107; /* 0x7f0a013b */
        public static final int ButtonAdd = 2131361987; /* 0x7f0a00c3 */
        public static final int ButtonBack = 2131361934; /* 0x7f0a008e */
        public static final int ButtonCancel = 2131361988; /* 0x7f0a00c4 */
        public static final int ButtonGoToMainMenu = 2131362028; /* 0x7f0a00ec */
        public static final int ButtonGoToTutorial = 2131362037; /* 0x7f0a00f5 */
        public static final int ButtonNext = 2131361935; /* 0x7f0a008f */
        public static final int ButtonOk = 2131362058; /* 0x7f0a010a */
        public static final int ButtonRegister = 2131361952; /* 0x7f0a00a0 */
        public static final int ButtonSelect = 2131362227; /* 0x7f0a01b3 */
        /**
         * ButtonSubmit (0x0158), btn_submit (0x0179), button_submit (0x00ac) and ChangePINButtonSubmit
         * (0x0105) are separate values. A switch on one of them does not cover the rest.
         */
        public static final int ButtonSubmit = 2131362136; /* 0x7f0a0158 */
        public static final int ButtonWipe = 2131362453; /* 0x7f0a0295 */
        public static final int CSFLayout = 2131362119; /* 0x7f0a0147 */
        /**
         * CancelButton (0x0172), btn_cancel (0x017a), cancel_button (0x005c) and welcome_CancelButton
         * (0x0279) are four distinct ids. Code matching one will not match the others.
         */
        public static final int CancelButton = 2131362162; /* 0x7f0a0172 */
        public static final int ChangePINButtonCancel = 2131362054; /* 0x7f0a0106 */
        public static final int ChangePINButtonSubmit = 2131362053; /* 0x7f0a0105 */
        public static final int ChangePINEditTextNewPIN1 = 2131362050; /* 0x7f0a0102 */
        public static final int ChangePINEditTextNewPIN2 = 2131362052; /* 0x7f0a0104 */
        public static final int ChangePINEditTextOldPIN = 2131362048; /* 0x7f0a0100 */
        public static final int ChangePINLabelNewPin1 = 2131362049; /* 0x7f0a0101 */
        public static final int ChangePINLabelNewPin2 = 2131362051; /* 0x7f0a0103 */
        public static final int ChangePINLabelOldPIN = 2131362047; /* 0x7f0a00ff */
        public static final int ChangePINViewLayout = 2131361924; /* 0x7f0a0084 */
        public static final int ConfirmPasswordEditText = 2131361949; /* 0x7f0a009d */
        public static final int ConfirmPasswordText = 2131361948; /* 0x7f0a009c */
        public static final int ContactNumber = 2131362224; /* 0x7f0a01b0 */
        public static final int ContactRowName = 2131362061; /* 0x7f0a010d */
        public static final int ContactRowNum = 2131362062; /* 0x7f0a010e */
        public static final int EditTextBuddyName = 2131361981; /* 0x7f0a00bd */
        public static final int EditTextEmail = 2131362134; /* 0x7f0a0156 */
        public static final int EditTextPIN = 2131362109; /* 0x7f0a013d */
        public static final int EditTextSubKey = 2131362110; /* 0x7f0a013e */
        public static final int EnterEmailEditText = 2131361928; /* 0x7f0a0088 */
        public static final int EnterEmailText = 2131361927; /* 0x7f0a0087 */
        /**
         * EnterPasswordEditText (0x008a) and enter_password_edit_text (0x00a7) are distinct.
         * ConfirmPasswordEditText (0x009d) and confirm_password_edit_text (0x00aa) are likewise
         * distinct.
         */
        public static final int EnterPasswordEditText = 2131361930; /* 0x7f0a008a */
        public static final int EnterPasswordText = 2131361929; /* 0x7f0a0089 */
        public static final int FeatureImage = 2131362115; /* 0x7f0a0143 */
        public static final int FlexErrorLayout = 2131361899; /* 0x7f0a006b */
        public static final int ForgotMFEPassword = 2131361932; /* 0x7f0a008c */
        public static final int ForgotPIN = 2131362146; /* 0x7f0a0162 */
        public static final int ForgotWSPIN = 2131361951; /* 0x7f0a009f */
        public static final int LabelAccountCredentials = 2131361926; /* 0x7f0a0086 */
        public static final int LabelClearData = 2131362057; /* 0x7f0a0109 */
        public static final int LabelEnterEmail = 2131362135; /* 0x7f0a0157 */
        public static final int LabelMainTitle = 2131361937; /* 0x7f0a0091 */
        public static final int LabelScreenDescription = 2131361908; /* 0x7f0a0074 */
        public static final int ListView01 = 2131362108; /* 0x7f0a013c */
        public static final int LocateLayout = 2131362122; /* 0x7f0a014a */
        public static final int LockLayout = 2131362124; /* 0x7f0a014c */
        public static final int McAfeeLink = 2131362033; /* 0x7f0a00f1 */
        public static final int McAfeeLinkText = 2131362034; /* 0x7f0a00f2 */
        /**
         * MenuProgressBar (0x0171) and welcome_MenuProgressBar (0x0278) differ. The same holds for
         * MenuRightIcon (0x0174) versus welcome_MenuRightIcon (0x027b).
         */
        public static final int MenuProgressBar = 2131362161; /* 0x7f0a0171 */
        public static final int MenuRightIcon = 2131362164; /* 0x7f0a0174 */
        public static final int NoConnectionText = 2131362181; /* 0x7f0a0185 */
        public static final int ProgressLayout = 2131362160; /* 0x7f0a0170 */
        public static final int RestoreLayout = 2131362120; /* 0x7f0a0148 */
        public static final int SALayout = 2131362126; /* 0x7f0a014e */
        public static final int ScreenLabelText = 2131362063; /* 0x7f0a010f */
        public static final int ScreenSubTitle = 2131362020; /* 0x7f0a00e4 */
        /**
         * ScrollView01 (0x0071), scroll (0x0140), scrollView (0x01f9) and scroll_view (0x00ca) are
         * four different ids despite the similar names.
         */
        public static final int ScrollView01 = 2131361905; /* 0x7f0a0071 */
        public static final int SubTitle = 2131361938; /* 0x7f0a0092 */
        public static final int SubTitleLayout = 2131361976; /* 0x7f0a00b8 */
        public static final int TextView01 = 2131362116; /* 0x7f0a0144 */
        public static final int TrackLayout = 2131362123; /* 0x7f0a014b */
        public static final int UploadMediaLayout = 2131362121; /* 0x7f0a0149 */
        public static final int UserDetails = 2131362031; /* 0x7f0a00ef */
        public static final int UserDetailsLayout = 2131362030; /* 0x7f0a00ee */
        public static final int UserDetailsText = 2131362032; /* 0x7f0a00f0 */
        public static final int UserIdAndPin = 2131362035; /* 0x7f0a00f3 */
        public static final int UserIdAndPinText = 2131362036; /* 0x7f0a00f4 */
        public static final int VSMLayout = 2131362117; /* 0x7f0a0145 */
        public static final int WelcomeMenuForIncludeWipeId = 2131362296; /* 0x7f0a01f8 */
        public static final int WipeFooterLayout = 2131362452; /* 0x7f0a0294 */
        public static final int WipeLayout = 2131362125; /* 0x7f0a014d */
        public static final int aa = 2131362154; /* 0x7f0a016a */
        public static final int aboutCaption = 2131362202; /* 0x7f0a019a */
        public static final int aboutCaptionText = 2131362205; /* 0x7f0a019d */
        public static final int aboutCopyright = 2131362204; /* 0x7f0a019c */
        public static final int aboutFooter = 2131362203; /* 0x7f0a019b */
        public static final int aboutHeader = 2131362201; /* 0x7f0a0199 */
        public static final int aboutSecureSearchLabel = 2131362214; /* 0x7f0a01a6 */
        public static final int aboutSecureSearchTable = 2131362215; /* 0x7f0a01a7 */
        public static final int aboutSiteAnnotations = 2131362206; /* 0x7f0a019e */
        public static final int aboutSiteAnnotationsTable = 2131362207; /* 0x7f0a019f */
        public static final int aboutSiteRatingGreenLabel = 2131362210; /* 0x7f0a01a2 */
        public static final int aboutSiteRatingGreyLabel = 2131362213; /* 0x7f0a01a5 */
        public static final int aboutSiteRatingHackersafeLabel = 2131362208; /* 0x7f0a01a0 */
        public static final int aboutSiteRatingHackersafeText = 2131362209; /* 0x7f0a01a1 */
        public static final int aboutSiteRatingLabel = 2131362216; /* 0x7f0a01a8 */
        public static final int aboutSiteRatingRedLabel = 2131362212; /* 0x7f0a01a4 */
        public static final int aboutSiteRatingYellowLabel = 2131362211; /* 0x7f0a01a3 */
        public static final int action_done = 2131362023; /* 0x7f0a00e7 */
        public static final int actionbar_divider = 2131361898; /* 0x7f0a006a */
        public static final int actionbar_home = 2131361895; /* 0x7f0a0067 */
        public static final int actionbar_menubar = 2131361897; /* 0x7f0a0069 */
        /**
         * Entry 0, so the value equals the base 0x7f0a0000 (2131361792) and is the lowest in the
         * class. Subtracting this base from any other field gives its entry index, e.g. 2131361795 -
         * 2131361792 = 3 for menubar.
         */
        public static final int actionbar_menugroup = 2131361792; /* 0x7f0a0000 */
        public static final int actionbar_title = 2131361896; /* 0x7f0a0068 */
        public static final int activation_pin_screen_label = 2131361956; /* 0x7f0a00a4 */
        public static final int activation_pin_screen_sub_label = 2131361957; /* 0x7f0a00a5 */
        public static final int al_appicon = 2131362003; /* 0x7f0a00d3 */
        public static final int al_title = 2131362004; /* 0x7f0a00d4 */
        public static final int alert_title = 2131361992; /* 0x7f0a00c8 */
        public static final int align = 2131362103; /* 0x7f0a0137 */
        public static final int app_icon = 2131361812; /* 0x7f0a0014 */
        public static final int app_name = 2131361814; /* 0x7f0a0016 */
        public static final int app_type = 2131361813; /* 0x7f0a0015 */
        public static final int app_version = 2131361817; /* 0x7f0a0019 */
        public static final int appdetailcontainer = 2131361815; /* 0x7f0a0017 */
        public static final int appPane = 2131361816; /* 0x7f0a0018 */
        public static final int application_internet_reputation = 2131361827; /* 0x7f0a0023 */
        public static final int application_internet_reputation_icon = 2131361826; /* 0x7f0a0022 */
        public static final int application_list_desc = 2131361808; /* 0x7f0a0010 */
        public static final int application_permission_access = 2131361829; /* 0x7f0a0025 */
        public static final int application_permission_access_icon = 2131361828; /* 0x7f0a0024 */
        public static final int application_permission_desc = 2131361832; /* 0x7f0a0028 */
        public static final int application_permission_transmit = 2131361831; /* 0x7f0a0027 */
        public static final int application_permission_transmit_icon = 2131361830; /* 0x7f0a0026 */
        public static final int applications_section = 2131361807; /* 0x7f0a000f */
        public static final int applock_locked_list_fragment = 2131362013; /* 0x7f0a00dd */
        public static final int applock_unlocked_list_fragment = 2131362014; /* 0x7f0a00de */
        public static final int apps_list = 2131362022; /* 0x7f0a00e6 */
        public static final int autobkup_indicator = 2131362043; /* 0x7f0a00fb */
        public static final int autobkup_state = 2131362044; /* 0x7f0a00fc */
        public static final int autobkup_statePane = 2131362042; /* 0x7f0a00fa */
        public static final int autoscan_status = 2131361870; /* 0x7f0a004e */
        public static final int autoscan_status_pane = 2131361869; /* 0x7f0a004d */
        public static final int banner = 2131362233; /* 0x7f0a01b9 */
        public static final int baseline = 2131361802; /* 0x7f0a000a */
        public static final int bkup_contentid = 2131362041; /* 0x7f0a00f9 */
        public static final int bkup_indicator = 2131362039; /* 0x7f0a00f7 */
        public static final int bkup_state = 2131362040; /* 0x7f0a00f8 */
        public static final int bkup_statePane = 2131362038; /* 0x7f0a00f6 */
        public static final int bottomBanner = 2131362174; /* 0x7f0a017e */
        public static final int bottomBannerLayer = 2131361966; /* 0x7f0a00ae */
        public static final int branding = 2131362234; /* 0x7f0a01ba */
        public static final int btn_action = 2131362012; /* 0x7f0a00dc */
        public static final int btn_cancel = 2131362170; /* 0x7f0a017a */
        public static final int btn_forgot_pin = 2131362168; /* 0x7f0a0178 */
        public static final int btn_keep = 2131361819; /* 0x7f0a001b */
        public static final int btn_remove = 2131361821; /* 0x7f0a001d */
        public static final int btn_select_all = 2131361864; /* 0x7f0a0048 */
        public static final int btn_selected_clear_all = 2131362011; /* 0x7f0a00db */
        public static final int btn_submit = 2131362169; /* 0x7f0a0179 */
        public static final int buddyDetailsSubTitle = 2131361979; /* 0x7f0a00bb */
        public static final int buddyDetailsTitle = 2131361978; /* 0x7f0a00ba */
        public static final int button = 2131362132; /* 0x7f0a0154 */
        public static final int button1 = 2131361999; /* 0x7f0a00cf */
        public static final int button2 = 2131362000; /* 0x7f0a00d0 */
        public static final int button3 = 2131362001; /* 0x7f0a00d1 */
        public static final int button_panel = 2131361818; /* 0x7f0a001a */
        public static final int button_submit = 2131361964; /* 0x7f0a00ac */
        public static final int buttonsLayout = 2131361933; /* 0x7f0a008d */
        public static final int buyNow = 2131362246; /* 0x7f0a01c6 */
        public static final int buyNowBottom = 2131362254; /* 0x7f0a01ce */
        public static final int buyNowPane = 2131362245; /* 0x7f0a01c5 */
        public static final int buyNowPaneBottom = 2131362253; /* 0x7f0a01cd */
        public static final int cancel_button = 2131361884; /* 0x7f0a005c */
        public static final int categoryPane = 2131361804; /* 0x7f0a000c */
        public static final int category_group_icon = 2131361805; /* 0x7f0a000d */
        public static final int category_label = 2131361806; /* 0x7f0a000e */
        public static final int category_list = 2131361890; /* 0x7f0a0062 */
        public static final int checkbox = 2131361845; /* 0x7f0a0035 */
        public static final int checkbox_border = 2131361844; /* 0x7f0a0034 */
        public static final int close = 2131362026; /* 0x7f0a00ea */
        public static final int coBrandingFragment = 2131362235; /* 0x7f0a01bb */
        public static final int confirm_password_edit_text = 2131361962; /* 0x7f0a00aa */
        public static final int confirm_password_text = 2131361961; /* 0x7f0a00a9 */
        public static final int container = 2131362184; /* 0x7f0a0188 */
        public static final int content = 2131362137; /* 0x7f0a0159 */
        public static final int contentContainer = 2131362182; /* 0x7f0a0186 */
        public static final int contentLayer = 2131361969; /* 0x7f0a00b1 */
        public static final int content_panel = 2131361975; /* 0x7f0a00b7 */
        public static final int csf = 2131362158; /* 0x7f0a016e */
        public static final int csf_add_keyword = 2131362091; /* 0x7f0a012b */
        public static final int csf_add_number = 2131362090; /* 0x7f0a012a */
        public static final int csf_bottom_bar = 2131362093; /* 0x7f0a012d */
        public static final int csf_bw_item_msg = 2131362075; /* 0x7f0a011b */
        public static final int csf_bw_item_phone = 2131362072; /* 0x7f0a0118 */
        public static final int csf_call_type = 2131362098; /* 0x7f0a0132 */
        public static final int csf_delete_item = 2131362082; /* 0x7f0a0122 */
        public static final int csf_discard = 2131362078; /* 0x7f0a011e */
        public static final int csf_done = 2131362077; /* 0x7f0a011d */
        public static final int csf_editor_layout = 2131362066; /* 0x7f0a0112 */
        public static final int csf_icon_calllog = 2131362084; /* 0x7f0a0124 */
        public static final int csf_image = 2131362067; /* 0x7f0a0113 */
        public static final int csf_in_call = 2131362073; /* 0x7f0a0119 */
        public static final int csf_in_sms = 2131362076; /* 0x7f0a011c */
        public static final int csf_in_sms_layout = 2131362074; /* 0x7f0a011a */
        public static final int csf_include_contacts = 2131362094; /* 0x7f0a012e */
        public static final int csf_include_contacts_title = 2131362095; /* 0x7f0a012f */
        public static final int csf_indicator = 2131362081; /* 0x7f0a0121 */
        public static final int csf_input_keyword = 2131362092; /* 0x7f0a012c */
        public static final int csf_keyword = 2131362089; /* 0x7f0a0129 */
        public static final int csf_logview = 2131362083; /* 0x7f0a0123 */
        public static final int csf_log_phone_layout = 2131362085; /* 0x7f0a0125 */
        public static final int csf_main_view = 2131362065; /* 0x7f0a0111 */
        public static final int csf_msg = 2131362088; /* 0x7f0a0128 */
        public static final int csf_name = 2131362086; /* 0x7f0a0126 */
        public static final int csf_name_num = 2131362100; /* 0x7f0a0134 */
        public static final int csf_note = 2131362071; /* 0x7f0a0117 */
        public static final int csf_number = 2131362069; /* 0x7f0a0115 */
        public static final int csf_number_type = 2131362099; /* 0x7f0a0133 */
        public static final int csf_photo = 2131362097; /* 0x7f0a0131 */
        public static final int csf_progress = 2131362080; /* 0x7f0a0120 */
        public static final int csf_progress_view = 2131362079; /* 0x7f0a011f */
        public static final int csf_selected = 2131362096; /* 0x7f0a0130 */
        public static final int csf_time = 2131362087; /* 0x7f0a0127 */
        public static final int csf_title = 2131362068; /* 0x7f0a0114 */
        public static final int custom = 2131361997; /* 0x7f0a00cd */
        public static final int customPanel = 2131361996; /* 0x7f0a00cc */
        public static final int custom_branding = 2131362171; /* 0x7f0a017b */
        public static final int custom_branding_img = 2131362172; /* 0x7f0a017c */
        public static final int dateText = 2131362240; /* 0x7f0a01c0 */
        public static final int daysText = 2131362241; /* 0x7f0a01c1 */
        public static final int detail = 2131361857; /* 0x7f0a0041 */
        public static final int detailText = 2131362468; /* 0x7f0a02a4 */
        public static final int detail_url = 2131361856; /* 0x7f0a0040 */
        public static final int details = 2131361875; /* 0x7f0a0053 */
        public static final int ebizpaymentView = 2131362104; /* 0x7f0a0138 */
        public static final int edittext_container = 2131362189; /* 0x7f0a018d */
        public static final int edittext_pin = 2131362167; /* 0x7f0a0177 */
        public static final int emailOrPhoneText = 2131362243; /* 0x7f0a01c3 */
        public static final int empty = 2131362185; /* 0x7f0a0189 */
        public static final int enterKey = 2131362250; /* 0x7f0a01ca */
        public static final int enterKeyPane = 2131362249; /* 0x7f0a01c9 */
        public static final int enter_password_edit_text = 2131361959; /* 0x7f0a00a7 */
        public static final int enter_password_text = 2131361958; /* 0x7f0a00a6 */
        public static final int enter_pin = 2131362166; /* 0x7f0a0176 */
        public static final int entry = 2131361877; /* 0x7f0a0055 */
        public static final int entryGroup = 2131362046; /* 0x7f0a00fe */
        public static final int entryPane = 2131362045; /* 0x7f0a00fd */
        public static final int entry_lock_app = 2131361873; /* 0x7f0a0051 */
        public static final int entry_trusted_app = 2131361872; /* 0x7f0a0050 */
        public static final int entry_untrusted_app = 2131361871; /* 0x7f0a004f */
        public static final int example_app = 2131361888; /* 0x7f0a0060 */
        public static final int expend_icon = 2131361839; /* 0x7f0a002f */
        public static final int featuresPane = 2131362251; /* 0x7f0a01cb */
        /**
         * Declaration order has no effect on any value. This field sits among lower-case names, as do
         * IncEditTextPIN, ListItems, LinearLayout01, RelativeLayout01, SubText and TCPower.
         * Neighbouring lines therefore do not imply neighbouring numbers.
         */
        public static final int FeatureLayout = 2131362113; /* 0x7f0a0141 */
        public static final int finish_details = 2131362472; /* 0x7f0a02a8 */
        public static final int finish_msg_panel = 2131362471; /* 0x7f0a02a7 */
        public static final int group_icon = 2131361837; /* 0x7f0a002d */
        public static final int handle = 2131362186; /* 0x7f0a018a */
        public static final int header = 2131362457; /* 0x7f0a0299 */
        public static final int headerText = 2131362173; /* 0x7f0a017d */
        public static final int header_panel = 2131361799; /* 0x7f0a0007 */
        public static final int helpWebView = 2131362138; /* 0x7f0a015a */
        public static final int holder = 2131362024; /* 0x7f0a00e8 */
        public static final int icon = 2131361846; /* 0x7f0a0036 */
        public static final int iconContainer = 2131361847; /* 0x7f0a0037 */
        public static final int icon_accounts = 2131361851; /* 0x7f0a003b */
        public static final int icon_calendar = 2131361852; /* 0x7f0a003c */
        public static final int icon_communication = 2131361849; /* 0x7f0a0039 */
        public static final int icon_contacts = 2131361850; /* 0x7f0a003a */
        public static final int icon_device = 2131361853; /* 0x7f0a003d */
        public static final int icon_location = 2131361848; /* 0x7f0a0038 */
        public static final int icon_url = 2131361855; /* 0x7f0a003f */
        public static final int id_alert_border_part = 2131362314; /* 0x7f0a020a */
        public static final int id_alert_border_right = 2131362315; /* 0x7f0a020b */
        public static final int id_alert_image_part = 2131362300; /* 0x7f0a01fc */
        public static final int id_alert_listview = 2131362338; /* 0x7f0a0222 */
        public static final int id_alert_listview_layout = 2131362335; /* 0x7f0a021f */
        public static final int id_alert_middle_part = 2131362313; /* 0x7f0a0209 */
        public static final int id_alert_object = 2131362319; /* 0x7f0a020f */
        public static final int id_alert_text_part = 2131362318; /* 0x7f0a020e */
        public static final int id_alert_virus = 2131362320; /* 0x7f0a0210 */
        public static final int id_app_icon = 2131362008; /* 0x7f0a00d8 */
        public static final int id_app_name = 2131362009; /* 0x7f0a00d9 */
        public static final int id_app_reminder_part = 2131362017; /* 0x7f0a00e1 */
        public static final int id_app_selected = 2131362007; /* 0x7f0a00d7 */
        public static final int id_banner_image = 2131362331; /* 0x7f0a021b */
        public static final int id_banner_summary = 2131362334; /* 0x7f0a021e */
        public static final int id_banner_text = 2131362332; /* 0x7f0a021c */
        public static final int id_banner_title = 2131362333; /* 0x7f0a021d */
        public static final int id_btn_close = 2131362363; /* 0x7f0a023b */
        public static final int id_btn_help_viewer_close = 2131362150; /* 0x7f0a0166 */
        public static final int id_btn_remove_all = 2131362341; /* 0x7f0a0225 */
        public static final int id_btn_remove_selected = 2131362340; /* 0x7f0a0224 */
        public static final int id_button_bar = 2131362336; /* 0x7f0a0220 */
        public static final int id_delete_progress_bar = 2131362339; /* 0x7f0a0223 */
        public static final int id_dialog_frame = 2131362366; /* 0x7f0a023e */
        public static final int id_drawdown_part = 2131362015; /* 0x7f0a00df */
        public static final int id_file_explorer_buttons = 2131362324; /* 0x7f0a0214 */
        public static final int id_file_explorer_cancel = 2131362326; /* 0x7f0a0216 */
        public static final int id_file_explorer_cur_path = 2131362322; /* 0x7f0a0212 */
        public static final int id_file_explorer_file_list = 2131362323; /* 0x7f0a0213 */
        public static final int id_file_explorer_file_name = 2131362328; /* 0x7f0a0218 */
        public static final int id_file_explorer_file_type = 2131362327; /* 0x7f0a0217 */
        public static final int id_file_explorer_ok = 2131362325; /* 0x7f0a0215 */
        public static final int id_image_mark = 2131362302; /* 0x7f0a01fe */
        public static final int id_imageview_icon = 2131362016; /* 0x7f0a00e0 */
        public static final int id_infection_banner = 2131362330; /* 0x7f0a021a */
        public static final int id_item_summary = 2131362267; /* 0x7f0a01db */
        public static final int id_item_titles_view = 2131362220; /* 0x7f0a01ac */
        public static final int id_layout_infection_listview = 2131362329; /* 0x7f0a0219 */
        public static final int id_listview_border_bottom = 2131362344; /* 0x7f0a0228 */
        public static final int id_listview_border_left = 2131362345; /* 0x7f0a0229 */
        public static final int id_listview_border_right = 2131362346; /* 0x7f0a022a */
        public static final int id_listview_border_top = 2131362343; /* 0x7f0a0227 */
        public static final int id_listview_title = 2131362342; /* 0x7f0a0226 */
        public static final int id_log_record_contents = 2131362348; /* 0x7f0a022c */
        public static final int id_log_record_time = 2131362347; /* 0x7f0a022b */
        public static final int id_ods_summary_part = 2131362337; /* 0x7f0a0221 */
        public static final int id_scan_elapsed_time = 2131362361; /* 0x7f0a0239 */
        /**
         * The spelling here differs from id_scan_file_detected_title (0x0233), and the values differ
         * too (0x0234). A text search for one spelling will not find the other.
         */
        public static final int id_scan_file_dected = 2131362356; /* 0x7f0a0234 */
        public static final int id_scan_file_dected_label = 2131362372; /* 0x7f0a0244 */
        public static final int id_scan_file_deleted = 2131362359; /* 0x7f0a0237 */
        public static final int id_scan_file_deleted_title = 2131362358; /* 0x7f0a0236 */
        public static final int id_scan_file_detected_title = 2131362355; /* 0x7f0a0233 */
        public static final int id_scan_file_failed = 2131362373; /* 0x7f0a0245 */
        public static final int id_scan_file_scanned = 2131362360; /* 0x7f0a0238 */
        public static final int id_scan_file_scanning = 2131362369; /* 0x7f0a0241 */
        public static final int id_scan_progress_bar = 2131362371; /* 0x7f0a0243 */
        public static final int id_scan_progress_detected_threats = 2131362375; /* 0x7f0a0247 */
        public static final int id_scan_progress_scan_cancel = 2131362376; /* 0x7f0a0248 */
        public static final int id_scan_progress_scan_hide = 2131362374; /* 0x7f0a0246 */
        public static final int id_scan_progress_title = 2131362367; /* 0x7f0a023f */
        public static final int id_scan_result = 2131362354; /* 0x7f0a0232 */
        public static final int id_scan_status = 2131362368; /* 0x7f0a0240 */
        public static final int id_scan_subfile_scanning = 2131362370; /* 0x7f0a0242 */
        public static final int id_summary_close_banner = 2131362362; /* 0x7f0a023a */
        public static final int id_summary_page_bottom = 2131362364; /* 0x7f0a023c */
        public static final int id_textview_appname = 2131362018; /* 0x7f0a00e2 */
        public static final int id_textview_description = 2131362019; /* 0x7f0a00e3 */
        public static final int id_update_dialog_frame = 2131362381; /* 0x7f0a024d */
        public static final int id_update_hide = 2131362387; /* 0x7f0a0253 */
        public static final int id_update_last_check_date = 2131362384; /* 0x7f0a0250 */
        public static final int id_update_last_update_date = 2131362383; /* 0x7f0a024f */
        public static final int id_update_now = 2131362388; /* 0x7f0a0254 */
        public static final int id_update_progress_bar = 2131362386; /* 0x7f0a0252 */
        public static final int id_update_sdb_ver = 2131362382; /* 0x7f0a024e */
        public static final int id_update_status = 2131362385; /* 0x7f0a0251 */
        public static final int image = 2131362140; /* 0x7f0a015c */
        public static final int imgBanner = 2131362143; /* 0x7f0a015f */
        public static final int IncEditTextPIN = 2131362056; /* 0x7f0a0108 */
        public static final int indexerScrollBar = 2131362010; /* 0x7f0a00da */
        public static final int indicator = 2131362025; /* 0x7f0a00e9 */
        public static final int invisibleFrame = 2131362177; /* 0x7f0a0181 */
        public static final int label = 2131362159; /* 0x7f0a016f */
        public static final int last_scan_text = 2131362260; /* 0x7f0a01d4 */
        public static final int last_update_text = 2131362261; /* 0x7f0a01d5 */
        public static final int ListItems = 2131361939; /* 0x7f0a0093 */
        public static final int learn_more = 2131361889; /* 0x7f0a0061 */
        public static final int leftBannerLayer = 2131361967; /* 0x7f0a00af */
        public static final int LinearLayout01 = 2131361977; /* 0x7f0a00b9 */
        public static final int LinearLayout02 = 2131361983; /* 0x7f0a00bf */
        public static final int linkToDetail = 2131362466; /* 0x7f0a02a2 */
        public static final int linkToDetailIcon = 2131362467; /* 0x7f0a02a3 */
        public static final int list = 2131362128; /* 0x7f0a0150 */
        public static final int list_container = 2131361798; /* 0x7f0a0006 */
        public static final int list_empty = 2131361894; /* 0x7f0a0066 */
        public static final int list_empty_panel = 2131361893; /* 0x7f0a0065 */
        public static final int list_panel = 2131361822; /* 0x7f0a001e */
        public static final int listview_checkbox = 2131362312; /* 0x7f0a0208 */
        public static final int listview_drawdown_icon = 2131362321; /* 0x7f0a0211 */
        public static final int listview_image_icon = 2131362316; /* 0x7f0a020c */
        public static final int listview_image_mark = 2131362317; /* 0x7f0a020d */
        public static final int loading_container = 2131361809; /* 0x7f0a0011 */
        public static final int loading_header = 2131361811; /* 0x7f0a0013 */
        public static final int loading_icon = 2131361810; /* 0x7f0a0012 */
        public static final int locate_specific_section_id = 2131362279; /* 0x7f0a01e7 */
        public static final int lock = 2131362157; /* 0x7f0a016d */
        public static final int lockPage = 2131362142; /* 0x7f0a015e */
        public static final int lock_msg = 2131362144; /* 0x7f0a0160 */
        public static final int logo = 2131362055; /* 0x7f0a0107 */
        public static final int loopbackWebview = 2131362151; /* 0x7f0a0167 */
        public static final int mainGroup = 2131362230; /* 0x7f0a01b6 */
        public static final int mainPane = 2131362228; /* 0x7f0a01b4 */
        public static final int main_screen = 2131362165; /* 0x7f0a0175 */
        public static final int main_view = 2131362226; /* 0x7f0a01b2 */
        public static final int manageData = 2131362156; /* 0x7f0a016c */
        public static final int master_panel = 2131362129; /* 0x7f0a0151 */
        public static final int menu_about = 2131362483; /* 0x7f0a02b3 */
        public static final int menu_help = 2131362485; /* 0x7f0a02b5 */
        public static final int menu_notifications = 2131362486; /* 0x7f0a02b6 */
        public static final int menu_settings = 2131362484; /* 0x7f0a02b4 */
        /**
         * Entry 0x02b7 = 695 is the highest value in the class (2131361792 + 695 = 2131362487). Every
         * field lies between 2131361792 and 2131362487 inclusive.
         */
        public static final int menu_tutorial = 2131362487; /* 0x7f0a02b7 */
        public static final int menubar = 2131361795; /* 0x7f0a0003 */
        public static final int menubar_menugroup = 2131361793; /* 0x7f0a0001 */
        public static final int menubarDecor = 2131361794; /* 0x7f0a0002 */
        public static final int menuGroup = 2131362178; /* 0x7f0a0182 */
        public static final int message = 2131361995; /* 0x7f0a00cb */
        public static final int minor_panel = 2131362133; /* 0x7f0a0155 */
        public static final int mm_title = 2131362180; /* 0x7f0a0184 */
        public static final int msgBanner = 2131361906; /* 0x7f0a0072 */
        public static final int msg_panel = 2131361874; /* 0x7f0a0052 */
        public static final int name = 2131361838; /* 0x7f0a002e */
        public static final int nameSubView = 2131361982; /* 0x7f0a00be */
        public static final int nameView = 2131361980; /* 0x7f0a00bc */
        public static final int next = 2131361879; /* 0x7f0a0057 */
        public static final int no_network_msg = 2131362145; /* 0x7f0a0161 */
        public static final int normal_panel = 2131361878; /* 0x7f0a0056 */
        public static final int notificationIcon = 2131362217; /* 0x7f0a01a9 */
        public static final int notificationText = 2131362218; /* 0x7f0a01aa */
        public static final int notificationText2 = 2131362219; /* 0x7f0a01ab */
        public static final int numberSubView = 2131361986; /* 0x7f0a00c2 */
        public static final int option1 = 2131361901; /* 0x7f0a006d */
        public static final int option2 = 2131361902; /* 0x7f0a006e */
        public static final int others_list_fragment = 2131361858; /* 0x7f0a0042 */
        public static final int overlayLayer = 2131361970; /* 0x7f0a00b2 */
        public static final int padding01 = 2131361998; /* 0x7f0a00ce */
        public static final int padding12 = 2131361820; /* 0x7f0a001c */
        public static final int padding23 = 2131361865; /* 0x7f0a0049 */
        public static final int padding34 = 2131362002; /* 0x7f0a00d2 */
        public static final int pageBottom = 2131361803; /* 0x7f0a000b */
        public static final int pageNotch = 2131361801; /* 0x7f0a0009 */
        public static final int pageSummary = 2131361867; /* 0x7f0a004b */
        public static final int pageTitle = 2131361866; /* 0x7f0a004a */
        public static final int pageTop = 2131361800; /* 0x7f0a0008 */
        public static final int parentPanel = 2131361989; /* 0x7f0a00c5 */
        public static final int permission_desc = 2131361861; /* 0x7f0a0045 */
        public static final int permission_group = 2131361860; /* 0x7f0a0044 */
        public static final int permission_group_icon = 2131361859; /* 0x7f0a0043 */
        public static final int permission_icon = 2131361862; /* 0x7f0a0046 */
        public static final int phoneMsgBanner = 2131361925; /* 0x7f0a0085 */
        public static final int pin_format_error_text = 2131361960; /* 0x7f0a00a8 */
        public static final int pins_mismatch_error = 2131361963; /* 0x7f0a00ab */
        public static final int pm_errorText = 2131362188; /* 0x7f0a018c */
        public static final int pm_exclamation = 2131362187; /* 0x7f0a018b */
        public static final int post_icon = 2131362268; /* 0x7f0a01dc */
        public static final int postboard = 2131362175; /* 0x7f0a017f */
        public static final int postboardController = 2131362176; /* 0x7f0a0180 */
        public static final int preference_panel = 2131361876; /* 0x7f0a0054 */
        public static final int preferences = 2131361797; /* 0x7f0a0005 */
        public static final int progress_bar = 2131362223; /* 0x7f0a01af */
        public static final int progress_layout = 2131362222; /* 0x7f0a01ae */
        public static final int progressing_view = 2131362225; /* 0x7f0a01b1 */
        /**
         * Renaming a field breaks every source reference to it at compile time. Already compiled
         * classes keep working because they hold the inlined int, not the name.
         */
        public static final int radio_buttom = 2131362365; /* 0x7f0a023d */
        public static final int rate = 2131362191; /* 0x7f0a018f */
        public static final int RelativeLayout01 = 2131361907; /* 0x7f0a0073 */
        public static final int RelativeLayoutForRow = 2131362059; /* 0x7f0a010b */
        public static final int RelativeLayoutInside = 2131362021; /* 0x7f0a00e5 */
        public static final int registrationUrlText = 2131362244; /* 0x7f0a01c4 */
        public static final int reminder = 2131361843; /* 0x7f0a0033 */
        public static final int reminder_pane = 2131361868; /* 0x7f0a004c */
        public static final int renew = 2131362190; /* 0x7f0a018e */
        public static final int resultPane = 2131362353; /* 0x7f0a0231 */
        public static final int rightBannerLayer = 2131361968; /* 0x7f0a00b0 */
        public static final int root = 2131362141; /* 0x7f0a015d */
        public static final int sa = 2131362155; /* 0x7f0a016b */
        public static final int sa_browser_toast_app_icon = 2131362194; /* 0x7f0a0192 */
        public static final int sa_buttonPane = 2131362199; /* 0x7f0a0197 */
        public static final int sa_indicator = 2131362196; /* 0x7f0a0194 */
        public static final int sa_state = 2131362198; /* 0x7f0a0196 */
        public static final int sa_turnOn = 2131362200; /* 0x7f0a0198 */
        public static final int scan_app = 2131361882; /* 0x7f0a005a */
        public static final int scan_app_count = 2131361886; /* 0x7f0a005e */
        public static final int scan_app_name = 2131361885; /* 0x7f0a005d */
        public static final int scan_app_progress_bar = 2131361883; /* 0x7f0a005b */
        public static final int scan_setting_icon = 2131362263; /* 0x7f0a01d7 */
        public static final int scan_setting_text = 2131362264; /* 0x7f0a01d8 */
        public static final int scan_title = 2131361881; /* 0x7f0a0059 */
        public static final int scanning_panel = 2131361880; /* 0x7f0a0058 */
        public static final int scantime_table_row = 2131362259; /* 0x7f0a01d3 */
        public static final int scroll = 2131362112; /* 0x7f0a0140 */
        public static final int scrollView = 2131362297; /* 0x7f0a01f9 */
        public static final int scroll_view = 2131361994; /* 0x7f0a00ca */
        public static final int selectcheckbox = 2131362060; /* 0x7f0a010c */
        public static final int setting_table_row = 2131362262; /* 0x7f0a01d6 */
        public static final int slider = 2131361796; /* 0x7f0a0004 */
        public static final int spinner_country_list = 2131361985; /* 0x7f0a00c1 */
        public static final int state_baseline = 2131362197; /* 0x7f0a0195 */
        public static final int status = 2131362221; /* 0x7f0a01ad */
        public static final int statusBaseline = 2131362238; /* 0x7f0a01be */
        public static final int statusIndicator = 2131362237; /* 0x7f0a01bd */
        public static final int statusPane = 2131362255; /* 0x7f0a01cf */
        public static final int statusText = 2131362239; /* 0x7f0a01bf */
        public static final int subLabel = 2131362163; /* 0x7f0a0173 */
        public static final int subPane = 2131362231; /* 0x7f0a01b7 */
        public static final int SubText = 2131361940; /* 0x7f0a0094 */
        public static final int subscriptionStatus = 2131362152; /* 0x7f0a0168 */
        public static final int successMsg = 2131362029; /* 0x7f0a00ed */
        public static final int suggestionText = 2131362252; /* 0x7f0a01cc */
        public static final int summary = 2131361842; /* 0x7f0a0032 */
        public static final int summary1 = 2131362130; /* 0x7f0a0152 */
        public static final int summary2 = 2131362131; /* 0x7f0a0153 */
        public static final int summaryPane = 2131362111; /* 0x7f0a013f */
        public static final int summaryText = 2131362465; /* 0x7f0a02a1 */
        public static final int suspend = 2131362183; /* 0x7f0a0187 */
        public static final int tab_locked_apps = 2131362005; /* 0x7f0a00d5 */
        public static final int tab_others_app = 2131361836; /* 0x7f0a002c */
        public static final int tab_unlocked_apps = 2131362006; /* 0x7f0a00d6 */
        public static final int tab_user_app = 2131361835; /* 0x7f0a002b */
        public static final int tabs_fragment = 2131361887; /* 0x7f0a005f */
        public static final int taskFragment = 2131362236; /* 0x7f0a01bc */
        public static final int taskFragmentMain = 2131362179; /* 0x7f0a0183 */
        public static final int TCPower = 2131362139; /* 0x7f0a015b */
        public static final int text = 2131362195; /* 0x7f0a0193 */
        public static final int textView1 = 2131362070; /* 0x7f0a0116 */
        public static final int threat_review = 2131362102; /* 0x7f0a0136 */
        public static final int threat_status_icon = 2131362257; /* 0x7f0a01d1 */
        public static final int threat_status_text = 2131362258; /* 0x7f0a01d2 */
        public static final int threat_summary = 2131362101; /* 0x7f0a0135 */
        public static final int threat_table_row = 2131362256; /* 0x7f0a01d0 */
        public static final int title = 2131361841; /* 0x7f0a0031 */
        public static final int title_divider = 2131361993; /* 0x7f0a00c9 */
        public static final int title_panel = 2131361990; /* 0x7f0a00c6 */
        public static final int title_template = 2131361991; /* 0x7f0a00c7 */
        public static final int titleDivider = 2131362461; /* 0x7f0a029d */
        public static final int titlePane = 2131361840; /* 0x7f0a0030 */
        public static final int toast_internal_layout = 2131362193; /* 0x7f0a0191 */
        public static final int toast_layout_root = 2131362192; /* 0x7f0a0190 */
        public static final int toast_text = 2131362265; /* 0x7f0a01d9 */
        public static final int topBannerLayer = 2131361965; /* 0x7f0a00ad */
        public static final int topmostLayer = 2131361971; /* 0x7f0a00b3 */
        public static final int trusted_app_list_app_icon = 2131362377; /* 0x7f0a0249 */
        public static final int trusted_app_list_delete_icon = 2131362380; /* 0x7f0a024c */
        public static final int trusted_app_list_item_appname = 2131362378; /* 0x7f0a024a */
        public static final int trusted_app_list_item_pkgname = 2131362379; /* 0x7f0a024b */
        public static final int trusted_list = 2131362352; /* 0x7f0a0230 */
        public static final int tv_title = 2131362266; /* 0x7f0a01da */
        public static final int twoPaneIndicator = 2131362229; /* 0x7f0a01b5 */
        public static final int txtLicense = 2131361923; /* 0x7f0a0083 */
        public static final int typeText = 2131362242; /* 0x7f0a01c2 */
        public static final int uninstallCancelBtn = 2131362299; /* 0x7f0a01fb */
        public static final int uninstallOKBtn = 2131362298; /* 0x7f0a01fa */
        public static final int untrusted_list_fragment = 2131361891; /* 0x7f0a0063 */
        public static final int untrusted_list_panel = 2131361892; /* 0x7f0a0064 */
        public static final int updateNow = 2131362248; /* 0x7f0a01c8 */
        public static final int updateNowPane = 2131362247; /* 0x7f0a01c7 */
        public static final int urlContainer = 2131361854; /* 0x7f0a003e */
        public static final int url_icon = 2131361833; /* 0x7f0a0029 */
        public static final int url_lastupdate = 2131361825; /* 0x7f0a0021 */
        public static final int url_list = 2131361824; /* 0x7f0a0020 */
        public static final int url_text = 2131361834; /* 0x7f0a002a */
        public static final int urlrep_container = 2131361823; /* 0x7f0a001f */
        public static final int user_list_fragment = 2131361863; /* 0x7f0a0047 */
        public static final int visibleFrame = 2131362232; /* 0x7f0a01b8 */
        public static final int vsm = 2131362153; /* 0x7f0a0169 */
        public static final int vsm_dash_board = 2131362349; /* 0x7f0a022d */
        public static final int vsm_details = 2131362305; /* 0x7f0a0201 */
        public static final int vsm_details_issues = 2131362306; /* 0x7f0a0202 */
        public static final int vsm_icon = 2131362301; /* 0x7f0a01fd */
        public static final int vsm_ignore = 2131362310; /* 0x7f0a0206 */
        public static final int vsm_keep = 2131362311; /* 0x7f0a0207 */
        public static final int vsm_ods_summary_deleted_row = 2131362357; /* 0x7f0a0235 */
        public static final int vsm_ok = 2131362308; /* 0x7f0a0204 */
        public static final int vsm_remove = 2131362307; /* 0x7f0a0203 */
        public static final int vsm_scan_now = 2131362350; /* 0x7f0a022e */
        public static final int vsm_summary = 2131362304; /* 0x7f0a0200 */
        public static final int vsm_title = 2131362303; /* 0x7f0a01ff */
        public static final int vsm_uninstall = 2131362309; /* 0x7f0a0205 */
        public static final int vsm_update = 2131362351; /* 0x7f0a022f */
        public static final int welcome_CancelButton = 2131362425; /* 0x7f0a0279 */
        public static final int welcome_MenuProgressBar = 2131362424; /* 0x7f0a0278 */
        public static final int welcome_MenuRightIcon = 2131362427; /* 0x7f0a027b */
        public static final int welcome_ap_aa_category_step_1 = 2131362403; /* 0x7f0a0263 */
        public static final int welcome_ap_aa_category_step_11 = 2131362404; /* 0x7f0a0264 */
        public static final int welcome_ap_aa_category_step_12 = 2131362405; /* 0x7f0a0265 */
        public static final int welcome_ap_aa_category_step_2 = 2131362406; /* 0x7f0a0266 */
        public static final int welcome_ap_aa_category_step_3 = 2131362407; /* 0x7f0a0267 */
        public static final int welcome_ap_aa_category_subtitle = 2131362402; /* 0x7f0a0262 */
        public static final int welcome_ap_aa_remove_step_1 = 2131362413; /* 0x7f0a026d */
        public static final int welcome_ap_aa_remove_step_11 = 2131362414; /* 0x7f0a026e */
        public static final int welcome_ap_aa_remove_step_12 = 2131362415; /* 0x7f0a026f */
        public static final int welcome_ap_aa_remove_step_2 = 2131362416; /* 0x7f0a0270 */
        public static final int welcome_ap_aa_remove_step_3 = 2131362417; /* 0x7f0a0271 */
        public static final int welcome_ap_aa_remove_subtitle = 2131362412; /* 0x7f0a026c */
        public static final int welcome_ap_aa_review_step_1 = 2131362400; /* 0x7f0a0260 */
        public static final int welcome_ap_aa_review_step_2 = 2131362401; /* 0x7f0a0261 */
        public static final int welcome_ap_aa_review_subtitle = 2131362399; /* 0x7f0a025f */
        public static final int welcome_ap_aa_trust_step_1 = 2131362409; /* 0x7f0a0269 */
        public static final int welcome_ap_aa_trust_step_2 = 2131362410; /* 0x7f0a026a */
        public static final int welcome_ap_aa_trust_step_3 = 2131362411; /* 0x7f0a026b */
        public static final int welcome_ap_aa_trust_subtitle = 2131362408; /* 0x7f0a0268 */
        public static final int welcome_ap_al_lock_step_1 = 2131362392; /* 0x7f0a0258 */
        public static final int welcome_ap_al_lock_step_2 = 2131362393; /* 0x7f0a0259 */
        public static final int welcome_ap_al_lock_step_3 = 2131362394; /* 0x7f0a025a */
        public static final int welcome_ap_al_lock_subtitle = 2131362391; /* 0x7f0a0257 */
        public static final int welcome_ap_al_title = 2131362390; /* 0x7f0a0256 */
        public static final int welcome_ap_al_unlock_step_1 = 2131362396; /* 0x7f0a025c */
        public static final int welcome_ap_al_unlock_step_2 = 2131362397; /* 0x7f0a025d */
        public static final int welcome_ap_al_unlock_step_3 = 2131362398; /* 0x7f0a025e */
        public static final int welcome_ap_al_unlock_subtitle = 2131362395; /* 0x7f0a025b */
        public static final int welcome_ap_summary = 2131362389; /* 0x7f0a0255 */
        public static final int welcome_icon = 2131362422; /* 0x7f0a0276 */
        public static final int welcome_label = 2131362423; /* 0x7f0a0277 */
        public static final int welcome_subLabel = 2131362426; /* 0x7f0a027a */
        public static final int wipecheckbox = 2131362456; /* 0x7f0a0298 */
        public static final int wipeimage = 2131362454; /* 0x7f0a0296 */
        public static final int wipetxt = 2131362455; /* 0x7f0a0297 */
        public static final int ws_activation_flex_text = 2131361900; /* 0x7f0a006c */
        public static final int ws_backup_header_1 = 2131362429; /* 0x7f0a027d */
        public static final int ws_backup_step_1 = 2131362430; /* 0x7f0a027e */
        public static final int ws_backup_step_2 = 2131362431; /* 0x7f0a027f */
        public static final int ws_backup_step_3 = 2131362432; /* 0x7f0a0280 */
        public static final int ws_call_panel = 2131362147; /* 0x7f0a0163 */
        public static final int ws_cancel_btn = 2131362459; /* 0x7f0a029b */
        public static final int ws_close = 2131361972; /* 0x7f0a00b4 */
        public static final int ws_csf_step_1 = 2131362419; /* 0x7f0a0273 */
        public static final int ws_csf_step_2 = 2131362420; /* 0x7f0a0274 */
        public static final int ws_csf_step_3 = 2131362421; /* 0x7f0a0275 */
        public static final int ws_emergency_call = 2131362149; /* 0x7f0a0165 */
        public static final int ws_eula_negative_btn = 2131362464; /* 0x7f0a02a0 */
        public static final int ws_eula_positive_btn = 2131362463; /* 0x7f0a029f */
        public static final int ws_eula_text = 2131362462; /* 0x7f0a029e */
        public static final int ws_eula_title = 2131362460; /* 0x7f0a029c */
        public static final int ws_hangup_emergency_call = 2131362148; /* 0x7f0a0164 */
        public static final int ws_list = 2131362127; /* 0x7f0a014f */
        public static final int ws_locate_header_1 = 2131362280; /* 0x7f0a01e8 */
        /**
         * ws_locate_header_id1 (0x02aa) and ws_locate_header_1 (0x01e8) are separate ids. The same
         * applies to ws_locate_step_1 (0x01ea) versus ws_locate_step_1_id (0x02ab), and to
         * ws_locate_step_2 (0x01eb) versus ws_locate_step_2_id (0x02ac).
         */
        public static final int ws_locate_header_id1 = 2131362474; /* 0x7f0a02aa */
        public static final int ws_locate_header_sub_text_id = 2131362281; /* 0x7f0a01e9 */
        public static final int ws_locate_manage = 2131362473; /* 0x7f0a02a9 */
        public static final int ws_locate_option1 = 2131362284; /* 0x7f0a01ec */
        public static final int ws_locate_option2 = 2131362285; /* 0x7f0a01ed */
        public static final int ws_locate_step_1 = 2131362282; /* 0x7f0a01ea */
        public static final int ws_locate_step_1_id = 2131362475; /* 0x7f0a02ab */
        public static final int ws_locate_step_2 = 2131362283; /* 0x7f0a01eb */
        public static final int ws_locate_step_2_id = 2131362476; /* 0x7f0a02ac */
        public static final int ws_locate_step_3_id = 2131362477; /* 0x7f0a02ad */
        public static final int ws_locate_step_4_id = 2131362478; /* 0x7f0a02ae */
        public static final int ws_locate_step_5_id = 2131362479; /* 0x7f0a02af */
        public static final int ws_locate_tm_header_1_id = 2131362480; /* 0x7f0a02b0 */
        public static final int ws_locate_tm_step_1_id = 2131362481; /* 0x7f0a02b1 */
        public static final int ws_locate_tm_step_2_id = 2131362482; /* 0x7f0a02b2 */
        public static final int ws_lock_header_1 = 2131362286; /* 0x7f0a01ee */
        public static final int ws_lock_header_option_1 = 2131362288; /* 0x7f0a01f0 */
        public static final int ws_lock_header_option_2 = 2131362291; /* 0x7f0a01f3 */
        public static final int ws_negative_btn = 2131362470; /* 0x7f0a02a6 */
        public static final int ws_popup_csf = 2131362418; /* 0x7f0a0272 */
        public static final int ws_popup_lock = 2131362287; /* 0x7f0a01ef */
        public static final int ws_popup_lock_1 = 2131362289; /* 0x7f0a01f1 */
        public static final int ws_popup_lock_2 = 2131362290; /* 0x7f0a01f2 */
        public static final int ws_popup_lock_3 = 2131362428; /* 0x7f0a027c */
        public static final int ws_popup_lock_4 = 2131362295; /* 0x7f0a01f7 */
        public static final int ws_popup_lock_step2_1_id = 2131362292; /* 0x7f0a01f4 */
        public static final int ws_popup_lock_step2_2_id = 2131362293; /* 0x7f0a01f5 */
        public static final int ws_popup_lock_step2_3_id = 2131362294; /* 0x7f0a01f6 */
        public static final int ws_popup_manage = 2131362278; /* 0x7f0a01e6 */
        public static final int ws_popup_sa = 2131362437; /* 0x7f0a0285 */
        public static final int ws_popup_scan = 2131362439; /* 0x7f0a0287 */
        public static final int ws_positive_btn = 2131362469; /* 0x7f0a02a5 */
        public static final int ws_restore_header_1 = 2131362433; /* 0x7f0a0281 */
        public static final int ws_restore_step_1 = 2131362434; /* 0x7f0a0282 */
        public static final int ws_restore_step_2 = 2131362435; /* 0x7f0a0283 */
        public static final int ws_restore_step_3 = 2131362436; /* 0x7f0a0284 */
        public static final int ws_sa_step_1 = 2131362438; /* 0x7f0a0286 */
        public static final int ws_text = 2131361974; /* 0x7f0a00b6 */
        public static final int ws_title = 2131361973; /* 0x7f0a00b5 */
        public static final int ws_vsm_step_1 = 2131362440; /* 0x7f0a0288 */
        public static final int ws_vsm_step_2 = 2131362441; /* 0x7f0a0289 */
        public static final int ws_welcome_close = 2131362451; /* 0x7f0a0293 */
        public static final int ws_welcome_text = 2131362450; /* 0x7f0a0292 */
        public static final int ws_wipe_all_header_1 = 2131362271; /* 0x7f0a01df */
        public static final int ws_wipe_all_header_2id = 2131362274; /* 0x7f0a01e2 */
        public static final int ws_wipe_all_header_subtxtid = 2131362270; /* 0x7f0a01de */
        /**
         * ws_wipe_all_headr_1 (0x01dd) and ws_wipe_all_header_1 (0x01df) are two constants with
         * different values. Replacing one name with the other changes which id the code refers to.
         */
        public static final int ws_wipe_all_headr_1 = 2131362269; /* 0x7f0a01dd */
        public static final int ws_wipe_all_remotely_step_1id = 2131362275; /* 0x7f0a01e3 */
        public static final int ws_wipe_all_remotely_step_2id = 2131362276; /* 0x7f0a01e4 */
        public static final int ws_wipe_all_remotely_step_3id = 2131362277; /* 0x7f0a01e5 */
        public static final int ws_wipe_all_step_1id = 2131362272; /* 0x7f0a01e0 */
        public static final int ws_wipe_all_step_2id = 2131362273; /* 0x7f0a01e1 */
        /**
         * ws_wipe_btn_id (0x029a) and ButtonWipe (0x0295) are different values. So are wipecheckbox
         * (0x0298) and the WipeLayout / WipeFooterLayout pair (0x014d, 0x0294).
         */
        public static final int ws_wipe_btn_id = 2131362458; /* 0x7f0a029a */
        public static final int ws_wipe_header_1 = 2131362442; /* 0x7f0a028a */
        public static final int ws_wipe_header_2 = 2131362446; /* 0x7f0a028e */
        public static final int ws_wipe_remotely_step_1 = 2131362447; /* 0x7f0a028f */
        public static final int ws_wipe_remotely_step_2 = 2131362448; /* 0x7f0a0290 */
        public static final int ws_wipe_remotely_step_3 = 2131362449; /* 0x7f0a0291 */
        public static final int ws_wipe_step_1 = 2131362443; /* 0x7f0a028b */
        public static final int ws_wipe_step_2 = 2131362444; /* 0x7f0a028c */
        public static final int ws_wipe_step_3 = 2131362445; /* 0x7f0a028d */

        /**
         * The class is final and has only static fields. An instance made through this constructor
         * carries no state, and all ids are read from the class itself.
         */
        public id()
        {
        }
    }

    /**
     * Holds IDs of integer resources, not the integer values themselves; read a value with
     * Resources.getInteger(id). Each ID packs package, type and entry as 0xPPTTEEEE: 2131427396 is
     * 0x7F0B0044, so package 0x7F, type 0x0B, entry 68. Fields are constant variables, so classes
     * using them keep their own copy and must be recompiled with any change.
     */
    public final static class integer {
        /**
         * The line count lives in the resource table. This field is only its key, so comparing it with
         * a number of lines is meaningless.
         */
        public static final int aa_bottom_btn_panel_text_lines = 2131427396;
        public static final int aa_ntf_new_app_id = 2131427397;
        public static final int aa_ntf_new_app_prior = 2131427398;
        public static final int applock_bottom_btn_panel_text_lines = 2131427337;
        /**
         * This integer resource (0x7F0B0004) is distinct from R.menu.about (0x7F0F0000), so passing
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
        public integer() {
        }
    }

    /**
     * Generated ids numbered upward by one from 2131558400. The values are fixed by the compiled
     * resource table, so a change belongs in the resources rather than in this file.
     */
    public final static class array {

        public static final int vsm_array_scan_pathes_title = 2131558400;

        public static final int vsm_array_scan_pathes_summary = 2131558401;

        public static final int vsm_array_scan_action = 2131558402;

        public static final int vsm_array_schedule_interval = 2131558403;

        public static final int vsm_array_schedule_interval_values = 2131558404;

        public static final int vsm_array_week_days = 2131558405;

        public static final int vsm_array_week_days_values = 2131558406;

        public static final int ws_countryList = 2131558407;

        public static final int ws_purchase_currencies = 2131558408;

        public static final int mms_registration_reminders = 2131558409;

        public static final int csf_filter_rules_list = 2131558410;

        public static final int csf_filter_rules_values_list = 2131558411;

        public static final int aa_settings_urldata_interval_entries = 2131558412;

        public static final int aa_settings_urldata_interval_values = 2131558413;

    }

    /**
     * Decimal ids. The first, 2131165184, is 0x7F070000, and the class runs consecutively to
     * 2131165250. They name dimensions, not pixel counts; read one through getDimensionPixelSize or a
     * similar call to get a size scaled for the current screen density.
     */
    public final static class dimen {
        public static final int actionbar_height = 2131165184;

        public static final int actionbar_title_text_size = 2131165185;

        public static final int actionbar_title_padding_left = 2131165186;

        public static final int actionbar_title_padding_right = 2131165187;

        public static final int actionbar_button_width = 2131165188;

        public static final int actionbar_button_padding_left = 2131165189;

        public static final int actionbar_button_padding_right = 2131165190;

        public static final int page_margin = 2131165191;

        public static final int entry_minimum_dimension = 2131165193;

        public static final int status_entry_minimum_dimension = 2131165194;

        public static final int divider_dimension = 2131165195;

        /**
         * Declared after entry_minimum_dimension but numbered below it: 2131165192 sits between
         * page_margin at 2131165191 and 2131165193. The order in this file does not follow id order.
         */
        public static final int bar_minimum_dimension = 2131165192;

        public static final int applock_bottom_btn_panel_height = 2131165196;

        public static final int vsm_screen_margin_top = 2131165197;

        public static final int vsm_screen_margin_bottom = 2131165198;

        public static final int vsm_screen_margin_left = 2131165199;

        public static final int vsm_screen_margin_right = 2131165200;

        public static final int vsm_screen_top_logo_padding_bottom = 2131165201;

        public static final int vsm_list_view_border_weight = 2131165202;

        public static final int ws_main_screen_row_main_text_size = 2131165203;

        public static final int ws_main_screen_row_sub_text_size = 2131165204;

        public static final int ws_main_screen_renew_banner_main_text_size = 2131165205;

        public static final int ws_main_screen_renew_banner_sub_text_size = 2131165206;

        public static final int ws_activation_screen_country_drop_list_verify_number_text_size = 2131165207;

        public static final int ws_activation_screen_country_drop_list_verify_number_desc_text_size = 2131165208;

        public static final int ws_feature_screen_main_text_size = 2131165209;

        public static final int ws_feature_screen_sub_text_size = 2131165210;

        public static final int ws_feature_screen_second_text_size = 2131165211;

        public static final int ws_feature_screen_third_text_size = 2131165212;

        public static final int ws_activation_margin_top = 2131165213;

        public static final int ws_activation_margin_bottom = 2131165214;

        public static final int ws_activation_tablet_margin_top = 2131165215;

        public static final int ws_activation_tablet_margin_bottom = 2131165216;

        public static final int ws_activation_tablet_main_text_size = 2131165217;

        public static final int ws_activation_tablet_sub_text_size = 2131165218;

        public static final int ws_activation_tablet_left_margin = 2131165219;

        public static final int ws_activation_tablet_right_margin = 2131165220;

        public static final int ws_activation_tablet_main_intervel = 2131165221;

        public static final int ws_activation_tablet_sub1_intervel = 2131165222;

        public static final int ws_activation_tablet_sub2_intervel = 2131165223;

        public static final int ws_activation_tablet_banner_height = 2131165224;

        public static final int ws_activation_tablet_border_size = 2131165225;

        public static final int ws_activation_tablet_button_interval = 2131165226;

        public static final int ws_activation_tablet_screen_size = 2131165227;

        public static final int ws_activation_phone_popup_screen_size = 2131165228;

        public static final int ws_toturial_popup_indent = 2131165229;

        public static final int ws_toturial_popup_paragragh_interval = 2131165230;

        public static final int ws_toturial_popup_border = 2131165231;

        public static final int ws_toturial_popup_line_height = 2131165232;

        public static final int ws_screen_margin_top = 2131165233;

        public static final int ws_screen_margin_bottom = 2131165234;

        public static final int ws_screen_margin_left = 2131165235;

        public static final int ws_screen_margin_right = 2131165236;

        public static final int ws_screen_tablet_margin_top = 2131165237;

        public static final int ws_screen_tablet_margin_bottom = 2131165238;

        public static final int ws_screen_tablet_main_text_size = 2131165239;

        public static final int ws_screen_tablet_sub_text_size = 2131165240;

        public static final int ws_screen_tablet_main_intervel = 2131165241;

        public static final int ws_screen_tablet_sub1_intervel = 2131165242;

        public static final int ws_screen_tablet_sub2_intervel = 2131165243;

        public static final int ws_screen_tablet_banner_height = 2131165244;

        public static final int ws_screen_tablet_border_size = 2131165245;

        public static final int ws_screen_tablet_button_interval = 2131165246;

        public static final int ws_screen_tablet_screen_size = 2131165247;

        public static final int csf_edit_seperator = 2131165248;

        public static final int csf_text_seperator = 2131165249;

        /**
         * This is the last and highest id, 2131165250, or 0x7F070042, giving 67 consecutive ids
         * counted from 0x7F070000.
         */
        public static final int aa_bottom_btn_panel_height = 2131165250;
    }
}
