package com.igexin.socket;

import com.igexin.base.lib.task.SocketCallback;
import com.igexin.base.lib.task.SocketSession;

/**
 * Stand-in for the Getui push SDK's SocketWriter (com.igexin.socket), which no registry serves:
 * waits for the tasks queued with SocketManager.addSocketTask and writes their bytes to the push
 * socket, telling its listener when writing fails.
 */
public class SocketWriter extends SocketTask
{
  BufferedSocketOutput output;
  SocketCallback callback;
  private final SocketSession session;
  private WriterListener listener;

  public SocketWriter(BufferedSocketOutput output, SocketCallback callback, SocketSession session)
  {
    this.output = output;
    this.callback = callback;
    this.session = session;
  }

  public void setListener(WriterListener listener)
  {
    this.listener = listener;
  }

  protected void execute() throws Exception
  {
    SocketManager manager = SocketManager.getInstance();
    try
    {
      while (!isCancelled())
      {
        SocketTask task;
        manager.socketLock.lock();
        try
        {
          while ((task = (SocketTask)manager.socketTasks.poll()) == null)
            manager.socketReady.await();
        }
        finally
        {
          manager.socketLock.unlock();
        }
        BufferedSocketOutput out = this.output;
        if (out == null)
          break;
        if (!task.isCancelled() && task.data != null)
        {
          out.write(task.data);
          out.flush();
        }
        task.finished = true;
      }
    }
    catch (InterruptedException e)
    {
      // stopped
    }
    catch (Exception e)
    {
      if (!isCancelled() && this.listener != null)
        this.listener.onFailed(this, e);
    }
  }
}
