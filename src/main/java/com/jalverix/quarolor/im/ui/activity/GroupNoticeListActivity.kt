/*
 * Shows a group's announcements in a pull-to-refresh list with automatic load-more, and opens the
 * tapped one. onCreate inflates the layout, reads the group id from the intent, then wires up the
 * list, the adapter and both handlers, and autoRefresh starts the first load at once. query sends
 * the group id and current page to ImActionController and hands the reply to a NoticeListCallback
 * built on this activity. The notices list is the same one the adapter renders.
 */
package com.jalverix.quarolor.im.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.im.imservice.entity.TAnnouncementContent

import app.ui.adapter.BaseListAdapter
import app.ui.callbacks.NoticeAdapter
import app.ui.callbacks.NoticeLoadMoreHandler
import app.ui.callbacks.NoticeListCallback
import app.ui.callbacks.NoticeRefreshHandler
import app.chat.export.IntentNavigator
import app.chat.api.ImActionController

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.loadmore.LoadMoreListViewContainer

class GroupNoticeListActivity : BaseActivity(), AdapterView.OnItemClickListener {
    var groupId: String?=null
    /**
     * Page number passed to query; starts at 1.
     */
    var page = 1
    var refreshLayout: PtrClassicFrameLayout?=null
    var loadMoreContainer: LoadMoreListViewContainer?=null
    var listView: ListView?=null
    /**
     * Same list instance handed to NoticeAdapter, so the adapter renders whatever this list holds.
     */
    val notices: MutableList<TAnnouncementContent> = ArrayList()
    lateinit var adapter: BaseListAdapter<TAnnouncementContent>

    var emptyView: View?=null
    fun initData() {
        groupId = intent.getStringExtra("groupId")
    }

    fun initView() {

        getDefaultTitleBar()
        setTitle("群公告")
        refreshLayout = findViewById(R.id.refresh)
        loadMoreContainer = findViewById(R.id.load_more)
        listView = findViewById(R.id.lv_notice)
        adapter = NoticeAdapter(this,this,notices, R.layout.item_notice)
        listView!!.setAdapter(adapter)
        listView!!.setOnItemClickListener(this)
        refreshLayout!!.setPtrHandler(NoticeRefreshHandler(this))
        // Starts a refresh as soon as the list is wired, without waiting for a user pull.
        refreshLayout!!.autoRefresh(true)
        loadMoreContainer!!.useDefaultHeader()
        loadMoreContainer!!.setAutoLoadMore(true)
        loadMoreContainer!!.setLoadMoreHandler(NoticeLoadMoreHandler(this))
        emptyView = findViewById(R.id.ll_empty)
        val tvEmpty = emptyView!!.findViewById<TextView>(R.id.tv_empty)
        tvEmpty.setText("暂无公告")
        val ivEmpty = emptyView!!.findViewById<ImageView>(R.id.iv_empty)
        ivEmpty.setImageResource(R.mipmap.crm_notdata)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_group_noticelist)
        // Must follow setContentView, since initView looks up views in that layout.
        initData()
        initView()


    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Passes the adapter's item at the tapped position to IntentNavigator to open it.
        IntentNavigator.openGroupNotice(this,adapter.getItem(position))

    }



    fun query(){
        ImActionController.getInstance()
            .queryGroupAnnouncements(groupId, page, NoticeListCallback(this))
    }


}
