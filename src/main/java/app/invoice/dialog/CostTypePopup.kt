/*
 * A full-width bottom popup for picking a cost type from a two-level list: parent types in the
 * first list, the children of one parent in the second. setCostTypeMap feeds both adapters, with
 * parents in the map's insertion order and the first parent's children as the opening second
 * level. Taps on either list go to handler objects built with this popup, and only the child
 * handler also receives the presenter. show needs an Activity context, dims that window and
 * anchors the popup at its bottom edge.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.oa.adapter.CostTypeAdapter
import app.oa.entry.AddRbDetailedPresenter
import app.util2.AppContext

import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.bean.TCostType

@SuppressLint("InflateParams")
class CostTypePopup(
        private val context: Context, private val mPresenter: AddRbDetailedPresenter) : PopupWindow() {
    /**
     * Inflated with no parent, so the root's layout parameters are not applied; the popup sets its
     * own width and height below.
     */
    private val menuView: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.fragment_multi_level_list, null)
    var costTypeMap: LinkedHashMap<TCostType, List<TCostType>> = LinkedHashMap()
        private set
    val level1Adapter: CostTypeAdapter by lazy {
        createLevel1Adapter()
    }
    val level2Adapter: CostTypeAdapter by lazy {
        createLevel2Adapter()
    }

    init {
        contentView = menuView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height is 76% of the screen height, e.g. a 2000 px screen gives 1520 px.
        height = (AppContext.getScreenHeight() * 0.76).toInt()
        isFocusable = true
        animationStyle = R.style.PopupAnimation
        setBackgroundDrawable(ColorDrawable(-0x50000000)) // #B0000000
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        setOnDismissListener(WindowResetListener(context))
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener(CloseClickListener(this))
        menuView.findViewById<RecyclerView>(R.id.rv_cost_type).layoutManager = LinearLayoutManager(context)
        menuView.findViewById<RecyclerView>(R.id.rv_cost_type_sub).layoutManager = LinearLayoutManager(context)
        // Reading the lazy adapters here builds both during construction, so they exist before the
        // click handlers are attached.
        menuView.findViewById<RecyclerView>(R.id.rv_cost_type).adapter = level1Adapter
        menuView.findViewById<RecyclerView>(R.id.rv_cost_type_sub).adapter = level2Adapter
        menuView.findViewById<RecyclerView>(R.id.rv_cost_type_sub).setOnClickListener(
            NoOpClickListener
        )
        val manager = menuView.findViewById<RecyclerView>(R.id.rv_cost_type).layoutManager as LinearLayoutManager
        level1Adapter.onItemSelected = CostTypeClickHandler(this)::handleCostTypeClick
        level2Adapter.onItemSelected = CostTypeSelectHandler(this, mPresenter)::handleCostTypeSelect
    }

    fun createLevel1Adapter(): CostTypeAdapter {
        return CostTypeAdapter(context, null, false)
    }

    fun createLevel2Adapter(): CostTypeAdapter {
        return CostTypeAdapter(context, null, true)
    }

    fun setCostTypeMap(map: LinkedHashMap<TCostType, List<TCostType>>) {
        costTypeMap = map

        val keys = mutableListOf<TCostType>()
        keys.addAll(costTypeMap.keys)
        level1Adapter.setItems(keys)
        // The map must hold at least one entry, because an empty map makes keys[0] throw
        // IndexOutOfBoundsException.
        level2Adapter.setItems(costTypeMap.get(keys[0]) as MutableList<TCostType>?)
    }

    fun show() {
        // The cast throws ClassCastException unless the popup was built with an Activity context;
        // the alpha of 0.7 dims that Activity's window behind the popup.
        var lp: WindowManager.LayoutParams = (context as Activity).window.attributes
        lp.alpha = 0.7f
        context.window.attributes = lp
        context.window.run {
            showAtLocation(decorView, Gravity.BOTTOM, 0, 0)
        }
    }


}
