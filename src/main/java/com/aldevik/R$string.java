/*
 * Maps each string resource name to a fixed int ID with type byte 0x05 under package 0x7f, one
 * static final constant per string, for code that looks up text by ID. Constants are listed in
 * case-sensitive ASCII name order, but the entry indexes follow a different order, so neighbouring
 * lines rarely hold neighbouring IDs. As with any int compile-time constant, each literal is
 * copied into callers when they compile.
 */
package com.aldevik;

/**
 * All 153 constants lie between 0x7f050000 and 0x7f050098, a span of exactly 153 values. Callers
 * should reach them by field name, since a constant's place in this listing tells nothing about
 * its ID.
 */
public final class R$string {
	/**
	 * Sorts first because uppercase 'V' (0x56) is below every lowercase letter in ASCII, even
	 * though its entry, 0x0094, is near the top of the range.
	 */
	public final static int VersionShow=0x7f050094;
	public final static int about_office_account_sinaurl=0x7f050049;
	public final static int about_office_account_tencenturl=0x7f05004a;
	public final static int about_office_account_wxbook=0x7f05004b;
	public final static int about_office_account_wxservicr=0x7f05004c;
	public final static int account=0x7f050047;
	public final static int action_settings=0x7f050002;
	public final static int address=0x7f050086;
	public final static int allzp_nodata=0x7f05003f;
	public final static int app_about_version_name=0x7f050001;
	/**
	 * Entry 0x0000, the lowest string ID, sits on the eleventh line of the listing rather than the
	 * first. This shows that ID order and name order are independent here.
	 */
	public final static int app_name=0x7f050000;
	public final static int app_tip=0x7f050061;
	public final static int apply_btn=0x7f050012;
	public final static int apply_manager=0x7f050011;
	public final static int apply_noMoney=0x7f050042;
	public final static int apply_popinfo_count=0x7f050013;
	public final static int apply_zpstop=0x7f050043;
	public final static int baseInfo=0x7f050048;
	public final static int bm_succeed=0x7f05002e;
	/**
	 * By spelling, the five bottom_item constants sort as five, four, one, three, two, while their
	 * entries 0x0004 to 0x0008 run one, two, three, four, five. Code that picks one by a numeric
	 * index must map through the names, not the listing order.
	 */
	public final static int bottom_item_five=0x7f050008;
	public final static int bottom_item_four=0x7f050007;
	public final static int bottom_item_one=0x7f050004;
	public final static int bottom_item_three=0x7f050006;
	public final static int bottom_item_two=0x7f050005;
	public final static int btn_logon=0x7f05007f;
	public final static int button_text=0x7f050009;
	public final static int cancel=0x7f05008a;
	public final static int cancel_install_alipay=0x7f050090;
	public final static int cancel_install_msp=0x7f05008f;
	public final static int certinfo=0x7f050083;
	public final static int check_pay=0x7f050056;
	public final static int check_result_title=0x7f050074;
	public final static int check_update=0x7f050066;
	public final static int confirm_title=0x7f050088;
	public final static int content_description_icon=0x7f05008b;
	public final static int custom_phone=0x7f050046;
	public final static int data_auth=0x7f050080;
	public final static int daybm=0x7f05002c;
	public final static int delete_succeed=0x7f05003b;
	public final static int digits=0x7f050017;
	public final static int dl_Frozenzhanghao=0x7f050028;
	public final static int dl_Wrongpass=0x7f050027;
	public final static int dl_namenull=0x7f050029;
	public final static int dl_notname=0x7f050026;
	public final static int dl_passnull=0x7f05002b;
	public final static int dl_succeed=0x7f050025;
	public final static int download=0x7f050067;
	public final static int download_fail=0x7f05008e;
	public final static int email=0x7f050084;
	public final static int ensure=0x7f050089;
	public final static int extern_partner=0x7f05007d;
	public final static int external_token_title=0x7f050075;
	public final static int gender=0x7f050082;
	public final static int get_access_token_fail=0x7f05005c;
	public final static int get_access_token_succ=0x7f05005b;
	public final static int get_prepayid_fail=0x7f050060;
	public final static int get_prepayid_succ=0x7f05005f;
	public final static int get_worker_fail=0x7f050021;
	public final static int getting_access_token=0x7f05005a;
	public final static int getting_prepayid=0x7f05005d;
	public final static int global_preference=0x7f05006c;
	public final static int global_preference_summary=0x7f05006d;
	public final static int goodbye=0x7f050024;
	public final static int gybucunzai=0x7f050039;
	public final static int hello_world=0x7f050003;
	public final static int identitybad=0x7f050034;
	public final static int identitynull=0x7f050033;
	public final static int info_noall=0x7f050037;
	public final static int input_package_value=0x7f050058;
	public final static int input_reqkey=0x7f050057;
	public final static int input_sign=0x7f050059;
	public final static int install=0x7f050068;
	public final static int install_alipay=0x7f050093;
	public final static int install_msp=0x7f050092;
	public final static int launch_preferences=0x7f05006a;
	public final static int loading=0x7f050018;
	public final static int loading_click_screen=0x7f05001a;
	public final static int loading_nodata=0x7f050019;
	public final static int logonId=0x7f050087;
	public final static int main_recruit_info=0x7f050014;
	public final static int main_sign=0x7f050015;
	public final static int main_sign_update=0x7f050016;
	public final static int memo_title=0x7f050072;
	public final static int mobile=0x7f050085;
	public final static int myrec_nodata=0x7f050040;
	public final static int myworker_nodata=0x7f05004e;
	public final static int myzp_nodata=0x7f05003e;
	public final static int name=0x7f050081;
	public final static int namenull=0x7f050030;
	public final static int no_applyinfo=0x7f050023;
	public final static int no_permission=0x7f05001e;
	public final static int nodata=0x7f050050;
	public final static int nomsg=0x7f050062;
	public final static int not_null=0x7f05007c;
	public final static int nouserdl=0x7f05002f;
	/**
	 * Here num_k has entry 0x000d + k; for example, num_3 is 0x000d + 3 = 0x0010. In this run of
	 * four, sort order and ID order coincide.
	 */
	public final static int num_0=0x7f05000d;
	public final static int num_1=0x7f05000e;
	public final static int num_2=0x7f05000f;
	public final static int num_3=0x7f050010;
	public final static int oldsc=0x7f05003a;
	public final static int order_mode=0x7f05006f;
	/**
	 * Precedes pay_by_wx because uppercase 'P' (0x50) is lower than '_' (0x5f) at the fourth
	 * character.
	 */
	public final static int payPhaseId_title=0x7f050077;
	public final static int pay_by_wx=0x7f050055;
	public final static int pay_result_callback_msg=0x7f050053;
	public final static int pay_result_tip=0x7f050054;
	public final static int paying=0x7f05005e;
	public final static int phonebad=0x7f050032;
	public final static int phonenull=0x7f050031;
	public final static int popup_result=0x7f050070;
	public final static int preference_attributes=0x7f05006b;
	public final static int processing=0x7f05008d;
	public final static int program_error=0x7f050036;
	public final static int redo=0x7f050091;
	public final static int refresh=0x7f05008c;
	public final static int regist_yzm=0x7f05002a;
	public final static int remote_call_failed=0x7f05006e;
	public final static int replatebm=0x7f050038;
	public final static int result=0x7f050069;
	public final static int result_status_title=0x7f050071;
	public final static int result_title=0x7f050073;
	public final static int return_money=0x7f05001b;
	public final static int return_money_fail=0x7f05001c;
	public final static int return_money_fail_time=0x7f05001d;
	public final static int returnmoney=0x7f050063;
	/**
	 * Three similar spellings stay distinct: robbedworkerNotice is 0x0052, robworkerNotice is
	 * 0x0051 and robworker_notice is 0x004d. A one-character slip in a caller therefore picks a
	 * different string without any compile error.
	 */
	public final static int robbedworkerNotice=0x7f050052;
	public final static int robed_worker_nodata=0x7f05004f;
	public final static int robworkerNotice=0x7f050051;
	public final static int robworker_notice=0x7f05004d;
	public final static int sc_nodata=0x7f05003d;
	public final static int sc_succeed=0x7f05003c;
	public final static int setting=0x7f050045;
	public final static int settings=0x7f050064;
	public final static int sign_nodata=0x7f050041;
	public final static int start_order=0x7f05007b;
	/**
	 * Holds 0x0098, the highest string entry, yet it is listed before switch_on (0x0097) because
	 * "off" sorts before "on".
	 */
	public final static int switch_off=0x7f050098;
	public final static int switch_on=0x7f050097;
	public final static int taobao_add=0x7f050079;
	public final static int taobao_pay=0x7f050078;
	public final static int taobao_reset=0x7f05007a;
	public final static int trade_number_title=0x7f050076;
	public final static int turn_sign_fail=0x7f050020;
	public final static int turn_sign_sucess=0x7f05001f;
	public final static int update=0x7f050065;
	public final static int user_id=0x7f05007e;
	public final static int workbench_add_task=0x7f05000c;
	public final static int workbench_home_page=0x7f05000b;
	public final static int workbench_title=0x7f05000a;
	public final static int worker_no_per_see=0x7f050022;
	public final static int zginfonot=0x7f05002d;
	public final static int zhuanapply_click_dis=0x7f050044;
	public final static int zpinfo_idnull=0x7f050035;
	public final static int zpitems=0x7f050095;
	public final static int zpitemspeople=0x7f050096;
}
