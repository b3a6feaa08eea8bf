/*
 * A tap on an entry loads the approval nodes for its form id and apply type for the current
 * employee, and the result goes to an ApproveStartListener.
 */
package app.oa.entry;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.oa.bean.EntryBean;

public class EntryApplyClickListener implements View.OnClickListener {

  public final EntryListPresenter presenter;
  public final int type;
  public final Context context;
  public final EntryBean entry;

  public EntryApplyClickListener(EntryListPresenter presenter, int type, Context context,
      EntryBean entry) {
    this.presenter = presenter;
    this.type = type;
    this.context = context;
    this.entry = entry;
  }

  @Override public void onClick(View view) {
    // The opinion code is 1 by default and 4 when type is 1. For example, type 0 sends 1, type 1
    // sends 4, and type 2 sends 1.
    int opinion = 1;
    if (type == 1) {
      opinion = 4;
    }
    presenter.loadApproveNodes(context, entry.getFormid(), entry.getApplytype(), EntryListPresenter.getEmployee(presenter),
        opinion, new ApproveStartListener(this, opinion));
  }
}
