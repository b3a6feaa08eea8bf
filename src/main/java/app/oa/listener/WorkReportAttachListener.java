/*
 * Keeps a work report's picture limit in step with its attachments: after each selection change,
 * the file item is hidden once no attachments remain.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.WorkReportActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.fragment.AttachFragment;

import java.util.List;

public class WorkReportAttachListener implements AttachFragment.AttachSelectListener {
    public final WorkReportActivity activity;

    public WorkReportAttachListener(WorkReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(AttachFileBean bean, List<AttachFileBean> data) {
        if (data.size() == 0) {
            WorkReportActivity.getAttachFragment(activity).hideFileItem();
        }
        // Pictures and attachments share five slots; for example, with 2 attachments the grid
        // allows 3 pictures.
        WorkReportActivity.getPicGridFragment(activity).setMaxCount(5 - data.size());

    }

}
