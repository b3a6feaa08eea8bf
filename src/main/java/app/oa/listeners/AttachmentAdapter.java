/*
 * Binds each attachment bean to a list row, labelling it with the attachment name and wiring its
 * file view to open the attachment. The host adapter, form id and form type are kept as fields so
 * the per-row listener can reach the hosting fragment and pass the form details on.
 */
package app.oa.listeners;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class AttachmentAdapter extends BaseListAdapter<AttachFileBean> {
    public final ReplyRecordAdapter host;
    public final String formId;
    public final String formType;

    public AttachmentAdapter(ReplyRecordAdapter host, Context context, List list, int layoutId, String formId, String formType) {
        super(context, list, layoutId);
        this.host = host;
        this.formId = formId;
        this.formType = formType;

    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder viewHolder, AttachFileBean item, int position) {
        viewHolder.setText(R.id.name, (CharSequence) String.format("附件：%s", item.getName()));
        // A new listener is made on every bind, so a recycled row view always carries the bean and
        // position of the item it currently shows.
        viewHolder.findView(R.id.item_file).setOnClickListener(new AttachmentOpenListener(this,item, position));
    }
}
