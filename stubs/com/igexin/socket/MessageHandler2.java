package com.igexin.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.igexin.push.core.control.PushConnectionController;

/**
 * Stand-in for the Getui push SDK's MessageHandler2 (com.igexin.socket), which no registry serves:
 * SocketManager's messages on the main thread: 0 starts a connection, 4 closes and disconnects,
 * 5 reports the connection status (a Boolean).
 */
final class MessageHandler2 extends Handler
{
  private final SocketManager manager;

  MessageHandler2(SocketManager manager)
  {
    super(Looper.getMainLooper());
    this.manager = manager;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      this.manager.closed = false;
      this.manager.reconnectTcp();
      break;
    case 4:
      this.manager.closeConnections();
      this.manager.disconnect();
      break;
    case 5:
      PushConnectionController.getInstance().setConnected((Boolean)msg.obj);
      break;
    }
  }
}
