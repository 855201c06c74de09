package com.galrivio.softphone.entity;

/**
 * One row of the unit conversion list: the value and name on the left, the converted value and
 * name on the right, and the unit's icon.
 */
public class UnitBean {

	private String fromUnit;
	private String fromUnitName;
	private String toUnit;
	private String toUnitName;
	private int unitImage;

	public String getFromUnit() {
		return fromUnit;
	}

	public void setFromUnit(String fromUnit) {
		this.fromUnit = fromUnit;
	}

	public String getFromUnitName() {
		return fromUnitName;
	}

	public void setFromUnitName(String fromUnitName) {
		this.fromUnitName = fromUnitName;
	}

	public String getToUnit() {
		return toUnit;
	}

	public void setToUnit(String toUnit) {
		this.toUnit = toUnit;
	}

	public String getToUnitName() {
		return toUnitName;
	}

	public void setToUnitName(String toUnitName) {
		this.toUnitName = toUnitName;
	}

	public int getUnitImage() {
		return unitImage;
	}

	public void setUnitImage(int unitImage) {
		this.unitImage = unitImage;
	}
}
