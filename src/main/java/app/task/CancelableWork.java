/*
 * Base for jobs driven by JobDispatcher: cancel sets the volatile flag and removes the job from
 * the dispatcher, and run skips doWork once the flag is set, then asks the dispatcher for its next
 * job. call ignores the flag and returns true, or false if doWork threw.
 */
package app.task;

import app.download.JobDispatcher;

import java.util.concurrent.Callable;

/**
 * Work that accept cancellation when starting work is no longer needed
 */
public abstract class CancelableWork implements Runnable, Callable<Boolean>
{
  public volatile boolean isCancel;

  public CancelableWork()
  {
    isCancel = false;
  }

  public synchronized void cancel()
  {
    isCancel = true;
    JobDispatcher.getInstance().removeJob(this);
  }

  public boolean isCancel()
  {
    return isCancel;
  }

  @Override
  public void run()
  {
    try
    {
      if (!isCancel())
      {
        doWork();
      }
    }
    catch (Exception e)
    {
      // ignore
    }
    // Reached whether doWork ran, was skipped or threw an Exception, so the dispatcher moves on in
    // each of those cases.
    JobDispatcher.getInstance().runNextJob();
  }

  public abstract void doWork() throws Exception;

  @Override
  public Boolean call() throws Exception
  {
    boolean result = true;
    try
    {
      doWork();
    }
    catch (Exception e)
    {
      result = false;
    }
    return result;
  }
}
