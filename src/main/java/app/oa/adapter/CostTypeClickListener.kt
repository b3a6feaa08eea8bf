package app.oa.adapter

import android.view.View

/**
 * Notifies the selection listener and, unless in single-choice mode,
 * moves the highlight to the clicked item.
 */
class CostTypeClickListener(
    private val adapter: CostTypeAdapter,
    private val position: Int,
) : View.OnClickListener {
    /**
     * The selection callback always fires; only multi-choice mode tracks and repaints a
     * highlighted row.
     */
    override fun onClick(v: View) {
        adapter.onItemSelected?.invoke(adapter.items[position])
        if (!adapter.isSingleChoice) {
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
        }
    }
}
