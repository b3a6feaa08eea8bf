package com.jalverix.quarolor.allavik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.allavik.fragment.BackListFragment;
import com.google.android.material.tabs.TabLayout;

import app.ui.adapter.TabPagerAdapter;

/**
 * 未读已读
 */
public class BackMainActivity extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;


    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static Intent createIntent(Context context, int clock_id, String id, String mode) {
        Intent intent = new Intent(context, BackMainActivity.class);
        intent.putExtra("clock_id", clock_id);
        intent.putExtra("i_id", id);
        intent.putExtra("i_mode", mode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_allavik_main);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // clock_id defaults to 0 when absent; id and mode may be null.
        int clock_id = getIntent().getIntExtra("clock_id", 0);
        String id = getIntent().getStringExtra("i_id");
        String mode = getIntent().getStringExtra("i_mode");

        setTitle(R.string.title_allavik_receive);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Both tabs get the same clock, item and mode; the first argument 0 selects unread and 1
        // read.
        pagerAdapter.addFragment(BackListFragment.newInstance(0, clock_id, id, mode), "未读");
        pagerAdapter.addFragment(BackListFragment.newInstance(1, clock_id, id, mode), "已读");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
