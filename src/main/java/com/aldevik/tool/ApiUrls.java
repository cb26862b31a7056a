/*
 * Holds the addresses the app sends requests to, as public static final String constants. Three
 * are fixed absolute URLs; every other one is a relative path joined to a base returned by
 * NdkUtils.interfaces(), IP for the first two and IPNEW for the rest. Static fields are set in
 * textual order, so each base must be declared above the constants that use it, and the first
 * access to any field runs both interfaces() calls. Constants ending in '?' are the ones a caller
 * follows with query parameters; the rest are used as they stand.
 */
package com.aldevik.tool;

public class ApiUrls {
	// 下载地址
	public static final String APK_DOWNLOAD_PATH = "http://images.jobsite.example/project/zhao/down/";
	/**
	 * Fixed absolute URL, not joined to the native base, so a change in what interfaces() returns
	 * leaves it and the two other fixed URLs unaffected.
	 */
	public static final String CHECK_VERSION = "http://www.jobsite.example/down/client/zhao/ver.txt";

	/**
	 * Ends with a slash, so a relative name can be appended to it directly; it is fixed, not
	 * derived from IP or IPNEW.
	 */
	public static final String ZP_PIC_URL = "http://192.168.10.117/img/zhaopin/";

	/**
	 * Evaluated once when the class initialises; if interfaces() throws, initialisation fails and
	 * every later access to ApiUrls fails as well, so no constant here can be read.
	 */
	public static final String IP = NdkUtils.interfaces();
	/**
	 * Plain concatenation with no separator added: none of the paths start with a slash, so any
	 * separator between base and path has to come from the base itself. With a base B, GET_CITY is
	 * B followed by getcity?.
	 */
	public static final String GET_CITY = IP + "getcity?";
	public static final String CHECK_POSTID = IP + "getHistory?";

