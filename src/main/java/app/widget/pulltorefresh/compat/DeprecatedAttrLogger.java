/*
 * Logs a PullToRefresh-tagged warning naming the deprecated attribute and its replacement.
 */
package app.widget.pulltorefresh.compat;

import android.util.Log;

public class DeprecatedAttrLogger {
	public static void logDeprecatedAttr(String deprecatedAttr, String newAttr) {
		Log.w("PullToRefresh", "You're using the deprecated " + deprecatedAttr + " attr, please switch over to " + newAttr);
	}
}
