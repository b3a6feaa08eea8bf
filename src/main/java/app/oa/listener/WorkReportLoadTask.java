/*
 * Shows a saved work report on the screen. It passes the report's file list and photos to
 * setAttachFiles and its carbon-copy ids to the carbon-copy view. getWorkReport is read for each
 * step, so the report must already be set when the task runs.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.WorkReportActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.util.List;

/**
 *
 * 回显数据
 */
public class WorkReportLoadTask implements Runnable {
    public final WorkReportActivity activity;

    public WorkReportLoadTask(WorkReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // mCcList holds the report's photos.
        List<PhotoBean> mCcList = WorkReportActivity.getWorkReport(activity).getPhotos();
        activity.setAttachFiles(WorkReportActivity.getWorkReport(activity).getmFileList(), mCcList);
        WorkReportActivity.getCarbonCopyView(activity).setCarbonId(WorkReportActivity.getWorkReport(activity).getCarbonId());
    }
}
