/*
 * Backs the screen for adding one reimbursement detail: the detail and the employee come from the
 * launching intent, the detail is wrapped in a model, and the model's bean is handed to a list
 * adapter. Each update method edits that shared bean through the model and then asks the adapter
 * to refresh, so the list shows the change at once. The presenter also opens the photo picker, the
 * camera, a date wheel and a cost-type popup. submitResult returns the bean to the caller only
 * once it passes validation.
 */
package app.oa.entry

import io.reactivex.schedulers.Schedulers
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import com.jalverix.quarolor.http.entity.BaseObserver
import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity
import com.jalverix.quarolor.oa.bean.CityBean
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.bean.TCostAttribution
import com.jalverix.quarolor.oa.bean.TCostType
import com.jalverix.quarolor.oa.bean.TOCRBill
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail
import com.jalverix.quarolor.oa.model.OAAddRbDetailedModel
import com.jalverix.quarolor.oa.model.impl.IOAAddRbDetailedModel
import com.jalverix.quarolor.view.timewheel.TDataWVInfo
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2
import app.oa.entry.view.CostTypeView
import app.oa.adapter.RbDetailAdapter
import app.invoice.dialog.CostTypePopup
import app.invoice.dialog.PhotoPickPopup
import app.util2.AppUtils
import app.util.DateUtils
import app.image.PickerBuilder
import app.permission.PermissionRequester
import app.timewheel.WheelDataFactory
import app.net.HttpClientFactory
import app.call.CallManager
import app.net.rx.MainThreadScheduler

class AddRbDetailedPresenter(iView: CostTypeView, intent: Intent) {

    /**
     * The view must be a Context, and several methods also cast it to Activity; a view that is
     * neither fails with ClassCastException.
     */
    private val context = iView as Context
    /**
     * When false, updateAmount leaves feeAmount untouched but still refreshes the adapter.
     */
    var editable = true
    /** True until the amount field first takes focus. */
    var firstFocus = true

    val view: CostTypeView = iView
    val model: IOAAddRbDetailedModel
    val detailAdapter: RbDetailAdapter
    private val employeeInfo: EmployeeInfoBean
    private val costTypeDialog: CostTypePopup
    /**
     * Date wheel data is built once here; openTimeWheel builds a fresh wheel instead of reusing
     * this list.
     */
    val ymdData: ArrayList<TDataWVInfo>
    private val progressDialog: PhotoPickPopup

    init {
        val rbDetail = intent.getParcelableExtra<TRbDetail>("rbDetail")
        this.employeeInfo = intent.getParcelableExtra("EmployeeInfoBean")
        // A missing "rbDetail" extra starts from an empty detail, so the model always holds a
        // bean.
        this.model = OAAddRbDetailedModel(rbDetail ?: TRbDetail())
        this.costTypeDialog = CostTypePopup(context, this)
        // This is the photo pick popup; setLoading, showConfirmDialog and openCamera all show or
        // dismiss this same instance.
        this.progressDialog = PhotoPickPopup(context as Activity)
        this.progressDialog.onItemClickListener = PhotoPickClickListener(this)
        // The adapter gets the model's bean, the same object the update methods later edit before
        // they refresh it.
        this.detailAdapter = RbDetailAdapter(context, model.getBean(), employeeInfo, this)
        this.ymdData = WheelDataFactory.getDateWheel()
    }

    fun showConfirmDialog() {
        // Dismissing first leaves no popup behind the picker, which is limited to one photo.
        progressDialog.dismiss()

        PickerBuilder.createFromActivity(context as Activity, 1).apply {
            setPhotoLimit(1)
            setConfirmText("确定")
            setMode(2)
        }.start()
    }

    fun requestCameraPermission() {
        PermissionRequester.with(context as Activity).apply {
            setShowSettingsDialog(false)
            setSkipRationale(false)
            setRequestCode(1)
            setPermissions(Manifest.permission.CAMERA)
        }.request()
    }

