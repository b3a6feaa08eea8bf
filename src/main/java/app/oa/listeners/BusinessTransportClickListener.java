/*
 * Lets the user pick a means of transport for one trip leg. The names from the transport
 * string-array resource are wrapped as a single column of time-wheel data, and the picker activity
 * is started for a result. The request code is the leg's position, so the result that comes back
 * to the fragment carries that position.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import java.util.ArrayList;
import java.util.Arrays;

public class BusinessTransportClickListener implements View.OnClickListener {

    public final BusinessItemAdapter2 adapter;
    public final int position;

    public BusinessTransportClickListener(BusinessItemAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //选择交通工具
        ArrayList<TDataWVInfo> infos = new ArrayList();
        ArrayList<String> list = new ArrayList<>(Arrays.asList(adapter.businessFragment.getResources().getStringArray(R.array.transport)));
        infos.add(new TDataWVInfo(list,
                0));
        // Because the position is the request code, it must stay within the range Android allows
        // for request codes.
        adapter.businessFragment.startActivityForResult(TimeWheelActivityV2.createIntent(adapter.businessFragment.getActivity(), true, infos,
                false), position);
    }
}
