/*
 * Fills the entry application's contract form after its fragment is back in place. It uses the
 * loaded ContractApplyBean and the form id tag held by the ContractApplyCallback that posted it,
 * and reads and writes the activity's fields through that parent. In turn it fills the contract
 * fragment, points the attachment fragment at the form, shows the linked process count and remark,
 * shows any contract attachments, loads the photos and sets the carbon copy id.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.ContractApplyBean;

public class ContractApplyRunnable implements Runnable {

    public final ContractApplyCallback parent;
    public final ContractApplyBean bean;


    public ContractApplyRunnable(ContractApplyCallback parent, ContractApplyBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void run() {
        EntryApplyActivity.getContractApplyFragment(parent.activity).fillContract(bean, false);


        parent.activity.mAttachContractFragment.setFormId(parent.tag);

        // A null or empty linked process list clears the label. Otherwise the count is formatted
        // into a string resource; for example, 3 linked processes give that template filled with
        // 3.
        parent.activity.linkedProcess = bean.getLinkedProcessBeans();
        if (parent.activity.linkedProcess != null && parent.activity.linkedProcess.size() > 0) {
            parent.activity.link_process.setText(String.format(parent.activity.getResources().getString(R.string.oa_apply_linkprocess), parent.activity.linkedProcess.size()));
        } else {
            parent.activity.link_process.setText("");
        }
        parent.activity.etRemark.setText(bean.getRemark());

        // getAttachLists must not be null here. With at least one attachment, the files become
        // deletable and their section is shown. With none, the section keeps its current
        // visibility.
        if (bean.getAttachLists().size() > 0) {
            parent.activity.mAttachContractFragment.setDeletable(true);
            // The required marker appears only when isElec is exactly "1", and this code never
            // hides it.
            if ("1".equals(bean.getIsElec())) {
                parent.activity.contractRequiredIcon.setVisibility(View.VISIBLE);
            }
            parent.activity.mAttachContractFragment.setFiles(bean.getAttachLists());
            parent.activity.fragmentContractattachLl.setVisibility(View.VISIBLE);
        }

        // Photos are loaded into mAttachFragment under the same tag, and fragmentAtachLl is passed
        // along to the photo grid.
        EntryApplyActivity.getPicGridFragment(parent.activity).loadPhotos(bean.getPhotoList(), parent.activity.mAttachFragment, parent.tag, EntryApplyActivity.getEmployeeInfo(parent.activity),
                parent.activity.fragmentAtachLl);
        EntryApplyActivity.getMakeCopyFragment(parent.activity).setCarbonId(bean.getCarbonId());
    }
}
