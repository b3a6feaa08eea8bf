/*
 * Reads the fragment's list of apply items at the stored position when the tap arrives, so that
 * position must still index the list at that time. The row's apply name and id become the kind
 * name and kind id of a new child bean, which is sent back in the result intent.
 */
package app.oa.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalverix.quarolor.oa.bean.OfficeTypeBean;
import com.jalverix.quarolor.oa.fragment.OfficeApplyHistoryFg;

/**
 * Returns the tapped history item to the caller as the selected office type, with result code
 * RESULT_OK.
 */
public class OfficeHistorySelectClickListener implements View.OnClickListener {
    public final OfficeApplyHistoryFg fragment;
    public final int position;

    public OfficeHistorySelectClickListener(OfficeApplyHistoryFg fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // An empty list leaves nothing to return, so the tap does nothing and the activity stays
        // open.
        if (OfficeApplyHistoryFg.getApplyItems(this.fragment).size() > 0) {
            OfficeTypeBean.DataBean.ChildrenBeanX.ChildrenBean typeInfo = new OfficeTypeBean.DataBean.ChildrenBeanX.ChildrenBean();
            typeInfo.setCKindid(OfficeApplyHistoryFg.getApplyItems(this.fragment).get(this.position).getApplyNameId());
            typeInfo.setCKindname(OfficeApplyHistoryFg.getApplyItems(this.fragment).get(this.position).getApplyName());
            // A history entry supplies only the kind id and name, so both parent ids are set to
            // empty strings rather than left null.
            typeInfo.setCcParentid("");
            typeInfo.setCParentid("");
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            // The bean goes under the "selectDatas" key, which the receiving side must use to read
            // it back.
            bundle.putParcelable("selectDatas", typeInfo);
            intent.putExtras(bundle);
            this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            this.fragment.getActivity().finish();
        }
    }
}
