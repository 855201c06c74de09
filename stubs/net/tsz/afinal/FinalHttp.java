package net.tsz.afinal;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

/**
 * Stand-in for afinal's FinalHttp (net.tsz.afinal), which no registry serves: downloads a URL to
 * a file in the background and reports progress and the outcome to an AjaxCallBack on the main
 * thread.
 */
public class FinalHttp
{
	/**
	 * Downloads url into the file target. With isResume, a partly downloaded target is continued
	 * with a Range request instead of started again.
	 */
	public HttpHandler<File> download(String url, String target, boolean isResume, AjaxCallBack<File> callBack)
	{
		HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), isResume, callBack);
		handler.start();
		return handler;
	}
}
