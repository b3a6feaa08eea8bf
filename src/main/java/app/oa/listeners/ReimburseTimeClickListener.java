/*
 * Opens the wheel picker for one reimbursement row, using the application context and the
 * fragment's default time-wheel data. The row index is the request code so the result can be
 * matched to the row.
 */
package app.oa.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.jalverix.quarolor.oa.fragment.ReimburseFragment;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

/**
 * 添加点击事件,转入 TimeWheelActivityV2
 */
public class ReimburseTimeClickListener implements View.OnClickListener {

    public final ReimburseFragment fragment;
    public final ViewGroup linear_detail;

    public ReimburseTimeClickListener(ReimburseFragment fragment, ViewGroup linear_detail) {
        this.fragment = fragment;
        this.linear_detail = linear_detail;
    }

    @Override
    public void onClick(View v) {
        //转入滚动时间选择框
        fragment.startActivityForResult(TimeWheelActivityV2.createIntent(ReimburseFragment.getAppContext(fragment), true, ReimburseFragment.timeWheelDataOf(fragment)), fragment.indexOfDetail(linear_detail));
    }
}
