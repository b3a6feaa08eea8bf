package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseTabSlipActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.TaskFragment;
import com.jalverix.quarolor.oa.view.FilterListView;
import com.jalverix.quarolor.oa.view.OAModelView;

import app.oa.event.NotifyResult;
import app.oa.listener.TaskBackListener;
import app.oa.listener.TaskFilterClickListener;
import app.oa.listener.TaskFilterListener;
import app.oa.listener.TaskNewClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Tasks (任务): four tabs, the tasks I execute, I issued, I check and those copied to me, with a
 * filter panel, a search and a "+" for a new task. The red dot on the title tells that tasks wait
 * to be executed or checked; the tab titles carry the counts.
 */
public class TaskActivity extends BaseTabSlipActivity {

    public static final String[] TYPES = {"1", "2", "3", "4"};
    public static final String[] TITLES = {"我执行的", "我发起的", "我检查的", "抄送我的"};

    public EmployeeInfoBean employeeInfo;
    /** Filter values of every tab: applyType, applyStatus, startTime, endTime, search_theme. */
    public Map<String, Object> params = new HashMap<>();
    public SortItem sortItem = new SortItem();
    public String search_theme = "";
    /** The dot shown while tasks wait for the user. */
    public View mRedCount;
    /** Stands for the filter panel's popup: dismissing it hides the panel. */
    public PopupWindow filterPopup;

    public static Intent createIntent(Context context, EmployeeInfoBean employeeInfo, View clickedView) {
        Intent intent = new Intent(context, TaskActivity.class);
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("type", 4);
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
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A task was added or changed (new-task form, task detail): every page reloads, uncovered. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddEvent(NotifyResult result) {
        if ("quarolor.oa.task.add.broadcast".equals(result.getMessage())) {
            EventBus.getDefault().removeStickyEvent(result);
            getModelView().hide(); // the backdrop "+" showed while the form opened goes, so the list shows
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                ((TaskFragment) pagerAdapter.getItem(i)).scheduleRefresh();
            }
        }
    }

    @Override
    public void initTabs(TabLayout tabs, TabPagerAdapter adapter) {
        employeeInfo = getIntent().getParcelableExtra("employeeInfo");
        if (employeeInfo == null) {
            finish();
            return;
        }
        params.put("applyType", -1);
        params.put("applyStatus", -1);
        params.put("startTime", "");
        params.put("endTime", "");
        params.put("search_theme", "");
        for (int i = 0; i < TYPES.length; i++) {
            adapter.addFragment(TaskFragment.newInstance(TYPES[i], employeeInfo), TITLES[i]);
        }
        setTitle("任务");
        setSearchHint("搜索任务主题");
        View dot = LayoutInflater.from(this).inflate(R.layout.view_red_dot, null);
        mRedCount = dot.findViewById(R.id.red_dot);
        mRedCount.setVisibility(View.GONE);
        getDefaultTitleBar().setBackListener(new TaskBackListener(this));
        getDefaultTitleBar().addRightButton(R.drawable.plus, new TaskNewClickListener(this), 20);
        getDefaultTitleBar().setSecondRightButton(R.mipmap.slice, new TaskFilterClickListener(this));
        filterPopup = new PopupWindow(this);
        filterPopup.setOnDismissListener(new FilterDismissListener(this));
        getFilterListView().setOnFilterChanged(new TaskFilterListener(this));
        getFilterListView().setModuleType(3);
    }

    @Override
    public void selectTab(TabLayout tabLayout, int selectedTab) {
    }

    /** Shows the waiting counts in the tab titles: to execute on the first tab, to check on the third. */
    public void setCount(int unExecuteNum, int unCheckNum, String type) {
        setTabCount(0, unExecuteNum);
        setTabCount(2, unCheckNum);
    }

    public final void setTabCount(int index, int count) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.setText(count > 0 ? String.format("%s(%s)", TITLES[index], count > 99 ? "99+" : String.valueOf(count)) : TITLES[index]);
        }
    }

    @Override
    public void onFragmentSelected(Fragment fragment) {
        TaskFragment taskFragment = (TaskFragment) fragment;
        taskFragment.search(taskFragment.type, params);
    }

    @Override
    public void onSearch(String keyword, int tabIndex) {
        search_theme = keyword;
        params.put("search_theme", keyword);
        TaskFragment taskFragment = (TaskFragment) pagerAdapter.getItem(tabIndex);
        taskFragment.search(taskFragment.type, params);
    }

    @Override
    public void onTabChanged(int position) {
    }

    /** The backdrop shown while the new-task form opens: any tap hides it. */
    @Override
    public void onClickModelView(View view) {
        getModelView().hide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getFilterListView().isShown()) {
                getFilterListView().hideMenu();
                return true;
            }
            if (getModelView().isShown()) {
                getModelView().hide();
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
                getFilterListView().onDateSelected(data, requestCode);
            } else if (requestCode == 1) {
                getFilterListView().setAssessingIntent(data);
            }
        }
    }

    public EmployeeInfoBean getEmployeeInfo() {
        return employeeInfo;
    }

    public PopupWindow getFilterPopup() {
        return filterPopup;
    }

    public FilterListView getFilterLayout() {
        return getFilterListView();
    }

    public PopupWindow getFilterDropdown() {
        return filterPopup;
    }

    public static Map<String, Object> getParams(TaskActivity activity) {
        return activity.params;
    }

    public static TabPagerAdapter getTabAdapter(TaskActivity activity) {
        return activity.pagerAdapter;
    }


    public static FilterListView getFilterListViewC(TaskActivity activity) {
        return activity.filterListView;
    }





    /** Dismissing the filter popup hides the filter panel. */
    public static class FilterDismissListener implements PopupWindow.OnDismissListener {
        public final TaskActivity activity;

        public FilterDismissListener(TaskActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            activity.getFilterListView().hideMenu();
        }
    }
}
