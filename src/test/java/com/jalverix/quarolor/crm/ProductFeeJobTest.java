package com.jalverix.quarolor.crm;

import com.jalverix.quarolor.crm.activity.ChargeRecordAct;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.activity.CrmOpenBillingProgress;
import com.jalverix.quarolor.crm.activity.CrmOpenElectronicInvoiceAct;
import com.jalverix.quarolor.crm.activity.CrmProductServiceListAct;
import com.jalverix.quarolor.crm.activity.CrmSelectEquipmentNumberAct;
import com.jalverix.quarolor.crm.activity.CrmServiceFeeAct;
import com.jalverix.quarolor.crm.activity.OpBillingResultAct;
import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusProductFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusSellFragment;
import com.jalverix.quarolor.h5.CrmServingProductPayH5;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import com.google.gson.JsonObject;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A customer's product, its charge records, paying its service fee (for a service not taken yet: for one of the
 * customer's machines) up to the payment page (no money moves here),
 * and asking for the e-invoice of a charge. */
@RunWith(StandInRunner.class)
public class ProductFeeJobTest {

    @Test
    public void serviceFeeOrderReachesPaymentPage() throws Exception {
        CusProductFragment products = products();
        // a service the customer has not taken yet opens its fee form
        CrmProductServiceListAct services = serviceList(products);
        String service = services.services.get(0).getProduct_name();
        CrmLoginJobTest.tapRow(services.listView, 1); // row 0 is the header of the services taken
        CrmServiceFeeAct fee = CrmLoginJobTest.follow(CrmServiceFeeAct.class);
        assertEquals(service, fee.tv_product_name.getText().toString());
        // its fee is for one of the customer's machines (财务软件 is charged by 设备编码)
        CrmLoginJobTest.tap(fee.ll_type_name);
        CrmSelectEquipmentNumberAct devices = CrmLoginJobTest.follow(CrmSelectEquipmentNumberAct.class);
        CrmLoginJobTest.waitUntil(() -> devices.equipments.size() > 0, 10);
        CrmLoginJobTest.tapRow(devices.listView, 0);
        CustomerJobTest.returnResult(fee, devices);
        assertEquals("SK-1", fee.tv_selected_value.getText().toString());
        String customerId = products.customerId;
        int orders = CrmLoginJobTest.rows("crmOrders", o -> customerId.equals(Json.str(o, "customerId"))).size();
        CrmLoginJobTest.tap(fee.btn_submit);
        CrmLoginJobTest.follow(CrmServingProductPayH5.class);
        List<JsonObject> kept = CrmLoginJobTest.rows("crmOrders", o -> customerId.equals(Json.str(o, "customerId")));
        assertEquals(orders + 1, kept.size());
        assertEquals("100101", Json.str(kept.get(orders), "article_id"));

        ChargeRecordAct charges = charges(products, 0);
        orders++;
        CrmLoginJobTest.tap(charges.clearButton);
        CrmLoginJobTest.waitUntil(() -> charges.bottomList.isShowing(), 10);
        // the price sheet's title (价格列表) stands above its prices
        int[] title = new int[2];
        int[] prices = new int[2];
        charges.bottomList.titleView.getLocationInWindow(title);
        charges.bottomList.listView.getLocationInWindow(prices);
        assertTrue(title[1] < prices[1]);
        CrmLoginJobTest.tap(charges.clearButton);
        CrmLoginJobTest.follow(CrmServingProductPayH5.class);
        assertEquals(orders + 1, CrmLoginJobTest.rows("crmOrders", o -> customerId.equals(Json.str(o, "customerId"))).size());
        // the sales tab counts an order's one product
        CustomerActivity customer = (CustomerActivity) products.getActivity();
        for (int tab = 3; tab <= 6; tab++) {
            customer.viewPager.setCurrentItem(tab);
            CrmLoginJobTest.settle();
        }
        CusSellFragment sales = (CusSellFragment) customer.mFragments[6];
        CrmLoginJobTest.waitUntil(() -> sales.adapter.getCount() > 0, 10);
        TextView count = sales.adapter.getView(0, null, sales.listView).findViewById(R.id.count_money);
        assertTrue(count.getText().toString().startsWith("共1件商品"));
    }

    @Test
    public void devicePickerTicksTheChosenDevice() throws Exception {
        CrmProductServiceListAct services = serviceList(products());
        CrmLoginJobTest.tapRow(services.listView, 1);
        CrmServiceFeeAct fee = CrmLoginJobTest.follow(CrmServiceFeeAct.class);
        CrmLoginJobTest.tap(fee.ll_type_name);
        CrmSelectEquipmentNumberAct devices = CrmLoginJobTest.follow(CrmSelectEquipmentNumberAct.class);
        CrmLoginJobTest.waitUntil(() -> devices.equipments.size() > 0, 10);
        CrmLoginJobTest.tapRow(devices.listView, 0);
        CustomerJobTest.returnResult(fee, devices);
        // opened again, the picker ticks the machine chosen before
        CrmLoginJobTest.tap(fee.ll_type_name);
        CrmSelectEquipmentNumberAct again = CrmLoginJobTest.follow(CrmSelectEquipmentNumberAct.class);
        CrmLoginJobTest.waitUntil(() -> again.equipments.size() > 0, 10);
        assertEquals(View.VISIBLE, again.adapter.getView(0, null, again.listView).findViewById(R.id.iv).getVisibility());
    }

