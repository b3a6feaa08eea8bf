/*
 * Runnable that fills the entry-application form from the "detailModel" parcelable in the
 * activity's intent, or only loads the form when that extra is missing. When a model is present it
 * requests the detail and the form through the presenter. It then rebuilds the linked-process list
 * and its count label, passes photos and the copy recipient id to their fragments, and fills the
 * remark.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.model.NewReimburseModel;

public class EntryDetailRefresher implements Runnable {
    public final EntryApplyActivity activity;
    public final String mode;

    public EntryDetailRefresher(EntryApplyActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A null model selects the branch that only fetches the form definition by id.
        NewReimburseModel model = activity.getIntent().getParcelableExtra("detailModel");
        if(model!=null){
            EntryApplyActivity.getReimbursePresenter(activity).loadReimburseDetail(activity.mContext, EntryApplyActivity.getEmployeeInfo(activity), model);
            EntryApplyActivity.getReimbursePresenter(activity).loadFormById(activity.mContext, EntryApplyActivity.getEmployeeInfo(activity), EntryApplyActivity.getFormId(activity));
            // The list is cleared first so repeated runs do not pile up duplicate linked
            // processes.
            activity.linkedProcess.clear();
            activity.linkedProcess.addAll(model.getLinkedProcess());
            if(!activity.linkedProcess.isEmpty()){
                // The label shows the number of linked processes through a format string; an empty
                // list clears the label instead.
                activity.link_process.setText(String.format(activity.getResources().getString(R.string.oa_apply_linkprocess), activity.linkedProcess.size()));
            }else{
                activity.link_process.setText("");
            }
            EntryApplyActivity.getPicGridFragment(activity).loadPhotos(model.getPhotoList(), activity.mAttachFragment, mode, EntryApplyActivity.getEmployeeInfo(activity), activity.fragmentAtachLl);
            EntryApplyActivity.getMakeCopyFragment(activity).setCarbonId(model.getCc());


            activity.etRemark.setText(model.getRemark());
        } else {
            // The form is loaded here too, so a new entry still gets its fields.
            EntryApplyActivity.getReimbursePresenter(activity).loadFormById(activity.mContext, EntryApplyActivity.getEmployeeInfo(activity), EntryApplyActivity.getFormId(activity));
        }
    }
}
