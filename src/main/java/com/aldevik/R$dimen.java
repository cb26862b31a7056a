/*
 * Holds nine consecutive int ids naming dimension resources, starting from
 * activity_horizontal_margin; the class stores ids only, not the sizes they name.
 */
package com.aldevik;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131361792;
    public static final int activity_vertical_margin = 2131361793;
    public static final int tag_corner_radius = 2131361794;
    public static final int tag_horizontal_spacing = 2131361795;
    public static final int tag_vertical_spacing = 2131361796;
    /**
     * common_margin and common_margin_10 are separate entries with separate ids.
     */
    public static final int common_margin = 2131361797;
    public static final int common_margin_10 = 2131361798;
    public static final int statistics_in_circle_txt = 2131361799;
    public static final int statistics_circle_radius = 2131361800;
}
