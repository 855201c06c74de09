package com.galrivio.softphone.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date format that several threads may share: each thread formats with its own
 * SimpleDateFormat, since one SimpleDateFormat is not safe to use from two threads at once.
 */
public class ThreadSafeSimpleDateFormat {

	private final ThreadLocal<SimpleDateFormat> format;

	public ThreadSafeSimpleDateFormat(final String pattern) {
		format = new ThreadLocal<SimpleDateFormat>() {
			@Override
			protected SimpleDateFormat initialValue() {
				return new SimpleDateFormat(pattern);
			}
		};
	}

	public String format(Date date) {
		return format.get().format(date);
	}
}
