/*
 * Shows the details of one system permission that arrives as a TSystemAuthorize parcel: its title,
 * icon and description, plus a row that leads to managing the permission. createIntent packs the
 * item under the "ts" key that init reads back, so both must use the same key. The title bar's
 * back button and the manage row are wired to listeners. onBackPressed returns RESULT_OK when isAu
 * is true.
 */
package com.jalverix.quarolor.mine.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.mine.listener.SysAuthorizeClickListener
import app.mine.listener.SysDetailBackListener
import app.util.StatusBarUtil
import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.mine.struct.TSystemAuthorize
import com.jalverix.quarolor.view.changeview.ChangeTableRow
import com.jalverix.quarolor.view.changeview.ChangeWordTextView

class SysAuthorizeDetailedAct : BaseActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, ts: TSystemAuthorize) : Intent {
            val intent = Intent(context, SysAuthorizeDetailedAct()::class.java)
            intent.putExtra("ts", ts)
            return intent
        }
    }


    /**
     * When true, onBackPressed finishes with RESULT_OK instead of the default back behaviour; this
     * file only reads it.
     */
    var isAu = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this)
        setContentView(R.layout.act_sys_authorize_detailed)
        init()
    }

    @SuppressLint("SetTextI18n")
    fun init() {
        val item = intent.getParcelableExtra<TSystemAuthorize?>("ts")
        // A missing extra and an empty permissionTitle both fall back to the generic title.
        if (item != null && !TextUtils.isEmpty(item.permissionTitle)) {
            setTitle(item.permissionTitle)
        } else {
            setTitle("权限")
        }

        val titleBar = defaultTitleBar
        val view = titleBar.getContentView()
        val back = view.findViewById<View>(R.id.btLeft)
        back.setOnClickListener(SysDetailBackListener(this))

        // Without an item, the icon, texts and manage row stay as the layout defines them, and the
        // row gets no click listener.
        if (item != null) {
            findViewById<ImageView>(R.id.iv)
                    .setImageResource(item.permissionIconId)
            val tv_auto_title = findViewById<TextView>(R.id.tv_auto_title)
            tv_auto_title.paint.isFakeBoldText = true
            tv_auto_title.text = item.permissionDesTitle
            val tv_des = findViewById<TextView>(R.id.tv_des)
            // permissionDesId is a string resource id, so an id that does not exist makes
            // getString throw Resources.NotFoundException.
            tv_des.text = resources.getString(item.permissionDesId)

            findViewById<ChangeWordTextView>(R.id.tv_to_name)
                    .text = "管理${item.permissionName}权限"


            findViewById<ChangeTableRow>(R.id.tr_to_authorize).setOnClickListener(
                    SysAuthorizeClickListener(this))
        }
    }



    override fun onBackPressed() {
        if (isAu) {
            // The empty Intent carries no extras, so the caller sees only the OK result code.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
