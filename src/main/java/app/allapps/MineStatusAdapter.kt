/*
 * Shows a user's statuses in a RecyclerView: index 0 is a plain header row, the last index is the
 * add-new-status row, and the entries between are the user's own statuses. Tapping a middle row
 * toggles one selection. The add row opens an AddStatusPopup whose callback feeds addStatus, and
 * each row's delete area asks for confirmation before deleteStatus runs. addStatus, deleteStatus
 * and saveStatuses each copy the list, drop the header and add row, and send the rest as userState
 * through queryBooleanInfo, changing local state only on a true reply.
 */
package app.allapps

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crm.ui.CustomMessageDialog
import app.crm.util.CrmDialogs
import app.home.AppAuthManager
import app.net.ApiCallback
import app.prefs.LoginPrefs
import app.share.AddStatusPopup
import app.ui.adapter.BaseViewHolder
import app.util2.AppUtils
import app.util.DensityUtil
import com.jalverix.quarolor.R
import com.jalverix.quarolor.home.activity.MineStatusAct
import com.jalverix.quarolor.home.struct.TMineStatus
import com.google.gson.Gson
import com.quarolor.data.bean.UserInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * The context must be an Activity, since the popup and saveStatuses cast it, and addStatus casts
 * it further to MineStatusAct; ds is used in place, and maxCount limits only the user's own
 * statuses.
 */
class MineStatusAdapter(val context: Context, ds: ArrayList<TMineStatus>, private val progressDialog: CustomMessageDialog, var maxCount: Int) : RecyclerView.Adapter<BaseViewHolder>() {
    val statuses: ArrayList<TMineStatus> = ds

    /**
     * -1 means nothing is selected; selectedName also treats 0, the header, as no selection.
     */
    var selectedPosition: Int = -1
    val dialog: AddStatusPopup

    init {
        dialog = AddStatusPopup(context as Activity)
        dialog.onCallback = { status -> addStatus(status) }
    }

    val selectedName: String
        get() = if (selectedPosition <= 0 || selectedPosition >= statuses.size) {
            ""
        } else {
            statuses[selectedPosition].name
        }

    override fun getItemCount(): Int {
        return statuses.size
    }

