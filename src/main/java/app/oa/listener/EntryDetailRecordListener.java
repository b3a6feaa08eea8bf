/*
 * Receives a chosen approval operation record. It stores the record as the scroll view's tag and
 * then asks the activity to dispatch its tag action.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;
import com.jalverix.quarolor.oa.fragment.ApprovalRecordFragment;

public class EntryDetailRecordListener
        implements ApprovalRecordFragment.OperationRecordListener{

    public final EntryDetailActivity activity;

    public EntryDetailRecordListener(EntryDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRecordSelected(OperationRecordBean operationRecordBean) {
        // Admin users and null records return early, so the tag keeps its previous value.
        if(activity.isAdminUser||operationRecordBean == null){
            return;
        }
        activity.getScrollView().setTag(operationRecordBean);
        activity.dispatchTagAction();

    }
}
