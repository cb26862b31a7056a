/*
 * Collects server endpoint strings as public constants; nothing here sends a request. Most values
 * are host-less paths of the form module/action, grouped under prefixes such as zcommon, zmendian,
 * zfinance, zzhaopin, zgongyou and zinterview, while a few are complete http addresses. Some paths
 * end in "?" and others do not, so whatever joins parameters to them must handle both forms.
 * GET_RECORD_LIST and GET_WITHDRAWAL_RECORD_LIST hold the same path, so their values are
 * interchangeable.
 */
package com.aldevik.constants;

public class CInterface {

	// 登录
	public static final String LOGIN = "zcommon/login?";

	// 获取手机注册，修改密码，充值验证码
	public static final String GET_MOBILE_CODE = "zcommon/getpasswd3?";

	// 注册
	public static final String REG = "zcommon/newreg?";

	// 获取验证码
	public static final String GET_PIC_CODE = "zcommon/getImgYzm";

	// 忘记密码验证码
	public static final String SEND_FORGET_PSD = "zcommon/getpasswd1?";

	// 忘记密码修改请求
	public static final String SEND_FORGET_UPDATE_PSD = "zcommon/getpasswd2?";

	// 验证手机号是否被注册
	public static final String SEND_COM_FOR_REG = "zcommon/sendCode?";

	// 验证验证码
	public static final String SEND_REGIST_CODE = "zcommon/verifyCode?";

	// 首页信息
	public static final String GET_ME_INFO = "zmendian/myInfo?";

	// 门店基本信息
	public static final String GET_BASE_INFO = "zmendian/mendianInfo?";

	// 我的频道
	public static final String GET_MY_CHANNEL_LIST = "zmendian/myChannel?";

	// 子账号
	public static final String GET_SUB_ACCOUNT = "zmendian/childUsers?";

	// 资质审核上传
	public static final String SEND_ANTHENTICATION_UP = "zmendian/upcard?";

	// 获取对账单列表
	public static final String GET_BILL_DETAILS_LISL = "zfinance/newbillInfo?";
	
	// 获取对账单
	public static final String GET_BILL_DETAILS = "zfinance/billbyHuangye?";

	// 获取工友列表
	public static final String GET_BILL_WORKER_LIST = "zfinance/gongyouList?";

	// 资金流水
	public static final String GET_RECORD_LIST = "zfinance/getRecordList?";

	// 资金流水列表和退佣记录
	public static final String GET_WITHDRAWAL_RECORD_LIST = "zfinance/getRecordList?";

	// 提现
	public static final String SEND_TAKE_MONEY = "zfinance/savewithDraw?";

	// 反馈记录
	public static final String GET_FEED_BACK_TAKE = "zmendian/fankuiList?";

	// 获取验证码
	public static final String GET_FINANCE_CODE = "zfinance/sendCode?";

	/**
	 * From here on many entries have no trailing "?": appending "a=1" to "zindex/getIndex" gives
	 * "zindex/getIndexa=1", while appending it to "zfinance/index?" gives "zfinance/index?a=1".
	 */
	public static final String GET_RECRUIT_INDEX = "zindex/getIndex";

	public static final String GET_ALL_POST = "zzhaopin/getPosition";

	// 获取热门
	public static final String GET_HIGHLIGHTS = "zzhaopin/getHighlight";

	public static final String RELEASE_RECRUIT = "zzhaopin/addJob";

	/**
	 * Shares the zmendian prefix with the channel paths above but has no trailing "?", unlike
	 * GET_MY_CHANNEL_LIST.
	 */
	public static final String GET_NEW_CHANNEL = "zmendian/getAllChannel";

	public static final String GET_CITY_AVG_MONEY = "zzhaopin/getAvgZhaopinMoney";

	public static final String GET_MY_RECRUIT = "zzhaopin/getMyZhaopin";

	public static final String GET_RECRUIT_INFO = "zzhaopin/getZhaopinInfo";

	/**
	 * Uses the zcommon prefix rather than zzhaopin, though it sits among the recruiting paths;
	 * only the value decides which module a request reaches.
	 */
	public static final String RECRUIT_INFO = "zcommon/zhaopinInfo";

	public static final String CHANGE_COMPANY = "zzhaopin/editJobHuangye";

	public static final String CHANGE_POST = "zzhaopin/editJobRequirement";

	public static final String CHANGE_TITLE = "zzhaopin/editJobTitle";

	public static final String STOP_RECRUIT = "zzhaopin/stopZhaopin";

	public static final String START_RECRUIT = "zzhaopin/restartZhaopin";

