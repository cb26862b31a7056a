package com.aldevik.bean;

import android.content.Intent;

import com.aldevik.info.MenuItem2;

/**
 * 交易记录的分类项: 与 info.MenuItem2 相同 (图标, 名称, 数量, 打开的页面, 类型)
 */
public class ItemInfos extends MenuItem2 {

	public ItemInfos(int imgId, String name, int count, Intent intent, int passed) {
		super(imgId, name, count, intent, passed);
	}
}
