package com.galrivio.softphone.utils;

/**
 * Settings that differ between builds of the app for different distributors.
 */
public class CustomDistribution {

	/**
	 * Whether the first start asks for the network setting in PrefsFast. This build does not: it
	 * takes the first-run parameters of Compatibility instead.
	 */
	public static boolean showFirstSettingScreen() {
		return false;
	}
}
