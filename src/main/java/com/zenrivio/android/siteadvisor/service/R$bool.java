package com.zenrivio.android.siteadvisor.service;

/**
 * Bool resource IDs, 0x7F080000 plus an entry index, here entries 0 to 3.
 */
public final class R$bool {
    public static final int ga_anonymizeIp = 2131230722;
    public static final int ga_auto_activity_tracking = 2131230723;
    public static final int ga_debug = 2131230720;
    public static final int ga_dryRun = 2131230721;
}
