/*
 * Keeps one process-wide store of the signed-in user's profile, permission flags and cached lists
 * for other screens. Profile getters are lazy. When a field is empty, the getter calls
 * getUserInfo, which re-parses the JSON saved under the preference key sp_user_info and refills
 * every profile field at once, and then the getter returns its field. Setters change memory only
 * and write nothing back to preferences. The area fields form a grouped, letter-indexed view that
 * initArea rebuilds from mAreas, so callers fill mAreas first and then call initArea.
 */
package com.aldevik.manager;

import android.content.Context;

import com.aldevik.bean.Area;
import com.aldevik.bean.Company;
import com.aldevik.bean.Post;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DataManager {

	/**
	 * Set by getInstance and reset to null by clear; this volatile static holds the single shared
	 * instance.
	 */
	private static volatile DataManager mManager;
	
	/**
	 * Context from the first getInstance call; contexts passed in later calls are ignored while
	 * this instance lives, and this one is used for every preference read and write.
	 */
	private Context mContext;
	
	private String mName;
	public String mOfficial;//-1代表企业提交，0代表企业认证失败，1代表认证成功
	private String mMobile;
	private String mAreaId;
	private String mAreaName;
	private String mCityName;
	private String mCityId;
    private String mProvinceId;
    private String mProvinceName;
	private String mBaiduUserId;
	private String mChannelId;
	private String mErrorNum;
	private String mUserType;
	private String mUserId;
	public String mCompanyId;
	private String mTrueName;
	private String mMendianId;
	private String mMendianName;
	private String mFaceUrl;
	private String mIsXinYing;
	public String mAddBankCardState;
	public String mIsCard;
	public String mFanfeiState;
	public String mPay;
    public String mRenZheng;
	public List<Company> mCompanies=new ArrayList<Company>();//获取在线职位下的公司列表
	public Map<String,List<Post>> mPosts=new HashMap<String,List<Post>>();//获取所有职位列表 以companyId为key
	public int mSetPsd;//是否设置交易密码 1已设置，0 未设置
	/**
	 * Starts at -1 until getUserInfo sets it from optInt of ischange_price, which yields 0 when
	 * the key is absent or not numeric; mFinance below follows the same rule with isfinance.
	 */
	private int mReturnFee = -1;//是否能修改信息费
	private int mFinance = -1;//是否是财务人员
	
   //设置权限 和数据
	public String mBankCardHouseName;//开户行
    public String mIds;//企业ID
    public String mHuangyeid;//黄页短信
    public String mWorkerChannelIds;//招工短信Id
    public String mPrivateChannelIds;//类目短信
    public String mZhiduoduoChannelIds;//通用短信
    public String mBluetoothMac;//绑定蓝牙的MAC地址
    public boolean mNotifyPinglunOpen;//评论提醒
    public boolean mNotifyApplyOpen;//申请提醒
    public boolean mNotifyZpOpen;//招聘提醒
    /**
	 * 获取所有通讯录
	 */
	public List<String> mContactsNames=new ArrayList<String>();//名字
	public List<String> mContactsNamePinYins=new ArrayList<String>();//拼音
	public Map<String,List<String>> mContacts=new HashMap<String,List<String>>();//电话号码
	/**
	 * 获取所有隔离地区
	 */
	public List<Area> mAreas=new ArrayList<Area>();
	public List<String> mAreaSections=new ArrayList<String>();// 存放存在的汉语拼音首字母
	public Map<String,List<Area>> mAreaForSection=new HashMap<String, List<Area>>(); //存放首字相同的
	public Map<String, Integer> mAreaSectionIndexers=new HashMap<String, Integer>(); //存放首字序号
	public List<Integer> mAreaSectionPositions=new ArrayList<Integer>(); // 存放首字首次出现的位置
	
	/**
	 * Synchronized lazy creation; the Context passed here is kept only when the instance is first
	 * built.
	 */
	public static synchronized DataManager getInstance(Context context) {
		if(mManager==null){
			mManager=new DataManager(context);
		}
		return mManager;
	}
	/**
	 * Drops the shared instance so the next getInstance builds a new one with empty fields;
	 * callers still holding the old reference keep using the old object.
	 */
	public void clear(){
		mManager=null;
	}
	private DataManager(Context context){
		mContext=context;
	}
	
	/**
	 * Like every profile getter below, an empty field triggers a full reload from preferences; if
	 * the stored JSON has no value for this key, the field stays empty and every call re-parses
	 * the JSON.
	 */
	public String getChannelId(){
		if(EmptyUtil.isEmpty(mChannelId)){
			getUserInfo();
		}
		return mChannelId;
	}

	public void setChannelId(String channelId) {
		this.mChannelId = channelId;
	}

	public String getBaiduUserId() {
		if(EmptyUtil.isEmpty(mBaiduUserId)){
			getUserInfo();
		}
		return mBaiduUserId;
	}

	public void setBaiduUserId(String baiduUserId) {
		this.mBaiduUserId = baiduUserId;
	}
	
	public String getUserType() {
		if(EmptyUtil.isEmpty(mUserType)){
			getUserInfo();
		}
		return mUserType;
	}

	public void setUserType(String userType) {
		this.mUserType = userType;
	}
	
	public String getUserId() {
		if(EmptyUtil.isEmpty(mUserId)){
			getUserInfo();
		}
		return mUserId;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public String getMendianId() {
		if(EmptyUtil.isEmpty(mMendianId)){
			getUserInfo();
		}
		return mMendianId;
	}

	public void setMendianId(String mendianId) {
		this.mMendianId = mendianId;
	}
	public String getMendianName() {
		if(EmptyUtil.isEmpty(mMendianName)){
			getUserInfo();
		}
		return mMendianName;
	}

	public void setMendianName(String mendianName) {
		this.mMendianName = mendianName;
	}
	public String getTrueName() {
		if(EmptyUtil.isEmpty(mTrueName)){
			getUserInfo();
		}
		return mTrueName;
	}

	public void setTrueName(String trueName) {
		this.mTrueName = trueName;
	}
	
	public String getMobile() {
		if(EmptyUtil.isEmpty(mMobile)){
			getUserInfo();
		}
		return mMobile;
	}
	public void setMobile(String mobile) {
		this.mMobile = mobile;
	}
	public String getFaceUrl() {
		if(EmptyUtil.isEmpty(mFaceUrl)){
			getUserInfo();
		}
		return mFaceUrl;
	}
	public void setFaceUrl(String face) {
		this.mFaceUrl = face;
	}
	public String getIsXinYing() {
		if(EmptyUtil.isEmpty(mIsXinYing)){
			getUserInfo();
		}
		return mIsXinYing;
	}
	public void setIsXinYing(String isXinYing) {
		this.mIsXinYing = isXinYing;
	}
	public String getCityId() {
		if(EmptyUtil.isEmpty(mCityId)){
			getUserInfo();
		}
		return mCityId;
	}
	public void setCityId(String cityId) {
		this.mCityId = cityId;
	}
	
	
	public String getCityName() {
		if(EmptyUtil.isEmpty(mCityName)){
			getUserInfo();
		}
		return mCityName;
	}
	public void setCityName(String cityName) {
		this.mCityName = cityName;
	}
	public String getAreaId() {
		if(EmptyUtil.isEmpty(mAreaId)){
			getUserInfo();
		}
		return mAreaId;
	}
	public void setAreaId(String areaId) {
		this.mAreaId = areaId;
	}
	public String getName() {
		if(EmptyUtil.isEmpty(mName)){
			getUserInfo();
		}
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}
	public String getErrorNum() {
		if(EmptyUtil.isEmpty(mErrorNum)){
			getUserInfo();
		}
		return mErrorNum;
	}

	public void setErrorNum(String errorNum) {
		this.mErrorNum = errorNum;
	}
	public String getAreaName() {
		if(EmptyUtil.isEmpty(mAreaName)){
			getUserInfo();
		}
		return mAreaName;
	}

	public void setAreaName(String areaName) {
		this.mAreaName = areaName;
	}
	public String getProvinceId() {
		if(EmptyUtil.isEmpty(mProvinceId)){
			getUserInfo();
		}
		return mProvinceId;
	}

	public void setProvinceId(String provinceId) {
		this.mProvinceId = provinceId;
	}

	public String getProvinceName() {
		if(EmptyUtil.isEmpty(mProvinceName)){
			getUserInfo();
		}
		return mProvinceName;
	}

	public void setProvinceName(String provinceName) {
		this.mProvinceName = provinceName;
	}


    public int getReturnFee() {
		if(EmptyUtil.isEmpty(mReturnFee)){
			getUserInfo();
		}
        return mReturnFee;
    }

    public void setReturnFee(int returnFee) {
        this.mReturnFee = returnFee;
    }

	public int getFinance() {
		if(EmptyUtil.isEmpty(mFinance)){
			getUserInfo();
		}
		return mFinance;
	}

	public void setFinance(int finance) {
		this.mFinance = finance;
	}


	/**
	 * If the preference is empty, nothing changes. Otherwise the method copies the token into
	 * sp_token and overwrites every profile field; keys missing from the JSON become empty strings
	 * through optString or 0 through optInt. A JSON parse failure happens before any field is set
	 * and is swallowed, leaving fields unchanged.
	 */
	public void getUserInfo(){
		String userInfo=SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_info");
		if(!EmptyUtil.isEmpty(userInfo)){
		    try {
		    	JSONObject json=new JSONObject(userInfo);
		    	// The token is written back to preferences on every reload, as an empty string
		    	// when the key is absent.
		    	SharedPreferenceUtil.setSharedStringData(mContext, "sp_token", json.optString("token"));
		    	setMendianId(json.optString("mendianid"));
		    	setIsXinYing(json.optString("isxinyong"));
		    	setFaceUrl(json.optString("face"));
		    	setTrueName(json.optString("truename"));
		    	setName(json.optString("name"));
		    	setMendianName(json.optString("mendianname"));
		    	setUserId(json.optString("userid"));
		    	setMobile(json.optString("mobile"));
		    	setCityName(json.optString("cityname"));
		    	setErrorNum(json.optString("errorNum"));
		    	setCityId(json.optString("cityid"));
		    	setUserType(json.optString("usertype"));
		    	setAreaId(json.optString("areaid"));
		    	setAreaName(json.optString("areaname"));
				setProvinceId(json.optString("provinceid"));
				setProvinceName(json.optString("provincename"));
                setReturnFee(json.optInt("ischange_price"));
				setFinance(json.optInt("isfinance"));

			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Unlike initArea, this also empties mAreas itself.
	 */
	public void clearArea(){
		mAreas.clear();
		mAreaSections.clear();
		mAreaForSection.clear();
		mAreaSectionIndexers.clear();
		mAreaSectionPositions.clear();
	}
	/**
	 * Rebuilds the grouping from mAreas while leaving mAreas unchanged. Each area joins the
	 * section named by its letter if that letter begins with a-z or A-Z, is '#', or is '☆'; any
	 * other letter is left out of every section. Section names are case-sensitive, so 'a' and 'A'
	 * form separate groups.
	 */
	public void initArea(){

		mAreaSections.clear();
		mAreaForSection.clear();
		mAreaSectionIndexers.clear();
		mAreaSectionPositions.clear();
		for(Area area:mAreas){
			if(area.getLetter().matches("^[a-z,A-Z].*$")){
				if(mAreaSections.contains(area.getLetter())){
					mAreaForSection.get(area.getLetter()).add(area);
				}else{
					mAreaSections.add(area.getLetter());
					List<Area> areas=new ArrayList<Area>();
					areas.add(area);
					mAreaForSection.put(area.getLetter(), areas);
				}
			}else if("#".equals(area.getLetter())){
				if(mAreaSections.contains("#")){
					mAreaForSection.get("#").add(area);
				}else{
					mAreaSections.add("#");
					List<Area> areas=new ArrayList<Area>();
					areas.add(area);
					mAreaForSection.put("#", areas);
				}
			}
			// Checked apart from the chain above; a '☆' letter matches neither earlier branch, so
			// it is grouped only here.
			if("☆".equals(area.getLetter())){
				if(mAreaSections.contains("☆")){
					mAreaForSection.get("☆").add(area);
				}else{
					mAreaSections.add("☆");
					List<Area> areas=new ArrayList<Area>();
					areas.add(area);
					mAreaForSection.put("☆", areas);
				}
			}
		}
		
		// Sorts section names with the comparator: '☆' first, the rest in String order, which puts
		// '#' before uppercase and uppercase before lowercase.
		Collections.sort(mAreaSections,comparator);
		// Positions are running totals of group sizes in sorted order. For groups ☆ with 2 areas,
		// A with 3 and B with 1, the indexers map ☆→0, A→2, B→5 and the positions become [0, 2,
		// 5]. These offsets match a flat list only if it lists areas section by section in this
		// same order.
		int position=0;
		for(String sort:mAreaSections){
			mAreaSectionIndexers.put(sort, position);
			mAreaSectionPositions.add(position);
			position=position+mAreaForSection.get(sort).size();
		}
		
	}
	/**
	 * Orders '☆' before every other string and treats two '☆' as equal; all other pairs use the
	 * sign of String.compareTo.
	 */
	Comparator<String> comparator=new Comparator<String>() {

		@Override
		public int compare(String s1, String s2) {
			int flag=-1;
			if("☆".equals(s1)&&!"☆".equals(s2)){
				flag=-1;
			}else if(!"☆".equals(s1)&&"☆".equals(s2)){
				flag=1;
			}else if("☆".equals(s1)&&"☆".equals(s2)){
				flag=0;
			}else if(s1.compareTo(s2)<0){
				flag=-1;
			}else if(s1.compareTo(s2)>0){
				flag=1;
			}else{
				flag=0;				
			}
			return flag;
		}
	};

}