	public static final String SEARCH_COMPANY = "zzhaopin/fuzzyHuangye";

	public static final String REFRESH_RECRUIT = "zzhaopin/refreshZhaopin";

	public static final String GET_STREET = "zcommon/getcitystreet";

	public static final String GET_PRICE_OR_ACCOUNTANTS = "zzhaopin/getWorker";

	public static final String GET_ENROLL_PEOPLE = "zgongyou/receiveBaoming";

	public static final String CHANGE_RETURN_FEE = "zzhaopin/editJobFanfei";

	public static final String ENROLL_ENROLL_PEOPLE = "zgongyou/selectbaoming";

	/**
	 * GET_ZFB_NOTIFY_PAY and GET_ZFB_GO_PAY end in "notify?" and "huankuannotify?"; the two
	 * GET_WX_ constants below insert "wx" before "notify" in the same pattern.
	 */
	public static final String GET_ZFB_NOTIFY_PAY = "zcommon/notify?";

	public static final String GET_RECORD_DEATAIL = "zfinance/recordInfo?";

	public static final String GET_ZFB_GO_PAY = "zcommon/huankuannotify?";

	public static final String GET_WX_NOTIFY_PAY = "zcommon/wxnotify?";

	public static final String GET_WX_GO_PAY = "zcommon/huankuanwxnotify?";

	public static final String GET_RECORD_INDEX = "zfinance/recordIndex?";

	public static final String SEND_MY_CHANNEL_ADD = "zmendian/addChannel?";

	public static final String SEND_MY_CHANNEL_UPDATA = "zmendian/modifyChannel?";

	public static final String SEND_MY_CHANNEL_DELETE = "zmendian/delChannel?";

	/**
	 * Ends without "?", whereas SEND_SURE_CERTIF_IDCARD and SEND_UP_HEAD just below do end in it.
	 */
	public static final String SEND_MODIFY_PHONE_CHECK = "zmendian/modifyMobileVerify";

	public static final String SEND_MODIFY_PSD = "zmendian/modifyPass";

	public static final String SEND_SURE_CERTIF_IDCARD = "zmendian/confirmIdcard?";

	public static final String SEND_UP_HEAD = "zmendian/upmendianface?";

	/**
	 * An absolute http address with its own host, unlike the relative paths around it, so it names
	 * a full location by itself; COMMON_VERTION_INTRO below has the same form.
	 */
	public static final String COMMON_JIANJIE = "http://apps.example/zcommon/summary?";

	public static final String COMMON_VERTION_INTRO = "http://apps.example/zcommon/zhaopinversion?";

	public static final String SHARE_URL = "zcommon/share?";

	/**
	 * The only path under the zreprice prefix.
	 */
	public static final String CHANGE_PEOPLE_RETURN_FEE = "zreprice/reprice";

	public static final String RETURN_FEE = "zgongyou/allfanfeibianhao";

	public static final String GET_PEOPLE = "zgongyou/gongyoupages";

	public static final String GET_ENROLL_PASSED_TIME = "zgongyou/baomingPagesByTime";

	public static final String GET_ENROLL_PASSED_CHANNEL = "zgongyou/baomingPagesBychanneltype";

	public static final String PEOPLE_DELETE = "zgongyou/delBaoming";

	public static final String ADD_PEOPLE_RECORD = "zgongyou/usersrecordadd";

	public static final String REMOVE_ENROLL_PEOPLE = "zgongyou/delGongyou";

	public static final String PEOPLE_DETAIL = "zgongyou/gongyouget";

	public static final String SEARCH_PEOPLE = "zgongyou/allgongyoupages";

	/**
	 * The only path under the zbulu prefix; the other worker paths around it use zgongyou.
	 */
	public static final String ADD_PEOPLE = "zbulu/inputWorker";

	public static final String PEOPLE_DYNAMIC = "zgongyou/usersdongtaipages";

	/**
	 * Absolute like COMMON_JIANJIE, but with no trailing "?", so a query string needs its own
	 * separator.
	 */
	public static final String SERVICE_ITEM = "http://apps.example/zcommon/service";

	public static final String GET_INTERVIEW_HISTORY = "zinterview/interviewRecord";

	public static final String GET_INTERVIEW_HISTORY_INFO = "zinterview/interviewRecordInfo";

	public static final String GET_INTERVIEW_HISTORY_PEOPLE = "zinterview/interviewGongyou";

	public static final String UPLOAD_INTERVIEW_RESULT = "zinterview/handleInteview";

