package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for afinal's HttpHandler (net.tsz.afinal.http), which no registry serves: one download
 * running on its own thread (see FinalHttp.download), which stop() ends without further callbacks.
 */
public class HttpHandler<T>
{
	private final String url;
	private final File target;
	private final boolean isResume;
	private final AjaxCallBack<T> callBack;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean stopped;

	public HttpHandler(String url, File target, boolean isResume, AjaxCallBack<T> callBack)
	{
		this.url = url;
		this.target = target;
		this.isResume = isResume;
		this.callBack = callBack;
	}

	public void start()
	{
		Thread worker = new Thread(new Runnable()
		{
			public void run()
			{
				download();
			}
		}, "afinal-download");
		worker.setDaemon(true);
		worker.start();
	}

	public void stop()
	{
		stopped = true;
	}

	private void download()
	{
		HttpURLConnection conn = null;
		try
		{
			long have = isResume && target.isFile() ? target.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (have > 0)
				conn.setRequestProperty("Range", "bytes=" + have + "-");
			int code = conn.getResponseCode();
			if (code == 416 && have > 0)
			{
				// the part on disk is already the whole file
				success();
				return;
			}
			if (code != 200 && code != 206)
			{
				fail(new IOException("HTTP " + code + " for " + url), code, conn.getResponseMessage());
				return;
			}
			boolean append = code == 206;
			long done = append ? have : 0;
			long length = conn.getContentLengthLong();
			final long count = length < 0 ? -1 : length + done;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(target, append);
			try
			{
				byte[] buffer = new byte[8192];
				long lastReport = 0;
				int n;
				while (!stopped && (n = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, n);
					done += n;
					long now = System.currentTimeMillis();
					if (now - lastReport >= 500)
					{
						lastReport = now;
						final long current = done;
						post(new Runnable()
						{
							public void run()
							{
								callBack.onLoading(count, current);
							}
						});
					}
				}
			}
			finally
			{
				out.close();
				in.close();
			}
			if (stopped)
				return;
			final long current = done;
			post(new Runnable()
			{
				public void run()
				{
					callBack.onLoading(count, current);
				}
			});
			success();
		}
		catch (IOException e)
		{
			fail(e, 0, e.getMessage());
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}

	@SuppressWarnings("unchecked")
	private void success()
	{
		post(new Runnable()
		{
			public void run()
			{
				callBack.onSuccess((T) target);
			}
		});
	}

	private void fail(final Throwable t, final int errorNo, final String strMsg)
	{
		post(new Runnable()
		{
			public void run()
			{
				callBack.onFailure(t, errorNo, strMsg);
			}
		});
	}

	private void post(final Runnable r)
	{
		main.post(new Runnable()
		{
			public void run()
			{
				if (!stopped)
					r.run();
			}
		});
	}
}
