package com.galrivio.softphone.entity;

import java.util.Map;

/**
 * Rates from one currency: toCurrency maps each target currency to how many of it one
 * fromCurrency buys.
 */
public class ExchangeRate {

	private String fromCurrency;
	private Map<String, Double> toCurrency;

	public String getFromCurrency() {
		return fromCurrency;
	}

	public void setFromCurrency(String fromCurrency) {
		this.fromCurrency = fromCurrency;
	}

	public Map<String, Double> getToCurrency() {
		return toCurrency;
	}

	public void setToCurrency(Map<String, Double> toCurrency) {
		this.toCurrency = toCurrency;
	}
}
