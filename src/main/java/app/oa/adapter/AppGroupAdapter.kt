/*
 * Shows app groups as rows, each with a bold name, a count in parentheses and a nested four-column
 * grid of that group's apps. Every bind gives the row's inner RecyclerView a new AppListAdapter
 * built from the group's appList and the current onAppClick. A click on an app cell goes through
 * AppItemClickListener back to that callback. The group list is kept as given and is never changed
 * here.
 */
package app.oa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseViewHolder
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.bean.TAppListType
import com.jalverix.quarolor.oa.bean.TOAAppList

class AppGroupAdapter(
    private val context: Context,
    private val groups: List<TAppListType>,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read only when a row is bound: each nested adapter keeps the value it was built with, so a
     * value set later reaches a row only after that row is bound again.
     */
    var onAppClick:  ((TOAAppList) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_oa_app_list, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val group = groups[position]
        val tvName = holder.findView<TextView>(R.id.tv_group_name)
        tvName.getPaint().setFakeBoldText(true)
        tvName.setText(group.name)
        // A group with num 5 shows its count as (5).
        holder.setText(R.id.tv_group_num, "(" + group.num + ")")

        val rv = holder.findView<RecyclerView>(R.id.rv_app_list)
        // The grid layout is only set up once per view holder; a recycled row gets a new nested
        // adapter for its current group.
        if (rv.getAdapter() == null) {
            val layoutManager = GridLayoutManager(context, 4)
            layoutManager.setSmoothScrollbarEnabled(true)
            layoutManager.setAutoMeasureEnabled(true)
            // Nested scrolling is off so the inner grid does not scroll on its own inside the
            // outer list.
            rv.setNestedScrollingEnabled(false)
            rv.setLayoutManager(layoutManager)
            rv.setAdapter(AppListAdapter(context, group.appList, onAppClick))
        } else {
            // A recycled row replaces its existing adapter with one holding this position's
            // group.
            rv.setAdapter(AppListAdapter(context, group.appList, onAppClick))
        }
    }

    override fun getItemCount(): Int = groups.size


    class AppListAdapter(
        private val context: Context,
        private val apps: List<TOAAppList>,
        var onAppClick: ((TOAAppList) -> Unit)?,
    ) : RecyclerView.Adapter<BaseViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_oa_app, parent, false)
            return BaseViewHolder(view)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val app = apps[position]
            holder.setText(R.id.tv_name, app.name)
            holder.loadImageSized(R.id.iv_icon, "", app.icon)
            holder.itemView.setOnClickListener(AppItemClickListener(this, app))
        }

        override fun getItemCount(): Int = apps.size

        /**
         * Delegates to the default, which reports no stable ids.
         */
        override fun getItemId(position: Int): Long = super.getItemId(position)
        /**
         * Every cell reports the same view type, so all cells share one holder pool.
         */
        override fun getItemViewType(position: Int): Int = 1
    }

}
