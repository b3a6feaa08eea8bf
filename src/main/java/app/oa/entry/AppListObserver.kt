/*
 * Feeds the app-list response into the presenter's model and view and caches the raw text on
 * success; on failure it replays the cached text, if any, so the list can still show.
 */
package app.oa.entry

import okhttp3.ResponseBody
import android.text.TextUtils
import app.net.ApiCallback
import app.cache2.ApproveAppCache

class AppListObserver(private val presenter: OAAppListPresenter) : ApiCallback<ResponseBody>() {
    override fun success(responseBody: ResponseBody) {
        // The body is read once into a string, and that string serves both the model and the
        // cache.
        val strTask = responseBody.string()
        presenter.model.initData(strTask)
        presenter.view.updateUi(presenter.model.getOAAppList())
        ApproveAppCache.saveApproveAppList(presenter.context, strTask)
    }

    override fun failure() {
        super.failure()
        ApproveAppCache.getApproveAppList(presenter.context).let {
            // An empty cache leaves the view as it is.
            if (!TextUtils.isEmpty(it)) {
                presenter.model.initData(it)
                presenter.view.updateUi(presenter.model.getOAAppList())
            }
        }
    }

}
