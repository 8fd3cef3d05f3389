package com.taldazo.csplus_app;

/**
 * Drawable ids: 131 consecutive values from 2130837504 to 2130837634, assigned in name order.
 */
public final class R$drawable {
    public static final int application_details_bg = 2130837504;
    public static final int bg_jpop = 2130837505;
    public static final int bg_loading = 2130837506;
    public static final int bg_pop = 2130837507;
    public static final int btn_comfir_bg = 2130837508;
    public static final int btn_login_bg = 2130837509;
    public static final int btn_pwd_dialog_bg = 2130837510;
    public static final int conversation_out_list_bg = 2130837511;
    /**
     * default_ptr_rotate and taldazo_default_ptr_rotate are distinct entries with distinct
     * ids. The same holds for xsearch_loading and taldazo_xsearch_loading further down.
     */
    public static final int default_ptr_rotate = 2130837512;
    public static final int dialog_transparent_bg = 2130837513;
    public static final int dialog_white_bg = 2130837514;
    public static final int et_pwd_bg = 2130837515;
    public static final int ic_loading = 2130837516;
    public static final int icon_arrow_down = 2130837517;
    public static final int icon_arrows_back = 2130837518;
    public static final int icon_conversation_end = 2130837519;
    public static final int icon_conversation_userinfo = 2130837520;
    public static final int icon_faq_detail_copy = 2130837521;
    public static final int icon_faq_search = 2130837522;
    public static final int icon_float_button = 2130837523;
    public static final int icon_login = 2130837524;
    public static final int icon_login_password = 2130837525;
    public static final int icon_login_username = 2130837526;
    public static final int icon_no_app = 2130837527;
    public static final int icon_no_conversation_im = 2130837528;
    public static final int icon_no_faq = 2130837529;
    public static final int icon_no_phonecall = 2130837530;
    public static final int icon_pop_call = 2130837531;
    public static final int icon_title_pull_down = 2130837532;
    public static final int loading = 2130837533;
    public static final int myratingbar = 2130837534;
    public static final int pop_call_bg = 2130837535;
    public static final int progress_drawable = 2130837536;
    public static final int rate_star_yellow_dark = 2130837537;
    public static final int rate_star_yellow_light = 2130837538;
    public static final int selector_main_tab1 = 2130837539;
    public static final int selector_main_tab2 = 2130837540;
    public static final int selector_main_tab3 = 2130837541;
    public static final int selector_main_tab4 = 2130837542;
    public static final int selector_main_tab_text = 2130837543;
    public static final int taldazo_chat_comment_btn_bg = 2130837544;
    public static final int taldazo_chat_edit_bg = 2130837545;
    public static final int taldazo_chat_edittext_bg = 2130837546;
    public static final int taldazo_chat_gray_bg = 2130837547;
    public static final int taldazo_chat_paly1 = 2130837548;
    public static final int taldazo_chat_paly1_left = 2130837549;
    public static final int taldazo_chat_paly2 = 2130837550;
    public static final int taldazo_chat_paly2_left = 2130837551;
    public static final int taldazo_chat_paly3 = 2130837552;
    public static final int taldazo_chat_paly3_left = 2130837553;
    public static final int taldazo_chat_voice_anim = 2130837554;
    public static final int taldazo_chat_voice_anim_left = 2130837555;
    public static final int taldazo_chat_voice_btn_bg_select = 2130837556;
    public static final int taldazo_chat_voice_btn_pressed_bg = 2130837557;
    public static final int taldazo_chat_voice_cancel_remind_red_bg = 2130837558;
    public static final int taldazo_chat_voice_cancel_remind_transparent_bg = 2130837559;
    public static final int taldazo_chat_voice_remind = 2130837560;
    public static final int taldazo_chat_voice_submit_bg = 2130837561;
    public static final int taldazo_circle_shape = 2130837562;
    public static final int taldazo_default_ptr_rotate = 2130837563;
    public static final int taldazo_dialog_transparent_bg = 2130837564;
    public static final int taldazo_icon_arrow_blue = 2130837565;
    public static final int taldazo_icon_arrow_down = 2130837566;
    public static final int taldazo_icon_arrow_right = 2130837567;
    public static final int taldazo_icon_arrow_up = 2130837568;
    public static final int taldazo_icon_chat_more_type = 2130837569;
    public static final int taldazo_icon_chat_resubmit = 2130837570;
    public static final int taldazo_icon_chat_type_camera = 2130837571;
    public static final int taldazo_icon_chat_type_pic = 2130837572;
    public static final int taldazo_icon_comment_selected = 2130837573;
    public static final int taldazo_icon_comment_unselected = 2130837574;
    public static final int taldazo_icon_faq_search = 2130837575;
    public static final int taldazo_icon_faq_search_cancel = 2130837576;
    public static final int taldazo_icon_input_btn = 2130837577;
    public static final int taldazo_icon_my_chat_bg = 2130837578;
    public static final int taldazo_icon_other_chat_bg = 2130837579;
    public static final int taldazo_icon_voice_btn = 2130837580;
    public static final int taldazo_icon_webview_back = 2130837581;
    public static final int taldazo_load_fail = 2130837582;
    public static final int taldazo_loading = 2130837583;
    /**
     * The frame names are zero-padded, so loading_01 to loading_12 sort and number in sequence,
     * from 2130837584 through 2130837595.
     */
    public static final int taldazo_loading_01 = 2130837584;
    public static final int taldazo_loading_02 = 2130837585;
    public static final int taldazo_loading_03 = 2130837586;
    public static final int taldazo_loading_04 = 2130837587;
    public static final int taldazo_loading_05 = 2130837588;
    public static final int taldazo_loading_06 = 2130837589;
    public static final int taldazo_loading_07 = 2130837590;
    public static final int taldazo_loading_08 = 2130837591;
    public static final int taldazo_loading_09 = 2130837592;
    public static final int taldazo_loading_10 = 2130837593;
    public static final int taldazo_loading_11 = 2130837594;
    public static final int taldazo_loading_12 = 2130837595;
    public static final int taldazo_loading_image = 2130837596;
    /**
     * record_animate_01 to _05 are consecutive, 2130837597 to 2130837601.
     */
    public static final int taldazo_record_animate_01 = 2130837597;
    public static final int taldazo_record_animate_02 = 2130837598;
    public static final int taldazo_record_animate_03 = 2130837599;
    public static final int taldazo_record_animate_04 = 2130837600;
    public static final int taldazo_record_animate_05 = 2130837601;
    public static final int taldazo_record_cancel = 2130837602;
    public static final int taldazo_tab__selected_holo = 2130837603;
    public static final int taldazo_tab_dark_theme = 2130837604;
    public static final int taldazo_tab_light_theme = 2130837605;
    public static final int taldazo_tab_selected_pressed_holo = 2130837606;
    public static final int taldazo_tab_tab_indicator = 2130837607;
    public static final int taldazo_tab_tab_selected_focused_holo = 2130837608;
    public static final int taldazo_tab_unselected_focused_holo = 2130837609;
    public static final int taldazo_tab_unselected_holo = 2130837610;
    public static final int taldazo_tab_unselected_pressed_holo = 2130837611;
    public static final int taldazo_voice_remind = 2130837612;
    /**
     * Without padding, name order puts voice_remind10 (2130837614) between voice_remind1
     * (2130837613) and voice_remind2 (2130837615). A frame's id therefore cannot be found by
     * adding its number to voice_remind1.
     */
    public static final int taldazo_voice_remind1 = 2130837613;
    public static final int taldazo_voice_remind10 = 2130837614;
    public static final int taldazo_voice_remind2 = 2130837615;
    public static final int taldazo_voice_remind3 = 2130837616;
    public static final int taldazo_voice_remind4 = 2130837617;
    public static final int taldazo_voice_remind5 = 2130837618;
    public static final int taldazo_voice_remind6 = 2130837619;
    public static final int taldazo_voice_remind7 = 2130837620;
    public static final int taldazo_voice_remind8 = 2130837621;
    public static final int taldazo_voice_remind9 = 2130837622;
    public static final int taldazo_xsearch_loading = 2130837623;
    public static final int taldazo_xsearch_msg_pull_arrow_down = 2130837624;
    public static final int tabline = 2130837625;
    /**
     * The vpi__tab_ entries are separate from the taldazo_tab_ entries above, and each has
     * its own id.
     */
    public static final int vpi__tab_indicator = 2130837626;
    public static final int vpi__tab_selected_focused_holo = 2130837627;
    public static final int vpi__tab_selected_holo = 2130837628;
    public static final int vpi__tab_selected_pressed_holo = 2130837629;
    public static final int vpi__tab_unselected_focused_holo = 2130837630;
    public static final int vpi__tab_unselected_holo = 2130837631;
    public static final int vpi__tab_unselected_pressed_holo = 2130837632;
    public static final int xsearch_loading = 2130837633;
    public static final int xsearch_msg_pull_arrow_down = 2130837634;
}
