package com.jalverix.quarolor.crm.fenvorix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCMainFragment;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import crm.fenvorix.event.FenvoRixEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home of the storefront photo collection: two tabs, the collection orders received by me and
 * the ones I launched (where new orders are created).
 */
public class DCMainActivity extends BaseActivity implements View.OnClickListener {

    public static final int TAB_RECEIVED = 0;
    public static final int TAB_LAUNCHED = 1;

    public Fragment[] fragments;
    public TextView[] tabViews;
    public int currentIndex = -1;

    public static Intent intentCreate(Context context) {
        return new Intent(context, DCMainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dc_main);
        tabViews = new TextView[]{(TextView) findViewById(R.id.tab_received), (TextView) findViewById(R.id.tab_launched)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        fragments = new Fragment[2];
        if (savedInstanceState != null) {
            fragments[0] = getSupportFragmentManager().findFragmentByTag("dc_tab_0");
            fragments[1] = getSupportFragmentManager().findFragmentByTag("dc_tab_1");
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                fragments[i] = DCMainFragment.newInstance(i);
            }
        }
        setFragmentIndicator(TAB_RECEIVED);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 创建成功、取消、采集完成或拒绝后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FenvoRixEvent event) {
        for (Fragment fragment : fragments) {
            if (fragment.getView() != null) {
                ((DCMainFragment) fragment).refreshCurrentFragment();
            }
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                setFragmentIndicator(i);
                return;
            }
        }
    }

    /**
     * Shows the list host of the given tab (adding it on first use) and hides the other.
     */
    public void setFragmentIndicator(int which) {
        if (which < 0 || which >= fragments.length) {
            which = TAB_RECEIVED;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == which) {
                if (!fragments[i].isAdded()) {
                    transaction.add(R.id.fl_content, fragments[i], "dc_tab_" + i);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
            tabViews[i].setSelected(i == which);
            tabViews[i].setTextColor(getResources().getColor(i == which ? R.color.crm_tab_selectbg : R.color.crm_textbg1));
        }
        transaction.commitAllowingStateLoss();
        currentIndex = which;
    }
}
