package com.igexin.base.lib.task;

import com.igexin.socket.SocketManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Getui push SDK's TaskScheduler (com.igexin.base.lib.task), which no registry
 * serves: runs the push socket's tasks on background threads, and keeps the one alarm that
 * wakes SocketManager to check its timed tasks.
 */
public class TaskScheduler
{
	private static TaskScheduler instance;

	private final ThreadFactory daemons = new ThreadFactory()
	{
		public Thread newThread(Runnable r)
		{
			Thread t = new Thread(r, "igexin-task");
			t.setDaemon(true);
			return t;
		}
	};
	private final ExecutorService workers = Executors.newCachedThreadPool(daemons);
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(daemons);
	private final Map<Runnable, Future<?>> running = new ConcurrentHashMap<Runnable, Future<?>>();
	private ScheduledFuture<?> alarm;

	public static synchronized TaskScheduler getInstance()
	{
		if (instance == null)
			instance = new TaskScheduler();
		return instance;
	}

	/** Runs the task on a worker thread; a long-running one (a socket reader or writer) gets its own. */
	public void submit(final Runnable task, boolean longRunning)
	{
		running.put(task, workers.submit(new Runnable()
		{
			public void run()
			{
				try
				{
					task.run();
				}
				finally
				{
					running.remove(task);
				}
			}
		}));
	}

	public void removeTask(Runnable task)
	{
		Future<?> f = running.remove(task);
		if (f != null)
			f.cancel(true);
	}

	/** Sets the alarm to the given wall-clock time, replacing the one set before. */
	public synchronized void setAlarm(long atMillis)
	{
		cancelAlarm();
		alarm = timer.schedule(new Runnable()
		{
			public void run()
			{
				SocketManager.getInstance().onAlarmArrived(TaskScheduler.class.getName());
			}
		}, Math.max(0L, atMillis - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
	}

	public synchronized void cancelAlarm()
	{
		if (alarm != null)
		{
			alarm.cancel(false);
			alarm = null;
		}
	}
}
