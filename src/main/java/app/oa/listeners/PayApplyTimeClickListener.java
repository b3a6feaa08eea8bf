/*
 * Opens the wheel picker with date columns built by WheelDataFactory. The picked date returns to
 * this fragment's onActivityResult under request code 22.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.PayApplyFragment;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import app.timewheel.WheelDataFactory;

/**
 * 点击转入 TimeWheelActivityV2, 选择时间
 */
public class PayApplyTimeClickListener implements View.OnClickListener {
    public final PayApplyFragment fragment;

    public PayApplyTimeClickListener(PayApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(TimeWheelActivityV2.createIntent(fragment.getActivity(), WheelDataFactory.getDateWheel()),
                22);
    }
}
