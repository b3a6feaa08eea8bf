package com.jalverix.quarolor.oa;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.oa.activity.OAApprovalListActivity;
import com.jalverix.quarolor.oa.bean.EntryBean;
import com.jalverix.quarolor.oa.fragment.EntryListFragment;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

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
        Intent afterLogin = AppDriver.login("13800000003", "Wang@2024");
        Activity home = AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0001", "审批", 0));
        OAApprovalListActivity centre = AppDriver.follow(OAApprovalListActivity.class, 20);
        AppDriver.idleUntil(() -> listed(centre, formId) != null, 20);
        EntryBean row = listed(centre, formId);
        assertEquals(1, centre.viewPager.getCurrentItem());
        assertEquals("李娜", row.getEmpname());
        assertEquals(reason, row.getRemark());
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
