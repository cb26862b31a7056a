package com.aldevik.util;

import android.content.Context;

import com.aldevik.tool.ActionHelper;
import com.aldevik.tool.AppUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * AppUtils under the name the RequestManager screens use (setNodata, getZizhiState, getDollars,
 * getPayType, getzhufuType, getStateStr come from there), plus the helpers only they call.
 */
public class Utils extends AppUtils {

	/**
	 * 是否全部为汉字
	 */
	public static boolean checkNameChese(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5]+");
	}

	/**
	 * 保留两位小数，如 50.04999 得到 "50.05"
	 */
	public static String getData(double d) {
		return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 提交日期加 days 天，当天 24:00:00 为到账时间；无法解析时返回 ""
	 */
	public static String getSucessTime(String time, int days) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = format.parse(time);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DATE, days);
			return format.format(calendar.getTime()) + " 24:00:00";
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 子账号调价权限（ischange_price）
	 */
	public String getAccountListPlace(int place) {
		return place == 1 ? "可调价" : "不可调价";
	}

	/**
	 * 子账号结算权限（isfinance），接在调价权限之后
	 */
	public String getAccountListSettlement(int settlement) {
		return settlement == 1 ? "，可结算" : "，不可结算";
	}

	public void intoWebview(Context context, String url) {
		new ActionHelper().intoWebview(context, url);
	}
}
