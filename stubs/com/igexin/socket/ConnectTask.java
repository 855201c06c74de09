package com.igexin.socket;

/**
 * Stand-in for the Getui push SDK's ConnectTask (com.igexin.socket), which no registry serves:
 * the task that (re)connects the push socket, running the reconnect step it is given.
 */
public class ConnectTask extends SocketTask
{
  private final Runnable reconnect;

  ConnectTask(ReconnectTask reconnect)
  {
    this.reconnect = reconnect;
    this.target = reconnect;
  }

  protected void execute()
  {
    this.reconnect.run();
  }
}
