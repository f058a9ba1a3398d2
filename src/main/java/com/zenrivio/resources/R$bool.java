package com.zenrivio.resources;

/**
 * Hex ids 0x7f080000 to 0x7f080003, read through getBoolean rather than used as flags.
 */
public final class R$bool {
    public static final int ga_debug = 0x7f080000;

    public static final int ga_dryRun = 0x7f080001;

    public static final int ga_anonymizeIp = 0x7f080002;

    public static final int ga_auto_activity_tracking = 0x7f080003;
}
