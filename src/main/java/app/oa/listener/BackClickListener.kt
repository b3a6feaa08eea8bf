/*
 * Clicking the attached view makes the activity reset its search state.
 */
package app.oa.listener

import android.view.View
import com.jalverix.quarolor.oa.activity.AttributionItemActivity

class BackClickListener(private val activity: AttributionItemActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.resetSearch()
    }
}
