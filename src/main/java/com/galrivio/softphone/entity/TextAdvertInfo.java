/*
 * Serializable holder for a text push: its id, the content and two button labels, plus two nested
 * result objects.
 */
package com.galrivio.softphone.entity;

public class TextAdvertInfo implements java.io.Serializable{

	/**
	 * Serialization compares this value when reading stored instances back, so changing it makes
	 * earlier serialized data of this class fail to load.
	 */
	public static final long serialVersionUID = -1658300183069788750L;

	private String pushId;
	
	private String btnYes;
	
	private String btnNo;
	
	private String content;
	
	private ExtensionData ExtensionData;
	
	private BaseResult BaseResult;
	
	public String getBtnNo() {
		return btnNo;
	}

	public String getBtnYes() {
		return btnYes;
	}
	
	public String getContent(){
		return content;
	}
	
	
	public void setPushId(String pushId){
		this.pushId=pushId;
	}

	
	public void setBtnNo(String btnNo) {
		this.btnNo = btnNo;
	}

	public void setBtnYes(String btnYes) {
		this.btnYes = btnYes;
	}
	
	public void setContent(String content){
		this.content=content;
	}
	
	public String getPushId(){
		return pushId;
	}
	
	public void setExtensionData(ExtensionData ExtensionData) {
		this.ExtensionData = ExtensionData;
	}

	public void setBaseResult(BaseResult BaseResult) {
		this.BaseResult = BaseResult;
	}
	
	public BaseResult getBaseResult() {
		return BaseResult;
	}

	public ExtensionData getExtensionData() {
		return ExtensionData;
	}

	/**
	 * Both nested types are private and empty. Code outside this class cannot name them, so it can
	 * only hold the getter results as Object. As inner classes, their instances also keep a
	 * reference to the enclosing object.
	 */
	private class BaseResult implements java.io.Serializable{
		
	}
	private class ExtensionData implements java.io.Serializable{
		
	}
}
