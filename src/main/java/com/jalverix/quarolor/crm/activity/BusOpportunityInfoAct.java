/*
 * Detail screen for one business opportunity, showing either its follow-up record list (page type
 * 0) or its main info (page type 1), with a customer info fragment above. onCreate reads the id,
 * state and page type, shows the matching fragment, then calls refreshData, which queries the
 * server. The JSON result reaches bindInfo through applyInfoJson; bindInfo stores busData, updates
 * state, fills the fragments and shows or hides the bottom follow-up button. EventBus events
 * trigger a reload, close the screen or, when leaving after a refresh, ask the list screen to
 * refresh.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TBusOpportunityInfo;
import com.jalverix.quarolor.crm.fragment.BusOpportunityFragment.BusOpportunityInfoFg;
import com.jalverix.quarolor.crm.fragment.BusOpportunityFragment.CustInfoFragment;
import com.jalverix.quarolor.crm.fragment.BusOpportunityFragment.FollowUpRecordFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.crm.callback.BusOpportunityEditClickListener;
import app.crm.callback.BusOpportunityInfoCallback;
import app.event.CrmEvent;
import app.event.DefaultResult;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusOpportunityInfoAct extends BaseCrmEventActivity implements View.OnClickListener {

    private View tvBottom;
    private View topButtonView;
    private CustomMessageDialog progressDialog;
    private CustInfoFragment custInfoFragment;

    public String bus_opp_id;

    //最后一条跟进记录的创建人id
    private int lastCreateId;
    private int busProgress;
    /**
     * Index into R.array.crm_opp_state_array for the title, sent as a string in the query.
     * bindInfo overwrites it with the server's bus_state.
     */
    public int state;
    /**
     * 0为流水记录
     * 1为业务机会详情
     */
    private int pageType;

    private TBusOpportunityInfo.DataBean busData;

    /**
     * Index 0 is the record list fragment and index 1 the info fragment, so pageType is used
     * directly as the index and must be 0 or 1.
     */
    public Fragment[] mFragments;

    /**
     * Set when a CRM_BUSOPP_PERSON_REFRESH arrives while this screen is open; onBackPressed then
     * passes the refresh on once before leaving.
     */
    private boolean refreshPending;

    /**
     * @param state
     * @param busOppId
     * @param type     0流水记录 1业务机会详情
     */
    public static Intent CreateIntent(Context context, int state,
                                      String busOppId, int type) {
        Intent intent = new Intent(context, BusOpportunityInfoAct.class);
        intent.putExtra("state", state);
        intent.putExtra("bus_opp_id", busOppId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_busopportunityinfo);

        Intent intent = getIntent();
        bus_opp_id = intent.getStringExtra("bus_opp_id");
        state = intent.getIntExtra("state", 0);
        pageType = intent.getIntExtra("type", 0);

        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle,
                R.layout.view_crmprogressbar, "加载中...");

        // initView indexes mFragments, so the fragments must be looked up first.
        initFragments();

        initView();

        refreshData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultResult result) {
        // Removed as soon as it is handled so the sticky result is not delivered again. A checked
        // result reloads the data.
        EventBus.getDefault().removeStickyEvent(result);
        if (result.checked) {
            refreshData();
        }
    }

    private void refreshData(){
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl, new int[0])
                .queryBusOpportunityInfo(bus_opp_id, String.valueOf(state),
                CrmSessionStore.getSessionMap(mContext).get("crm_userid"))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, progressDialog,
                        new BusOpportunityInfoCallback(this)));
    }

    private void initFragments() {
        mFragments = new Fragment[2];
        mFragments[0] = getSupportFragmentManager().findFragmentById(R.id.fg_log);
        mFragments[1] = getSupportFragmentManager().findFragmentById(R.id.fg_bus_info);
    }

    private void initView() {
        this.tvBottom = findViewById(R.id.tv_botton);
        topButtonView = findViewById(R.id.v_btn_top_showdown);
        this.custInfoFragment = (CustInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fg_main);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Both fragments are hidden first so that only the one chosen by pageType is visible in a
        // single commit.
        ft.hide(mFragments[0]);
        ft.hide(mFragments[1]);
        ft.show(mFragments[pageType]);
        ft.commit();
        switch (pageType) {
            case 0:
                this.setTitle(String.format("%s(%s)", getResources().getString(R.string.crm_opp_title_record),
                        getResources().getStringArray(R.array.crm_opp_state_array)[state]));
                custInfoFragment.setServiceVisible(true);
                break;
            case 1:
                this.setTitle(R.string.crm_opp_title_info);
                custInfoFragment.setServiceVisible(false);
                TextView tv = this.getDefaultTitleBar().getRightText();
                // The "修改" action is offered only when state is 0. Its listener gets this
                // activity, which exposes busData through getBusData.
                tv.setVisibility(state==0?View.VISIBLE:View.GONE);
                tv.setText("修改");
                tv.setTextColor(this.getResources().getColor(R.color.crm_tab_selectbg));
                tv.setOnClickListener(new BusOpportunityEditClickListener(this));
                break;
        }

        this.tvBottom.setOnClickListener(this);
        this.getDefaultTitleBar().getLeftButton().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btLeft:
                this.onBackPressed();
                break;
            case R.id.tv_botton:
                //按钮事件
                startActivity(CrmUpdateFollowProgAct.newCreateIntent(this,
                        busProgress, state, Long.parseLong(bus_opp_id), busData.getMainInfo().getBus_phase_id(),
                        busData.getMainInfo().getBus_phase_name()));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The posted event is the same one onEvent(CrmEvent) handles. The flag is cleared after
        // posting, so it ends up false however that handler ran, and a second back press does not
        // post again.
        if (refreshPending) {
            // 没有修改则无需更新列表
            EventBus.getDefault().post(CrmEvent.CRM_BUSOPP_PERSON_REFRESH);
            refreshPending = false;
        }
        super.onBackPressed();
    }


    /**************************eventbus*****************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        switch (event) {
            case CRM_BUSOPP_PERSON_REFRESH_FINISH: {
                // Closes this screen when the refresh-finish event arrives.
                finish();
            }
            break;
            case CRM_BUSOPP_PERSON_REFRESH:
                // Reloads this screen and marks the pending refresh that onBackPressed passes on.
                refreshData();
                refreshPending = true;
                break;
        }
    }

    public static TBusOpportunityInfo.DataBean getBusData(BusOpportunityInfoAct act) {
        return act.busData;
    }

    /**
     * Entry point for the info callback: passes the server's JSON string to the private bindInfo.
     */
    public static void applyInfoJson(BusOpportunityInfoAct act, String json) {
        act.bindInfo(json);
    }

    private void bindInfo(String json) {
        // Gson maps the raw response into TBusOpportunityInfo. isResult decides between binding
        // the data and toasting getMsg.
        TBusOpportunityInfo busOppInfo = new Gson().fromJson(json, TBusOpportunityInfo.class);
        if (busOppInfo.isResult()) {
            busData = busOppInfo.getData();
            state = busData.getMainInfo().getBus_state();
            // The last follow-up record's creator id is passed on to the record fragment. The
            // track list must be non-empty: for size 0 the index is -1 and get throws.
            lastCreateId = busData.getTrackInfoList().get(
                    busData.getTrackInfoList().size() - 1).getCreate_id();
            switch (pageType) {
                case 0:
                    // The title is rebuilt because state may have changed on the server. It is
                    // used as an index into crm_opp_state_array and must be within it.
                    this.setTitle(String.format("%s(%s)", getResources().getString(R.string.crm_opp_title_record),
                            getResources().getStringArray(R.array.crm_opp_state_array)[state]));
                    ((FollowUpRecordFragment) mFragments[0]).bindData(busData.getTrackInfoList(),
                            busData.getTrackPersonList(), bus_opp_id, String.valueOf(this.state),
                            lastCreateId, busData.getMainInfo().getIs_track_person());
                    break;
                case 1:
                    ((BusOpportunityInfoFg) mFragments[1]).showMainInfo(busData.getMainInfo());
                    break;
            }
            custInfoFragment.showMainInfo(busOppInfo.getData().getMainInfo());
            // Kept for the bottom button, which passes it to CrmUpdateFollowProgAct together with
            // the phase id and name.
            busProgress = busOppInfo.getData().getMainInfo().getBus_progress();
            //用户拥有流水记录权限，且只有0模式的页面需要显示流水记录权限
            setBottomVisible(busOppInfo.getData().getMainInfo().getIs_track_progress()==1
                    &&pageType==0);
        } else {
            CommonUtils.showTextToast(this, busOppInfo.getMsg());
        }
    }

    private void setBottomVisible(boolean visible) {
        tvBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        topButtonView.setVisibility(visible?View.VISIBLE:View.GONE);
    }
}
