/*
 * Hosts two list tabs of AllaVikListFragment, received items ("1") at position 0 and sent items
 * ("0") at position 1, shows a one-time guide overlay, and keeps the tabs in step through sticky
 * EventBus events. Each event handler first removes its sticky event so it is not delivered again.
 * The handlers then look up fragments by position in pagerAdapter.fragments, so the tab order set
 * in onCreate must not change. Deletions remove one matching row, modifications patch matching
 * rows in both tabs, and a submit reloads both tabs and switches to the sent one.
 */
package com.jalverix.quarolor.allavik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.allavik.fragment.AllaVikListFragment;
import com.google.android.material.tabs.TabLayout;

import app.ui.adapter.TabPagerAdapter;
import app.allavik.listener.MainHideClickListener;
import app.allavik.listener.MainNewClickListener;
import app.allavik.listener.MainTouchListener;
import e.b.c.l.request.CountedRequest;
import e.b.c.l.request.DetailRequest;
import e.b.c.l.request.PagedRequest;
import e.b.c.l.request.SimpleRequest;
import app.util.PrefsHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllaVikMainActivity extends BaseEventActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public RelativeLayout guideLayout;
    public TextView knowButton;

    public static RelativeLayout getGuideLayout(AllaVikMainActivity activity) {
        return activity.guideLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_allavik_main);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        guideLayout = (RelativeLayout) findViewById(R.id.guide);
        knowButton = (TextView) findViewById(R.id.allavik_i_know);

        PrefsHelper prefsHelper = new PrefsHelper(this, "allavik_guide");

        // The guide shows only while the stored "isFirst" flag is false; the flag is set to true
        // at once, so later launches skip the guide.
        if(!prefsHelper.getBoolean("isFirst")){
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnTouchListener(new MainTouchListener(this));

            prefsHelper.putBoolean("isFirst", true);
        }
        else{
            guideLayout.setVisibility(View.GONE);
        }

        setTitle(R.string.title_allavik);
        getDefaultTitleBar().setRightIcon(R.mipmap.plus, new MainNewClickListener(this));
        knowButton.setOnClickListener(new MainHideClickListener(this));

        // The order of the addFragment calls fixes the indexes the event handlers use: mode "1" at
        // 0 and mode "0" at 1.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(AllaVikListFragment.newInstance("1"), "我收到的");
        pagerAdapter.addFragment(AllaVikListFragment.newInstance("0"), "我发起的");

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Created in onCreate; the event handlers read its fragments list, so they rely on onCreate
     * having run.
     */
    public TabPagerAdapter pagerAdapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, AllaVikMainActivity.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveDelEvent(PagedRequest recvDelRequest) {
        // Removing the sticky event stops EventBus from handing it to a subscriber again when one
        // registers later.
        EventBus.getDefault().removeStickyEvent(recvDelRequest);

        AllaVikListFragment fragment = (AllaVikListFragment) pagerAdapter.fragments.get(0);
        for(int i = 0; i < fragment.items.size(); i++){
            // pageNo is compared with each row's i_id in the received tab, and only the first
            // match is removed: for ids 10, 42, 42 and pageNo 42, row 1 goes and row 2 stays.
            if(fragment.items.get(i).getI_id() == recvDelRequest.pageNo){
                fragment.adapter.removeItem(i);
                return;
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSendDelEvent(CountedRequest sendDelRequest) {
        EventBus.getDefault().removeStickyEvent(sendDelRequest);

        AllaVikListFragment fragment = (AllaVikListFragment) pagerAdapter.fragments.get(1);
        for(int i = 0; i < fragment.items.size(); i++){
            // Rows in the sent tab are matched on i_clock_id against the event's index, again
            // removing only the first match.
            if(fragment.items.get(i).getI_clock_id() == sendDelRequest.index){
                fragment.adapter.removeItem(i);
                return;
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onModifyEvent(DetailRequest modifyHistoryRequest) {
        EventBus.getDefault().removeStickyEvent(modifyHistoryRequest);

        // Unchecked cast: assumes every fragment in the adapter is a AllaVikListFragment.
        for(AllaVikListFragment fragment : (List<AllaVikListFragment>) (List) pagerAdapter.fragments){
            for(int i = 0; i < fragment.items.size(); i++){
                // state is matched against i_clock_id; total becomes the modify count, title
                // becomes the read count, and the row's isreaded is set to "N". The break ends the
                // scan of this fragment only, so a matching row in the other tab is updated too.
                if(fragment.items.get(i).getI_clock_id() == modifyHistoryRequest.state){
                    fragment.items.get(i).setModifyCount(modifyHistoryRequest.total);
                    fragment.items.get(i).setReadedcount(modifyHistoryRequest.title);
                    fragment.items.get(i).setC_content(modifyHistoryRequest.content);
                    fragment.items.get(i).setC_isreaded("N");

                    fragment.adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSumitEvent(SimpleRequest submitRequest) {
        EventBus.getDefault().removeStickyEvent(submitRequest);

        for(AllaVikListFragment fragment : (List<AllaVikListFragment>) (List) pagerAdapter.fragments){
            // Each tab is scrolled to the top and reloaded from page 1 before the pager moves to
            // position 1, the tab created with mode "0".
            fragment.recyclerView.scrollToPosition(0);
            fragment.loadList(true, 1);
        }

        viewPager.setCurrentItem(1);
    }
}
