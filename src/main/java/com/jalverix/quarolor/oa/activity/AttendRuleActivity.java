/*
 * Shows one attendance rule passed in through an Intent: its name, up to two working-time ranges
 * with flex minutes, whether a photo is required, and its location and Wi-Fi sites in two lists.
 * createIntent stores the rule under the "rule" extra that onCreate reads back. onCreate then
 * binds the views, fills the header rows, sets the photo row, starts the rule query and splits the
 * rule's sites into place and Wi-Fi lists for the two adapters. The query runs off the main thread
 * and hands its result to the observer objects, while the lists are filled synchronously from the
 * passed-in rule.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceRule;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceSite;
import com.jalverix.quarolor.oa.bean.attendance.RuleDetaile;
import com.jalverix.quarolor.view.CustomListView;
import com.quarolor.data.bean.UserInfo;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.AbnormalRuleCallback;
import app.oa.listener.AttendRuleRxConsumer;
import app.oa.listener.AttendanceSiteAdapter;
import app.oa.listener.AttendanceWifiAdapter;
import app.ui.adapter.BaseListAdapter;
import app.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

public class AttendRuleActivity extends BaseActivity {

    @Bind(R.id.tv_attend_name)
    public TextView tvAttendName;
    @Bind(R.id.tv_attend_time_one)
    public TextView tvAttendTimeOne;
    @Bind(R.id.tv_attend_time_two)
    public TextView tvAttendTimeTwo;
    @Bind(R.id.lv_attend_place)
    public CustomListView lvAttendPlace;
    @Bind(R.id.lv_attend_wifi)
    public CustomListView lvAttendWifi;
    @Bind(R.id.sv_gone)
    public NestedScrollView svGone;
    @Bind(R.id.ll_location_)
    public LinearLayout llLocation;
    @Bind(R.id.ll_wifi_)
    public LinearLayout llWifi;
    @Bind(R.id.ab_rule2)
    public LinearLayout llRuleContent;
    @Bind(R.id.tv_attend_rule_content)
    public TextView ruleContent;
    @Bind(R.id.ll_photo_setting)
    public View llPhotoSetting;
    @Bind(R.id.tv_photo_setting_content)
    public TextView mTvPhotoSettingContent;

    /**
     * Both adapters are created at the end of onCreate, over the site lists split there.
     */
    public BaseListAdapter<AttendanceSite> placeAdapter,wifiAdapter;
    public Context context;
    public AttendanceRule rule;


    /**
     * The key "rule" must match the one onCreate reads with getParcelableExtra, and onCreate
     * dereferences the rule immediately, so this extra is required.
     */
    public static Intent createIntent(Context context, AttendanceRule rule){
        Intent intent = new Intent(context,AttendRuleActivity.class);
        intent.putExtra("rule",rule);
        return intent;
    }
    public final void loadRuleDetail() {
        // The request is keyed by the logged-in user's employee id and default company id.
        UserInfo.UserBean account = LoginPrefs.getCurrentUser(this);
        // Subscribed on the io scheduler and observed on the main thread, so the BaseObserver and
        // AbnormalRuleCallback receive results on the main thread.
        HttpClientFactory.getInstance().createOaService(true,this).queryAttendRule(account.getEmployeeId(),account.getDefCompanyId()) .observeOn(MainThreadScheduler.get()).subscribeOn(Schedulers.io())
                .doOnSubscribe(new AttendRuleRxConsumer(this))
                .subscribe(new BaseObserver(this,loddingProgress, new AbnormalRuleCallback(this)));
    }

    /**
     * 更新拍照配置
     */
    public final void updatePhotoSetting() {
        // Value 1 shows the text "photo required at clock-in", and value 2 shows "photo required
        // when the device changes"; any other value hides the photo row.
        switch (rule.getCameraSetting()){
            case 1:
                llPhotoSetting.setVisibility(View.VISIBLE);
                mTvPhotoSettingContent.setText("打卡时需拍照");
                break;

            case 2:
                llPhotoSetting.setVisibility(View.VISIBLE);
                mTvPhotoSettingContent.setText("更换设备时需拍照");
                break;
            default:
                llPhotoSetting.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_attend_rule);
        // Binding through AttendRuleActivity$$ViewBinder must precede every view access below.
        ButterKnife.bind(this);
        context = this;
        setTitle(R.string.attend_rule);
        rule = getIntent().getParcelableExtra("rule");
        tvAttendName.setText(rule.getRuleName());
        // With no details both time rows keep their layout visibility. Otherwise the first detail
        // is shown as start-end plus flex minutes: start 09:00, end 18:00, flextime 30 gives
        // "09:00-18:00，弹性时间30分钟".
        if(rule.getRuleDetailes().size()>0){
            RuleDetaile ruleDetaile = rule.getRuleDetailes().get(0);
            tvAttendTimeOne.setVisibility(View.VISIBLE);
            tvAttendTimeOne.setText(String.format("%s-%s，弹性时间%s分钟", ruleDetaile.getStart(), ruleDetaile.getEnd(), ruleDetaile.getFlextime()));
            // A second range appears only for rule type 1 that also has at least two details;
            // details beyond the second are never shown.
            if(rule.getType()==1&&rule.getRuleDetailes().size()>1){
                tvAttendTimeTwo.setVisibility(View.VISIBLE);
                RuleDetaile ruleDetaile2 = rule.getRuleDetailes().get(1);
                tvAttendTimeTwo.setText(String.format("%s-%s，弹性时间%s分钟", ruleDetaile2.getStart(), ruleDetaile2.getEnd(), ruleDetaile2.getFlextime()));
            }
        }
        // The photo row needs both the rule and the bound views, so it runs after both are set.
        updatePhotoSetting();
        loadRuleDetail();
        List<AttendanceSite> placeList = new ArrayList<>();
        List<AttendanceSite> wifiList = new ArrayList<>();
        // Sites whose type is exactly "1" are places; every other type, null included, goes to the
        // Wi-Fi list because the constant sits on the left of equals.
        for(int i=0; i<rule.getSites().size(); i++){
            AttendanceSite site = rule.getSites().get(i);
            if("1".equals(site.getType())){
                placeList.add(site);
            }else{
                wifiList.add(site);
            }
        }
        // An empty list hides its whole section, but its adapter is still attached below with the
        // empty list.
        if(placeList.size()==0){
            llLocation.setVisibility(View.GONE);
        }
        if(wifiList.size()==0){
            llWifi.setVisibility(View.GONE);
        }else{
            //去除重复的wifi
            for(int i=0; i<wifiList.size(); i++){
                // j walks down from the end, so removing index j never shifts an index still to be
                // compared, and the first occurrence of each name is kept. For names [A, B, A, A],
                // i=0 removes index 3 and then index 2, leaving [A, B].
                for(int j=wifiList.size()-1; j>i; j--){
                    if(wifiList.get(i).getWifiName().equals(wifiList.get(j).getWifiName())){
                        wifiList.remove(j);
                    }
                }
            }
        }
        placeAdapter = new AttendanceSiteAdapter(this, context, placeList, R.layout.item_attend_place);
        lvAttendPlace.setAdapter(placeAdapter);
        wifiAdapter = new AttendanceWifiAdapter(this, context, wifiList, R.layout.item_attend_wifi);
        lvAttendWifi.setAdapter(wifiAdapter);
    }

}
