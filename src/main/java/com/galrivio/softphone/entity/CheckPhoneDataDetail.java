/*
 * Outer container of one phone-number check data set: a flag saying whether an update is needed,
 * and four version-tagged tables for special numbers, local verification rules, zero-exempt
 * countries and number prefixes. Each table is kept as a version string declared beside an
 * ArrayList of its rows. Nothing here ties a version to its list or checks either one, so keeping
 * them in step is up to the caller. Every field starts as null or false until its setter runs.
 */
package com.galrivio.softphone.entity;

import java.util.ArrayList;

/**
 * 校验数据的最外层的数据
 */
public class CheckPhoneDataDetail {

	private boolean IsNeedUpdate; // 是否需要重新更新数据

	private String SpecialPhoneVersion; // 特殊号码验证表的版本号

	/**
	 * Uses a get prefix rather than is for this boolean; an unset flag reads false.
	 */
	public boolean getIsNeedUpdate() {
		return IsNeedUpdate;
	}

	public void setIsNeedUpdate(boolean isNeedUpdate) {
		IsNeedUpdate = isNeedUpdate;
	}

	/**
	 * Null until set; stays a plain string and is never compared or parsed here.
	 */
	public String getSpecialPhoneVersion() {
		return SpecialPhoneVersion;
	}

	public void setSpecialPhoneVersion(String specialPhoneVersion) {
		SpecialPhoneVersion = specialPhoneVersion;
	}

	private ArrayList<NationSpecialPhone> SpecialPhoneList; // 特殊号码验证表的列表

	/**
	 * Returns the stored ArrayList itself, or null until set, so edits made through it change this
	 * object; the other three list getters behave the same way.
	 */
	public ArrayList<NationSpecialPhone> getSpecialPhoneList() {
		return SpecialPhoneList;
	}

	public void setSpecialPhoneList(
			ArrayList<NationSpecialPhone> specialPhoneList) {
		SpecialPhoneList = specialPhoneList;
	}

	private String PhoneVerificationVersion; // 本地规则验证表的版本号

	public String getPhoneVerificationVersion() {
		return PhoneVerificationVersion;
	}

	public void setPhoneVerificationVersion(String phoneVerificationVersion) {
		PhoneVerificationVersion = phoneVerificationVersion;
	}

	/**
	 * Element type is PhoneVerification; the version that goes with it is PhoneVerificationVersion
	 * just above.
	 */
	private ArrayList<PhoneVerification> PhoneVerificationRuleList; // 本地规则验证表的列表

	public ArrayList<PhoneVerification> getPhoneVerificationRuleList() {
		return PhoneVerificationRuleList;
	}

	public void setPhoneVerificationRuleList(
			ArrayList<PhoneVerification> phoneVerificationRuleList) {
		PhoneVerificationRuleList = phoneVerificationRuleList;
	}

	private String OperateZeroCountryVersion; // 免0国家表的版本号

	public String getOperateZeroCountryVersion() {
		return OperateZeroCountryVersion;
	}

	public void setOperateZeroCountryVersion(String operateZeroCountryVersion) {
		OperateZeroCountryVersion = operateZeroCountryVersion;
	}

	private ArrayList<OperateZeroCountry> OperateZeroCountryList; // 免0国家表的列表

	public ArrayList<OperateZeroCountry> getOperateZeroCountryList() {
		return OperateZeroCountryList;
	}

	public void setOperateZeroCountryList(
			ArrayList<OperateZeroCountry> operateZeroCountryList) {
		OperateZeroCountryList = operateZeroCountryList;
	}

	private String PhonePrefixVersion; // 号码判断表的版本号

	public String getPhonePrefixVersion() {
		return PhonePrefixVersion;
	}

	public void setPhonePrefixVersion(String phonePrefixVersion) {
		PhonePrefixVersion = phonePrefixVersion;
	}

	private ArrayList<PhoneNumPrefix> PhonePrefixList; // 号码判断表的列表

	public ArrayList<PhoneNumPrefix> getPhonePrefixList() {
		return PhonePrefixList;
	}

	public void setPhonePrefixList(
			ArrayList<PhoneNumPrefix> phonePrefixList) {
		PhonePrefixList = phonePrefixList;
	}

}
