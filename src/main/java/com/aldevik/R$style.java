/*
 * Maps each style or theme resource name to an int ID with type byte 0x06 under package 0x7f, as
 * static final constants in case-sensitive ASCII name order. Their entries cover 0x0000 to 0x0027
 * in a different order from the listing; for example, AppBaseTheme is 0x0000 while the first line
 * holds 0x0016.
 */
package com.aldevik;

public final class R$style {
	public final static int ActivityBottomLongBtnStyle=0x7f060016;
	public final static int ActivityEditextItemStyle=0x7f060015;
	public final static int ActivityTheme=0x7f060012;
	public final static int ActivityTransParentTheme=0x7f060013;
	public final static int ActivityWorkerDetailsLeftStyle=0x7f06001b;
	public final static int ActivityWorkerDetailstextStyle=0x7f06001c;
	public final static int ActivitymoreItemBGStyle=0x7f060020;
	public final static int ActivitymoreItemStyle=0x7f060014;
	public final static int AlertDialog=0x7f060023;
	public final static int Animation_Activity=0x7f060011;
	public final static int AppBaseTheme=0x7f060000;
	public final static int AppTheme=0x7f060001;
	public final static int Dialog_Fullscreen=0x7f06000a;
	public final static int HeadActivity=0x7f060025;
	public final static int HeadActivityTheme=0x7f060024;
	public final static int JobsInfoTextStyle=0x7f060019;
	/**
	 * The four NPWidget constants take consecutive entries 0x0003 to 0x0006, but the listing puts
	 * the base NPWidget first and NPWidget_NumberPicker, entry 0x0004, last.
	 */
	public final static int NPWidget=0x7f060003;
	public final static int NPWidget_Holo_Light_NumberPicker=0x7f060006;
	public final static int NPWidget_Holo_NumberPicker=0x7f060005;
	public final static int NPWidget_NumberPicker=0x7f060004;
	public final static int NavPage=0x7f060022;
	public final static int Popup_Animation_PushRight=0x7f06000f;
	public final static int ServiceparentDialog=0x7f060018;
	public final static int Switch=0x7f060007;
	public final static int TransparentDialog=0x7f060017;
	/**
	 * Lowercase names come after all capitalised ones in ASCII, so dialogBottom (0x0026) follows
	 * TransparentDialog (0x0017).
	 */
	public final static int dialogBottom=0x7f060026;
	public final static int dialogMenu=0x7f060008;
	public final static int dialog_style=0x7f06000e;
	public final static int help_center_style=0x7f06001d;
	public final static int help_center_title_style=0x7f06001e;
	public final static int lineItemStyle=0x7f060021;
	public final static int list_divider=0x7f06000c;
	public final static int loadingdialog_style=0x7f06000b;
	public final static int more_about_style=0x7f06001f;
	public final static int progressBarHorizontal_color=0x7f06000d;
	public final static int requestDialog=0x7f060002;
	public final static int roomRatingBar=0x7f060027;
	public final static int short_menu_popwin_anim=0x7f060009;
	public final static int textViewStyle=0x7f060010;
	public final static int workerNameStyle=0x7f06001a;
}
