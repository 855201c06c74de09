package com.igexin.socket;

import com.igexin.base.lib.log.Logger;

/**
 * Stand-in for the Getui push SDK's WriterListener (com.igexin.socket), which no registry serves:
 * asks SocketManager to disconnect when its writer cannot write to the socket.
 */
final class WriterListener
{
  private final SocketManager manager;

  WriterListener(SocketManager manager)
  {
    this.manager = manager;
  }

  void onFailed(SocketWriter writer, Exception e)
  {
    Logger.log("SocketWriter|" + e.toString());
    this.manager.requestDisconnect();
  }
}
