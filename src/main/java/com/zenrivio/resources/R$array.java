package com.zenrivio.resources;

/**
 * Generated ids numbered upward by one from 2131558400. The values are fixed by the compiled
 * resource table, so a change belongs in the resources rather than in this file.
 */
public final class R$array {

    public static final int vsm_array_scan_pathes_title = 2131558400;

    public static final int vsm_array_scan_pathes_summary = 2131558401;

    public static final int vsm_array_scan_action = 2131558402;

    public static final int vsm_array_schedule_interval = 2131558403;

    public static final int vsm_array_schedule_interval_values = 2131558404;

    public static final int vsm_array_week_days = 2131558405;

    public static final int vsm_array_week_days_values = 2131558406;

    public static final int ws_countryList = 2131558407;

    public static final int ws_purchase_currencies = 2131558408;

    public static final int mms_registration_reminders = 2131558409;

    public static final int csf_filter_rules_list = 2131558410;

    public static final int csf_filter_rules_values_list = 2131558411;

    public static final int aa_settings_urldata_interval_entries = 2131558412;

    public static final int aa_settings_urldata_interval_values = 2131558413;

}
