package com.taldazo.csplus_app;

/**
 * Color resource ids: 70 values running from 2131296256 to 2131296325 without gaps.
 */
public final class R$color {
    /**
     * These are ids, not ARGB colors. Both are plain ints, so passing one where a color value is
     * expected compiles and paints an arbitrary color.
     */
    public static final int bg_gray = 2131296256;
    public static final int black = 2131296257;
    public static final int chat_outline_content = 2131296258;
    public static final int chat_outline_tip = 2131296259;
    public static final int circle_color = 2131296260;
    public static final int color_btn_update_pwd = 2131296261;
    public static final int color_et_bg = 2131296262;
    public static final int color_main_bg = 2131296263;
    public static final int color_main_tv_false = 2131296264;
    public static final int color_main_tv_true = 2131296265;
    public static final int color_my_line = 2131296266;
    public static final int color_my_shu_line = 2131296267;
    public static final int color_my_tv_cache = 2131296268;
    public static final int color_my_tv_outlogin = 2131296269;
    public static final int color_my_tv_phone = 2131296270;
    public static final int color_my_tv_phone_number = 2131296271;
    public static final int color_phone_call_bg = 2131296272;
    public static final int color_phone_call_left = 2131296273;
    public static final int color_phone_call_right = 2131296274;
    public static final int color_phone_call_tv = 2131296275;
    public static final int color_phone_call_tv_title = 2131296276;
    public static final int color_tv_conversation = 2131296277;
    public static final int color_tv_conversation_gray = 2131296278;
    /**
     * faq_gray_out_line and taldazo_faq_gray_out_line are separate resources with different
     * ids. Swapping one name for the other changes which color is resolved.
     */
    public static final int faq_gray_out_line = 2131296279;
    public static final int header_bg_common = 2131296280;
    public static final int main_blue = 2131296281;
    public static final int play_progress_color = 2131296282;
    public static final int ring_color = 2131296283;
    public static final int taldazo_chat_bg = 2131296284;
    public static final int taldazo_chat_submit_btn_text = 2131296285;
    public static final int taldazo_chat_submit_white_bg = 2131296286;
    public static final int taldazo_chat_text = 2131296287;
    public static final int taldazo_chat_text_blue = 2131296288;
    public static final int taldazo_chat_text_yellow = 2131296289;
    public static final int taldazo_chat_url_text_blue = 2131296290;
    public static final int taldazo_chat_voice_btn_unpressed = 2131296291;
    public static final int taldazo_chat_voice_press = 2131296292;
    public static final int taldazo_chat_voice_unpress = 2131296293;
    public static final int taldazo_default_circle_indicator_fill_color = 2131296294;
    public static final int taldazo_default_circle_indicator_page_color = 2131296295;
    public static final int taldazo_default_circle_indicator_stroke_color = 2131296296;
    public static final int taldazo_default_line_indicator_selected_color = 2131296297;
    public static final int taldazo_default_line_indicator_unselected_color = 2131296298;
    public static final int taldazo_default_title_indicator_footer_color = 2131296299;
    public static final int taldazo_default_title_indicator_selected_color = 2131296300;
    public static final int taldazo_default_title_indicator_text_color = 2131296301;
    public static final int taldazo_default_underline_indicator_selected_color = 2131296302;
    public static final int taldazo_faq_bg = 2131296303;
    public static final int taldazo_faq_content_bg = 2131296304;
    public static final int taldazo_faq_content_text = 2131296305;
    public static final int taldazo_faq_gray_in_line = 2131296306;
    public static final int taldazo_faq_gray_out_line = 2131296307;
    public static final int taldazo_gray = 2131296308;
    public static final int taldazo_transparent = 2131296309;
    public static final int taldazo_vpi__background_holo_dark = 2131296310;
    public static final int taldazo_vpi__background_holo_light = 2131296311;
    public static final int taldazo_vpi__bright_foreground_disabled_holo_dark = 2131296312;
    public static final int taldazo_vpi__bright_foreground_disabled_holo_light = 2131296313;
    public static final int taldazo_vpi__bright_foreground_holo_dark = 2131296314;
    public static final int taldazo_vpi__bright_foreground_holo_light = 2131296315;
    public static final int taldazo_vpi__bright_foreground_inverse_holo_dark = 2131296316;
    public static final int taldazo_vpi__bright_foreground_inverse_holo_light = 2131296317;
    public static final int text_dialog_userinfo_black = 2131296318;
    public static final int text_dialog_userinfo_blue = 2131296319;
    public static final int text_pop_userinfo = 2131296320;
    public static final int text_white = 2131296321;
    /**
     * Values follow name order, not line order: title_txt_color on the next line holds 2131296322,
     * one less than this entry.
     */
    public static final int tv_entry_color = 2131296323;
    public static final int title_txt_color = 2131296322;
    public static final int view_title_dropdown_bg = 2131296324;
    public static final int white = 2131296325;
}
