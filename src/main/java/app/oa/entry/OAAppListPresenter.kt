/*
 * Loads the application categories for the logged-in employee and hands the response to
 * AppListObserver, which fills the model, updates the view and keeps the cache.
 */
package app.oa.entry

import io.reactivex.schedulers.Schedulers
import android.content.Context
import com.jalverix.quarolor.http.entity.BaseObserver
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.model.OAAppListModel
import com.jalverix.quarolor.oa.model.impl.IOAAPPListModel
import app.oa.entry.view.AppListView
import app.net.HttpClientFactory
import app.net.rx.MainThreadScheduler
import app.prefs.LoginPrefs

class OAAppListPresenter(iView: AppListView) {
    val context = iView as Context
    val view: AppListView = iView
    val model: IOAAPPListModel = OAAppListModel()

    fun loadAppList() {
        // The employee is rebuilt from the stored current user on every call, so each request uses
        // whoever is logged in at that moment.
        val user = EmployeeInfoBean(LoginPrefs.getCurrentUser(context))
        HttpClientFactory.getInstance()
                .createOaService(true)
                .getApplicationCategory(user.companyId, user.employeeId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(BaseObserver(context, null, AppListObserver(this)))
    }
}
