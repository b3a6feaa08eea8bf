/*
 * Binds a list of authorization records into RecyclerView rows, choosing one layout and one
 * binding for the whole list from the adapter's viewType field rather than per item. When viewType
 * equals AuthorizeManageAct.SYS_AUTHORIZE_MANAGE, every item is treated as a TSystemAuthorize;
 * otherwise every item is treated as a TAccAuthorize. Each bound row gets an
 * AdapterItemClickListener that passes the row's item to onItemClickItemListener.
 */
package app.authorize.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalverix.quarolor.R
import com.jalverix.quarolor.mine.activity.AuthorizeManageAct
import com.jalverix.quarolor.mine.struct.TAccAuthorize
import com.jalverix.quarolor.mine.struct.TSystemAuthorize
import app.util2.AppContext
import app.ui.adapter.BaseViewHolder
import app.util.DateUtils

/**
 * 授权管理本地使用的适配器
 * @property datas TAccAuthorize or TSystemAuthorize
 */
class AuthorizeAdapter(
        var context: Context,
        var viewType: Int,
        var datas: List<Any>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Must be assigned before any row is clicked, because reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClickItemListener: (item: Any) -> Unit

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = datas[position]
        //系统授权
        if (viewType == AuthorizeManageAct.SYS_AUTHORIZE_MANAGE) {
            // The cast throws ClassCastException on a mismatch, so datas must hold only
            // TSystemAuthorize in this mode.
            item as TSystemAuthorize
            holder.setText(R.id.tv_name, item.permissionName)
            val state = holder.findView<TextView>(R.id.tv_state)
            if (item.isPermission) {
                state.text = "已开启"
                state.setTextColor(context.resources.getColor(R.color.text_color_9B))
            } else {
                state.text = "去设置"
                state.setTextColor(context.resources.getColor(R.color.text_blue))
            }
        }
        //账套授权
        else {
            // In this mode datas must hold only TAccAuthorize, or the cast throws.
            item as TAccAuthorize
            holder.loadImageSized(R.id.iv_logo, item.getPreferLogo(AppContext.companyId.toInt()),
                    R.mipmap.home_default_application_icon)
            holder.setText(2131299413, item.cAppName)
            holder.setText(R.id.tv_time, "授权时间：" + DateUtils.formatTime(item.updateTime,
                    "yyyy-MM-dd HH:mm:ss"))
        }

        // A new listener on each bind keeps a recycled row's click tied to the item it now shows.
        holder.itemView.setOnClickListener(AdapterItemClickListener(this, item))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The viewType argument is ignored; the layout follows the adapter's field so it matches
        // the branch taken in onBindViewHolder.
        return BaseViewHolder(LayoutInflater.from(context).inflate(
                if (this.viewType == AuthorizeManageAct.SYS_AUTHORIZE_MANAGE) R.layout.item_sys_am else R.layout.item_acc_am, parent, false))
    }
}
