/*
 * Dialog button handler that deletes one work report. It keeps the report id, the list fragment
 * and the row position, and sends the delete request through the OA service. The reply goes to a
 * DeleteResponseCallback, which reads this listener's fields to update the list.
 */
package app.oa.listeners;

import android.content.DialogInterface;

import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;

public class DeleteWorkReportConfirmListener implements DialogInterface.OnClickListener {

    public final String reportId;
    public final WorkReportListFragment fragment;
    /**
     * Adapter index of the report's row, captured when the dialog is built; on success the row at
     * this index is removed when the reply arrives.
     */
    public final int position;

    public DeleteWorkReportConfirmListener(WorkReportListFragment fragment, String reportId, int position) {
        this.fragment = fragment;
        this.reportId = reportId;
        this.position = position;
    }

    /**
     * The which argument is not checked, so the request is sent for whichever button this listener
     * is attached to.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //删除工作汇报，后台线程请求，主线程回调
        HttpClientFactory.getInstance().createOaService(true).
                delWorkDetail(reportId).
                subscribeOn(Schedulers.io()).
                observeOn(MainThreadScheduler.get()).
                subscribe(new BaseObserver<BaseRespone>(fragment.getActivity(), null, new DeleteResponseCallback(this))
                );
    }
}
