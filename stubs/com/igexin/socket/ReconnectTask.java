package com.igexin.socket;

/**
 * Stand-in for the Getui push SDK's ReconnectTask (com.igexin.socket), which no registry serves:
 * the step a reconnect starts with, closing what is left of the previous connection. This
 * stand-in has no push server to open a new one to, so it then reports whether a socket is
 * connected.
 */
final class ReconnectTask implements Runnable
{
  private final SocketManager manager;

  ReconnectTask(SocketManager manager)
  {
    this.manager = manager;
  }

  public void run()
  {
    this.manager.closeConnections();
    this.manager.sendStatus(this.manager.isSocketConnected());
  }
}
