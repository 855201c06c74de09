package com.galrivio.softphone.skin;

/**
 * Keys of the "sim" preferences that hold the advert state: the adverts the server sent (JSON of
 * AdvertInfos), their play counts (JSON of AdsCount), the id of the advert played last, and the
 * flag set when placing a call stopped the ad downloads, so that the main screen restarts them.
 */
public class AdsInfo {

	public static final String AdsInfo = "AdsInfo";
	public static final String AdsCount = "AdsCount";
	public static final String LastPlay_AdsId = "LastPlay_AdsId";
	public static final String Ads_IsStop = "Ads_IsStop";
}
