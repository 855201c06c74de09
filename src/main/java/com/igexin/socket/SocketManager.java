/*
 * Keeps one process-wide TCP connection and the tasks around it. Reader and writer tasks built on
 * the socket's streams share one SocketSession and the current callback and run on TaskScheduler;
 * closeConnections stops them and closes the streams and socket, and resetState drops the
 * references. Timed tasks sit in timerTasks, sorted and guarded by instanceLock, and one scheduler
 * alarm is armed for the nearest; onAlarmArrived checks them and forces a disconnect on the first
 * timeout. Init, disconnect and status requests are posted as messages 0, 4 and 5 to
 * MessageHandler2.
 */
package com.igexin.socket;

import android.os.Message;

import com.igexin.base.lib.config.Config2;
import com.igexin.base.lib.log.Logger;
import com.igexin.base.lib.task.SocketCallback;
import com.igexin.base.lib.task.SocketSession;
import com.igexin.base.lib.task.TaskScheduler;
import com.igexin.push.core.control.PushConnectionController;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SocketManager
{
  /**
   * socketLock and socketReady let addSocketTask wake any thread waiting for new entries in
   * socketTasks.
   */
  public Lock socketLock = new ReentrantLock();
  public Condition socketReady = this.socketLock.newCondition();
  public ConcurrentLinkedQueue socketTasks = new ConcurrentLinkedQueue();
  /**
   * Timed tasks ordered by timerOrder; every access to this list in this class holds instanceLock.
   */
  public List timerTasks = new ArrayList();
  private static final Object instanceLock = new Object();
  private static SocketManager instance = null;

  /**
   * Set by disconnect so that further calls do nothing while it stays true.
   */
  boolean closed;
  private Socket socket;

  private SocketSession session;
  private SocketCallback callback;

  /**
   * Milliseconds until the nearest timer task is due; addTask sets it from the head task's timeout
   * and onAlarmArrived lowers it.
   */
  private long alarmDelay;
  private final Comparator timerOrder = new TimerOrder(this);

  SocketReader reader;
  SocketWriter writer;
  ConnectTask connector;
  MessageHandler2 handler = new MessageHandler2(this);

  private SocketManager()
  {
  }

  /**
   * Lazily creates the single instance; synchronized so concurrent first calls share one object.
   */
  public static synchronized SocketManager getInstance()
  {
    if (instance == null)
      instance = new SocketManager();
    return instance;
  }

  private void initSocket(Socket newSocket)
  {
    try
    {
      // A socket delivered after its connect task was cancelled is closed unused. Any failure while
      // starting the streams requests a disconnect.
      if (this.connector.isCancelled())
      {
        try
        {
          newSocket.close();
        }
        catch (Exception e)
        {
        }
        return;
      }
      this.socket = newSocket;
      // The session is new for each socket and is handed to both reader and writer.
      this.session = new SocketSession();
      startReader(newSocket);
      startWriter(newSocket);
    }
    catch (Exception e)
    {
      Logger.log("2.8SocketManager|" + e.toString());
      requestDisconnect();
    }
  }

  private void addTask(SocketTask task)
  {
    // Only a task with a positive timeout and a timeout handler is tracked; any other is cancelled
    // at once.
    if ((task.timeout > 0) && (task.timeoutHandler != null))
    {
      long now = System.currentTimeMillis();
      task.setStartTime(now);
      synchronized (instanceLock)
      {
        this.timerTasks.add(task);
        Collections.sort(this.timerTasks, this.timerOrder);
        // The timeout is in seconds: a head task with timeout 30 gives 30000 ms, so the alarm
        // fires at now + 30000 + Config2.alarmOffset.
        this.alarmDelay = TimeUnit.SECONDS.toMillis(((SocketTask)this.timerTasks.get(0)).timeout);
        // Only the first pending timer task arms the alarm
        if ((this.alarmDelay > 0L) && (this.timerTasks.size() == 1))
        {
          Logger.log("SocketManager|add : " + task.toString() + " --- " + task.target.getClass().getSimpleName() + " set alarm delay = " + (this.alarmDelay + Config2.alarmOffset));
          TaskScheduler.getInstance().setAlarm(now + this.alarmDelay + Config2.alarmOffset);
        }
      }
    }
    else
    {
      task.cancel();
    }
  }

  private void startReader(Socket source)
    throws IOException
  {
    this.reader = new SocketReader(new BufferedSocketInput(source.getInputStream()), this.callback, this.session);
    this.reader.setListener(new ReaderListener(this));
    TaskScheduler.getInstance().submit(this.reader, true);
  }

  private void startWriter(Socket target)
    throws IOException
  {
    this.writer = new SocketWriter(new BufferedSocketOutput(target.getOutputStream()), this.callback, this.session);
    this.writer.setListener(new WriterListener(this));
    TaskScheduler.getInstance().submit(this.writer, true);
  }

  final void reconnectTcp()
  {
    Logger.log("SocketManager | tcp is disconnect, wake up, reconnect tcp");
    // Replacing connector means initSocket checks the cancel state of this newest connect task.
    this.connector = new ConnectTask(new ReconnectTask(this));
    TaskScheduler.getInstance().submit(this.connector, true);
  }

  /**
   * Each close step swallows its own exception so later steps still run; the fields stay set until
   * resetState clears them.
   */
  final void closeConnections()
  {
    if (this.connector != null)
      this.connector.stop();
    if (this.writer != null)
    {
      this.writer.stop();
      if (this.writer.output != null)
      {
        try
        {
          this.writer.output.close();
        }
        catch (Exception e)
        {
        }
      }
    }
    if (this.reader != null)
    {
      this.reader.stop();
      if (this.reader.input != null)
      {
        try
        {
          this.reader.input.close();
        }
        catch (Exception e)
        {
        }
      }
    }
    if (this.socket != null)
    {
      try
      {
        if (!this.socket.isClosed())
          this.socket.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  final void disconnect()
  {
    // The closed flag makes only the first call reset state and report the controller as not
    // connected.
    if (!this.closed)
    {
      this.closed = true;
      resetState();
      PushConnectionController.getInstance().setConnected(false);
    }
  }

  private void resetState()
  {
    if (this.writer != null)
    {
      this.writer.output = null;
      this.writer = null;
    }
    if (this.reader != null)
    {
      this.reader.input = null;
      this.reader = null;
    }
    this.connector = null;
    this.socket = null;
    this.session = null;
  }

  final boolean isIdle()
  {
    // True when connector, reader and writer are each absent or finished.
    return ((this.connector == null) || (this.connector.finished)) && ((this.reader == null) || (this.reader.finished)) && ((this.writer == null) || (this.writer.finished));
  }

  final boolean isSocketConnected()
  {
    return (this.socket != null) && (!this.socket.isClosed());
  }

  final void cancelAlarm()
  {
    TaskScheduler.getInstance().cancelAlarm();
    Logger.log("SocketManager|cancel alrm +++");
    // Timer tasks are cancelled and cleared under instanceLock, then every queued socket task is
    // cancelled and the queue emptied.
    synchronized (instanceLock)
    {
      if (!this.timerTasks.isEmpty())
      {
        Iterator iterator = this.timerTasks.iterator();
        while (iterator.hasNext())
        {
          SocketTask task = (SocketTask)iterator.next();
          task.cancel();
        }
        this.timerTasks.clear();
      }
    }
    if (!instance.socketTasks.isEmpty())
    {
      Iterator iterator = instance.socketTasks.iterator();
      while (iterator.hasNext())
      {
        SocketTask task = (SocketTask)iterator.next();
        task.cancel();
      }
      instance.socketTasks.clear();
    }
  }

  public void addSocketTask(SocketTask task)
  {
    try
    {
      this.socketLock.lock();
      this.socketTasks.offer(task);
      // signalAll after offer wakes every waiter on socketReady; unlock sits in its own try so a
      // failure there is swallowed too.
      this.socketReady.signalAll();
    }
    catch (Exception e)
    {
      Logger.log("SocketManager|add socket task : " + e.toString());
    }
    finally
    {
      try
      {
        this.socketLock.unlock();
      }
      catch (Exception e)
      {
      }
    }
  }

  public void setCallback(SocketCallback socketCallback)
  {
    this.callback = socketCallback;
    // A live reader and writer get the new callback directly; ones created later receive it
    // through their constructors.
    if (this.reader != null)
      this.reader.callback = this.callback;
    if (this.writer != null)
      this.writer.callback = this.callback;
  }

  /**
   * Checks the pending timer tasks when the alarm fires; a timed-out task forces a disconnect.
   */
  public void onAlarmArrived(String className)
  {
    long now = System.currentTimeMillis();
    synchronized (instanceLock)
    {
      Logger.log("2.8SocketManager|class : " + className + " arrive---");
      boolean timedOut = false;
      Iterator iterator = this.timerTasks.iterator();
      while (iterator.hasNext())
      {
        SocketTask task = (SocketTask)iterator.next();
        if (!task.timeoutHandler.isTimedOut(now, task))
        {
          long delay = task.timeoutHandler.getNextDelay(now, task);
          // alarmDelay keeps the smallest next delay among tasks not yet timed out, and is
          // replaced when negative. Example: alarmDelay 30000 and tasks with delays 20000 and
          // 40000 leave 20000.
          if ((this.alarmDelay >= 0L) && (this.alarmDelay <= delay))
            continue;
          this.alarmDelay = delay;
        }
        else
        {
          // Only the first timed-out task is handled; the scan stops there and the disconnect is
          // posted after the alarm is cancelled.
          timedOut = true;
          task.cancel();
          task.timeoutHandler.onTimeout(task);
          iterator.remove();
          break;
        }
      }
      TaskScheduler.getInstance().cancelAlarm();
      if (timedOut)
      {
        Logger.log("2.8SocketManager|remove timer task, time out");
        disconnectOnTimeout();
      }
      else
      {
        if (this.timerTasks.size() > 0)
        {
          // With no timeout, the head of the list is cancelled, removed from the scheduler and
          // dropped before re-arming for the rest.
          SocketTask firstTask = (SocketTask)this.timerTasks.get(0);
          firstTask.cancel();
          TaskScheduler.getInstance().removeTask(firstTask);
          this.timerTasks.remove(firstTask);
          Logger.log("2.8SocketManager|remove : " + firstTask.toString() + " -- " + firstTask.target.getClass().getSimpleName());
        }
        int size = this.timerTasks.size();
        Logger.log("2.8SocketManagerremove timer task, timerTask size = " + size);
        // Re-arm only while tasks remain and the delay is positive.
        if ((size > 0) && (this.alarmDelay > 0L))
        {
          Logger.log("SocketManager|time task list not empty, set alarm delay = " + this.alarmDelay);
          TaskScheduler.getInstance().setAlarm(now + this.alarmDelay + Config2.alarmOffset);
        }
      }
    }
  }

  public synchronized void sendStatus(boolean status)
  {
    Message message = Message.obtain();
    // The boolean is boxed into message.obj and sent with what 5.
    message.obj = status;
    message.what = 5;
    this.handler.sendMessage(message);
  }

  public synchronized void requestDisconnect()
  {
    this.handler.sendEmptyMessage(4);
  }

  public void sendInit()
  {
    this.handler.sendEmptyMessage(0);
  }

  public synchronized void disconnectOnTimeout()
  {
    Logger.log("SocketManager|alarm timeout, disconnect tcp #########");
    // Posts the same message 4 as requestDisconnect, after a timeout log line.
    this.handler.sendEmptyMessage(4);
  }
}
