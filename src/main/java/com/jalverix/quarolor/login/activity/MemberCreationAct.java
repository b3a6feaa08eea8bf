/*
 * Lets a signed-in user create a team. It checks the typed team name and real name, sends a
 * createCompanyTeam request with the current user's id, and can later set a company as that user's
 * default through joinCompany. onCreate binds the views with ButterKnife and reads the launch type
 * and current user from LoginPrefs. Network results go to listener classes in another package,
 * which reach context, type and joinCompany through the static accessors.
 */
package com.jalverix.quarolor.login.activity;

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
import com.quarolor.data.bean.UserInfo;

import app.net.HttpClientFactory;
import app.login.listener.MemberCreationTouchListener;
import app.login.listener.MemberCreationCallback;
import app.login.listener.MemberCreationCompleteCallback;
import app.login.listener.RealNameWatcher;
import app.login.listener.TeamNameWatcher;
import app.util2.AppUtils;
import app.prefs.LoginPrefs;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;

public class MemberCreationAct extends BaseActivity {
    @Bind(R.id.et_real_name)
    public ClearEditText etRealName;
    @Bind(R.id.et_name)
    public ClearEditText etName;
    @Bind(R.id.creation_bt)
    public TextView creationBt;
    @Bind(R.id.error_text)
    public TextView errorText;
    @Bind(R.id.sv_view)
    public ScrollView scrollView;
    /**
     * Launch mode taken from the "type" extra, 0 when the extra is absent. It is only stored here
     * and is read by listeners through getType.
     */
    public int type;
    public String cUserId;
    public Context context;
    public UserInfo.UserBean userBean;
    /**
     * Both fields are trimmed, then checked in order: empty team name, empty real name, team name
     * outside 2–50 characters, real name outside 2–35. The first failure shows a toast and sends
     * no request. For example, " A " trims to "A" of length 1 and is rejected.
     */
    @OnClick(R.id.creation_bt)
    public void MemberOnclick(View v){
        switch (v.getId()){
            case R.id.creation_bt:
                // Hides any earlier error at the start of each attempt.
                errorText.setVisibility(View.GONE);
                final String teamName = etName.getText().toString().trim();
                final String realName = etRealName.getText().toString().trim();
                if (TextUtils.isEmpty(teamName)) {
                    AppUtils.showToast(this, "团队名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(realName)) {
                    AppUtils.showToast(this, "真实姓名不能为空");
                    return;
                }
                if (teamName.length()<2||teamName.length()>50) {
                    AppUtils.showToast(this, "请输入2到50位的团队名称");
                    return;
                }
                if (realName.length()<2||realName.length()>35) {
                    AppUtils.showToast(this, "请输入2到35位的真实姓名");
                    return;
                }
                createTeam(teamName,realName);
                break;
        }
    }

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, MemberCreationAct.class);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Any child result of RESULT_OK closes this screen, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_creater);
        ButterKnife.bind(this);
        context = this;
        setTitle(R.string.title_creation);
        type = getIntent().getIntExtra("type", 0);
        userBean = LoginPrefs.getCurrentUser(this);
        // Read once here; both createTeam and joinCompany send this id.
        cUserId = userBean.getCUserId();
        etName.addTextChangedListener(new TeamNameWatcher(this));
        etRealName.addTextChangedListener(new RealNameWatcher(this));
        scrollView.setOnTouchListener(new MemberCreationTouchListener(this));
    }


    /**
     * 创建团队
     */
    public final void createTeam(String teamName,String realName) {
        // The request runs on the IO scheduler and its result is delivered on the main thread. The
        // observer gets loddingProgress here but not in joinCompany.
        HttpClientFactory.getInstance().createUserCenterService(true).createCompanyTeam(teamName,cUserId,realName).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress,new MemberCreationCallback(this)));
    }


    /**
     * 加入团队
     */
    public final void joinCompany(final UserInfo.UserBean.CompanyBean aCompanyBean) {
        HttpClientFactory.getInstance().createUserCenterService(false).setDefaultCompanyId(cUserId,aCompanyBean.getCompanyId()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, new MemberCreationCompleteCallback(this,aCompanyBean)));

    }

    /**
     * Static accessors used by the listener classes.
     */
    public static Context getContext(MemberCreationAct owner) {
        return owner.context;
    }

    public static int getType(MemberCreationAct owner) {
        return owner.type;
    }

    public static void joinCompany(MemberCreationAct owner, UserInfo.UserBean.CompanyBean aCompanyBean) {
        owner.joinCompany(aCompanyBean);
    }
}
