package com.galrivio.softphone.entity;

/**
 * One period in which an advert may be shown. Begin and End are server times in the form
 * yyyy/M/d HH:mm:ss.
 */
public class ShowAdvertDateList {

	private String Begin;
	private String End;

	public String getBegin() {
		return Begin;
	}

	public String getEnd() {
		return End;
	}
}
