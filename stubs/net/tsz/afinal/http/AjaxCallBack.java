package net.tsz.afinal.http;

/**
 * Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http), which no registry serves: what a
 * request tells its caller, on the main thread. Each method does nothing unless overridden.
 */
public abstract class AjaxCallBack<T>
{
	/** count is the whole length in bytes (-1 when the server does not say), current the bytes so far. */
	public void onLoading(long count, long current)
	{
	}

	public void onSuccess(T t)
	{
	}

	/** errorNo is the HTTP status of a refused request, 0 when the request itself failed. */
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
	}
}
