/*
 * Opens the amount editor for one office-supply row of the approval list, titled 审定数量 and
 * prefilled with the row's apply number.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.ModifyDetailAmountAct;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;

/**
 * @title 修改审定数量
 */
public class ModifyAmountClickListener implements View.OnClickListener {
    public final OfficeItemdesBean bean;
    public final int position;
    public final ApproveOfficeItemAdapter owner;

    public ModifyAmountClickListener(ApproveOfficeItemAdapter approveOfficeItemAdapter, OfficeItemdesBean item, int _position) {
        owner = approveOfficeItemAdapter;
        bean = item;
        position = _position;
    }

    /**
     * Launches through the owning adapter's fragment with request code 177, passing the row
     * position and the fixed argument 5.
     */
    @Override
    public void onClick(View v) {
        //打开修改数量的页面
        owner.fragment.startActivityForResult(ModifyDetailAmountAct.createIntent(owner.fragment.getActivity(),
                "审定数量", bean.getApplyNumber(), position, 5), 177);
    }
}
