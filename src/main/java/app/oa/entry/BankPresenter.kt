/*
 * Requests the banks for a city and sends the reply to BankListCallback, which fills this
 * presenter's bankList and updates the view. The request starts during construction.
 */
package app.oa.entry

import android.content.Context
import android.text.TextUtils
import app.crm.ui.CustomMessageDialog
import app.net.HttpClientFactory
import app.net.rx.MainThreadScheduler
import app.oa.entry.view.BankListView
import com.jalverix.quarolor.R
import com.jalverix.quarolor.http.entity.BaseObserver
import com.jalverix.quarolor.oa.bean.BankBean
import io.reactivex.schedulers.Schedulers

class BankPresenter(var view: BankListView, var cityId: String, var bankId: String) {
    /**
     * The view object must also be a Context, or this cast throws ClassCastException.
     */
    var context: Context = view as Context
    var bankList = ArrayList<BankBean>()
    var progressDialog = CustomMessageDialog(context, R.style.ProgressdialogStyle, R.layout.view_mprogressbar, "加载中...")

    init {
        loadBanks()
    }

    fun loadBanks() {
        bankList.clear()
        val oaDataService = HttpClientFactory.getInstance().createOaService(true)
        // An empty or null bankId requests the city's top-level banks; otherwise the branches
        // under bankId are requested for that city.
        val observable = if (TextUtils.isEmpty(bankId))
            oaDataService.getBankList(cityId)
        else
            oaDataService.getSubBranchBankList(bankId, cityId)

        observable.subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(BaseObserver(context, progressDialog, BankListCallback(this)))
    }
}
