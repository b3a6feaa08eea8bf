/*
 * Handles taps in the city result list. The row position indexes the result list directly, with no
 * header offset, and the city is selected, saved to history and handed back by finishing the
 * activity.
 */
package app.oa.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.ChoseAreaActivity;
import com.jalverix.quarolor.oa.bean.CityBean;

public class CityListItemClickListener implements AdapterView.OnItemClickListener {

    public final ChoseAreaActivity activity;

    public CityListItemClickListener(ChoseAreaActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CityBean mBean = ChoseAreaActivity.getResultCityList(activity).get(position);
        ChoseAreaActivity.setSelectedCity(activity,mBean);
        ChoseAreaActivity.saveHistory(activity);
        activity.finish(mBean);
    }
}
