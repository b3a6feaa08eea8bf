/*
 * Handles a click on a row's agree button: reports action code 3, the application's cid and
 * timestamp, and the position captured at bind time to the adapter's listener, with the adapter's
 * context.
 */
package app.authorize.adapter;

import android.view.View;

import com.jalverix.quarolor.mine.struct.TApplyItem;

/**
 * 同意申请
 */
class ApplyAgreeListener implements View.OnClickListener {

    private final TApplyItem item;
    private final ApplyAdapter adapter;
    private final int position;

    ApplyAgreeListener(ApplyAdapter adapter, TApplyItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.getListener().onApplyAction(adapter.getContext(), item.getCid(), 3, item.getCtimestamp(), position);
    }
}
