/*
 * Lets the user pick a sex from two check boxes, each inside a clickable row. createIntent passes
 * the current value as the "fullSex" extra. onCreate checks the matching box and only afterwards
 * attaches check and click listeners; the check listeners receive the logged-in user read from
 * LoginPrefs. updateSex sends the user id and the chosen value as a parameter map to
 * modUserInfoNew and hands the result to ModifySexCallback. Code that holds an instance reads and
 * writes the sexEditable flag through static accessors.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.quarolor.data.bean.UserInfo;

import app.mine.listener.ModifySexCallback;
import app.mine.listener.SexManCheckListener;
import app.mine.listener.SexNanClickListener;
import app.mine.listener.SexNvClickListener;
import app.mine.listener.SexWomanCheckListener;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;
import app.prefs.LoginPrefs;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ModifySexAct extends BaseActivity {

    @Bind(R.id.select_nan)
    public CheckBox selectNan;
    @Bind(R.id.select_nv)
    public CheckBox selectNv;
    @Bind(R.id.ll_nan)
    public RelativeLayout llNan;
    @Bind(R.id.ll_nv)
    public RelativeLayout llNv;

    public Context activityContext;
    /**
     * Starts true and changes only through setSexEditable.
     */
    public boolean sexEditable = true;

    public static boolean isSexEditable(ModifySexAct act) {
        return act.sexEditable;
    }

    public static Context getActivityContext(ModifySexAct act) {
        return act.activityContext;
    }

    /**
     * Returns the value it just stored so a caller can assign and test in one expression.
     */
    public static boolean setSexEditable(ModifySexAct act, boolean sexEditable) {
        act.sexEditable = sexEditable;
        return sexEditable;
    }

    public static void updateSex(ModifySexAct act, String userId, String sex) {
        act.updateSex(userId, sex);
    }

    /**
     * The extra key "fullSex" must match the key read in onCreate.
     */
    public static Intent createIntent(Context context, String fullSex) {
        Intent intent = new Intent(context, ModifySexAct.class);
        intent.putExtra("fullSex", fullSex);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_modify_sex);
        ButterKnife.bind(this);
        activityContext = this;
        String fullSex = getIntent().getStringExtra("fullSex");
        setTitle(R.string.title_modify_sex);
        // Only the exact string "女" selects the second box; null, an empty string or any other
        // value checks selectNan.
        if (fullSex != null && fullSex.equals("女")) {
            selectNv.setChecked(true);
        } else {
            selectNan.setChecked(true);
        }
        // Listeners are attached after the initial setChecked call, so that call cannot trigger a
        // check listener or an update request.
        bindSexListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden on both pause and stop.
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
    }

    public final void bindSexListeners() {
        // The current user is read once here, and both check listeners share that same object.
        UserInfo.UserBean currentUser = LoginPrefs.getCurrentUser(activityContext);
        selectNv.setOnCheckedChangeListener(new SexWomanCheckListener(this, currentUser));
        selectNan.setOnCheckedChangeListener(new SexManCheckListener(this, currentUser));
        llNan.setOnClickListener(new SexNanClickListener(this));
        llNv.setOnClickListener(new SexNvClickListener(this));
    }

    /**
     * The map keys "cUserId" and "cSex" are the request's parameter names. No progress dialog is
     * passed, only null, so the request runs without a visible loader.
     */
    public final void updateSex(String userId, String sex) {
        Map<String, String> params = new HashMap<>();
        params.put("cUserId", userId);
        params.put("cSex", sex);
        HttpClientFactory.getInstance()
                .createUserCenterService(true, new int[0])
                .modUserInfoNew(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new ModifySexCallback(this)));
    }

    public static void callUpdateSex(ModifySexAct owner, String userId, String sex) {
        owner.updateSex(userId, sex);
    }
}
