/*
 * Feedback form where the user types a suggestion and an optional phone number. submit validates
 * both before posting them with the current user's id. The fields are filled by ButterKnife.bind
 * in onCreate, so bind must run after setContentView and before any click. The request runs on the
 * io scheduler, and its result is delivered on the main thread to a SuggestSubmitCallback through
 * BaseObserver.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.mine.listener.SuggestSubmitCallback;
import app.util2.AppUtils;
import app.util.Validator;
import app.prefs.LoginPrefs;

import io.reactivex.schedulers.Schedulers;

public class SuggestAct extends BaseActivity {

    @Bind(R.id.et_suggest)
    public EditText etSuggest;
    @Bind(R.id.et_mobile)
    public EditText etMobile;

    /**
     * Set to this activity in onCreate and exposed through the static getContext. submitSuggest
     * reads it to find the current user.
     */
    public Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mine_suggest);
        ButterKnife.bind(this);
        this.context = this;
        setTitle(R.string.title_suggest);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden both on pause and on stop so it does not stay up once the form
        // leaves the foreground.
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
    }

    @OnClick(R.id.submit)
    public void goOnclick(View v) {
        switch ( v.getId() ){
            case R.id.submit:{
                this.submit();
                break;
            }
        }
    }


    public final void submit(){
        String mobile = etMobile.getText().toString().trim();
        String suggest = etSuggest.getText().toString().trim();

        // Both inputs are trimmed first, so a suggestion made only of spaces counts as empty and
        // nothing is sent.
        if (suggest.length()<=0){
            Toast.makeText(this, "建议不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The phone number is optional. Empty passes; otherwise it must satisfy
        // Validator.isPhoneNumber, or a format-error toast is shown and no request is made.
        if (mobile.length()==0 || Validator.isPhoneNumber(mobile)){
            this.submitSuggest(mobile,suggest);
        }else {
            Toast.makeText(this, "手机格式不正确,请重新输入", Toast.LENGTH_SHORT).show();
        }
    }


    public final void submitSuggest(String mobile,String suggest){
        HttpClientFactory.getInstance().createServiceApi(true)
                .addSuggest(mobile,LoginPrefs.getCurrentUser(context).getCUserId(),suggest)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this,loddingProgress, new SuggestSubmitCallback(this))
                );
    }

    public static Context getContext(SuggestAct owner) {
        return owner.context;
    }
}
