/*
 * Holds received and failed message lists plus a total as a string, filled and read through plain
 * setters and getters. Every field stays null until it is set.
 */
package com.galrivio.softphone.entity;

import java.util.List;

public class ReturnMessage {
	private List<Message> ErrorList;
	private List<Message> ReceiveList;
	/**
	 * Total is stored as given and is not derived from the sizes of the two lists.
	 */
	private String Total;
	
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
	
	/**
	 * This Message is a separate inner class from ReturnAllMessage.Message even though its fields
	 * match, so a list of one cannot be assigned to the other. Being non-static, it needs an
	 * enclosing ReturnMessage to be created.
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
