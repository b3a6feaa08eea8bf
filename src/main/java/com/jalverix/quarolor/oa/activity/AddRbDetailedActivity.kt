/*
 * Screen for adding or editing one expense entry; the title shows the entry number passed in the
 * launching intent. onCreate builds the views, creates the AddRbDetailedPresenter from the intent,
 * attaches its adapter to the list and then attaches the touch listener. The presenter must exist
 * before a child screen's result arrives, because onActivityResult hands every result to a
 * presenter update method. Picked photos and invoice lists go to the invoice entry screen, and its
 * result comes back under REQ_BILL_LIST to refresh the presenter model's invoices and the amount.
 */
package com.jalverix.quarolor.oa.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.oa.bean.CityBean
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.bean.TCostType
import com.jalverix.quarolor.oa.bean.TOCRBill
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo
import app.permission.PermissionGranted
import app.oa.listener.AddRbTouchListener
import app.oa.listener.AddRbSubmitClick
import app.oa.entry.AddRbDetailedPresenter
import com.jalverix.quarolor.oa.bean.TCostAttribution
import app.oa.entry.view.CostTypeView
import kotlinx.android.synthetic.main.act_oa_rb_add_detailed.*

class AddRbDetailedActivity : BaseActivity(), CostTypeView {
    companion object {
        const val REQ_CAMERA_PERMISSION = 1
        var REQ_LEAVE_CITY_ALT = 100
        var REQ_FULL_TIME = 102
        var REQ_BILL_LIST = 103
        var REQ_DEPART_CITY = 104
        var REQ_ARRIVE_CITY = 105
        var REQ_START_TIME = 106
        var REQ_END_TIME = 107
        var REQ_EDIT_DETAIL = 108
        var REQ_CHOOSE_TIME = 109

        @JvmStatic
        fun createIntent(context: Context, type: Int, mEmployeeInfoBean: EmployeeInfoBean, key: Int, rbDetail: TRbDetail?): Intent {
            return createIntent(context, type, mEmployeeInfoBean, rbDetail, key)
        }

        @JvmStatic
        fun createIntent(context: Context, type: Int, mEmployeeInfoBean: EmployeeInfoBean, key: Int): Intent {
            return createIntent(context, type, mEmployeeInfoBean, null, key)
        }

        @JvmStatic
        fun createIntent(context: Context, type: Int, mEmployeeInfoBean: EmployeeInfoBean, rbDetail: TRbDetail?, key: Int): Intent {
            AddRbDetailedActivity()
            val intent = Intent(context, AddRbDetailedActivity::class.java)
            // The "num" extra is read back by initView for the title, defaulting to 1. The
            // presenter receives the whole intent in initData.
            intent.putExtra("type", type)
            intent.putExtra("EmployeeInfoBean", mEmployeeInfoBean)
            intent.putExtra("rbDetail", rbDetail)
            intent.putExtra("num", key)
            return intent
        }
    }

    lateinit var rbDetail: TRbDetail
    lateinit var presenter: AddRbDetailedPresenter

