/*
 * Appends each province entry from the data array to PayeePresenter's cityList. It then passes the
 * list and the refresh flag to the view, without checking any response code.
 */
package app.oa.entry

import app.net.ApiCallback
import com.jalverix.quarolor.oa.bean.CollectionAccCityBean
import okhttp3.ResponseBody
import org.json.JSONObject

class CityListCallback(private val presenter: PayeePresenter, private val refresh: Boolean) : ApiCallback<ResponseBody>() {

    override fun failure() {
        super.failure()
    }

    override fun success(t: ResponseBody) {
        val s = t.string()
        val dataArr = JSONObject(s).optJSONArray("data")
        if (null != dataArr) {
            val size = dataArr.length()
            for (i in 0 until size) {
                presenter.cityList.add(CollectionAccCityBean.toProvinceBean(dataArr.optJSONObject(i)))
            }
        }

        // This runs even when data is missing, so the view still gets the current list.
        presenter.view.updateCityListData(presenter.cityList, refresh)
    }
}
