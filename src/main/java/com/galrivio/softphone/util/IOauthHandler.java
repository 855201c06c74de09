/*
 * Two callbacks reporting a request outcome, each carrying a RequestResult.
 */
package com.galrivio.softphone.util;

public interface IOauthHandler {

	void oauthSuccess(RequestResult result);

	void oauthFailed(RequestResult result);
}
