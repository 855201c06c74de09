package com.galrivio.softphone.entity;

/**
 * Weather at the callee's place, the Data of the GetWeatherByPhone reply: the date and the PM2.5
 * reading (null where the server has none).
 */
public class WeatherEntry {

	private String Date;
	private Pm2_5 Pm2_5;

	public String getDate() {
		return Date;
	}

	public Pm2_5 getPm2_5() {
		return Pm2_5;
	}
}
