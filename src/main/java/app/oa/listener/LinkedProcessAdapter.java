/*
 * Fills each linked-process row from a LinkedProcessBean and reads filter and link-mode state from
 * the owning LinkedProcessActivity through its static accessors. The remark, the combined
 * name-and-type line and the bill code are each set as plain text first. If a filter is active and
 * the text contains the filter string, the text is rebuilt as a SpannableString with the first
 * match colored orange. The remark and name views are rescaled when the holder's stored scale
 * differs from the adapter's.
 */
package app.oa.listener;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.util.List;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

public class LinkedProcessAdapter extends BaseListAdapter<LinkedProcessBean> {

    public final LinkedProcessActivity activity;

    public LinkedProcessAdapter(LinkedProcessActivity activity, Context context, List<LinkedProcessBean> list, int itemLayoutID) {
        super(context, list, itemLayoutID);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder item, LinkedProcessBean data, int position) {
        ChangeWordTextView iuseDetail = item.findView(R.id.remark);
        iuseDetail.setText(data.getCRemark());
        // Only the first occurrence is colored, because the span starts at indexOf. The span
        // positions come from the trimmed displayed text, not from getCRemark itself.
        if (LinkedProcessActivity.isFiltered(activity) && data.getCRemark().contains(LinkedProcessActivity.getFilterCondition(activity))) {
            String text = iuseDetail.getText().toString().trim();
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE8604")),
                    text.indexOf(LinkedProcessActivity.getFilterCondition(activity)),
                    text.indexOf(LinkedProcessActivity.getFilterCondition(activity)) + LinkedProcessActivity.getFilterCondition(activity).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            iuseDetail.setText(spannableString);
        }
        ChangeWordTextView name = item.findView(R.id.type);
        String employeeName = data.getEmployeeName();
        // Names longer than 10 characters are cut to their first 10 plus "...", so a 12-character
        // name shows 10 characters and the ellipsis. The type string is then appended with no
        // separator.
        if (!AppUtils.isEmpty(employeeName) && employeeName.length() > 10) {
            employeeName = String.format("%s...", employeeName.substring(0, 10));
        }
        name.setText(String.format("%s%s", employeeName, data.getTypeStr()));
        String content = name.getText().toString().trim();
        // The match is tested on the combined, possibly shortened text. A filter string can
        // therefore match across the name and the type, while a match only in the cut part of the
        // name is not highlighted.
        if (LinkedProcessActivity.isFiltered(activity) && content.contains(LinkedProcessActivity.getFilterCondition(activity))) {
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE8604")),
                    content.indexOf(LinkedProcessActivity.getFilterCondition(activity)),
                    content.indexOf(LinkedProcessActivity.getFilterCondition(activity)) + LinkedProcessActivity.getFilterCondition(activity).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(spannableString);
        }
        ChangeWordTextView mOrderNum = item.findView(R.id.orderNum);
        mOrderNum.setText(data.getCBillCode());
        // The bill code span uses the untrimmed code, unlike the two fields above.
        if (LinkedProcessActivity.isFiltered(activity) && data.getCBillCode().contains(LinkedProcessActivity.getFilterCondition(activity))) {
            String orderNum = data.getCBillCode();
            SpannableString spannableString = new SpannableString(orderNum);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE8604")),
                    orderNum.indexOf(LinkedProcessActivity.getFilterCondition(activity)),
                    orderNum.indexOf(LinkedProcessActivity.getFilterCondition(activity)) + LinkedProcessActivity.getFilterCondition(activity).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mOrderNum.setText(spannableString);
        }
        // Delete appears only in link mode with no active filter. Both branches set both views, so
        // a recycled row does not keep an earlier state.
        if (LinkedProcessActivity.getLinkMode(activity) && !LinkedProcessActivity.isFiltered(activity)) {
            item.findView(R.id.delete).setVisibility(View.VISIBLE);
            item.findView(R.id.select).setVisibility(View.GONE);
        } else {
            item.findView(R.id.delete).setVisibility(View.GONE);
            item.findView(R.id.select).setVisibility(View.VISIBLE);
        }
        item.setImageResource(R.id.select, data.isSelect() ? R.mipmap.oa_pitch : R.mipmap.oa_tolerant);
        // Listeners are recreated on every bind, so each click acts on the bean now bound to this
        // row and not on one from an earlier binding.
        item.setOnClickListener(R.id.entry_apply_info, new LinkedProcessInfoClickListener(this, data));
        item.setOnClickListener(R.id.delete, new LinkedProcessDeleteListener(this, data));

        // Rescale the text only when the holder's scale is out of date
        if (item.alpha != scale) {
            iuseDetail.onOffset(item.alpha, scale);
            name.onOffset(item.alpha, scale);
            item.alpha = scale;
        }
    }
}
