/*
 * Submit click that asks the presenter, if one is set, to run loadCities(true); with no presenter
 * nothing happens.
 */
package app.oa.listener

import android.view.View
import com.jalverix.quarolor.oa.activity.CollectionAccountEditAct

class CollectionAccountSubmitClick(private val activity: CollectionAccountEditAct) : View.OnClickListener {

    override fun onClick(v: View) {
        val presenter = activity.presenter
        presenter?.loadCities(true)
    }
}
