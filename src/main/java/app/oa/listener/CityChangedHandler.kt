/*
 * Applies a city chosen in the picker to the payee info, either when invoked as a function value
 * or through onCitySelected. A different city clears the bank and branch bank, both in payeeInfo
 * and on screen, since the bank lists are loaded per city id.
 */
package app.oa.listener

import android.text.TextUtils
import android.widget.TextView
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.CollectionAccountEditAct
import com.jalverix.quarolor.oa.bean.CollectionAccCityBean

class CityChangedHandler(private val activity: CollectionAccountEditAct) : (CollectionAccCityBean) -> Unit {
    override fun invoke(selectedCity: CollectionAccCityBean) {
        onCitySelected(selectedCity)
    }

    fun onCitySelected(selectedCity: CollectionAccCityBean) {
        // Choosing the same city id again changes nothing, so existing bank choices survive.
        if (!TextUtils.equals(selectedCity.id, activity.payeeInfo?.city?.id)) {
            activity.payeeInfo?.city = selectedCity
            activity.findViewById<TextView>(R.id.tv_back_city).setText(selectedCity.getCityDes())
            activity.payeeInfo?.bankBean = null
            activity.findViewById<TextView>(R.id.tv_open_bank).text = ""
            activity.payeeInfo?.branchBank = ""
            activity.findViewById<TextView>(R.id.tv_bank_sub).text = ""
        }
    }
}
