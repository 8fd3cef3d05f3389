package com.taldazo.csplus_app;

/**
 * Integer resource ids: five consecutive values starting at 2131361792. These are ids, not the
 * integers themselves.
 */
public final class R$integer {
    public static final int taldazo_default_circle_indicator_orientation = 2131361792;
    public static final int taldazo_default_title_indicator_footer_indicator_style = 2131361793;
    public static final int taldazo_default_title_indicator_line_position = 2131361794;
    public static final int taldazo_default_underline_indicator_fade_delay = 2131361795;
    public static final int taldazo_default_underline_indicator_fade_length = 2131361796;
}
