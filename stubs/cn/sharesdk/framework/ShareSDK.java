package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's ShareSDK class (cn.sharesdk.framework), which no registry serves: hands
 * out the WeChat platforms ("Wechat", "WechatMoments"), which share through the WeChat app.
 */
public class ShareSDK
{
	static Context context;

	public static void initSDK(Context context)
	{
		ShareSDK.context = context.getApplicationContext();
	}

	public static void stopSDK(Context context)
	{
		ShareSDK.context = null;
	}

	/** Returns null for a platform this stand-in does not know. */
	public static Platform getPlatform(String name)
	{
		if (Wechat.NAME.equals(name))
			return new Wechat();
		if ("WechatMoments".equals(name))
			return new Platform(name);
		return null;
	}

	public static Platform getPlatform(Context context, String name)
	{
		initSDK(context);
		return getPlatform(name);
	}
}
