/*
 * Bean holding referral details: a link, invitation and referral amounts kept as strings, image
 * URLs and an app referral URL. Accessors only read and assign fields, with no parsing or checks.
 */
package com.galrivio.softphone.entity;

import java.util.List;

public class ReferralEntry {
	private String Url;
	private String InvitationMoney;
	private String ReferralMoney;
	/**
	 * The setter stores the list it is given rather than a copy, so later changes made by the
	 * caller show through the getter.
	 */
	private List<String> AppReferralImgUrl;
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getInvitationMoney() {
		return InvitationMoney;
	}
	public void setInvitationMoney(String invitationMoney) {
		InvitationMoney = invitationMoney;
	}
	public String getReferralMoney() {
		return ReferralMoney;
	}
	public void setReferralMoney(String referralMoney) {
		ReferralMoney = referralMoney;
	}
	public List<String> getAppReferralImgUrl() {
		return AppReferralImgUrl;
	}
	public void setAppReferralImgUrl(List<String> appReferralImgUrl) {
		AppReferralImgUrl = appReferralImgUrl;
	}
	public String getAppReferralUrl() {
		return AppReferralUrl;
	}
	public void setAppReferralUrl(String appReferralUrl) {
		AppReferralUrl = appReferralUrl;
	}
	private String AppReferralUrl;
}
