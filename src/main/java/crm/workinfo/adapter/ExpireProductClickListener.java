/*
 * Opens the product list for a work item's expiring products when its view is tapped. It passes
 * the expire list, the main info and the host activity's top hint sign. The tap does nothing
 * unless the expire state is nonzero and the list holds at least one entry.
 */
package crm.workinfo.adapter;

import android.view.View;

import com.jalverix.quarolor.crm.activity.ProductLIstAct;
import com.jalverix.quarolor.crm.activity.WorkInfoActivity;
import com.jalverix.quarolor.crm.bean.TWorkInfo;
import com.jalverix.quarolor.crm.fragment.workinfofg.WorkInfoMainFragment;

public class ExpireProductClickListener implements View.OnClickListener {
    public final WorkInfoMainFragment fragment;
    public final TWorkInfo.DataBean.MainInfoBean mainInfo;
    public final TWorkInfo.DataBean dataBean;

    public ExpireProductClickListener(WorkInfoMainFragment fragment, TWorkInfo.DataBean.MainInfoBean mainInfo, TWorkInfo.DataBean dataBean) {
        this.fragment = fragment;
        this.mainInfo = mainInfo;
        this.dataBean = dataBean;
    }

    @Override
    public void onClick(View v) {
        if (mainInfo.getExpire_state() != 0) {
            if (dataBean.getExpireList().size() > 0) {
                // The fragment must be hosted by WorkInfoActivity, or the cast used to read the
                // top hint sign throws ClassCastException.
                ProductLIstAct.intentCreate(fragment.getActivity(), dataBean.getExpireList(), dataBean.getMainInfo(), ((WorkInfoActivity) fragment.getActivity()).getTopHintSign());
            }

        }
    }
}
