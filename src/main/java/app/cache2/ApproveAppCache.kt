/*
 * Saves and reads one string under a fixed key in the preferences file named by cacheFileName,
 * which each call reads again, so reassigning it moves later reads and writes.
 */
package app.cache2

import android.content.Context
import app.util.PrefsHelper

object ApproveAppCache {
  @JvmField
  var cacheFileName: String = "oa_cache_config_data"

  fun saveApproveAppList(context: Context, cacheData: String) {
    PrefsHelper(context, cacheFileName).putString("oa_approveApp_list",cacheData)
  }

  fun getApproveAppList(context: Context): String {
    return PrefsHelper(context, cacheFileName).getString("oa_approveApp_list")
  }
}