    /**
     * 加载费用类型
     */
    fun loadCostTypes() {
        // Cost types are queried on the IO scheduler and delivered on the main thread to
        // CostTypeCallback2, which gets this presenter and an empty insertion-ordered map.
        HttpClientFactory.getInstance()
            .createOaService(true)
            .queryChargeTypes(employeeInfo.employeeId, employeeInfo.companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(BaseObserver(context, null, CostTypeCallback2(this, linkedMapOf())))
    }

    fun submitResult() {
        val rbDetail = model.getBean()
        // checkData yields an error message: null or empty means the detail is valid, and any
        // other text is toasted while the screen stays open.
        val message = rbDetail.checkData()
        if (TextUtils.isEmpty(message)) {
            val data = Intent()
            // The caller reads the edited detail back under the "TRbDetail" key together with
            // RESULT_OK.
            data.putExtra("TRbDetail", rbDetail)
            val activity = context as Activity
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        } else {
            AppUtils.showToast(context, message)
        }
    }

    fun openTimeWheel() {
        val intent = TimeWheelActivityV2.createIntent(context, WheelDataFactory.getDateWheel())
        (context as Activity).startActivityForResult(intent, AddRbDetailedActivity.REQ_FULL_TIME)
    }

    fun openCamera() {
        progressDialog.dismiss()
        // A call in progress blocks the camera and shows the call manager's busy message.
        if (CallManager.getInstance().isBusy) {
            AppUtils.showToast(context, CallManager.getInstance().busyMessage)
            return
        }
        val state = Environment.getExternalStorageState()
        // The camera starts only when external storage is mounted, and its result comes back with
        // request code 14.
        if (state == Environment.MEDIA_MOUNTED) {
            val activity = context as Activity
            activity.startActivityForResult(ChatCameraActivity.newIntent(activity, 3), 14)
        } else {
            AppUtils.showToast(context, "请插入SD卡")
        }
    }

    fun setCostTypeDialogVisible(isVisible: Boolean) {
        if (isVisible) {
            costTypeDialog.show()
        } else {
            costTypeDialog.dismiss()
        }
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            progressDialog.showWithDim()
        } else {
            progressDialog.dismiss()
        }
    }

    fun showCostTypes(costTypeMap: LinkedHashMap<TCostType, List<TCostType>>) {
        costTypeDialog.setCostTypeMap(costTypeMap)
    }

    fun updateAttributions(trustList: ArrayList<TCostAttribution>) {
        model.update(trustList)
        detailAdapter.setRbDetail(model.getBean())
    }

    /**
     * 更新发票
     */
    fun updateBills(bills: ArrayList<TOCRBill>) {
        model.updateBill(bills)
        detailAdapter.setRbDetail(model.getBean())
    }

    /**
     * 更新费用类型
     */
    fun updateCostType(tCostType: TCostType) {
        model.update(tCostType)
        detailAdapter.updateDetail(model.getBean())
    }

    fun updateDescription(chooseString: String) {
        model.getBean().trbDetailTop.description = chooseString
        detailAdapter.updateDetail(model.getBean())
    }

    fun updateHappenDate(date: String) {
        model.getBean().trbDetailTop.happenDate = date
        detailAdapter.updateDetail(model.getBean())
    }

    fun updateCity(cityBean: CityBean, requestCode: Int) {
        // REQ_DEPART_CITY fills startCity and REQ_ARRIVE_CITY fills endCity; any other code writes
        // the city into description.
        if (requestCode == AddRbDetailedActivity.REQ_DEPART_CITY) {
            model.getBean().trbDetailTop.startCity = cityBean.name
        } else if (requestCode == AddRbDetailedActivity.REQ_ARRIVE_CITY) {
            model.getBean().trbDetailTop.endCity = cityBean.name
        } else {
            model.getBean().trbDetailTop.description = cityBean.name
        }
        detailAdapter.updateDetail(model.getBean())
    }

    fun updateDate(time: String, requestCode: Int) {
        // An empty time leaves both dates and the adapter unchanged.
        if (TextUtils.isEmpty(time)) return

        // REQ_START_TIME sets the start date; any other code sets the end date.
        if (requestCode == AddRbDetailedActivity.REQ_START_TIME) {
            if (!TextUtils.isEmpty(model.getBean().trbDetailTop.endDate)) {
                // A new start is rejected only when an end already set parses earlier than it; the
                // same day for both gives a difference of zero and is accepted.
                if (DateUtils.parseTime(model.getBean().trbDetailTop.endDate, "yyyy-MM-dd") - DateUtils.parseTime(time, "yyyy-MM-dd") < 0) {
                    AppUtils.showToast(context, "结束时间须大于开始时间!")
                    return
                }
            }
            model.getBean().trbDetailTop.startDate = time
        } else {
            if (!TextUtils.isEmpty(model.getBean().trbDetailTop.startDate)) {
                // Same check from the other side: the end is stored only if it is not earlier than
                // an existing start, and on rejection neither the bean nor the adapter changes.
                if (DateUtils.parseTime(time, "yyyy-MM-dd") - DateUtils.parseTime(model.getBean().trbDetailTop.startDate, "yyyy-MM-dd") < 0) {
                    AppUtils.showToast(context, "结束时间须大于开始时间!")
                    return
                }
            }
            model.getBean().trbDetailTop.endDate = time
        }
        detailAdapter.updateDetail(model.getBean())
    }

    fun updateAmount(date: String, amount: String) {
        // The given date fills happenDate only when none is set yet, so an existing happen date is
        // never overwritten here.
        if (TextUtils.isEmpty(model.getBean().trbDetailTop.happenDate)) {
            model.getBean().trbDetailTop.happenDate = date
        }
        if (editable) {
            model.getBean().trbDetailTop.feeAmount = amount
        }
        detailAdapter.updateDetail(model.getBean())
    }
}
