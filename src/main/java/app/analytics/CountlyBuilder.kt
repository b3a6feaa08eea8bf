/*
 * Collects event parameters and segmentation into two maps through chained calls, then hands both
 * to a CountlyRecorder when an event is recorded. getInstance returns one shared builder and
 * clears its maps on every later call, so a chain should start with getInstance and end with
 * recordEvent or recordEventByResId, which also clear the maps afterwards.
 */
package app.analytics

import app.prefs.UserInfoSP
import app.util2.AppContext
import com.jalverix.quarolor.R

class CountlyBuilder {

	companion object {
		private var instance: CountlyBuilder? = null

		/**
		 * The first call creates the builder; later calls drop anything left over from an
		 * unfinished chain.
		 */
		fun getInstance(): CountlyBuilder {
			if (instance == null) {
				instance = CountlyBuilder()
			} else {
				instance?.clearParams()
			}

			return instance as CountlyBuilder
		}
	}

	private val params = HashMap<String, Any>()
	private var segmentation = HashMap<String, Any>()

	val recorder: CountlyRecorder? = CountlyRecorder()

	private fun clearParams() {
		params.clear()
		segmentation.clear()
	}

	fun withUserOnlyParams(): CountlyBuilder {
		val user = UserInfoSP.read(AppContext.getContext())
		putParam("uid", user.cUserId)
		putParam("source", "2")
		putParamByResId(R.string.ptype, "1")
		return this
	}

	/**
	 * Same as withUserOnlyParams, plus "cid" from the stored user info, and the ptype resource key
	 * gets "2" instead of "1".
	 */
	fun withUserParams(): CountlyBuilder {
		val user = UserInfoSP.read(AppContext.getContext())
		putParam("uid", user.cUserId)
		putParam("cid", UserInfoSP.read(AppContext.getContext()).defCompanyId)
		putParam("source", "2")
		putParamByResId(R.string.ptype, "2")
		return this
	}

	fun putParam(key: String, value: Any): CountlyBuilder {
		params[key] = value
		return this
	}

	fun putSegmentByResId(resId: Int, value: Any): CountlyBuilder {
		recorder?.apply {
			segmentation[resolveResource(resId)] = value
		}
		return this
	}

	fun putParamByResId(resId: Int, value: Any): CountlyBuilder {
		recorder?.apply {
			params[resolveResource(resId)] = value
		}
		return this
	}

	fun recordEvent(eventKey: String) {
		recorder?.apply {
			recordEvent(eventKey, params, segmentation)
			clearParams()
		}
	}

	fun recordEventByResId(resId: Int) {
		recorder?.apply {
			recordEvent(resolveResource(resId), params, segmentation)
			clearParams()
		}
	}

	/**
	 * -1 becomes an empty-string key instead of a resource lookup.
	 */
	private fun resolveResource(resourcesId: Int): String {
		if (resourcesId == -1) {
			return ""
		}
		return AppContext.getContext().resources.getString(resourcesId)
	}
}
