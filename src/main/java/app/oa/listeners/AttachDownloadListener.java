/*
 * Opens the download screen for one attachment when its row is tapped. It passes the file's name,
 * full URL and size, together with the employee name and operation time of the operation record
 * that owns the attachment list. The fragment is reached through the adapter's fragment field and
 * then that object's own fragment field.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.OADownLoadActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;

public class AttachDownloadListener implements View.OnClickListener {

    public final AttachFileAdapter adapter;
    public final AttachFileBean attachFile;
    public final int position;
    public AttachDownloadListener(AttachFileAdapter adapter, AttachFileBean attachFile, int position) {
        this.adapter = adapter;
        this.attachFile = attachFile;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The third argument joins the form id and the row position with +, which concatenates if
        // getFormid() returns a String and adds if it returns a number.
        adapter.fragment.fragment.startActivity(OADownLoadActivity.OnCreateIntent(
                adapter.fragment.fragment.getActivity(), attachFile.getName(),
                attachFile.getFullurl(), attachFile.getFormid() + position,
                adapter.operationRecord.getEmpname(), adapter.operationRecord.getOperationtime(),
                attachFile.getCSize()));
    }
}
