/*
 * Hosts the picker for people or departments: tabs of ChoosePersonOrDepartmentFrag pages (recent,
 * colleagues, departments), plus a recent-meetings page for source type "7", each seeded with the
 * selection read from the makeCopyList extra. Two codes drive the layout: type picks which pages
 * join the pager, and fromType, read from an int extra, sets the title and which pages exist.
 * onCreate runs initView, initData and bindListeners in that order. The selection goes to
 * CheckCcActivity through openCheckCc and comes back in onActivityResult under request code 100,
 * after which it is pushed into the recent, colleague and department pages. A sticky EventBus
 * notification refreshes the recent page.
 */
package com.jalverix.quarolor.oa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag;
import com.jalverix.quarolor.oa.fragment.MeetingLatelyFragment;
import com.google.android.material.tabs.TabLayout;

import app.oa.adapter.FragmentListPagerAdapter;
import app.oa.event.NotifyResult;
import app.oa.listener.ChoosePageChangeListener;
import app.oa.listener.ChoosePersonAddButtonListener;
import app.oa.listener.ChoosePersonAddClickListener;
import app.oa.listener.ChoosePersonConfirmListener;
import app.util2.AppUtils;
import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoosePersonOrDepartmentAct extends BaseEventActivity {

    public Logger log = Logger.getLogger(ChoosePersonOrDepartmentAct.class);
    public TabLayout tabLayout;
    public Button confirmButton;
    public ViewPager viewPager;
    public ArrayList<SortItem> selectedItems;
    public ChoosePersonOrDepartmentFrag recentFragment;    //最近
    public List<ChoosePersonOrDepartmentFrag> fragments = new ArrayList<>();
    public ChoosePersonOrDepartmentFrag departmentFragment;
    public ChoosePersonOrDepartmentFrag colleague;
    public TextView departmentText;
    public TextView colleagueText;
    public String type;
    public String formId;
    /**
     * Holds the decimal text of the int extra "fromType", or "0" when the extra is absent;
     * createIntent does not set it, so its launches get "0".
     */
    public String fromType;
    /**
     * Request code for the CheckCcActivity launch in openCheckCc, matched again in
     * onActivityResult.
     */
    public final int requestCode = 100;
    // 不显示部门页的来源类型
    public String[] filterTypes = {"8"};
    public MeetingLatelyFragment meetingFragment;    //最近会议
    public TextView tipText;

    /**
     * makeCopyList is cast to ArrayList, so callers must pass an ArrayList or the cast throws.
     */
    public static Intent createIntent(Context context, String type, List<SortItem> makeCopyList,
                                      String formId, EmployeeInfoBean employeeInfo){
        Intent intent = new Intent(context, ChoosePersonOrDepartmentAct.class);
        intent.putExtra("type", type);
        intent.putParcelableArrayListExtra("makeCopyList", (ArrayList<? extends Parcelable>) makeCopyList);
        intent.putExtra("formId", formId);
        intent.putExtra("employeeInfo", employeeInfo);
        return intent;
    }

    public static Logger getLog(ChoosePersonOrDepartmentAct act) {
        return act.log;
    }

    public static ChoosePersonOrDepartmentFrag getDepartmentFragment(ChoosePersonOrDepartmentAct act) {
        return act.departmentFragment;
    }

    /**
     * Static accessors and call-throughs take the activity as argument, so other classes can reach
     * its state and steps by instance.
     */
    public static boolean callCheckData(ChoosePersonOrDepartmentAct act) {
        return act.checkData();
    }

    public static ArrayList getSelectedItems(ChoosePersonOrDepartmentAct act) {
        return act.selectedItems;
    }

    public static void callOpenCheckCc(ChoosePersonOrDepartmentAct act) {
        act.openCheckCc();
    }

    public static boolean callIsExcludedType(ChoosePersonOrDepartmentAct act) {
        return act.isExcludedType();
    }

    public static List getFragments(ChoosePersonOrDepartmentAct act) {
        return act.fragments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.debug("onCreate", new Object[0]);
        setContentView(R.layout.act_choose_person_or_departmnet);
        // initView must run first: it sets fromType and finds tabLayout and viewPager, and
        // initData uses all three.
        initView();
        initData();
        bindListeners();
    }

    public final void initView() {
        log.debug("initView", new Object[0]);
        fromType = "" + getIntent().getIntExtra("fromType", 0);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        departmentText = (TextView) findViewById(R.id.department);
        colleagueText = (TextView) findViewById(R.id.colleague);
        confirmButton = (Button) findViewById(R.id.comfirm);
        tipText = (TextView) findViewById(R.id.tip);

        viewPager.addOnPageChangeListener(new ChoosePageChangeListener(this));
    }

    /**
     * Blocks only the case of fromType "7" with a non-empty formId and an empty selection, showing
     * a short message and returning false. For example, fromType "4" always returns true.
     */
    public final boolean checkData() {
//        如果是参会人
        if (TextUtils.equals("7", fromType) && !TextUtils.isEmpty(formId) && selectedItems.isEmpty()) {
            AppUtils.showShortMessage(mContext, "请选择参会人");
            return false;
        }
        return true;
    }

    public final void initData() {
        log.debug("initData", new Object[0]);
        // A missing extra yields null, which is replaced by an empty list so that the later
        // isEmpty and bundle calls always have a list.
        selectedItems = getIntent().getParcelableArrayListExtra("makeCopyList");
        type = getIntent().getStringExtra("type");
        formId = getIntent().getStringExtra("formId");
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }

        if ("1".equals(type)) {
            setTitle(R.string.title_chose_tobmp);
        } else if ("2".equals(type)) {
            setTitle(R.string.title_chose_cc);
        }

        // Runs after the type titles, so a matching fromType wins: type "2" with fromType "7" ends
        // with the attending-member title.
        if ("4".equals(fromType) || "9".equals(fromType)) {
            setTitle(R.string.title_chose_executor);
        } else if ("6".equals(fromType)) {
            setTitle(R.string.title_add_member);
        } else if ("7".equals(fromType)) {
            setTitle(R.string.title_attending_member);
        } else if ("8".equals(fromType)) {
            setTitle(R.string.title_task_examiner);
        }

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        recentFragment = new ChoosePersonOrDepartmentFrag();
        if ("7".equals(fromType)) {
            meetingFragment = new MeetingLatelyFragment();
        }
        colleague = new ChoosePersonOrDepartmentFrag();
        // Only type "8" skips creating departmentFragment; removeList and updataListView skip it
        // for that source.
        if (!"8".equals(fromType)) {
            departmentFragment = new ChoosePersonOrDepartmentFrag();
        }
        // The recent page always gets isFilter false; the colleague and department pages get it
        // only for type "2" and otherwise carry no isFilter key.
        Bundle bundle = new Bundle();
        bundle.putString("type", "最近");
        bundle.putParcelableArrayList("makeCopyList", selectedItems);
        bundle.putBoolean("isFilter", false);
        recentFragment.setArguments(bundle);

        Bundle meetingBundle = new Bundle();
        // meetingFragment exists only for fromType "7", so its arguments are set under the same
        // test.
        if ("7".equals(fromType)) {
            meetingBundle.putString("type", "最近会议");
            meetingBundle.putParcelableArrayList("makeCopyList", selectedItems);
            meetingFragment.setArguments(meetingBundle);
        }


        Bundle colleagueBundle = new Bundle();
        colleagueBundle.putString("type", "同事");
        colleagueBundle.putParcelableArrayList("makeCopyList", selectedItems);
        if (TextUtils.equals("2", type)) {
            colleagueBundle.putBoolean("isFilter", false);
        }
        colleague.setArguments(colleagueBundle);

        // departmentFragment is null for fromType "8", the one value in filterTypes, so every use
        // of it sits behind isExcludedType.
        if (!isExcludedType()) {
            Bundle departmentBundle = new Bundle();
            departmentBundle.putString("type", "部门");
            departmentBundle.putParcelableArrayList("makeCopyList", selectedItems);
            if (TextUtils.equals("2", type)) {
                departmentBundle.putBoolean("isFilter", false);
            }
            departmentFragment.setArguments(departmentBundle);
        }


        // For type "2" the pager order is recent, then recent meetings when fromType is "7", then
        // colleagues, then departments unless excluded. Type "1" shows only colleagues with the
        // tabs hidden, and any other type adds no page.
        if ("2".equals(type)) {
            adapter.addFragment(recentFragment);
            if ("7".equals(fromType)) {
                adapter.addFragment(meetingFragment);
            }
            adapter.addFragment(colleague);
            if (!isExcludedType()) {
                adapter.addFragment(departmentFragment);
            }
        } else if ("1".equals(type)) {
            adapter.addFragment(colleague);
            tabLayout.setVisibility(View.GONE);
        }
        // Fills the separate fragments list from fromType and leaves the pager alone.
        setupFragments();
        // The pager holds at most four pages, so a limit of five keeps every page created while
        // the user swipes.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so that the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns early, before the super call, so it is never passed up.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == this.requestCode) {
            // The returned list replaces the field, and a missing extra becomes an empty list,
            // before the selection is handed to each page that exists.
            selectedItems = data.getParcelableArrayListExtra("makeCopyList");
            if (selectedItems == null) {
                selectedItems = new ArrayList<>();
            }
            recentFragment.setSelectedItems(selectedItems);
            colleague.setSelectedItems(selectedItems);
            if (!isExcludedType()) {
                departmentFragment.setSelectedItems(selectedItems);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAddEvent(NotifyResult agent) {
        if (agent.getMessage().equals("quarolor.oa.task.last.broadcast")) {
            // Removing the sticky event keeps it from being delivered again on a later
            // registration. Only the recent page is refreshed, with the current selection.
            EventBus.getDefault().removeStickyEvent(agent);
            recentFragment.setSelectedItems(selectedItems);
        }
    }

    /**
     * The parameter shadows the field, so this is the caller's list handed to each page; the
     * department page is skipped for fromType "8".
     */
    public void removeList(List<SortItem> selectedItems) {
        recentFragment.removeList(selectedItems);
        colleague.removeList(selectedItems);
        if (!isExcludedType()) {
            departmentFragment.removeList(selectedItems);
        }
    }

    public void updataListView() {
        recentFragment.checkSelectedItems();
        colleague.checkSelectedItems();
        if (!isExcludedType()) {
            departmentFragment.checkSelectedItems();
        }
    }

    public final void openCheckCc() {
        // Sends the colleague page's current selection, which CheckCcActivity splits into
        // colleague and department lists by item type.
        Intent intent = CheckCcActivity.createIntent(this, colleague.getSelectedItems());
        startActivityForResult(intent, this.requestCode);
    }

    public final void bindListeners() {
        // Bound after initView, which looks up these three views; each listener gets this
        // activity.
        confirmButton.setOnClickListener(new ChoosePersonConfirmListener(this));
        colleagueText.setOnClickListener(new ChoosePersonAddClickListener(this));
        departmentText.setOnClickListener(new ChoosePersonAddButtonListener(this));
    }

    /**
     * 当前来源类型是否在过滤列表中（过滤时不提供部门页）
     */
    public final boolean isExcludedType() {
        // contains compares with equals, so fromType "8" returns true and every other value
        // returns false.
        return Arrays.asList(filterTypes).contains(fromType);
    }

    /**
     * 根据来源类型，填充页面列表
     */
    public final void setupFragments() {
        // fromType is built by string concatenation, so it is never null here. Values other than
        // "4", "9" and "8" leave fragments empty, and "8" omits the department page, which is null
        // for it.
        switch (fromType) {
            case "4":
                fragments.add(recentFragment);
                fragments.add(colleague);
                fragments.add(departmentFragment);
                break;
            case "9":
                fragments.add(recentFragment);
                fragments.add(colleague);
                fragments.add(departmentFragment);
                break;
            case "8":
                fragments.add(recentFragment);
                fragments.add(colleague);
                break;
        }
    }

}
