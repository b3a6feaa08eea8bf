package com.jalverix.quarolor.crm;

import com.jalverix.quarolor.crm.activity.ChargeRecordAct;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusProductFragment;
import com.jalverix.quarolor.h5.CrmServingProductPayH5;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.Json;

import static org.junit.Assert.assertEquals;

/** A customer's product, its charge records, and paying its service fee up to the payment page (no money moves here). */
@RunWith(StandInRunner.class)
public class ProductFeeJobTest {

    @Test
    public void serviceFeeOrderReachesPaymentPage() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000004", "Chen@2024"), "13800000004", "Crm@2024");
        CustomerActivity customer = CustomerJobTest.openCustomer(main, "青岛海川贸易有限公司");
        customer.viewPager.setCurrentItem(2);
        CusProductFragment products = (CusProductFragment) customer.mFragments[2];
        CrmLoginJobTest.waitUntil(() -> products.adapter.getCount() > 0, 10);
        CrmLoginJobTest.tap(products.adapter.getView(0, null, products.listView));
        ChargeRecordAct charges = CrmLoginJobTest.follow(ChargeRecordAct.class);
        CrmLoginJobTest.waitUntil(() -> charges.dataList.size() > 0, 10);
        String customerId = products.customerId;
        int orders = CrmLoginJobTest.rows("crmOrders", o -> customerId.equals(Json.str(o, "customerId"))).size();
        CrmLoginJobTest.tap(charges.clearButton);
        CrmLoginJobTest.waitUntil(() -> charges.bottomList.isShowing(), 10);
        CrmLoginJobTest.tap(charges.clearButton);
        CrmLoginJobTest.follow(CrmServingProductPayH5.class);
        assertEquals(orders + 1, CrmLoginJobTest.rows("crmOrders", o -> customerId.equals(Json.str(o, "customerId"))).size());
    }
}
