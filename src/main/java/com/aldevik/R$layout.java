/*
 * Maps each layout resource name to a fixed int ID, one public static final constant per layout,
 * for Android code that refers to layouts by ID. Each value follows the Android resource ID form
 * 0xPPTTEEEE: package byte 0x7f, type byte 0x03 shared by every constant here, and a 16-bit entry
 * index. Entries are listed in case-sensitive ASCII name order, and their indexes run from 0x0000
 * to 0x00dc with no gap, so position in the listing and ID rise together. Nothing is computed at
 * run time; the class only holds literals that callers read.
 */
package com.aldevik;

/**
 * Declared final, so it cannot be subclassed, and every field is static, so no instance is needed
 * to read them. Because each field is an int compile-time constant, javac copies its value into
 * any class that reads it, and changing a literal here leaves already-compiled callers on the old
 * value until they are rebuilt.
 */
public final class R$layout {
	/**
	 * The first constant shows the split: 0x7f030000 is package 0x7f, type 0x03 and entry 0x0000.
	 * Each later line raises only the low entry half, by one.
	 */
	public final static int activecapital = 0x7f030000;
	public final static int activecapital_lsit = 0x7f030001;
	public final static int activity_about = 0x7f030002;
	public final static int activity_ad = 0x7f030003;
	public final static int activity_ad_submit = 0x7f030004;
	public final static int activity_add_worker_service = 0x7f030005;
	public final static int activity_add_workers_details = 0x7f030006;
	public final static int activity_add_workers_intent = 0x7f030007;
	public final static int activity_agentdetails = 0x7f030008;
	public final static int activity_apply_list = 0x7f030009;
	public final static int activity_apply_search_list = 0x7f03000a;
	public final static int activity_basecontent = 0x7f03000b;
	public final static int activity_belongstocompany = 0x7f03000c;
	public final static int activity_cash_fund = 0x7f03000d;
	public final static int activity_city = 0x7f03000e;
	public final static int activity_dealdetail = 0x7f03000f;
	public final static int activity_dealdetail_chexiao = 0x7f030010;
	public final static int activity_find_psd = 0x7f030011;
	public final static int activity_forget_psd = 0x7f030012;
	public final static int activity_frozen_detail = 0x7f030013;
	public final static int activity_frozen_list = 0x7f030014;
	public final static int activity_guide = 0x7f030015;
	public final static int activity_head = 0x7f030016;
	public final static int activity_jobsinfo = 0x7f030017;
	public final static int activity_jobsinfoitem = 0x7f030018;
	/**
	 * Entry 0x0019 is 25 in decimal, and exactly 25 constants come before this line. Entry equals
	 * zero-based position for every constant in this class, which gives a quick check that a hand
	 * edit has not broken the sequence.
	 */
	public final static int activity_main = 0x7f030019;
	public final static int activity_main_log = 0x7f03001a;
	public final static int activity_mark_on_map = 0x7f03001b;
	public final static int activity_message = 0x7f03001c;
	public final static int activity_modifyphone = 0x7f03001d;
	public final static int activity_more_about_office_account = 0x7f03001e;
	public final static int activity_more_account_manage = 0x7f03001f;
	public final static int activity_more_feedback = 0x7f030020;
	public final static int activity_more_finance_manage = 0x7f030021;
	public final static int activity_more_helpcenter = 0x7f030022;
	public final static int activity_mul_select = 0x7f030023;
	public final static int activity_my_worker = 0x7f030024;
	public final static int activity_notify_set = 0x7f030025;
	public final static int activity_pay = 0x7f030026;
	public final static int activity_pay_psd_bank_manage = 0x7f030027;
	public final static int activity_pay_psd_forget = 0x7f030028;
	public final static int activity_pay_psd_modify = 0x7f030029;
	public final static int activity_pay_psd_set = 0x7f03002a;
	public final static int activity_pay_result = 0x7f03002b;
	/**
	 * Sorts after activity_pay_result because the comparison reaches '_' against 'p' at the same
	 * offset, and '_' (0x5f) is lower than 'p' (0x70).
	 */
	public final static int activity_paypsd_toset = 0x7f03002c;
	public final static int activity_phoneverification = 0x7f03002d;
	public final static int activity_publish_edit = 0x7f03002e;
	public final static int activity_publish_zpinfo = 0x7f03002f;
	public final static int activity_received_list = 0x7f030030;
	public final static int activity_record_list = 0x7f030031;
	public final static int activity_register = 0x7f030032;
	public final static int activity_repay = 0x7f030033;
	public final static int activity_repay_go = 0x7f030034;
	public final static int activity_return_money_detail = 0x7f030035;
	public final static int activity_return_money_detail_item = 0x7f030036;
	public final static int activity_search = 0x7f030037;
	public final static int activity_search_zp_list = 0x7f030038;
	public final static int activity_select_bank_card = 0x7f030039;
	public final static int activity_service_notice = 0x7f03003a;
	public final static int activity_service_record_more = 0x7f03003b;
	public final static int activity_setting = 0x7f03003c;
	public final static int activity_setting_head = 0x7f03003d;
	public final static int activity_splash = 0x7f03003e;
	public final static int activity_systemintro = 0x7f03003f;
	public final static int activity_take_item = 0x7f030040;
	public final static int activity_take_money = 0x7f030041;
	public final static int activity_take_money_detail = 0x7f030042;
	public final static int activity_thankevalua = 0x7f030043;
	public final static int activity_trace = 0x7f030044;
	public final static int activity_waitevalue = 0x7f030045;
	public final static int activity_worker_detail = 0x7f030046;
	public final static int activity_zp_list = 0x7f030047;
	/**
	 * First name after the activity_ block: entries 0x0002 through 0x0047 all carry that prefix.
	 * The sort places ad_ after activity_ because 'd' follows 'c' at the second character.
	 */
	public final static int ad_viewpage_item = 0x7f030048;
	public final static int adapter_list_single = 0x7f030049;
	public final static int addbankcard = 0x7f03004a;
	public final static int addnewaccountdialog = 0x7f03004b;
	public final static int addnewevaluatedialog = 0x7f03004c;
	public final static int alipay = 0x7f03004d;
	public final static int alipay_title = 0x7f03004e;
	public final static int apply_rec_function_select = 0x7f03004f;
	public final static int areapopupw = 0x7f030050;
	public final static int authentication = 0x7f030051;
	public final static int billadapter = 0x7f030052;
	public final static int billdetails = 0x7f030053;
	public final static int billdetailsadapter = 0x7f030054;
	public final static int billxml = 0x7f030055;
	public final static int bmlist_xml = 0x7f030056;
	public final static int bottom_bar = 0x7f030057;
	public final static int checklistadapter = 0x7f030058;
	public final static int checklistdetails = 0x7f030059;
	public final static int checklistdetailsadapter = 0x7f03005a;
	public final static int choice_list_item_layout = 0x7f03005b;
	public final static int choose_item = 0x7f03005c;
	public final static int data_picker = 0x7f03005d;
	public final static int datadetailsxml = 0x7f03005e;
	/**
	 * In Java these are plain ints with no type tag, so passing this layout ID where a string or
	 * style ID is expected still compiles. The type byte 0x03 inside the value is the only mark
	 * that it names a layout.
	 */
	public final static int dealdetail_list = 0x7f03005f;
	public final static int delete_edit = 0x7f030060;
	/**
	 * The dialog_ names fill entries 0x0061 to 0x006c back to back. The sort compares character by
	 * character, so dialog_add_bankcard precedes dialog_add_comlight at the 'b' against 'c'
	 * position.
	 */
	public final static int dialog_add_bankcard = 0x7f030061;
	public final static int dialog_add_comlight = 0x7f030062;
	public final static int dialog_alert = 0x7f030063;
	public final static int dialog_basedialog = 0x7f030064;
	public final static int dialog_change_money = 0x7f030065;
	public final static int dialog_custom = 0x7f030066;
	public final static int dialog_datepicker = 0x7f030067;
	public final static int dialog_entry_fail = 0x7f030068;
	public final static int dialog_loading = 0x7f030069;
	public final static int dialog_request = 0x7f03006a;
	public final static int dialog_return_money = 0x7f03006b;
	public final static int dialog_take_money_pay_psd = 0x7f03006c;
	public final static int draftboxadapter = 0x7f03006d;
	public final static int evaluate = 0x7f03006e;
	public final static int evaluateadapter = 0x7f03006f;
	public final static int evaluateme = 0x7f030070;
	public final static int financestatement = 0x7f030071;
	public final static int fragment_apply = 0x7f030072;
	public final static int fragment_apply_all = 0x7f030073;
	public final static int fragment_apply_fail = 0x7f030074;
	public final static int fragment_apply_my = 0x7f030075;
	public final static int fragment_base_info = 0x7f030076;
	public final static int fragment_certificate = 0x7f030077;
	public final static int fragment_check_list = 0x7f030078;
	public final static int fragment_city = 0x7f030079;
	public final static int fragment_home = 0x7f03007a;
	public final static int fragment_me_level = 0x7f03007b;
	public final static int fragment_more = 0x7f03007c;
	public final static int fragment_more_feedback_new = 0x7f03007d;
	public final static int fragment_more_feedback_take = 0x7f03007e;
	public final static int fragment_more_help_infopublish = 0x7f03007f;
	public final static int fragment_more_help_rules = 0x7f030080;
	public final static int fragment_more_help_service = 0x7f030081;
	public final static int fragment_sc = 0x7f030082;
	public final static int fragment_select_date = 0x7f030083;
	public final static int fragment_setting_sonaccount = 0x7f030084;
	public final static int fragment_setting_updatepsd = 0x7f030085;
	public final static int fragment_sonaccount = 0x7f030086;
	public final static int fragment_worker = 0x7f030087;
	public final static int fragment_zp = 0x7f030088;
	public final static int fragment_zp_manage = 0x7f030089;
	public final static int fragment_zpall = 0x7f03008a;
	public final static int fragment_zpme = 0x7f03008b;
	public final static int fragment_zpme2 = 0x7f03008c;
	/**
	 * Comes after fragment_zpme2 (0x008c) rather than among the fragment_ names, because at the
	 * ninth character '_' (0x5f) sorts before 'm' (0x6d).
	 */
	public final static int fragmentmyzp = 0x7f03008d;
	public final static int fragmentzpjobs = 0x7f03008e;
	public final static int gwpopupw = 0x7f03008f;
	public final static int gzpopupw = 0x7f030090;
	public final static int include_guide_item = 0x7f030091;
	public final static int indexviewitem = 0x7f030092;
	public final static int layout_editext = 0x7f030093;
	public final static int layout_giveup = 0x7f030094;
	public final static int layout_title = 0x7f030095;
	public final static int layout_updatephone = 0x7f030096;
	public final static int layout_zpcontent = 0x7f030097;
	/**
	 * A name that is a prefix of another sorts first. So list_footer (0x0098) precedes
	 * list_footer_more (0x0099) and list_footer_search_history (0x009a), and the three sit on
	 * consecutive entries.
	 */
	public final static int list_footer = 0x7f030098;
	public final static int list_footer_more = 0x7f030099;
	public final static int list_footer_search_history = 0x7f03009a;
	public final static int list_item_alertlist = 0x7f03009b;
	public final static int list_item_applysign = 0x7f03009c;
	public final static int list_item_applyson = 0x7f03009d;
	public final static int list_item_bank_card_take_money = 0x7f03009e;
	public final static int list_item_bmlist = 0x7f03009f;
	public final static int list_item_change_price = 0x7f0300a0;
	public final static int list_item_city = 0x7f0300a1;
	public final static int list_item_feedback = 0x7f0300a2;
	public final static int list_item_frozen = 0x7f0300a3;
	public final static int list_item_items = 0x7f0300a4;
	public final static int list_item_messagesys = 0x7f0300a5;
	public final static int list_item_mul_select = 0x7f0300a6;
	public final static int list_item_my_worker = 0x7f0300a7;
	public final static int list_item_pop_list_layout = 0x7f0300a8;
	public final static int list_item_pop_list_next_layout = 0x7f0300a9;
	public final static int list_item_pop_worker_type = 0x7f0300aa;
	public final static int list_item_receivedlist = 0x7f0300ab;
	public final static int list_item_repay = 0x7f0300ac;
	public final static int list_item_rerurndo = 0x7f0300ad;
	public final static int list_item_search_history = 0x7f0300ae;
	public final static int list_item_select_bank_card = 0x7f0300af;
	public final static int list_item_service_record = 0x7f0300b0;
	public final static int list_item_trace = 0x7f0300b1;
	public final static int list_item_work_experience = 0x7f0300b2;
	/**
	 * Follows list_item_work_experience (0x00b2) rather than joining the list_item_ block, because
	 * at the fifth character '_' sorts before 'i'. The two spellings are different identifiers, so
	 * a caller must use this exact one.
	 */
	public final static int listitem_apply_manage = 0x7f0300b3;
	public final static int listview_item_robworker = 0x7f0300b4;
	public final static int lookbilladapter = 0x7f0300b5;
	public final static int lookbilllist = 0x7f0300b6;
	public final static int loop_item = 0x7f0300b7;
	public final static int margindetail = 0x7f0300b8;
	public final static int margindetain_list = 0x7f0300b9;
	public final static int myapply_listview = 0x7f0300ba;
	public final static int mylistview_head = 0x7f0300bb;
	public final static int no_data_layout = 0x7f0300bc;
	public final static int notification_view = 0x7f0300bd;
	public final static int number_picker_with_selector_wheel = 0x7f0300be;
	public final static int onesonadapter = 0x7f0300bf;
	public final static int pay_result = 0x7f0300c0;
	public final static int pop_list_layout = 0x7f0300c1;
	public final static int popupwindow_worker_type = 0x7f0300c2;
	public final static int popwindow_listview_layout = 0x7f0300c3;
	public final static int popwindow_turn_sign = 0x7f0300c4;
	public final static int processingapplication = 0x7f0300c5;
	public final static int propertystate = 0x7f0300c6;
	public final static int psts_tab = 0x7f0300c7;
	public final static int quickbm = 0x7f0300c8;
	public final static int recorddetail_xml = 0x7f0300c9;
	public final static int recorddetailadapter = 0x7f0300ca;
	public final static int repaydetails = 0x7f0300cb;
	public final static int repaydetailsadapter = 0x7f0300cc;
	public final static int search_layout = 0x7f0300cd;
	public final static int servicedialog = 0x7f0300ce;
	/**
	 * Although the name matches a layout shipped with the Android framework, this constant carries
	 * package byte 0x7f, not the framework's 0x01. It therefore identifies the app's own layout,
	 * and android.R.layout holds a different value for the same name.
	 */
	public final static int simple_dropdown_item_1line = 0x7f0300cf;
	public final static int sonchecklistadapter = 0x7f0300d0;
	public final static int statistics_layout = 0x7f0300d1;
	public final static int switch_btn_title = 0x7f0300d2;
	public final static int tag = 0x7f0300d3;
	public final static int toast_layout = 0x7f0300d4;
	public final static int view_filter_layout = 0x7f0300d5;
	public final static int view_filter_layout_son = 0x7f0300d6;
	public final static int view_simple_set_item = 0x7f0300d7;
	public final static int waitevaluateadapter = 0x7f0300d8;
	public final static int ygwaypopupw = 0x7f0300d9;
	public final static int zg_list = 0x7f0300da;
	public final static int zp_listview = 0x7f0300db;
	/**
	 * The last entry, 0x00dc, is 220 in decimal, so the class holds 221 layout constants. A
	 * hand-added constant keeps the listing's rule that name order and ID order agree only if it
	 * both sorts after zym_dialog and takes 0x7f0300dd.
	 */
	public final static int zym_dialog = 0x7f0300dc;
}