	/**
	 * The entries that follow mix prefixes: card and account paths use zmendian, while bill,
	 * payment and bank-card paths use zfinance.
	 */
	public static final String GET_CARD_LIST = "zmendian/idcardList?";

	public static final String SEND_ALL_BILL = "zfinance/newbillIndex?";

	public static final String SET_PAYPSD = "zfinance/setWithdrawPass?";

	public static final String GET_ARREARS_TO_BILL = "zfinance/newdebtbill?";

	public static final String GET_BONUS_INFO = "zmendian/getMendianBonus?";

	public static final String GET_FROZN_LIST = "zfinance/getFrozeList?";

	public static final String SEND_GO_PAY = "zfinance/huankuanDo?";

	public static final String GET_GO_PAY = "zfinance/huankuan?";

	public static final String SEND_CHANNEL_SURE_PAY = "zfinance/confirmpay?";

	public static final String GET_RETUR_WORKERS = "zfinance/duimingdanInfo?";

	public static final String GET_ADD_ACCOUNT = "zmendian/addchilduser?";

	public static final String SEND_UPDATA_CHILD_PSD = "zmendian/childModifyInfo?";

	/**
	 * Ends without "?", matching SEND_MODIFY_PHONE_CHECK, which is also under zmendian.
	 */
	public static final String SET_OLD_MOBILE_TEST = "zmendian/oldMobileVerify";

	public static final String GET_ALL_CITY = "zcommon/getcitysong?";

	public static final String GET_FINANCIAL_HOME = "zfinance/index?";

	public static final String ADD_BANK_LIST = "zfinance/addBankCard?";

	public static final String GET_BANK_LIST = "zfinance/bankCardList?";

	public static final String DELETE_BANK_LIST = "zfinance/delBankCard?";

	public static final String SEND_UPDATA_OUT_PAY_PSD = "zfinance/modifyWithdrawPass?";

	/**
	 * Uses zindex, the same module as GET_RECRUIT_INDEX and GET_AD.
	 */
	public static final String REMOVE_COMPANY = "zindex/delCompany";

	public static final String CHANGE_RECRUIT_ORDER = "zzhaopin/fangdanState";

	public static final String CHANGE_INTERVIEW_PEOPLE_STATE = "zinterview/interviewState";

	/**
	 * Every zfinance path in this class ends in "?", unlike every zzhaopin, zgongyou and
	 * zinterview path, which ends without it.
	 */
	public static final String SEND_GENERATE_ORDERS = "zfinance/createOrders?";

	public static final String GET_ANTHENTICATION_DOWN = "zmendian/aptitudeList";

	// 安装包下载路径
	public static final String APK_DOWNLOAD_PATH = "http://images.example/project/zhao/down/";

	// 关于官方账号
	public static final String GUAN_FANGZHANGHAO = "http://apps.example/scommon/accountinfo?";

	/**
	 * Differs from ADD_PEOPLE_RECORD only in the action name; both are under zgongyou.
	 */
	public static final String PEOPLE_RECORD = "zgongyou/usersrecordpages";

	public static final String SEND_FEED_BACK_SUBMIT = "zmendian/fankui";

	public static final String GET_AD = "zindex/getIndexAds";

	// 渠道被绑定确认
	public static final String NEW_CHANNEL_BIND = "zmendian/bind";

	// 修改资质
	public static final String SEND_MENDIAN_INFO = "zmendian/upmendianInfo";

	// 搜索频道
	public static final String SEARCH_CHANNEL = "zmendian/searchChannel";

	// 咨询经纪人
	public static final String GET_NEW_CHANNEL_CITY = "zmendian/getcitybyjingjiren";

	// 获取我的渠道
	public static final String GET_CHANNEL = "zmendian/myChannel";

	// 图片上传
	public static final String UPLOAD_IMAGE = "zmendian/upimg";

	// 我的消息
	public static final String GET_MESSAGE = "zmendian/message";

	// 删除我的消息
	public static final String REMOVE_MESSAGE = "zmendian/delmessage";

	/**
	 * The four zgongyou paths from here down each take one action word: lizhi, ruzhiFail,
	 * interviewPass and ruzhi.
	 */
	public static final String PEOPLE_QUIT = "zgongyou/lizhi";

	public static final String PEOPLE_JOIN_FAIL = "zgongyou/ruzhiFail";

	public static final String PEOPLE_INTERVIEW_PASS = "zgongyou/interviewPass";

	public static final String PEOPLE_JOIN = "zgongyou/ruzhi";

	/**
	 * Last entry; like most of the later paths it has no trailing "?".
	 */
	public static final String SEND_PUSH_OPEN = "zmendian/isopen";

}
