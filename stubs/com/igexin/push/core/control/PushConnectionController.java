package com.igexin.push.core.control;

import com.igexin.base.lib.log.Logger;

/**
 * Stand-in for the Getui push SDK's PushConnectionController (com.igexin.push.core.control), which
 * no registry serves: told when the push connection goes up or down.
 */
public class PushConnectionController
{
	private static PushConnectionController instance;

	public static synchronized PushConnectionController getInstance()
	{
		if (instance == null)
			instance = new PushConnectionController();
		return instance;
	}

	public void setConnected(boolean connected)
	{
		Logger.log("PushConnectionController|connected = " + connected);
	}
}
