/*
 * Hosts the meeting list screen: two MeetingListFragment tabs in a ViewPager, "待参加" given "0" and
 * "已完成" given "1", both receiving the employee from the launching intent. onCreate also records an
 * analytics event, adds a plus button to the title bar handled by MeetingRoomListClickListener,
 * and fetches the meeting settings for the logged-in user, whose result goes to
 * MeetingMainSuccessCallback.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.MeetingListFragment;
import com.google.android.material.tabs.TabLayout;
import com.quarolor.data.bean.UserInfo;

import app.prefs.LoginPrefs;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.MeetingMainSuccessCallback;
import app.oa.listener.MeetingRoomListClickListener;
import app.ui.adapter.TabPagerAdapter;
import app.common.core.util.analytics.EventRecorder;


public class MeetingMainActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public EmployeeInfoBean employeeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match createIntent; if the extra is absent, null is passed on to both
        // fragments unchanged.
        employeeInfo = getIntent().getParcelableExtra("mEmployeeInfo");

        setContentView(R.layout.act_work_meeting_main);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        int resId = R.string.oa_visit_oa;
        EventRecorder builder = EventRecorder.Builder.getInstance();
        builder.withUserParams();
        builder.recordEventByResId(resId);

        setTitle(R.string.home_office);

        getDefaultTitleBar().setRightButton(R.drawable.plus,
                new MeetingRoomListClickListener(this));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // Tabs appear in the order they are added, and setupWithViewPager takes their titles from
        // the adapter.
        pagerAdapter.addFragment(MeetingListFragment.newInstance("0", employeeInfo), "待参加");
        pagerAdapter.addFragment(MeetingListFragment.newInstance("1", employeeInfo), "已完成");

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        loadMeetingSettings();
    }

    /**
     * Uses the logged-in user's ids rather than employeeInfo. In RxJava the position of
     * subscribeOn does not matter, so the request still runs on io while results arrive on the
     * main thread.
     */
    public final void loadMeetingSettings() {

        UserInfo.UserBean bean = LoginPrefs.getCurrentUser(this);

        HttpClientFactory.getInstance().createOaService(true)
                .getMeetingSettings(bean.getCUserId(), bean.getDefCompanyId(), "oa", "meetingset")
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(this, null, new MeetingMainSuccessCallback(this)));
    }

    public static Intent createIntent(Context context, EmployeeInfoBean employeeInfo) {
        Intent intent = new Intent(context, MeetingMainActivity.class);
        intent.putExtra("mEmployeeInfo", employeeInfo);
        return intent;
    }

    /**
     * Also stores the view's centre in window coordinates, e.g. a 200x80 view at (100, 400) gives
     * (200, 440); this class does not read those extras itself.
     */
    public static Intent createIntent(Context context, EmployeeInfoBean employeeInfo, View view) {
        Intent intent = new Intent(context, MeetingMainActivity.class);
        intent.putExtra("mEmployeeInfo", employeeInfo);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        intent.putExtra("CIRCLE_CENTER_X", location[0] + (view.getWidth() / 2));
        intent.putExtra("CIRCLE_CENTER_Y", location[1]+ (view.getHeight() / 2));
        return intent;
    }

    public EmployeeInfoBean getEmployeeInfo() { return employeeInfo; }

    public static EmployeeInfoBean getEmployeeInfo(MeetingMainActivity a) { return a.employeeInfo; }
}
