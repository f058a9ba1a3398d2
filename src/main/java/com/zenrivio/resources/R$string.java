package com.zenrivio.resources;

/**
 * Holds one public static final int per string resource. Each value is the numeric id under which
 * that text is stored in the app's compiled resource table; no text lives in this class. Every
 * initializer is a constant expression, so javac copies the literal into each class that reads the
 * field instead of loading it at run time. Editing a number here leaves already-compiled callers
 * on the old value until they are rebuilt. A value that no longer matches the resource table makes
 * Resources.getString throw Resources.NotFoundException or return another entry's text. The same
 * constant property is what lets these fields appear as case labels in a switch.
 */
public final class R$string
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
