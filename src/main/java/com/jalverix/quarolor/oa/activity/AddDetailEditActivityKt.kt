/*
 * Screen for entering detail rows of one of three kinds (other costs, travel subsidy, cost
 * attribution), chosen by the type extra. onCreate runs initView, initData and initListener in
 * that order because the footer view must exist before initData attaches it and before its click
 * listener is set. initData reads the launching intent, works out how many rows may still be added
 * and hands the row list to DetailEditAdapter. Rows are then filled through pickers whose results
 * come back to onActivityResult and are passed to the adapter by request code.
 */
package com.jalverix.quarolor.oa.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import com.jalverix.quarolor.R
import com.jalverix.quarolor.bean.SortItem
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.bean.ReiburseNameBean
import com.jalverix.quarolor.oa.bean.TAttributionItem

import app.oa.adapter.DetailEditAdapter
import app.oa.listener.AddDetailItemClick
import app.oa.listener.AddDetailSubmitClick
import app.oa.listener.AddDetailTouchListener
import app.util2.AppUtils

import kotlinx.android.synthetic.main.act_add_detail_edit.*

class AddDetailEditActivityKt : BaseActivity() {
    var type: Int = ADD_DETAIL_COST_TYPE //明细类型
    // Indexed by type, so its order must match the values 0, 1, 2 of the type constants.
    private val typeTitles = arrayOf("其他费用", "出差补贴", "费用归属")
    lateinit var addAdapter: DetailEditAdapter //添加名称适配器
    private lateinit var footerView: View //添加明细Item foot新建的View
    // Remaining room for new rows; stays 20 when no rawData extra is passed.
    var maxSize = 20 //最多添加Item
    var isAdd = true //是否是添加

    /**
     * 添加进来的合法数据源
     **/
    private val addedDatas: MutableList<Any> = ArrayList<Any>()

    /**
     * 基础源数据集合,可以被初始化
     **/
    var rawDatas: MutableList<Any> = ArrayList()

    companion object {
        var ADD_DETAIL_OTHER_TYPE = 0 //其他费用
        var ADD_DETAIL_SUBSIDY_TYPE = 1 //出差补贴
        var ADD_DETAIL_COST_TYPE = 2 //费用归属
        var ADD_RESULT_KEY = "addDates"

        val REIMBURSE_REQUEST_CODE = 3 //费用名称
        val SORT_REQUEST_CODE = 4 //部门
        val ATTRIBUTION_REQUEST_CODE = 5 //归属项目

        @JvmStatic
        fun createIntent(context: Context, type: Int, mEmployeeInfoBean: EmployeeInfoBean, mExtra: Bundle?): Intent {
            AddDetailEditActivityKt()
            val intent = Intent(context, AddDetailEditActivityKt::class.java)
            intent.putExtra("type", type)
            intent.putExtra("EmployeeInfoBean", mEmployeeInfoBean)
            if (mExtra != null) {
                intent.putExtras(mExtra)
            }
            return intent
        }
    }

    fun initData() {
        type = intent.getIntExtra("type", ADD_DETAIL_COST_TYPE)
        val initSource = intent.getParcelableArrayListExtra<Parcelable>("rawData")
        //区分是否是创建费用归属
        isAdd = intent.getBooleanExtra("isAdd", true)
        //费用归属初始化
        val defData = intent.getParcelableExtra<Parcelable>("defData")

        //设置标题(由上个界面传回,如果为空，则由本类初始化)
        val paramTitle = intent.getStringExtra("titleName")
        if (TextUtils.isEmpty(paramTitle)) {
            setTitle(typeTitles[type])
        } else {
            setTitle(paramTitle)
        }

        if (initSource != null) {
            rawDatas.addAll(initSource)
            // The cap is 20 rows for cost attribution and 10 otherwise, less the rows already
            // present: type 0 with 7 existing rows leaves 3.
            maxSize = (if (type == 2) 20 else 10) - rawDatas.size
        }

        // Only adding mode is blocked when full; editing existing rows still opens.
        if (isAdd && maxSize <= 0) {
            AppUtils.showToast(this, "已添加到最大")
            finish()
        }

        addAdapter = DetailEditAdapter(this, type, addedDatas, intent, isAdd, rawDatas.size)
        // Edit mode shows the existing rows and no footer; add mode shows the footer for more rows
        // and starts with either the defData row or a blank one.
        if (!isAdd) {
            addedDatas.addAll(rawDatas)
        } else {
            lv.addFooterView(footerView)
            if (defData == null) {
                addAdapter.addNewItem()
            } else {
                addAdapter.appendItem(defData)
            }
        }

        lv.adapter = addAdapter
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initListener() {
        defaultTitleBar.getRightView().setOnClickListener(AddDetailSubmitClick(this))
        lv.setOnTouchListener(AddDetailTouchListener(this))
        footerView.setOnClickListener(AddDetailItemClick(this))
    }

    fun initView() {
        footerView = View.inflate(this, R.layout.view_add_item, null)
        defaultTitleBar.setRightText("完成", R.color.text_color_2C)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers or results without data leave the rows unchanged; each branch also
        // returns when its expected extra is missing.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REIMBURSE_REQUEST_CODE -> {
                val reimburseBean = data.getParcelableExtra<ReiburseNameBean>("type")
                reimburseBean ?: return
                addAdapter.applyReimburseName(reimburseBean)
            }
            SORT_REQUEST_CODE -> {
                val sortItem = data.getParcelableExtra<SortItem>("sortItem")
                sortItem ?: return
                addAdapter.applyDepartment(sortItem)
            }
            ATTRIBUTION_REQUEST_CODE -> {
                val data = data.getParcelableExtra<TAttributionItem>("selectData") ?: return
                addAdapter.applyProjectItem(data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_add_detail_edit)
        initView()
        initData()
        initListener()
    }

    // Any type outside the three constants yields an empty hint.
    fun getHintText(): String {
        return when (type) {
            ADD_DETAIL_OTHER_TYPE -> "其他费用"
            ADD_DETAIL_COST_TYPE -> "分摊明细"
            ADD_DETAIL_SUBSIDY_TYPE -> "补贴明细"
            else -> {
                ""
            }
        }
    }
}
