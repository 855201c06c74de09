package com.igexin.base.lib.task;

/**
 * Stand-in for the Getui push SDK's SocketCallback (com.igexin.base.lib.task), which no registry
 * serves: receives what the push socket's reader reads.
 */
public interface SocketCallback
{
	void onReceive(SocketSession session, byte[] data);
}
