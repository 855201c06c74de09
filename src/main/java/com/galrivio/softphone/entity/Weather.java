/*
 * Wraps a single WeatherEntry as Data, which stays null until set.
 */
package com.galrivio.softphone.entity;

public class Weather {

	private WeatherEntry Data;

	public WeatherEntry getData() {
		return Data;
	}

	public void setData(WeatherEntry data) {
		Data = data;
	}
}
