package com.taldazo.csplus_app;

/**
 * Each int[] lists attribute ids in ascending order. Each index constant is the position of one id
 * in its array and is used to read a TypedArray. Reordering an array without updating its indexes
 * reads the wrong attribute.
 */
public final class R$styleable {
    /**
     * The three android framework ids come first because they are smaller. topPadding, at index
     * 14, is the last of the 15 entries.
     */
    public static final int[] taldazo_TitlePageIndicator = {16842901, 16842904, 16842964, 2130771969,
            2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996,
            2130771997, 2130771998};
    public static final int taldazo_TitlePageIndicator_android_textSize = 0;
    public static final int taldazo_TitlePageIndicator_android_textColor = 1;
    public static final int taldazo_TitlePageIndicator_android_background = 2;
    /**
     * selectedColor is the same id (2130771969) in the Title, Line and Underline arrays, but it
     * sits at index 3, 2 and 1 respectively. Always use the index named for the array being read.
     */
    public static final int taldazo_TitlePageIndicator_selectedColor = 3;
    public static final int taldazo_TitlePageIndicator_clipPadding = 4;
    public static final int taldazo_TitlePageIndicator_footerColor = 5;
    public static final int taldazo_TitlePageIndicator_footerLineHeight = 6;
    public static final int taldazo_TitlePageIndicator_footerIndicatorStyle = 7;
    public static final int taldazo_TitlePageIndicator_footerIndicatorHeight = 8;
    public static final int taldazo_TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
    public static final int taldazo_TitlePageIndicator_footerPadding = 10;
    public static final int taldazo_TitlePageIndicator_linePosition = 11;
    public static final int taldazo_TitlePageIndicator_selectedBold = 12;
    public static final int taldazo_TitlePageIndicator_titlePadding = 13;
    public static final int taldazo_TitlePageIndicator_topPadding = 14;
    public static final int[] MyRadioButton = {2130771974, 2130771975};
    public static final int MyRadioButton_rbDrawableTopSize = 0;
    public static final int MyRadioButton_rbDrawableTop = 1;
    public static final int[] TasksCompletedView = {2130771976, 2130771977, 2130771978, 2130771979, 2130771980};
    public static final int TasksCompletedView_pgradius = 0;
    public static final int TasksCompletedView_pgstrokeWidth = 1;
    public static final int TasksCompletedView_pgmyrectWidth = 2;
    public static final int TasksCompletedView_pgcircleColor = 3;
    public static final int TasksCompletedView_pgringColor = 4;
    public static final int[] CircleImageView = {2130771972, 2130771973};
    public static final int CircleImageView_border_width = 0;
    public static final int CircleImageView_border_color = 1;
    public static final int[] taldazo_LinePageIndicator = {16842964, 2130771968, 2130771969, 2130771970,
            2130771971, 2130771986, 2130771987};
    public static final int taldazo_LinePageIndicator_android_background = 0;
    public static final int taldazo_LinePageIndicator_centered = 1;
    public static final int taldazo_LinePageIndicator_selectedColor = 2;
    public static final int taldazo_LinePageIndicator_strokeWidth = 3;
    public static final int taldazo_LinePageIndicator_unselectedColor = 4;
    public static final int taldazo_LinePageIndicator_lineWidth = 5;
    public static final int taldazo_LinePageIndicator_gapWidth = 6;
    /**
     * 16842964 is named android_background in all four arrays that hold it. Its index is 2 in
     * Title, 0 in Line and Underline, and 1 here, after orientation.
     */
    public static final int[] taldazo_CirclePageIndicator = {16842948, 16842964, 2130771968, 2130771970,
            2130771981, 2130771982, 2130771983, 2130771984, 2130771985};
    public static final int taldazo_CirclePageIndicator_android_orientation = 0;
    public static final int taldazo_CirclePageIndicator_android_background = 1;
    public static final int taldazo_CirclePageIndicator_centered = 2;
    public static final int taldazo_CirclePageIndicator_strokeWidth = 3;
    public static final int taldazo_CirclePageIndicator_fillColor = 4;
    public static final int taldazo_CirclePageIndicator_pageColor = 5;
    public static final int taldazo_CirclePageIndicator_radius = 6;
    public static final int taldazo_CirclePageIndicator_snap = 7;
    public static final int taldazo_CirclePageIndicator_strokeColor = 8;
    /**
     * The six vpi style ids are consecutive, 2130772002 to 2130772007, at indexes 0 to 5.
     */
    public static final int[] taldazo_ViewPagerIndicator = {2130772002, 2130772003, 2130772004, 2130772005,
            2130772006, 2130772007};
    public static final int taldazo_ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    public static final int taldazo_ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
    public static final int taldazo_ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
    public static final int taldazo_ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
    public static final int taldazo_ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
    public static final int taldazo_ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    public static final int[] taldazo_UnderlinePageIndicator = {16842964, 2130771969, 2130771999, 2130772000,
            2130772001};
    public static final int taldazo_UnderlinePageIndicator_android_background = 0;
    public static final int taldazo_UnderlinePageIndicator_selectedColor = 1;
    public static final int taldazo_UnderlinePageIndicator_fades = 2;
    public static final int taldazo_UnderlinePageIndicator_fadeDelay = 3;
    public static final int taldazo_UnderlinePageIndicator_fadeLength = 4;
}
