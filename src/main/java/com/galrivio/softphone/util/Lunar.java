package com.galrivio.softphone.util;

import android.icu.util.ChineseCalendar;

/**
 * Today's date in the Chinese lunar calendar, as the in-call weather panel shows it for a callee
 * in China: the lunar date (e.g. 正月初一), the lunar festival and the solar term of the day.
 */
public class Lunar {

	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九",
			"十", "冬", "腊" };
	private static final String[] TENS = { "初", "十", "廿", "三" };
	private static final String[] DIGITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
	/** The 24 solar terms, starting at 春分 where the sun's longitude is 0 degrees, 15 degrees apart. */
	private static final String[] TERMS = { "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑",
			"大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒",
			"大寒", "立春", "雨水", "惊蛰" };
	private static final long DAY = 24L * 3600 * 1000;
	/** China Standard Time, UTC+8, in which the solar terms are dated. */
	private static final long CST = 8L * 3600 * 1000;

	private final long millis;
	private final int month;
	private final int day;
	private final boolean leapMonth;
	private final boolean lastDayOfYear;

	public Lunar() {
		this(System.currentTimeMillis());
	}

	/** The lunar date of the local day that holds millis. */
	public Lunar(long millis) {
		this.millis = millis;
		ChineseCalendar calendar = new ChineseCalendar();
		calendar.setTimeInMillis(millis);
		month = calendar.get(ChineseCalendar.MONTH) + 1;
		day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
		leapMonth = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
		lastDayOfYear = month == 12 && !leapMonth
				&& day == calendar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
	}

	/** For example 正月初一, 闰四月十五 or 腊月廿三. */
	public String getLunarDateString() {
		String dayName = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
				: TENS[day / 10] + DIGITS[day % 10];
		return (leapMonth ? "闰" : "") + MONTHS[month - 1] + "月" + dayName;
	}

	/** The lunar festival of the day, or "". */
	public String getLFestivalName() {
		if (leapMonth) {
			return "";
		}
		if (lastDayOfYear) {
			return "除夕";
		}
		switch (month * 100 + day) {
		case 101:
			return "春节";
		case 115:
			return "元宵节";
		case 505:
			return "端午节";
		case 707:
			return "七夕";
		case 715:
			return "中元节";
		case 815:
			return "中秋节";
		case 909:
			return "重阳节";
		case 1208:
			return "腊八节";
		case 1223:
			return "小年";
		default:
			return "";
		}
	}

	/** The solar term that falls on this day (China time), or "". */
	public String getTermString() {
		long start = Math.floorDiv(millis + CST, DAY) * DAY - CST;
		int before = (int) Math.floor(sunLongitude(start) / 15);
		int after = (int) Math.floor(sunLongitude(start + DAY) / 15);
		return before == after ? "" : TERMS[after];
	}

	/**
	 * The sun's apparent ecliptic longitude in degrees [0, 360) at the instant millis, by the
	 * low-precision solar formula (good to about 0.01 degree, a quarter of an hour).
	 */
	private static double sunLongitude(long millis) {
		double t = (millis / 86400000.0 + 2440587.5 - 2451545.0) / 36525;
		double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
		double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
		double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
				+ (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
		double omega = Math.toRadians(125.04 - 1934.136 * t);
		double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
		return ((lambda % 360) + 360) % 360;
	}
}
