package com.jalverix.quarolor.crm;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.BusOpportunityEditAct;
import com.jalverix.quarolor.crm.activity.BusOpportunityInfoAct;
import com.jalverix.quarolor.crm.activity.BusOpportunityListAct;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.activity.CrmSearchAct;
import com.jalverix.quarolor.crm.activity.WorkEditSelectList;
import com.jalverix.quarolor.crm.fragment.OpportunityPageFragment;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opportunities: a new opportunity for a customer found by name, entered from the work page's opportunity list. */
@RunWith(StandInRunner.class)
public class OpportunityJobTest {

    @Test
    public void newOpportunityIsKept() throws Exception {
        CrmMainActivity main = CrmLoginJobTest.crmLogin(AppDriver.login("13800000003", "Wang@2024"), "13800000003", "Crm@2024");
        CrmLoginJobTest.tap(main.workPageFragment.getView().findViewById(R.id.ll_bo));
        BusOpportunityListAct list = CrmLoginJobTest.follow(BusOpportunityListAct.class);
        // the list opens on 跟进, which shows the opportunity 王强 follows
        OpportunityPageFragment following = (OpportunityPageFragment) list.pagerAdapter.getItem(1);
        CrmLoginJobTest.waitUntil(() -> list.viewPager.getCurrentItem() == 1 && following.opportunities.size() > 0, 10);
        TextView state = following.adapter.getView(0, null, following.listView).findViewById(R.id.tv_opportunity_state);
        assertEquals("青岛崂峰科技有限公司 跟进中", following.opportunities.get(0).getCust_name() + " " + state.getText());
        // its screen: the follow-up log, with 更新进度 below it at the bottom
        CrmLoginJobTest.tapRow(following.listView, 0);
        BusOpportunityInfoAct opp = CrmLoginJobTest.follow(BusOpportunityInfoAct.class);
        CrmLoginJobTest.waitUntil(() -> BusOpportunityInfoAct.getBusData(opp) != null, 10);
        CrmLoginJobTest.settle();
        TextView update = opp.findViewById(R.id.tv_botton);
        View log = opp.mFragments[0].getView();
        int[] at = new int[2];
        int[] logAt = new int[2];
        update.getLocationInWindow(at);
        log.getLocationInWindow(logAt);
        assertEquals("更新进度", update.getText().toString());
        assertTrue(update.isShown() && at[1] >= logAt[1] + log.getHeight());
        opp.finish();
        assertEquals("新增商机", list.rightTitleText.getText().toString()); // the add control says so
        CrmLoginJobTest.tap(list.rightTitleText);
        BusOpportunityEditAct form = CrmLoginJobTest.follow(BusOpportunityEditAct.class);

        CrmLoginJobTest.tap(form.findViewById(R.id.ll_cust_name));
        CrmSearchAct search = CrmLoginJobTest.follow(CrmSearchAct.class);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("崂峰科技");
        CrmLoginJobTest.tap(search.findViewById(R.id.tv_goTosearch));
        CrmLoginJobTest.waitUntil(() -> search.custList.size() > 0, 10);
        CrmLoginJobTest.tap(search.custAdapter.getView(0, null, search.resultList));
        CustomerJobTest.returnResult(form, search);

        CrmLoginJobTest.tap(form.findViewById(R.id.ll_product));
        WorkEditSelectList products = CrmLoginJobTest.follow(WorkEditSelectList.class);
        ListView rows = products.findViewById(R.id.lv_crm);
        CrmLoginJobTest.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1, 10);
        View bar = products.findViewById(R.id.titlebar_search);
        CrmLoginJobTest.waitUntil(() -> bar.isShown() && bar.getHeight() > 0, 10); // the search bar shows above the products
        CrmLoginJobTest.tap(bar); // and opens the search field
        ((EditText) products.findViewById(R.id.et_search_key)).setText("财务");
        CrmLoginJobTest.tapRow(rows, 0); // the one match, 财务软件
        CustomerJobTest.returnResult(form, products);
        String desc = "客户要扩展进销存 " + System.currentTimeMillis();
        ((EditText) form.findViewById(R.id.et_des)).setText(desc);
        CrmLoginJobTest.tap(form.findViewById(R.id.btn_save));
        CrmLoginJobTest.waitUntil(() -> CrmLoginJobTest.row("crmOpportunities", o -> desc.equals(Json.str(o, "bus_desc"))) != null, 10);
        assertEquals("青岛崂峰科技有限公司", Json.str(CrmLoginJobTest.row("crmCustomers", c -> Json.str(c, "id").equals(
                Json.str(CrmLoginJobTest.row("crmOpportunities", o -> desc.equals(Json.str(o, "bus_desc"))), "customerId"))), "cust_name"));
        assertEquals("财务软件", Json.str(CrmLoginJobTest.row("crmProducts", p -> Json.str(p, "id").equals(
                Json.str(CrmLoginJobTest.row("crmOpportunities", o -> desc.equals(Json.str(o, "bus_desc"))), "productId"))), "name"));
    }
}
