package com.galrivio.softphone.entity;

/**
 * A unit kind offered by the conversion screen (saved with Gson under the config pref UnitList):
 * its name, icon drawable id and status: 0 not selected, 1 selected, 2 selected and priced per
 * unit in currency (names such as Weight_Currency).
 */
public class UnitList {

	private String unitName;
	private int icon;
	private int status;

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
