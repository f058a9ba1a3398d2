package com.zenrivio.android.siteadvisor.service;

/**
 * Each constant is an Android resource ID laid out as 0xPPTTEEEE: a package byte, a type byte,
 * then a 16-bit entry index. Every value in this class starts with 0x7f02, meaning package 0x7f
 * and type 0x02, so only the low 16 bits differ between drawables. Pass these to the platform's
 * drawable lookups, such as Resources.getDrawable or ImageView.setImageResource. The number is a
 * handle into the resource table, not image data.
 */
public final class R$drawable {
    /**
     * Worked number: 2130837504 is 0x7f020000, which is entry index 0. Entry indexes follow the
     * alphabetical order of the names below. Adding, removing or renaming a drawable therefore
     * shifts every later ID, so these values must not be stored or compared across builds.
     */
    public static final int aa_access = 2130837504;
    public static final int aa_accounts = 2130837505;
    public static final int aa_blank = 2130837506;
    public static final int aa_calendar = 2130837507;
    public static final int aa_communication = 2130837508;
    public static final int aa_contacts = 2130837509;
    public static final int aa_device = 2130837510;
    public static final int aa_entry_lock_app = 2130837511;
    public static final int aa_entry_trusted_app = 2130837512;
    public static final int aa_entry_untrusted_icon = 2130837513;
    public static final int aa_ic_menu_details = 2130837514;
    public static final int aa_ic_menu_refresh = 2130837515;
    public static final int aa_ic_menu_rescan = 2130837516;
    public static final int aa_ic_partner_app = 2130837517;
    public static final int aa_ic_sys_app = 2130837518;
    public static final int aa_location = 2130837519;
    public static final int aa_transmit = 2130837520;
    public static final int aa_url_green = 2130837521;
    public static final int aa_url_no = 2130837522;
    public static final int aa_url_red = 2130837523;
    public static final int aa_urldetail_gray = 2130837524;
    public static final int aa_urldetail_green = 2130837525;
    public static final int aa_urldetail_red = 2130837526;
    public static final int aa_urldetail_yellow = 2130837527;
    public static final int action_bar_app_icon = 2130837528;
    public static final int android_icon = 2130837529;
    public static final int app_banner = 2130837530;
    public static final int app_banner_on_dark = 2130837531;
    public static final int app_shield = 2130837532;
    public static final int arrow_expend = 2130837533;
    public static final int arrow_folder = 2130837534;
    public static final int bg_actionbar_item = 2130837535;
    public static final int bg_banner = 2130837536;
    public static final int bg_banner_info = 2130837537;
    public static final int bg_banner_reminder = 2130837538;
    public static final int bg_banner_risk = 2130837539;
    public static final int bg_banner_safe = 2130837540;
    public static final int bg_button_primary = 2130837541;
    public static final int bg_button_secondary = 2130837542;
    public static final int bg_entry = 2130837543;
    public static final int bg_entry_first = 2130837544;
    public static final int bg_entry_first_normal = 2130837545;
    public static final int bg_entry_first_pressed = 2130837546;
    public static final int bg_entry_last = 2130837547;
    public static final int bg_entry_last_normal = 2130837548;
    public static final int bg_entry_last_pressed = 2130837549;
    public static final int bg_entry_mid = 2130837550;
    public static final int bg_entry_mid_normal = 2130837551;
    public static final int bg_entry_mid_pressed = 2130837552;
    public static final int bg_entry_reminder = 2130837553;
    public static final int bg_entry_reminder_first = 2130837554;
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
    public static final int bg_entry_single = 2130837566;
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
    public static final int bg_screen = 2130837634;
    public static final int bg_screen_grain = 2130837635;
    public static final int bg_shadow = 2130837636;
    public static final int bg_slider = 2130837637;
    public static final int bg_splash_screen = 2130837638;
    public static final int bg_toast = 2130837639;
    public static final int border_orange = 2130837640;
    public static final int border_red = 2130837641;
    /**
     * btn_check sorts before btn_checked_disabled because a name that is a prefix of another comes
     * first. The same rule places every base name, such as bg_entry or bg_notch, directly ahead of
     * its suffixed forms.
     */
    public static final int btn_check = 2130837642;
    public static final int btn_checked_disabled = 2130837643;
    public static final int btn_checked_enabled = 2130837644;
    public static final int btn_switch_off = 2130837645;
    public static final int btn_switch_off_disable = 2130837646;
    public static final int btn_switch_off_pressed = 2130837647;
    public static final int btn_switch_on = 2130837648;
    public static final int btn_switch_on_disable = 2130837649;
    public static final int btn_switch_on_pressed = 2130837650;
    /**
     * btn_swtich sits after btn_switch_on_pressed only because of its spelling. Under the name
     * btn_switch it would sort ahead of btn_switch_off and take 2130837645, pushing the six
     * btn_switch_ entries up by one.
     */
    public static final int btn_swtich = 2130837651;
    public static final int btn_unchecked_disabled = 2130837652;
    public static final int btn_unchecked_enabled = 2130837653;
    public static final int csf_add_number = 2130837654;
    public static final int csf_black_list = 2130837655;
    public static final int csf_call = 2130837656;
    public static final int csf_call_list = 2130837657;
    public static final int csf_call_type_incoming = 2130837658;
    public static final int csf_call_type_missed = 2130837659;
    public static final int csf_call_type_outgoing = 2130837660;
    public static final int csf_default_contact_photo = 2130837661;
    public static final int csf_input_add = 2130837662;
    public static final int csf_keyword_list = 2130837663;
    public static final int csf_log = 2130837664;
    public static final int csf_mark = 2130837665;
    public static final int csf_sms = 2130837666;
    public static final int csf_sms_list = 2130837667;
    public static final int csf_white_list = 2130837668;
    public static final int divider_dark = 2130837669;
    public static final int divider_gray = 2130837670;
    public static final int divider_light = 2130837671;
    public static final int divider_menubar_horizontal = 2130837672;
    public static final int divider_menubar_vertical = 2130837673;
    public static final int error_exclamation = 2130837674;
    public static final int expander_ic_maximized = 2130837675;
    public static final int expander_ic_minimized = 2130837676;
    public static final int ic_apps = 2130837677;
    public static final int ic_arrow_up = 2130837678;
    public static final int ic_backup_watermark = 2130837679;
    public static final int ic_clear = 2130837680;
    public static final int ic_csf = 2130837681;
    public static final int ic_delete = 2130837682;
    public static final int ic_dp = 2130837683;
    public static final int ic_info_hl = 2130837684;
    public static final int ic_maa = 2130837685;
    public static final int ic_menu_about = 2130837686;
    public static final int ic_menu_help = 2130837687;
    public static final int ic_menu_notifications = 2130837688;
    /**
     * ic_menu_notifications_1 to _9 hold the consecutive values 2130837689 to 2130837697. So
     * ic_menu_notifications_1 + (n - 1) reaches the nth icon for n from 1 to 9. This holds only
     * while the names sort next to each other. A _10 would sort between _1 and _2 and break the
     * arithmetic. An n of 0 lands on ic_menu_notifications, and an n of 10 lands on
     * ic_menu_settings.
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
    public static final int ic_menu_settings = 2130837698;
    public static final int ic_menu_tutorial = 2130837699;
    public static final int ic_next_dark = 2130837700;
    public static final int ic_next_light = 2130837701;
    public static final int ic_next_on_dark = 2130837702;
    public static final int ic_next_on_light = 2130837703;
    public static final int ic_preference_category_help = 2130837704;
    public static final int ic_protection_watermark = 2130837705;
    public static final int ic_reminder = 2130837706;
    public static final int ic_reminder_hl = 2130837707;
    public static final int ic_reminder_mark = 2130837708;
    public static final int ic_reminder_square = 2130837709;
    public static final int ic_right_arrow = 2130837710;
    public static final int ic_risk = 2130837711;
    public static final int ic_risk_hl = 2130837712;
    public static final int ic_risk_mark = 2130837713;
    public static final int ic_risk_square = 2130837714;
    public static final int ic_safe = 2130837715;
    public static final int ic_safe_hl = 2130837716;
    public static final int ic_safe_square = 2130837717;
    public static final int ic_scan_watermark = 2130837718;
    public static final int ic_state = 2130837719;
    public static final int ic_state_hl = 2130837720;
    public static final int ic_state_square = 2130837721;
    public static final int ic_web_watermark = 2130837722;
    public static final int notification_arrow_up = 2130837723;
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
    public static final int shell = 2130837739;
    public static final int splash_branding = 2130837740;
    public static final int tab_bg_entry_first = 2130837741;
    public static final int tab_bg_entry_single = 2130837742;
    public static final int tab_empty_divider = 2130837743;
    public static final int tab_indicator = 2130837744;
    public static final int tab_selected_bg = 2130837745;
    public static final int tab_unselected_bg = 2130837746;
    public static final int vsm_browse_disable = 2130837747;
    public static final int vsm_browse_enable = 2130837748;
    public static final int vsm_btn_browse = 2130837749;
    public static final int vsm_fse_dir = 2130837750;
    public static final int vsm_fse_disk = 2130837751;
    public static final int vsm_fse_to_upper = 2130837752;
    public static final int vsm_fse_unknown = 2130837753;
    public static final int vsm_icon_attachment = 2130837754;
    public static final int vsm_icon_file = 2130837755;
    public static final int vsm_icon_message = 2130837756;
    public static final int vsm_malicious_mark = 2130837757;
    public static final int vsm_menuitem_log = 2130837758;
    public static final int vsm_mss_scan = 2130837759;
    public static final int vsm_mss_scan_disabled = 2130837760;
    public static final int vsm_mss_update = 2130837761;
    public static final int vsm_pup = 2130837762;
    public static final int ws_aa = 2130837763;
    public static final int ws_aa_disabled = 2130837764;
    public static final int ws_ac_buddy = 2130837765;
    public static final int ws_admin = 2130837766;
    public static final int ws_answer_button = 2130837767;
    public static final int ws_backup = 2130837768;
    public static final int ws_backup_disabled = 2130837769;
    public static final int ws_backup_restore_wipe = 2130837770;
    public static final int ws_backup_restore_wipe_disabled = 2130837771;
    public static final int ws_banner_white_bg = 2130837772;
    public static final int ws_bg_eula_content = 2130837773;
    public static final int ws_bg_tablet_activation_box = 2130837774;
    public static final int ws_border_red = 2130837775;
    public static final int ws_buy_now = 2130837776;
    public static final int ws_c2dm = 2130837777;
    public static final int ws_call_logs = 2130837778;
    public static final int ws_call_logs_disabled = 2130837779;
    public static final int ws_contacts = 2130837780;
    public static final int ws_contacts_disabled = 2130837781;
    public static final int ws_csf = 2130837782;
    public static final int ws_csf_disabled = 2130837783;
    public static final int ws_decline_button = 2130837784;
    public static final int ws_enter_pin_bottom = 2130837785;
    public static final int ws_feature_cross = 2130837786;
    public static final int ws_feature_tick = 2130837787;
    public static final int ws_gc = 2130837788;
    public static final int ws_gps = 2130837789;
    public static final int ws_install_upa = 2130837790;
    public static final int ws_list_divider = 2130837791;
    public static final int ws_locate_device = 2130837792;
    public static final int ws_locate_device_disabled = 2130837793;
    public static final int ws_lock = 2130837794;
    public static final int ws_lock_disabled = 2130837795;
    public static final int ws_lock_intermediate = 2130837796;
    public static final int ws_memory_card = 2130837797;
    public static final int ws_menu_info_details = 2130837798;
    public static final int ws_menu_list_border = 2130837799;
    public static final int ws_missing_device = 2130837800;
    public static final int ws_missing_device_disabled = 2130837801;
    public static final int ws_photos = 2130837802;
    public static final int ws_powered_by_tencube = 2130837803;
    public static final int ws_rc = 2130837804;
    public static final int ws_restore = 2130837805;
    public static final int ws_restore_disabled = 2130837806;
    public static final int ws_se_enter_pin_bottom = 2130837807;
    public static final int ws_se_splash_bottom_left = 2130837808;
    public static final int ws_site_advisor = 2130837809;
    public static final int ws_site_advisor_disabled = 2130837810;
    public static final int ws_sms = 2130837811;
    public static final int ws_sms_disabled = 2130837812;
    public static final int ws_splash_bottom_left = 2130837813;
    public static final int ws_tick = 2130837814;
    public static final int ws_trial_free = 2130837815;
    public static final int ws_uninstall = 2130837816;
    public static final int ws_upload_media = 2130837817;
    public static final int ws_upload_media_disabled = 2130837818;
    public static final int ws_videos = 2130837819;
    public static final int ws_wipe_disabled = 2130837820;
    /**
     * ws_wipe_now is the last entry, at index 317 (2130837821 minus 2130837504), so this table
     * holds 318 drawables. That is well under the 16-bit entry field's limit of 65536 entries per
     * type.
     */
    public static final int ws_wipe_now = 2130837821;
}
