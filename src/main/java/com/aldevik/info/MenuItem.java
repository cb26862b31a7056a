/*
 * A named menu node that can hold a list of child nodes, forming a tree. hasChild is stored as
 * given and is not derived from childMenuItems, so callers must keep the two consistent.
 */
package com.aldevik.info;

import java.util.ArrayList;

public class MenuItem {
	private boolean hasChild;
	private String id, name;
	/**
	 * Neither constructor sets it; it stays 0 until setLongid is called.
	 */
	private long longid;
	private ArrayList<MenuItem> childMenuItems;

	/**
	 * 页面显示分类
	 * @param hasChild
	 * @param id
	 * @param name
	 * @param childMenuItems
	 */
	public MenuItem(boolean hasChild, String id, String name,
			ArrayList<MenuItem> childMenuItems) {
		super();
		this.hasChild = hasChild;
		this.id = id;
		this.name = name;
		this.childMenuItems = childMenuItems;
	}

	/**
	 * （查询页子类）生成标题
	 * @param hasChild 	 是否含子类
	 * @param name		  标题名称
	 * @param childMenuItems  标题子类
	 */
	public MenuItem(boolean hasChild, String name,
					ArrayList<MenuItem> childMenuItems) {
		// id stays null with this constructor.
		super();
		this.hasChild = hasChild;
		this.name = name;
		this.childMenuItems = childMenuItems;
	}

	public ArrayList<MenuItem> getChildMenuItems() {
		return childMenuItems;
	}

	public String getId() {
		return id;
	}

	public long getLongid() {
		return longid;
	}

	public String getName() {
		return name;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public void setChildMenuItems(ArrayList<MenuItem> childMenuItems) {
		this.childMenuItems = childMenuItems;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLongid(long longid) {
		this.longid = longid;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

}
