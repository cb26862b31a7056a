/*
 * Converts server JSON into app models. JsonZP_details reads the job object under "item" into a
 * ZP_detailsInfo and fills the caller's image list. The three list methods read "typeitems" or
 * "sortitems" arrays of k/v pairs into CountItem entries and mark one key as selected. Each method
 * clears the caller's collection first and swallows every exception. After a malformed response
 * the collection may be only partly filled: the detail method then returns null, and the list
 * methods return the list as far as parsing got.
 */
package com.aldevik.tool;

import com.aldevik.info.CountItem;
import com.aldevik.info.ZP_detailsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * This method is static, unlike the other three. Any field read with getString is required, so
	 * if one is missing the method returns null. Fields read with optString or optInt fall back to
	 * their defaults instead.
	 */
	public static ZP_detailsInfo JsonZP_details(ArrayList<Map<String, String>> imagesList,
			JSONObject JsonZP_details) {

		// The list is cleared before parsing, so it holds images from this response only; if a
		// failure happens inside the loop, the list can be left partly filled.
		imagesList.clear();

		try {
			JSONObject item = JsonZP_details.getJSONObject("item");
			// mark普通职位信息
			String title = item.getString("title");
			String sex = item.getString("sex");
			String renshu = item.getString("renshu");
			String gongzi = item.getString("gongzi");
			String gongzi1 = item.getString("gongzi1");
			String gongzi2 = item.getString("gongzi2");
			String age_min = item.getString("age1");
			String age_max = item.getString("age2");
			String xueli = item.getString("xueli");
			String content1 = item.getString("content1");
			String content2 = item.getString("content2");
			String content3 = item.getString("content3");
			String tags = item.getString("tags");
			String contacter = item.getString("contacter");
			String mobile = item.getString("mobile");
			String yonggong = item.getString("yonggong");
			String baoming = item.getString("baoming");
			String addtime = item.getString("addtime");

			String isbaoming = item.getString("isbaoming");
			String isfavorite = item.getString("isfavorite");
			String fid = item.getString("fid");
			String isrole = item.getString("isrole");
			// mark企业相关信息
			String jobname = item.getString("jobname");
			String companyname = item.getString("companyname");
			String address = item.getString("address");
			String companycontent = item.getString("companycontent");
			String cityname = item.getString("cityname");
			String statename = item.optString("statename");
			int passed = item.optInt("passed");
			int state = item.optInt("state");
			// The helper must return at least two strings: index 0 becomes stampfree and index 1
			// becomes yinghuiwages. A shorter array throws, and the method returns null.
			String[] Money = AppUtils.getJobDetailZpMoney(item);
			String stampfree = Money[0];
			String yinghuiwages = Money[1];
			String mendianname = item.optString("mendianname");

			// mark保存图片信息
			JSONArray images = item.getJSONArray("images");
			for (int i = 0; i < images.length(); i++) {
				// Each element must be an object that has imgurl. It becomes a one-entry map under
				// the key "url", and the maps are added in array order.
				JSONObject imageJson = (JSONObject) images.get(i);
				String url = imageJson.getString("imgurl");
				Map<String, String> image = new HashMap<String, String>();
				image.put("url", url);
				imagesList.add(image);

			}

			String fanlivalidstart = item.optString("fanlivalidstart");
			String fanlivalidend = item.optString("fanlivalidend");

			// The argument order must match the ZP_detailsInfo constructor exactly. Most of the
			// parameters are Strings, so swapping two of them still compiles.
			ZP_detailsInfo zp_detailsInfo = new ZP_detailsInfo(title, sex,
					renshu, gongzi, gongzi1, gongzi2, age_min, age_max, xueli,
					content1, content2, content3, tags, contacter, mobile,
					yonggong, baoming, addtime, isbaoming, isfavorite, fid,
					isrole, jobname, companyname, address,
					companycontent, cityname, statename, passed, state,
					mendianname, stampfree, yinghuiwages, fanlivalidstart,fanlivalidend);
			// isbutie, butiemoney and butietitle are optional and are applied after construction.
			zp_detailsInfo.setAllowance(item.optInt("isbutie"));
			zp_detailsInfo.setAllowanceMoney(item.optString("butiemoney"));
			zp_detailsInfo.setAllowanceTitle(item.optString("butietitle"));
			return zp_detailsInfo;

		} catch (Exception e) {
		}

		return null;

	}

	/**
	 * A key of "-1" marks an item as selected, so typeitems [{k:"-1"},{k:"3"}] gives the flags
	 * true, false. The same list object is cleared, filled and returned.
	 */
	public List<CountItem> JosnZpState(List<CountItem> itemList,JSONObject JosnZpState) {
		itemList.clear();
		try {
			JSONArray typeitems = JosnZpState.getJSONArray("typeitems");
			
			for (int i = 0; i < typeitems.length(); i++) {
				JSONObject jsonObject = (JSONObject) typeitems.get(i);
				String k = jsonObject.getString("k");
				String v = jsonObject.getString("v");
				CountItem countItem = new CountItem(k.equals("-1") ? true
						: false, k, v, null, null);
				itemList.add(countItem);
			}
		} catch (Exception e) {
		}
		return itemList;
	}

	/**
	 * Works like JosnZpState but reads sortitems, and the selected key is "0", so
	 * [{k:"0"},{k:"2"}] gives the flags true, false.
	 */
	public List<CountItem> JsonAllSort(List<CountItem> itemList,
			JSONObject JsonZpSort) {
		itemList.clear();
		try {
			JSONArray sortitems = JsonZpSort.getJSONArray("sortitems");
			
			for (int i = 0; i < sortitems.length(); i++) {
				JSONObject jsonObject = (JSONObject) sortitems.get(i);
				String k = jsonObject.getString("k");
				String v = jsonObject.getString("v");
				CountItem countItem = new CountItem(k.equals("0") ? true
						: false, k, v, null, null);
				itemList.add(countItem);
			}

		} catch (Exception e) {
		}
		return itemList;
	}

	/**
	 * Runs the same logic as JsonAllSort, reading sortitems with "0" as the selected key.
	 */
	public List<CountItem> JsonZpSort(List<CountItem> itemList, JSONObject JsonZpSort2) {
		itemList.clear();
		try {
			JSONArray sortitems = JsonZpSort2.getJSONArray("sortitems");

			for (int i = 0; i < sortitems.length(); i++) {
				JSONObject jsonObject = (JSONObject) sortitems.get(i);
				String k = jsonObject.getString("k");
				String v = jsonObject.getString("v");
				CountItem countItem = new CountItem(k.equals("0") ? true
						: false, k, v, null, null);
				itemList.add(countItem);
				
			}

		} catch (Exception e) {
		}
		return itemList;
	}
}
