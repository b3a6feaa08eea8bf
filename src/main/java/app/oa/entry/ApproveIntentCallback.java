/*
 * Turns a loaded ApproveModel into navigation. When the load yields a model, it starts
 * ApproveIdeaActV2 with that model, the list presenter's employee and the opinion code held in
 * type.
 */
package app.oa.entry;

import android.content.Context;

import app.download.FinishCallback;
import com.jalverix.quarolor.oa.activity.ApproveIdeaActV2;
import com.jalverix.quarolor.oa.model.ApproveModel;

public class ApproveIntentCallback implements FinishCallback<ApproveModel> {

  public final EntryApproveClickListener owner;
  /**
   * When created by EntryApproveClickListener, this holds that listener's opinion code, which is 2
   * or 5.
   */
  public final int type;

  public ApproveIntentCallback(EntryApproveClickListener owner, int type) {
    this.owner = owner;
    this.type = type;
  }

  @Override public void finish(ApproveModel result) {
    // A null result opens nothing, and the user stays on the current screen.
    if (result != null) {
      Context context = owner.context;
      context.startActivity(ApproveIdeaActV2.createIntent(context, result,
          EntryListPresenter.getEmployee(owner.owner), type));
    }
  }
}
