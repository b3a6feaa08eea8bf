/*
 * Bottom popup that lets the user go from provinces down to cities. A RecyclerView lists the
 * entries, and CityItemClickHandler either reports a final choice through onCityClickListener or
 * loads that entry's children. ProvinceTabClickListener restores the saved top-level list.
 * showPopup dims the host window and the dismiss listener undoes it, so the context must be an
 * Activity.
 */
package app.invoice.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.oa.adapter.CityAdapter2
import app.util2.AppContext
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.bean.CollectionAccCityBean

/**
 * 自定义城市选择popWindow
 * */
@SuppressLint("InflateParams")
class CityPickPopup(private val context: Context) : PopupWindow() {

    /**
     * Built by createCityAdapter on first access, which the init block triggers when it attaches
     * the adapter.
     */
    private val cityAdapter by lazy(CityAdapterProvider(this))
    /**
     * Copy of the adapter's top-level entries, taken in showPopup; the province tab reloads it to
     * step back from a city list.
     */
    val cityList = ArrayList<CollectionAccCityBean>()

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.popwindow_select_city, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // 69% of the screen height, so a 2000 px screen gives 1380 px.
        height = (AppContext.getScreenHeight() * 0.69).toInt()
        isFocusable = true
        animationStyle = R.style.PopupAnimation
        setBackgroundDrawable(ColorDrawable(0xb0000000.toInt()))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // Sets the Activity window alpha back to 1 on dismiss, undoing the 0.7 set in showPopup.
        setOnDismissListener(ContextWindowResetListener(context))

        // 取消
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener(DismissClickListener(this))
        contentView.findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)
        contentView.findViewById<RecyclerView>(R.id.rv).adapter = cityAdapter
        // Each row click goes to a new handler bound to this popup and context.
        cityAdapter.onItemClickListener = CityItemClickHandler(this, context)::handleCityClick
        contentView.findViewById<TextView>(R.id.tv_tab_province).setOnClickListener(ProvinceTabClickListener(this, context))
    }


    var onCityClickListener: ((CollectionAccCityBean) -> Unit)? = null

    fun showPopup() {
        updateTabViews(context, "请选择", false)
        // 弹出后背景变暗
        val lp = (context as Activity).window.attributes
        lp.alpha = 0.7f
        (context as Activity).window.attributes = lp
        showAtLocation(
            (context as Activity).window.decorView,
            Gravity.BOTTOM,
            0,
            0
        )
        // Taken on every show, so whatever the adapter holds at this point becomes the level the
        // province tab returns to.
        cityList.clear()
        cityList.addAll(cityAdapter.cities)
    }


    /**
     * Starts the adapter with an empty list; entries arrive later through setCityList.
     */
    fun createCityAdapter(): CityAdapter2 {
        val cityList = ArrayList<CollectionAccCityBean>()
        return CityAdapter2(context,cityList)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateTabViews(context: Context, title: String, visible: Boolean) {
        contentView.findViewById<TextView>(R.id.tv_tab_province)
            .setBackground(context.resources.getDrawable(if (visible) R.color.white else R.drawable.select_city_teb_bg))
        contentView.findViewById<TextView>(R.id.tv_tab_province)
            .setTextColor(context.resources.getColor(if (visible) R.color.color_333 else R.color.dc_main_bn_checked))
        contentView.findViewById<TextView>(R.id.tv_tab_city)
            .setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)

        contentView.findViewById<TextView>(R.id.tv_tab_province).text = title
    }

    /**
     * Replaces the adapter's entries, both for a child list and for restoring the saved top level.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setCityList(cityList: ArrayList<CollectionAccCityBean>) {
        cityAdapter.updateCities(cityList)
    }
}
