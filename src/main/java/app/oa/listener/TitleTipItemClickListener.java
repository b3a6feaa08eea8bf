/*
 * Passes the tapped position and its adapter item, cast to String, to the title tip view's select
 * listener and then hides the view. Without a select listener the tap is ignored and the view
 * stays visible.
 */
package app.oa.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.MyAttendTitleTipView;

public class TitleTipItemClickListener implements AdapterView.OnItemClickListener {
    public final MyAttendTitleTipView titleTipView;

    public TitleTipItemClickListener(MyAttendTitleTipView titleTipView) {
        this.titleTipView = titleTipView;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (MyAttendTitleTipView.getSelectListener(titleTipView) != null) {
            MyAttendTitleTipView.getSelectListener(titleTipView).onSelect(position, (String) MyAttendTitleTipView.getAdapter(titleTipView).getItem(position));
            titleTipView.hide();
        }
    }
}
