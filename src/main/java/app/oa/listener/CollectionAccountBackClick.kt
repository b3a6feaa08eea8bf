/*
 * Click handler that routes its click to onBackPressed of CollectionAccountEditAct.
 */
package app.oa.listener

import android.view.View
import com.jalverix.quarolor.oa.activity.CollectionAccountEditAct

class CollectionAccountBackClick(private val activity: CollectionAccountEditAct) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
