/*
 * Receives a boolean for the company detail screen. Only on true does it show the quit-company
 * view and make the activity that view's click listener; false leaves the view unchanged.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.CompanyDetailActivity;

import app.net.ValueCallback2;

public class CompanyDetailVisibilityCallback extends ValueCallback2<Boolean> {

  public final CompanyDetailActivity activity;

  public CompanyDetailVisibilityCallback(CompanyDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onValue(Boolean value) {
    // The Boolean is unboxed, so a null value throws NullPointerException.
    if (value) {
      CompanyDetailActivity.getQuitCompanyView(activity).setVisibility(View.VISIBLE);
      CompanyDetailActivity.getQuitCompanyView(activity).setOnClickListener(activity);
    }
  }
}
