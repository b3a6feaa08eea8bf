/*
 * Opens AllaVikNewActivity with only the value 0, unlike DetailPopClickListener, which passes 1
 * together with the loaded detail and receivers; startActivity asks for no result back.
 */
package app.allavik.listener;

import android.view.View;

import com.jalverix.quarolor.allavik.activity.AllaVikMainActivity;
import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

public class MainNewClickListener implements View.OnClickListener {
  public final AllaVikMainActivity activity;

  public MainNewClickListener(AllaVikMainActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.startActivity(AllaVikNewActivity.createIntent(activity, 0));
  }
}