	/**
	 * A second, separate call to interfaces(); all constants from here down are built on IPNEW, so
	 * they follow this call's result and not IP's.
	 */
	public static final String IPNEW = NdkUtils.interfaces();
	/**
	 * The paths share a small set of first segments (zcommon/, zzhaopin/, zgongyou/, zmendian/,
	 * zfinance/), and these are sent as part of the path, so they must match exactly.
	 */
	public static final String SERVICE_ITEM = IPNEW + "zcommon/service";
	public static final String PUBLIC_ZP_XIEYI = IPNEW + "zcommon/fuwuxieyi";
	public static final String LOG_IN = IPNEW + "zcommon/login?";
	public static final String ADD_JOB = IPNEW + "zzhaopin/addJob";
	public static final String EDIT_JOB = IPNEW + "zzhaopin/editJob";
	public static final String POST_STYLES = IPNEW + "zzhaopin/getPosition";
	public static final String COM_LIGHT = IPNEW + "zzhaopin/getHighlight";
	/**
	 * Query-style endpoint: parameters are appended straight after the trailing '?', so they
	 * should start without another '?'.
	 */
	public static final String PUBLISH_SEARCH_POST = IPNEW + "zzhaopin/fuzzyHuangye?";
	public static final String GET_ZHAOPIN_INFO = IPNEW + "zzhaopin/getZhaopinInfo?";
	public static final String GET_ZHAOPIN_ME = IPNEW + "zzhaopin/myzhaopinpages?";
	public static final String GET_ZHAOPIN_ALL = IPNEW + "zzhaopin/zhaopinpages?";
	public static final String GET_ZHAOPIN_COUNTS = IPNEW + "zzhaopin/myZhaopinCount?";
	public static final String ZHAOPIN_STOP = IPNEW + "zzhaopin/stopZhaopin?";
	public static final String ZHAOPIN_RESTART = IPNEW + "zzhaopin/restartZhaopin?";
	public static final String ZHAOPIN_DEL = IPNEW + "zzhaopin/delZhaopin?";
	public static final String UPLOAD_COM_LOGO = IPNEW + "zmendian/upimg?";
	public static final String GET_WORKER_COUNT = IPNEW + "zgongyou/gongyouCount?";
	public static final String GET_WORKER_PAGES = IPNEW + "zgongyou/gongyoupages?";
	public static final String GET_WORKER_DELETE = IPNEW + "zgongyou/delBaoming?";
	public static final String GET_WORKER_ENTRY = IPNEW + "zgongyou/ruzhi?";
	public static final String GET_WORKER_ENTRY_FAIL = IPNEW + "zgongyou/ruzhiFail?";
	public static final String GET_WORKER_QUIT = IPNEW + "zgongyou/lizhi?";
	public static final String GET_WORKER_INTERVIEW_PASS = IPNEW + "zgongyou/interviewPass?";
	public static final String GET_ALL_CITY = IPNEW + "zcommon/proCityAreaLink?";
	public static final String GET_WORKER_DETAIL = IPNEW + "zgongyou/gongyouget?";
	public static final String GET_RETURN_MONEY_SINGLE = IPNEW + "zgongyou/fanfei?";
	public static final String GET_RETURN_MONEY_LIST = IPNEW + "zgongyou/allfanfei?";
	/**
	 * Unlike the '?' constants, this path ends bare; whatever builds the request must supply any
	 * separator before parameters.
	 */
	public static final String FROZEN_LIST = IPNEW + "zfinance/getFrozeList";
	public static final String DEALDETAIL_LIST = IPNEW + "zfinance/getRecordList";
	public static final String SAVE_DEPOSIT = IPNEW + "zfinance/saveDeposit";
	public static final String TAKE_MONEY = IPNEW + "zfinance/savewithDraw";
	public static final String FORGET_PAYPSD_YZM = IPNEW + "zfinance/sendCode";
	public static final String ZP_CHECK_LIST = IPNEW + "zgongyou/duimingdanList";
	public static final String ZP_CHECK_LIST_DETAIL = IPNEW + "zgongyou/duimingdanInfo?";
	public static final String ADD_BANK_LIST = IPNEW + "zfinance/addBankCard?";
	public static final String GET_BANK_LIST = IPNEW + "zfinance/bankCardList";
	public static final String DELETE_BANK_LIST = IPNEW + "zfinance/delBankCard";
	public static final String SET_PAYPSD = IPNEW + "zfinance/setWithdrawPass";
	public static final String FORGET_PAYPSD_GETBACK = IPNEW + "zfinance/findWithdrawpass";
	public static final String MODIFY_PAYPSD = IPNEW + "zfinance/modifyWithdrawPass";
	public static final String FINANCE_MANAGE_DETAIL = IPNEW + "zfinance?";
	public static final String WORKER_TRACE_LIST = IPNEW + "zgongyou/usersdongtaipages";
	public static final String USER_RECORD_ADD = IPNEW + "zgongyou/usersrecordadd";
	public static final String WORKERS_INFO_SERVICELIST = IPNEW + "zgongyou/usersrecordpages?";
	public static final String ANTHENTICATION_UP = IPNEW + "zmendian/upcard?";
	public static final String FINANCE_CERTIF_IDCARD = IPNEW + "zmendian/idcardList?";
	public static final String FINANCE_SURE_CERTIF_IDCARD = IPNEW + "zmendian/confirmIdcard?";
	public static final String ANTHENTICATION_DOWN = IPNEW + "zmendian/aptitudeList";
	public static final String MENDIAN_INFO = IPNEW + "zmendian/mendianInfo";
	public static final String SAVE_MENDIAN_INFO = IPNEW + "zmendian/upmendianInfo";
	public static final String MODIFY_PSD = IPNEW + "zmendian/modifyPass";
	public static final String SONACCOUNT_LIST = IPNEW + "zmendian/childUsers";
	public static final String SONACCOUNT_UPDATEPASS = IPNEW + "zmendian/childModifyPass";
	public static final String SONACCOUNT_ADD = IPNEW + "zmendian/addchilduser";
	public static final String FEED_BACK_SUBMIT = IPNEW + "zmendian/fankui";
	public static final String FEED_BACK_LIST = IPNEW + "zmendian/fankuiList";
	public static final String AD_LIST = IPNEW + "zmendian/getIndexAds";
	public static final String MAIN_ALL_INFO = IPNEW + "zmendian/index";
	public static final String FORGET_PSD_USERNAME = IPNEW + "zcommon/getpasswd1?";
	public static final String FORGET_PSD_UPDATEPSD = IPNEW + "zcommon/getpasswd2?";
	public static final String FORGET_PSD_RESETYZM = IPNEW + "zcommon/getpasswd3?";
	public static final String REG = IPNEW + "zcommon/reg?";

	/**
	 * LogoutHelper.cancle sends a GET here with a token parameter and a one-minute timeout, and
	 * LogoutCallback handles the reply.
	 */
	public static final String CANCLE_ACCOUNT = IPNEW + "zmendian/logout?";
	public static final String GET_YZM_FOR_REG = IPNEW + "zcommon/sendCode?";
	
	public static final String MODIFY_PHONE_CHECK = IPNEW+"zmendian/modifyMobileVerify";
	
	public static final String REGYZ_ZYM = IPNEW + "zcommon/verifyCode?";
	/**
	 * Bare path with no '?', while GET_YZM_FOR_REG and REGYZ_ZYM around it take query parameters.
	 */
	public static final String GET_PICTURE_YZM = IPNEW + "zcommon/getImgYzm";

