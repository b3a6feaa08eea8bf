package app.crm.callback;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.crm.activity.CrmItemCodingAct;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;

/**
 * Item click of CrmItemCodingAct: takes the item from the search list while the
 * search field is shown, else from the content list; finishes with it when PFLAG
 * is "0", else requests its sub list.
 */
public class PersonnelItemClickListener2 implements AdapterView.OnItemClickListener {
    public final CrmItemCodingAct activity;

    public PersonnelItemClickListener2(CrmItemCodingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The index must come from the list the adapter currently shows. While the search field is
        // visible that is the search list.
        TSelectPersonnel personnel = (CrmItemCodingAct.getSearchEdit(activity).isShown()
                ? CrmItemCodingAct.getSearchList(activity) : activity.contentList).get(position);
        // PFLAG "0" ends selection with this item. Any other value descends one level as type 2.
        if ("0".equals(personnel.getPFLAG())) {
            CrmItemCodingAct.callFinishWithResult(activity, personnel);
        } else {
            CrmItemCodingAct.callRequestList(activity, personnel, 2, "", "");
        }
    }
}
