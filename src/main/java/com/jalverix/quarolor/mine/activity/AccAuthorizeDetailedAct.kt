/*
 * Shows the details of one account authorization passed in through the intent and lets the user
 * revoke it. createIntent packs a TAccAuthorize under "tc", and init reads it back after onCreate
 * has set the layout. When the record is present, init fills in the app logo, name, authorization
 * time and a fixed long-term validity, prepares a progress dialog and attaches a
 * DeleteClickListener to the button. When the record is absent, no view is filled.
 */
package com.jalverix.quarolor.mine.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.mine.struct.TAccAuthorize

import app.crm.ui.CustomMessageDialog
import app.mine.listener.DeleteClickListener
import app.util.DateUtils
import app.util.StatusBarUtil
import app.util2.AppContext
import app.media.picker.ImageLoader

class AccAuthorizeDetailedAct: BaseActivity() {
    @SuppressLint("SetTextI18n")
    fun init() {
        setTitle("授权详情")

        val authorize = intent.getParcelableExtra<TAccAuthorize>("tc")
        if (authorize != null) {
            progressDialog = CustomMessageDialog(
                this@AccAuthorizeDetailedAct,
                R.style.ProgressdialogStyle,
                R.layout.view_mprogressbar,
                "解除中..."
            )
            // Loads the preferred logo at the size AppContext reports, falling back to the default
            // app icon.
            ImageLoader.loadImageWithFallback(
                findViewById<View>(R.id.iv_app_icon) as ImageView, authorize.getPreferLogo(
                    AppContext.getPreferLogoSize().toInt()), 0, R.mipmap.home_default_application_icon)
            val tvAppName = findViewById<View>(R.id.tv_app_name) as TextView
            val pt = tvAppName.paint
            // Bolds the text through the paint's fake-bold flag rather than a bold typeface.
            pt.isFakeBoldText = true
            (findViewById<View>(R.id.tv_app_name) as TextView).text = authorize.cAppName
            (findViewById<View>(R.id.tv_auth_time) as TextView).text =
                "授权时间：" + DateUtils.formatTime(
                    authorize.updateTime,
                    "yyyy-MM-dd HH:mm:ss"
                )
            (findViewById<View>(R.id.tv_valid_until) as TextView).text =
                "有效期至：长期有效"
            val btnDelete = findViewById<View>(R.id.btn) as TextView
            val pt2 = btnDelete.paint
            pt2.isFakeBoldText = true
            // The listener receives both this activity and the record to revoke.
            btnDelete.setOnClickListener(DeleteClickListener(this@AccAuthorizeDetailedAct, authorize))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this@AccAuthorizeDetailedAct)
        setContentView(R.layout.act_acc_authorize_detailed)
        init()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, tc: TAccAuthorize): Intent {
            val intent = Intent(context, AccAuthorizeDetailedAct()::class.java)
            // This key must match the one init reads.
            intent.putExtra("tc", tc)
            return intent
        }
    }

    /**
     * Assigned only inside init's non-null branch, so it exists only when a record was passed.
     */
    lateinit var progressDialog: CustomMessageDialog
}
