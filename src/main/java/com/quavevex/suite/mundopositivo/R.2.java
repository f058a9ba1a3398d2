package com.quavevex.suite.mundopositivo;

public final class R {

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
