/*
 * Assigns a fixed int id to each attribute name through constants of a final holder class, letting
 * other code look up an attribute by field name. There are no methods and no shared state, and the
 * values rise by one per declaration with no gaps. Because every field is a compile-time constant,
 * each may serve as a case label in a switch statement.
 */
package com.aldevik;

public final class R$attr {
    /**
     * Ids are compared by value, so two fields must never share a number; the unbroken sequence
     * keeps every value here distinct.
     */
    public static final int numberPickerStyle = 2130771968;
    public static final int solidColor = 2130771969;
    public static final int selectionDivider = 2130771970;
    public static final int selectionDividerHeight = 2130771971;
    public static final int selectionDividersDistance = 2130771972;
    public static final int internalMinHeight = 2130771973;
    public static final int internalMaxHeight = 2130771974;
    public static final int internalMinWidth = 2130771975;
    public static final int internalMaxWidth = 2130771976;
    public static final int internalLayout = 2130771977;
    public static final int virtualButtonPressedDrawable = 2130771978;
    public static final int setHeadImage = 2130771979;
    public static final int setEndImage = 2130771980;
    public static final int setText = 2130771981;
    public static final int setTextGravity = 2130771982;
    public static final int setLeftTextSize = 2130771983;
    public static final int setLeftTextColor = 2130771984;
    /**
     * The psts-prefixed fields form one contiguous block from pstsIndicatorColor through
     * pstsTabTextFontFamily, with no other name between those two ids.
     */
    public static final int pstsIndicatorColor = 2130771985;
    public static final int pstsIndicatorHeight = 2130771986;
    public static final int pstsUnderlineColor = 2130771987;
    public static final int pstsUnderlineHeight = 2130771988;
    public static final int pstsDividerColor = 2130771989;
    public static final int pstsDividerWidth = 2130771990;
    public static final int pstsDividerPadding = 2130771991;
    public static final int pstsScrollOffset = 2130771992;
    public static final int pstsShouldExpand = 2130771993;
    public static final int pstsPaddingMiddle = 2130771994;
    public static final int pstsTabPaddingLeftRight = 2130771995;
    public static final int pstsTabBackground = 2130771996;
    public static final int pstsTabTextSize = 2130771997;
    public static final int pstsTabTextColor = 2130771998;
    public static final int pstsTabTextStyle = 2130771999;
    public static final int pstsTabTextAllCaps = 2130772000;
    public static final int pstsTabTextAlpha = 2130772001;
    public static final int pstsTabTextFontFamily = 2130772002;
    public static final int switchStyle = 2130772003;
    public static final int thumb = 2130772004;
    public static final int track = 2130772005;
    public static final int textOn = 2130772006;
    public static final int textOff = 2130772007;
    public static final int thumbTextPadding = 2130772008;
    public static final int switchTextAppearance = 2130772009;
    public static final int switchMinWidth = 2130772010;
    public static final int switchPadding = 2130772011;
    /**
     * textColors, textSizes and textColorHints are separate constants from textColor, textSize and
     * textColorHint further down, each with its own id, so picking the wrong spelling reads a
     * different attribute.
     */
    public static final int textColors = 2130772012;
    public static final int textSizes = 2130772013;
    public static final int textStyle = 2130772014;
    public static final int typeface = 2130772015;
    public static final int textColorHighlight = 2130772016;
    public static final int textColorHints = 2130772017;
    public static final int textColorLink = 2130772018;
    public static final int textAllCaps = 2130772019;
    public static final int horizontalSpacing = 2130772020;
    public static final int verticalSpacing = 2130772021;
    public static final int orientation = 2130772022;
    public static final int debugDraw = 2130772023;
    public static final int layout_newLine = 2130772024;
    public static final int layout_horizontalSpacing = 2130772025;
    public static final int layout_verticalSpacing = 2130772026;
    public static final int setRightImage = 2130772027;
    public static final int setHintText = 2130772028;
    public static final int textColor = 2130772029;
    public static final int textColorHint = 2130772030;
    public static final int textSize = 2130772031;
    /**
     * singline is used as spelled; any reference must match that spelling exactly, since the field
     * name is the only link to this id.
     */
    public static final int singline = 2130772032;
    public static final int psdVisible = 2130772033;
    /**
     * paddingLeft and paddingRight close the list with the two highest ids.
     */
    public static final int paddingLeft = 2130772034;
    public static final int paddingRight = 2130772035;
}
