/*
 * Receives the ApproveModel loaded for an entry and, when it is present, opens the approval
 * opinion screen for a result. It passes the employee and approval parameters taken from the list
 * presenter wrapped by the click listener, together with the stored type.
 */
package app.oa.entry;

import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.oa.activity.ApproveIdeaActV2;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.model.ApproveModel;

import app.download.FinishCallback;

public class ApproveStartListener implements FinishCallback<ApproveModel> {

    public final EntryApplyClickListener presenter;
    public final int type;

    public ApproveStartListener(EntryApplyClickListener presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void finish(ApproveModel model) {
        // A null model, which the detail callbacks deliver when a load fails, opens nothing; the
        // context is cast to Activity, so it must be one.
        if (model != null) {
            Context context = presenter.context;
            ((Activity) context).startActivityForResult(
                    ApproveIdeaActV2.createIntent(context, model,
                            EntryListPresenter.getEmployee(this.presenter.presenter), this.presenter.presenter.buildApproveParams(), type),
                    EntryDetailActivity.ApproveIdea_changed);
        }
    }

}
