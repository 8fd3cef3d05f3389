package com.taldazo.csplus_app;

/**
 * Style ids in ASCII name order: the capitalised names, AppTheme through Widget_TabPageIndicator,
 * come before roomRatingBar.
 */
public final class R$style {
    public static final int AppTheme = 2131099648;
    public static final int LoadingDialogStyle = 2131099649;
    public static final int TextAppearance_TabPageIndicator = 2131099650;
    public static final int Theme_PageIndicatorDefaults = 2131099651;
    public static final int Widget = 2131099652;
    public static final int Widget_IconPageIndicator = 2131099653;
    public static final int Widget_TabPageIndicator = 2131099654;
    public static final int roomRatingBar = 2131099655;
    public static final int style_dialog = 2131099656;
    public static final int style_item_download_tv = 2131099657;
    public static final int style_item_download_tv_left = 2131099658;
    public static final int style_main_tab_bottom = 2131099659;
    public static final int style_update_pwd_et = 2131099660;
}
