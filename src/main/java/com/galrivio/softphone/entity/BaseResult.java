package com.galrivio.softphone.entity;

import java.io.Serializable;

/**
 * The result part of a server reply as found inside Code: its Message (which for a rate list
 * carries the list's version). Serializable because Code is.
 */
public class BaseResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String Message;

	public String getMessage() {
		return Message;
	}
}
