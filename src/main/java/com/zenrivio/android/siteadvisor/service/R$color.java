package com.zenrivio.android.siteadvisor.service;

/**
 * Color resource IDs, type 0x06. 2131099648 is 0x7F060000 (entry 0) and 2131099759 is 0x7F06006F
 * (entry 111), so the 112 fields fill the range without gaps. These are IDs, not packed ARGB
 * colors. Resolve them through Resources.getColor or a color state list lookup before passing a
 * color to a view or paint. Passing the raw int as a color would paint whatever ARGB value the ID
 * bits happen to form. They are compile-time constants, so callers keep the old value until
 * recompiled.
 */
public final class R$color {
    public static final int bg_actionbar = 2131099669;
    /**
     * This begin/end pair happens to be consecutive, entries 28 and 29. Other pairs need not be,
     * so fetch each end by its own field rather than adding 1.
     */
    public static final int bg_banner_info_begin = 2131099676;
    public static final int bg_banner_info_end = 2131099677;
    public static final int bg_banner_reminder_begin = 2131099674;
    public static final int bg_banner_reminder_end = 2131099675;
    public static final int bg_banner_risk_begin = 2131099670;
    public static final int bg_banner_risk_end = 2131099671;
    public static final int bg_banner_safe_begin = 2131099672;
    public static final int bg_banner_safe_end = 2131099673;
    public static final int bg_dialog = 2131099682;
    public static final int bg_dialog_btn_pane = 2131099683;
    public static final int bg_dialog_msg_pane = 2131099684;
    public static final int bg_dialog_title_pane = 2131099685;
    public static final int bg_entry_divider = 2131099678;
    public static final int bg_entry_frame = 2131099679;
    public static final int bg_menubar = 2131099666;
    public static final int bg_menubar_divider = 2131099668;
    public static final int bg_menubar_frame = 2131099667;
    public static final int bg_preference_category_begin = 2131099680;
    public static final int bg_preference_category_end = 2131099681;
    /**
     * black is entry 64 and black_transparent is entry 67. Names sharing a prefix say nothing
     * about how far apart their IDs are.
     */
    public static final int black = 2131099712;
    public static final int black_transparent = 2131099715;
    /**
     * blue is entry 91, but blue2 and blue25 are entries 76 and 77. The digits belong to the names
     * and imply no ordering of IDs.
     */
    public static final int blue = 2131099739;
    public static final int blue2 = 2131099724;
    public static final int blue25 = 2131099725;
    public static final int btn_disabled_begin = 2131099698;
    public static final int btn_disabled_end = 2131099699;
    public static final int btn_disabled_stroke = 2131099700;
    public static final int btn_primary_normal_begin = 2131099688;
    public static final int btn_primary_normal_end = 2131099689;
    public static final int btn_primary_pressed_begin = 2131099690;
    public static final int btn_primary_pressed_end = 2131099691;
    public static final int btn_primary_stroke = 2131099692;
    public static final int btn_secondary_normal_begin = 2131099693;
    public static final int btn_secondary_normal_end = 2131099694;
    public static final int btn_secondary_pressed_begin = 2131099695;
    public static final int btn_secondary_pressed_end = 2131099696;
    public static final int btn_secondary_stroke = 2131099697;
    public static final int button_bar_gray = 2131099749;
    public static final int button_next_blue = 2131099750;
    public static final int caution_yellow = 2131099743;
    public static final int caution_yellow_text = 2131099744;
    public static final int csf_black_text = 2131099751;
    public static final int csf_lightblue_text = 2131099752;
    public static final int csf_white_text = 2131099753;
    public static final int dark_gray = 2131099737;
    public static final int emphatic_text_on_dark = 2131099754;
    public static final int emphatic_text_on_light = 2131099755;
    public static final int gray = 2131099713;
    public static final int grayformenu = 2131099714;
    public static final int green = 2131099738;
    public static final int grey05 = 2131099726;
    public static final int grey06 = 2131099727;
    public static final int light_blue = 2131099740;
    public static final int light_red = 2131099716;
    public static final int link_text_dark = 2131099665;
    public static final int normal_text_on_dark = 2131099756;
    public static final int normal_text_on_light = 2131099757;
    public static final int not_rated_gray = 2131099747;
    public static final int not_rated_gray_text = 2131099748;
    public static final int orange4 = 2131099721;
    public static final int orange5 = 2131099722;
    public static final int orange6 = 2131099723;
    public static final int red = 2131099711;
    public static final int renewal_green = 2131099718;
    public static final int renewal_red = 2131099717;
    public static final int risky_red = 2131099745;
    public static final int risky_red_text = 2131099746;
    public static final int safe_green = 2131099741;
    public static final int safe_green_text = 2131099742;
    public static final int tab_indicator_text = 2131099758;
    public static final int text_black = 2131099649;
    public static final int text_blue = 2131099655;
    public static final int text_dialog_msg = 2131099687;
    public static final int text_dialog_title = 2131099686;
    public static final int text_disabled_on_dark = 2131099664;
    public static final int text_disabled_on_light = 2131099661;
    public static final int text_emphatic = 2131099702;
    public static final int text_emphatic_on_dark = 2131099662;
    public static final int text_emphatic_on_light = 2131099659;
    public static final int text_gray = 2131099650;
    public static final int text_green = 2131099653;
    public static final int text_green_on_light = 2131099657;
    public static final int text_highlight = 2131099704;
    public static final int text_hint = 2131099705;
    public static final int text_light = 2131099703;
    public static final int text_link = 2131099706;
    public static final int text_normal = 2131099701;
    public static final int text_normal_on_dark = 2131099663;
    public static final int text_normal_on_light = 2131099660;
    public static final int text_orange = 2131099654;
    public static final int text_orange_on_light = 2131099658;
    public static final int text_red = 2131099652;
    public static final int text_red_on_light = 2131099656;
    public static final int text_reminder = 2131099709;
    public static final int text_risk = 2131099708;
    public static final int text_safe = 2131099707;
    public static final int text_silver = 2131099651;
    /**
     * Lowest color ID: 2131099648 minus 0x7F060000 is 0, so text_white is entry 0.
     */
    public static final int text_white = 2131099648;
    public static final int transparent = 2131099731;
    public static final int vsm_banner_text_sel = 2131099759;
    public static final int vsm_good_green = 2131099733;
    public static final int vsm_list_view_border_color = 2131099730;
    public static final int vsm_pup_list_selected = 2131099736;
    public static final int vsm_query_dialog_background = 2131099735;
    public static final int vsm_warn_red = 2131099732;
    /**
     * vsm_warn_red_pressed is entry 86, two past vsm_warn_red at 84. vsm_good_green sits between
     * them at 85.
     */
    public static final int vsm_warn_red_pressed = 2131099734;
    public static final int white = 2131099710;
    public static final int white1 = 2131099728;
    public static final int white2 = 2131099729;
    public static final int yellow1 = 2131099719;
    public static final int yellow2 = 2131099720;
}
