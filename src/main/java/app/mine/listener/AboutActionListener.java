/*
 * Click handler for the about screen that opens the laboratory page through IntentNavigator
 * whenever the view it is attached to is clicked.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.AboutAct;

import app.chat.export.IntentNavigator;

public class AboutActionListener implements View.OnClickListener {
  public final AboutAct activity;

  public AboutActionListener(AboutAct activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    IntentNavigator.openLaboratory(activity);
  }
}
