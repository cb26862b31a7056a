/*
 * Holds the attribute tables for the app's custom views: each int[] lists the attributes of one
 * styleable group, and each Group_attr constant is a position in that group's array. With
 * Android's obtainStyledAttributes, the TypedArray returned for an array keeps the array's order,
 * so FlowLayout_orientation = 2 reads the value of the third entry of FlowLayout. The arrays are
 * filled once in the static initializer, and the index constants are compile-time values.
 */
package com.aldevik;

public final class R$styleable {
  /**
   * Four entries, addressed by horizontalSpacing 0, verticalSpacing 1, orientation 2 and debugDraw
   * 3. Adding an entry needs a new index constant, and removing or reordering one shifts what the
   * existing constants read.
   */
  public static final int[] FlowLayout;
  public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
  public static final int FlowLayout_LayoutParams_layout_newLine = 0;
  /**
   * Separate table for per-child layout parameters: newLine 0, horizontalSpacing 1,
   * verticalSpacing 2. These indices overlap the FlowLayout ones but address a different array.
   */
  public static final int[] FlowLayout_LayoutParams;
  public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
  public static final int FlowLayout_debugDraw = 3;
  public static final int FlowLayout_horizontalSpacing = 0;
  public static final int FlowLayout_orientation = 2;
  public static final int FlowLayout_verticalSpacing = 1;
  public static final int NumberPicker_internalLayout = 8;
  public static final int NumberPicker_internalMaxHeight = 5;
  public static final int NumberPicker_internalMaxWidth = 7;
  public static final int NumberPicker_internalMinHeight = 4;
  public static final int NumberPicker_internalMinWidth = 6;
  /**
   * Ten entries: solidColor 0 through virtualButtonPressedDrawable 9 use every index once, so
   * index 9 is the last valid slot.
   */
  public static final int[] NumberPicker;
  public static final int NumberPicker_selectionDivider = 1;
  public static final int NumberPicker_selectionDividerHeight = 2;
  public static final int NumberPicker_selectionDividersDistance = 3;
  public static final int NumberPicker_solidColor = 0;
  public static final int NumberPicker_virtualButtonPressedDrawable = 9;
  public static final int PagerSlidingTabStrip_pstsDividerColor = 4;
  public static final int PagerSlidingTabStrip_pstsDividerPadding = 6;
  public static final int PagerSlidingTabStrip_pstsDividerWidth = 5;
  public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
  public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 1;
  public static final int PagerSlidingTabStrip_pstsPaddingMiddle = 9;
  public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
  public static final int PagerSlidingTabStrip_pstsShouldExpand = 8;
  /**
   * Eighteen entries, indices 0 to 17. pstsTabTextFontFamily = 17 is the highest and must stay
   * below the array length.
   */
  public static final int[] PagerSlidingTabStrip;
  public static final int PagerSlidingTabStrip_pstsTabBackground = 11;
  public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 10;
  public static final int PagerSlidingTabStrip_pstsTabTextAllCaps = 15;
  public static final int PagerSlidingTabStrip_pstsTabTextAlpha = 16;
  public static final int PagerSlidingTabStrip_pstsTabTextColor = 13;
  public static final int PagerSlidingTabStrip_pstsTabTextFontFamily = 17;
  public static final int PagerSlidingTabStrip_pstsTabTextSize = 12;
  public static final int PagerSlidingTabStrip_pstsTabTextStyle = 14;
  public static final int PagerSlidingTabStrip_pstsUnderlineColor = 2;
  public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 3;
  public static final int SwitchButton_switchMinWidth = 6;
  public static final int SwitchButton_switchPadding = 7;
  public static final int SwitchButton_switchTextAppearance = 5;
  public static final int SwitchButton_textOff = 3;
  public static final int SwitchButton_textOn = 2;
  /**
   * Eight entries, from thumb 0 up to switchPadding 7.
   */
  public static final int[] SwitchButton;
  public static final int SwitchButton_thumb = 0;
  public static final int SwitchButton_thumbTextPadding = 4;
  public static final int SwitchButton_track = 1;
  public static final int Switch_Style_switchStyle = 0;
  /**
   * Single-entry table; Switch_Style_switchStyle = 0 is its only valid index.
   */
  public static final int[] Switch_Style;
  public static final int TextAppearance_textAllCaps = 7;
  public static final int TextAppearance_textColorHighlight = 4;
  public static final int TextAppearance_textColorHints = 5;
  public static final int TextAppearance_textColorLink = 6;
  public static final int TextAppearance_textColors = 0;
  public static final int TextAppearance_textSizes = 1;
  public static final int TextAppearance_textStyle = 2;
  public static final int TextAppearance_typeface = 3;
  /**
   * Eight entries indexed 0 to 7; textColors 0 and textSizes 1 are the first two slots.
   */
  public static final int[] TextAppearance;
  public static final int delete_edit_setting_paddingLeft = 7;
  public static final int delete_edit_setting_paddingRight = 8;
  public static final int delete_edit_setting_psdVisible = 6;
  public static final int delete_edit_setting_setHintText = 1;
  public static final int delete_edit_setting_setRightImage = 0;
  public static final int delete_edit_setting_singline = 5;
  public static final int delete_edit_setting_textColor = 2;
  public static final int delete_edit_setting_textColorHint = 3;
  public static final int delete_edit_setting_textSize = 4;
  /**
   * Nine entries, from setRightImage 0 up to paddingRight 8.
   */
  public static final int[] delete_edit_setting;
  public static final int simple_setitemview_setEndImage = 1;
  public static final int simple_setitemview_setHeadImage = 0;
  public static final int simple_setitemview_setLeftTextColor = 5;
  public static final int simple_setitemview_setLeftTextSize = 4;
  public static final int simple_setitemview_setText = 2;
  public static final int simple_setitemview_setTextGravity = 3;
  /**
   * Six entries, from setHeadImage 0 up to setLeftTextColor 5.
   */
  public static final int[] simple_setitemview;

  static {
    // Each static final array must be assigned exactly once here. The length of each literal has
    // to match the count of its index constants above; for example, NumberPicker has 10 values for
    // indices 0 to 9.
    NumberPicker = new int[] { 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
        2130771975, 2130771976, 2130771977, 2130771978 };
    simple_setitemview = new int[] { 2130771979, 2130771980, 2130771981, 2130771982, 2130771983,
        2130771984 };
    PagerSlidingTabStrip = new int[] { 2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
        2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997,
        2130771998, 2130771999, 2130772000, 2130772001, 2130772002 };
    Switch_Style = new int[] { 2130772003 };
    SwitchButton = new int[] { 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009,
        2130772010, 2130772011 };
    TextAppearance = new int[] { 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017,
        2130772018, 2130772019 };
    FlowLayout = new int[] { 2130772020, 2130772021, 2130772022, 2130772023 };
    FlowLayout_LayoutParams = new int[] { 2130772024, 2130772025, 2130772026 };
    delete_edit_setting = new int[] { 2130772027, 2130772028, 2130772029, 2130772030, 2130772031,
        2130772032, 2130772033, 2130772034, 2130772035 };
  }
}
