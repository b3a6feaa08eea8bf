package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.MoreServiceAct;

/**
 * Click handler on the service list that calls the activity's switchService and then redraws the
 * list, so the rows bind again against the adapter's current selected position.
 */
public class MoreServiceRefreshListener implements View.OnClickListener {
  public final MoreServiceAct activity;

  public MoreServiceRefreshListener(MoreServiceAct activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    MoreServiceAct.switchService(activity);
    MoreServiceAct.getAdapter(activity).notifyDataSetChanged();

  }
}
