package com.galrivio.softphone.entity;

import java.io.Serializable;

/**
 * The result part of a server reply (IsSuccess, Message), as found inside Code. Serializable
 * because Code is.
 */
public class BaseResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean IsSuccess;
	private String Message;

	public boolean getIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}
}
