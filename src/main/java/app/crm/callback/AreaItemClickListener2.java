/*
 * Forwards a click on an area row to the adapter's item click listener, passing the clicked view
 * and the row position fixed when the listener was created.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.SelectAreaAct;

public class AreaItemClickListener2 implements View.OnClickListener {

    public final SelectAreaAct.AreaAdapter owner;

    public final int position;
    public AreaItemClickListener2(SelectAreaAct.AreaAdapter owner, int finalPosition1) {
        this.owner = owner;
        this.position = finalPosition1;
    }

    @Override
    public void onClick(View v) {
        owner.mItemclickListener.onItemclick(v, position);
    }
}
