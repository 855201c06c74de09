package com.galrivio.softphone.api;

/**
 * The registration state of one account added to the engine.
 */
public class SipProfileState {
	private int databaseId;
	private int pjsuaId = -1;
	private String wizard;
	private String displayName;
	private boolean active;
	/** SIP status of the last registration: 0 not tried yet, 1xx in progress, 200 done, else failed. */
	private int statusCode;
	/** Seconds the registration lasts; 0 once unregistered. */
	private int expires;

	public SipProfileState(SipProfile account) {
		databaseId = (int) account.id;
		wizard = account.wizard;
		displayName = account.display_name;
		active = account.active;
	}

	/** Registered with the server and not expired, so calls can be placed through it. */
	public boolean isValidForCall() {
		return active && pjsuaId >= 0 && statusCode == 200 && expires > 0;
	}

	public int getDatabaseId() {
		return databaseId;
	}

	public int getPjsuaId() {
		return pjsuaId;
	}

	public void setPjsuaId(int pjsuaId) {
		this.pjsuaId = pjsuaId;
	}

	public String getWizard() {
		return wizard;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean isActive() {
		return active;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public int getExpires() {
		return expires;
	}

	public void setRegistration(int statusCode, int expires) {
		this.statusCode = statusCode;
		this.expires = expires;
	}
}
