package com.taldazo.csplus_app;

/**
 * View ids: 227 values covering 2131558400 to 2131558626 with no gaps or repeats. Unlike the other
 * classes here, the values do not follow name order: bottom is 2131558403 while none is
 * 2131558400. So no id can be derived from a neighbour's.
 */
public final class R$id {
    public static final int bottom = 2131558403;
    public static final int btn_confirm = 2131558451;
    public static final int btn_down = 2131558496;
    public static final int button_ai_sit_in = 2131558515;
    public static final int button_login = 2131558419;
    public static final int button_out_login = 2131558480;
    /**
     * conversation_tab is both a view id and a layout id (R$layout.conversation_tab, 2130968580).
     * Both are plain ints, so the compiler cannot catch a mix-up; choose the class that matches
     * the call.
     */
    public static final int conversation_tab = 2131558454;
    public static final int cover_user_photo = 2131558468;
    public static final int dialog_linearlayout_cellphone = 2131558433;
    public static final int dialog_linearlayout_email = 2131558437;
    public static final int dialog_userinfo_appname = 2131558439;
    public static final int dialog_userinfo_cellphone = 2131558434;
    public static final int dialog_userinfo_conversation_no = 2131558436;
    public static final int dialog_userinfo_count = 2131558440;
    public static final int dialog_userinfo_email = 2131558438;
    public static final int dialog_userinfo_username = 2131558432;
    public static final int edittext_login_password = 2131558418;
    public static final int edittext_login_username = 2131558417;
    public static final int et_again_pwd = 2131558450;
    public static final int et_new_pwd = 2131558449;
    public static final int et_old_pwd = 2131558448;
    public static final int faq_indicator = 2131558463;
    public static final int faq_viewpager = 2131558466;
    public static final int framelayout = 2131558420;
    public static final int framelayout_view_title = 2131558617;
    public static final int imageview_title_left = 2131558619;
    public static final int imageview_title_pull = 2131558622;
    public static final int imageview_title_right1 = 2131558624;
    public static final int imageview_title_right2 = 2131558625;
    public static final int imageview_title_right3 = 2131558626;
    /**
     * findViewById searches only under the view it is called on and returns null when nothing
     * there carries the id. Short ids such as iv_1, tv_1 and rl_1 must be looked up from the root
     * whose layout holds them.
     */
    public static final int iv_1 = 2131558474;
    public static final int iv_2 = 2131558477;
    public static final int iv_arrow1 = 2131558475;
    public static final int iv_arrow2 = 2131558479;
    public static final int iv_close = 2131558452;
    public static final int iv_tabline = 2131558431;
    public static final int layout_title = 2131558453;
    public static final int line = 2131558606;
    public static final int linearlayout_conversation_ai_without_result = 2131558458;
    public static final int linearlayout_conversation_im_without_result = 2131558461;
    public static final int linearlayout_faq_detail_copy = 2131558526;
    public static final int linearlayout_faq_without = 2131558467;
    public static final int linearlayout_overview_without = 2131558483;
    public static final int linearlayout_pop_userinfo_call = 2131558435;
    public static final int linearlayout_view_title_back = 2131558618;
    public static final int linearlayout_view_title_middle = 2131558620;
    public static final int linearlayout_view_title_right = 2131558623;
    public static final int listview = 2131558482;
    public static final int ll_ai_chat = 2131558425;
    public static final int ll_emtry = 2131558484;
    public static final int ll_im_chat = 2131558427;
    public static final int ll_phonecall = 2131558429;
    /**
     * none, triangle, underline, bottom and top hold the five lowest ids, 2131558400 to
     * 2131558404.
     */
    public static final int none = 2131558400;
    public static final int progress_bar = 2131558443;
    public static final int pull_to_load_footer_content = 2131558498;
    public static final int pull_to_load_footer_hint_textview = 2131558500;
    public static final int pull_to_load_footer_progressbar = 2131558499;
    /**
     * The pull_to_refresh_header ids are not in name order: arrow is 2131558506 while content is
     * 2131558501.
     */
    public static final int pull_to_refresh_header_arrow = 2131558506;
    public static final int pull_to_refresh_header_content = 2131558501;
    public static final int pull_to_refresh_header_hint_textview = 2131558503;
    public static final int pull_to_refresh_header_progressbar = 2131558507;
    public static final int pull_to_refresh_header_text = 2131558502;
    public static final int pull_to_refresh_header_time = 2131558505;
    public static final int pull_to_refresh_last_update_time_text = 2131558504;
    public static final int pulltorefreshlistview_conversation_ai = 2131558457;
    public static final int pulltorefreshlistview_conversation_im = 2131558460;
    public static final int radio_btn_conver = 2131558421;
    public static final int radio_btn_konw = 2131558422;
    public static final int radio_btn_my = 2131558424;
    public static final int radio_btn_over = 2131558423;
    public static final int rl_1 = 2131558407;
    public static final int rl_2 = 2131558410;
    public static final int rl_3 = 2131558492;
    public static final int rl_4 = 2131558494;
    public static final int rl_cache = 2131558476;
    public static final int rl_in_kefu = 2131558415;
    public static final int rl_update_pwd = 2131558473;
    public static final int taldazo_button_chat_comment = 2131558570;
    public static final int taldazo_button_chat_image_resubmit = 2131558574;
    public static final int taldazo_button_chat_resubmit = 2131558582;
    public static final int taldazo_button_chat_text_resubmit = 2131558541;
    public static final int taldazo_button_chat_text_submit = 2131558519;
    public static final int taldazo_button_chat_voice_submit = 2131558518;
    public static final int taldazo_button_faq_search_cancel = 2131558532;
    public static final int taldazo_chat_item_time = 2131558543;
    public static final int taldazo_chat_record_remind = 2131558510;
    public static final int taldazo_contact_top_line = 2131558459;
    public static final int taldazo_drop_down_head = 2131558607;
    public static final int taldazo_edittext_chat = 2131558517;
    public static final int taldazo_edittext_chat_comment_inquire_other = 2131558569;
    public static final int taldazo_edittext_faq_search = 2131558530;
    public static final int taldazo_gridview_faq_more_sort = 2131558615;
    public static final int taldazo_imagebutton_chat_type_show = 2131558516;
    public static final int taldazo_imagebutton_faq_search = 2131558529;
    /**
     * In each comment_inquire group (imageview, linearlayout, textview), the names are numbered 1
     * to 4 but the values step by 3. For example, imageview inquire1 is 2131558558 and inquire2 is
     * 2131558561. Pick each through its field, not by arithmetic.
     */
    public static final int taldazo_imageview_chat_comment_inquire1 = 2131558558;
    public static final int taldazo_imageview_chat_comment_inquire2 = 2131558561;
    public static final int taldazo_imageview_chat_comment_inquire3 = 2131558564;
    public static final int taldazo_imageview_chat_comment_inquire4 = 2131558567;
    public static final int taldazo_imageview_chat_image_detail = 2131558579;
    public static final int taldazo_imageview_chat_item_content = 2131558580;
    /**
     * voice_play and voice_play_left are separate ids (2131558599 and 2131558591). A lookup with
     * one never finds a view that carries the other.
     */
    public static final int taldazo_imageview_chat_item_voice_play = 2131558599;
    public static final int taldazo_imageview_chat_item_voice_play_left = 2131558591;
    public static final int taldazo_imageview_chat_item_voice_resubmit = 2131558595;
    public static final int taldazo_imageview_chat_record_cancel = 2131558512;
    public static final int taldazo_imageview_chat_record_count = 2131558513;
    public static final int taldazo_imageview_chat_record_remind = 2131558511;
    public static final int taldazo_imageview_chat_url = 2131558585;
    public static final int taldazo_imageview_chat_voice_play = 2131558601;
    public static final int taldazo_imageview_faq_more = 2131558465;
    public static final int taldazo_imageview_faq_search_cancel = 2131558531;
    public static final int taldazo_imageview_item_customer_content = 2131558576;
    public static final int taldazo_imageview_item_sales_content = 2131558571;
    public static final int taldazo_imageview_type_camera = 2131558523;
    public static final int taldazo_imageview_type_pic = 2131558522;
    public static final int taldazo_imageview_webview_back = 2131558536;
    public static final int taldazo_imageviewbutton_chat_voice = 2131558520;
    public static final int taldazo_item_faq_no_sort_content_line = 2131558613;
    public static final int taldazo_linearlayout_chat_auto_list = 2131558545;
    public static final int taldazo_linearlayout_chat_comment_inquire1 = 2131558557;
    public static final int taldazo_linearlayout_chat_comment_inquire2 = 2131558560;
    public static final int taldazo_linearlayout_chat_comment_inquire3 = 2131558563;
    public static final int taldazo_linearlayout_chat_comment_inquire4 = 2131558566;
    public static final int taldazo_linearlayout_chat_image_detail = 2131558578;
    public static final int taldazo_linearlayout_chat_image_right = 2131558573;
    public static final int taldazo_linearlayout_chat_inquire = 2131558556;
    public static final int taldazo_linearlayout_chat_item_faq_receive_content = 2131558546;
    public static final int taldazo_linearlayout_chat_item_voice_bg = 2131558597;
    public static final int taldazo_linearlayout_chat_item_voice_bg_left = 2131558590;
    public static final int taldazo_linearlayout_chat_paly_voice = 2131558600;
    public static final int taldazo_linearlayout_chat_submit_type = 2131558521;
    public static final int taldazo_linearlayout_chat_text_right = 2131558540;
    public static final int taldazo_linearlayout_chat_transfer1 = 2131558549;
    public static final int taldazo_linearlayout_chat_transfer2 = 2131558551;
    public static final int taldazo_linearlayout_chat_voice_left = 2131558589;
    public static final int taldazo_linearlayout_chat_voice_right = 2131558594;
    public static final int taldazo_linearlayout_faq = 2131558609;
    public static final int taldazo_linearlayout_faq_header = 2131558462;
    public static final int taldazo_linearlayout_faq_more = 2131558464;
    public static final int taldazo_linearlayout_popwindow_faq_more = 2131558614;
    public static final int taldazo_listview_chat = 2131558508;
    public static final int taldazo_listview_faq = 2131558610;
    public static final int taldazo_listview_faq_result = 2131558528;
    public static final int taldazo_listview_faq_search = 2131558533;
    public static final int taldazo_loading = 2131558608;
    public static final int taldazo_progressbar_chat_image = 2131558575;
    public static final int taldazo_progressbar_chat_image_left = 2131558572;
    public static final int taldazo_progressbar_chat_image_loading = 2131558581;
    public static final int taldazo_progressbar_chat_image_right = 2131558577;
    public static final int taldazo_progressbar_chat_resubmit = 2131558583;
    public static final int taldazo_ratingbar_chat_comment = 2131558555;
    public static final int taldazo_textview_chat_comment = 2131558554;
    public static final int taldazo_textview_chat_comment_inquire1 = 2131558559;
    public static final int taldazo_textview_chat_comment_inquire2 = 2131558562;
    public static final int taldazo_textview_chat_comment_inquire3 = 2131558565;
    public static final int taldazo_textview_chat_comment_inquire4 = 2131558568;
    public static final int taldazo_textview_chat_comment_title = 2131558553;
    public static final int taldazo_textview_chat_item_content = 2131558544;
    public static final int taldazo_textview_chat_item_content_count = 2131558602;
    public static final int taldazo_textview_chat_item_voice_count = 2131558598;
    public static final int taldazo_textview_chat_item_voice_count_left = 2131558592;
    public static final int taldazo_textview_chat_item_voice_second = 2131558596;
    public static final int taldazo_textview_chat_item_voice_second_left = 2131558593;
    public static final int taldazo_textview_chat_record_remind = 2131558514;
    public static final int taldazo_textview_chat_start = 2131558537;
    public static final int taldazo_textview_chat_transfer1 = 2131558550;
    public static final int taldazo_textview_chat_transfer2 = 2131558552;
    public static final int taldazo_textview_chat_url_connect = 2131558588;
    public static final int taldazo_textview_chat_url_detail = 2131558587;
    public static final int taldazo_textview_chat_url_title = 2131558586;
    public static final int taldazo_textview_dialog_call_cancel = 2131558604;
    public static final int taldazo_textview_dialog_call_num = 2131558603;
    public static final int taldazo_textview_dialog_call_sure = 2131558605;
    public static final int taldazo_textview_faq_answer = 2131558525;
    public static final int taldazo_textview_faq_item_content = 2131558547;
    public static final int taldazo_textview_faq_no_sort_content = 2131558612;
    public static final int taldazo_textview_faq_question = 2131558524;
    public static final int taldazo_textview_faq_search_result = 2131558534;
    public static final int taldazo_textview_item_customer_content = 2131558542;
    public static final int taldazo_textview_item_customer_time = 2131558538;
    public static final int taldazo_textview_item_customer_time_url = 2131558584;
    public static final int taldazo_textview_item_faq_sort = 2131558611;
    public static final int taldazo_textview_item_sales_content = 2131558539;
    public static final int taldazo_view_chat = 2131558509;
    public static final int taldazo_view_chat_item_auto_faq_receive_content = 2131558548;
    public static final int taldazo_webview = 2131558535;
    public static final int tasks_view = 2131558497;
    public static final int textview = 2131558616;
    public static final int textview_conversation_outline_item_content = 2131558487;
    public static final int textview_conversation_outline_item_time = 2131558486;
    public static final int textview_conversation_outline_username = 2131558485;
    public static final int textview_dialog_cancel = 2131558446;
    public static final int textview_dialog_finish_conversation_cancel = 2131558441;
    public static final int textview_dialog_finish_conversation_sure = 2131558442;
    public static final int textview_dialog_sure = 2131558447;
    public static final int textview_dialog_sure_tip = 2131558445;
    public static final int textview_faq_detail_copy = 2131558527;
    public static final int textview_title = 2131558621;
    public static final int tips = 2131558444;
    public static final int top = 2131558404;
    public static final int triangle = 2131558401;
    public static final int tv_1 = 2131558406;
    public static final int tv_2 = 2131558408;
    public static final int tv_3 = 2131558411;
    public static final int tv_4 = 2131558413;
    public static final int tv_ai_chat = 2131558426;
    public static final int tv_answer = 2131558495;
    public static final int tv_cache = 2131558478;
    public static final int tv_create_date = 2131558412;
    public static final int tv_date = 2131558472;
    public static final int tv_description = 2131558455;
    public static final int tv_im_chat = 2131558428;
    public static final int tv_in_kefu = 2131558416;
    public static final int tv_list = 2131558481;
    public static final int tv_long = 2131558493;
    public static final int tv_mobile = 2131558471;
    public static final int tv_name = 2131558409;
    public static final int tv_phonecall = 2131558430;
    public static final int tv_phonenumber = 2131558490;
    public static final int tv_status = 2131558470;
    public static final int tv_time = 2131558491;
    public static final int tv_title = 2131558489;
    public static final int tv_update_date = 2131558414;
    public static final int tv_username = 2131558469;
    public static final int underline = 2131558402;
    public static final int view_conversation_outline_content = 2131558488;
    /**
     * view_title is also a layout id (R$layout.view_title, 2130968630). Passing the layout id to
     * findViewById compiles and returns null at runtime.
     */
    public static final int view_title = 2131558405;
    public static final int viewpager = 2131558456;
}
