package com.jalverix.quarolor.crm;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCMainFragment;
import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCWorkOrderListFragment;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCCollectionWorkEditAct;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCMainActivity;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCSelectListAct;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.util.HomeNavigator;
import standin.server.Json;

import static org.junit.Assert.assertEquals;

/** Storefront photo collection (Workbench tile ny0030): a new collection task for a colleague. */
@RunWith(StandInRunner.class)
public class DoorCollectionJobTest {

    @Test
    public void newCollectionTaskIsKept() throws Exception {
        Intent afterLogin = AppDriver.login("13800000003", "Wang@2024");
        Activity home = AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
        HomeNavigator.openFenvoRix(home);
        DCMainActivity main = CrmLoginJobTest.follow(DCMainActivity.class);
        // the tasks I received are listed
        DCWorkOrderListFragment received = (DCWorkOrderListFragment)
                ((DCMainFragment) main.fragments[DCMainActivity.TAB_RECEIVED]).pagerAdapter.getItem(0);
        CrmLoginJobTest.waitUntil(() -> received.recyclerView.isShown() && received.adapter.getItemCount() > 0
                && received.recyclerView.findViewHolderForAdapterPosition(0) != null, 10);
        CrmLoginJobTest.tap(main.findViewById(R.id.tab_launched));
        DCMainFragment launched = (DCMainFragment) main.fragments[DCMainActivity.TAB_LAUNCHED];
        CrmLoginJobTest.tap(launched.getView().findViewById(R.id.btRight));
        DCCollectionWorkEditAct form = CrmLoginJobTest.follow(DCCollectionWorkEditAct.class);

        String stamp = String.format("%08d", System.currentTimeMillis() % 100000000L);
        StringBuilder name = new StringBuilder("青岛门头测试");
        for (char c : stamp.toCharArray()) {
            name.append("零一二三四五六七八九".charAt(c - '0'));
        }
        name.append("商行");
        CustomerJobTest.text(form, R.id.et_tax, "91370202MA" + stamp);
        CustomerJobTest.text(form, R.id.et_cust_name, name.toString());
        CustomerJobTest.text(form, R.id.et_register_address, "青岛市市南区测试路8号");
        CustomerJobTest.text(form, R.id.et_contacts, "赵老板");
        CustomerJobTest.text(form, R.id.et_phone, "13912340000");
        CustomerJobTest.text(form, R.id.et_service_address, "青岛市市南区测试路8号");
        CrmLoginJobTest.tap(form.findViewById(R.id.ll_order_time));
        TimeWheelActivity time = CrmLoginJobTest.follow(TimeWheelActivity.class);
        CrmLoginJobTest.tap(time.findViewById(R.id.btn_sure));
        CustomerJobTest.returnResult(form, time);
        CrmLoginJobTest.tap(form.findViewById(R.id.ll_personnel));
        DCSelectListAct people = CrmLoginJobTest.follow(DCSelectListAct.class);
        RecyclerView rows = people.findViewById(R.id.recycler_view);
        CrmLoginJobTest.waitUntil(() -> rows.getChildCount() > 0, 10);
        String collector = people.users.get(0).getName();
        CrmLoginJobTest.tap(rows.getChildAt(0));
        CustomerJobTest.returnResult(form, people);
        CrmLoginJobTest.tap(form.findViewById(R.id.btn_dispatch));
        CrmLoginJobTest.confirmDialog();
        CrmLoginJobTest.waitUntil(() -> CrmLoginJobTest.row("dcCollections", c -> name.toString().equals(Json.str(c, "custName"))) != null, 10);
        assertEquals(collector, Json.str(CrmLoginJobTest.row("dcCollections", c -> name.toString().equals(Json.str(c, "custName"))), "collectorName"));
    }
}
