package com.zenrivio.resources;

/**
 * Each value is a constant expression, so javac copies it into every class that reads it. A
 * changed id here leaves callers compiled earlier holding the old number until they are rebuilt
 * too.
 */
public final class R$attr {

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
