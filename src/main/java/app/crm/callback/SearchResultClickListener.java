/*
 * Click listener for one search result: it returns the chosen customer to the calling screen with
 * RESULT_OK and closes the search screen.
 */
package app.crm.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmSearchAct;
import com.jalverix.quarolor.crm.bean.TcustList;

public class SearchResultClickListener implements View.OnClickListener {
    public final CrmSearchAct activity;
    public final TcustList tcust;

    public SearchResultClickListener(CrmSearchAct act, TcustList bean) {
        activity = act;
        tcust = bean;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        // The calling screen must read the customer back with the same "tcust" key.
        it.putExtra("tcust", tcust);
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }
}
