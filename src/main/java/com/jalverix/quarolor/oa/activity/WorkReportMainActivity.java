package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;
import com.jalverix.quarolor.oa.view.FilterListView;
import com.jalverix.quarolor.oa.view.OAModelView;
import com.jalverix.quarolor.view.ClearEditText;

import app.oa.listener.WorkReportBackClickListener;
import app.oa.listener.WorkReportFilterClickListener;
import app.oa.listener.WorkReportFilterListener;
import app.oa.listener.WorkReportHideClickListener;
import app.oa.listener.WorkReportItemClickListener;
import app.oa.listener.WorkReportPopupClickListener;
import app.oa.listener.WorkReportSearchEditorListener;
import app.oa.listener.WorkReportTabAdapter;
import app.oa.listener.WorkReportTouchListener2;
import app.ui.adapter.TabPagerAdapter;
import app.util.PrefsHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Work reports (工作汇报): the reports I sent and those I received, in two tabs sharing one filter
 * (type, department, person, dates) and one search. The "+" shows the daily / weekly / monthly
 * tiles that open a new report.
 */
public class WorkReportMainActivity extends BaseActivity implements OAModelView.OnModelClickListener {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    public FilterListView filterListView;
    public OAModelView modelView;
    /** The tabs and lists, hidden while the filter panel is open. */
    public View workcopeLayout;
    public View guideLayout;
    public ClearEditText searchEdit;
    public PopupWindow sortPopup;
    public EmployeeInfoBean employeeInfo;
    /** Filter values shared by both lists: ApplyType, partId, empId, startTime, endTime, search_theme. */
    public Map<String, Object> parameterMap = new HashMap<>();
    /** The person filter. */
    public SortItem sortItem = new SortItem();
    /** The department filter. */
    public SortItem sortItemPart = new SortItem();
    /** The row picked in the sort popup. */
    public int selectPostion = 0;

    public static Intent createIntent(Context context, EmployeeInfoBean employeeInfo, View clickedView) {
        Intent intent = new Intent(context, WorkReportMainActivity.class);
        intent.putExtra("mEmployeeInfo", employeeInfo);
        if (clickedView != null) {
            int[] location = new int[2];
            clickedView.getLocationInWindow(location);
            intent.putExtra("CIRCLE_CENTER_X", location[0] + clickedView.getWidth() / 2);
            intent.putExtra("CIRCLE_CENTER_Y", location[1] + clickedView.getHeight() / 2);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        employeeInfo = getIntent().getParcelableExtra("mEmployeeInfo");
        if (employeeInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_work_report_main);
        setTitle("工作汇报");
        parameterMap.put("ApplyType", -1);
        parameterMap.put("partId", "");
        parameterMap.put("empId", "");
        parameterMap.put("startTime", "");
        parameterMap.put("endTime", "");
        parameterMap.put("search_theme", "");

        viewPager = (ViewPager) findViewById(R.id.viewPage);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        filterListView = (FilterListView) findViewById(R.id.filterlistview);
        modelView = (OAModelView) findViewById(R.id.oamodelview);
        workcopeLayout = findViewById(R.id.ll_workcope);
        guideLayout = findViewById(R.id.guide);
        searchEdit = (ClearEditText) findViewById(R.id.et_search);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(WorkReportListFragment.newInstance("0", employeeInfo), "我发出的");
        pagerAdapter.addFragment(WorkReportListFragment.newInstance("1", employeeInfo), "我收到的");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        filterListView.setOnFilterChanged(new WorkReportFilterListener(this));
        filterListView.setModuleType(1);
        modelView.setOnClickItem(this);
        initSortPopup();

        getDefaultTitleBar().setOnBackClickListener(new WorkReportBackClickListener(this));
        getDefaultTitleBar().addRightButton(R.drawable.plus, new WorkReportPopupClickListener(this), 20);
        getDefaultTitleBar().setSecondRightButton(R.mipmap.slice, new WorkReportFilterClickListener(this));
        searchEdit.setOnEditorActionListener(new WorkReportSearchEditorListener(this));

        PrefsHelper prefs = new PrefsHelper(this, "oa_approve_guide");
        if (prefs.getBoolean("isWorkReportFirst")) {
            guideLayout.setVisibility(View.GONE);
        } else {
            prefs.putBoolean("isWorkReportFirst", true);
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(new WorkReportHideClickListener(this));
            guideLayout.setOnTouchListener(new WorkReportTouchListener2(this));
        }
    }

    public final void initSortPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_workreport_sort, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new WorkReportTabAdapter(this, this,
                Arrays.asList(getResources().getStringArray(R.array.work_report_filter)), R.layout.item_oa_filter));
        listView.setOnItemClickListener(new WorkReportItemClickListener(this));
        sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sortPopup.setFocusable(true);
        }
    }

    /** A tile of the "+" panel: 日报, 周报 or 月报 opens a new report of that type. */
    @Override
    public void onClickModelView(View view) {
        int id = view.getId();
        int type = -1;
        if (id == R.id.first) {
            type = WorkReportActivity.DAY;
        } else if (id == R.id.second) {
            type = WorkReportActivity.WEEK;
        } else if (id == R.id.third) {
            type = WorkReportActivity.MONTH;
        }
        modelView.hide();
        if (type >= 0) {
            startActivity(WorkReportActivity.createIntent(this, type, employeeInfo));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (filterListView.isShown()) {
                filterListView.hideMenu();
                workcopeLayout.setVisibility(View.VISIBLE);
                return true;
            }
            if (modelView.isShown()) {
                modelView.hide();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 22 || requestCode == 23) {
                filterListView.onDateSelected(data, requestCode);
            } else if (requestCode == 1) {
                filterListView.setAssessingIntent(data);
            } else if (requestCode == 2) {
                filterListView.setPartMentIntent(data);
            }
        }
    }

    public int getCurrentSelection() {
        return selectPostion;
    }

    public ViewPager getmViewPager() {
        return viewPager;
    }

    public static FilterListView getFilterListView(WorkReportMainActivity activity) {
        return activity.filterListView;
    }

    public static View getWorkcopeLayout(WorkReportMainActivity activity) {
        return activity.workcopeLayout;
    }

    public static TabPagerAdapter getPagerAdapter(WorkReportMainActivity activity) {
        return activity.pagerAdapter;
    }

    public static PopupWindow getSortPopup(WorkReportMainActivity activity) {
        return activity.sortPopup;
    }

    public static OAModelView getModelView(WorkReportMainActivity activity) {
        return activity.modelView;
    }

    public static View getGuideLayout(WorkReportMainActivity activity) {
        return activity.guideLayout;
    }

    public static ClearEditText getSearchEdit(WorkReportMainActivity activity) {
        return activity.searchEdit;
    }

    public static ViewPager getViewPager(WorkReportMainActivity activity) {
        return activity.viewPager;
    }
}
