/*
 * Join-team screen. The intent carries the company id, company name, user id and register type,
 * which onCreate copies into fields. Pressing the join button validates the typed real name, and
 * if it passes, submitJoin sends the join request, whose outcome goes to MemberJoinCallback. The
 * static getters return the company name, context and type of a given instance.
 */
package com.jalverix.quarolor.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.login.listener.MemberJoinNameWatcher;
import app.login.listener.MemberJoinTouchListener;
import app.login.listener.MemberJoinCallback;
import app.util2.AppUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * 注册 -> 团队 -> 加入团队
 */
public class MemberJoinAct extends BaseActivity {

    public Context context;
    public String companyId;
    public String companyName;
    public String userId;

    @Bind(R.id.et_name)
    public ClearEditText etName;
    @Bind(R.id.join_bt)
    public TextView joinBt;
    @Bind(R.id.sv_view)
    public ScrollView scrollView;
    // 注册类型，0->正常注册
    public int type;

    /**
     * The keys must match those read in onCreate; a missing string extra is read back as null, and
     * a missing type defaults to 0.
     */
    public static Intent createIntent(Context context, String companyId, String companyName, String userId, int type) {
        Intent intent = new Intent(context, MemberJoinAct.class);
        intent.putExtra("companyId", companyId);
        intent.putExtra("companyName", companyName);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        return intent;
    }

    @OnClick(R.id.join_bt)
    public void MemberOnclick(View view) {
        switch (view.getId()) {
            case R.id.join_bt:
                // The text is trimmed first, so a name made only of spaces counts as empty.
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    AppUtils.showToast(this, "真实姓名不能为空");
                    return;
                }
                // The bounds are inclusive: "张三" with 2 characters passes, while 1 or 36
                // characters shows the toast and sends nothing.
                if (name.length() < 2 || name.length() > 35) {
                    AppUtils.showToast(this, "请输入2到35位的真实姓名");
                    return;
                }

                submitJoin(name);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns RESULT_OK closes this screen too, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_join);
        ButterKnife.bind(this);
        context = this;
        setTitle(R.string.title_join);
        companyId = getIntent().getStringExtra("companyId");
        companyName = getIntent().getStringExtra("companyName");
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getIntExtra("type",0);
        // The listeners are attached after ButterKnife.bind, because bind is what fills etName and
        // scrollView; attached earlier, they would hit null fields.
        etName.addTextChangedListener(new MemberJoinNameWatcher(this));
        scrollView.setOnTouchListener(new MemberJoinTouchListener(this));
    }

    public final void submitJoin(String name) {
        // Sends userId, companyId and the validated name; the call runs on the io scheduler, its
        // result is observed on MainThreadScheduler, and BaseObserver passes it to
        // MemberJoinCallback with the loddingProgress indicator.
        HttpClientFactory.getInstance().createUserCenterService(true).applyJoinCompany(userId, companyId, name).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, loddingProgress, new MemberJoinCallback(this)));
    }

    /**
     * Like the other static getters, this assumes a non-null owner.
     */
    public static String getCompanyName(MemberJoinAct owner) {
        return owner.companyName;
    }

    public static Context getContext(MemberJoinAct owner) {
        return owner.context;
    }

    public static int getType(MemberJoinAct owner) {
        return owner.type;
    }
}
