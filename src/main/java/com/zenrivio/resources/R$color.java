package com.zenrivio.resources;

/**
 * These are ids, not ARGB colours. Resolve one with getColor before passing it to a method that
 * takes a colour value, or the raw id is drawn as if it were a colour.
 */
public final class R$color {
    /**
     * Values are not in numeric order. For example, gray is 0x7f060041, while text_white, declared
     * later, is 0x7f060000.
     */
    public static final int gray = 0x7f060041;

    public static final int grayformenu = 0x7f060042;

    public static final int safe_green = 0x7f06005d;

    public static final int light_blue = 0x7f06005c;

    public static final int green = 0x7f06005a;

    public static final int dark_gray = 0x7f060059;

    public static final int yellow1 = 0x7f060047;

    public static final int yellow2 = 0x7f060048;

    public static final int orange4 = 0x7f060049;

    public static final int orange5 = 0x7f06004a;

    public static final int orange6 = 0x7f06004b;

    public static final int blue2 = 0x7f06004c;

    public static final int blue25 = 0x7f06004d;

    public static final int grey05 = 0x7f06004e;

    public static final int grey06 = 0x7f06004f;

    public static final int white1 = 0x7f060050;

    public static final int white2 = 0x7f060051;

    public static final int transparent = 0x7f060053;

    public static final int vsm_warn_red = 0x7f060054;

    public static final int vsm_good_green = 0x7f060055;

    public static final int vsm_warn_red_pressed = 0x7f060056;

    public static final int vsm_query_dialog_background = 0x7f060057;

    public static final int vsm_pup_list_selected = 0x7f060058;

    public static final int blue = 0x7f06005b;

    public static final int vsm_list_view_border_color = 0x7f060052;

    /**
     * From text_white at 0x7f060000 to vsm_banner_text_sel at 0x7f06006f, each of the 112 values
     * is used exactly once, with no gaps and no duplicates. Two names sharing a value would
     * resolve to the same colour.
     */
    public static final int text_white = 0x7f060000;

    public static final int text_black = 0x7f060001;

    public static final int text_gray = 0x7f060002;

    public static final int text_silver = 0x7f060003;

    public static final int text_red = 0x7f060004;

    public static final int text_green = 0x7f060005;

    public static final int text_orange = 0x7f060006;

    public static final int text_blue = 0x7f060007;

    public static final int text_red_on_light = 0x7f060008;

    public static final int text_green_on_light = 0x7f060009;

    public static final int text_orange_on_light = 0x7f06000a;

    public static final int text_emphatic_on_light = 0x7f06000b;

    public static final int text_normal_on_light = 0x7f06000c;

    public static final int text_disabled_on_light = 0x7f06000d;

    public static final int text_emphatic_on_dark = 0x7f06000e;

    public static final int text_normal_on_dark = 0x7f06000f;

    public static final int text_disabled_on_dark = 0x7f060010;

    public static final int link_text_dark = 0x7f060011;

    public static final int bg_menubar = 0x7f060012;

    public static final int bg_menubar_frame = 0x7f060013;

    public static final int bg_menubar_divider = 0x7f060014;

    public static final int bg_actionbar = 0x7f060015;

    /**
     * Each _begin id is directly followed by its _end id, for example 0x7f060016 and 0x7f060017.
     * The pair is still two independent resources, and changing one leaves the other as it was.
     */
    public static final int bg_banner_risk_begin = 0x7f060016;

    public static final int bg_banner_risk_end = 0x7f060017;

    public static final int bg_banner_safe_begin = 0x7f060018;

    public static final int bg_banner_safe_end = 0x7f060019;

    public static final int bg_banner_reminder_begin = 0x7f06001a;

    public static final int bg_banner_reminder_end = 0x7f06001b;

    public static final int bg_banner_info_begin = 0x7f06001c;

    public static final int bg_banner_info_end = 0x7f06001d;

    public static final int bg_entry_divider = 0x7f06001e;

    public static final int bg_entry_frame = 0x7f06001f;

    public static final int bg_preference_category_begin = 0x7f060020;

    public static final int bg_preference_category_end = 0x7f060021;

    public static final int bg_dialog = 0x7f060022;

    public static final int bg_dialog_btn_pane = 0x7f060023;

    public static final int bg_dialog_msg_pane = 0x7f060024;

    public static final int bg_dialog_title_pane = 0x7f060025;

    public static final int text_dialog_title = 0x7f060026;

    public static final int text_dialog_msg = 0x7f060027;

    public static final int btn_primary_normal_begin = 0x7f060028;

    public static final int btn_primary_normal_end = 0x7f060029;

    public static final int btn_primary_pressed_begin = 0x7f06002a;

    public static final int btn_primary_pressed_end = 0x7f06002b;

    public static final int btn_primary_stroke = 0x7f06002c;

    public static final int btn_secondary_normal_begin = 0x7f06002d;

    public static final int btn_secondary_normal_end = 0x7f06002e;

    public static final int btn_secondary_pressed_begin = 0x7f06002f;

    public static final int btn_secondary_pressed_end = 0x7f060030;

    public static final int btn_secondary_stroke = 0x7f060031;

    public static final int btn_disabled_begin = 0x7f060032;

    public static final int btn_disabled_end = 0x7f060033;

    public static final int btn_disabled_stroke = 0x7f060034;

    public static final int text_normal = 0x7f060035;

    public static final int text_emphatic = 0x7f060036;

    public static final int text_light = 0x7f060037;

    public static final int text_highlight = 0x7f060038;

    public static final int text_hint = 0x7f060039;

    public static final int text_link = 0x7f06003a;

    public static final int text_safe = 0x7f06003b;

    public static final int text_risk = 0x7f06003c;

    public static final int text_reminder = 0x7f06003d;

    public static final int white = 0x7f06003e;

    public static final int red = 0x7f06003f;

    public static final int black = 0x7f060040;

    public static final int black_transparent = 0x7f060043;

    public static final int light_red = 0x7f060044;

    public static final int renewal_red = 0x7f060045;

    public static final int renewal_green = 0x7f060046;

    public static final int caution_yellow = 0x7f06005f;

    public static final int caution_yellow_text = 0x7f060060;

    public static final int risky_red = 0x7f060061;

    public static final int risky_red_text = 0x7f060062;

    public static final int not_rated_gray = 0x7f060063;

    public static final int not_rated_gray_text = 0x7f060064;

    public static final int button_bar_gray = 0x7f060065;

    public static final int button_next_blue = 0x7f060066;

    public static final int csf_black_text = 0x7f060067;

    public static final int csf_lightblue_text = 0x7f060068;

    public static final int csf_white_text = 0x7f060069;

    public static final int emphatic_text_on_dark = 0x7f06006a;

    public static final int emphatic_text_on_light = 0x7f06006b;

    public static final int normal_text_on_dark = 0x7f06006c;

    public static final int normal_text_on_light = 0x7f06006d;

    public static final int tab_indicator_text = 0x7f06006e;

    public static final int vsm_banner_text_sel = 0x7f06006f;

    /**
     * Declared last but numbered 0x7f06005e, which falls inside the range rather than at its end.
     */
    public static final int safe_green_text = 0x7f06005e;
}
