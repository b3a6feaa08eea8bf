package com.jalverix.quarolor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.google.zxing.Result;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.login.activity.ScanLoginSucActivity;
import com.jalverix.quarolor.mine.activity.MyQRCodeActivity;
import com.jalverix.quarolor.myzxing.activity.CaptureActivity;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.prefs.LoginPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "+" menu's scanner: a PC's login code is confirmed, a person's QR card opens their profile, a link opens in the app's browser. */
@RunWith(StandInRunner.class)
public class ScanJobTest {

    @Test
    public void pcLoginCodeIsConfirmed() {
        MainActivity main = StartJobTest.toMain();
        CaptureActivity capture = AppDriver.open(CaptureActivity.class, openScanner(main));
        capture.handleDecode(new Result("https://www.scanapp.example/app/index.html?/L/pc-7f3a", null, null, null));
        ScanLoginSucActivity confirm = AppDriver.follow(ScanLoginSucActivity.class, 10);
        AppDriver.click(confirm, R.id.confirm);
        AppDriver.idleUntil(confirm::isFinishing, 10);
        assertEquals("2", StandInRunner.server().store().get("qrLogins", "pc-7f3a").get("status").getAsString());
        assertEquals(LoginPrefs.getCurrentUser(main).getCUserId(),
                StandInRunner.server().store().get("qrLogins", "pc-7f3a").get("userId").getAsString());
    }

    @Test
    public void scannedLinkOpensInTheBrowser() {
        MainActivity main = StartJobTest.toMain();
        Intent scan = openScanner(main);
        CaptureActivity capture = AppDriver.open(CaptureActivity.class, scan);
        capture.handleDecode(new Result("https://news.example.org/article/42.html", null, null, null));
        AppDriver.idleUntil(capture::isFinishing, 10);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent page = AppDriver.nextStarted(5);
        assertEquals(ShowTitleWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.example.org/article/42.html", page.getStringExtra("WebViewUrl"));
    }

    @Test
    public void qrCardOpensThePersonsProfile() {
        MainActivity main = StartJobTest.toMain();
        AppDriver.tap(main.findViewById(R.id.tab_mine));
        AppDriver.click(main.fragments[MainActivity.TAB_MINE].getView().findViewById(R.id.qrcode));
        MyQRCodeActivity card = AppDriver.follow(MyQRCodeActivity.class, 5);
        AppDriver.settle(300);
        assertTrue(card.findViewById(R.id.name).getParent() == card.qrLayout && card.findViewById(R.id.qr_code).getParent() == card.qrLayout
                && card.findViewById(R.id.name).getLeft() > card.findViewById(R.id.avatar).getRight());
        CaptureActivity capture = AppDriver.open(CaptureActivity.class, openScanner(main));
        capture.handleDecode(new Result(card.qrUrl, null, null, null));
        Intent person = AppDriver.nextStarted(10);
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(LoginPrefs.getCurrentUser(main).getCUserId(), person.getStringExtra("userId"));
    }

    /** Messages tab, "+", 扫一扫: the scanner intent the app starts. */
    static Intent openScanner(MainActivity main) {
        AppDriver.tap(main.findViewById(R.id.tab_message));
        AppDriver.click(main.fragments[0].getView().findViewById(R.id.btRight));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.drain();
        AppDriver.click(menu.getContentView().findViewById(R.id.id_scan));
        return AppDriver.nextStarted(5);
    }
}
