/*
 * Handles taps on a city list that has a header row. The tapped city becomes the selected one, is
 * written to history and is handed back as the activity finishes.
 */
package app.oa.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.ChoseAreaActivity;
import com.jalverix.quarolor.oa.bean.CityBean;

public class CityHeaderItemClickListener implements AdapterView.OnItemClickListener {

    public final ChoseAreaActivity activity;

    public CityHeaderItemClickListener(ChoseAreaActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position >0) {
            // The header shifts rows by one, so row 3 maps to city index 2.
            CityBean mBean = ChoseAreaActivity.getCityList(activity).get(position - 1);
            ChoseAreaActivity.setSelectedCity(activity,mBean);
            ChoseAreaActivity.saveHistory(activity);
            activity.finish(mBean);
        }
    }
}
