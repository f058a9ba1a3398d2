package com.zenrivio.resources;

/**
 * Plurals IDs for getQuantityString, with type byte 0x0E.
 */
public final class R$plurals {
    public static final int aa_module_message_post = 2131623936;
    public static final int aa_untrusted_list_reminder = 2131623937;

    public R$plurals() {
    }
}
