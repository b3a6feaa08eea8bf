/*
 * Merges segmentation into params, overwriting equal keys, and sends the merged map as one Countly
 * event only when Countly is enabled.
 */
package app.analytics

import app.util2.AppContext
import ly.count.android.sdk.Countly

class CountlyRecorder {

	fun recordEvent(eventKey: String, params: HashMap<String, Any>?, segmentation: HashMap<String, Any>?) {
		params?.apply {
			segmentation?.let {
				putAll(it)
			}
		}
		if (AppContext.isCountlyEnabled()) {
			Countly.sharedInstance().events().recordEvent(eventKey, params)
		}
	}
}
