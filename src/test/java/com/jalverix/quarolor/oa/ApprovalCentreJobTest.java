package com.jalverix.quarolor.oa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.jalverix.quarolor.R;

import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.oa.activity.OAApprovalAppListActivity;
import com.jalverix.quarolor.oa.activity.OAApprovalListActivity;
import com.jalverix.quarolor.oa.bean.EntryBean;
import com.jalverix.quarolor.oa.fragment.EntryListFragment;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The approval centre (tile ny0001) opens on the pending tab when forms wait for the user, and lists the form a
 * colleague sent them with its applicant and reason.
 */
@RunWith(StandInRunner.class)
public class ApprovalCentreJobTest {

    @Test
    public void pendingFormIsListedForItsApprover() throws Exception {
        String reason = "展会备用金 " + System.nanoTime();
        String formId = OaStandIn.loanWaitingFor("13800000002", "13800000003", "2000.00", reason);
        // The user's tap on the tile puts the device in touch mode, where the list keeps no selection that it scrolls to.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Intent afterLogin = AppDriver.login("13800000003", "Wang@2024");
        Activity home = AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0001", "审批", 0));
        OAApprovalListActivity centre = AppDriver.follow(OAApprovalListActivity.class, 20);
        AppDriver.idleUntil(() -> listed(centre, formId) != null, 20);
        EntryBean row = listed(centre, formId);
        assertEquals(1, centre.viewPager.getCurrentItem());
        assertEquals("李娜", row.getEmpname());
        assertEquals(reason, row.getRemark());
        // The row reads the applicant apart from 来自…, and 同意 apart from 不同意 (once shown: a reload empties and hides the list).
        ListView list = ((EntryListFragment) OAApprovalListActivity.getTabAdapter(centre).getItem(1)).listView;
        AppDriver.idleUntil(() -> shownRow(list, row.getBillcode()) != null, 20);
        View shown = shownRow(list, row.getBillcode());
        assertTrue(shown.findViewById(R.id.scoure).getLeft() > shown.findViewById(R.id.name).getRight());
        assertTrue(shown.findViewById(R.id.tv_btn_disagree).getLeft() > shown.findViewById(R.id.tv_btn_agree).getRight());
    }

    /** The centre's '+' lists the forms by group, each group's name and count (假勤(5)) standing above its tiles. */
    @Test
    public void newFormGroupsStandAboveTheirTiles() throws Exception {
        Intent afterLogin = AppDriver.login("13800000003", "Wang@2024");
        Activity home = AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0001", "审批", 0));
        OAApprovalListActivity centre = AppDriver.follow(OAApprovalListActivity.class, 20);
        AppDriver.click(((ViewGroup) centre.findViewById(R.id.title_extra_right)).getChildAt(0));
        OAApprovalAppListActivity apps = AppDriver.follow(OAApprovalAppListActivity.class, 20);
        RecyclerView groups = apps.findViewById(R.id.rv);
        AppDriver.idleUntil(() -> groups.getChildCount() == 3, 20);
        View first = groups.getChildAt(0);
        TextView name = first.findViewById(R.id.tv_group_name);
        assertEquals("假勤(5)", name.getText().toString() + ((TextView) first.findViewById(R.id.tv_group_num)).getText());
        assertTrue(name.getBottom() <= first.findViewById(R.id.rv_app_list).getTop());
    }

    /** The list's drawn row of the bill, when the list is shown, or null. */
    private static View shownRow(ListView list, String billCode) {
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            TextView no = list.getChildAt(i).findViewById(R.id.id_num);
            if (no != null && no.getText().toString().equals("NO." + billCode)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of the form on the centre's current tab, or null. */
    private static EntryBean listed(OAApprovalListActivity centre, String formId) {
        EntryListFragment tab = (EntryListFragment) OAApprovalListActivity.getTabAdapter(centre).getItem(centre.viewPager.getCurrentItem());
        if (tab.getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < tab.getAdapter().getCount(); i++) {
            EntryBean row = tab.getAdapter().getItem(i);
            if (formId.equals(row.getFormid())) {
                return row;
            }
        }
        return null;
    }
}
