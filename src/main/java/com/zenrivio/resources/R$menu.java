package com.zenrivio.resources;

/**
 * Menu resource IDs for MenuInflater.inflate, type 0x0F, entries 0 to 5.
 */
public final class R$menu {
    public static final int about = 2131689472;
    public static final int actionbar = 2131689473;
    public static final int help = 2131689474;
    public static final int notifications = 2131689475;
    public static final int settings = 2131689476;
    public static final int tutorial = 2131689477;

    public R$menu() {
    }
}
