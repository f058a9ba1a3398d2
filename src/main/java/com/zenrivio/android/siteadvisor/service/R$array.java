package com.zenrivio.android.siteadvisor.service;

/**
 * Array resource IDs. Each value is 0x7F0D0000 plus an entry index: 2131558412 is 0x7F0D000C,
 * entry 12. An ID only matches the resource table built with it.
 */
public final class R$array {
    /**
     * If used as a ListPreference's entries and entryValues, this array and the next must have
     * equal length and matching order.
     */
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
}
