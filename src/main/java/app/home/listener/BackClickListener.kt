/*
 * Tapping the view it is attached to runs MineStatusAct's back handling.
 */
package app.home.listener

import android.view.View
import com.jalverix.quarolor.home.activity.MineStatusAct

class BackClickListener(
    private val activity: MineStatusAct
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
