package com.taldazo.csplus_app;

/**
 * Layout ids: 55 consecutive values from 2130968576 to 2130968630, in name order.
 */
public final class R$layout {
    public static final int activity_application_details = 2130968576;
    public static final int activity_login = 2130968577;
    public static final int activity_main = 2130968578;
    public static final int activity_splash = 2130968579;
    /**
     * conversation_tab and view_title also exist in R$id with other values. Inflating or setting
     * content needs this class's field, while findViewById needs the R$id field.
     */
    public static final int conversation_tab = 2130968580;
    public static final int dialog_conversation_userinfo = 2130968581;
    public static final int dialog_finish_conversation = 2130968582;
    public static final int dialog_loading = 2130968583;
    public static final int dialog_sure = 2130968584;
    public static final int dialog_update_pwd = 2130968585;
    public static final int fragment_conversation = 2130968586;
    public static final int fragment_conversation_ai = 2130968587;
    public static final int fragment_conversation_im = 2130968588;
    public static final int fragment_knowledge = 2130968589;
    public static final int fragment_my = 2130968590;
    public static final int fragment_overview = 2130968591;
    public static final int fragment_phonecall = 2130968592;
    public static final int item_conversation_outline_content = 2130968593;
    public static final int item_overview = 2130968594;
    public static final int item_phonecall = 2130968595;
    public static final int pull_to_load_footer = 2130968596;
    public static final int pull_to_refresh_header = 2130968597;
    public static final int taldazo_activity_ai_chat = 2130968598;
    public static final int taldazo_activity_chat = 2130968599;
    public static final int taldazo_activity_faq_detail = 2130968600;
    public static final int taldazo_activity_faq_result = 2130968601;
    public static final int taldazo_activity_faq_search = 2130968602;
    public static final int taldazo_activity_webview = 2130968603;
    public static final int taldazo_chat_item = 2130968604;
    public static final int taldazo_chat_item_auto_faq_receive = 2130968605;
    public static final int taldazo_chat_item_auto_faq_receive_content = 2130968606;
    public static final int taldazo_chat_item_auto_transfer = 2130968607;
    public static final int taldazo_chat_item_comment = 2130968608;
    public static final int taldazo_chat_item_finish_text = 2130968609;
    public static final int taldazo_chat_item_image = 2130968610;
    public static final int taldazo_chat_item_image_detail = 2130968611;
    public static final int taldazo_chat_item_image_receive = 2130968612;
    public static final int taldazo_chat_item_image_send = 2130968613;
    public static final int taldazo_chat_item_text_receive = 2130968614;
    public static final int taldazo_chat_item_text_send = 2130968615;
    public static final int taldazo_chat_item_text_system = 2130968616;
    public static final int taldazo_chat_item_url = 2130968617;
    public static final int taldazo_chat_item_voice = 2130968618;
    public static final int taldazo_chat_item_voice_receive = 2130968619;
    public static final int taldazo_chat_item_voice_send = 2130968620;
    public static final int taldazo_dialog_call = 2130968621;
    public static final int taldazo_dropdown_lv_head = 2130968622;
    public static final int taldazo_fragment_faq = 2130968623;
    public static final int taldazo_gridview_item_faq_sort = 2130968624;
    public static final int taldazo_item_faq_content = 2130968625;
    public static final int taldazo_item_faq_no_sort = 2130968626;
    public static final int taldazo_popwindow_faq_more_sort = 2130968627;
    /**
     * text is a layout id. Passing it where a string id is expected compiles but fails at runtime
     * with a resource-not-found error.
     */
    public static final int text = 2130968628;
    public static final int view_pop = 2130968629;
    public static final int view_title = 2130968630;
}
