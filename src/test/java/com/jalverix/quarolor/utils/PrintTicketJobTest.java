package com.jalverix.quarolor.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.jalverix.quarolor.h5.base.BaseWebViewActivity;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

import device.transport.BluetoothTransport;
import printer.session.ChallengeCipher;
import printer.session.PrinterDevice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invoicing page prints a small ticket on the paired Bluetooth printer through the app's bridge. */
@RunWith(StandInRunner.class)
public class PrintTicketJobTest {

    private BaseWebViewActivity page;
    private BluetoothAdapter adapter;

    /** A new process: no printer manager yet and no printer checked; the invoicing page open, Bluetooth allowed. */
    @Before
    public void openInvoicingPage() throws Exception {
        PrinterManager.instance = null;
        PrinterDevice.verified = false;
        Intent afterLogin = AppDriver.login("13800000001", "Zhou@2024");
        Activity home = AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0013", "ny0013", 0));
        Intent intent = AppDriver.nextStarted(10);
        page = AppDriver.open(Class.forName(intent.getComponent().getClassName()).asSubclass(BaseWebViewActivity.class), intent);
        AppDriver.settle(300);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    @Test
    public void pagePrintsTicketOnPairedPrinter() throws Exception {
        FakePrinter device = pairPrinter(true);
        try {
            printTicket();
            awaitStatus("打印成功");
            byte[] cut = {0x1D, 0x56, 66, 1};
            AppDriver.idleUntil(() -> contains(device.received(), cut), 5);
            byte[] ticket = device.received();
            assertTrue(contains(ticket, "青岚商贸".getBytes("GB2312")));
            assertTrue(contains(ticket, "合计 86.00".getBytes("GB2312")));
        } finally {
            device.interrupt();
        }
    }

    /** With Bluetooth off the page is told so; a paired printer that fails the library's check is not printed on. */
    @Test
    public void pageToldWhyNoTicketPrints() throws Exception {
        shadowOf(adapter).setEnabled(false);
        printTicket();
        awaitStatus("蓝牙未开启");

        shadowOf(adapter).setEnabled(true);
        FakePrinter device = pairPrinter(false);
        try {
            printTicket();
            awaitStatus("蓝牙连接失败");
            assertFalse(contains(device.received(), "青岚商贸".getBytes("GB2312")));
        } finally {
            device.interrupt();
        }
    }

    /** The page names the app's other printer model: that printer, paired, prints the ticket. */
    @Test
    public void pagePrintsOnTheNamedPrinter() throws Exception {
        FakePrinter device = pairPrinter("RG-MLP80A", true);
        try {
            printTicket("RG-MLP80A");
            awaitStatus("打印成功");
            byte[] shop = "青岚商贸".getBytes("GB2312");
            AppDriver.idleUntil(() -> contains(device.received(), shop), 5);
        } finally {
            device.interrupt();
        }
    }

    /** The page names its printer by address: another printer of the same model found nearby is not paired. */
    @Test
    public void pagePairsOnlyThePrinterAtItsAddress() throws Exception {
        BluetoothDevice other = ShadowBluetoothDevice.newInstance("00:11:22:DD:EE:FF");
        shadowOf(other).setName("RG-P58D");
        shadowOf(other).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        BaseWebViewActivity bridge = (BaseWebViewActivity) shadowOf(page.getWebView()).getJavascriptInterface("quarolorAPP");
        bridge.nyPrintSmallTicket("{\"printerInfo\":{\"name\":\"RG-P58D\",\"macAddress\":\"00:11:22:AA:BB:CC\"},\"printData\":[]}");
        AppDriver.settle(300);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
        AppDriver.settle(300);
        assertNull(shadowOf(other).getPin());
    }

    /** The printer model the app looks for, paired, with the other end of its socket. */
    private FakePrinter pairPrinter(boolean genuine) throws Exception {
        return pairPrinter("RG-P58D", genuine);
    }

    private FakePrinter pairPrinter(String model, boolean genuine) throws Exception {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
        shadowOf(printer).setName(model);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        ShadowBluetoothSocket socket = shadowOf(printer.createRfcommSocketToServiceRecord(BluetoothTransport.sppUuid));
        FakePrinter device = new FakePrinter(socket.getOutputStreamSink(), socket.getInputStreamFeeder(), genuine);
        device.start();
        return device;
    }

    /** The page's script calls the app's bridge ("quarolorAPP") with the ticket. */
    private void printTicket() {
        printTicket("RG-P58D");
    }

    private void printTicket(String printer) {
        BaseWebViewActivity bridge = (BaseWebViewActivity) shadowOf(page.getWebView()).getJavascriptInterface("quarolorAPP");
        bridge.nyPrintSmallTicket("{\"printerInfo\":{\"name\":\"" + printer + "\"},\"printData\":["
                + "{\"printString\":\"青岚商贸\",\"textAlign\":\"center\",\"isBold\":1},"
                + "{\"printString\":\"合计 86.00\",\"textAlign\":\"right\"}]}");
    }

    private void awaitStatus(String message) {
        AppDriver.idleUntil(() -> {
            String js = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
            return js != null && js.startsWith("javascript:nyPrinterStatus(") && js.contains(message);
        }, 15);
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The printer's side of the socket: keeps what it is sent and answers the library's check (a genuine printer:
     * the decrypted challenge, reversed and encrypted again; another: zeros).
     */
    private static class FakePrinter extends Thread {
        private final InputStream fromApp;
        private final OutputStream toApp;
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();

        private final boolean genuine;

        FakePrinter(InputStream fromApp, OutputStream toApp, boolean genuine) {
            this.fromApp = fromApp;
            this.toApp = toApp;
            this.genuine = genuine;
            setDaemon(true);
        }

        synchronized byte[] received() {
            return received.toByteArray();
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // polled: the app writes without flushing, so a blocking read would wake up to a second late
                    if (fromApp.available() == 0) {
                        Thread.sleep(5);
                        continue;
                    }
                    byte[] so;
                    synchronized (this) {
                        received.write(fromApp.read());
                        so = received.toByteArray();
                    }
                    if (so.length == 13 && so[0] == 31 && so[1] == 12 && so[2] == 29 && so[3] == 47 && so[4] == 62) {
                        ChallengeCipher cipher = new ChallengeCipher();
                        byte[] encrypted = new byte[8];
                        System.arraycopy(so, 5, encrypted, 0, 8);
                        byte[] input = new byte[8];
                        cipher.decrypt(encrypted, input);
                        byte[] reversed = new byte[8];
                        for (int i = 0; i < 8; i++) {
                            reversed[i] = input[7 - i];
                        }
                        byte[] answer = new byte[8];
                        if (genuine) {
                            cipher.encrypt(reversed, answer);
                        }
                        toApp.write(answer);
                        toApp.flush();
                    }
                }
            } catch (Exception stopped) {
                // interrupted at the end of the test
            }
        }
    }
}
