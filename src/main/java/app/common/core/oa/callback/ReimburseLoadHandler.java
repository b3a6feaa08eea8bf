package app.common.core.oa.callback;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.ReimburseBean;

/**
 * Shows a saved reimbursement form once it is loaded: the submit button and the form fragment come
 * back in any case; on success the form is filled and its photos are loaded into the grid.
 */
public class ReimburseLoadHandler implements EntryApplyActivity.ReimburseCallback {

    public final EntryApplyActivity activity;
    public final String formId;

    public ReimburseLoadHandler(EntryApplyActivity activity, String formId) {
        this.activity = activity;
        this.formId = formId;
    }

    @Override
    public void onReimburseLoaded(boolean success, ReimburseBean bean) {
        activity.mButton.setText("提交");
        activity.mButton.setOnClickListener(activity);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(com.jalverix.quarolor.R.id.fragment_container, EntryApplyActivity.getCurrentFragment(activity))
                .commit();
        // the form's views must stand before the saved form fills them
        activity.getSupportFragmentManager().executePendingTransactions();
        if (!success || bean == null) {
            return;
        }
        activity.reimburseFragment.setReimburse(bean, true);
        EntryApplyActivity.getPicGridFragment(activity).loadPhotos(bean.getPhotoList(), activity.mAttachFragment,
                formId, EntryApplyActivity.getEmployeeInfo(activity), activity.fragmentAtachLl);
        activity.etRemark.setText(bean.getRemark());
    }
}
