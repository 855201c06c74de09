package com.galrivio.softphone.entity;

import java.io.Serializable;

/**
 * One row of the message list: the newest message of a number (or one voicemail), with the name
 * and contact id of the contact that number belongs to. id is that contact_id (0 when none) and
 * name is null when no contact matches.
 */
public class DBBeanConversation implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private DBBeanSMSInfo info;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DBBeanSMSInfo getInfo() {
		return info;
	}

	public void setInfo(DBBeanSMSInfo info) {
		this.info = info;
	}
}
