/*
 * Opens the area chooser with the argument "2" for one reimbursement row. The row's index serves
 * as the request code, so the returned area can be matched to the row.
 */
package app.oa.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.jalverix.quarolor.oa.activity.ChoseAreaActivity;
import com.jalverix.quarolor.oa.fragment.ReimburseFragment;

/**
 * 添加点击事件,跳转至 ChoseAreaActivity
 */
public class ReimburseSecondAreaListener implements View.OnClickListener {
    public final ReimburseFragment fragment;
    public final ViewGroup linear_detail;

    public ReimburseSecondAreaListener(ReimburseFragment fragment, ViewGroup linear_detail) {
        this.fragment = fragment;
        this.linear_detail = linear_detail;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(ChoseAreaActivity.createIntent(fragment.getActivity(), "2"), fragment.indexOfDetail(linear_detail));
    }
}
