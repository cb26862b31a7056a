/*
 * Plain holder for a selectable channel and its service point, set in full by the constructor and
 * changed only through the setters.
 */
package com.aldevik.bean;

public class ChooseChannelInfo {

	private String name;//渠道名称
	private String ids;//渠道id	
	private String mendianid;//服务点id
	private String mendianname;//服务点名称
	/**
	 * Kept as a string, so checks against 12 must compare strings.
	 */
	private String channeltype;//12 其他为经理
	/**
	 * All five parameters are strings in the order name, ids, mendianid, mendianname, channeltype,
	 * so swapped arguments compile silently.
	 */
	public ChooseChannelInfo(String name,String ids,String mendianid,String mendianname,String channeltype){
		this.name=name;
		this.ids=ids;
		this.mendianid=mendianid;
		this.mendianname=mendianname;
		this.channeltype=channeltype;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIds() {
		return ids;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	public String getMendianid() {
		return mendianid;
	}
	public void setMendianid(String mendianid) {
		this.mendianid = mendianid;
	}
	public String getMendianname() {
		return mendianname;
	}
	public void setMendianname(String mendianname) {
		this.mendianname = mendianname;
	}
	public String getChanneltype() {
		return channeltype;
	}
	public void setChanneltype(String channeltype) {
		this.channeltype = channeltype;
	}
	
}
