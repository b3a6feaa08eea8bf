package app.camera.log;

import android.util.Log;

/** The camera library's log; it goes to android.util.Log unless a Logger is set. */
public class CameraLog {
    public static Logger logger = new Logger() {
        @Override
        public void debug(String tag, Throwable throwable, String format, Object... args) {
            Log.d(tag, String.format(format, args), throwable);
        }

        @Override
        public void error(String tag, Throwable throwable, String format, Object... args) {
            Log.e(tag, String.format(format, args), throwable);
        }

        @Override
        public void info(String tag, Throwable throwable, String format, Object... args) {
            Log.i(tag, String.format(format, args), throwable);
        }

        @Override
        public void verbose(String tag, Throwable throwable, String format, Object... args) {
            Log.v(tag, String.format(format, args), throwable);
        }

        @Override
        public void warn(String tag, Throwable throwable, String format, Object... args) {
            Log.w(tag, String.format(format, args), throwable);
        }
    };

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    public static void d(String tag, String format, Object... args) {
        logger.debug(tag, null, format, args);
    }

    public static void e(String tag, Throwable throwable, String format, Object... args) {
        logger.error(tag, throwable, format, args);
    }

    public abstract static class Logger {
        public abstract void debug(String tag, Throwable throwable, String format, Object... args);

        public abstract void error(String tag, Throwable throwable, String format, Object... args);

        public abstract void info(String tag, Throwable throwable, String format, Object... args);

        public abstract void verbose(String tag, Throwable throwable, String format, Object... args);

        public abstract void warn(String tag, Throwable throwable, String format, Object... args);
    }
}
