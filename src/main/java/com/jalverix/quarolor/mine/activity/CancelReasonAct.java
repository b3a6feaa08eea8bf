package com.jalverix.quarolor.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.mine.listener.CancelReasonResponseCallback;
import app.mine.listener.CancelReasonTextWatcher;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import butterknife.Bind;
import butterknife.ButterKnife;
import io.reactivex.schedulers.Schedulers;

/**
 * Last step of cancelling the account: the user says why (up to 300 characters) and the reason
 * goes to the server with the verified SMS code.
 */
public class CancelReasonAct extends BaseActivity {
    @Bind(R.id.et_cancel)
    public EditText etCancel;
    @Bind(R.id.tv_num)
    public TextView tvNum;
    public String code;

    public static Intent createIntent(Context context, String code) {
        return new Intent(context, CancelReasonAct.class).putExtra("code", code);
    }

    public static Context getContext(CancelReasonAct activity) {
        return activity.mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cancel_reason);
        ButterKnife.bind(this);
        setTitle(R.string.title_cancel_reason);
        code = getIntent().getStringExtra("code");
        etCancel.addTextChangedListener(new CancelReasonTextWatcher(this));
    }

    public void goOnclick(View view) {
        if (view.getId() == R.id.btn_submit) {
            String note = etCancel.getText().toString().trim();
            if (TextUtils.isEmpty(note)) {
                show(this, R.string.cancel_reason_empty);
                return;
            }
            HttpClientFactory.getInstance().createUserCenterService(true)
                    .saveLogoutUserInfo(note, code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(this, getProgerssDialog(this), new CancelReasonResponseCallback(this)));
        }
    }

}
