/*
 * Pairs a company name with its list of CheckItemInfo entries. The constructor and the setter
 * store the given list reference as is, so later changes to that list show through the getter.
 */
package com.aldevik.info;

import java.util.List;

/**
 * 公司名称及其列表项
 */

public class CompanyCheckList {
	private String companyName;
	private List<CheckItemInfo> CheckListSonInfo;
	public CompanyCheckList(String companyName,List<CheckItemInfo> checkListSonInfo) {
		this.companyName = companyName;
		CheckListSonInfo = checkListSonInfo;
	}
	public List<CheckItemInfo> getCheckListSonInfo() {
		return CheckListSonInfo;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCheckListSonInfo(List<CheckItemInfo> checkListSonInfo) {
		CheckListSonInfo = checkListSonInfo;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
