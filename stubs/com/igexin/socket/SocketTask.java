package com.igexin.socket;

import com.igexin.base.lib.log.Logger;

/**
 * Stand-in for the Getui push SDK's SocketTask (com.igexin.socket), which no registry serves: a
 * job of the push socket (connect, read, write, or a queued message to send), run once by the
 * TaskScheduler, that can be cancelled or stopped while it runs.
 */
public abstract class SocketTask implements Runnable
{
  /** Decides, for a task with a timeout, when it has run out of time and what follows. */
  public interface TimeoutHandler
  {
    boolean isTimedOut(long now, SocketTask task);

    long getNextDelay(long now, SocketTask task);

    void onTimeout(SocketTask task);
  }

  /** In seconds; 0 means no timeout. */
  public int timeout;
  public TimeoutHandler timeoutHandler;
  /** What the task works for, named in the log. */
  public Object target = this;
  /** Bytes a queued task sends through the socket writer; null for none. */
  public byte[] data;
  public volatile boolean finished;
  long startTime;
  private volatile boolean cancelled;
  private volatile Thread worker;

  public void setStartTime(long startTime)
  {
    this.startTime = startTime;
  }

  public void cancel()
  {
    this.cancelled = true;
  }

  public boolean isCancelled()
  {
    return this.cancelled;
  }

  /** Cancels the task and interrupts it if it is running. */
  public void stop()
  {
    cancel();
    Thread t = this.worker;
    if (t != null)
      t.interrupt();
  }

  public final void run()
  {
    this.worker = Thread.currentThread();
    try
    {
      if (!this.cancelled)
        execute();
    }
    catch (Exception e)
    {
      if (!this.cancelled)
        Logger.log(getClass().getSimpleName() + "|" + e.toString());
    }
    finally
    {
      this.worker = null;
      this.finished = true;
    }
  }

  protected void execute() throws Exception
  {
  }
}
