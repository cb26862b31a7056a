package com.aldevik.info;

/**
 * 报名管理的一个操作: 是否选中, 要设置的状态码和名称
 */
public class ApplyManageItem {

	public boolean flag;
	public int state;
	public String name;

	public ApplyManageItem(boolean flag, int state, String name) {
		this.flag = flag;
		this.state = state;
		this.name = name;
	}
}
