/*
 * Builds and sends the app's HTTP calls to one backend, through a single shared RequestManager.
 * Almost every public method follows the same path: it makes a fresh RequestParam, sets the URL to
 * the base URL from getUrl() plus an endpoint path, and chains the request fields, usually
 * starting with the token from getToken(). It then passes that RequestParam to HttpManager, which
 * delivers a JSONObject, String or multipart result to the caller's callback. The base URL and
 * token are loaded on first use and then kept in instance fields for the life of the instance. A
 * few methods return the request object, or build a GET URL string without sending anything.
 */
package com.aldevik.manager;

import android.content.Context;

import com.alnonor.libirary.http.HttpManager;
import com.alnonor.libirary.http.request.JsonObjectRequest;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.http.request.RequestParam;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * Singleton request builder. Its state is the cached base URL and token plus the HttpManager
 * obtained at construction, so every caller of getInstance shares those cached values until
 * clear() drops the instance.
 */
public class RequestManager {
	/**
	 * Volatile so that a null written by clear(), which is not synchronized, is seen by the next
	 * synchronized getInstance call on another thread.
	 */
	private static volatile RequestManager mManager;

	/**
	 * Both fields start null. Each is filled on the first call of its getter and reused after
	 * that. mToken is never reset inside this class, so a token that changes in storage is not
	 * picked up until a new instance is created.
	 */
	private String mUrl, mToken;

	/**
	 * The context given to the first getInstance call. It is kept for token lookups in
	 * SharedPreferenceUtil, and it is also handed to HttpManager once in the constructor.
	 */
	private Context mContext;

	/**
	 * Fetched once from HttpManager.getInstance in the constructor. Every send and cancel in this
	 * class goes through this one object.
	 */
	private HttpManager mHttpManager;

	/**
	 * Private so that instances only come from getInstance. The context is stored before
	 * HttpManager is fetched, and both are fixed for this instance's lifetime.
	 */
	private RequestManager(Context context) {
		mContext = context;
		mHttpManager = HttpManager.getInstance(context);
	}

	/**
	 * Synchronized lazy creation, so two threads racing on the first call still get the same
	 * instance. Only the first caller's context is used. Later contexts are ignored until clear()
	 * is called, after which the next call builds a new instance with fresh, empty URL and token
	 * caches.
	 */
	public synchronized static RequestManager getInstance(Context context) {
		if (mManager == null)
			mManager = new RequestManager(context);
		return mManager;
	}

	/**
	 * Drops only the static reference. Callers that still hold the old instance keep using its
	 * cached URL and token. The next getInstance builds a new instance, which reloads both values
	 * on demand.
	 */
	public void clear() {
		mManager = null;
	}

	/**
	 * Returns the cached token. When EmptyUtil reports the cached value empty, it re-reads the
	 * value stored under the key sp_token. Because an empty cache is refreshed on every call, a
	 * token saved after a failed lookup is picked up by the next request, but a non-empty token is
	 * never refreshed.
	 */
	private String getToken() {
		if (EmptyUtil.isEmpty(mToken))
			mToken = SharedPreferenceUtil.getSharedStringData(mContext,
					"sp_token");
		return mToken;
	}

	/**
	 * Returns the base URL that every endpoint path is appended to. On first use, or while the
	 * cache is empty, it asks a newly created JniManager for it and then keeps the value in mUrl.
	 */
	private String getUrl() {
		if (EmptyUtil.isEmpty(mUrl))
			mUrl = new JniManager().getUrl();
		return mUrl;
	}
	
	/**
	 * Unlike getUrl(), this result is not cached: each call creates a new JniManager and asks it
	 * again.
	 */
	private String getVersionUrl()
	{
		return new JniManager().getVersion();
	}

	/**
	 * Forwards the tag to HttpManager.cancelAll. Which requests that cancels is decided inside
	 * HttpManager.
	 */
	public void cannel(Object tag)
	{
		mHttpManager.cancelAll(tag);
	}
	
