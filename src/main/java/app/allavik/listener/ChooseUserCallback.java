/*
 * Refills the activity's user list from a finished load, dropping entries whose cType is "1". It
 * then sorts the list with UserEntity.getPyComparator() and refreshes the adapter.
 */
package app.allavik.listener;

import com.jalverix.quarolor.allavik.activity.ChooseByActivity;
import com.quarolor.data.entity.UserEntity;

import app.download.FinishCallback;

import java.util.Collections;
import java.util.List;

public class ChooseUserCallback implements FinishCallback<List<UserEntity>> {
  public final ChooseByActivity activity;

  public ChooseUserCallback(ChooseByActivity activity) {
    this.activity = activity;
  }

  @Override public void finish(List<UserEntity> list) {
    ChooseByActivity.getUserEntities(activity).clear();
    for (int i = 0; i < list.size(); i++) {
      if (!"1".equals(list.get(i).getcType())) {
        ChooseByActivity.getUserEntities(activity).add(list.get(i));
      }
    }
    // Equal first characters must sit next to each other for the adapter's letter headers and the
    // side bar's first-match scan to work.
    Collections.sort(ChooseByActivity.getUserEntities(activity), UserEntity.getPyComparator());
    ChooseByActivity.getAdapter(activity).notifyDataSetChanged();
  }
}
