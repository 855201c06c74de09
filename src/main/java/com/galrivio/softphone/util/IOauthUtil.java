/*
 * Login callbacks: success delivers a device id, failure a RequestResult.
 */
package com.galrivio.softphone.util;

public interface IOauthUtil {

	void loginSuccess(String deviceId);

	void loginFailed(RequestResult result);
}
