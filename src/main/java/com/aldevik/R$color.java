/*
 * Gives each color name a fixed int id through constants in a final holder class, so other code
 * refers to colors by field name rather than by number. There are no methods and no state, and ids
 * climb by one per line from transparent to radiotext_selector_ with no gaps or repeats. Every
 * field is a constant variable, so its value is copied into each class that reads it, and a
 * renumbering only takes effect where those classes are rebuilt.
 */
package com.aldevik;

public final class R$color {
    /**
     * transparent holds the lowest id. The class stores ids only, never the color values
     * themselves, so comparing two of these fields tells whether they are the same entry, not
     * whether they look alike.
     */
    public static final int transparent = 2131165184;
    public static final int bottom_item_line_color = 2131165185;
    public static final int title_color_white = 2131165186;
    public static final int title_button_color_gray = 2131165187;
    public static final int zggroup_pressed = 2131165188;
    public static final int zggroup_not_pressed = 2131165189;
    public static final int line_listview = 2131165190;
    public static final int listview = 2131165191;
    public static final int gongzicolor = 2131165192;
    public static final int choose_eara_item_press_color = 2131165193;
    public static final int blue = 2131165194;
    public static final int gray = 2131165195;
    public static final int guiji_gray = 2131165196;
    public static final int lightGray = 2131165197;
    /**
     * white and black, like TextColorWhite and TextColorBlack later on, are distinct entries with
     * distinct ids; swapping one for the other changes which entry is read.
     */
    public static final int white = 2131165198;
    public static final int black = 2131165199;
    public static final int gray2 = 2131165200;
    public static final int trans_light = 2131165201;
    public static final int trans_light2 = 2131165202;
    public static final int light_blue = 2131165203;
    public static final int button_selected = 2131165204;
    public static final int button_normal = 2131165205;
    public static final int apply_action_bar_blue = 2131165206;
    public static final int light_light_blue = 2131165207;
    public static final int botton_blue = 2131165208;
    public static final int textblue = 2131165209;
    public static final int list_divider_color = 2131165210;
    public static final int pop_list_color = 2131165211;
    public static final int red = 2131165212;
    public static final int allbg_color = 2131165213;
    public static final int text_lightgray = 2131165214;
    public static final int switch_btn_textcolor = 2131165215;
    public static final int gy_textgray = 2131165216;
    public static final int switch_btn_bg = 2131165217;
    public static final int apply_item_state_color = 2131165218;
    public static final int popw_bg = 2131165219;
    public static final int time_textbg = 2131165220;
    public static final int jobsinfotextbg = 2131165221;
    public static final int forgetpsd_bg = 2131165222;
    public static final int orange = 2131165223;
    public static final int orange_btn = 2131165224;
    public static final int orange_light = 2131165225;
    public static final int yellow_light = 2131165226;
    public static final int yellow_text = 2131165227;
    public static final int beizhu_yellow = 2131165228;
    public static final int edittext_yellow = 2131165229;
    public static final int blue_light = 2131165230;
    public static final int edit_bg_gray = 2131165231;
    public static final int orange_textcolor = 2131165232;
    public static final int msg_content_textcolor = 2131165233;
    public static final int add_worker_head_bg = 2131165234;
    public static final int add_worker_edit_hint_color = 2131165235;
    public static final int add_worker_tv_color = 2131165236;
    public static final int orange_light1 = 2131165237;
    public static final int city_title = 2131165238;
    public static final int apply_item_bottom_def = 2131165239;
    public static final int apply_item_bottom_delected = 2131165240;
    public static final int black2 = 2131165241;
    public static final int yellow_lightse = 2131165242;
    public static final int text_gray = 2131165243;
    public static final int text_black = 2131165244;
    public static final int finance_green = 2131165245;
    /**
     * f7f7f7 is a field name like any other; its id follows the same sequence as its neighbours.
     */
    public static final int f7f7f7 = 2131165246;
    public static final int huankuai_lightgreen = 2131165247;
    public static final int TextColorBlack = 2131165248;
    public static final int TextColorWhite = 2131165249;
    public static final int TextColorGray = 2131165250;
    public static final int ToastBgColor = 2131165251;
    public static final int btnColor = 2131165252;
    public static final int textColorforItemTitle = 2131165253;
    public static final int secondbtntextColor = 2131165254;
    public static final int textColorforCheckBox = 2131165255;
    public static final int bgColor = 2131165256;
    /**
     * The downLoad fields come as a text pair followed by a background triple, each id one above
     * the last, so these five entries are contiguous.
     */
    public static final int downLoadTextNomal = 2131165257;
    public static final int downLoadTextPressed = 2131165258;
    public static final int downLoadBackNomal = 2131165259;
    public static final int downLoadBackFocus = 2131165260;
    public static final int downLoadBackPressed = 2131165261;
    public static final int dialog_tiltle_blue = 2131165262;
    public static final int switchtextcolor = 2131165263;
    public static final int apply_manager_textcolor = 2131165264;
    public static final int apply_return_money_textcolor = 2131165265;
    /**
     * Several of the closing fields carry selector in their names, yet here they are plain int ids
     * like the rest, so nothing in this class marks them as different.
     */
    public static final int bottom_item_text_selector = 2131165266;
    public static final int button_radiobutton_textcolor = 2131165267;
    public static final int home_select_textcolor = 2131165268;
    public static final int operation_bottom_text_selector = 2131165269;
    /**
     * radiotext_selector_ keeps its trailing underscore, and references must spell it that way.
     */
    public static final int radiotext_selector_ = 2131165270;
}
