/*
 * Binds each leave entry of a leave form to a detail row showing a numbered heading, the leave
 * name, start and end dates, and the days. A row whose entry has overtime ids shows them
 * underlined, and tapping them opens the overtime attachment screen. The first row hides its
 * divider and passes part of its start date to the fragment's setApprover. Every text view in the
 * row is rescaled when the adapter's scale differs from the one the holder last saw.
 */
package app.oa.listeners;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveApplicationBean;
import com.jalverix.quarolor.oa.fragment.LeaveDetailFragment;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class LeaveApplicationAdapter extends BaseListAdapter<LeaveApplicationBean> {

    public final LeaveDetailFragment fragment;
    public LeaveApplicationAdapter(LeaveDetailFragment fragment, Context context, List<LeaveApplicationBean> list, int layoutId) {
        super(context, list, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder helper, LeaveApplicationBean item, int position) {
        ChangeWordTextView leaveCount = (ChangeWordTextView) helper.findView(R.id.oa_leave_count);
        // position + 1 numbers the rows from 1, so the third row reads 请假明细(3).
        leaveCount.setText(String.format("请假明细(%s)", (position + 1)));
        ChangeWordTextView leaveName = (ChangeWordTextView) helper.findView(R.id.oa_leave_item_name);
        leaveName.setText(item.getLeavename());
        ChangeWordTextView startTime = (ChangeWordTextView) helper.findView(R.id.oa_leave_itme_startTime);
        startTime.setText(item.getStartdate());
        ChangeWordTextView endTime = (ChangeWordTextView) helper.findView(R.id.oa_leave_itme_endTime);
        endTime.setText(item.getEnddate());
        ChangeWordTextView dates = (ChangeWordTextView) helper.findView(R.id.oa_leave_itme_time);
        dates.setText(String.valueOf(item.getDates()));
        ChangeWordTextView overId = (ChangeWordTextView) helper.findView(R.id.overtime_Id);
        ChangeWordTextView text0 = (ChangeWordTextView) helper.findView(R.id.text_0);
        ChangeWordTextView text1 = (ChangeWordTextView) helper.findView(R.id.text_1);
        ChangeWordTextView text2 = (ChangeWordTextView) helper.findView(R.id.text_2);
        ChangeWordTextView text3 = (ChangeWordTextView) helper.findView(R.id.text_3);
        ChangeWordTextView text4 = (ChangeWordTextView) helper.findView(R.id.text_4);
        // The divider is set in both branches because row views are reused; a row that was first
        // and is now third must get its line back.
        if (position == 0) {
            helper.findView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.findView(R.id.line).setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            // Only row 0 calls setApprover, passing the first seven characters of its start date.
            // A start date shorter than seven characters makes substring throw.
            LeaveDetailFragment.setApprover(fragment, item.getStartdate().substring(0, 7));
        }
        // Overtime ids are shown when present, except for an entry named 调休 while the fragment's
        // status is -2. For example, a 调休 entry with ids is hidden at status -2 and shown at
        // status 0.
        if (!TextUtils.isEmpty(item.getOvertimeids()) && !(LeaveDetailFragment.getStatus(fragment) == -2 && "调休".equals(item.getLeavename()))) {
            helper.findView(R.id.over).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.findView(R.id.date).getLayoutParams();
            // Clearing the margins undoes the 20 px bottom margin that the other branch may have
            // left on a reused row.
            params.setMargins(0, 0, 0, 0);
            helper.findView(R.id.date).setLayoutParams(params);
            SpannableString string = new SpannableString(item.getOvertimeids());
            // The underline covers the whole id string, from 0 to its length.
            string.setSpan(new UnderlineSpan(), 0, item.getOvertimeids().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            overId.setText(string);
            // A new listener on each bind ties the link to this row's current item rather than to
            // an item from a recycled row.
            overId.setOnClickListener(new OvertimeAttachClickListener(this, item));
        }
        else {
            // Without overtime, a bottom margin of 20 px is added under the date. The overtime
            // branch clears it again, since row views are reused.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.findView(R.id.date).getLayoutParams();
            params.setMargins(0, 0, 0, 20);
            helper.findView(R.id.date).setLayoutParams(params);
            helper.findView(R.id.over).setVisibility(View.GONE);
            helper.findView(R.id.over).setVisibility(View.GONE);
        }
        // Re-apply the text scale only when it changed since this holder was last bound
        if (helper.alpha != scale) {
            // onOffset receives the old and new scale, and helper.alpha then records the new one,
            // so a later bind at the same scale skips this block.
            text0.onOffset(helper.alpha, scale);
            text1.onOffset(helper.alpha, scale);
            text2.onOffset(helper.alpha, scale);
            text3.onOffset(helper.alpha, scale);
            text4.onOffset(helper.alpha, scale);
            leaveCount.onOffset(helper.alpha, scale);
            leaveName.onOffset(helper.alpha, scale);
            startTime.onOffset(helper.alpha, scale);
            endTime.onOffset(helper.alpha, scale);
            dates.onOffset(helper.alpha, scale);
            overId.onOffset(helper.alpha, scale);
            helper.alpha = scale;
        }
    }
}
