package com.zenrivio.android.siteadvisor.service;

/**
 * Style ids use type byte 0x0c. The field order does not follow the ids: ActionBarButton is entry
 * 0x08, while TextAppearance is 0x00. A field's position therefore says nothing about its value. A
 * Java field name cannot contain a dot, so a style whose name has dots appears here with
 * underscores instead.
 */
public final class R$style {
    public static final int ActionBarButton=0x7f0c0008;

    public static final int ActionBarStyle=0x7f0c001a;
    
    public static final int ActionBarTitle=0x7f0c0007;

    public static final int ActionBarWindowTitle=0x7f0c0006;

    public static final int DarkListView=0x7f0c0009;
    public static final int LightListView=0x7f0c000a;

    /**
     * A theme id passed to setTheme must be a style id such as this one. Passing an id of another
     * type, such as a layout id, does not select a theme.
     */
    public static final int MDialogTheme=0x7f0c0020;
    
    public static final int MMS_SA_MAIN_Link=0x7f0c003a;
    public static final int MMS_SA_Main_Status=0x7f0c0039;

    /**
     * MTheme and its underscore-named variants are separate entries, 0x1b through 0x1f. Each must
     * be referenced by its own id.
     */
    public static final int MTheme=0x7f0c001b;
    public static final int MTheme_ActionBar=0x7f0c001c;
    public static final int MTheme_ActionBar_Translucent=0x7f0c001d;
    public static final int MTheme_NoTitleBar=0x7f0c001e;
    public static final int MTheme_NoTitleBar_Translucent=0x7f0c001f;
    
    /**
     * Platform styles carry package byte 0x01. This 0x7f id can never select an android.R.style
     * entry of the same name.
     */
    public static final int Preference=0x7f0c000b;
    public static final int Preference_Category=0x7f0c000c;
    public static final int Preference_CheckBoxPreference=0x7f0c000e;
    public static final int Preference_DialogPreference=0x7f0c000f;
    public static final int Preference_DialogPreference_EditTextPreference=0x7f0c0011;
    /**
     * This entry (0x10) comes before EditTextPreference (0x11) in id order even though it is
     * listed after it. Do not infer ids from the listing order.
     */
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
    /**
     * TextAppearance holds entry 0x00, the first style id. Its size variants fill entries 0x01 to
     * 0x05.
     */
    public static final int TextAppearance=0x7f0c0000;
    public static final int TextAppearance_Large=0x7f0c0001;
    public static final int TextAppearance_Medium=0x7f0c0003;
    public static final int TextAppearance_Small=0x7f0c0004;
    public static final int TextAppearance_Tiny=0x7f0c0005;
    public static final int TextAppearance_XLarge=0x7f0c0002;
    public static final int Theme_CustomDialog=0x7f0c0038;
    public static final int Theme_Transparent=0x7f0c0021;
  }
