/*
 * Keeps the activity's item list in step with the overtime adapter: each data-change callback
 * copies the adapter's current items back to the activity.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OWorkAbtActivity;

import app.oa.adapter.OvertimeAdapter;

public class OWorkAbtListener implements OvertimeAdapter.OnDataChangedListener {

    public final OWorkAbtActivity activity;

    public OWorkAbtListener(OWorkAbtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        OWorkAbtActivity.setItems(this.activity,
                OWorkAbtActivity.getAdapter(this.activity).getItems());
    }

}
