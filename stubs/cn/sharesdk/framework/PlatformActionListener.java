package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework), which no registry
 * serves: told how a share on a platform ended. It is called on a worker thread.
 */
public interface PlatformActionListener
{
	void onComplete(Platform platform, int action, HashMap<String, Object> response);

	void onError(Platform platform, int action, Throwable throwable);

	void onCancel(Platform platform, int action);
}
