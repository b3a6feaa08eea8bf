/*
 * Reacts to a tap on one amount row: it stores the row's position as the activity's selected
 * index, gives that index to the presenter, then hides the bottom list.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.ChargeRecordAct;

public class ChargeItemClickListener implements View.OnClickListener {
    public final ChargeItemBinder owner;
    public final int position;

    public ChargeItemClickListener(ChargeItemBinder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChargeRecordAct.setSelectedIndex(owner.activity, position);
        // The presenter gets the index read back from the activity after it was set, so both hold
        // the same value.
        ChargeRecordAct.getPresenter(owner.activity).setSelectedIndex(ChargeRecordAct.getSelectedIndex(owner.activity));
        ChargeRecordAct.getBottomList(owner.activity).hide();
    }
}
