package com.taldazo.csplus_app;

/**
 * Boolean resource ids. Use the fields, because the values change when resources are added or
 * removed.
 */
public final class R$bool {
    public static final int taldazo_default_circle_indicator_centered = 2131230720;
    public static final int taldazo_default_circle_indicator_snap = 2131230721;
    public static final int taldazo_default_line_indicator_centered = 2131230722;
    public static final int taldazo_default_title_indicator_selected_bold = 2131230723;
    public static final int taldazo_default_underline_indicator_fades = 2131230724;
}
