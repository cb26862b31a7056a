package com.aldevik.info;

import com.tool.libirary.db.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业亮点 (zzhaopin/getHighlight 的 items), 本地缓存一份
 */
@Table(name = "ComLightInfo")
public class ComLightInfo {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * items 是亮点名称的数组. 解析出错时 list 保留已加入的条目.
	 */
	public void getComLight(String response, ArrayList<ComLightInfo> list) {
		try {
			JSONArray array = new JSONObject(response).optJSONArray("items");
			for (int i = 0; i < array.length(); i++) {
				ComLightInfo info = new ComLightInfo();
				info.setName(array.optString(i));
				list.add(info);
			}
		} catch (Exception e) {
		}
	}
}
