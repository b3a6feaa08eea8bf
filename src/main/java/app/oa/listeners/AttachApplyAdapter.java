/*
 * Lists attached files, each shown as a fixed label followed by the file name. Only the first row
 * shows the leading divider.
 */
package app.oa.listeners;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.fragment.AttachApplyFragment;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class AttachApplyAdapter extends BaseListAdapter<AttachFileBean> {

    public final AttachApplyFragment fragment;

    public AttachApplyAdapter(AttachApplyFragment attachApplyFragment, Context context, List<AttachFileBean> list, int itemLayoutRes) {
        super(context, list, itemLayoutRes);
        this.fragment = attachApplyFragment;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, AttachFileBean attachFileBean, int position) {
        // The divider shows only above the first row. It is set on every
        // bind because rows are recycled.
        itemViewHolder.findView(R.id.divider_begin).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // String.format with %s writes "null" when the file has no name.
        itemViewHolder.setText(R.id.name, (CharSequence) String.format("附件：%s", attachFileBean.getName()));
    }
}
