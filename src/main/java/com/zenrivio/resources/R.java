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
}
