/*
 * Runnable that fills the entry-application form from the "detailModel" parcelable in the
 * activity's intent, or only loads the blank form when that extra is absent. With a model, it asks
 * the presenter for the detail and the form, copies linked processes into the activity's list, and
 * sets the count label. It then hands photos to the picture grid fragment, the carbon-copy id to
 * the copy fragment, and the remark to its text field.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.model.NewReimburseModel;

public class EntryDetailLoader implements Runnable {
    public final EntryApplyActivity activity;
    public final String mode;

    public EntryDetailLoader(EntryApplyActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Null here means the screen was opened without an existing record, which selects the
        // form-only branch below.
        NewReimburseModel model = activity.getIntent().getParcelableExtra("detailModel");
        if(model!=null){
            EntryApplyActivity.getReimbursePresenter(activity).loadReimburseDetail(activity.mContext, EntryApplyActivity.getEmployeeInfo(activity), model);
            EntryApplyActivity.getReimbursePresenter(activity).loadFormById(activity.mContext, EntryApplyActivity.getEmployeeInfo(activity), EntryApplyActivity.getFormId(activity));
            // Clearing before addAll keeps the list equal to the model's linked processes even if
            // this runs more than once.
            activity.linkedProcess.clear();
            activity.linkedProcess.addAll(model.getLinkedProcess());
            if(!activity.linkedProcess.isEmpty()){
                // The resource string is formatted with the list size, so three linked processes
                // put the count 3 into the label.
                activity.link_process.setText(String.format(activity.getResources().getString(R.string.oa_apply_linkprocess), activity.linkedProcess.size()));
            }else{
                activity.link_process.setText("");
            }
            EntryApplyActivity.getPicGridFragment(activity).loadPhotos(model.getPhotoList(), activity.mAttachFragment, mode, EntryApplyActivity.getEmployeeInfo(activity), activity.fragmentAtachLl);
            EntryApplyActivity.getMakeCopyFragment(activity).setCarbonId(model.getCc());


            activity.etRemark.setText(model.getRemark());
        } else {
            // Even without a model the form definition is still loaded by form id, so the screen
            // has fields to show.
            EntryApplyActivity.getReimbursePresenter(activity).loadFormById(activity.mContext, EntryApplyActivity.getEmployeeInfo(activity), EntryApplyActivity.getFormId(activity));
        }
    }
}
