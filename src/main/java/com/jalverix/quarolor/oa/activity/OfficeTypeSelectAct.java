package com.jalverix.quarolor.oa.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.OfficeTypeBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.oa.fragment.OfficeApplyHistoryFg;
import com.jalverix.quarolor.oa.fragment.OfficeRightMeunFg;

import app.frame.db.FrameDatabase;
import app.home.popup.SimpleDialog;
import app.oa.listener.OfficeTypeAdapter;
import app.oa.listener.OfficeTypeClearListener;
import app.oa.listener.OfficeTypeConfirmListener;
import app.oa.listener.OfficeTypeDrawerListener;
import app.oa.listener.OfficeTypeItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the kind of an office-supplies item. The list shows the top-level kinds under the recently
 * applied items (history tags); a kind with sub-kinds opens them in the right drawer, a kind
 * without returns itself. The pick goes back as the "selectDatas" extra with RESULT_OK.
 */
public class OfficeTypeSelectAct extends BaseActivity {

    public DrawerLayout drawerLayout;
    public ListView typeListView;
    public View clearAllView;
    public OfficeApplyHistoryFg historyFragment;
    public OfficeRightMeunFg rightMenuFragment;
    public EmployeeInfoBean employeeInfo;
    /** Top-level kinds, as the form passed them in "datas". */
    public List<OfficeTypeBean.DataBean> officeTypes = new ArrayList<>();
    /** Items already on the form ("selectDates"). */
    public List<OfficeItemdesBean> selectedItems = new ArrayList<>();
    /** Positions of the kinds already picked, handed to the drawer. */
    public List<Integer> selectedPositionDatas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_type_select);
        setTitle("选择物品类型");
        employeeInfo = getIntent().getParcelableExtra("mEmployeeInfoBean");
        List<OfficeTypeBean.DataBean> types = getIntent().getParcelableArrayListExtra("datas");
        if (types != null) {
            officeTypes.addAll(types);
        }
        List<OfficeItemdesBean> selected = getIntent().getParcelableArrayListExtra("selectDates");
        if (selected != null) {
            selectedItems.addAll(selected);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new OfficeTypeDrawerListener(this));
        typeListView = (ListView) findViewById(R.id.lv_office_type);
        View header = getLayoutInflater().inflate(R.layout.header_office_type, typeListView, false);
        clearAllView = header.findViewById(R.id.tv_clear_all);
        clearAllView.setOnClickListener(new OfficeTypeClearListener(this));
        typeListView.addHeaderView(header);
        typeListView.setAdapter(new OfficeTypeAdapter(this, this, officeTypes, R.layout.item_office_type));
        typeListView.setOnItemClickListener(new OfficeTypeItemClickListener(this));

        List<OfficeItemdesBean> history = new ArrayList<>();
        if (employeeInfo != null) {
            FrameDatabase.getInstance(this).queryOfficeHistory(history, employeeInfo.getEmployeeId());
        }
        clearAllView.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        historyFragment = OfficeApplyHistoryFg.newInstance(employeeInfo, history);
        rightMenuFragment = OfficeRightMeunFg.newInstance(selectedItems, drawerLayout);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_office_history, historyFragment)
                .replace(R.id.fl_right_menu, rightMenuFragment)
                .commit();
    }

    /** Asks before clearing the application history of this employee. */
    public void delHistoryDialog() {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
        builder.setMessage("确定清空历史记录？");
        builder.setPositiveButton("确定", new OfficeTypeConfirmListener(this));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }
        super.onBackPressed();
    }

    public EmployeeInfoBean getEmployeeInfo() {
        return employeeInfo;
    }

    public OfficeApplyHistoryFg getHistoryFragment() {
        return historyFragment;
    }

    public View getClearAllView() {
        return clearAllView;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public static List<OfficeTypeBean.DataBean> getOfficeTypes(OfficeTypeSelectAct activity) {
        return activity.officeTypes;
    }

    public static DrawerLayout getDrawerLayout(OfficeTypeSelectAct activity) {
        return activity.drawerLayout;
    }

    public static OfficeRightMeunFg getRightMenuFragment(OfficeTypeSelectAct activity) {
        return activity.rightMenuFragment;
    }

    public static List<Integer> getSelectedPositionDatas(OfficeTypeSelectAct activity) {
        return activity.selectedPositionDatas;
    }
}
