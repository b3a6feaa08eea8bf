/*
 * Forwards a click on an app cell to the nested adapter's onAppClick, read at click time; nothing
 * happens while it is null.
 */
package app.oa.adapter

import android.view.View
import com.jalverix.quarolor.oa.bean.TOAAppList

class AppItemClickListener(
    private val adapter: AppGroupAdapter.AppListAdapter,
    private val app: TOAAppList,
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onAppClick?.invoke(app)
    }
}
