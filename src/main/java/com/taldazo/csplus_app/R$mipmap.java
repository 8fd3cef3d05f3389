package com.taldazo.csplus_app;

/**
 * Mipmap ids: 21 consecutive values from 2130903040 to 2130903060, in name order. Each
 * _true/_false pair consists of two separate ids, and code must name each one.
 */
public final class R$mipmap {
    public static final int ic_launcher = 2130903040;
    public static final int iv_conversation_false = 2130903041;
    public static final int iv_conversation_true = 2130903042;
    public static final int iv_dialog_close = 2130903043;
    public static final int iv_knowledge_false = 2130903044;
    public static final int iv_knowledge_true = 2130903045;
    public static final int iv_my_clear_cache = 2130903046;
    public static final int iv_my_false = 2130903047;
    public static final int iv_my_icon = 2130903048;
    public static final int iv_my_true = 2130903049;
    public static final int iv_overview_false = 2130903050;
    public static final int iv_overview_kefu = 2130903051;
    public static final int iv_overview_true = 2130903052;
    public static final int iv_phone_download_pause = 2130903053;
    public static final int iv_phone_download_start = 2130903054;
    public static final int iv_phone_play_pause = 2130903055;
    public static final int iv_phone_play_start = 2130903056;
    public static final int iv_phonecall_nodata = 2130903057;
    public static final int iv_right_arrow = 2130903058;
    public static final int iv_update_pwd = 2130903059;
    public static final int tab_address_normal = 2130903060;
}
