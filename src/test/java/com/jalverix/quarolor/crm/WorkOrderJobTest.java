package com.jalverix.quarolor.crm;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmGrabBillAct;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.activity.CrmSelectPersonnelAct;
import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.activity.GrabSingleInfoAct;
import com.jalverix.quarolor.crm.activity.OtherNotesAct;
import com.jalverix.quarolor.crm.activity.WorkInfoActivity;
import com.jalverix.quarolor.crm.activity.WorkOrderListActivity;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusWOrderFragment;
import com.jalverix.quarolor.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import com.jalverix.quarolor.testing.StandInRunner;

import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work orders: the list of my pending orders, grabbing a bill from the pool, transferring an order to a colleague. */
@RunWith(StandInRunner.class)
public class WorkOrderJobTest {

    @Test
    public void pendingListShowsMyOrders() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000004", "Chen@2024"), "13800000004", "Crm@2024");
        WorkOrderListActivity list = openPending(main);
        String me = CrmLoginJobTest.crmUserId("13800000004");
        List<JsonObject> mine = CrmLoginJobTest.rows("crmDispatches", d -> me.equals(Json.str(d, "processerId"))
                && "dispatch".equals(Json.str(d, "op_state")));
        assertEquals(mine.size(), list.adapter.getCount());
    }

    @Test
    public void grabbedBillBecomesMyWorkOrder() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000003", "Wang@2024"), "13800000003", "Crm@2024");
        CrmLoginJobTest.tap(main.workPageFragment.getView().findViewById(R.id.tv_top_text));
        CrmGrabBillAct pool = CrmLoginJobTest.follow(CrmGrabBillAct.class);
        RecyclerView rows = pool.findViewById(R.id.rv_list);
        CrmLoginJobTest.waitUntil(() -> rows.getChildCount() > 0, 10);
        int billId = CrmGrabBillAct.getBills(pool).get(0).getBill_id();
        CrmLoginJobTest.tap(rows.getChildAt(0).findViewById(R.id.rl_item_root));
        GrabSingleInfoAct info = CrmLoginJobTest.follow(GrabSingleInfoAct.class);
        CrmLoginJobTest.tap(info.findViewById(R.id.btn_grad));
        String me = CrmLoginJobTest.crmUserId("13800000003");
        CrmLoginJobTest.waitUntil(() -> me.equals(Json.str(CrmLoginJobTest.row("crmGrabBills",
                b -> Json.str(b, "id").equals(String.valueOf(billId))), "grabbedBy")), 10);
    }

    @Test
    public void transferHandsOrderToColleague() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000004", "Chen@2024"), "13800000004", "Crm@2024");
        CustomerActivity customer = CustomerJobTest.openCustomer(main, "青岛海川贸易有限公司");
        // swiped to tab by tab, as a user does: the orders' page is laid out (as the neighbour page) before its list comes
        customer.viewPager.setCurrentItem(2);
        CrmLoginJobTest.settle();
        customer.viewPager.setCurrentItem(3);
        CusWOrderFragment orders = (CusWOrderFragment) customer.mFragments[3];
        CrmLoginJobTest.waitUntil(() -> orders.adapter.getCount() > 0, 10);
        String me = CrmLoginJobTest.crmUserId("13800000004");
        int row = 0;
        while (!("dispatch".equals(state(orders.adapter.getItem(row).getDISPATCH_ID())) && me.equals(orders.adapter.getItem(row).getPROCESSER_ID()))) {
            row++;
        }
        String dispatchId = orders.adapter.getItem(row).getDISPATCH_ID();
        CrmLoginJobTest.tap(orders.adapter.getView(row, null, orders.listView).findViewById(R.id.check));
        WorkInfoActivity info = CrmLoginJobTest.follow(WorkInfoActivity.class);
        CrmLoginJobTest.waitUntil(() -> info.mainInfo != null, 10);
        CrmLoginJobTest.tap(info.findViewById(R.id.ll_btn3));
        CrmSelectPersonnelAct people = CrmLoginJobTest.follow(CrmSelectPersonnelAct.class);
        CrmLoginJobTest.waitUntil(() -> people.contentList.size() > 0, 10);
        int i = 0;
        while (!"李娜".equals(people.contentList.get(i).getNAME())) {
            i++;
        }
        CrmLoginJobTest.tapRow(people.contentListView, i);
        OtherNotesAct note = CrmLoginJobTest.follow(OtherNotesAct.class);
        ((EditText) note.findViewById(R.id.et)).setText("今天另有安装，转李娜处理");
        CrmLoginJobTest.tap(note.findViewById(R.id.tvRight));
        CrmLoginJobTest.confirmDialog();
        String colleague = CrmLoginJobTest.crmUserId("13800000002");
        CrmLoginJobTest.waitUntil(() -> colleague.equals(Json.str(CrmLoginJobTest.row("crmDispatches",
                d -> Json.str(d, "id").equals(dispatchId)), "processerId")), 10);
    }

    private static String state(String dispatchId) {
        return Json.str(CrmLoginJobTest.row("crmDispatches", d -> Json.str(d, "id").equals(dispatchId)), "op_state");
    }

    /** The work page's "pending" tile, as a user taps it. */
    private static WorkOrderListActivity openPending(CrmMainActivity main) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CrmLoginJobTest.tap(main.workPageFragment.getView().findViewById(R.id.dispatch));
        WorkOrderListActivity list = CrmLoginJobTest.follow(WorkOrderListActivity.class);
        CrmLoginJobTest.waitUntil(() -> list.adapter.getCount() > 0, 10);
        return list;
    }
}
