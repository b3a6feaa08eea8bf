/*
 * Binds each attachment in an operation record's file list to a row that shows its name after a
 * fixed label, and makes the file area open the download screen. It keeps the parent
 * OperationRecordAdapter and the record so that each AttachDownloadListener can reach the fragment
 * and the record's employee name and time.
 */
package app.oa.listeners;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class AttachFileAdapter extends BaseListAdapter<AttachFileBean> {

    public final OperationRecordAdapter fragment;
    public final OperationRecordBean operationRecord;
    public AttachFileAdapter(OperationRecordAdapter fragment, Context context, List<AttachFileBean> list, int layoutId, OperationRecordBean operationRecord) {
        super(context, list, layoutId);
        this.fragment = fragment;
        this.operationRecord = operationRecord;
    }

    @Override
    public void bindItem(ItemViewHolder helper, AttachFileBean item, int position) {
        helper.setText(R.id.name, (CharSequence) String.format("附件：%s", item.getName()));
        // A new listener is set on every bind, so a reused row view carries the current item and
        // position rather than those of an earlier row.
        helper.findView(R.id.item_file).setOnClickListener(new AttachDownloadListener(this, item, position));
    }
}
