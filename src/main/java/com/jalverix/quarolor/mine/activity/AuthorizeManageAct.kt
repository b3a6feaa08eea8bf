/*
 * Lists either system permissions or third-party account authorizations in one RecyclerView,
 * chosen by the intent's type. init first creates the adapter over the shared datas list and then
 * fills it. The system branch builds a fixed permission list locally, while the account branch
 * clears the list and queries the server through ImActionController. Coming back from a detail
 * screen with RESULT_OK either rechecks every permission or drops the revoked app and records its
 * id. On finish, the collected ids are sent as a sticky AuthInfo event.
 */
package com.jalverix.quarolor.mine.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.http.entity.IMutiStatusView
import com.jalverix.quarolor.mine.struct.TAccAuthorize
import com.jalverix.quarolor.mine.struct.TSystemAuthorize
import com.jalverix.quarolor.view.MutiStatusView
import com.jalverix.quarolor.view.changeview.ChangeWordTextView

import app.chat.api.ImActionController
import app.mine.listener.AuthorizeDetailLauncher
import app.mine.listener.AuthorizeListCallback
import app.authorize.adapter.AuthorizeAdapter
import app.util.EncodeUtils
import app.util.json.JsonUtils
import app.util.json.RequestParams
import app.auth.AuthInfo
import app.home.AuthManager
import app.prefs.LoginPrefs
import app.util.StatusBarUtil

import org.greenrobot.eventbus.EventBus

class AuthorizeManageAct: BaseActivity() {
    @SuppressLint("NotifyDataSetChanged")
    fun initAccAuthorizeView() {
        setTitle("账号授权")
        val  tvDes = findViewById<View>(R.id.tv_des) as ChangeWordTextView
        tvDes.text  = resources.getString(R.string.acc_authorize_manage_des)
        (findViewById<View>(R.id.ms_root) as MutiStatusView).setNotDataText("暂无授权应用")
        (findViewById<View>(R.id.ms_root) as MutiStatusView).setNotDataImage(R.mipmap.oa_no_data_list)
        // Account entries are not built locally; they are fetched from the server.
        requestAuthorizeList()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun initSystemAuthorizeView() {
        (findViewById<View>(R.id.ms_root) as MutiStatusView).setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE)

        setTitle("系统权限管理")
        val  tvDes = findViewById<View>(R.id.tv_des) as ChangeWordTextView
        tvDes.text  = resources.getString(R.string.system_authorize_manage_des)

        datas!!.add(TSystemAuthorize("位置"))
        datas!!.add(TSystemAuthorize("相册"))
        datas!!.add(TSystemAuthorize("相机"))
        val user = LoginPrefs.getCurrentUser(this@AuthorizeManageAct)
        // Contacts are added only for non-company accounts: a company account gets four entries,
        // other accounts get five.
        if (!user.isCompanyAccount) {
            datas!!.add(TSystemAuthorize("通讯录"))
        }
        datas!!.add(TSystemAuthorize("麦克风"))
        adapter!!.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun requestAuthorizeList() {
        (findViewById<View>(R.id.ms_root) as MutiStatusView).setStatus(IMutiStatusView.MutiStatus.LOADDING)
        (datas as ArrayList<Any>?)!!.clear()
        val params = RequestParams()
        val user = LoginPrefs.getCurrentUser(this@AuthorizeManageAct)
        params.put("uid", user.cUserId)
        params.put("appFlag", "2")
        EncodeUtils.encode(JsonUtils.toJson(params))
        ImActionController.getInstance().queryAuthorizeList(this,  AuthorizeListCallback(this@AuthorizeManageAct))
    }

    override fun finish() {
        if (!TextUtils.isEmpty(appIds)) {
            // Posted only when at least one app was revoked; sticky, so a subscriber that
            // registers later still receives it.
            EventBus.getDefault().postSticky(AuthInfo("0", appIds))
        }
        super.finish()
    }

    fun init() {
        // Without the extra, the screen falls back to system permission mode.
        type = intent.getIntExtra("type", SYS_AUTHORIZE_MANAGE)
        val rvContent: RecyclerView = findViewById(R.id.rv)
        rvContent.layoutManager = LinearLayoutManager(this)
        // The adapter must exist before either branch runs, since the system branch notifies it
        // right away.
        adapter = AuthorizeAdapter(this, type, datas)
        rvContent.adapter = adapter
        if (type == SYS_AUTHORIZE_MANAGE) {
            initSystemAuthorizeView()
        } else if (type == ACC_AUTHORIZE_MANAGE) {
            initAccAuthorizeView()
        }
        adapter!!.onItemClickItemListener = AuthorizeDetailLauncher(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_AU) {
            // An empty id is passed here; in system mode onAuthorizeChanged ignores it and
            // rechecks every permission.
            onAuthorizeChanged("")
        } else if (requestCode == REQUEST_CODE_ACC) {
            if (data != null && data.hasExtra("appId")) {
                val appId = data.getStringExtra("appId") as String
                if (!TextUtils.isEmpty(appId)) {
                    AuthManager.getInstance().invalidateRule(appId)
                    // Builds a comma-separated id list: empty plus "a1" gives "a1", then adding
                    // "b2" gives "a1,b2".
                    appIds = appIds + if (TextUtils.isEmpty(appIds)) appId else ",$appId"
                    onAuthorizeChanged(appId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this@AuthorizeManageAct)
        setContentView(R.layout.act_system_authorize_manage)
        init()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onAuthorizeChanged(appId: String?) {
        // Any type other than system mode is treated as an account list whose items are
        // TAccAuthorize.
        if (type != SYS_AUTHORIZE_MANAGE) {
            for (item in datas!!) {
                if (TextUtils.equals(appId, (item as TAccAuthorize).cId)) {
                    (datas as ArrayList<Any>?)!!.remove(item)
                    // Stopping right after the removal avoids iterating an ArrayList that was just
                    // modified, which would throw ConcurrentModificationException; only the first
                    // matching cId is removed.
                    break
                }
            }
        } else {
            for (item in datas!!) {
                (item as TSystemAuthorize).checkPermission()
            }
        }
        // An empty list switches the status view to its no-data state instead of notifying the
        // adapter.
        if (datas!!.isEmpty()) {
            (findViewById<View>(R.id.ms_root) as MutiStatusView).setStatus(IMutiStatusView.MutiStatus.NODATA)
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    lateinit var adapter: AuthorizeAdapter
    var type = SYS_AUTHORIZE_MANAGE
    /**
     * Shared with the adapter; holds TSystemAuthorize items in system mode and TAccAuthorize items
     * in account mode.
     */
    var datas: ArrayList<Any> = ArrayList<Any>()
    /**
     * Ids of apps revoked during this visit, sent on finish.
     */
    private var appIds = ""
    companion object {
        @JvmStatic
        fun createIntent(context: Context, type: Int): Intent {
            val intent = Intent(context, AuthorizeManageAct()::class.java)
            intent.putExtra("type", type)
            return intent
        }

        var SYS_AUTHORIZE_MANAGE = 0
        var ACC_AUTHORIZE_MANAGE = 1
        /**
         * Request codes that onActivityResult matches: REQUEST_CODE_AU triggers a permission
         * recheck, REQUEST_CODE_ACC an app removal.
         */
        var REQUEST_CODE_AU = 100
        var REQUEST_CODE_ACC = 101
    }
}
