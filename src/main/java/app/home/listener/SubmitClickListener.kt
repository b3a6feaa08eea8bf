/*
 * Saves the chosen labels only when at least one is selected; otherwise a tap does nothing.
 */
package app.home.listener

import android.view.View
import com.jalverix.quarolor.home.activity.LabelSelectActivity

class SubmitClickListener(
    private val activity: LabelSelectActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.selectedLabels.size > 0) {
            activity.saveSelectedLabels()
        }
    }
}
