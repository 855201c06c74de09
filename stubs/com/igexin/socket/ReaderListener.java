package com.igexin.socket;

import com.igexin.base.lib.log.Logger;

/**
 * Stand-in for the Getui push SDK's ReaderListener (com.igexin.socket), which no registry serves:
 * asks SocketManager to disconnect when the socket closes under its reader.
 */
final class ReaderListener
{
  private final SocketManager manager;

  ReaderListener(SocketManager manager)
  {
    this.manager = manager;
  }

  void onClosed(SocketReader reader)
  {
    Logger.log("SocketReader|socket closed");
    this.manager.requestDisconnect();
  }
}
