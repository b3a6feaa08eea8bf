/*
 * List adapter for office-supply request rows. Each bind recomputes the fragment's total, labels
 * the row with its 1-based number, wires the row's two edit fields through the fragment and fills
 * them from the item. It also sets the fragment's add button and the row's delete button from the
 * adapter's row count, so a lone row cannot be deleted and the add button disappears at 10 rows.
 */
package app.oa.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.oa.fragment.OfficeApplyFragment;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class OfficeItemAdapter extends BaseListAdapter<OfficeItemdesBean> {

    public final OfficeApplyFragment fragment;

    public OfficeItemAdapter(OfficeApplyFragment fragment, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, OfficeItemdesBean item, int position) {
        // The total is recomputed on every row bind, before this row's fields are refilled.
        OfficeApplyFragment.refreshTotal(fragment);
        // Position 0 is shown as 1.
        holder.setText(R.id.tv_office_count,
                (CharSequence) String.format("申领明细(%s)", position + 1));
        TextView delete = (TextView) holder.findView(R.id.delete_item);
        // et_office_remark is the number field (et_office_number) and et_office_describe is the
        // remark field; the fills at the end follow the view ids.
        EditText et_office_remark = (EditText) holder.findView(R.id.et_office_number);
        EditText et_office_describe = (EditText) holder.findView(R.id.et_office_remark);

        // The row's watchers are replaced before the fields are filled, so the setText calls below
        // fire only watchers of this position.
        OfficeApplyFragment.bindRow(fragment, holder, item, position, et_office_remark, et_office_describe);
        OfficeApplyFragment.setTextWatcherEnabled(fragment, Boolean.valueOf(true));

        holder.setText(R.id.tv_office_name, (CharSequence) item.getApplyName());

        // Once the list holds 10 rows the add button is hidden, which caps the list at
        // 10 rows.
        if (OfficeApplyFragment.getAdapter(fragment).getCount() >= 10) {
            OfficeApplyFragment.getAddOfficeDesView(fragment).setVisibility(View.GONE);
        } else {
            OfficeApplyFragment.getAddOfficeDesView(fragment).setVisibility(View.VISIBLE);
        }

        // For example, with two rows both show delete, and after one is removed the rebind hides
        // delete on the remaining row.
        if (OfficeApplyFragment.getAdapter(fragment).getCount() > 1) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        // Null or empty values become "", so a reused row view does not keep text from another
        // item.
        et_office_describe.setText(TextUtils.isEmpty(item.getApplyRemark()) ? "" : item.getApplyRemark());
        et_office_remark.setText(TextUtils.isEmpty(item.getApplyNumber()) ? "" : item.getApplyNumber());
    }
}
