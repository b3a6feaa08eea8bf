/*
 * Opens the wheel picker with the fragment's payment-type string array as a single column.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.PayApplyFragment;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import java.util.ArrayList;

/**
 * 点击转入 TimeWheelActivityV2,选择付款方式
 */
public class PayApplyPickListener implements View.OnClickListener {
    public final PayApplyFragment fragment;

    public PayApplyPickListener(PayApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<TDataWVInfo> payType = new ArrayList<>();
        // The start index is always 0, so the wheel opens on the first entry even when a type was
        // picked before.
        int lastPayTypeIndex = 0;
        payType.add(new TDataWVInfo(PayApplyFragment.accessStringArray(fragment), lastPayTypeIndex));
        // Request code 1003 routes the choice back to this fragment's onActivityResult.
        fragment.startActivityForResult(TimeWheelActivityV2.createIntent(fragment.getActivity(), true, payType, false),
                1003);
    }
}
