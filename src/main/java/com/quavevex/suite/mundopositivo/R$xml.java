package com.quavevex.suite.mundopositivo;

/**
 * Resource ids for the XML resources, one constant per file name, passed to the resource lookup
 * that opens that file.
 */
public final class R$xml
{
    /**
     * Ids are consecutive from 2130968576, one per file in name order. Because they are
     * compile-time constants copied into callers, callers need recompiling after any change here.
     */
    public static final int csf_entries = 2130968576;
    public static final int csf_filter_rules = 2130968577;
    public static final int device_admin = 2130968578;
    public static final int dp_entries = 2130968579;
    public static final int dp_entries_no_locate = 2130968580;
    public static final int framework = 2130968581;
    public static final int instrumentation = 2130968582;
    public static final int main_flow = 2130968583;
    public static final int main_menus = 2130968584;
    public static final int main_postboard = 2130968585;
    public static final int md_entries = 2130968586;
    public static final int preference_aa = 2130968587;
    public static final int preference_aa_popup = 2130968588;
    public static final int preference_backup = 2130968589;
    public static final int preference_general = 2130968590;
    public static final int preference_lock = 2130968591;
    public static final int preference_sa_popup = 2130968592;
    public static final int preference_ws_popup = 2130968593;
    public static final int sa_mms_pref_settings = 2130968594;
    public static final int settings_entries = 2130968595;
    public static final int splash_flow = 2130968596;
    public static final int tutorial_entries = 2130968597;
    public static final int vsm_menus = 2130968598;
    public static final int vsm_settings_autoscan_popup = 2130968599;
    public static final int vsm_settings_main = 2130968600;
    public static final int vsm_settings_oas = 2130968601;
    public static final int vsm_settings_ods = 2130968602;
    public static final int vsm_settings_schedule_scan = 2130968603;
    public static final int vsm_settings_update = 2130968604;
}
