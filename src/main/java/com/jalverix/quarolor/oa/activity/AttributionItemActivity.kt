/*
 * Shows a list of attribution items loaded for the current user, lets the user filter it by text
 * and hands the chosen item back to the caller. onCreate runs initView, initData and initListener
 * in that order, because initListener attaches handlers to the views that initView looks up. The
 * full list is kept in datas, filterItems copies matches into searchDatas and swaps the adapter
 * contents, and resetSearch puts the full list back. The caller's current choice arrives and
 * leaves under the "selectData" extra, and returnResult sends it back as RESULT_OK.
 */
package com.jalverix.quarolor.oa.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.http.entity.BaseObserver
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.bean.TAttributionItem
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.act_attribution_item.*
import app.net.HttpClientFactory
import app.net.rx.MainThreadScheduler
import app.oa.listener.AttributionItemAdapter
import app.oa.listener.AttributionItemClickListener
import app.oa.listener.AttributionLoadCallback
import app.oa.listener.AttributionSearchTextWatcher
import app.oa.listener.BackClickListener
import app.oa.listener.SearchOpenListener
import app.util2.createProgressDialog
import app.ui.adapter.BaseRecyclerAdapter
import app.prefs.LoginPrefs

class AttributionItemActivity : BaseActivity() {
    /**
     * The current choice, read from the launching intent in initData and sent back by
     * returnResult, so it must be set before returnResult runs.
     */
    lateinit var selectData: TAttributionItem
    /**
     * Full list, seeded with one placeholder entry in initData before the request starts;
     * filterItems and resetSearch both read from it.
     */
    var datas = ArrayList<TAttributionItem>()
    /**
     * Matches of the latest filter, cleared at the start of every filterItems call.
     */
    var searchDatas = ArrayList<TAttributionItem>()
    /**
     * Starts with an empty list; its contents are only ever swapped through replaceItems.
     */
    val adpater: BaseRecyclerAdapter<TAttributionItem> = AttributionItemAdapter(this,this,ArrayList(),R.layout.item_attrbution_view)
    /**
     * These views are lateinit and assigned in initView, so any use before onCreate calls initView
     * throws.
     */
    lateinit var mEtSearch:EditText
    lateinit var mLlSearch:View
    lateinit var mSearch:View
    lateinit var mSearchCancel:View
    fun initData(){
        setTitle("归属项目")
        selectData = intent.getParcelableExtra("selectData")
        rv_item_list.layoutManager = LinearLayoutManager(this)
        rv_item_list.adapter = adpater
        val user = EmployeeInfoBean(LoginPrefs.getCurrentUser(this))
        val dialog = createProgressDialog(R.layout.view_mprogressbar,"加载中...")

        // Added before the request, so the placeholder is in the list even before a server
        // response arrives.
        datas.add(TAttributionItem("无"))



        // Queries the project config list for the user's company and employee with the fixed
        // arguments "1" and "FEE" on the IO scheduler and delivers on the main thread;
        // BaseObserver gets the progress dialog and passes the result to AttributionLoadCallback.
        HttpClientFactory.getInstance().createOaService(true).findProjectConfigList(user.companyId,user.employeeId,"1","FEE")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get()).safeSubscribe(BaseObserver(this,dialog,AttributionLoadCallback(this)))
    }
    fun returnResult(){
        // Uses the same "selectData" key that createIntent writes, so the caller reads the result
        // the same way it sent it.
        val extra = Intent().apply { putExtra("selectData",selectData) }
        setResult(Activity.RESULT_OK,extra)
        finish()
    }

    fun initListener(){
        adpater.setItemClickListener(AttributionItemClickListener(this))
        mLlSearch.setOnClickListener(SearchOpenListener(this))
        mEtSearch.addTextChangedListener(AttributionSearchTextWatcher(this))
        mSearchCancel.setOnClickListener(BackClickListener(this))
    }
    fun initView() {
        mLlSearch = findViewById(R.id.ll_search)
        mSearch = findViewById(R.id.search)
        mEtSearch = findViewById(R.id.search_colleague)
        mSearchCancel = findViewById(R.id.tv_search_cancel)
    }

    /**
     * Leaves search mode: clears the query, hides the search panel, shows the search entry and the
     * list, and reloads the full datas into the adapter.
     */
    fun resetSearch() {
        mEtSearch.setText("")
        mSearch.visibility = View.GONE
        mLlSearch.visibility = View.VISIBLE
        rv_item_list.visibility = View.VISIBLE
        adpater.replaceItems(datas)
    }

    override fun onBackPressed() {
        // While the search panel is open, Back closes the search instead of the screen.
        if (mSearch.visibility == View.VISIBLE) {
            resetSearch()
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Case-sensitive substring match over datas, e.g. with items "Alpha" and "Beta" the key "Al"
     * leaves only "Alpha" in searchDatas.
     */
    fun filterItems(key:String){
        searchDatas.clear()
        // An empty key returns with searchDatas empty and the adapter unchanged.
        if (TextUtils.isEmpty(key)) return
        datas.forEach {
            if (it.name.contains(key)){
                searchDatas.add(it)
            }
        }
        // The adapter is replaced only when at least one item matches.
        if(searchDatas.isNotEmpty()) {
            rv_item_list.visibility = View.VISIBLE
            adpater.replaceItems(searchDatas)
        }
    }

    companion object {
        fun createIntent(context: Context, selectData: TAttributionItem): Intent = Intent(context, AttributionItemActivity()::class.java).apply { putExtra("selectData", selectData) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_attribution_item)
        initView()
        initData()
        initListener()
    }

}
