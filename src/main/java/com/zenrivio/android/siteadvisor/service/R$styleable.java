package com.zenrivio.android.siteadvisor.service;

/**
 * Each Foo_bar constant is the position of attribute bar within the Foo array, used to index the
 * TypedArray obtained with that array.
 */
public final class R$styleable {
    /**
     * These indices must match the array order below: actionName 0 reads the first element,
     * actionIntent 1 the second, and so on.
     */
    public static final int ActionFragment_actionFragment = 2;
    public static final int ActionFragment_actionFragmentContainer = 4;
    public static final int ActionFragment_actionFragmentStack = 5;
    public static final int ActionFragment_actionFragmentTag = 3;
    public static final int ActionFragment_actionIntent = 1;
    public static final int ActionFragment_actionName = 0;
    /**
     * Six attribute ids, so valid ActionFragment indices run 0 to 5.
     */
    public static final int[] ActionFragment = {2130772039, 2130772040,
            2130772041, 2130772042,
            2130772043, 2130772044 };
    public static final int BanerFragment_bannerCloseable = 0;
    /**
     * One element, so index 0 is the only valid one.
     */
    public static final int[] BanerFragment = {2130772062};
    public static final int EntryFragment_entryBackground = 1;
    public static final int EntryFragment_entryIcon = 2;
    public static final int EntryFragment_entryLayout = 0;
    public static final int EntryFragment_entrySummary = 4;
    public static final int EntryFragment_entryTitle = 3;
    /**
     * Five entries; EntryFragment_entrySummary at 4 is the last slot.
     */
    public static final int[] EntryFragment = {2130772051, 2130772052,
            2130772053, 2130772054, 2130772055};
    public static final int FeatureFragment_disabledActionFragment = 3;
    public static final int FeatureFragment_disabledActionIntent = 2;
    public static final int FeatureFragment_disabledEntryIcon = 1;
    public static final int FeatureFragment_entryFeature = 0;
    /**
     * Four entries, indices 0 to 3.
     */
    public static final int[] FeatureFragment = new int[]{2130772056,
            2130772057, 2130772058,
            2130772059};
    public static final int GroupFragment_groupChildContainer = 1;
    public static final int GroupFragment_groupChildFragments = 0;
    public static final int GroupFragment_groupChildStack = 2;
    /**
     * Three entries for GroupFragment indices 0 to 2.
     */
    public static final int[] GroupFragment = new int[]{2130772063,
            2130772064, 2130772065};
    public static final int HelpPreferenceCategory_help = 0;
    /**
     * Single-element array read at index 0.
     */
    public static final int[] HelpPreferenceCategory = new int[]{2130772032};
    /**
     * MTheme indices run 0 to 63; they are not in name order, but each names a distinct slot.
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
    /**
     * 64 consecutive attribute ids; element n is read through the MTheme constant whose value is
     * n, e.g. MTheme_preferenceEntryNextDrawable at 63 is the last.
     */
    public static final int[] MTheme = {2130771968, 2130771969,
            2130771970, 2130771971,
            2130771972, 2130771973,
            2130771974, 2130771975,
            2130771976, 2130771977, 2130771978,
            2130771979, 2130771980,
            2130771981, 2130771982,
            2130771983, 2130771984,
            2130771985, 2130771986,
            2130771987, 2130771988,
            2130771989, 2130771990,
            2130771991, 2130771992,
            2130771993, 2130771994,
            2130771995, 2130771996,
            2130771997, 2130771998,
            2130771999, 2130772000,
            2130772001, 2130772002,
            2130772003, 2130772004,
            2130772005, 2130772006,
            2130772007, 2130772008,
            2130772009, 2130772010,
            2130772011, 2130772012,
            2130772013, 2130772014,
            2130772015, 2130772016,
            2130772017, 2130772018,
            2130772019, 2130772020,
            2130772021, 2130772022,
            2130772023, 2130772024,
            2130772025, 2130772026,
            2130772027, 2130772028,
            2130772029, 2130772030,
            2130772031
    };
    public static final int MenuFragment_menuGroup = 2;
    public static final int MenuFragment_menuIcon = 4;
    public static final int MenuFragment_menuItem = 1;
    public static final int MenuFragment_menuOrder = 3;
    public static final int MenuFragment_menuRes = 0;
    public static final int MenuFragment_menuTitle = 5;
    /**
     * Six entries, indices 0 to 5.
     */
    public static final int[] MenuFragment = new int[]{2130772045, 2130772046,
            2130772047, 2130772048, 2130772049,
            2130772050};
    public static final int PreferenceFragment_prefLayout = 1;
    public static final int PreferenceFragment_prefName = 0;
    public static final int PreferenceFragment_prefTitle = 2;
    public static final int PreferenceFragment_prefXml = 3;
    /**
     * Four entries, indices 0 to 3.
     */
    public static final int[] PreferenceFragment = new int[]{2130772066,
            2130772067, 2130772068, 2130772069};
    public static final int PreferencePlus_leftPadding = 1;
    public static final int PreferencePlus_rightPadding = 2;
    public static final int PreferencePlus_showStateInTitle = 5;
    public static final int PreferencePlus_spanSummary = 3;
    public static final int PreferencePlus_spanTitle = 4;
    public static final int PreferencePlus_summaryMaxLines = 0;
    /**
     * Six entries, indices 0 to 5.
     */
    public static final int[] PreferencePlus = new int[]{2130772033,
            2130772034, 2130772035, 2130772036,
            2130772037, 2130772038};
    /**
     * These constants index framework attribute ids rather than ids from this package, so the
     * array reads android namespace attributes.
     */
    public static final int SlidingDrawer_android_allowSingleTap = 3;
    public static final int SlidingDrawer_android_animateOnClick = 6;
    public static final int SlidingDrawer_android_bottomOffset = 1;
    public static final int SlidingDrawer_android_content = 5;
    public static final int SlidingDrawer_android_handle = 4;
    public static final int SlidingDrawer_android_orientation = 0;
    public static final int SlidingDrawer_android_topOffset = 2;
    /**
     * Seven framework attribute ids; SlidingDrawer indices run 0 to 6.
     */
    public static final int[] SlidingDrawer = new int[]{16842948,
            16843351, 16843352, 16843353,
            16843354, 16843355, 16843356};
    public static final int StatusFeatureFragment_statusIndicator = 0;
    public static final int StatusFeatureFragment_statusRating = 1;
    /**
     * Two entries, indices 0 and 1.
     */
    public static final int[] StatusFeatureFragment = new int[]{2130772060,
            2130772061};
}