    /**
     * Only position 0 gets view type 0, so only the header is a padded, centred bare TextView, and
     * every other row inflates item_mine_status.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == 0) {
            val tv = TextView(context)
            tv.gravity = Gravity.CENTER
            val padY = DensityUtil.dpToPx(context, 16f)
            tv.setPadding(0, padY, 0, padY)
            BaseViewHolder(tv)
        } else {
            BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_status, viewGroup, false))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun toggleSelect(position: Int) {
        // Tapping the selected row again clears the selection; a full refresh is needed because
        // the previously selected row must also redraw its background and tags.
        if (position == selectedPosition)
            selectedPosition = -1
        else
            selectedPosition = position
        notifyDataSetChanged()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val data = statuses[position]
        if (position == 0) {
            (holder.itemView as TextView).text = data.name
        } else {
            holder.setText(R.id.tv_name, data.name)
            holder.findView<ImageView>(com.jalverix.quarolor.file.R.id.iv).setImageResource(data.getIconResId())
            holder.itemView.background = context.getDrawable(data.getItemBg(position == selectedPosition))
            val llDel = holder.findView<View>(R.id.ll_del)
            llDel.visibility = data.delVisibility(position == selectedPosition)
            val ivSelect = holder.findView<ImageView>(R.id.iv_select_tag)
            ivSelect.visibility = data.selectTagVisibility(position == selectedPosition)
            holder.itemView.setOnClickListener {
                if (TextUtils.equals("添加新状态", data.name)) {
                    // itemCount minus the header and add row is the number of own statuses: with
                    // maxCount 5 and 7 items there are 5 statuses, so 5 < 5 fails and the limit
                    // toast shows.
                    if (itemCount - 2 < maxCount) {
                        dialog.invoke()
                    } else {
                        AppUtils.showToast(context, "最多可添加" + maxCount + "个状态！")
                    }
                } else {
                    toggleSelect(position)
                }
            }
            holder.findView<View>(R.id.ll_del).setOnClickListener {
                // Deletion runs only from the dialog's confirm button, using the position captured
                // when this row was bound.
                CrmDialogs.showDialogWithButtonRes(
                    context,
                    "取消",
                    "是否删除当前状态？",
                    "删除",
                    R.drawable.dialog_round_bottomright
                ) { dialog, which ->
                    deleteStatus(position)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun addStatus(status: TMineStatus) {
        // The server list excludes the header (index 0) and the add row (last index), so both are
        // removed from a copy before the new status is appended.
        val newStatuses: ArrayList<TMineStatus> = ArrayList()
        newStatuses.addAll(statuses)
        newStatuses.removeAt(0)
        newStatuses.removeAt(newStatuses.size - 1)
        newStatuses.add(status)
        val params = JSONObject()
        params.put("uid", LoginPrefs.getCurrentUser(context).cUserId)
        params.put("userState", JSONArray(Gson().toJson(newStatuses)))
        Log.d("jdoe", "addNewStatus: $params")
        // The local list and selection change only when the server replies true; otherwise the
        // popup stays open.
        AppAuthManager.getInstance().queryBooleanInfo(context, params.toString(), progressDialog, object : ApiCallback<Boolean>() {
            override fun success(t: Boolean?) {
                if (t == true) {
                    dialog.dismiss()
                    // With [header, A, B, add] and A selected, oldPos is 1, the new status is
                    // inserted at 3 before the add row and selected, and rows from 1 onward
                    // refresh so A loses its highlight; with no prior selection, oldPos becomes
                    // the new row.
                    var oldPos = 0
                    if (selectedPosition > 0 && selectedPosition < statuses.size)
                        oldPos = selectedPosition
                    selectedPosition = itemCount - 1
                    if (oldPos == 0)
                        oldPos = selectedPosition
                    status.select = 1
                    statuses.add(itemCount - 1, status)
                    val rv = (context as MineStatusAct).rvView
                    // Both steps are posted to the RecyclerView's queue, so they run after this
                    // callback returns rather than inside it.
                    rv.post { rv.scrollToPosition(itemCount - 1) }
                    rv.post { notifyItemRangeChanged(oldPos, itemCount) }
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun deleteStatus(position: Int) {
        val newStatuses: ArrayList<TMineStatus> = ArrayList()
        newStatuses.addAll(statuses)
        // The tapped index is removed first, while it still matches statuses; deleting 2 from
        // [header, A, B, C, add] leaves [A, C] to send.
        newStatuses.removeAt(position)
        newStatuses.removeAt(0)
        newStatuses.removeAt(newStatuses.size - 1)
        val params = JSONObject()
        params.put("uid", LoginPrefs.getCurrentUser(context).cUserId)
        params.put("userState", JSONArray(Gson().toJson(newStatuses)))
        Log.d("jdoe", "delStatus: $params")
        AppAuthManager.getInstance().queryBooleanInfo(context, params.toString(), progressDialog, object : ApiCallback<Boolean>() {
            override fun success(t: Boolean?) {
                if (t == true) {
                    if (selectedPosition == position)
                        selectedPosition = -1
                    statuses.removeAt(position)
                    notifyItemRemoved(position)
                    // Later rows are rebound so their click listeners capture their new, shifted
                    // positions.
                    notifyItemRangeChanged(position, itemCount - position)
                }
            }
        })
    }

    fun saveStatuses() {
        if (statuses.size <= 1)
            return
        // The name is read before the request, so the callback returns the selection as it stood
        // when saving began.
        val status = selectedName
        val newStatuses: ArrayList<TMineStatus> = ArrayList()
        newStatuses.addAll(statuses)
        // The copy shares the TMineStatus objects, so these select flags are also set on the
        // adapter's own items; the last index, the add row, is skipped.
        for (i in 0 until newStatuses.size - 1)
            newStatuses[i].select = if (selectedPosition == i) 1 else 0
        newStatuses.removeAt(0)
        newStatuses.removeAt(newStatuses.size - 1)
        val params = JSONObject()
        val currentUser: UserInfo.UserBean = LoginPrefs.getCurrentUser(context)
        params.put("uid", currentUser.cUserId)
        params.put("userState", JSONArray(Gson().toJson(newStatuses)))
        Log.d("jdoe", "ok: $params")
        AppAuthManager.getInstance().queryBooleanInfo(context, params.toString(), progressDialog, object : ApiCallback<Boolean>() {
            override fun success(t: Boolean?) {
                if (t == true) {
                    val data = Intent()
                    // The caller receives the selected name under mineStatus, or an empty string
                    // when nothing is selected.
                    data.putExtra("mineStatus", status)
                    (context as Activity).setResult(Activity.RESULT_OK, data)
                    context.finish()
                }
            }
        })
    }

    // every position is its own view type, so type 0 is the plain text row at the top
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
