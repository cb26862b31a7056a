/*
 * Holds app-wide values: push message type keys, names used for stored image paths, request codes
 * for starting screens for a result, and two mutable static fields that screens share as temporary
 * state.
 */
package com.aldevik.tool;

import java.util.ArrayList;
import java.util.List;

import com.aldevik.info.LetterItem;

public class Constants {
    public static final String wxAppid="YOUR_WX_APP_ID";
    public static final String PUSH_FROM_TYPE_1 = "PUSH_FROM_TYPE_1";//应聘简历操作通知
    public static final String PUSH_FROM_TYPE_2 = "PUSH_FROM_TYPE_2";//招聘信息审核通知
    public static final String PUSH_FROM_TYPE_3 = "PUSH_FROM_TYPE_3";//职位信息刷新通知
    public static final String PUSH_FROM_TYPE_4 = "PUSH_FROM_TYPE_4";//新收到应聘简历时用
    public static final String PUSH_FROM_TYPE_5 = "PUSH_FROM_TYPE_5";//个人投了面试邀请
    public static final String PUSH_FROM_TYPE_6 = "PUSH_FROM_TYPE_6";//续约招聘信息审核通知
    public static final String PUSH_FROM_TYPE_7 = "PUSH_FROM_TYPE_7";//员工绑定成功时找工作员工
    public static final String PUSH_FROM_TYPE_8 = "PUSH_FROM_TYPE_8";//员工绑定成功时家政员工
    public static final String PUSH_FROM_TYPE_AD = "PUSH_FROM_TYPE_AD";//普通推送

    public static final String ALLZIZHI = "zizhi_face";//资质的地址
    public static final String GONGYOUNAME = "gongyou_face";//公有的地址
    public static final String MENDIANNAME = "mendian_face";//门店的名
    public static final String LOGO_URI = "logo_i";

    //搜索查询的type
    public static int INTENT_CODE_SEARCH_ = 1;

    /**
     * Not every code in this class is unique: INTENT_CITY_CODE and INTENT_CODE_SEARCH_ are both 1,
     * so a handler that tells results apart by code alone cannot separate those two.
     */
    public static final int INTENT_APTITUDE_CODE = 12;//资质要返回的type
    public static final int INTENT_CITY_CODE = 1;//城市跳转标识
    public static final int INTENT_SELECT_SALARY_CODE = 2;//修改意向信息
    public static final int INTENT_POST_CODE = 3;//修改意向信息
    public static final int INTENT_DEGREE_CODE = 4;//修改意向信息
    public static final int INTENT_CITY_LIVE_PLACE_CODE = 5;//城市
    public static final int INTENT_EXPECT_CITY_CODE = 6;//地址
    public static final int INTENT_HEAD_CAMERA_CODE = 7;//摄像
    public static final int INTENT_HEAD_PHONO_CODE = 8;//头像
    public static final int INTENT_HEAD_CODE = 9;//头像
    public static final int INTENT_REGIS_CODE = 10;//注册
    public static final int INTENT_IDENTITYCARD_CODE = 11;//身份证
    public static final int INTENT_JOBLICENCE_CODE = 13;//营业执照
    public static final int INTENT_WAITEVALUATE = 20;//待评价
    public static final int INTENT_ZPINFOXUNUO_CODE = 14;//招聘信息询问
    /**
     * MONEY_CAN_USE_TEMP and addlistTemp are mutable statics for the whole process, so every
     * screen that reads them sees whatever the last writer left, and nothing here resets them.
     */
    public static float MONEY_CAN_USE_TEMP=0l;//未注册的代理支付
    public static List<LetterItem> addlistTemp = new ArrayList<>();//增值服务的临时选择的项目
    public static final String PARTNER_ID = "YOUR_PARTNER_ID";//微信支付的商家id
}
