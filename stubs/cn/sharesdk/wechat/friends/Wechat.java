package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's WeChat friends platform (cn.sharesdk.wechat.friends.Wechat), which no
 * registry serves: shares to a WeChat chat through the WeChat app.
 */
public class Wechat extends Platform
{
	public static final String NAME = "Wechat";

	/** What to share to WeChat. */
	public static class ShareParams extends Platform.ShareParams
	{
	}

	public Wechat()
	{
		super(NAME);
	}
}
