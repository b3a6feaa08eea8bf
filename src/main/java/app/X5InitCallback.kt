/*
 * Passes the X5 view-init result to FilePreviewManager, which gates previews on it; core-init is
 * ignored.
 */
package app

import com.tencent.smtt.sdk.QbSdk

class X5InitCallback : QbSdk.PreInitCallback {
    override fun onViewInitFinished(finished: Boolean) {
        FilePreviewManager.setX5Ready(finished)
    }

    override fun onCoreInitFinished() {
    }
}
