package com.jalverix.quarolor.im.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import app.ui.callbacks.SuggestTextWatcher;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Leave a suggestion from the customer-service chat: the text (and optionally a phone number)
 * goes to the service; "commit" in the title is enabled once there is text.
 */
public class SuggestActivity extends BaseActivity implements View.OnClickListener {

    public EditText suggestEdit;
    public EditText mobileEdit;
    public TextView commitText;
    public View rightLayout;

    public static TextView getCommitText(SuggestActivity activity) {
        return activity.commitText;
    }

    public static View getRightLayout(SuggestActivity activity) {
        return activity.rightLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cs_suggest);
        setTitle(R.string.title_suggest);
        suggestEdit = (EditText) findViewById(R.id.et_suggest);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        commitText = (TextView) findViewById(R.id.tv_commit);
        rightLayout = findViewById(R.id.rl_right);
        commitText.setAlpha(0.5f);
        rightLayout.setClickable(false);
        rightLayout.setOnClickListener(this);
        suggestEdit.addTextChangedListener(new SuggestTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_right) {
            submit();
        }
    }

    public void submit() {
        String suggest = suggestEdit.getText().toString().trim();
        if (TextUtils.isEmpty(suggest)) {
            Toast.makeText(this, "建议不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String mobile = mobileEdit.getText().toString().trim();
        HttpClientFactory.getInstance().createServiceApi(true)
                .addSuggest(mobile, LoginPrefs.getCurrentUser(this).getCUserId(), suggest)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<ResponseBody>(this, loddingProgress, new ApiCallback<ResponseBody>() {
                    @Override
                    public void success(ResponseBody body) throws Exception {
                        JSONObject result = new JSONObject(body.string());
                        if (result.optBoolean("result", true)) {
                            Toast.makeText(SuggestActivity.this, "提交成功，感谢您的建议", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(SuggestActivity.this, result.optString("message", "提交失败"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(Throwable throwable) {
                        Toast.makeText(SuggestActivity.this, R.string.req_msg_failed, Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
