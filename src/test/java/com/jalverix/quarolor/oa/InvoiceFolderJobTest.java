package com.jalverix.quarolor.oa;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;
import com.jalverix.quarolor.oa.bean.MyNvoiceBean;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * My invoice folder (tile ny0003) lists the invoices the OA server keeps for the user, newest first, and no one else's,
 * under the summary row with their total.
 */
@RunWith(StandInRunner.class)
public class InvoiceFolderJobTest {

    @Test
    public void folderListsOwnInvoices() throws Exception {
        Intent afterLogin = AppDriver.login("13800000003", "Wang@2024");
        Activity home = AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0003", "我的发票", 0));
        MyInvoiceActivity folder = AppDriver.follow(MyInvoiceActivity.class, 20);
        AppDriver.idleUntil(() -> !MyInvoiceActivity.getInvoiceList(folder).isEmpty(), 20);
        List<String> sellers = new ArrayList<>();
        for (MyNvoiceBean.InvoiceInfoBean invoice : MyInvoiceActivity.getInvoiceList(folder)) {
            if (invoice != MyInvoiceActivity.getCurrentInvoice(folder)) {
                sellers.add(invoice.getSaleName() + " " + invoice.getOrderAmount());
            }
        }
        assertEquals(List.of("东港物流有限公司 1280.00", "海岳科技有限公司 356.00"), sellers);
        assertEquals("1636.00", MyInvoiceActivity.getCurrentInvoice(folder).getOrderAmount());
    }
}
