package com.zenrivio.android.siteadvisor.service;

/**
 * Plurals use type byte 0x0e. Read one with getQuantityString(id, count), which picks the
 * grammatical form from the count.
 */
public final class R$plurals {
    public static final int aa_module_message_post=0x7f0e0000;
    public static final int aa_untrusted_list_reminder=0x7f0e0001;
  }
