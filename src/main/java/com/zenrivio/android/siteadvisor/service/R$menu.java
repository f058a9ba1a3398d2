package com.zenrivio.android.siteadvisor.service;

/**
 * Menu ids use type byte 0x0f. Pass one to MenuInflater.inflate together with the target Menu.
 */
public final class R$menu {
    public static final int about=0x7f0f0000;
    public static final int actionbar=0x7f0f0001;
    public static final int help=0x7f0f0002;
    public static final int notifications=0x7f0f0003;
    public static final int settings=0x7f0f0004;
    public static final int tutorial=0x7f0f0005;
  }
