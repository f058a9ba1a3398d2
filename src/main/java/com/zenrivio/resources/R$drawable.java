package com.zenrivio.resources;

/**
 * Resource identifiers for every drawable, one static int each. Each value packs three fields in
 * the form 0xPPTTEEEE: package 0x7f in the top byte, type 0x02 in the next byte (shared by every
 * entry here), and the entry index in the low 16 bits. Because each field is a compile-time
 * constant, Java inlines the number into every class that reads it. Classes compiled against an
 * older copy keep the old number until they are rebuilt.
 */
public final class R$drawable {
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
     * Java supplies one. Read the fields through the class, for example R$drawable.bg_screen.
     */
    public R$drawable() {
    }
}