	/**
	 * Requests the version endpoint by itself. It uses the separate version URL rather than
	 * getUrl(), and sends no token or other fields.
	 */
	public void getVersion(RequestCallBack<JSONObject> callBack)
	{
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getVersionUrl());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}
	
	/**
	 * Same pattern as the other token-only calls, but it returns the JsonObjectRequest that
	 * HttpManager creates instead of discarding it. Callers can keep that object.
	 */
	public JsonObjectRequest getRecruitIndex(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zindex/getIndex").addParam("token",
				getToken());
		return mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getChannel(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/myChannel").addParam("token",
				getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Sends the token plus channelId under the key huangyeid.
	 */
	public void getInterviewHistory(String channelId,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zinterview/interviewRecord").addParam(
				"token", getToken()).addParam("huangyeid", channelId);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getInterviewHistoryInfo(String id,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zinterview/interviewRecordInfo").addParam(
				"token", getToken()).addParam("interview_record_id", id);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * The int type is sent as state and huangyeid as songren_mendianid, alongside the record id.
	 * Example: id "12", huangyeid "5", type 1 sends interview_record_id=12, songren_mendianid=5
	 * and state=1.
	 */
	public void getInterviewHistoryPeople(String id, String huangyeid,
			int type, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zinterview/interviewGongyou").addParam(
				"token", getToken()).addParam("interview_record_id", id).addParam("songren_mendianid", huangyeid).addParam("state",type);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * ids is passed through as one string, so a batch of people is changed in one request when the
	 * caller joins several ids into it. The given state and remarks apply to all of them.
	 */
	public void changeInterviewPeopleState(String ids, int type, String describe,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zinterview/interviewState").addParam(
				"token", getToken()).addParam("ids", ids).addParam("state",type)
				.addParam("remarks", describe);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}
	
	/**
	 * Sends up to three day and pay tiers for each sex, mapped positionally. Example: male1Day=7,
	 * male1=300, women1Day=7, women1=280 send day1=7, pay1=300, day1_woman=7, pay1_woman=280. The
	 * remaining ints go to ruzhi, glmonth, glday, gljiesuan, jiesuan and fanfei_type. The same key
	 * set is also sent by releaseRecruit and changePost, so a key change must be made in all
	 * three.
	 */
	public void changeReturnFee(String zhaopinId, String huangyeId,
			int male1Day, int male2Day, int male3Day, int male1, int male2,
			int male3, int women1Day, int women2Day, int women3Day,
			int women1, int women2, int women3, int ruzhi, int manageMoney,
			int manageMonth, int manageSettleday, int ministertime,
			int type, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/editJobFanfei").addParam("token",
				getToken()).addParam("zhaopinid", zhaopinId)
				.addParam("sex", huangyeId).addParam("day1", male1Day)
				.addParam("day2", male2Day).addParam("day3", male3Day)
				.addParam("pay1", male1).addParam("pay2", male2)
				.addParam("pay3", male3).addParam("day1_woman", women1Day)
				.addParam("day2_woman", women2Day)
				.addParam("day3_woman", women3Day).addParam("pay1_woman", women1)
				.addParam("pay2_woman", women2).addParam("pay3_woman", women3)
				.addParam("ruzhi", ruzhi).addParam("glmonth", manageMoney)
				.addParam("glday", manageMonth)
				.addParam("gljiesuan", manageSettleday)
				.addParam("jiesuan", ministertime)
				.addParam("fanfei_type", type);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Returns the JsonObjectRequest, like getRecruitIndex, so a caller can keep the object for a
	 * search that is typed repeatedly.
	 */
	public JsonObjectRequest searchCompany(String name,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/fuzzyHuangye").addParam("token",
				getToken()).addParam("companyname", name);
		return mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Goes out as multipart through getMultipartResponse, and the raw response comes back as a
	 * String rather than a JSONObject. The literal company_picture is both the name field and the
	 * file part name.
	 */
	public void uploadCompanyImage(File file, RequestCallBack<String> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/upimg").addParam("token", getToken())
				.addParam("name", "company_picture")
				.addFile(file, "company_picture");
		mHttpManager.getMultipartResponse(mParam, callBack);
	}

	/**
	 * One of the few data calls that sends no token: only the district id goes out as id.
	 */
	public void getStreets(int district, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zcommon/getcitystreet").addParam("id",
				district);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Picks the worker list by flag. type 0 adds anzhi=1, and any other value, including
	 * negatives, adds jiesuan=1. Exactly one of the two flags is sent. Example: type 2 sends token
	 * and jiesuan=1.
	 */
	public void getPriceOrAccountants(int type,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/getWorker").addParam("token",
				getToken());
		if (type == 0)
			mParam.addParam("anzhi", 1);
		else
			mParam.addParam("jiesuan", 1);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getAllPosts(String companyName,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/getPosition").addParam("token",
				getToken()).addParam("companyname", companyName);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getHighlights(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/getHighlight").addParam("token",
				getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getCityAvgMoney(int cityId,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/getAvgZhaopinMoney").addParam(
				"token", getToken()).addParam("cityid", cityId);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Creates a job posting. Besides the company and job fields, it carries the same day, pay and
	 * settlement keys as changeReturnFee and changePost, and always adds source=2. Argument order
	 * matters because many adjacent parameters are ints with no type checking between them.
	 * Example: swapping price1 and price2 silently swaps gongzi1 and gongzi2.
	 */
	public void releaseRecruit(String companyId, String companyName,
			int district, String address, String description, int workerId,
			int accountantsId, String images, int typeId, String typeName,
			int childTypeId, String childTypeName, int price1, int price2,
			int price, int cnt, String sex, int age1, int age2, int womenAge1,
			int womenAge2, String num_manratio, String num_womenratio,
			String require, String highlights, int jiesuan, int male1Day, int male2Day, int male3Day,
			int male1, int male2, int male3, int women1Day, int women2Day, int women3Day,
			int women1, int women2, int women3, int ruzhi, int manageMoney, int manageMonth, int manageSettleday, int ministertime,
			int type, String title, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/addJob").addParam("token", getToken())
				.addParam("huangyeid", companyId)
				.addParam("companyname", companyName)
				.addParam("cityid", district).addParam("address", address)
				.addParam("content", description)
				.addParam("anzhi_userid", workerId)
				.addParam("jiesuan_userid", accountantsId)
				.addParam("company_picture", images)
				.addParam("job_first_id", typeId)
				.addParam("job_first_name", typeName)
				.addParam("jobid", childTypeId)
				.addParam("jobname", childTypeName).addParam("gongzi1", price1)
				.addParam("gongzi2", price2).addParam("gongzi", price)
				.addParam("renshu", cnt).addParam("sex", sex)
				.addParam("age1", age1).addParam("age2", age2)
				.addParam("age1_woman", womenAge1)
				.addParam("age2_woman", womenAge2)
				.addParam("man_ratio", num_manratio)
				.addParam("woman_ratio", num_womenratio)
				.addParam("content2", require).addParam("tags", highlights)
				.addParam("settle_type", jiesuan).addParam("day1", male1Day)
				.addParam("day2", male2Day).addParam("day3", male3Day)
				.addParam("pay1", male1).addParam("pay2", male2)
				.addParam("pay3", male3).addParam("day1_woman", women1Day)
				.addParam("day2_woman", women2Day).addParam("day3_woman", women3Day)
				.addParam("pay1_woman", women1).addParam("pay2_woman", women2)
				.addParam("pay3_woman", women3).addParam("ruzhi", ruzhi)
				.addParam("glmonth", manageMoney).addParam("glday", manageMonth)
				.addParam("gljiesuan", manageSettleday).addParam("jiesuan", ministertime)
				.addParam("fanfei_type", type).addParam("title", title)
				.addParam("source", 2);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * The int is sent under the key isfangfan, next to zhaopinid.
	 */
	public void changeRecruitOrder(String id, int type,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/fangdanState").addParam("token",
				getToken()).addParam("zhaopinid", id).addParam("isfangfan", type);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * data is sent as one interviewData string, so any structure inside it must already be
	 * serialized by the caller. source is fixed to 2 as in releaseRecruit.
	 */
	public void uploadInterViewResult(String data,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zinterview/handleInteview").addParam(
				"token", getToken()).addParam("interviewData", data).addParam("source", 2);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Sends both a start and end pair and a time int. The server decides which one applies.
	 */
	public void getRecruitInfo(String id, String start, String end, int time,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/getZhaopinInfo").addParam("token",
				getToken()).addParam("zhaopinid", id).addParam("start", start)
				.addParam("end", end).addParam("time", time);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Edits the job requirements of an existing posting identified by zhaopinId. The key set
	 * matches the job part of releaseRecruit, but company, address and contact fields are absent
	 * and no source field is added.
	 */
	public void changePost(String zhaopinId, int typeId, String typeName,
			int childTypeId, String childTypeName, int price1, int price2,
			int price, int cnt, String sex, int age1, int age2, int womenAge1,
			int womenAge2, String num_manratio, String num_womenratio,
			String require, String highlights, int jiesuan, int male1Day, int male2Day, int male3Day,
			int male1, int male2, int male3, int women1Day, int women2Day, int women3Day,
			int women1, int women2, int women3, int ruzhi, int manageMoney, int manageMonth, int manageSettleday, int ministertime,
			int type, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/editJobRequirement").addParam("token",
				getToken()).addParam("zhaopinid", zhaopinId)
				.addParam("job_first_id", typeId).addParam("job_first_name",
						typeName).addParam("jobid", childTypeId)
				.addParam("jobname", childTypeName).addParam("gongzi1", price1)
				.addParam("gongzi2", price2).addParam("gongzi", price)
				.addParam("renshu", cnt).addParam("sex", sex)
				.addParam("age1", age1).addParam("age2", age2)
				.addParam("age1_woman", womenAge1)
				.addParam("age2_woman", womenAge2)
				.addParam("man_ratio", num_manratio)
				.addParam("woman_ratio", num_womenratio)
				.addParam("content2", require).addParam("tags", highlights)
				.addParam("settle_type", jiesuan).addParam("day1", male1Day)
				.addParam("day2", male2Day).addParam("day3", male3Day)
				.addParam("pay1", male1).addParam("pay2", male2)
				.addParam("pay3", male3).addParam("day1_woman", women1Day)
				.addParam("day2_woman", women2Day)
				.addParam("day3_woman", women3Day).addParam("pay1_woman", women1)
				.addParam("pay2_woman", women2).addParam("pay3_woman", women3)
				.addParam("ruzhi", ruzhi).addParam("glmonth", manageMoney)
				.addParam("glday", manageMonth).addParam("gljiesuan", manageSettleday)
				.addParam("jiesuan", ministertime).addParam("fanfei_type", type);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Overload that sends nothing. It only builds the GET URL via spliceGetRequestUrl, with the id
	 * and no token, and returns it for the caller to load. The path starts with zcommon rather
	 * than the zzhaopin path of the callback overload.
	 */
	public String getRecruitInfo(String id) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zcommon/zhaopinInfo").addParam("id", id);
		return mParam.spliceGetRequestUrl();
	}

	/**
	 * The company name, city, address, contact text, the two staff ids and the picture string are
	 * replaced for the posting given by zhaopinId.
	 */
	public void changeCompany(String zhaopinId, String huangyeId,
			int cityId, String address, String lianxi, int anzhiId,
			int jieSuanId, String company_picture,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/editJobHuangye").addParam("token",
				getToken()).addParam("zhaopinid", zhaopinId)
				.addParam("companyname", huangyeId).addParam("cityid", cityId)
				.addParam("address", address).addParam("content", lianxi)
				.addParam("anzhi_userid", anzhiId)
				.addParam("jiesuan_userid", jieSuanId)
				.addParam("company_picture", company_picture);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void deleteCompany(String id, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zindex/delCompany").addParam("token",
				getToken()).addParam("huangyeid", id);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void changeTitle(String id, String title,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/editJobTitle").addParam("token",
				getToken()).addParam("zhaopinid", id).addParam("title", title);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * startRecruit, stopRecruit and refreshRecruit differ only in endpoint path. Each sends token
	 * and zhaopinid.
	 */
	public void startRecruit(String id, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/restartZhaopin").addParam("token",
				getToken()).addParam("zhaopinid", id);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void stopRecruit(String id, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/stopZhaopin").addParam("token",
				getToken()).addParam("zhaopinid", id);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void refreshRecruit(String id,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/refreshZhaopin").addParam("token",
				getToken()).addParam("zhaopinid", id);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Paged query. page and cnt become page and pagesize. The start and end strings travel with
	 * the time int and the type filter.
	 */
	public void getEnrollPassedTime(String zhaopinId, int type, String startTime,
			String endTime, int time, int page, int cnt,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/baomingPagesByTime").addParam(
				"token", getToken()).addParam("zhaopinid", zhaopinId)
				.addParam("start", startTime).addParam("end", endTime)
				.addParam("time", time).addParam("type", type)
				.addParam("page", page).addParam("pagesize", cnt);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getEnrollPassedChannel(String channelId, int type,
			String submitTime, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(
				getUrl() + "zgongyou/baomingPagesBychanneltype").addParam(
				"token", getToken()).addParam("zhaopinid", channelId)
				.addParam("datetime", submitTime).addParam("type", type);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * The broadest person query on gongyoupages: a date range, time int, type, datetime, channel,
	 * keyword and paging are all sent. getPushPeople uses the same endpoint with fewer fields.
	 */
	public void getPeople(String id, int type, String start, String end, int time,
						  String submitTime, String channelId, String keyWord, int page, int cnt,
						  RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/gongyoupages").addParam("token",
				getToken()).addParam("zhaopinid", id)
				.addParam("start", start).addParam("end", end)
				.addParam("time", time)
				.addParam("type", type)
				.addParam("datetime", submitTime).addParam("songrenmendianid", channelId)
				.addParam("keyword", keyWord)
				.addParam("page", page)
				.addParam("pagesize", cnt);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Same endpoint as getPeople, but type is always sent as 1. The String parameter named type
	 * goes out as userid, and no pagesize is sent.
	 */
	public void getPushPeople(String id, String type, int page,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/gongyoupages").addParam("token",
				getToken()).addParam("zhaopinid", id).addParam("userid", type)
				.addParam("type", 1).addParam("page", page);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * peopleJoin, peopleJoinFail, peopleInterViewPass and peopleQuit all send the same baomingids
	 * string. Each adds one extra field: ruzhi_time, reason, interview_time or lizhi_time
	 * respectively.
	 */
	public void peopleJoin(String ids, String time,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/ruzhi").addParam("token",
				getToken()).addParam("baomingids", ids).addParam("ruzhi_time",
						time);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void peopleJoinFail(String ids, String type,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/ruzhiFail").addParam("token",
				getToken()).addParam("baomingids", ids).addParam("reason",
						type);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void peopleInterViewPass(String ids, String time,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/interviewPass").addParam("token",
				getToken()).addParam("baomingids", ids).addParam(
				"interview_time", time);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void peopleQuit(String ids, String time,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/lizhi").addParam("token", getToken())
				.addParam("baomingids", ids).addParam("lizhi_time", time);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * The price argument is sent as glmonth. The four numbering strings go to bianhao, bianhao2,
	 * bianhao3 and bianhao4 in that order.
	 */
	public void changePeopleReturnFee(String id, int pay1, int pay2, int pay3,
			int price, String huangye_fanfei_bianhao, String channel_fanfei_bianhao,
			String famliy_fanfei_bianhao, String laoyi_fanfei_bianhao,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zreprice/reprice").addParam("token", getToken())
				.addParam("baomingid", id).addParam("pay1", pay1)
				.addParam("pay2", pay2).addParam("pay3", pay3)
				.addParam("glmonth", price)
				.addParam("bianhao", huangye_fanfei_bianhao)
				.addParam("bianhao2", channel_fanfei_bianhao)
				.addParam("bianhao3", famliy_fanfei_bianhao)
				.addParam("bianhao4", laoyi_fanfei_bianhao);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void peopleDelete(String ids, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/delBaoming").addParam("token",
				getToken()).addParam("baomingids", ids);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * The id string is sent under the plural key bianhaos, so a caller may pass several joined
	 * values.
	 */
	public void returnFee(String id, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/allfanfeibianhao").addParam("token",
				getToken()).addParam("bianhaos", id);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void searchChannel(String keyWord,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/searchChannel").addParam(
				"token", getToken()).addParam("keyword", keyWord);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Records a person manually. Identity fields, four timestamps as strings and the pricing ints
	 * are sent together. The minister_* ints map positionally to ruzhi, glmonth, glday, gljiesuan
	 * and jiesuan, in the same order as the ruzhi-to-jiesuan tail of changeReturnFee.
	 */
	public void addPeople(String zhaopinId, String historyId, String name,
			String userId, String phone, int peopleState,
			String submitTime, String interViewTime, String staffJoinTime,
			String staffQuitTime, String channelId, int type, int day1, int day2,
			int day3, int price1, int price2, int price3, int minister_day,
			int minister_month, int minister_date, int minister_money,
			int minister_settle, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zbulu/inputWorker").addParam("token",
				getToken()).addParam("zhaopinid", zhaopinId)
				.addParam("zhaopinhistoryid", historyId)
				.addParam("truename", name).addParam("idcard", userId)
				.addParam("mobile", phone).addParam("state", peopleState)
				.addParam("baoming_time", submitTime)
				.addParam("interview_time", interViewTime)
				.addParam("ruzhi_time", staffJoinTime)
				.addParam("lizhi_time", staffQuitTime)
				.addParam("fuwumendianid", channelId)
				.addParam("channelType", type)
				.addParam("day1", day1).addParam("day2", day2).addParam("day3", day3)
				.addParam("pay1", price1).addParam("pay2", price2).addParam("pay3", price3)
				.addParam("ruzhi", minister_day).addParam("glmonth", minister_month)
				.addParam("glday", minister_date).addParam("gljiesuan", minister_money)
				.addParam("jiesuan", minister_settle);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void searchPeople(String keyWord,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/allgongyoupages").addParam(
				"token", getToken()).addParam("keyword", keyWord);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getPeopleDetail(String id, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/gongyouget").addParam("token",
				getToken()).addParam("userid", id);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * getPeopleDynamic and getPeopleRecord take the same id, page and pagesize triple and differ
	 * only in endpoint.
	 */
	public void getPeopleDynamic(String id, int page, int cnt,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/usersdongtaipages").addParam(
				"token", getToken()).addParam("userid", id).addParam("page",
						page).addParam("pagesize", cnt);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getPeopleRecord(String id, int page, int cnt,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/usersrecordpages").addParam(
				"token", getToken()).addParam("userid", id)
				.addParam("page", page).addParam("pagesize", cnt);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void addPeopleRecord(String id, String content,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/usersrecordadd").addParam("token",
				getToken()).addParam("userid", id).addParam("content", content);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getMessage(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/message").addParam("token",
				getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void removeMessage(String ids,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/delmessage").addParam("token",
				getToken()).addParam("messageid", ids);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getAd(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zindex/getIndexAds").addParam("token", getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * The int type is sent as state, and page is sent without a pagesize.
	 */
	public void getEnrollPeople(int type, int page,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/receiveBaoming").addParam(
				"token", getToken()).addParam("state",type)
				.addParam("page", page);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void removeEnrollPeople(int id,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/delGongyou").addParam("token",
				getToken()).addParam("baomingid", id);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Three ints map to wapbaomingid, userid and id in declaration order.
	 */
	public void enrollEnrollPeople(int waitPeopleId, int userId, int id,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zgongyou/selectbaoming").addParam("token",
				getToken()).addParam("wapbaomingid", waitPeopleId)
				.addParam("userid", userId).addParam("id", id);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * The single int parameter, named type, is sent as page.
	 */
	public void getMyRecruit(int type,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zzhaopin/getMyZhaopin").addParam("token",
				getToken()).addParam("page", type);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Pre-login call, so no token is attached. mendiantype is fixed at 2. imei, channel_id and
	 * user_id are passed through untouched.
	 */
	public void login(String account, String password, String imei,String channel_id,String user_id,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zcommon/login?").addParam("uname", account)
				.addParam("passwd", password).addParam("mendiantype", 2).addParam("imei", imei).addParam("channel_id",	channel_id).addParam("user_id",user_id);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Like the other zcommon account calls below, this sends no token. The type string is sent as
	 * code.
	 */
	public void registCode(String account, String type,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zcommon/verifyCode?").addParam("mobile",
				account).addParam("code", type);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Asks for an image captcha keyed by the value sent as device. sendPicCode, getMobileCode and
	 * sendForgetPsd later send a device value alongside a yzm field.
	 */
	public void getPicCode(String account,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zcommon/getImgYzm").addParam("device", account);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Sends mobile, device, yzm and type. The device value is expected to match the one used in
	 * getPicCode so that yzm can be checked against it.
	 */
	public void sendPicCode(String mobile, String account, String code,
			String type, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zcommon/sendCode?").addParam("mobile", mobile)
				.addParam("device", account).addParam("yzm", code)
				.addParam("type", type);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * The second and third arguments are sent as device and yzm, matching the captcha fields used
	 * by sendPicCode.
	 */
	public void getMobileCode(String id, String code, String type,
			RequestCallBack<JSONObject> requestCallBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zcommon/getpasswd3?").addParam("userid", id)
				.addParam("device", code).addParam("yzm", type);
		mHttpManager.getJsonObjectResponse(mParam, requestCallBack);
	}

	/**
	 * cityid is declared as Object, so any value type the caller has is passed to addParam
	 * unchanged. The fields go out positionally; check the key for each argument before reordering
	 * the parameters.
	 */
	public void Reg(String username, String password, String displayname,
			String linkman, String phone, Object cityid, String address,
			String email, String type, String source,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zcommon/newreg?").addParam("uname", username)
				.addParam("passwd", password)
				.addParam("name", displayname).addParam("truename", linkman)
				.addParam("mobile", phone).addParam("cityid", cityid)
				.addParam("email", address).addParam("code", email)
				.addParam("type", type).addParam("source", source);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Builds the service endpoint URL by plain concatenation with the base URL and returns it
	 * without sending a request.
	 */
	public String ServiceItem() {
		return getUrl() + "zcommon/service";
	}

	/**
	 * Uses getStringResponse, so the city list arrives as a raw String for the caller to parse. No
	 * fields and no token are added.
	 */
	public void getLevelThreeCityList(RequestCallBack<String> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zcommon/getcitysong?");
		mHttpManager.getStringResponse(mParam, callBack);
	}

	/**
	 * getpasswd1 and getpasswd2 form a two-step reset. The first step sends uname with the captcha
	 * pair, and the second sends userid, both passwords and a code.
	 */
	public void sendForgetPsd(String userName, String uname, String code,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zcommon/getpasswd1?").addParam("uname",
				userName).addParam("device", uname).addParam("yzm", code);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void sendForgetUpdatePsd(String uid, String password,
			String againPassword, String code,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zcommon/getpasswd2?").addParam("userid", uid)
				.addParam("passwd", password)
				.addParam("repasswd", againPassword).addParam("code", code);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Finance calls from here on carry the token. This one sends code and the two passwords, with
	 * the same passwd and repasswd key pair as sendForgetUpdatePsd.
	 */
	public void sendUpdataOutPayPsd(String code, String password,
			String repasswd, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/modifyWithdrawPass?").addParam(
				"token", getToken()).addParam("passwd", password)
				.addParam("repasswd", repasswd).addParam("code", code);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * type, phone and size go out as device, yzm and type, so the argument names differ from the
	 * keys.
	 */
	public void getFinanceCode(String type, String phone, int size,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/sendCode?").addParam("token",
				getToken()).addParam("device", type).addParam("yzm", phone)
				.addParam("type", size);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getSetOutPayPsd(String code, String password,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/setWithdrawPass?").addParam("token",
				getToken()).addParam("code", code)
				.addParam("passwd", password);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Declaration order is banknum, userName, bankName, isopen, branch, openPhone. These are sent
	 * as card_number, name, bank, isopen, passwd and code. card_number is added before token,
	 * which makes no difference to the key-value fields.
	 */
	public void AddBankCard(String banknum, String userName, String bankName,
			String isopen, String branch, String openPhone,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/addBankCard?").addParam("card_number",
				banknum).addParam("token", getToken())
				.addParam("name", userName).addParam("bank", bankName)
				.addParam("isopen", isopen).addParam("passwd", branch)
				.addParam("code", openPhone);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getBankCardList(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/bankCardList?").addParam("token",
				getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void sendDelBankCard(String id, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/delBankCard?").addParam("token",
				getToken()).addParam("id", id);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Positional mapping: the first int goes to page and the second to pagesize. The five strings
	 * go to state, paytype, songrenmendianid, start and end, and dateType goes to date.
	 * getTradRecordList hits the same endpoint with its own argument order.
	 */
	public void getWithdrawalRecord(int cnt, int page, String timesHead,
			String timesRail, String keywords, String start, String end,
			String dateType, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/getRecordList?").addParam("token",
				getToken()).addParam("page", cnt)
				.addParam("pagesize", page).addParam("state", timesHead)
				.addParam("paytype", timesRail)
				.addParam("songrenmendianid", keywords)
				.addParam("start", start).addParam("end", end)
				.addParam("date", dateType);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getFinancialHome(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/index?").addParam("token", getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Sends the withdrawal password with the amount and card. The six strings map in order to
	 * passwd, money, card_number, name, bank and remark.
	 */
	public void sendWithdrawal(String outPayPassword, String moneyWithdrawal,
			String card_number, String account, String picName,
			String cardOpeningBranch, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/savewithDraw?").addParam("token",
				getToken()).addParam("passwd", outPayPassword)
				.addParam("money", moneyWithdrawal)
				.addParam("card_number", card_number).addParam("name", account)
				.addParam("bank", picName).addParam("remark", cardOpeningBranch);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Paged frozen list. type and page become page and pagesize, then the seven strings map in
	 * order to s, companyid, songrenmendianid, start, end, date and keyword.
	 */
	public void getFrozenList(int type, int page, String startTime,
			String endTime, String head, String rail, String rearPay, String ahead,
			String time, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/getFrozeList?").addParam("token",
				getToken()).addParam("page", type).addParam("pagesize", page)
				.addParam("s", startTime).addParam("companyid", endTime)
				.addParam("songrenmendianid", head).addParam("start", rail)
				.addParam("end", rearPay).addParam("date", ahead).addParam(
						"keyword", time);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getTradRecordItem(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/recordIndex?").addParam("token",
				getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * railStatus is an int here, while getWithdrawalRecord sends paytype as a String. Both reach
	 * the same getRecordList endpoint.
	 */
	public void getTradRecordList(int type, int cnt, String headStatus,
			int railStatus, String dateType, String startTime, String endTime,
			String ahead, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/getRecordList?").addParam("token",
				getToken()).addParam("page", type)
				.addParam("pagesize", cnt).addParam("state", headStatus)
				.addParam("paytype", railStatus)
				.addParam("songrenmendianid", dateType)
				.addParam("start", startTime).addParam("end", endTime)
				.addParam("date", ahead);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getRecordDetail(String id,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/recordInfo?").addParam("token",
				getToken()).addParam("fanliid", id);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * The String parameter is sent as duimingdanid, followed by page and pagesize.
	 */
	public void getReturningWorkers(String type, int page, int cnt,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/duimingdanInfo?").addParam(
				"token", getToken()).addParam("duimingdanid", type)
				.addParam("page", page).addParam("pagesize", cnt);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getSubAccount(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/childUsers?").addParam("token", getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * The two ints are sent as the ischange_price and isfinance flags of the new sub-account.
	 */
	public void getAddSubAccount(String passwd, String username,
			String truename, String mobile, int price, int postion, 
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/addchilduser?").addParam("token",
				getToken()).addParam("passwd", passwd)
				.addParam("username", username).addParam("truename", truename)
				.addParam("mobile", mobile).addParam("ischange_price", price)
				.addParam("isfinance", postion);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getBaseInfo(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/mendianInfo?").addParam("token",
				getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Checks a code for the current mobile. setUpdataMobile then sends the new number with device,
	 * code and type.
	 */
	public void setOldMobileTest(String ownMobile, String mobileCode,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/oldMobileVerify").addParam(
				"token", getToken()).addParam("mobile", ownMobile).addParam(
						"code", mobileCode);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void setUpdataMobile(String updataMobile, String imeil,
			String code, String headString,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/modifyMobileVerify").addParam(
				"token", getToken()).addParam("mobile", updataMobile)
				.addParam("device", imeil).addParam("code", code).addParam("type", headString);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void sendBaseInfo(String channelName, String userState,
			String updataMobile, String mainAddress, String accountAddress,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/upmendianInfo").addParam(
				"token", getToken()).addParam("truename", channelName)
				.addParam("sex", userState).addParam("mobile", updataMobile)
				.addParam("cityid", mainAddress).addParam("address", accountAddress);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void sendUpdataPsd(String ownPsd, String oldPsd, String newPsd,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/modifyPass").addParam("token",
				getToken()).addParam("passwd", ownPsd)
				.addParam("oldpass", oldPsd).addParam("repasswd", newPsd);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Multipart upload where type is both the name field and the file part name. Different
	 * document types therefore arrive under different field names. The response is a raw String.
	 */
	public void sendAuthenticationUp(String type, File uploca,
			RequestCallBack<String> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/upcard?").addParam("token", getToken()).addParam("name", type).addFile(uploca, type);
		mHttpManager.getMultipartResponse(mParam, callBack);
	}

	public void getAuthenticationDwon(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/aptitudeList").addParam("token",
				getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void sendFeedBack(String input, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/fankui").addParam("token", getToken())
				.addParam("text", input);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void sendPushOpen(int type, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/isopen").addParam("token",
				getToken()).addParam("isopen", type);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Same multipart pattern as uploadCompanyImage, with the fixed field name mendian_face.
	 */
	public void SendUpBaseHead(File uploca, RequestCallBack<String> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/upmendianface?").addParam("token",
				getToken()).addParam("name", "mendian_face").addFile(uploca, "mendian_face");
		mHttpManager.getMultipartResponse(mParam, callBack);
	}

	public void sendUpdataChildModify(String passwd, String username,
			String userid, String truename, String mobile,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/childModifyInfo?").addParam(
				"token", getToken()).addParam("passwd", passwd).addParam(
				"username", username).addParam("userid", userid).addParam(
				"truename", truename).addParam("mobile", mobile);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getMeBaseInfo(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/myInfo?").addParam("token", getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Paged bill overview. pageNum is sent as page and the parameter named page is sent as
	 * pagesize.
	 */
	public void getAllBillList(String startTime, String endTime, int type,
			String keyWord, int pageNum, int page,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/newbillIndex?").addParam("token",
				getToken()).addParam("start", startTime).addParam("end",
						endTime)
				.addParam("time", type).addParam("keyword", keyWord).addParam(
						"page", pageNum).addParam("pagesize", page);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getAllBillDetails(String fanfei_status, String experience,
			String id, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/billbyHuangye?").addParam("token",
				getToken()).addParam("fanfei_status", fanfei_status)
				.addParam("huangyeid", experience).addParam("datetime", id);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * The int named width is sent as channelType.
	 */
	public void getBillDetailsList(String type_title, String type_timesId,
			int width, String dateTime, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/newbillInfo?").addParam("token",
				getToken()).addParam("fanfei_status", type_title).addParam(
				"huangyeid", type_timesId).addParam("channelType", width).addParam(
				"datetime", dateTime);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * ids is one string, so several bills are confirmed in a single call when joined by the
	 * caller.
	 */
	public void sendChannelSurePay(String type, int stute,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/confirmpay?").addParam("token",
				getToken()).addParam("ids", type).addParam("channeltype", stute);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Mapping: id_throughput goes to channelType, status to ids, mobile to datetime, cnt to page,
	 * page to pagesize and timesId to huangyeid.
	 */
	public void getBillWorkerList(String id_throughput, String status,
			String mobile, int cnt, int page, String timesId,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/gongyouList?").addParam("token",
				getToken()).addParam("channelType", id_throughput).addParam(
				"ids", status).addParam("datetime", mobile).addParam("page",
				cnt).addParam("pagesize", page).addParam("huangyeid", timesId);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getArrearsToBill(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/newdebtbill?").addParam("token",
				getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Same endpoint path as getChannel apart from the trailing question mark. Both send only the
	 * token.
	 */
	public void getMyChannel(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/myChannel?").addParam("token",
				getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void sendMyChannelDelete(String id,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/delChannel?").addParam("id", id)
				.addParam("token", getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * The channel code is sent as bianhao. finishwork goes out as bonus_diff and bourse_status as
	 * bonusData, which is the same key pair as sendMychannelUpdata.
	 */
	public void sendMyChannelAdd(String sendUpdataChannelcode, String channelName, 
		String phoneNum, int idType, String myMainChannel, int finishwork, 
		String bourse_status, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/addChannel?").addParam("bianhao", sendUpdataChannelcode).addParam("name", channelName).
				addParam("mobile", phoneNum).addParam("channelType", idType).addParam("source", myMainChannel).addParam("bonus_diff", finishwork).
					addParam("bonusData", bourse_status).addParam("token", getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getBonusInfo(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/getMendianBonus?").addParam(
				"token", getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Updates the channel identified by str. Unlike sendMyChannelAdd, channelType is a String here
	 * and bonus_diff comes from the int DeductibleMoney.
	 */
	public void sendMychannelUpdata(String str, String sendUpdataChannelCode, 
			String userName, String phoneNum, String userMainState, 
			String myMainChannel, int DeductibleMoney, String moneyArr, 
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/modifyChannel?").addParam("token",
				getToken()).addParam("id", str).
				addParam("bianhao", sendUpdataChannelCode).addParam("name", userName).addParam("mobile", phoneNum)
						.addParam("channelType", userMainState).addParam("source", myMainChannel)
							.addParam("bonus_diff", DeductibleMoney).addParam("bonusData", moneyArr);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * cnt is sent as s, page as pagesize and timesId as page.
	 */
	public void getFeedBackTake(int cnt, int page, int timesId,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/fankuiList?").addParam("token",
				getToken()).addParam("s", cnt).addParam("pagesize", page).addParam("page", timesId);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	public void getCardList(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/idcardList?").addParam("token",
				getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * The five arguments go to pay, type, mobile, content and contacter. The response to
	 * createOrders is left entirely to the callback.
	 */
	public void getCreateOrders(String daohuo, int listType, String wxType,
			String id_popcorn, String channelCodeOrUserName,
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/createOrders?").addParam("token",
				getToken()).addParam("pay", daohuo).addParam("type", listType).addParam(
				"mobile", wxType).addParam("content", id_popcorn).addParam(
				"contacter", channelCodeOrUserName);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}

	/**
	 * Returns a fixed notify URL that is not built from getUrl(). This getter and the three below
	 * are unaffected by the cached base URL.
	 */
	public String getZFBPayNotify() {
		return "http://apps.recruit.example/zcommon/notify?";
	}

	public String getWxPayNotify() {
		return "http://apps.recruit.example/zcommon/wxnotify?";
	}
	
	public String getZFBGoPayNotify()
	{
		return "http://apps.recruit.example/zcommon/huankuannotify?";
	}
	
	public String getWxGoPayNotify()
	{
		return "http://apps.recruit.example/zcommon/huankuanwxnotify?";
	}
	
	/**
	 * The ids string goes to duimingdanids, cash to xianjin and bankCard to huankuan. The int
	 * wxOrAliPay is sent as type.
	 */
	public void sendGoPay(String listIDs, String cash, String bankCard, 
			int wxOrAliPay, RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/huankuanDo?").addParam("token",
				getToken()).addParam("duimingdanids", listIDs).addParam("xianjin", cash).
				addParam("huankuan", bankCard).addParam("type", wxOrAliPay);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}
	
	/**
	 * Same ids key as sendGoPay, but here the password argument is what goes under huankuan.
	 */
	public void getGoPay(String listIDs, String password, 
			RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zfinance/huankuan?").addParam("token",
				getToken()).addParam("duimingdanids", listIDs).addParam("huankuan", password);
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}
	
	/**
	 * Builds and returns a share GET URL from the four given fields via spliceGetRequestUrl. No
	 * request is sent and no token is added.
	 */
	public String SendShare(String username, String password, String truename, String mobile)
	{
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zcommon/share?").addParam("username", username).addParam("password", password).addParam("truename", truename).addParam("mobile", mobile);
		return mParam.spliceGetRequestUrl();
	}

	public void getNewChannelCity(RequestCallBack<JSONObject> callBack) {
		RequestParam mParam = new RequestParam();
		mParam.setUrl(getUrl() + "zmendian/getcitybyjingjiren").addParam("token", getToken());
		mHttpManager.getJsonObjectResponse(mParam, callBack);
	}
	
	/**
	 * Argument names differ from the keys: city1 goes to seconid, city2 to type and type to page.
	 */
	public void getNewChannel(String city1, int city2, int type,
    		RequestCallBack<JSONObject> callBack) {
        RequestParam mParam = new RequestParam();
        mParam.setUrl(getUrl() + "zmendian/getAllChannel").addParam("token", getToken())
                .addParam("seconid",city1).addParam("type",city2).addParam("page", type);
        mHttpManager.getJsonObjectResponse(mParam, callBack);
    }

    /**
     * Sends the chosen id as mendianid together with the token.
     */
    public void newChannelBind(String city2,RequestCallBack<JSONObject> callBack) {
        RequestParam mParam = new RequestParam();
        mParam.setUrl(getUrl() + "zmendian/bind").addParam("token", getToken())
                .addParam("mendianid",city2);
        mHttpManager.getJsonObjectResponse(mParam, callBack);
    }
}
