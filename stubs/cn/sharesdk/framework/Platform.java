package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves. share()
 * hands the text (and link) to the WeChat app with a send intent and reports the outcome to the
 * listener on a worker thread, as ShareSDK does: onComplete once handed over, onError when the
 * WeChat app is not installed or ShareSDK was not initialised.
 */
public class Platform
{
	public static final int SHARE_TEXT = 1;
	private static final int ACTION_SHARE = 9;
	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	/** What to share: a title, a text, a share type (SHARE_TEXT, or 4 for a link) and a link. */
	public static class ShareParams
	{
		public String title;
		public String text;
		public int shareType;
		public String url;
		public String imageUrl;

		public void setTitle(String title)
		{
			this.title = title;
		}

		public void setText(String text)
		{
			this.text = text;
		}

		public void setShareType(int shareType)
		{
			this.shareType = shareType;
		}

		public void setUrl(String url)
		{
			this.url = url;
		}

		public void setImageUrl(String imageUrl)
		{
			this.imageUrl = imageUrl;
		}
	}

	private final String name;
	private PlatformActionListener listener;

	protected Platform(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener)
	{
		this.listener = listener;
	}

	public void share(final ShareParams params)
	{
		final Context context = ShareSDK.context;
		Thread worker = new Thread(new Runnable()
		{
			public void run()
			{
				Throwable error = null;
				try
				{
					if (context == null)
						throw new IllegalStateException("ShareSDK.initSDK has not been called");
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					StringBuilder text = new StringBuilder();
					for (String part : new String[] { params.title, params.text, params.shareType == SHARE_TEXT ? null : params.url })
						if (part != null && part.length() > 0)
							text.append(text.length() > 0 ? "\n" : "").append(part);
					Intent send = new Intent(Intent.ACTION_SEND);
					send.setType("text/plain");
					send.setPackage(WECHAT_PACKAGE);
					send.putExtra(Intent.EXTRA_TEXT, text.toString());
					send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(send);
				}
				catch (PackageManager.NameNotFoundException e)
				{
					error = new Exception("WechatClientNotExistException: the WeChat app is not installed");
				}
				catch (Exception e)
				{
					error = e;
				}
				if (listener == null)
					return;
				if (error == null)
					listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				else
					listener.onError(Platform.this, ACTION_SHARE, error);
			}
		}, "ShareSDK-" + name);
		worker.setDaemon(true);
		worker.start();
	}
}
