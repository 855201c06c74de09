package com.galrivio.softphone.entity;

/**
 * An advert as the server sends it inside AdvertInfos: its id, the zip package to download, the
 * animation type (Memo) and the page opened when it is tapped (ShowUrl).
 */
public class AdvertInfo {

	private String Id;
	private String DownloadUrl;
	private String Memo;
	private String ShowUrl;

	public String getId() {
		return Id;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public String getMemo() {
		return Memo;
	}

	public String getShowUrl() {
		return ShowUrl;
	}
}
