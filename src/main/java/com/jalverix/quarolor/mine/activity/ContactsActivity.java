/*
 * Hosts a single fragment inside a ViewPager, chosen by the integer "state" extra that
 * createIntent puts in the intent. States 0 and 5 show ContactsFragment, titled with the user's
 * company name. State 4 shows ReminderListFragment with left and right title texts and a group id
 * taken from the intent. Any other state adds no fragment and sets no adapter. onCreate must call
 * initView before initData, because initData uses the views that initView finds. While the
 * reminder list is visible, the back key goes to that fragment first.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.fragment.ReminderListFragment;
import com.jalverix.quarolor.mine.fragment.ContactsFragment;
import com.google.android.material.tabs.TabLayout;
import com.quarolor.data.bean.UserInfo;

import app.oa.adapter.FragmentListPagerAdapter;
import app.home.popup.TitleBar2;
import logging.Logger;
import app.prefs.LoginPrefs;

/**
 * 联系人和通讯录
 */
public class ContactsActivity extends BaseActivity{
    public static Logger logger = Logger.getLogger(ContactsActivity.class);

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout topBar;
    /**
     * Read from the "state" extra in initData, 0 when the extra is missing, and passed on to
     * ContactsFragment as an argument.
     */
    public int state;

    /**
     * Assigned only by showReminderList, so in every state other than 4 it stays null and
     * onKeyDown uses the default handling.
     */
    public ReminderListFragment reminderFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_person_or_departmnet);
        initView();
        initData();
    }

    /**
     * View.GONE removes the bar from the layout completely instead of leaving empty space, as
     * INVISIBLE would.
     */
    public void setTitleIsVisible(Boolean visibility) {
        if (visibility) {
            this.topBar.setVisibility(View.VISIBLE);
        } else {
            this.topBar.setVisibility(View.GONE);
        }
    }


    public final void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        topBar = (LinearLayout) findViewById(R.id.topbar);
    }

    public static Intent createIntent(Context context, int state) {
        Intent result = new Intent(context, ContactsActivity.class);
        result.putExtra("state", state);
        return result;
    }

    /**
     * The groupId extra is read back by showReminderList and forwarded to ReminderListFragment,
     * with 0 used when it was never set.
     */
    public static Intent createIntent(Context context, int state, int groupId) {
        Intent result = new Intent(context, ContactsActivity.class);
        result.putExtra("state", state);
        result.putExtra("groupId", groupId);
        return result;
    }

    public final void initData() {
        Intent intent = getIntent();
        state = intent.getIntExtra("state", 0);
        // The bottom view is hidden in every state.
        findViewById(R.id.bottom).setVisibility(View.GONE);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        TitleBar2 titleBar2 = getDefaultTitleBar();
        // The left icon starts hidden; only states 0 and 5 show it again below.
        titleBar2.getLeftIcon().setVisibility(View.GONE);
        TextView tvLeft = titleBar2.getLeftTextView();
        TextView tvRight = titleBar2.getRightTextView();
        tvLeft.setTextColor(getResources().getColor(R.color.photo_grey));
        // For example, state 5 gives the same screen as 0, state 4 fills both title texts, and a
        // value such as 1 leaves the pager without an adapter.
        switch (state) {
            case 0:
            case 5:
                titleBar2.getLeftIcon().setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                initContact(adapter);
                break;
            case 4:
                tvLeft.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvLeft.setText(R.string.contacts_title_left);
                tvLeft.setTextColor(Color.parseColor("#030303"));
                tvRight.setText(R.string.reminder_title_right);
                tvRight.setTextColor(Color.parseColor("#030303"));
                showReminderList(adapter, tvRight);
                break;
        }
    }

    public final void showReminderList(FragmentListPagerAdapter adapter, TextView tvRight) {
        setTitle(R.string.title_contact_cc);
        tabLayout.setVisibility(View.GONE);
        reminderFragment = new ReminderListFragment();
        // The fragment itself handles clicks on the right title text, so the fragment must exist
        // before this line.
        tvRight.setOnClickListener(reminderFragment);
        Bundle bundle = new Bundle();
        // If createIntent was called without a groupId, the fragment receives 0.
        bundle.putInt("groupId", getIntent().getIntExtra("groupId", 0));
        reminderFragment.setArguments(bundle);
        adapter.addFragment(reminderFragment);
        viewPager.setAdapter(adapter);
    }

    public void initContact(FragmentListPagerAdapter adapter){
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(this);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the default
        // contacts title.
        if(!TextUtils.isEmpty(user.getCCompanyName())) {
            setTitle(user.getCCompanyName());
        } else {
            setTitle(R.string.title_contacts);
        }
        tabLayout.setVisibility(View.GONE);
        Fragment fragment = new ContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "同事");
        // The fragment gets the same state the activity used, so states 0 and 5 can still be told
        // apart inside it.
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        adapter.addFragment(fragment);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // isVisible is false before the fragment is attached or while it is hidden; in those cases
        // the key gets the normal activity handling.
        if(reminderFragment != null && reminderFragment.isVisible()) {
            return reminderFragment.handleBackKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
