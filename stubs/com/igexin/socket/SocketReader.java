package com.igexin.socket;

import com.igexin.base.lib.task.SocketCallback;
import com.igexin.base.lib.task.SocketSession;

import java.util.Arrays;

/**
 * Stand-in for the Getui push SDK's SocketReader (com.igexin.socket), which no registry serves:
 * reads the push socket until it closes, hands what it reads to the callback, and tells its
 * listener when the socket closed under it.
 */
public class SocketReader extends SocketTask
{
  BufferedSocketInput input;
  SocketCallback callback;
  private final SocketSession session;
  private ReaderListener listener;

  public SocketReader(BufferedSocketInput input, SocketCallback callback, SocketSession session)
  {
    this.input = input;
    this.callback = callback;
    this.session = session;
  }

  public void setListener(ReaderListener listener)
  {
    this.listener = listener;
  }

  protected void execute() throws Exception
  {
    byte[] buffer = new byte[4096];
    try
    {
      BufferedSocketInput in;
      int n;
      while (!isCancelled() && (in = this.input) != null && (n = in.read(buffer)) >= 0)
      {
        SocketCallback cb = this.callback;
        if (cb != null && n > 0)
          cb.onReceive(this.session, Arrays.copyOf(buffer, n));
      }
    }
    finally
    {
      if (!isCancelled() && this.listener != null)
        this.listener.onClosed(this);
    }
  }
}
