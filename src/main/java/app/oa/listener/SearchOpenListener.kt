/*
 * Switches the activity into search mode on click by hiding mLlSearch and the item list, then
 * showing mSearch; BackClickListener's resetSearch undoes this.
 */
package app.oa.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.AttributionItemActivity

class SearchOpenListener(private val activity: AttributionItemActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.mLlSearch.visibility = View.GONE
        activity.findViewById<RecyclerView>(R.id.rv_item_list).visibility = View.GONE
        activity.mSearch.visibility = View.VISIBLE
    }
}
