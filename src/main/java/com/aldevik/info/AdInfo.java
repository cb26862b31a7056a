/*
 * Holds one banner ad (type, target link, image link, title) and fills a caller's list from a JSON
 * banner payload. getAdJson is an instance method that never touches this object's own fields; it
 * only produces new AdInfo objects for the list.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfo {

	private int type;
	private String adUrl;
	
	private String imgUrl;
	private String title;
	
	public AdInfo () {
		
	}
	
	public AdInfo(int type, String adUrl, String imgUrl, String title) {
		this.type = type;
		this.adUrl = adUrl;
		this.imgUrl = imgUrl;
		this.title = title;
	}
	
	/**
	 * Clears the list first and then appends one AdInfo per element of "items". If "items" is
	 * missing or an element is not an object, the stack trace is printed and the list keeps only
	 * the entries added before the failure. Missing keys in an item give 0 for type and "" for the
	 * strings.
	 */
	public void getAdJson (ArrayList<AdInfo> imgReList, JSONObject bannerData) {
		try {
			imgReList.clear();
			JSONArray jsonArr = bannerData.getJSONArray("items");
	    	for (int i = 0; i < jsonArr.length(); i++) {
	    		JSONObject jsonObj = jsonArr.getJSONObject(i);
	    		int type = jsonObj.optInt("type");
				String adUrl = jsonObj.optString("url");
				
				String url = jsonObj.optString("img"); 
				String title = jsonObj.optString("title");
				
				imgReList.add(new AdInfo(type, adUrl, url, title));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getAdUrl() {
		return adUrl;
	}
	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}
	
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

}
