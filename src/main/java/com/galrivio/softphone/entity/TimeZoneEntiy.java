package com.galrivio.softphone.entity;

/**
 * The callee's local wall-clock time (entity.TimeZone.MyDate) as shown on the in-call screen;
 * every field is text, hour in 24-hour form.
 */
public class TimeZoneEntiy {

	private String hour;
	private String min;
	private String day;
	private String month;
	private String week;

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
