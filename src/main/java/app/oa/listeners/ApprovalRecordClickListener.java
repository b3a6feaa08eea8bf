/*
 * Click handler for one record row that reports the row's bean to the listener attached to the
 * adapter's fragment.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;
import com.jalverix.quarolor.oa.fragment.ApprovalRecordFragment;

public class ApprovalRecordClickListener implements View.OnClickListener {
    public final OperationRecordAdapter owner;
    public final OperationRecordBean bean;

    public ApprovalRecordClickListener(OperationRecordAdapter adapter, OperationRecordBean bean) {
        owner = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // The bean is passed on only when a listener is attached and the fragment's loaded flag is
        // false; in every other case the click does nothing.
        if (ApprovalRecordFragment.listenerOf(owner.fragment) != null && !owner.fragment.loaded) {
            ApprovalRecordFragment.listenerOf(owner.fragment).onRecordSelected(bean);
        }

    }
}
