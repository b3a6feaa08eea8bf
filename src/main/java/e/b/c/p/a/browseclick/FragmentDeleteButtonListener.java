/*
 * Shows the same delete confirmation as DeleteButtonListener, but routes the confirm button to
 * FragmentDeleteConfirmOkListener.
 */
package e.b.c.p.a.browseclick;

import android.view.View;

import com.jalverix.quarolor.view.bigpicbrows.activity.BigPicBrowseAct;

import app.crm.util.CrmDialogs;

public class FragmentDeleteButtonListener implements View.OnClickListener {
    public final BigPicBrowseAct activity;

    public FragmentDeleteButtonListener(BigPicBrowseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CrmDialogs.showDialog(activity, "取消", "要删除这张照片吗", "删除", new FragmentDeleteConfirmOkListener(this));
    }
}
