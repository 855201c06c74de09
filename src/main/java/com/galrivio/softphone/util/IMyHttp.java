/*
 * Callbacks for an HTTP request's success, failure or thrown exception.
 */
package com.galrivio.softphone.util;

public interface IMyHttp {

	public void requestSuccess(RequestResult result);
	public void requestFailed(RequestResult result);
	public void requestException(Exception e);
}
