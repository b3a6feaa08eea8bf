package com.jalverix.quarolor.mine.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.prefs.LoginPrefs;
import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My invoice titles: a company's billing details looked up in the invoicing registry and kept as a title. */
@RunWith(StandInRunner.class)
public class InvoiceTitleJobTest {

    @Test
    public void titleFromTheRegistryIsSaved() throws Exception {
        MainActivity main = SettingsJobTest.mineTab(SettingsJobTest.freshPerson());
        AppDriver.click(main.fragments[MainActivity.TAB_MINE].getView().findViewById(R.id.invoice_info));
        InvoiceTitleListActivity titles = AppDriver.follow(InvoiceTitleListActivity.class, 5);
        AppDriver.click(titles, R.id.btn_add_invoice);
        InvoiceAddActivity add = AppDriver.follow(InvoiceAddActivity.class, 5);

        AppDriver.click(add, R.id.tv_company_name);
        Intent searchIntent = AppDriver.nextStarted(5);
        InvoiceTitleSearchActivity search = AppDriver.open(InvoiceTitleSearchActivity.class, searchIntent);
        ((EditText) search.findViewById(R.id.search_text)).setText("青岚");
        ListView results = search.findViewById(R.id.search_content);
        AppDriver.idleUntil(() -> results.getAdapter().getCount() > 0, 10);
        AppDriver.click(results.getAdapter().getView(0, null, results).findViewById(R.id.item_company));
        AppDriver.idleUntil(search::isFinishing, 10);
        shadowOf(add).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        AppDriver.settle(200);
        assertEquals("91370200MA3C000001", ((EditText) add.findViewById(R.id.et_company_num)).getText().toString());

        AppDriver.click(add, R.id.btn_save_invoice);
        AppDriver.idleUntil(add::isFinishing, 10);
        List<JsonObject> kept = StandInRunner.server().store().where("bdInvoiceTitles", "buyerId", LoginPrefs.getCurrentUser(add).getCUserId());
        assertEquals(1, kept.size());
        assertEquals("青岚商贸有限公司", kept.get(0).get("headName").getAsString());
    }

    /** A long press on a kept title asks whether to delete it, and the title's edit screen does not open as well. */
    @Test
    public void longPressOnTitleOnlyAsksToDelete() throws Exception {
        MainActivity main = SettingsJobTest.mineTab(SettingsJobTest.freshPerson());
        StandInRunner.server().store().insert("bdInvoiceTitles", Json.obj("buyerId", LoginPrefs.getCurrentUser(main).getCUserId(),
                "invoiceType", "2", "headName", "周明", "taxNum", "", "isDefault", 0, "addDate", System.currentTimeMillis()));
        AppDriver.click(main.fragments[MainActivity.TAB_MINE].getView().findViewById(R.id.invoice_info));
        InvoiceTitleListActivity titles = AppDriver.follow(InvoiceTitleListActivity.class, 5);
        AppDriver.idleUntil(() -> titles.lvMyCompany.getChildCount() > 0, 10);
        AppDriver.drain();
        View title = titles.lvMyCompany.getChildAt(0).findViewById(R.id.ll_change_com);
        long t = SystemClock.uptimeMillis();
        title.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppDriver.settle(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 200);
        title.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.settle(300);
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