    // Marked as the handler for permission request code REQ_CAMERA_PERMISSION, and it asks the
    // presenter to open the camera.
    @PermissionGranted(requestCode = REQ_CAMERA_PERMISSION)
    private fun onCameraGrant() {
        presenter.openCamera()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_oa_rb_add_detailed)
        initView()
        initData()
        initListener()
    }

    @SuppressLint("WrongConstant")
    fun initView() {
        // The number follows the fixed title text, so num 3 gives a title ending in 3.
        setTitle("费用明细${intent.getIntExtra("num", 1)}")
        defaultTitleBar.setLeftText("", R.color.text_color_2C)
        defaultTitleBar.setRightText(R.string.btn_finish, AddRbSubmitClick(this))
    }

    fun initData() {
        // The presenter is created here and is needed by every later step, including initListener
        // and onActivityResult.
        presenter = AddRbDetailedPresenter(this, intent)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = presenter.detailAdapter
        // A limit of 0 means the pool keeps no recycled views of the adapter's top type, so a new
        // holder is created whenever one is needed.
        rv.recycledViewPool.setMaxRecycledViews(presenter.detailAdapter.topViewType, 0)
        presenter.loadCostTypes()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initListener() {
        rv.setOnTouchListener(AddRbTouchListener(this))
    }

    // Gives code that holds this activity, such as the listener classes built with it, access to
    // the list view.
    fun getRv(): RecyclerView = rv

    // Each key maps to its list of cost types, in the map's insertion order, and the whole map
    // goes to the presenter for display.
    override fun updateCostTypeData(costTypeMap: LinkedHashMap<TCostType, List<TCostType>>) {
        presenter.showCostTypes(costTypeMap)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is never checked, so any result that carries data is handled and a result
        // without data is ignored.
        if (data == null) {
            return
        }
        if (requestCode == REQ_LEAVE_CITY_ALT) {
            // A missing attribution list ends handling without changing the presenter.
            val selectedInfoBeans = data.getParcelableArrayListExtra<TCostAttribution>(AddDetailEditActivityKt.ADD_RESULT_KEY)
                    ?: return
            presenter.updateAttributions(selectedInfoBeans)
        } else if (requestCode == REQ_CAMERA_PERMISSION) {
            val paths = data.getStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS")
            // Only the first chosen photo path is used. An empty list, or no PHOTO_PATHS extra,
            // leaves the current values as they are.
            if (paths.isNullOrEmpty()) return
            startActivityForResult(OAEnterInvoiceAcitvity.createIntent(mContext, paths[0], presenter.model.getBean().invoices as ArrayList<TOCRBill>, true), REQ_BILL_LIST)
        } else if (requestCode == 14) {
            val path = data.getStringExtra("path")
            startActivityForResult(OAEnterInvoiceAcitvity.createIntent(mContext, path, presenter.model.getBean().invoices as ArrayList<TOCRBill>, true), REQ_BILL_LIST)
        } else if (requestCode == REQ_FULL_TIME) {
            val infoBeans = data.getParcelableArrayListExtra<TResultDataWVInfo>("FullTime")
            // Like REQ_CHOOSE_TIME, this branch and the start and end time branches skip a null or
            // empty "FullTime".
            if (infoBeans.isNullOrEmpty()) return
            val dateStr = infoBeans[0].value
            presenter.updateHappenDate(dateStr)
        } else if (requestCode == REQ_BILL_LIST) {
            // The returned list replaces the presenter's bills before the model's invoices are
            // read back.
            val billList = data.getSerializableExtra("detailBillList") as ArrayList<TOCRBill>
            presenter.updateBills(billList)
            // The amount is only updated when at least one invoice remains. It uses the first
            // invoice's date and the total of all bills as text, so invoices of 30 and 20 give the
            // date of the first and the text of 50.
            if (!presenter.model.getBean().invoices.isEmpty()) {
                presenter.updateAmount(presenter.model.getBean().invoices[0].date, presenter.model.getBean().getBillTotalSum().toString())
            }
        } else if (requestCode == REQ_DEPART_CITY) {
            val bean = data.getParcelableExtra<CityBean>("leaveForCity")
            // The request code passed to updateCity tells the presenter which city field to fill:
            // departure here, arrival in the next branch.
            presenter.updateCity(bean, REQ_DEPART_CITY)
        } else if (requestCode == REQ_ARRIVE_CITY) {
            val bean = data.getParcelableExtra<CityBean>("ArriveCity")
            presenter.updateCity(bean, REQ_ARRIVE_CITY)
        } else if (requestCode == REQ_START_TIME) {
            val startDateArray = data.getParcelableArrayListExtra<TResultDataWVInfo>("FullTime")
            if (startDateArray.isNullOrEmpty()) return
            val startDateStr = startDateArray[0].value
            // Start and end times use the same "FullTime" key, and the request code passed to
            // updateDate tells them apart.
            presenter.updateDate(startDateStr, REQ_START_TIME)
        } else if (requestCode == REQ_END_TIME) {
            val endDateArray = data.getParcelableArrayListExtra<TResultDataWVInfo>("FullTime")
            if (endDateArray.isNullOrEmpty()) return
            val endDateStr = endDateArray[0].value
            presenter.updateDate(endDateStr, REQ_END_TIME)
        } else if (requestCode == REQ_CHOOSE_TIME) {
            val infoBeans = data.getParcelableArrayListExtra<TResultDataWVInfo>("FullTime")
            if (infoBeans != null && infoBeans.isNotEmpty()) {
                val dateStr = infoBeans[0].value
                // The picked time goes to updateDescription, not to a date field.
                presenter.updateDescription(dateStr)
            }
        } else if (requestCode == REQ_EDIT_DETAIL) {
            // Reads the same "leaveForCity" key as the departure branch but passes REQ_EDIT_DETAIL
            // to updateCity.
            val bean = data.getParcelableExtra<CityBean>("leaveForCity")
            presenter.updateCity(bean, REQ_EDIT_DETAIL)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
