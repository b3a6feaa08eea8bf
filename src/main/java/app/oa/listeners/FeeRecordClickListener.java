/*
 * Opens the fee record screen with the cost fragment's fee list. The list is fetched at click
 * time, so entries added since the view was built are included.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.FeeRecordActivity;
import com.jalverix.quarolor.oa.fragment.CostDetailFragment;

/**
 * 点击费用记录 转入 FeeRecordActivity
 */
public class FeeRecordClickListener implements View.OnClickListener {
    public final CostDetailFragment fragment;

    public FeeRecordClickListener(CostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(FeeRecordActivity.createIntent(fragment.getContext(), fragment.getFeeList()));
    }
}
