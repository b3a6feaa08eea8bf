/*
 * Edits the user's display name. onCreate fills the input from the "fullName" extra and places a
 * save button (ModifyNameClickListener) in the title bar. It also attaches a length watcher and an
 * editor-action listener. saveName sends the user id and new name to the user-center service, and
 * ModifyNameSaveCallback handles the reply together with the new name. showMessageDialog shows a
 * one-button message, and the keyboard is hidden on both pause and stop.
 */
package com.jalverix.quarolor.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.mine.listener.ModifyNameClickListener;
import app.mine.listener.NameLengthWatcher;
import app.mine.listener.NameEditorActionListener;
import app.mine.listener.ModifyNameSaveCallback;
import app.util2.AppUtils;
import app.home.popup.CustomDialog;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改姓名
 */
public class ModifyNameAct extends BaseActivity {

    public Context context;
    public Activity hostActivity;

    /**
     * Nothing in this class assigns it; setCurrentName is the only writer.
     */
    public String currentName;

    @Bind(R.id.name)
    public ClearEditText tvName;

    public static Intent createIntent(Context context, String userName){
        Intent intent = new Intent(context, ModifyNameAct.class);
        intent.putExtra("fullName", userName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_modify_name);
        ButterKnife.bind(this);
        context = ModifyNameAct.this;
        hostActivity = ModifyNameAct.this;
        String fullName = getIntent().getStringExtra("fullName");
        setTitle(R.string.title_modify_name);
        // A missing extra leaves the input empty; otherwise the cursor goes to the end of the
        // name.
        if (fullName != null) {
            tvName.setText(fullName);
            tvName.setSelection(fullName.length());
        }
        getDefaultTitleBar().setRightButton(R.string.save, new ModifyNameClickListener(this));
        tvName.addTextChangedListener(new NameLengthWatcher(this));
        tvName.setOnEditorActionListener(new NameEditorActionListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
    }

    /**
     * The parameters are sent under the keys cUserId and cName. The request runs on io and is
     * observed on the main thread, with no progress view.
     */
    public final void saveName(final String userId, String userName) {
        Map<String, String> params = new HashMap<>();
        params.put("cUserId", userId);
        params.put("cName", userName);
        HttpClientFactory.getInstance().createUserCenterService(true).modUserInfoNew(params).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this, null,
                new ModifyNameSaveCallback(this, userName)));
    }

    public final void showMessageDialog(String message) {
        // The dialog is built on the stored context, which is this activity.
        CustomDialog.Builder builder = new CustomDialog.Builder(this.context);
        builder.setMessage(message);
        // The positive button gets no listener of its own.
        builder.setPositiveButton("\u786e\u5b9a", null);
        builder.createSimple().show();
    }

    public static String getCurrentName(ModifyNameAct activity) {
        return activity.currentName;
    }

    /**
     * Stores the name and returns it.
     */
    public static String setCurrentName(ModifyNameAct activity, String currentName) {
        activity.currentName = currentName;
        return activity.currentName;
    }

    public static Context getHostContext(ModifyNameAct activity) {
        return activity.context;
    }

    public static Activity getHostActivity(ModifyNameAct activity) {
        return activity.hostActivity;
    }

    public static void invokeShowMessageDialog(ModifyNameAct activity, String message) {
        activity.showMessageDialog(message);
    }

    public static void invokeSaveName(ModifyNameAct activity, String userId, String userName) {
        activity.saveName(userId, userName);
    }

}
