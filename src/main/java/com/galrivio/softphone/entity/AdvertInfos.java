/*
 * Bean that groups one AdvertInfo with a count and refresh rules, both held as strings rather than
 * numbers, and a list of ShowAdvertDateList entries. The getter hands back the stored list itself,
 * so edits made through it change this object.
 */
package com.galrivio.softphone.entity;

import java.util.List;

public class AdvertInfos {
	private AdvertInfo AdvertInfo;
	private String Count;
	private String RefreshRules;
	private List<ShowAdvertDateList> ShowAdvertDateList;

	public AdvertInfo getAdvertInfo() {
		return AdvertInfo;
	}

	public void setAdvertInfo(AdvertInfo advertInfo) {
		AdvertInfo = advertInfo;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	public String getRefreshRules() {
		return RefreshRules;
	}

	public void setRefreshRules(String refreshRules) {
		RefreshRules = refreshRules;
	}

	public List<ShowAdvertDateList> getShowAdvertDateList() {
		return ShowAdvertDateList;
	}

	public void setShowAdvertDateList(
			List<ShowAdvertDateList> showAdvertDateList) {
		ShowAdvertDateList = showAdvertDateList;
	}

}
