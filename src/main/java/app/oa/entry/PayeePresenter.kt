/*
 * Drives the payee entry screen: it loads and caches bank-area cities for the view, and it
 * validates and submits a payee account. City data arrives through CityListCallback, which fills
 * cityList; later loadCities calls reuse that list instead of requesting again. Submission runs
 * validatePayee first and sends a request only when it returns an empty string, with
 * PayeeSubmitCallback handling the reply. Both requests share one progress dialog.
 */
package app.oa.entry

import android.content.Context
import android.text.TextUtils
import app.crm.ui.CustomMessageDialog
import app.net.HttpClientFactory
import app.net.rx.MainThreadScheduler
import app.oa.entry.view.CityListView
import app.prefs.LoginPrefs
import app.util2.AppUtils
import com.jalverix.quarolor.R
import com.jalverix.quarolor.http.entity.BaseObserver
import com.jalverix.quarolor.oa.bean.CollectionAccCityBean
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.bean.OAPayeeInfoBean
import io.reactivex.schedulers.Schedulers

class PayeePresenter(var view: CityListView) {
    /**
     * The view must also be a Context, or this cast throws.
     */
    var context: Context = view as Context
    val cityList = ArrayList<CollectionAccCityBean>()
    var progressDialog = CustomMessageDialog(context, R.style.ProgressdialogStyle, R.layout.view_mprogressbar, "加载中...")

    init {
        loadCities(false)
    }

    fun loadCities(refresh: Boolean) {
        // A non-empty cached list is shown at once, without a new request.
        if (cityList.isNotEmpty()) {
            view.updateCityListData(cityList, refresh)
            return
        }

        HttpClientFactory.getInstance().createOaService(true)
                .getBankArea()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(BaseObserver(context, progressDialog, CityListCallback(this, refresh)))

    }

    fun submitPayee(payeeInfo: OAPayeeInfoBean) {
        progressDialog.dismiss()
        // The shared dialog is dismissed and given the submitting text before it is handed to
        // BaseObserver for this request.
        progressDialog.setMessage("提交中...")
        val err = validatePayee(payeeInfo)
        if (TextUtils.isEmpty(err)) {
            //提交数据
            val paramsMap = HashMap<String, String>()

            val bean = EmployeeInfoBean(LoginPrefs.getCurrentUser(context))
            val companyId = bean.companyId
            paramsMap["companyId"] = companyId

            val employeeId = bean.employeeId
            paramsMap["employeeId"] = employeeId

            // These are added last, so a payeeInfo parameter keyed companyId or employeeId
            // replaces the logged-in user's value.
            paramsMap.putAll(payeeInfo.getParams())


            HttpClientFactory.getInstance().createOaService(true)
                    .addAccount(HttpClientFactory.buildImageParts(paramsMap, null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(BaseObserver(context, progressDialog, PayeeSubmitCallback(this, payeeInfo)))

        } else {
            AppUtils.showToast(context, err)
        }
    }

    /**
     * 验证输入数据合法性
     *
     * @param payeeInfo
     * @return 如果有错误信息返回，否则返回空
     */
    fun validatePayee(payeeInfo: OAPayeeInfoBean): String {
        if (TextUtils.isEmpty(payeeInfo.bankAccount)) {
            return "请输入银行户名"
        }

        if (TextUtils.isEmpty(payeeInfo.bankCard)) {
            return "请输入银行卡号"
        } else {
            // Only a minimum length is enforced here: an 8-digit card number is rejected and a
            // 9-digit one passes.
            if (payeeInfo.bankCard.length < 9) {
                return "请输入9-35位银行卡号"
            }
        }

        if (payeeInfo.city == null) {
            return "请选择开户行省市"
        }

        if (payeeInfo.bankBean == null) {
            return "请选择开户银行"
        }

        if (TextUtils.isEmpty(payeeInfo.branchBank)) {
            return "请选择分支行"
        }

        return if (TextUtils.isEmpty(payeeInfo.cnapsCode)) {
            "请输入联行号"
        } else ""

    }
}
