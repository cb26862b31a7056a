/*
 * Maps each animation name to a fixed int identifier through public static final fields of a final
 * holder class, so other code refers to an animation by field name instead of by number. The class
 * has no methods and no state beyond these constants. Values run consecutively in declaration
 * order, one per line, so every name here has a distinct id.
 */
package com.aldevik;

public final class R$anim {
    /**
     * Each field is a constant variable initialized by a literal, so Java copies its value into
     * every class that reads it; changing a number here has no effect on those classes until they
     * are rebuilt too.
     */
    public static final int activity_close = 2130968576;
    public static final int activity_close_enter = 2130968577;
    public static final int activity_close_exit = 2130968578;
    public static final int activity_open = 2130968579;
    public static final int activity_open_enter = 2130968580;
    public static final int activity_open_exit = 2130968581;
    public static final int alpha1 = 2130968582;
    public static final int alpha2 = 2130968583;
    public static final int dialog_enter = 2130968584;
    public static final int dialog_exit = 2130968585;
    public static final int feature_alpha_out = 2130968586;
    public static final int feature_anim2scale_in = 2130968587;
    public static final int feature_scale_in = 2130968588;
    public static final int feature_scale_out = 2130968589;
    public static final int ic_home_coin = 2130968590;
    public static final int progess_anim = 2130968591;
    public static final int push_left_in = 2130968592;
    public static final int push_left_out = 2130968593;
    public static final int push_right_in = 2130968594;
    public static final int push_right_out = 2130968595;
    public static final int short_menu_pop_in = 2130968596;
    public static final int short_menu_pop_out = 2130968597;
    /**
     * The slide7N fields come in pairs, with each scale_in id directly followed by its matching
     * scale_out id.
     */
    public static final int slide71feature_scale_in = 2130968598;
    public static final int slide71feature_scale_out = 2130968599;
    public static final int slide72feature_scale_in = 2130968600;
    public static final int slide72feature_scale_out = 2130968601;
    public static final int slide73feature_scale_in = 2130968602;
    public static final int slide73feature_scale_out = 2130968603;
    public static final int slide74feature_scale_in = 2130968604;
    public static final int slide74feature_scale_out = 2130968605;
    public static final int slide75feature_scale_in = 2130968606;
    public static final int slide75feature_scale_out = 2130968607;
    public static final int slide76feature_scale_in = 2130968608;
    public static final int slide76feature_scale_out = 2130968609;
    public static final int slide_down = 2130968610;
    public static final int slide_right_in = 2130968611;
    public static final int slide_right_out = 2130968612;
    public static final int slides_12 = 2130968613;
    public static final int slides_131 = 2130968614;
    public static final int slides_132 = 2130968615;
    public static final int slides_133 = 2130968616;
    public static final int translate = 2130968617;
}
