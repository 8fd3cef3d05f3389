package com.taldazo.csplus_app;

/**
 * Dimension resource ids: 26 consecutive values from 2131165184 to 2131165209. Each is an id, not
 * a pixel size.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131165184;
    public static final int activity_main_tab_height = 2131165185;
    public static final int activity_vertical_margin = 2131165186;
    public static final int conversation_textsize_small = 2131165187;
    public static final int dimens_phonecall_item_rl_18 = 2131165188;
    public static final int dimens_textsize_14 = 2131165189;
    public static final int dimens_textsize_16 = 2131165190;
    public static final int login_textsize = 2131165191;
    public static final int taldazo_chat_content_left_margin = 2131165192;
    public static final int taldazo_chat_edittext_height = 2131165193;
    public static final int taldazo_default_circle_indicator_radius = 2131165194;
    public static final int taldazo_default_circle_indicator_stroke_width = 2131165195;
    public static final int taldazo_default_line_indicator_gap_width = 2131165196;
    public static final int taldazo_default_line_indicator_line_width = 2131165197;
    public static final int taldazo_default_line_indicator_stroke_width = 2131165198;
    public static final int taldazo_default_title_indicator_clip_padding = 2131165199;
    public static final int taldazo_default_title_indicator_footer_indicator_height = 2131165200;
    public static final int taldazo_default_title_indicator_footer_line_height = 2131165202;
    /**
     * This entry is listed after footer_line_height but holds 2131165201, one below it, which
     * matches name order.
     */
    public static final int taldazo_default_title_indicator_footer_indicator_underline_padding = 2131165201;
    public static final int taldazo_default_title_indicator_footer_padding = 2131165203;
    public static final int taldazo_default_title_indicator_text_size = 2131165204;
    public static final int taldazo_default_title_indicator_title_padding = 2131165205;
    public static final int taldazo_default_title_indicator_top_padding = 2131165206;
    public static final int taldazo_faq_content_padding = 2131165207;
    public static final int taldazo_faq_content_text_size = 2131165208;
    public static final int taldazo_faq_top_margin = 2131165209;
}
