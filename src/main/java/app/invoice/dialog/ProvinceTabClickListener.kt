/*
 * Tapping the province tab while it shows a chosen name resets the tabs to the prompt and reloads
 * the popup's saved top-level list. In the prompt state, the tap does nothing.
 */
package app.invoice.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.jalverix.quarolor.R

internal class ProvinceTabClickListener(
    private val popup: CityPickPopup,
    private val context: Context
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val tvTabProvince = popup.contentView.findViewById<TextView>(R.id.tv_tab_province)
        if (!TextUtils.equals("请选择", tvTabProvince.text.toString())) {
            popup.updateTabViews(context, "请选择", false)
            popup.setCityList(popup.cityList)
        }
    }
}
