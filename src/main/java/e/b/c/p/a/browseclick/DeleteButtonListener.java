/*
 * Asks the user to confirm before deleting the photo being shown, and hands the confirm button to
 * DeleteConfirmOkListener.
 */
package e.b.c.p.a.browseclick;

import android.view.View;

import com.jalverix.quarolor.view.bigpicbrows.activity.BigPicBrowseAct;

import app.crm.util.CrmDialogs;

public class DeleteButtonListener implements View.OnClickListener {
    public final BigPicBrowseAct activity;

    public DeleteButtonListener(BigPicBrowseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CrmDialogs.showDialog(activity, "取消", "要删除这张照片吗", "删除", new DeleteConfirmOkListener(this));
    }
}
