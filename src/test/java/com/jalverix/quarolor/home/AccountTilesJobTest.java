package com.jalverix.quarolor.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.AccountActivity;
import com.jalverix.quarolor.h5.TWebSite;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Staff info (ny0015) and bookkeeping (ny0026) ask the account server for the user's companies served by the account
 * service of their type; the company's provider keeps its books (type 1) but does not invoice for it (type 2).
 */
@RunWith(StandInRunner.class)
public class AccountTilesJobTest {
    private Activity home;

    @Before
    public void logIn() throws Exception {
        Intent afterLogin = AppDriver.login("13800000002", "LiNa@2024");
        home = AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
    }

    @Test
    public void staffInfoOpensBookkeepingPage() {
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0015", "员工信息", 0));
        Intent page = AppDriver.nextStarted(20);
        assertEquals(AccountActivity.class.getName(), page.getComponent().getClassName());
        TWebSite site = page.getParcelableExtra("site");
        assertTrue(site.getUrl(), site.getUrl().endsWith("dzapp/index.html?page=ydz"));
    }

    @Test
    public void agencyInvoicingRefusedWithoutService() {
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0026", "记账", 0));
        AppDriver.idleUntil(() -> message() != null && message().contains("事务所代开"), 20);
        assertEquals("您没有权限登录事务所代开", message());
    }

    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.message);
        return text == null ? null : text.getText().toString();
    }
}
