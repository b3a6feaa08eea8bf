package com.jalverix.quarolor.crm;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmGrabBillAct;
import com.jalverix.quarolor.crm.activity.CrmLoginAct;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.activity.CrmSelectPersonnelAct;
import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.activity.GrabSingleInfoAct;
import com.jalverix.quarolor.crm.activity.OtherNotesAct;
import com.jalverix.quarolor.crm.activity.WorkEditAct;
import com.jalverix.quarolor.crm.activity.WorkEditSelectList;
import com.jalverix.quarolor.crm.activity.WorkInfoActivity;
import com.jalverix.quarolor.crm.activity.WorkOrderListActivity;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusWOrderFragment;
import com.jalverix.quarolor.crm.fragment.editFragment.TelephoneDispatchEditFragment;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;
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
        // a row's 打电话 offers the customer's numbers
        CrmLoginJobTest.tap(list.adapter.getView(0, null, list.listView).findViewById(R.id.ll_btn1));
        assertTrue(list.callListView.items.contains(list.dispatchList.get(0).getMobile()));
        // the filter takes the first date picked
        CrmLoginJobTest.tap(list.findViewById(R.id.tvRight));
        CrmLoginJobTest.tap(list.rightScreenFragment.appointmentStartText);
        TimeWheelActivity date = CrmLoginJobTest.follow(TimeWheelActivity.class);
        CrmLoginJobTest.tap(date.findViewById(R.id.btn_sure));
        CustomerJobTest.returnResult(list, date);
        assertTrue(list.rightScreenFragment.appointmentStartText.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void telephoneDispatchKeepsItsOrderType() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000001", "Zhou@2024"), "13800000001", "Crm@2024");
        CrmLoginJobTest.tap(main.workPageFragment.getView().findViewById(R.id.ll_telephone_dispatch));
        WorkOrderListActivity list = CrmLoginJobTest.follow(WorkOrderListActivity.class);
        CrmLoginJobTest.waitUntil(() -> list.adapter.getCount() > 0, 10);
        int row = 0;
        while (!"青岛鑫源五金商行".equals(list.dispatchList.get(row).getCustomer_name())) {
            row++;
        }
        // its detail shows the call's state, urgency and appointment; 派单 there opens the form
        CrmLoginJobTest.tap(list.adapter.getView(row, null, list.listView));
        WorkInfoActivity info = CrmLoginJobTest.follow(WorkInfoActivity.class);
        CrmLoginJobTest.waitUntil(() -> info.mainInfo != null, 10);
        JsonObject called = CrmLoginJobTest.row("crmTelDispatches", t -> "来电：预约安装".equals(Json.str(t, "question")));
        assertEquals("待派工", info.mainFragment.statusText.getText().toString());
        assertEquals("一般", info.mainFragment.urgencyText.getText().toString());
        assertEquals(Json.str(called, "reservation_date") + " 下午", info.mainFragment.reservationText.getText().toString());
        CrmLoginJobTest.tap(info.findViewById(R.id.ll_btn2));
        WorkEditAct edit = CrmLoginJobTest.follow(WorkEditAct.class);
        TelephoneDispatchEditFragment form = edit.telephoneFragment;
        CrmLoginJobTest.waitUntil(() -> form.mainInfo != null, 10);
        CrmLoginJobTest.tap(form.serviceModeLayout);
        CustomerJobTest.pickFirst(edit, CrmLoginJobTest.follow(WorkEditSelectList.class));
        CrmLoginJobTest.tap(form.messageNotificationLayout);
        CustomerJobTest.pickFirst(edit, CrmLoginJobTest.follow(WorkEditSelectList.class));
        // the appointment's period picked anew (the call said 下午)
        CrmLoginJobTest.tap(form.orderTimeIntervalLayout);
        WorkEditSelectList periods = CrmLoginJobTest.follow(WorkEditSelectList.class);
        CrmLoginJobTest.waitUntil(() -> periods.listAdapter.getCount() > 0, 10);
        // the list's foot says what it is; a time picked on its wheel is the period, and shows in the foot when the picker opens again
        View foot = (View) periods.footerTimeText.getParent();
        assertTrue(foot.isShown() && ((TextView) ((ViewGroup) foot).getChildAt(0)).getText().toString().equals("具体时间"));
        CrmLoginJobTest.tap(foot);
        TimeWheelActivity wheel = CrmLoginJobTest.follow(TimeWheelActivity.class);
        CrmLoginJobTest.tap(wheel.findViewById(R.id.btn_sure));
        CustomerJobTest.returnResult(periods, wheel);
        CustomerJobTest.returnResult(edit, periods);
        String time = form.orderTimeIntervalView.getText().toString();
        assertTrue(time, time.matches("\\d{2}:\\d{2}:\\d{2}"));
        CrmLoginJobTest.tap(form.orderTimeIntervalLayout);
        WorkEditSelectList again = CrmLoginJobTest.follow(WorkEditSelectList.class);
        CrmLoginJobTest.waitUntil(() -> again.listAdapter.getCount() > 0, 10);
        assertTrue(again.footerTimeText.isShown() && time.equals(again.footerTimeText.getText().toString()));
        int p = 0;
        while (!"全天".equals(again.listAdapter.getItem(p).getNAME())) {
            p++;
        }
        CrmLoginJobTest.tapRow(again.findViewById(R.id.lv_crm), p);
        CustomerJobTest.returnResult(edit, again);
        String day = form.orderTimeView.getText().toString();
        CrmLoginJobTest.tap(edit.findViewById(R.id.tvRight));
        String customer = Json.str(CrmLoginJobTest.row("crmCustomers", c -> "青岛鑫源五金商行".equals(Json.str(c, "cust_name"))), "id");
        CrmLoginJobTest.waitUntil(() -> !Json.str(CrmLoginJobTest.row("crmTelDispatches", t -> customer.equals(Json.str(t, "customerId"))), "dispatchId").isEmpty(), 10);
        JsonObject call = CrmLoginJobTest.row("crmTelDispatches", t -> customer.equals(Json.str(t, "customerId")));
        // the order has the telephone dispatch's own type (防伪安装单), not the service mode picked (上门)
        assertEquals(Json.str(call, "serviceTypeId"), Json.str(CrmLoginJobTest.row("crmDispatches",
                d -> Json.str(call, "dispatchId").equals(Json.str(d, "id"))), "serviceTypeId"));
        // the order it made reads the day and the period under 预约时间: its engineer (陈静) opens it from the customer's 工单记录
        CrmLoginJobTest.tap(main.findViewById(R.id.tab_mine));
        CrmLoginJobTest.tap(main.mineFragment.logoutButton);
        CrmLoginJobTest.confirmDialog();
        CrmLoginAct login = CrmLoginJobTest.fill(CrmLoginJobTest.follow(CrmLoginAct.class), "13800000004", "Crm@2024");
        CrmLoginJobTest.tap(login.findViewById(R.id.login_button));
        CrmMainActivity chen = CrmLoginJobTest.follow(CrmMainActivity.class);
        CusWOrderFragment orders = ordersTab(CustomerJobTest.openCustomer(chen, "青岛鑫源五金商行"));
        int row2 = 0;
        while (!Json.str(call, "dispatchId").equals(orders.adapter.getItem(row2).getDISPATCH_ID())) {
            row2++;
        }
        CrmLoginJobTest.tap(orders.adapter.getView(row2, null, orders.listView).findViewById(R.id.check));
        WorkInfoActivity order = CrmLoginJobTest.follow(WorkInfoActivity.class);
        CrmLoginJobTest.waitUntil(() -> order.mainInfo != null, 10);
        assertEquals(day + " 全天", order.mainFragment.reservationText.getText().toString());
    }

    @Test
    public void grabbedBillBecomesMyWorkOrder() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000003", "Wang@2024"), "13800000003", "Crm@2024");
        CrmLoginJobTest.tap(main.workPageFragment.getView().findViewById(R.id.tv_top_text));
        CrmGrabBillAct pool = CrmLoginJobTest.follow(CrmGrabBillAct.class);
        RecyclerView rows = pool.findViewById(R.id.rv_list);
        // the list's load-more footer is a child before the bills come
        CrmLoginJobTest.waitUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.rl_item_root) != null, 10);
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
        CusWOrderFragment orders = ordersTab(CustomerJobTest.openCustomer(main, "青岛海川贸易有限公司"));
        String me = CrmLoginJobTest.crmUserId("13800000004");
        int row = 0;
        while (!("dispatch".equals(state(orders.adapter.getItem(row).getDISPATCH_ID())) && me.equals(orders.adapter.getItem(row).getPROCESSER_ID()))) {
            row++;
        }
        String dispatchId = orders.adapter.getItem(row).getDISPATCH_ID();
        // the row, as wide as the list: each value stands right of its word, 查看详情 is a button
        View orderRow = orders.adapter.getView(row, null, orders.listView);
        orderRow.measure(View.MeasureSpec.makeMeasureSpec(orders.listView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        orderRow.layout(0, 0, orderRow.getMeasuredWidth(), orderRow.getMeasuredHeight());
        View state = orderRow.findViewById(R.id.state);
        TextView word = (TextView) ((ViewGroup) state.getParent()).getChildAt(0);
        assertEquals("状态", word.getText().toString());
        assertTrue(state.getLeft() >= word.getRight() && state.getTop() == word.getTop());
        assertTrue(orderRow.findViewById(R.id.check) instanceof Button);
        CrmLoginJobTest.tap(orderRow.findViewById(R.id.check));
        WorkInfoActivity info = CrmLoginJobTest.follow(WorkInfoActivity.class);
        CrmLoginJobTest.waitUntil(() -> info.mainInfo != null, 10);
        String type = Json.str(CrmLoginJobTest.row("crmDispatches", d -> Json.str(d, "id").equals(dispatchId)), "serviceTypeId");
        assertEquals(Json.str(CrmLoginJobTest.row("crmServiceTypes", t -> Json.str(t, "id").equals(type)), "name"),
                info.mainFragment.typeText.getText().toString()); // 派单类型 shows the order's type
        CrmLoginJobTest.tap(info.findViewById(R.id.ll_btn3));
        CrmSelectPersonnelAct people = CrmLoginJobTest.follow(CrmSelectPersonnelAct.class);
        CrmLoginJobTest.waitUntil(() -> people.contentList.size() > 0, 10);
        int i = 0;
        while (!"李娜".equals(people.contentList.get(i).getNAME())) {
            i++;
        }
        View li = people.contentListView.getChildAt(i - people.contentListView.getFirstVisiblePosition());
        // 李娜's row is her name alone, with no blank band above or below it
        assertTrue(!li.findViewById(R.id.latter).isShown() && !li.findViewById(R.id.depart).isShown());
        CrmLoginJobTest.tapRow(people.contentListView, i);
        OtherNotesAct note = CrmLoginJobTest.follow(OtherNotesAct.class);
        ((EditText) note.findViewById(R.id.et)).setText("今天另有安装，转李娜处理");
        CrmLoginJobTest.tap(note.findViewById(R.id.tvRight));
        CrmLoginJobTest.confirmDialog();
        String colleague = CrmLoginJobTest.crmUserId("13800000002");
        CrmLoginJobTest.waitUntil(() -> colleague.equals(Json.str(CrmLoginJobTest.row("crmDispatches",
                d -> Json.str(d, "id").equals(dispatchId)), "processerId")), 10);
    }

    /** The customer's 工单记录 tab, swiped to tab by tab as a user does: the orders' page is laid out (as the neighbour page) before its list comes. */
    private static CusWOrderFragment ordersTab(CustomerActivity customer) {
        customer.viewPager.setCurrentItem(2);
        CrmLoginJobTest.settle();
        customer.viewPager.setCurrentItem(3);
        CusWOrderFragment orders = (CusWOrderFragment) customer.mFragments[3];
        CrmLoginJobTest.waitUntil(() -> orders.adapter.getCount() > 0, 10);
        return orders;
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
