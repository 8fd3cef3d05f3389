package com.taldazo.csplus_app;

/**
 * Custom attribute ids. The 40 values run consecutively from 2130771968 to 2130772007 with no
 * repeats, so each name maps to exactly one attribute.
 */
public final class R$attr {
    public static final int border_color = 2130771973;
    public static final int border_width = 2130771972;
    /**
     * centered and strokeWidth are single ids used by both the Line and Circle indicator arrays in
     * R$styleable.
     */
    public static final int centered = 2130771968;
    public static final int clipPadding = 2130771988;
    public static final int fadeDelay = 2130772000;
    public static final int fadeLength = 2130772001;
    public static final int fades = 2130771999;
    public static final int fillColor = 2130771981;
    public static final int footerColor = 2130771989;
    public static final int footerIndicatorHeight = 2130771992;
    public static final int footerIndicatorStyle = 2130771991;
    public static final int footerIndicatorUnderlinePadding = 2130771993;
    public static final int footerLineHeight = 2130771990;
    public static final int footerPadding = 2130771994;
    public static final int linePosition = 2130771995;
    public static final int lineWidth = 2130771986;
    public static final int gapWidth = 2130771987;
    public static final int pageColor = 2130771982;
    public static final int radius = 2130771983;
    public static final int snap = 2130771984;
    public static final int strokeColor = 2130771985;
    public static final int strokeWidth = 2130771970;
    /**
     * selectedColor is one id shared by the Title, Line and Underline indicator arrays in
     * R$styleable. Each of those arrays reads it at its own index.
     */
    public static final int selectedColor = 2130771969;
    public static final int unselectedColor = 2130771971;
    public static final int selectedBold = 2130771996;
    public static final int titlePadding = 2130771997;
    public static final int topPadding = 2130771998;
    public static final int vpiCirclePageIndicatorStyle = 2130772002;
    public static final int vpiIconPageIndicatorStyle = 2130772003;
    public static final int vpiLinePageIndicatorStyle = 2130772004;
    public static final int vpiTitlePageIndicatorStyle = 2130772005;
    public static final int vpiTabPageIndicatorStyle = 2130772006;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772007;
    public static final int rbDrawableTop = 2130771975;
    public static final int rbDrawableTopSize = 2130771974;
    public static final int pgcircleColor = 2130771979;
    public static final int pgmyrectWidth = 2130771978;
    public static final int pgradius = 2130771976;
    public static final int pgringColor = 2130771980;
    public static final int pgstrokeWidth = 2130771977;
}