    @Test
    public void serviceSearchShowsItsHitsAndLeavingItShowsAllAgain() throws Exception {
        CrmProductServiceListAct services = serviceList(products());
        int others = services.serviceAdapter.getCount();
        // 电子 names only a service the customer has taken: the services not taken show none
        CrmLoginJobTest.tap(services.searchIconView);
        services.searchInput.setText("电子");
        assertEquals(1, services.hasServiceAdapter.getCount());
        assertEquals(0, services.serviceAdapter.getCount());
        // leaving the search shows them all again
        CrmLoginJobTest.tap(services.searchConfirmView);
        assertEquals(others, services.serviceAdapter.getCount());
    }

    @Test
    public void eInvoiceRequestIsKept() throws Exception {
        CusProductFragment products = products();
        int p = 0;
        while (!"电子发票服务".equals(products.adapter.getItem(p).getProduct_name())) {
            p++;
        }
        TextView end = products.adapter.getView(p, null, products.listView).findViewById(R.id.time);
        assertEquals("到期时间：", ((TextView) ((ViewGroup) end.getParent()).getChildAt(0)).getText().toString()); // the end date says what it is
        ChargeRecordAct charges = charges(products, p);
        assertEquals("到期时间：", ((TextView) ((ViewGroup) charges.endDateText.getParent()).getChildAt(0)).getText().toString()); // and so does the charge log's
        int c = 0;
        while (charges.dataList.get(c).getIS_PRINT() != 0) {
            c++;
        }
        // the charge's timeline dot stands left of its time, on the time's line
        int shown = c;
        CrmLoginJobTest.waitUntil(() -> charges.listView.getChildCount() > shown, 10);
        View row = charges.listView.getChildAt(c);
        int[] node = new int[2];
        int[] time = new int[2];
        row.findViewById(R.id.iv_node).getLocationInWindow(node);
        row.findViewById(R.id.time).getLocationInWindow(time);
        assertTrue(node[0] < time[0] && node[1] < time[1] + row.findViewById(R.id.time).getHeight() && time[1] < node[1] + row.findViewById(R.id.iv_node).getHeight());
        String detailId = String.valueOf(charges.dataList.get(c).getDETAIL_ID());
        TextView billing = charges.adapter.getView(c, null, charges.listView).findViewById(R.id.tv_billing);
        assertEquals("未开票", billing.getText().toString()); // a charge never invoiced says so
        CrmLoginJobTest.tap(billing);
        CrmOpenElectronicInvoiceAct form = CrmLoginJobTest.follow(CrmOpenElectronicInvoiceAct.class);
        // the phone input shows beside its label
        assertEquals("手机号", ((TextView) ((ViewGroup) form.phoneInput.getParent()).getChildAt(0)).getText().toString());
        form.phoneInput.setText("13900000001");
        form.emailInput.setText("qian@haichuan.example");
        CrmLoginJobTest.tap(form.openButton);
        CrmOpenBillingProgress progress = CrmLoginJobTest.follow(CrmOpenBillingProgress.class);
        // the first step names itself (提交开票) beside its node
        AppDriver.settle(300);
        TextView step = progress.findViewById(R.id.tv1);
        assertTrue("提交开票".equals(step.getText().toString()) && step.isShown() && progress.findViewById(R.id.iv1).getRight() <= step.getLeft());
        CrmLoginJobTest.waitUntil(() -> CrmLoginJobTest.row("crmInvoices", i -> detailId.equals(Json.str(i, "detailId"))) != null, 15);
        assertEquals("正在开票中", CrmLoginJobTest.follow(OpBillingResultAct.class).stateText.getText().toString());
        assertEquals("qian@haichuan.example", Json.str(CrmLoginJobTest.row("crmInvoices", i -> detailId.equals(Json.str(i, "detailId"))), "email"));
    }

    /** The products tab's 产品服务列表, opened from its header once the services are listed. */
    private static CrmProductServiceListAct serviceList(CusProductFragment products) throws Exception {
        CrmLoginJobTest.waitUntil(() -> ((CustomerActivity) products.getActivity()).tCustomerTop != null, 10);
        CrmLoginJobTest.tap(products.headView);
        CrmProductServiceListAct services = CrmLoginJobTest.follow(CrmProductServiceListAct.class);
        CrmLoginJobTest.waitUntil(() -> services.services.size() > 0, 10);
        return services;
    }

    /** 陈静's CRM: the products tab of the customer 青岛海川贸易有限公司, loaded. */
    private static CusProductFragment products() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000004", "Chen@2024"), "13800000004", "Crm@2024");
        CustomerActivity customer = CustomerJobTest.openCustomer(main, "青岛海川贸易有限公司");
        customer.viewPager.setCurrentItem(2);
        CusProductFragment products = (CusProductFragment) customer.mFragments[2];
        CrmLoginJobTest.waitUntil(() -> products.adapter.getCount() > 0, 10);
        return products;
    }

    /** The charge records of the product at that row, loaded. */
    private static ChargeRecordAct charges(CusProductFragment products, int row) {
        CrmLoginJobTest.tap(products.adapter.getView(row, null, products.listView));
        ChargeRecordAct charges = CrmLoginJobTest.follow(ChargeRecordAct.class);
        CrmLoginJobTest.waitUntil(() -> charges.dataList.size() > 0, 10);
        return charges;
    }
}
