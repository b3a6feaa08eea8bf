/*
 * Shows the labels passed in the intent in a two-column grid and keeps the chosen label ids in
 * labelsSet. The adapter and click listeners get the activity itself and can reach the set through
 * selectedLabels. saveSelectedLabels joins the ids, records an analytics event, stores a flag and
 * the ids for the current user, then navigates on through IntentNavigator.
 */
package com.jalverix.quarolor.home.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalverix.quarolor.R
import com.jalverix.quarolor.bean.LabelItem
import com.jalverix.quarolor.frame.activity.BaseActivity

import app.home.listener.LabelAdapter
import app.home.listener.ConfirmClickListener
import app.home.listener.SubmitClickListener
import app.chat.export.IntentNavigator
import app.analytics.AnalyticsEvents
import app.util.DialogHelper
import app.prefs.UserInfoSP

import java.util.ArrayList
import java.util.HashSet

class LabelSelectActivity : BaseActivity() {
    private var rvLabel: RecyclerView? = null
    private var tvOverStep: TextView? = null
    lateinit var tvConfirm: TextView
    private var labels: ArrayList<LabelItem>? = null
    //已选中的标签id
    private var labelsSet = HashSet<Int>()
    /**
     * Returns the same set object, not a copy, so ids added or removed through it change what
     * saveSelectedLabels writes.
     */
    val selectedLabels: HashSet<Int>
        get() = labelsSet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_label_select)
        // A missing extra gives null, which initView replaces with an empty list, so the grid just
        // shows nothing.
        labels = intent.getParcelableArrayListExtra(KEY_LABELS)
        initView()
    }

    fun initView() {
        tvOverStep = findViewById(R.id.tv_over_step)
        rvLabel = findViewById(R.id.rv_label)
        tvConfirm = findViewById(R.id.btn_select_confirm)

        // 12 dp is converted to pixels for the screen density before the adapter gets it.
        val spacing = DialogHelper.dpToPx(this, 12f)

        rvLabel!!.layoutManager = GridLayoutManager(this, 2)
        rvLabel!!.adapter = LabelAdapter(this, spacing, this, labels ?: ArrayList(), R.layout.item_label)
        tvOverStep!!.setOnClickListener(ConfirmClickListener(this))

        tvConfirm.setOnClickListener(SubmitClickListener(this))
    }

    fun saveSelectedLabels() {
        val labelIds = StringBuilder()
        // Builds a comma-separated list with no trailing comma: ids {3, 7} give "3,7" in HashSet
        // iteration order, not selection order; an empty set gives an empty string.
        for (id in labelsSet) {
            val needComma = labelIds.length > 0
            if (needComma) labelIds.append(",")
            labelIds.append(id.toString())
        }
        val labels = labelIds.toString()
        logLabelEvent(R.string.home_label_commit, labels)
        // The user record is read again after setLabelApiGet writes to it, and the same cUserId
        // keys both the flag and the label ids.
        var user = UserInfoSP.read(this)
        UserInfoSP.setLabelApiGet(this, user.cUserId, true)
        user = UserInfoSP.read(this)
        UserInfoSP.setLabelIds(this, user.cUserId, labels)
        // Navigation runs only after both values are stored.
        IntentNavigator.openWithAuthCheck(this)
    }

    fun logLabelEvent(eventId: Int, label: String?) {
        val user = UserInfoSP.read(this)
        // Both branches set the same service id and company id; only a non-empty label adds the
        // home_label segment, so an empty selection records the event without it.
        if (TextUtils.isEmpty(label)) {
            val tracker = AnalyticsEvents.getTracker()
            tracker.putParamByResId(
                R.string.sid, IntentNavigator.resolveServiceId(
                    this, user
                )
            )
            tracker.putParamByResId(R.string.cid, user.defCompanyId)
            tracker.recordEventByResId(eventId)
        } else {
            val tracker = AnalyticsEvents.getTracker()
            tracker.putParamByResId(
                R.string.sid, IntentNavigator.resolveServiceId(
                    this, user
                )
            )
            tracker.putParamByResId(R.string.cid, user.defCompanyId)
            tracker.putSegmentByResId(R.string.home_label, label!!)
            tracker.recordEventByResId(eventId)
        }
    }

    companion object {
        const val KEY_LABELS = "labels"
    }
}
