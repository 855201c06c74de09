/*
 * Carries a set of received and failed messages: two lists of Message entries, a total and two UTC
 * values, all held as strings. Callers fill it through setters and read it back. Nothing here
 * computes the total from the lists or checks the parts against each other.
 */
package com.galrivio.softphone.entity;

import java.util.List;

public class ReturnAllMessage {
    private List<Message> ErrorList;
    private List<Message> ReceiveList;
    private String Total;
    /**
     * Both UTC fields start as "0", so their getters return "0" rather than null before any setter
     * runs, while the lists and Total stay null until set.
     */
    private String UtcCount = "0";
    private String UtcTime = "0";
    	
    public List<Message> getErrorList() {
		return ErrorList;
	}
	
	public List<Message> getReceiveList() {
		return ReceiveList;
	}
	
	public String getTotal() {
		return Total;
	}

	public void setErrorList(List<Message> errorList) {
		ErrorList = errorList;
	}

	public void setReceiveList(List<Message> receiveList) {
		ReceiveList = receiveList;
	}

	public void setTotal(String total) {
		Total = total;
	}
	
	public String getUtcTime() {
		return UtcTime;
	}

	public void setUtcCount(String utcCount) {
		UtcCount = utcCount;
	}

	public String getUtcCount() {
		return UtcCount;
	}
	
	public void setUtcTime(String utcTime) {
		UtcTime = utcTime;
	}

	/**
	 * Message is an inner, non-static class, so an instance can only be created through an
	 * existing ReturnAllMessage, as outer.new Message().
	 */
	public class Message{
		private String Category;
		private String Content;
		private String Date;
		private String Phone;
		private String SmsId;
		private String CountryCode;
		public String getDate() {
			return Date;
		}
		
		public String getCategory() {
			return Category;
		}
		
		public String getContent() {
			return Content;
		}
		
		public String getPhone() {
			return Phone;
		}
		
		public String getSmsId() {
			return SmsId;
		}

		public void setCategory(String category) {
			Category = category;
		}

		public void setContent(String content) {
			Content = content;
		}

		public void setDate(String date) {
			Date = date;
		}

		public void setPhone(String phone) {
			Phone = phone;
		}

		public void setSmsId(String smsId) {
			SmsId = smsId;
		}
		
		public void setCountryCode(String countryCode) {
			CountryCode = countryCode;
		}

		public String getCountryCode() {
			return CountryCode;
		}
		
	}
	
}
