/*
 * Lets the user pick a personal status from a two-column grid. datas starts with one header row
 * carrying the note that added statuses last until midnight, and queryUserState then fills it
 * through StatusListCallback, using the progress dialog. MineStatusAdapter shares the same list
 * and dialog. onCreate must call initView before initData, because initData uses mProgressDialog,
 * which initView creates.
 */
package com.jalverix.quarolor.home.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.home.struct.TMineStatus

import app.crm.util.CrmDialogs
import app.crm.ui.CustomMessageDialog
import app.home.AppAuthManager
import app.home.listener.BackClickListener
import app.home.listener.ClearDialogListener
import app.home.listener.ExitDialogListener
import app.home.listener.HeaderSpanSizeLookup
import app.home.listener.RetryClickListener
import app.home.listener.StatusListCallback
import app.allapps.MineStatusAdapter
import app.util.StatusBarUtil

import java.util.ArrayList

class MineStatusAct : BaseActivity() {

    lateinit var adapter: MineStatusAdapter
    lateinit var mProgressDialog: CustomMessageDialog
    var datas = ArrayList<TMineStatus>()

    /**
     * 选中的item
     */
    var oSelectPosition = -1

    /**
     * 最大显示,默认9个
     */
    var maxCount = 9

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this)
        setContentView(R.layout.act_mine_status)
        initView()
        initData()
        initListener()
    }

    //Functions---------------------------------------------------------
    @SuppressLint("NotifyDataSetChanged")
    fun initData() {
        datas.add(TMineStatus("添加的状态当天24:00点前有效"))
        AppAuthManager.getInstance().queryUserState(this, mProgressDialog, StatusListCallback(this))
    }

    fun initView() {

        // Created first so both the adapter and initData can receive it.
        mProgressDialog = CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_mprogressbar, "加载中...")

        val manager = GridLayoutManager(this, 2)
        manager.spanSizeLookup = HeaderSpanSizeLookup()
        rvView.layoutManager = manager
        // The adapter holds the same datas list, so rows added to it show after a notify call;
        // maxCount is passed as the display limit.
        adapter = MineStatusAdapter(this, datas, mProgressDialog, maxCount)
        rvView.adapter = adapter
    }

    fun initListener() {
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(BackClickListener(this))
        findViewById<TextView>(R.id.tv_ok).setOnClickListener(RetryClickListener(this))
    }

    override fun onBackPressed() {
        // A selection that differs from oSelectPosition opens a cancel/save prompt instead of
        // leaving; otherwise the activity closes normally.
        if (oSelectPosition != adapter.selectedPosition) {
            CrmDialogs.showTwoButtonDialogWithRes(this, "取消", "是否保存当前状态？", "保存", ClearDialogListener(this),R.drawable.dialog_round_bottomright, ExitDialogListener(this))
        } else {
            super.onBackPressed()
        }
    }

    //Getter/Setter-----------------------------------------------------
    val rvView: RecyclerView
        get() = findViewById<RecyclerView>(R.id.rv)
}
