/*
 * Chooses at runtime between API level 16 view methods and older fallbacks, for posting a runnable
 * on the next animation frame and for setting a background drawable. The newer calls sit in a
 * nested class marked for API 16 and are reached only on those versions.
 */
package app.widget.pulltorefresh.compat;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewCompat {

	public static void postDelayedCompat(View view, Runnable run) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ApiLevel16Impl.postOnAnimation(view, run);
		} else {
			// 1000 / 60 is 16 ms in integer division, about one frame at 60 Hz.
			view.postDelayed(run, 1000 / 60);
		}
	}

	public static void setBackgroundCompat(View view, Drawable background) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ApiLevel16Impl.setBackground(view, background);
		} else {
			view.setBackgroundDrawable(background);
		}
	}

	@TargetApi(16)
	static class ApiLevel16Impl {
		public static void postOnAnimation(View view, Runnable run) {
			view.postOnAnimation(run);
		}

		public static void setBackground(View view, Drawable background) {
			view.setBackground(background);
		}
	}
}
