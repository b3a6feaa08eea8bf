/*
 * Base fragment for home child pages. In onCreate it takes the host activity, then uses it to load
 * the logged-in user from login preferences and build the shared progress dialog. Subclasses can
 * rely on all three fields once onCreate has run.
 */
package com.jalverix.quarolor.home.fragment.home;

import android.os.Bundle;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.quarolor.data.bean.UserInfo;

import app.home.popup.TitleDialog;
import app.prefs.LoginPrefs;

public class HomeChildFragment extends BaseEventFragment {

    // ========================================= Fields =========================================

    public MainActivity mainActivity;
    public UserInfo.UserBean userBean;
    public TitleDialog progressDialog;

    // ========================================= Lifecycle =========================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast fails with ClassCastException when the host is any activity other than
        // MainActivity.
        mainActivity = (MainActivity) getActivity();
        userBean = LoginPrefs.getCurrentUser(mainActivity);
        progressDialog = BaseActivity.getProgerssDialog(mainActivity);
    }
}
