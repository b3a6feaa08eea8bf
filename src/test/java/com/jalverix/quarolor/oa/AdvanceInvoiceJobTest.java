package com.jalverix.quarolor.oa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.oa.activity.AdvInvoiceNewActivity;
import com.jalverix.quarolor.oa.activity.AdvanceInvoiceListActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.prefs.LoginPrefs;

import standin.server.Json;
import standin.server.oa.OaInvoiceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Advance invoicing (tile ny0027): a new request for an electronic VAT invoice (buyer, one line whose tax category and
 * rate are looked up from the goods' name) is kept by the OA server with its buyer, invoice type, notice phone and
 * e-mail, amount and tax.
 */
@RunWith(StandInRunner.class)
public class AdvanceInvoiceJobTest {

    @Test
    public void requestIsKeptWithBuyerAndLine() throws Exception {
        Intent afterLogin = AppDriver.login("13800000002", "LiNa@2024");
        Activity home = AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0027", "预开票", 0));
        AdvanceInvoiceListActivity list = AppDriver.follow(AdvanceInvoiceListActivity.class, 20);
        // the list's add control (the top bar's right icon, there once the company's base service is known) opens a new form
        ImageView add = list.findViewById(R.id.topbar).findViewById(R.id.ivRight);
        AppDriver.idleUntil(() -> add.isShown() && add.getDrawable() != null, 20);
        AppDriver.click(list, R.id.btRight);
        AdvInvoiceNewActivity form = AppDriver.follow(AdvInvoiceNewActivity.class, 20);
        AppDriver.settle(500);
        assertEquals("提交", ((TextView) form.findViewById(R.id.topbar).findViewById(R.id.btn_submit_advinvoice)).getText().toString());

        // the buyer is typed into the form's inputs, each row saying what it takes
        String buyer = "海岳科技有限公司" + System.nanoTime() % 1000;
        EditText name = form.findViewById(R.id.invoice_name);
        assertEquals("请输入购方名称", name.getHint().toString());
        name.setText(buyer);
        ((EditText) form.findViewById(R.id.invoice_duty)).setText("91370200MA3D000002");
        ((EditText) form.findViewById(R.id.invoice_remark)).setText("三月办公用品");
        // the electronic type, tapped by its word on the type picker, asks for the phone and e-mail to notify
        OaPick.option(form, form.fragment.typeLayout, "增值税电子普通发票");
        assertEquals("增值税电子普通发票", form.fragment.typeText.getText().toString());
        EditText phone = form.findViewById(R.id.invoice_phone);
        assertTrue(phone.isShown());
        phone.setText("13800000002");
        ((EditText) form.findViewById(R.id.invoice_email)).setText("lina@qinglan.cn");
        ViewGroup line = (ViewGroup) form.fragment.detailContainer.getChildAt(0);
        TextView goods = line.findViewById(R.id.common_name);
        goods.setText("办公用品");
        // the goods' tax category is looked up as it is typed: its name and rate fill the line
        AppDriver.idleUntil(() -> "*文具*办公用品".equals(goods.getText().toString()), 20);
        assertEquals("13%", ((TextView) line.findViewById(R.id.invoice_rate)).getText().toString());
        ((EditText) line.findViewById(R.id.invoice_money)).setText("565.00");
        AppDriver.click(form, R.id.btn_submit_advinvoice);

        AppDriver.idleUntil(() -> kept(buyer) != null, 20);
        AppDriver.settle(500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonObject bill = kept(buyer);
        assertEquals("91370200MA3D000002", Json.str(bill, "gfNsrsbh"));
        assertEquals("三月办公用品", Json.str(bill, "remark"));
        assertEquals("3", Json.str(bill, "bullType"));
        assertEquals("13800000002", Json.str(bill, "noticePhone"));
        assertEquals("lina@qinglan.cn", Json.str(bill, "noticeEmail"));
        assertEquals("565.00", Json.str(bill, "amout"));
        assertEquals("65.00", Json.str(bill, "taxAmout"));
        JsonObject taxed = Json.array(bill, "taxPayments").get(0).getAsJsonObject();
        assertEquals("办公用品", Json.str(taxed, "goodsName"));
        assertEquals("1060306", Json.str(taxed, "taxCode"));
    }

    /** A line with quantity 0 and an amount: as the keyboard closes, its price is not filled with the amount divided by 0. */
    @Test
    public void zeroQuantityLeavesPriceAsEntered() {
        AppDriver.login("13800000002", "LiNa@2024");
        AdvInvoiceNewActivity form = AppDriver.open(AdvInvoiceNewActivity.class, AdvInvoiceNewActivity.createIntent(RuntimeEnvironment.getApplication(),
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), "", 0));
        AppDriver.settle(500);
        ViewGroup line = (ViewGroup) form.fragment.detailContainer.getChildAt(0);
        ((TextView) line.findViewById(R.id.invoice_num)).setText("0");
        ((TextView) line.findViewById(R.id.invoice_money)).setText("100");
        // the keyboard opens over the form, then closes
        View content = form.findViewById(android.R.id.content);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        content.layout(content.getLeft(), content.getTop(), content.getRight(), content.getBottom() - 600);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        content.layout(content.getLeft(), content.getTop(), content.getRight(), content.getBottom() + 600);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("", ((TextView) line.findViewById(R.id.invoice_price)).getText().toString());
    }

    private static JsonObject kept(String buyer) {
        List<JsonObject> rows = OaStandIn.core().store.find(OaInvoiceRoutes.PREBILLS, b -> buyer.equals(Json.str(b, "gfName")));
        return rows.isEmpty() ? null : rows.get(0);
    }
}
