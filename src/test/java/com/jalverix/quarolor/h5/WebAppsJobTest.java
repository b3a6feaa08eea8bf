package com.jalverix.quarolor.h5;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalverix.quarolor.bean.HomeTaxListItem;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;
import com.jalverix.quarolor.h5.base.BaseWebViewActivity;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.myzxing.ScanImpl.HomeScanImpl;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.quarolor.data.bean.UserInfo;
import com.zenratec.model.TMediaInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.crm.service.ServerUrls;
import app.home.ApiUrls;
import app.prefs.LoginPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Workbench tiles that are web apps: the address the app builds for each, and the page's calls into the app. */
@RunWith(StandInRunner.class)
public class WebAppsJobTest {
    private Activity home;
    private UserInfo.UserBean user;

    @Before
    public void logIn() throws Exception {
        Intent afterLogin = AppDriver.login("13800000001", "Zhou@2024");
        home = AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
        user = LoginPrefs.getCurrentUser(home);
    }

    /** A tile the app has no screen for is a single-sign-on web app: the user centre's ticket comes first. */
    @Test
    public void ssoTileOpensWebAppWithTicket() throws Exception {
        HomeParentFragment.selectedItem = new HomeTaxListItem(user.getDefCompanyId(), user.getCCompanyName(), "0", user.getCtaxnum(), user.getCCompanyName());
        AppAplication app = new AppAplication("ny9001", "费用台账", 1);
        app.cAppUrl = "https://apps.qinglan.example/ledger";
        HomeParentFragment.handleAppClick(home, app);
        Intent web = AppDriver.nextStarted(20);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertTrue(url, url.startsWith(ServerUrls.commonServerUrl + "u/v1/auth/look?redirect_online=" + URLEncoder.encode(app.cAppUrl, "UTF-8")));
        assertFalse(Uri.parse(url).getQueryParameter("u_snap").isEmpty());
        assertEquals(url, loadedUrl(AppDriver.open(WebViewActivity.class, web)));
    }

    /** Each web tile opens its screen on the page of its server, the invoicing page signed for the user. */
    @Test
    public void webTilesLoadTheirPages() throws Exception {
        Map<String, String> pages = new LinkedHashMap<>();
        pages.put("ny0014", ServerUrls.mallUrl);
        pages.put("ny0016", ApiUrls.equityUrl);
        pages.put("ny0017", ServerUrls.invoiceUrl);
        pages.put("ny0018", ServerUrls.invoiceInspectionUrl);
        pages.put("ny0028", ServerUrls.daiInvoiceUrl + "view/index.html");
        pages.put("ny0019", ServerUrls.fzTaxAddressUrl + "hall/service/index.html?taxNum=" + user.getCtaxnum());
        for (Map.Entry<String, String> page : pages.entrySet()) {
            assertTrue(page.getKey(), loadedUrl(openTile(page.getKey())).startsWith(page.getValue()));
        }
        String kaipiao = loadedUrl(openTile("ny0013"));
        assertTrue(kaipiao, kaipiao.startsWith(ServerUrls.jskpUrl + "nuonuo/invoice/wx/jskpCardNew/nYSpeed.action?t=" + user.getCUserId() + "&r="));
        assertTrue(kaipiao, kaipiao.endsWith("&s=" + user.getCtaxnum()));
    }

    /** The invoicing page asks the app to scan: the scanner opens, and a scanned link is loaded in the page. */
    @Test
    public void pageScanLoadsScannedLink() throws Exception {
        BaseWebViewActivity page = openTile("ny0013");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        bridge(page).scanQRCode();
        Intent capture = AppDriver.nextStarted(5);
        assertTrue(capture.getComponent().getClassName().endsWith("CaptureActivity"));
        ((HomeScanImpl) capture.getSerializableExtra("iScan")).scanResult(page, "https://inv.qinglan.example/t/8812");
        AppDriver.idleUntil(() -> "https://inv.qinglan.example/t/8812".equals(loadedUrl(page)), 10);
    }

    /** The page reads the user's place and prints a ticket: with no printer near, the app searches and then tells the page it found none to pair. */
    @Test
    public void pagePrintReportsPrinterStatus() throws Exception {
        BaseWebViewActivity page = openTile("ny0013");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertEquals(LoginPrefs.getDefaultStation(home).getName(), bridge(page).getLocation());
        bridge(page).nyPrintSmallTicket("{\"title\":\"青岚商贸\",\"amount\":\"86.00\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        String js = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:nyPrinterStatus(") && js.contains("蓝牙匹配失败"));
    }

    /** The page asks for attachments and the user picks a file without an extension: the page is told the result. */
    @Test
    public void pageAttachmentWithoutExtensionIsAnswered() throws Exception {
        ChatDriver.openMessages("13800000001", "Zhou@2024"); // the picker is told the user's IM id
        BaseEventWebViewActivity page = (BaseEventWebViewActivity) openTile("ny0013");
        page.updataPushFile("{\"callBack\":\"onFiles\",\"maxSize\":10,\"num\":1}");
        Intent picker = AppDriver.nextStarted(5);
        File file = new File(Files.createTempDirectory("pick").toFile(), "receipt");
        Files.write(file.toPath(), new byte[]{'%', 'P', 'D', 'F'});
        ArrayList<TMediaInfo> picked = new ArrayList<>();
        picked.add(new TMediaInfo(file.getPath(), 0));
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS", picked));
        AppDriver.idleUntil(() -> String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript()).startsWith("javascript:onFiles("), 20);
    }

    /** On the invoicing page the user follows a link to a site of another host: it opens in the browser, a link of the page's own host in the page. */
    @Test
    public void pageLinkToOtherSiteOpensInBrowser() throws Exception {
        BaseWebViewActivity page = openTile("ny0013");
        WebView view = page.getWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(view, link(ServerUrls.jskpUrl + "nuonuo/invoice/help.html")));
        assertTrue(client.shouldOverrideUrlLoading(view, link("https://news.example.org/today")));
        Intent browser = AppDriver.nextStarted(5);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example.org/today", browser.getDataString());
    }

    private BaseWebViewActivity openTile(String id) throws Exception {
        HomeParentFragment.handleAppClick(home, new AppAplication(id, id, 0));
        Intent intent = AppDriver.nextStarted(10);
        BaseWebViewActivity page = AppDriver.open(Class.forName(intent.getComponent().getClassName()).asSubclass(BaseWebViewActivity.class), intent);
        AppDriver.settle(300);
        return page;
    }

    private static String loadedUrl(BaseWebViewActivity page) {
        return shadowOf(page.getWebView()).getLastLoadedUrl();
    }

    /** A link the user taps on the page, as the web view hands it to the page's client. */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new LinkedHashMap<>(); }
        };
    }

    /** The object the page's script calls (BaseWebViewFragment registers the screen as "quarolorAPP"). */
    private static BaseWebViewActivity bridge(BaseWebViewActivity page) {
        return (BaseWebViewActivity) shadowOf(page.getWebView()).getJavascriptInterface("quarolorAPP");
    }
}
