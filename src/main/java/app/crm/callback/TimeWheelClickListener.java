/*
 * Click handler that opens the time wheel screen seeded with the footer's current time text,
 * passing 11 as createIntent's second argument. The result returns to WorkEditSelectList under
 * request code 107.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.WorkEditSelectList;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

public class TimeWheelClickListener implements View.OnClickListener {
    public final WorkEditSelectList list;

    public TimeWheelClickListener(WorkEditSelectList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        list.startActivityForResult(TimeWheelActivity.createIntent(list.mContext, 11, WorkEditSelectList.getFooterTimeText(list).getText().toString()), 107);
    }
}
