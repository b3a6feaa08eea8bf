package app.oa.entry

import android.content.Context
import com.jalverix.quarolor.http.entity.BaseObserver
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.model.OAAppListModel
import com.jalverix.quarolor.oa.model.impl.IOAAPPListModel
import app.oa.entry.view.AppListView
import app.net.HttpClientFactory
import app.net.rx.MainThreadScheduler
import app.prefs.LoginPrefs
import h.a.f.e_2

/**
 * Loads the OA app groups for the logged-in employee; the view must be a Context.
 */
class OAAppListPresenter(iView: AppListView) {
    val context = iView as Context
    val view: AppListView = iView
    val model: IOAAPPListModel = OAAppListModel()

    fun loadAppList() {
        // Builds the user from the current login prefs on every load, so it follows account
        // changes.
        val user = EmployeeInfoBean(LoginPrefs.getCurrentUser(context))
        HttpClientFactory.getInstance()
                .createOaApi(true)
                .findFormGroupList(user.companyId, user.employeeId)
                .b(e_2.b())
                .a(MainThreadScheduler.getScheduler())
                .a(BaseObserver(context, null, AppListObserver(this)))
    }
}
