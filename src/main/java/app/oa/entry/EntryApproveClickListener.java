/*
 * A tap on an entry loads its approval nodes, and through ApproveIntentCallback it opens the
 * approval screen with them.
 */
package app.oa.entry;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.oa.bean.EntryBean;

public class EntryApproveClickListener implements View.OnClickListener {

  public final EntryListPresenter owner;
  public final int type;
  public final Context context;
  public final EntryBean entry;

  public EntryApproveClickListener(EntryListPresenter owner, int type, Context context,
      EntryBean entry) {
    this.owner = owner;
    this.type = type;
    this.context = context;
    this.entry = entry;
  }

  @Override public void onClick(View view) {
    // The opinion code is 2, or 5 when type is 1. The same value goes to the node load and to the
    // callback, so the screen gets the code used for loading.
    int opinion = 2;
    if (type == 1) {
      opinion = 5;
    }
    owner.loadApproveNodes(context, entry.getFormid(), entry.getApplytype(), EntryListPresenter.getEmployee(owner),
        opinion, new ApproveIntentCallback(this, opinion));
  }
}