	public static final String WAIT_COMMENT_LIST = IPNEW + "zmendian/waitZhaopin?";
	public static final String I_COMMENT_LIST = IPNEW + "zmendian/give?";
	public static final String COMMENT_MY_LIST = IPNEW + "zmendian/receive?";
	public static final String COMMENT_LIST = IPNEW + "zmendian/saveComment?";
	/**
	 * Shares the zfinance/getRecordList path with DEALDETAIL_LIST and differs only by the trailing
	 * '?'.
	 */
	public static final String JiaoYiJiLu_LIST = IPNEW + "zfinance/getRecordList?";
	public static final String JiaoYiJiLu_LIST_REMONEY = IPNEW + "zfinance/recordInfo?";
	public static final String JiaoYiJiLu_CHECKWORKER = IPNEW + "zfinance/duimingdanInfo?";
	public static final String CHANGE_LIST = IPNEW + "zmendian/repriceList?";
	public static final String RECORD_LIST = IPNEW + "zfinance/recordIndex";
	public static final String REPAY_LIST = IPNEW + "zfinance/yinghuankuanList";
	public static final String REPAY_DETAIL_LIST = IPNEW + "zfinance/yinghuankuanInfo?";
	public static final String RETURN_MONEY_LIST = IPNEW + "zfinance/fanfeiList?";
	public static final String HUODONG_LIST = IPNEW + "zfinance/huodongList?";
	public static final String GENERATE_ORDERS = IPNEW + "zfinance/createOrders";
	public static final String ZFBNotify = IPNEW + "zcommon/notify?";
	public static final String ZFBCallback = IPNEW + "zcommon/wxnotify";
	public static final String WXCallback = IPNEW + "zcommon/wxnotify";
	public static final String DEAL_ORDERS = IPNEW + "zfinance/dealOrders";
	public static final String FINANCE_BILL = IPNEW + "zfinance/billIndex?";
	public static final String FINANCE_BILL_LIST = IPNEW + "zfinance/billList?";
	public static final String FINANCE_BILL_WORKER_LIST = IPNEW + "zfinance/billInfo?";
	public static final String HOME_MARK = IPNEW + "zmendian/signin?";
	public static final String REPAY_INDEX = IPNEW + "zfinance/huankuan?";
	public static final String REPAY_GENERATE_ORDERS = IPNEW + "zfinance/huankuanDo?";
	public static final String MESSAGE = IPNEW + "zmendian/message";
	public static final String MESSAGE_DEL = IPNEW + "zmendian/delmessage";
	public static final String PUSH_OPEN = IPNEW + "zmendian/isopen";
	public static final String MENDIANHEAD = IPNEW + "zmendian/upmendianface";
	public static final String GET_LOC_CITY = IPNEW + "zcommon/getDingwei";
	public static final String AD_SUBMIT = IPNEW + "zcommon/jiamengLiuyan?";
	public static final String GET_ME_INFO = IPNEW + "zmendian/myInfo?";

	/**
	 * Each of these ends in '?', so callers append their query parameters directly.
	 */
	public static final String COMMON_GONGGAO = IPNEW + "zcommon/gonggao?";
	public static final String COMMON_HELP = IPNEW + "zcommon/zhaopinhelp?";
	public static final String COMMON_SCORE_INTRO = IPNEW + "zcommon/zhaopinpoints?";
	public static final String COMMON_VERTION_INTRO = IPNEW + "zcommon/zhaopinversion?";
	public static final String COMMON_JIANJIE = IPNEW + "zcommon/summary?";
	
	
	public static final String REPAY_ZFB_YIBU = IPNEW + "zcommon/huankuannotify?";
	public static final String REPAY_WX_YIBU = IPNEW + "zcommon/huankuanwxnotify?";
	public static final String SAVE_ZP_DRAFT = IPNEW + "zzhaopin/saveDraftBox?";
	public static final String GET_DRAFT_DETAIL = IPNEW + "zzhaopin/getOneBoxZhaopin?";
	public static final String GET_DRAFT_DETAIL_List = IPNEW + "zzhaopin/getBoxZhaopinpages?";
	public static final String GET_OFFICAL_ACCOUNT = IPNEW + "zcommon/getSysInfo?";
	public static final String GET_DRAFT_DETAIL_List_delete = IPNEW + "zzhaopin/delOneBoxZhaopin?";
	
	/**
	 * The only path here under scommon/ rather than zcommon/; it is still joined to IPNEW.
	 */
	public static final String GUAN_FANGZHANGHAO = IPNEW + "scommon/accountinfo?";
	public static final String JIEDAN_LIST = IPNEW + "zzhaopin/getjiedanByzhaopin";
	public static final String YANZHENGOLDPHONE = IPNEW +"zmendian/oldMobileVerify";
	/**
	 * New endpoints added below pick up IPNEW the same way, because initialisation follows
	 * declaration order and IPNEW is already set by then.
	 */
	public static final String JINGJIREN = IPNEW + "zgongyou/getAgentInfo";
	
}
