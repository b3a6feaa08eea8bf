/*
 * Click handler for an overtime row. It flips the item's selected flag, then sets its time to the
 * full remaining time when now selected or 0 when not. It then tells the change listener and
 * redraws.
 */
package app.oa.adapter;

import android.view.View;

import com.jalverix.quarolor.oa.bean.OWorkAbtItemBean;

public class OvertimeItemClickListener implements View.OnClickListener {
    public final OvertimeAdapter adapter;
    public final OWorkAbtItemBean item;

    public OvertimeItemClickListener(OvertimeAdapter adapter, OWorkAbtItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.setSelect(!item.isSelect());
        item.setSelectedTime(OvertimeAdapter.selectedTimeOf(adapter, item));
        // 通知更新加班
        adapter.changeListener.onDataChanged();
        adapter.notifyDataSetChanged();
    }
}
