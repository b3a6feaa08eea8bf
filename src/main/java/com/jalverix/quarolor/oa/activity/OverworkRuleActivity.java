/*
 * Shows the overtime rules for the logged-in employee. onCreate binds the text views in initView
 * before it builds employeeInfo from the current login and calls loadOverworkRule. That order
 * means the views are non-null by the time anything reaches them through the static getters.
 * loadOverworkRule queries the OA service by employee id and company id on the io scheduler. The
 * result comes back on the main thread to an OverworkRuleLoadCallback that holds this activity.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.prefs.LoginPrefs;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.OverworkRuleLoadCallback;


//加班的规则
public class OverworkRuleActivity extends BaseActivity {

    public TextView validTimeView;   //有效期
    public TextView dayTimeView; //当日最晚时间
    public TextView workTimeView;  //工作时间
    public TextView minOverworkView;//最短时长
    public TextView overworkView;//加班限定
    public EmployeeInfoBean employeeInfo;

    /**
     * The four validity labels sit at positions 0 to 3, and any index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] validityOptions = new String[]{"一直有效", "当月有效", "当季有效", "当年有效"};

    public static TextView getDayTimeView(OverworkRuleActivity overworkRuleActivity) {
        return overworkRuleActivity.dayTimeView;
    }

    public static TextView getOverworkView(OverworkRuleActivity overworkRuleActivity) {
        return overworkRuleActivity.overworkView;
    }

    public static TextView getValidTimeView(OverworkRuleActivity overworkRuleActivity) {
        return overworkRuleActivity.validTimeView;
    }

    public static TextView getMinOverworkView(OverworkRuleActivity overworkRuleActivity) {
        return overworkRuleActivity.minOverworkView;
    }

    /**
     * Must run after setContentView, because findViewById returns null until the layout is
     * inflated.
     */
    public final void initView() {
        setTitle("加班规则");
        //获取相关控件
        validTimeView = (TextView) findViewById(R.id.valid_time);
        dayTimeView = (TextView) findViewById(R.id.day_time);
        workTimeView = (TextView) findViewById(R.id.work_time);
        minOverworkView = (TextView) findViewById(R.id.minoverwork_tv);
        overworkView = (TextView) findViewById(R.id.overwork_tv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overwork_rule);
        initView();
        // The employee comes from the stored login each time the screen is created, not from the
        // intent, and it must be set before loadOverworkRule reads its ids.
        this.employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(this));
        loadOverworkRule();
    }

    /**
     * The progress argument to BaseObserver is null here. subscribeOn sends the network call to io
     * and observeOn brings the callback back to the main thread, so the callback can update the
     * views.
     */
    public final void loadOverworkRule() {
        //获取加班规则服务
        HttpClientFactory.getInstance()
                .createOaService(true)
                .queryOverworkRule(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new OverworkRuleLoadCallback(this)));
    }

}
