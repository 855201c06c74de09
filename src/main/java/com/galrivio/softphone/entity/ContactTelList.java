package com.galrivio.softphone.entity;

/**
 * One number of a contact on the contact details screen, with its type label.
 */
public class ContactTelList {

	private String phonenumber;
	private String label;

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
