/*
 * Works out the current wall-clock time in a zone given as an offset string and builds a label for
 * it. setTimeZone parses the sign, hour and minute, shifts a UTC-based millisecond value, and
 * copies day, time, month and weekday into MyDate, whose getters turn month and weekday into short
 * names. Set countryName first, or the label starts with null. The static helpers format
 * milliseconds in the default zone and locale.
 */
package com.galrivio.softphone.entity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeZone {

	/**
	 * MyDate exists from construction, but its fields stay null until setTimeZone fills them, and
	 * its month and week getters need them set.
	 */
	private MyDate myDate = new MyDate();
	private int hour = 0;
	private int min = 0;
	private String countryName;
	private String phoneNumPrefix;
	/**当前时区对应的毫秒*/
	private long timeZoneMillisecond;
	
	/**当前时区、格林威治时间对应的毫秒偏移量*/
	private long offsetMillisecond;
	
	private String Operators;
	String calledLocationText="";
	
	
	public String getOperators() {
		return Operators;
	}

	public void setOperators(String operators) {
		Operators = operators;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getPhoneNumPrefix() {
		return phoneNumPrefix;
	}

	public void setPhoneNumPrefix(String phoneNumPrefix) {
		this.phoneNumPrefix = phoneNumPrefix;
	}

	public MyDate getMyDate() {
		return myDate;
	}

	public void setMyDate(MyDate myDate) {
		this.myDate = myDate;
	}

	public String getCalledLocationText() {
		return calledLocationText;
	}

	public void setCalledLocationText(String calledLocationText) {
		this.calledLocationText = calledLocationText;
	}

	public void setTimeZone(String timeZone){
		
		// A leading "-" picks the minus sign, and anything else counts as plus. A null argument
		// throws NullPointerException, and non-numeric parts throw NumberFormatException.
		if (timeZone.startsWith("-")) {
			Operators = "-";
			if (timeZone.contains(".")) {
				String s = timeZone.replace(".", ",");
				// The digits after the dot are read as tens of minutes by appending a zero, so
				// "-5.3" gives min 30 and, after dropping the minus, hour 5. min is only assigned
				// when a dot is present, so an offset without one keeps any earlier min.
				this.min = Integer.parseInt(s.split(",")[1] + "0");
				this.hour = Integer.parseInt(new StringBuilder(s.split(",")[0]).deleteCharAt(0).toString());
			}else{
				this.hour = Integer.parseInt(new StringBuilder(timeZone).deleteCharAt(0).toString());
			}
		}else{
			Operators = "+";
			if (timeZone.contains(".")) {
				String s = timeZone.replace(".", ",");
				this.min = Integer.parseInt(s.split(",")[1] + "0");
				this.hour = Integer.parseInt(s.split(",")[0]);
			}else{
				this.hour = Integer.parseInt(timeZone);
			}
		}
		
		//当前时区、格林威治时间对应的毫秒偏移量
		this.offsetMillisecond = (hour * 3600 + min * 60) * 1000;
		//UTC 时间加减偏移量
		if (Operators.equals("+")){
			// For "5.3" the offset is (5*3600 + 30*60)*1000 = 19,800,000 ms, added here. A minus
			// sign subtracts it instead.
			this.timeZoneMillisecond = getCurrentUTCTime_Milliseconds() + this.offsetMillisecond;
		}else{
			this.timeZoneMillisecond = getCurrentUTCTime_Milliseconds() - this.offsetMillisecond ;
		}
		
		// The UTC helper already removed the device's own offset, so the default-zone getters
		// below read the requested zone's wall clock.
		Date curDate = new Date(this.timeZoneMillisecond);
		
		this.myDate.setDay(String.valueOf(curDate.getDate()));
		this.myDate.setHour(String.valueOf(curDate.getHours()));
		this.myDate.setMin(String.valueOf(curDate.getMinutes()));
		// Date.getMonth counts from 0, hence the +1 that MyDate.getMonth expects. getDay counts
		// Sunday as 0.
		this.myDate.setMonth(String.valueOf(curDate.getMonth() + 1));
		this.myDate.setWeek(String.valueOf(curDate.getDay()));
		
		// Hour 8 plus gives "Name (UTC/GMT +8)", hour 5 min 30 gives "Name (UTC/GMT +5.30)", and a
		// zero offset gives "Name (UTC/GMT)".
		if (this.hour == 0 && this.min == 0) {
			this.calledLocationText = this.getCountryName() + " (UTC/GMT)" ;
		}else if (this.min == 0) {
			this.calledLocationText = this.getCountryName() + " (UTC/GMT " + this.getOperators() + String.valueOf(this.getHour()) + ")" ;
		} else{
			this.calledLocationText = this.getCountryName() + " (UTC/GMT " + this.getOperators() + String.valueOf(this.getHour()) + "." + String.valueOf(this.getMin()) + ")" ;
		}
		
	}

	public class MyDate{
		private String month;
		private String day;
		private String hour;
		private String min;
		private String week;

		private String Monday = "Mon";
		private String Tuesday = "Tues";
		private String Wednesday = "Wed";
		private String Thurday = "Thur";
		private String Friday = "Fri";
		private String Saturday = "Sat";
		private String Sunday = "Sun";
		
		private String January = "Jan";
		private String February = "Feb";
		private String March = "Mar";
		private String April = "Apr";
		private String May = "May";
		private String June = "Jun";
		private String July = "Jul";
		private String August = "Aug";
		private String September = "Sep";
		private String October = "Oct";
		private String November = "Nov";
		private String December = "Dec";
		
		public String getMonth() {
			
			// "1" to "11" map to short names, and anything else, including "12", falls to Dec. A
			// null month throws NullPointerException.
			return month.equals("1") ? January	:
				month.equals("2") ? February :
					month.equals("3") ? March :
						month.equals("4") ? April :
							month.equals("5") ? May :
								month.equals("6") ? June :
									month.equals("7") ? July :
										month.equals("8") ? August :
											month.equals("9") ? September :
												month.equals("10") ? October :
													month.equals("11") ? November :
														December; 
		}
		public void setMonth(String month) {
			this.month = month;
		}
		public String getDay() {
			return day;
		}
		public void setDay(String day) {
			this.day = day;
		}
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
			// A single digit gets a leading zero, so "5" becomes "05".
			this.min = min.length() == 1 ? "0" + min : min;
		}
		public String getWeek() {
			// "1" to "6" map Monday to Saturday. "0", which getDay returns for Sunday, and any
			// other value give Sun.
			return week.equals("1") ? Monday :
				week.equals("2") ? Tuesday :
					week.equals("3") ? Wednesday :
						week.equals("4") ? Thurday :
							week.equals("5") ? Friday :
								week.equals("6") ? Saturday :
									Sunday;
		}
		public void setWeek(String week) {
			this.week = week;
		}
		
	}
	
	/**获得当前UTC时间对应的毫秒*/
	public static long getCurrentUTCTime_Milliseconds(){
		// Subtracting the default zone's standard and daylight offsets makes default-zone readings
		// show UTC wall time. At UTC+8 the result is 28,800,000 ms below the true epoch time.
		Calendar cal = Calendar.getInstance();
		int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        return cal.getTimeInMillis();
	}
	
	public static String getDateFormat_Time(long millisecond){
		// Each helper builds a new formatter per call, so no SimpleDateFormat instance is shared
		// between callers.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

		Date curDate = new Date(millisecond);
		
		return formatter.format(curDate);
	}
	
	public static String getDateFormat_Time_hm(long millisecond){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

		Date curDate = new Date(millisecond);
		
		return formatter.format(curDate);
	}

	public static String getDateFormat_Date(long millisecond){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		Date curDate = new Date(millisecond);

		return formatter.format(curDate);
	}

	public static String getDateFormat_Date_M_D_Y(long millisecond){
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

		Date curDate = new Date(millisecond);

		return formatter.format(curDate);
	}
}
