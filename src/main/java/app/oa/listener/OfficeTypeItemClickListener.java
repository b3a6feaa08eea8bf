/*
 * Handles taps on the office type list. A type with children opens the right drawer and shows
 * those children along with the current selection. A type without children is wrapped as a leaf
 * selection and returned to the caller with RESULT_OK, which closes the screen.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.OfficeTypeSelectAct;
import com.jalverix.quarolor.oa.bean.OfficeTypeBean;

public class OfficeTypeItemClickListener implements AdapterView.OnItemClickListener {

    public final OfficeTypeSelectAct activity;

    public OfficeTypeItemClickListener(OfficeTypeSelectAct activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is a header, so row n maps to type n - 1 and taps on the header are ignored.
        if (position >= 1) {
            if (OfficeTypeSelectAct.getOfficeTypes(activity).get(position - 1).getChildren() != null) {
                OfficeTypeSelectAct.getDrawerLayout(activity).openDrawer(Gravity.RIGHT);
                OfficeTypeSelectAct.getRightMenuFragment(activity).showChildren(OfficeTypeSelectAct.getOfficeTypes(activity).get(position - 1), OfficeTypeSelectAct.getSelectedPositionDatas(activity));

            } else {
                OfficeTypeBean.DataBean.ChildrenBeanX.ChildrenBean datas = new OfficeTypeBean.DataBean.ChildrenBeanX.ChildrenBean();
                datas.setCKindid(OfficeTypeSelectAct.getOfficeTypes(activity).get(position - 1).getCKindid());
                datas.setCKindname(OfficeTypeSelectAct.getOfficeTypes(activity).get(position - 1).getCKindname());
                // The leaf is built from a top-level entry, so both parent id fields are filled
                // with empty strings instead of being left unset.
                datas.setCcParentid("");
                datas.setCParentid("");
                Bundle mBundle = new Bundle();
                Intent intent = new Intent();
                // The result goes back under the "selectDatas" key as a Parcelable, and the caller
                // reads it from the result intent's extras.
                mBundle.putParcelable("selectDatas", datas);
                intent.putExtras(mBundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
