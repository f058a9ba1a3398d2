package com.zenrivio.android.siteadvisor.service;

/**
 * Dimension resource IDs, type 0x07. 2131165184 is 0x7F070000 (entry 0, actionbar_height) and
 * 2131165250 is 0x7F070042 (entry 66), so the 67 fields leave no gaps. The number here is only a
 * key. The actual size comes from Resources.getDimension or getDimensionPixelSize at run time.
 * That lookup follows the current configuration, so one ID can give different pixel sizes on
 * different screens. Like the other R classes, these constants are inlined into callers when
 * compiled.
 */
public final class R$dimen {
    /**
     * Highest dimension ID, entry 66, even though it sorts first by name.
     */
    public static final int aa_bottom_btn_panel_height = 2131165250;
    public static final int actionbar_button_padding_left = 2131165189;
    public static final int actionbar_button_padding_right = 2131165190;
    public static final int actionbar_button_width = 2131165188;
    /**
     * Entry 0: 2131165184 is exactly 0x7F070000.
     */
    public static final int actionbar_height = 2131165184;
    public static final int actionbar_title_padding_left = 2131165186;
    public static final int actionbar_title_padding_right = 2131165187;
    public static final int actionbar_title_text_size = 2131165185;
    public static final int applock_bottom_btn_panel_height = 2131165196;
    public static final int bar_minimum_dimension = 2131165192;
    public static final int csf_edit_seperator = 2131165248;
    public static final int csf_text_seperator = 2131165249;
    public static final int divider_dimension = 2131165195;
    public static final int entry_minimum_dimension = 2131165193;
    public static final int page_margin = 2131165191;
    public static final int status_entry_minimum_dimension = 2131165194;
    public static final int vsm_list_view_border_weight = 2131165202;
    public static final int vsm_screen_margin_bottom = 2131165198;
    public static final int vsm_screen_margin_left = 2131165199;
    public static final int vsm_screen_margin_right = 2131165200;
    public static final int vsm_screen_margin_top = 2131165197;
    public static final int vsm_screen_top_logo_padding_bottom = 2131165201;
    /**
     * The ws_activation_margin fields are entries 29 and 30, in reverse of their field order. Do
     * not assume bottom follows top.
     */
    public static final int ws_activation_margin_bottom = 2131165214;
    public static final int ws_activation_margin_top = 2131165213;
    public static final int ws_activation_phone_popup_screen_size = 2131165228;
    public static final int ws_activation_screen_country_drop_list_verify_number_desc_text_size = 2131165208;
    public static final int ws_activation_screen_country_drop_list_verify_number_text_size = 2131165207;
    /**
     * Tablet activation dimensions are entries 31 to 44. The matching ws_screen_tablet ones are
     * entries 53 to 63, so no fixed offset links the two groups.
     */
    public static final int ws_activation_tablet_banner_height = 2131165224;
    public static final int ws_activation_tablet_border_size = 2131165225;
    public static final int ws_activation_tablet_button_interval = 2131165226;
    public static final int ws_activation_tablet_left_margin = 2131165219;
    public static final int ws_activation_tablet_main_intervel = 2131165221;
    public static final int ws_activation_tablet_main_text_size = 2131165217;
    public static final int ws_activation_tablet_margin_bottom = 2131165216;
    public static final int ws_activation_tablet_margin_top = 2131165215;
    public static final int ws_activation_tablet_right_margin = 2131165220;
    public static final int ws_activation_tablet_screen_size = 2131165227;
    public static final int ws_activation_tablet_sub1_intervel = 2131165222;
    public static final int ws_activation_tablet_sub2_intervel = 2131165223;
    public static final int ws_activation_tablet_sub_text_size = 2131165218;
    public static final int ws_feature_screen_main_text_size = 2131165209;
    public static final int ws_feature_screen_second_text_size = 2131165211;
    public static final int ws_feature_screen_sub_text_size = 2131165210;
    public static final int ws_feature_screen_third_text_size = 2131165212;
    public static final int ws_main_screen_renew_banner_main_text_size = 2131165205;
    public static final int ws_main_screen_renew_banner_sub_text_size = 2131165206;
    public static final int ws_main_screen_row_main_text_size = 2131165203;
    public static final int ws_main_screen_row_sub_text_size = 2131165204;
    public static final int ws_screen_margin_bottom = 2131165234;
    public static final int ws_screen_margin_left = 2131165235;
    public static final int ws_screen_margin_right = 2131165236;
    public static final int ws_screen_margin_top = 2131165233;
    public static final int ws_screen_tablet_banner_height = 2131165244;
    public static final int ws_screen_tablet_border_size = 2131165245;
    public static final int ws_screen_tablet_button_interval = 2131165246;
    public static final int ws_screen_tablet_main_intervel = 2131165241;
    public static final int ws_screen_tablet_main_text_size = 2131165239;
    public static final int ws_screen_tablet_margin_bottom = 2131165238;
    public static final int ws_screen_tablet_margin_top = 2131165237;
    public static final int ws_screen_tablet_screen_size = 2131165247;
    public static final int ws_screen_tablet_sub1_intervel = 2131165242;
    public static final int ws_screen_tablet_sub2_intervel = 2131165243;
    public static final int ws_screen_tablet_sub_text_size = 2131165240;
    /**
     * The ws_toturial_popup fields are entries 45 to 48, in the order indent, paragragh_interval,
     * border, line_height. This does not match their alphabetical field order.
     */
    public static final int ws_toturial_popup_border = 2131165231;
    public static final int ws_toturial_popup_indent = 2131165229;
    public static final int ws_toturial_popup_line_height = 2131165232;
    public static final int ws_toturial_popup_paragragh_interval = 2131165230;
}
