package com.jalverix.quarolor.crm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmAddCustRemarkAct;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.activity.NewUsersEnteringAct;
import com.jalverix.quarolor.crm.activity.OtherNotesAct;
import com.jalverix.quarolor.crm.activity.SelectAreaAct;
import com.jalverix.quarolor.crm.activity.WorkEditAct;
import com.jalverix.quarolor.crm.activity.WorkEditSelectList;
import com.jalverix.quarolor.crm.fragment.CustPageFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusBasicFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusCustomerRemarkFg;
import com.jalverix.quarolor.crm.fragment.editFragment.CustBasicEditFragment;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customers: the customer list, entering a new customer, a remark on a customer. */
@RunWith(StandInRunner.class)
public class CustomerJobTest {

    @Test
    public void newCustomerIsKeptAndListed() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000004", "Chen@2024"), "13800000004", "Crm@2024");
        CustPageFragment page = custPage(main);
        String shown = page.custAdapter.getItem(0).getCust_name();
        assertNotNull(CrmLoginJobTest.row("crmCustomers", c -> shown.equals(Json.str(c, "cust_name"))));

        CrmLoginJobTest.tap(page.getView().findViewById(R.id.btRight));
        // the more popup's middle row says what it opens
        assertEquals("新户录入", ((TextView) page.loadingHelper.getContentView().findViewById(R.id.ll_new_entry)).getText().toString());
        CrmLoginJobTest.tap(page.loadingHelper.getContentView().findViewById(R.id.ll_new_entry));
        NewUsersEnteringAct form = CrmLoginJobTest.follow(NewUsersEnteringAct.class);
        String stamp = String.format("%08d", System.currentTimeMillis() % 100000000L);
        String name = "青岛测试客户" + stamp + "有限公司";
        text(form, R.id.et_tax, "91370202MA" + stamp);
        text(form, R.id.et_cmp_name, name);
        text(form, R.id.et_contacts, "刘测试");
        text(form, R.id.et_mobile, "13912345678");
        text(form, R.id.et_tel, "0532-80001234");
        text(form, R.id.et_address, "青岛市市南区测试路1号");
        CrmLoginJobTest.tap(form.findViewById(R.id.ll_section));
        pickFirst(form, CrmLoginJobTest.follow(WorkEditSelectList.class));
        CrmLoginJobTest.tap(form.findViewById(R.id.ll_section_name));
        pickFirst(form, CrmLoginJobTest.follow(WorkEditSelectList.class));
        CrmLoginJobTest.tap(form.findViewById(R.id.ll_region));
        SelectAreaAct area = CrmLoginJobTest.follow(SelectAreaAct.class);
        // the picker's title bar stands above its list, the search bar's 取消 hidden behind it
        assertTrue(area.findViewById(R.id.tvTitle).getBottom() <= area.listView.getTop() && !area.findViewById(R.id.tv_cancel).isShown());
        for (String level : new String[]{"山东省", "青岛市", "市南区"}) {
            CrmLoginJobTest.waitUntil(() -> area.areaList.stream().anyMatch(a -> level.equals(a.getNAME())), 10);
            int row = 0;
            while (!level.equals(area.areaList.get(row).getNAME())) {
                row++;
            }
            CrmLoginJobTest.tapRow(area.listView, row);
        }
        returnResult(form, area);
        CrmLoginJobTest.tap(form.findViewById(R.id.btn_save));
        CrmLoginJobTest.waitUntil(() -> CrmLoginJobTest.row("crmCustomers", c -> name.equals(Json.str(c, "cust_name"))) != null, 10);
        assertEquals("市南区", Json.str(CrmLoginJobTest.row("crmCustomers", c -> name.equals(Json.str(c, "cust_name"))), "region_name"));
    }

    @Test
    public void areaPickerStepsBackAlongItsPath() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000004", "Chen@2024"), "13800000004", "Crm@2024");
        CustPageFragment page = custPage(main);
        CrmLoginJobTest.tap(page.getView().findViewById(R.id.btRight));
        CrmLoginJobTest.tap(page.loadingHelper.getContentView().findViewById(R.id.ll_new_entry));
        NewUsersEnteringAct form = CrmLoginJobTest.follow(NewUsersEnteringAct.class);
        CrmLoginJobTest.tap(form.findViewById(R.id.ll_region));
        SelectAreaAct area = CrmLoginJobTest.follow(SelectAreaAct.class);
        // back to the provinces through the root crumb, later back to the cities through the city's crumb
        pickArea(area, "山东省");
        crumb(area, 0, "青岛市");
        pickArea(area, "山东省");
        pickArea(area, "青岛市");
        crumb(area, 2, "市南区");
        pickArea(area, "青岛市");
        pickArea(area, "市南区");
        returnResult(form, area);
        assertEquals("山东省青岛市市南区", form.regionText.getText().toString());
    }

    /** Taps the row of the area picker's list that shows the given area, once it is listed. */
    private static void pickArea(SelectAreaAct area, String name) {
        CrmLoginJobTest.waitUntil(() -> area.areaList.stream().anyMatch(a -> name.equals(a.getNAME())), 10);
        int row = 0;
        while (!name.equals(area.areaList.get(row).getNAME())) {
            row++;
        }
        CrmLoginJobTest.tapRow(area.listView, row);
    }

    /** Taps a crumb of the area picker's path, once the list shows the given area of the last pick. */
    private static void crumb(SelectAreaAct area, int position, String listed) {
        CrmLoginJobTest.waitUntil(() -> area.areaList.stream().anyMatch(a -> listed.equals(a.getNAME()))
                && area.recyclerView.getLayoutManager().findViewByPosition(position) != null, 10);
        CrmLoginJobTest.tap(area.recyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv));
    }

    @Test
    public void remarkIsKeptForCustomer() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000004", "Chen@2024"), "13800000004", "Crm@2024");
        // a customer with no remarks yet: the empty tab offers 去添加
        CustomerActivity customer = openCustomer(main, "青岛蓝湾餐饮管理有限公司");
        customer.viewPager.setCurrentItem(1);
        CusCustomerRemarkFg remarks = (CusCustomerRemarkFg) customer.mFragments[1];
        CrmLoginJobTest.waitUntil(() -> remarks.listView != null && remarks.listView.getChildAt(0) != null
                && remarks.listView.getChildAt(0).findViewById(R.id.btn_add_product).isShown(), 10);
        CrmLoginJobTest.tap(remarks.listView.getChildAt(0).findViewById(R.id.btn_add_product));
        CrmAddCustRemarkAct add = CrmLoginJobTest.follow(CrmAddCustRemarkAct.class);
        // the description row says what it takes
        assertEquals("备注描述", ((TextView) ((ViewGroup) add.findViewById(R.id.ll_des)).getChildAt(0)).getText().toString());
        String remark = "回访备注" + System.currentTimeMillis();
        CrmLoginJobTest.tap(add.findViewById(R.id.ll_des));
        notes(add, CrmLoginJobTest.follow(OtherNotesAct.class), remark);
        CrmLoginJobTest.tap(add.findViewById(R.id.btn_save));
        CrmLoginJobTest.waitUntil(() -> "请填写批注".equals(CrmLoginJobTest.lastToast()), 5);
        CrmLoginJobTest.tap(add.findViewById(R.id.ll_annotations));
        notes(add, CrmLoginJobTest.follow(OtherNotesAct.class), "下月再访");
        CrmLoginJobTest.tap(add.findViewById(R.id.btn_save));
        CrmLoginJobTest.waitUntil(() -> CrmLoginJobTest.row("crmRemarks", r -> Json.str(r, "remark").startsWith(remark)) != null, 10);
        assertEquals("下月再访", Json.str(CrmLoginJobTest.row("crmRemarks", r -> Json.str(r, "remark").startsWith(remark)), "annotations"));
        // the list reloads on its own after the save; the remark's row shows the annotation beside its word
        CrmLoginJobTest.waitUntil(() -> remarkRow(remarks) != null, 10);
        TextView annotations = remarkRow(remarks).findViewById(R.id.tv_annotations);
        assertEquals("下月再访", annotations.getText().toString());
        assertEquals("批注：", ((TextView) ((ViewGroup) annotations.getParent()).getChildAt(0)).getText().toString());
        // the reloaded list shows the new remark once
        AppDriver.settle(1000);
        assertEquals(1, java.util.stream.IntStream.range(0, remarks.listView.getChildCount()).mapToObj(i -> (TextView) remarks.listView.getChildAt(i).findViewById(R.id.content))
                .filter(t -> t != null && t.isShown() && t.getText().toString().startsWith(remark)).count());
    }

    private static View remarkRow(CusCustomerRemarkFg remarks) {
        for (int i = 0; i < remarks.listView.getChildCount(); i++) {
            View row = remarks.listView.getChildAt(i);
            if (row.findViewById(R.id.tv_annotations) != null && row.isShown()) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void basicInfoEditIsKept() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000004", "Chen@2024"), "13800000004", "Crm@2024");
        CustomerActivity customer = openCustomer(main, "青岛海川贸易有限公司");
        CusBasicFragment basic = (CusBasicFragment) customer.mFragments[0];
        String mobile = Json.str(CrmLoginJobTest.row("crmCustomers", c -> "青岛海川贸易有限公司".equals(Json.str(c, "cust_name"))), "mobile");
        CrmLoginJobTest.waitUntil(() -> basic.phoneText != null && mobile.equals(basic.phoneText.getText().toString()), 10);
        // the mobile shows beside its label
        assertEquals("手机号码", ((TextView) ((ViewGroup) basic.phoneText.getParent()).getChildAt(0)).getText().toString());
        CrmLoginJobTest.tap(basic.editButton);
        WorkEditAct edit = CrmLoginJobTest.follow(WorkEditAct.class);
        CustBasicEditFragment form = fillBasicForm(edit);
        String fax = "0532-8" + String.format("%07d", System.currentTimeMillis() % 10000000L);
        form.etFax.setText(fax);
        CrmLoginJobTest.tap(form.timeLayout);
        TimeWheelActivity founded = CrmLoginJobTest.follow(TimeWheelActivity.class);
        CrmLoginJobTest.tap(founded.findViewById(R.id.btn_sure));
        returnResult(edit, founded);
        CrmLoginJobTest.tap(edit.findViewById(R.id.tvRight));
        CrmLoginJobTest.waitUntil(() -> CrmLoginJobTest.row("crmCustomers", c -> fax.equals(Json.str(c, "fax"))) != null, 10);
    }

    @Test
    public void clearedCapitalIsAskedFor() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000004", "Chen@2024"), "13800000004", "Crm@2024");
        CusBasicFragment basic = (CusBasicFragment) openCustomer(main, "青岛海川贸易有限公司").mFragments[0];
        CrmLoginJobTest.waitUntil(() -> basic.phoneText != null && basic.phoneText.length() > 0, 10);
        CrmLoginJobTest.tap(basic.editButton);
        WorkEditAct edit = CrmLoginJobTest.follow(WorkEditAct.class);
        CustBasicEditFragment form = fillBasicForm(edit);
        form.etFax.setText("0532-81234567");
        form.timeText.setText("2020-01-01");
        form.etRegisteredCapital.setText(""); // cleared: the form asks for it, and saves nothing
        CrmLoginJobTest.tap(edit.findViewById(R.id.tvRight));
        assertEquals("请填写注册资本", CrmLoginJobTest.lastToast());
    }

    /** The customer's basic-info edit form once loaded, its scale, legal person, scope and site filled in. */
    private static CustBasicEditFragment fillBasicForm(WorkEditAct edit) throws Exception {
        CustBasicEditFragment form = edit.custBasicFragment;
        CrmLoginJobTest.waitUntil(() -> form.customerInfo != null && form.etCustName.length() > 0, 10);
        // The customer page's sticky answer binds the form at once; the form's own query binds it again when it answers.
        AppDriver.settle(500);
        form.etEnterpriseScale.setText("20");
        form.etLegalPerson.setText("孙海川");
        form.etBusinessScope.setText("批发零售");
        form.etUrl.setText("www.haichuan.example");
        return form;
    }

    /** The customer page's row of a customer, tapped: its CustomerActivity. */
    static CustomerActivity openCustomer(CrmMainActivity main, String name) {
        CustPageFragment page = custPage(main);
        int row = 0;
        while (!name.equals(page.custAdapter.getItem(row).getCust_name())) {
            row++;
        }
        CrmLoginJobTest.tap(page.custAdapter.getView(row, null, page.listView));
        return CrmLoginJobTest.follow(CustomerActivity.class);
    }

    static CustPageFragment custPage(CrmMainActivity main) {
        CrmLoginJobTest.tap(main.findViewById(R.id.tab_cust));
        CustPageFragment page = main.custPageFragment;
        CrmLoginJobTest.waitUntil(() -> page.custAdapter != null && page.custAdapter.getCount() > 0, 10);
        return page;
    }

    static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Taps the first row of a WorkEditSelectList picker and hands its result back to the screen that opened it. */
    static void pickFirst(Activity host, WorkEditSelectList picker) {
        ListView list = picker.findViewById(R.id.lv_crm);
        CrmLoginJobTest.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10);
        CrmLoginJobTest.tapRow(list, 0);
        returnResult(host, picker);
    }

    /** Types a text on an OtherNotesAct and confirms it. */
    static void notes(Activity host, OtherNotesAct notes, String value) {
        ((EditText) notes.findViewById(R.id.et)).setText(value);
        CrmLoginJobTest.tap(notes.findViewById(R.id.tvRight));
        returnResult(host, notes);
    }

    /** Hands the result a finished screen set back to the screen that started it for a result, as the system does. */
    static void returnResult(Activity host, Activity child) {
        CrmLoginJobTest.waitUntil(child::isFinishing, 10);
        shadowOf(host).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        CrmLoginJobTest.waitUntil(() -> true, 1);
    }
}
