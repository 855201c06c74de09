package com.igexin.socket;

import java.util.Comparator;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Getui push SDK's TimerOrder (com.igexin.socket), which no registry serves:
 * orders SocketManager's timed tasks by the time they run out, the earliest first.
 */
final class TimerOrder implements Comparator<SocketTask>
{
  TimerOrder(SocketManager manager)
  {
  }

  public int compare(SocketTask a, SocketTask b)
  {
    return Long.compare(a.startTime + TimeUnit.SECONDS.toMillis(a.timeout), b.startTime + TimeUnit.SECONDS.toMillis(b.timeout));
  }
}
