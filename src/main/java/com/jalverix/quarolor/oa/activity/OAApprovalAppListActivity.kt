/*
 * Shows a list of grouped app entries that a presenter loads, with a status view that reads
 * loading until the data arrives. onCreate makes the status bar light, inflates the layout, then
 * calls initView and initListener in that order. initView binds the adapter to the shared datas
 * list, sets the loading state and asks the presenter to load. updateUi, the AppListView callback,
 * swaps the contents of that same list and refreshes the adapter.
 */
package com.jalverix.quarolor.oa.activity

import android.os.Bundle
import android.text.TextPaint
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.http.entity.IMutiStatusView
import com.jalverix.quarolor.oa.bean.TAppListType
import app.oa.adapter.AppGroupAdapter
import app.oa.entry.OAAppListPresenter
import app.oa.entry.view.AppListView
import app.oa.listener.ApprovalListItemCallback
import app.oa.listener.FinishClickListener
import app.util.StatusBarUtil
import kotlinx.android.synthetic.main.act_oa_app_list.*

class OAApprovalAppListActivity : BaseActivity(),AppListView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this)
        setContentView(R.layout.act_oa_app_list)
        initView()
        initListener()
    }

    // Assigned in initView; initListener reads it, so initView must run first or the lateinit
    // access throws.
    lateinit var oaAppListAdapter: AppGroupAdapter

    // The adapter is built over this exact list instance, so updateUi edits it in place instead of
    // replacing it.
    var datas = mutableListOf<TAppListType>()
    // Created at construction with this activity as its AppListView.
    var presenter = OAAppListPresenter(this)

    fun initView() {
        val tvTitle: TextView = findViewById(R.id.tv_title_name)
        val tp: TextPaint = tvTitle.paint
        tp.isFakeBoldText = true
        val layoutManager = LinearLayoutManager(this)
        layoutManager.isSmoothScrollbarEnabled = true
        rv.layoutManager = LinearLayoutManager(this)
        oaAppListAdapter = AppGroupAdapter(this, datas)
        rv.adapter = oaAppListAdapter
        // The loading state is set before the request so it shows until updateUi switches it to
        // complete.
        ms_root.setStatus(IMutiStatusView.MutiStatus.LOADDING)
        presenter.loadAppList()

    }

    override fun updateUi(oaAppList: List<TAppListType>) {
        ms_root.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE)
        // Clearing before addAll replaces the old entries; an empty result leaves an empty list
        // with the complete state.
        datas.clear()
        datas.addAll(oaAppList)
        oaAppListAdapter.notifyDataSetChanged()
    }


    fun initListener() {
        iv_close.setOnClickListener(FinishClickListener(this))
        // Item clicks are routed through the adapter's onAppClick callback rather than a view
        // listener.
        oaAppListAdapter.onAppClick = ApprovalListItemCallback(this)
    }
}
