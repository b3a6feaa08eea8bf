/*
 * Shows a screen with a checkbox for the personalized content recommendation setting. On start it
 * loads the user's current extended settings, and it posts changes back through the friend
 * service. Both requests put the stored user's cUserId into a params map, serialize it to JSON and
 * encode it with EncodeUtils. Each runs on the IO scheduler and is delivered on the main thread to
 * a BaseObserver, which shares the single mProgressDialog. Checkbox clicks go to
 * PersonalRecClickListener; turning the feature off goes through a confirmation dialog, while
 * turning it on calls updateRecommend(true) directly.
 */
package com.jalverix.quarolor.mine.activity

import android.os.Bundle
import android.text.Html
import android.widget.CheckBox
import android.widget.TextView
import app.crm.ui.CustomMessageDialog
import app.crm.util.CrmDialogs
import app.mine.listener.PersonalRecClickListener
import app.mine.listener.PersonalRecDisableListener
import app.mine.listener.PersonalRecEnableListener
import app.mine.listener.PersonalRecLoadCallback
import app.mine.listener.PersonalRecUpdateCallback
import app.net.HttpClientFactory
import app.net.rx.MainThreadScheduler
import app.prefs.UserInfoSP
import app.util.EncodeUtils
import app.util.StatusBarUtil
import app.util.json.JsonUtils
import app.util.json.RequestParams
import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.http.entity.BaseObserver
import com.jalverix.quarolor.view.changeview.ChangeWordTextView
import io.reactivex.schedulers.Schedulers

/**
 *<p>个性化内容推荐开关</>
 */
class PersonalRecActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this)
        setContentView(R.layout.act_personal_rec)
        // The dialog must exist before initData runs, because mProgressDialog is lateinit and the
        // load request hands it to BaseObserver.
        mProgressDialog = CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_mprogressbar, "加载中...")
        initView()
        initData()
    }

    fun initView() {
        val titleView = findViewById<ChangeWordTextView>(R.id.tv_personal_rec)
        val tvDes = findViewById<ChangeWordTextView>(R.id.tv_des)
        val cb = findViewById<CheckBox>(R.id.cb_personal_rec)
        // The box starts checked; the load request's result is handed to PersonalRecLoadCallback.
        cb.isChecked = true
        setTitle("个性化内容推荐")
        addChangeView(titleView, tvDes)
        // des holds HTML markup (<br/> line breaks and <b> bold spans), so it is rendered with
        // Html.fromHtml rather than assigned as plain text.
        tvDes.text = Html.fromHtml(des)
        val typeface = findViewById<TextView>(R.id.tv_des_title)
        val tp = typeface.paint
        tp.isFakeBoldText = true
        findViewById<CheckBox>(R.id.cb_personal_rec).setOnClickListener(PersonalRecClickListener(this))
    }

    fun initData() {
        mProgressDialog.setMessage("加载中...")
        val params = RequestParams()
        val userBean = UserInfoSP.read(this)
        params.put("uid", userBean.cUserId)
        val requestParams = JsonUtils.toJson(params)
        val sub = HttpClientFactory.getInstance()
                .createFriendService(true)
                .getUserExtend(EncodeUtils.encode(requestParams))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
        sub.subscribe(BaseObserver(
                this, mProgressDialog, PersonalRecLoadCallback(this)))
    }

    /**
     * 更新个性化推荐内容确认框
     */
    fun confirmDisableRecommend() {
        // An unchecked box here means the user is turning the feature off, so a two-button dialog
        // wired to PersonalRecDisableListener and PersonalRecEnableListener is shown instead of
        // sending the request.
        if (!findViewById<CheckBox>(R.id.cb_personal_rec).isChecked) {
            // 取消勾选时才会提示确认框
            CrmDialogs.showTwoButtonDialogWithRes(
                    this,
                    "取消",
                    "确定关闭个性化内容推荐？",
                    "确定",
                    PersonalRecDisableListener(this),
                    R.drawable.dialog_round_bottomright,
                    PersonalRecEnableListener(this)
            )
        } else {
            updateRecommend(true)
        }
    }

    fun updateRecommend(enable: Boolean) {

        // initData and this method reuse the same dialog with different text, so the message is
        // reset before each request.
        mProgressDialog.setMessage("设置中...")
        val params = RequestParams()
        val userBean = UserInfoSP.read(this)
        params.put("uid", userBean.cUserId)
        // The server flag is a string, "1" for enabled and "0" for disabled; enable is also passed
        // to PersonalRecUpdateCallback so the result handler gets the requested value.
        params.put("appRecommend", if (enable) "1" else "0")

        val requestParams = JsonUtils.toJson(params)
        val sub = HttpClientFactory.getInstance()
                .createFriendService(true)
                .updateUserExtend(EncodeUtils.encode(requestParams))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
        sub.subscribe(BaseObserver(
                this, mProgressDialog, PersonalRecUpdateCallback(this, enable)))
    }

    /**
     * Created in onCreate and shared by both requests; reading it before onCreate assigns it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mProgressDialog: CustomMessageDialog

    private val des = "1、向您提供更便捷、更符合您个性化需求的信息展示服务。<br/><br/>2、您可以通过<b>“我的-设置-隐私安全”</b>查看个性化服务功能的开启状态， 并可以决定开启或关闭功能。<br/><br/>3、如您选择关闭个性化服务功能，我们将不会使用您的个性信息为您提供个性化服务，" +
            "那么APP首页<b>初始化应用将不再根据所属区域显示</b>"

}
