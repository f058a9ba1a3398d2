package com.quavevex.suite.mundopositivo;

/**
 * Index constants and attribute-id arrays for custom view and theme attributes. Each Foo_bar
 * constant is the position of attribute bar inside the int[] named Foo. That position is the index
 * used to read bar from a TypedArray obtained with that array.
 */
public final class R$styleable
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
