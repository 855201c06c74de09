package com.galrivio.softphone.entity;

/**
 * Weather at the callee's place, the Data of the GetWeatherByPhone reply: the date, the city, the
 * weather code with its text, the temperature with the day's high and low, and the PM2.5 reading
 * (null where the server has none).
 */
public class WeatherEntry {

	private String Date;
	private Pm2_5 Pm2_5;
	private String City, Code, Text, Temp, High, Low;

	public String getDate() {
		return Date;
	}

	public Pm2_5 getPm2_5() {
		return Pm2_5;
	}

	public String getCity() {
		return City;
	}

	public String getCode() {
		return Code;
	}

	public String getText() {
		return Text;
	}

	public String getTemp() {
		return Temp;
	}

	public String getHigh() {
		return High;
	}

	public String getLow() {
		return Low;
	}
}
