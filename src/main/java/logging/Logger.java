/*
 * Hands out loggers cached by name in one shared Hashtable and writes formatted entries to
 * android.util.Log under each logger's tag. Every level method checks the global enabled flag and
 * level threshold, takes the instance lock, formats the message, prefixes the thread id and caller
 * location, and swallows any exception. Static logCaller separately prints stack frames found
 * after a marker method.
 */
package logging;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Logger {
	
	/**
	 * Lookup and insert share the map's monitor, so concurrent first requests for one name still
	 * get a single instance.
	 */
	public static Logger getNamed(final String name) {
		synchronized (Logger.loggers) {
			Logger logger = Logger.loggers.get(name);
			if (logger != null) {
				return logger;
			}
			logger = new Logger(name);
			Logger.loggers.put(name, logger);
			return logger;
		}
	}

	/**
	 * Keyed by the fully qualified class name; each call also writes an info line tagged "test"
	 * with that name and the cache size.
	 */
	public static Logger getLogger(final Class<?> cls) {
		synchronized (Logger.loggers) {
			final String name = cls.getName();
			Logger logger = Logger.loggers.get(name);
			if (logger == null) {
				logger = new Logger(name);
				Logger.loggers.put(name, logger);
			}
			Log.i("test", String.format("%s %d", name, Logger.loggers.size()));
			return logger;
		}
	}

	public static Logger getDefault() {
		synchronized (Logger.loggers) {
			Logger logger = Logger.loggers.get("quarolor_logger");
			if (logger != null) {
				return logger;
			}
			logger = new Logger("quarolor_logger");
			Logger.loggers.put("quarolor_logger", logger);
			return logger;
		}
	}

	public void debug(final String format, final Object... args) {
		// Thresholds 2 to 6, from verbose up to error, match the android.util.Log priorities; the
		// default level 2 lets every level through.
		if (Logger.enabled && Logger.level <= 3) {
			this.lock.lock();
			try {
				// A format that does not match its arguments makes String.format throw, and the
				// empty catch drops the entry.
				Log.d(this.tag, formatMessage(format(format, args)));
			} catch (final Exception localException)
			{
			} finally
			{
				this.lock.unlock();
			}
		}
	}

	/**
	 * A debug-level entry; several callers log their steps through this name.
	 */
	public void log(final String format, final Object... args) {
		debug(format, args);
	}

	public final String format(final String format, final Object... args) 
	{
		if (format == null) {
			return "null log format";
		}
		return String.format(format, args);
	}

	public void error(final String format, final Object... args) {
		if (Logger.enabled && Logger.level <= 6) {
			this.lock.lock();
			try {
				Log.e(this.tag, formatMessage(format(format, args)));
			} catch (final Exception localException)
			{
			} finally
			{
				this.lock.unlock();
			}
		}
	}

	/**
	 * Yields text like "12 - [Main.java:40] - started"; with no caller frame the location is
	 * written as empty brackets.
	 */
	public final String formatMessage(final String message) {
		final String callerLocation = getCallerLocation();
		final long threadId = Thread.currentThread().getId();
		if (callerLocation == null) {
			return String.format("%d - [] - %s", Long.valueOf(threadId), message);
		}
		return String.format("%d - %s - %s",
				new Object[] { Long.valueOf(threadId), callerLocation, message });
	}

	/**
	 * Returns the first stack frame that is not native and whose class is neither Thread nor
	 * Logger, which skips getStackTrace's own frames and the Logger methods on the way; null if
	 * every frame is skipped.
	 */
	public final String getCallerLocation() {
		final StackTraceElement[] elements = Thread.currentThread()
				.getStackTrace();
		if (elements == null) {
			return null;
		}
		for (StackTraceElement e : elements) {
			if (!(e.isNativeMethod())
					&& !(e.getClassName().equals(Thread.class.getName()))
					&& !(e.getClassName()
							.equals(Logger.class.getName()))) {
				return ("[" + e.getFileName() + ":" + e.getLineNumber() + "]");
			}
		}
		return null;
	}

	public void info(final String format, final Object... args) {
		if (Logger.enabled && Logger.level <= 4) {
			this.lock.lock();
			try {
				Log.i(this.tag, formatMessage(format(format, args)));
			} catch (final Exception localException)
			{
			} finally
			{
				this.lock.unlock();
			}
		}
	}

	/**
	 * One error entry: caller location and the exception's toString, then a "[ file:line ]" line
	 * per frame of its trace, joined with CR LF.
	 */
	public void logException(final Exception e) {
		if (Logger.enabled && Logger.level <= 6) {
			StringBuilder sb = new StringBuilder();
			this.lock.lock();

			try {
				final String callerLocation = getCallerLocation();
				final StackTraceElement[] elements = e.getStackTrace();

				if (callerLocation != null)
					sb.append(callerLocation + " - " + e + "\r\n");

				else {
					sb.append(e + "\r\n");
				}
				if ((elements != null) && (elements.length > 0)) {
					
					for( StackTraceElement ste: elements )
						if (ste != null) {
							sb.append("[ " + ste.getFileName() + ":"
									+ ste.getLineNumber() + " ]" + "\r\n");
						}
				}
				
				Log.e(this.tag, sb.toString());
			} catch (final Exception localException)
			{
			} finally
			{
				this.lock.unlock();
			}
		}
	}

	/**
	 * Collects up to four frames after the first one whose method name contains
	 * "debugPrintCaller", never the last frame, and also prints the frame just after the marker on
	 * its own; without a marker the list is empty and elements[0] is printed. An empty or null tag
	 * uses a fixed fallback.
	 */
	public static void logCaller(final String tag, final String ex) {
		final StackTraceElement[] elements = Thread.currentThread()
				.getStackTrace();
		final List<String> tmpCallers = new ArrayList<String>(4);
		boolean logTarget = false;
		int callerIndex = 0;

		for (int i = 0; i < elements.length - 1; ++i) {
			if (!logTarget && elements[i].getMethodName().contains("debugPrintCaller")) {
				logTarget = true;
				callerIndex = i + 1;
			} else if (logTarget) {
				tmpCallers.add(elements[i].toString());
				if (tmpCallers.size() == 4) {
					break;
				}
			}
		}
		Log.d(
				TextUtils.isEmpty(tag) ? "alex" : tag,
				Thread.currentThread().getName() + ", " + tmpCallers.toString()
						+ "," + elements[callerIndex] + "--ex:" + ex);
	}

	public static void setEnabled(final boolean enabled) {
		Logger.enabled = enabled;
	}

	public void verbose(final String format, final Object... args) {
		if (Logger.enabled && Logger.level <= 2) {
			this.lock.lock();
			try {
				Log.v(this.tag, formatMessage(format(format, args)));
			} catch (final Exception localException)
			{
			} finally
			{
				this.lock.unlock();
			}
		}
	}

	public void warn(final String format, final Object... args) {
		if (Logger.enabled && Logger.level <= 5) {
			this.lock.lock();
			try {
				Log.w(this.tag, formatMessage(format(format, args)));
			} catch (final Exception localException)
			{
			} finally
			{
				this.lock.unlock();
			}
		}
	}

	
	/**
	 * The lock is per instance, so entries from different Logger instances can still interleave.
	 */
	public Logger(final String tag) {
		super();
		this.lock = new ReentrantLock();
		this.tag = tag;
	}

	public static final Hashtable<String, Logger> loggers = new Hashtable<String, Logger>();

	public static boolean enabled = true;
	public static int level = 2;
	public String tag = "QUAROLOR_LOGGER";
	public final Lock lock;
}
