package com.galrivio.softphone.entity;

import java.io.Serializable;

/**
 * The reply of the first login step (SentAppUserPasswordV4), parsed with Gson, so the field names
 * are the reply's keys, for example
 * {"IsSuccess":true,"Message":"...","Data":{"Phone":{"NationCode":"US","IsInUse":1},"Code":{...}}}.
 * It travels from screen to screen of the login chain as an intent extra, so every part is
 * Serializable.
 */
public class UserLoadFirstEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String Message;
	private UserData Data;

	public String getMessage() {
		return Message;
	}

	public UserData getData() {
		return Data;
	}

	/** The phone being signed in and the coupon code the server offers a new user. */
	public static class UserData implements Serializable {

		private static final long serialVersionUID = 1L;

		private UserPhone Phone;
		private Code Code;

		public UserPhone getPhone() {
			return Phone;
		}

		public Code getCode() {
			return Code;
		}
	}

	/** NationCode tells US from CA under code 1; IsInUse above 0 means the number has an account. */
	public static class UserPhone implements Serializable {

		private static final long serialVersionUID = 1L;

		private String NationCode;
		private int IsInUse;

		public String getNationCode() {
			return NationCode;
		}

		public int getIsInUse() {
			return IsInUse;
		}
	}
}
