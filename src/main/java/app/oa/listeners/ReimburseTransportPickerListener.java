/*
 * Opens the wheel picker with a single column of transport types from the string resources. The
 * row's index is the request code so the chosen type can be matched to the row.
 */
package app.oa.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.ReimburseFragment;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 添加点击事件,滚动选择框选择乘坐类型(如公共汽车)
 */
public class ReimburseTransportPickerListener implements View.OnClickListener {

    public final ReimburseFragment fragment;
    public final ViewGroup linear_detail;

    public ReimburseTransportPickerListener(ReimburseFragment fragment, ViewGroup linear_detail) {
        this.fragment = fragment;
        this.linear_detail = linear_detail;
    }

    @Override
    public void onClick(View v) {
        ArrayList<TDataWVInfo> list = new ArrayList<>();
        String[] busArray = fragment.getResources().getStringArray(R.array.transport);
        // Arrays.asList is fixed-size, so the values are copied into a resizable ArrayList before
        // being handed to the wheel data.
        ArrayList<String> busArr = new ArrayList<>(Arrays.asList(busArray));
        // Start index 0 opens the wheel on the first transport type, whatever was chosen before.
        TDataWVInfo busWVInfo = new TDataWVInfo(busArr, 0);
        list.add(busWVInfo);
        fragment.startActivityForResult(TimeWheelActivityV2.createIntent(fragment.getActivity(), true, list, false), fragment.indexOfDetail(linear_detail));
    }
}
