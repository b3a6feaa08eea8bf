/*
 * Toggles a label's id in the activity's selectedLabels on tap and repaints that item's background
 * to match. It then updates the confirm button to show whether anything is selected.
 */
package app.home.listener

import android.view.View
import com.jalverix.quarolor.R
import com.jalverix.quarolor.bean.LabelItem
import kotlin.jvm.internal.Ref

/**
 * 标签点击触发
 */
class LabelClickListener(
    private val adapter: LabelAdapter,
    private val item: LabelItem,
    private val backgroundRef: Ref.ObjectRef<View>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (adapter.activity.selectedLabels.contains(item.id)) {
            adapter.activity.selectedLabels.remove(item.id)
            backgroundRef.element.background = adapter.activity.getDrawable(R.drawable.oval_label_unselect)
        } else {
            adapter.activity.selectedLabels.add(item.id)
            backgroundRef.element.background = adapter.activity.getDrawable(R.drawable.oval_label_select)
        }
        // Checked after the toggle: removing the last id leaves size 0, so the button switches to
        // the hint text and hint background.
        if (adapter.activity.selectedLabels.size > 0) {
            adapter.activity.tvConfirm.text = "选好了"
            adapter.activity.tvConfirm.background = adapter.activity.getDrawable(R.drawable.btn_bg_orange)
        } else {
            adapter.activity.tvConfirm.text = "请至少选择一个"
            adapter.activity.tvConfirm.background = adapter.activity.getDrawable(R.drawable.btn_bg_orange_hint)
        }
    }
}
