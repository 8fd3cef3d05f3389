package com.taldazo.csplus_app;

/**
 * String resource ids: 61 consecutive values from 2131427328 to 2131427388. Pass them to getString
 * or setText(int). Concatenating a field into text shows the number, not the string.
 */
public final class R$string {
    public static final int app_name = 2131427328;
    public static final int faq_detail_copy_tip = 2131427329;
    public static final int finish_conversation_tip = 2131427330;
    public static final int login = 2131427331;
    public static final int login_auth1 = 2131427332;
    public static final int login_auth2 = 2131427333;
    public static final int login_password_tip = 2131427334;
    public static final int login_username_tip = 2131427335;
    public static final int main_my = 2131427336;
    public static final int network_error = 2131427337;
    public static final int network_error_tip = 2131427338;
    public static final int network_off_tip = 2131427339;
    public static final int picture_image_loading = 2131427340;
    public static final int picture_load_image_failed = 2131427341;
    public static final int picture_next_album = 2131427342;
    public static final int picture_previous_album = 2131427343;
    public static final int picture_save_fail = 2131427344;
    public static final int picture_save_succeed = 2131427345;
    public static final int pull_to_refresh_footer_hint_ready = 2131427346;
    public static final int pull_to_refresh_header_hint_loading = 2131427347;
    public static final int pull_to_refresh_header_hint_normal = 2131427348;
    public static final int pull_to_refresh_header_hint_normal2 = 2131427349;
    public static final int pull_to_refresh_header_hint_ready = 2131427350;
    public static final int pull_to_refresh_header_last_time = 2131427351;
    public static final int pull_to_refresh_network_error = 2131427352;
    public static final int pull_to_refresh_no_more_data = 2131427353;
    public static final int pull_to_refresh_refreshing_label = 2131427354;
    public static final int pushmsg_center_load_more_ongoing_text = 2131427355;
    public static final int pushmsg_center_no_more_msg = 2131427356;
    public static final int pushmsg_center_pull_down_text = 2131427357;
    public static final int pushmsg_center_pull_down_update_time = 2131427358;
    public static final int pushmsg_center_pull_release_text = 2131427359;
    public static final int pushmsg_center_pull_up_text = 2131427360;
    public static final int service_error = 2131427361;
    /**
     * inquire1 to 4 (2131427362 to 2131427365) and level1 to 5 (2131427368 to 2131427372) happen
     * to be consecutive. Code should still pick each one by field.
     */
    public static final int taldazo_chat_comment_inquire1 = 2131427362;
    public static final int taldazo_chat_comment_inquire2 = 2131427363;
    public static final int taldazo_chat_comment_inquire3 = 2131427364;
    public static final int taldazo_chat_comment_inquire4 = 2131427365;
    public static final int taldazo_chat_comment_inquire_other_tip = 2131427366;
    public static final int taldazo_chat_comment_inquire_tip = 2131427367;
    public static final int taldazo_chat_comment_level1 = 2131427368;
    public static final int taldazo_chat_comment_level2 = 2131427369;
    public static final int taldazo_chat_comment_level3 = 2131427370;
    public static final int taldazo_chat_comment_level4 = 2131427371;
    public static final int taldazo_chat_comment_level5 = 2131427372;
    public static final int taldazo_chat_comment_title1 = 2131427373;
    public static final int taldazo_chat_robot_tip = 2131427374;
    public static final int taldazo_chat_transfer_tip = 2131427375;
    public static final int taldazo_chat_transfer_to_phone = 2131427376;
    public static final int taldazo_chat_transfer_to_robot = 2131427377;
    public static final int taldazo_chat_transfer_to_service = 2131427378;
    public static final int taldazo_error_no_sdcard = 2131427379;
    public static final int taldazo_error_state_record = 2131427380;
    public static final int taldazo_error_unknown = 2131427381;
    public static final int taldazo_title_chat = 2131427382;
    public static final int taldazo_title_contact_us = 2131427383;
    public static final int taldazo_title_faq = 2131427384;
    public static final int system_error = 2131427385;
    public static final int transfer_to_sit_tip = 2131427386;
    public static final int without_auth_tip = 2131427387;
    /**
     * xsearch_loading is also a drawable id (2130837633) with a different value. The two are
     * unrelated resources that share a name.
     */
    public static final int xsearch_loading = 2131427388;
}
