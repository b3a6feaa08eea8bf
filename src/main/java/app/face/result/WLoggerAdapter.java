package app.face.result;

import android.util.Log;

import com.webank.normal.tools.WLogger;

import app.camera.log.CameraLog;

/**
 * Sends camera-library log calls to WLogger at the same level, writing the message and the stack
 * trace as two separate entries.
 */
public class WLoggerAdapter extends CameraLog.Logger {
   public final FaceReadFragment presenter;

   public WLoggerAdapter(FaceReadFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public void debug(String tag, Throwable throwable, String format, Object... args) {
      // String.format throws if the format does not match the arguments. A null throwable gives an
      // empty stack-trace entry.
      WLogger.d(tag, String.format(format, args));
      WLogger.d(tag, Log.getStackTraceString(throwable));
   }

   @Override
   public void error(String tag, Throwable throwable, String format, Object... args) {
      WLogger.e(tag, String.format(format, args));
      WLogger.e(tag, Log.getStackTraceString(throwable));
   }

   @Override
   public void info(String tag, Throwable throwable, String format, Object... args) {
      WLogger.i(tag, String.format(format, args));
      WLogger.i(tag, Log.getStackTraceString(throwable));
   }

   @Override
   public void verbose(String tag, Throwable throwable, String format, Object... args) {
      WLogger.v(tag, String.format(format, args));
      WLogger.v(tag, Log.getStackTraceString(throwable));
   }

   @Override
   public void warn(String tag, Throwable throwable, String format, Object... args) {
      WLogger.w(tag, String.format(format, args));
      WLogger.w(tag, Log.getStackTraceString(throwable));
   }
}
