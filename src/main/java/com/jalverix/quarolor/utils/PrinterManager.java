/*
 * Drives a Bluetooth receipt printer through PrinterApi: it finds the target printer by MAC
 * address or name, pairs with it, connects and prints a JSON receipt. A caller sets the callback
 * and calls initBluetooth. That call updates the target from the message and tries bonded devices
 * through matchPairedDevice and connectPrinter. Failing that, it registers discovery and pairing
 * receivers and starts a timed scan. Devices found during the scan or in pairing requests lead to
 * connectDevice, which posts a delayed connection task, and a successful connectPrinter prints
 * pendingData. The flags printing, connecting and pairing gate status reports and broadcasts, and
 * the pairing receiver reaches the single static instance.
 */
package com.jalverix.quarolor.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.util2.AppContext;
import app.net.ApiCallback;
import app.util.BluetoothPairUtils;
import app.util.PrinterDiscoveryTask;
import app.util.PrinterRetryTask;
import app.util.TransferMode;
import app.printer.model.PrinterApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 打印封装类
 */
public class PrinterManager {


    /**
     * JSON message saved by initBluetooth so it can still be printed once a connection is made
     * later.
     */
    public String pendingData = "";
    public PrinterApi printerSdk;

    /**
     * Target name, replaced from incoming messages and matched against device names whenever
     * macAddress is empty.
     */
    public String printerName = "RG-P58D";
    public String macAddress;


    /**
     * It also gates reportStatus: while false, no status reaches the callback.
     */
    public boolean printing = false; //当前是否处于打印状态


    public Context context;

    /**
     * Connection handle returned by PrinterApi.connect and passed to every printer call; a value
     * above zero means connected.
     */
    public int state = 0;

    /**
     * Set by getInstance; the pairing receiver calls through it, so it must exist before a pairing
     * broadcast arrives.
     */
    public static PrinterManager instance;

    public TransferMode printerType = TransferMode.TM_NONE;


    public boolean connecting;//连接打印机状态
    public boolean receiving;//扫描蓝牙设备状态
    public ApiCallback<String> callback;

    public BluetoothAdapter bluetoothAdapter;
    /**
     * Stops the two receivers from being registered twice and tells destroy whether to unregister
     * them.
     */
    public boolean receiversRegistered = false;
    public boolean enabled = true;
    /**
     * Created only on the first registration in initBluetooth, so it is null until then.
     */
    public BluetoothConnectActivityReceiver pairingReceiver = null;


    /**
     * The default adapter taken here is replaced with the BluetoothManager's adapter on each
     * initBluetooth call.
     */
    public PrinterManager(Context context) {
        this.context = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        initPrinterSdk();
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    /**
     * Disconnects the current handle, unregisters both receivers when they were registered and
     * stops any running discovery; a failed unregister is swallowed and leaves the flag set.
     */
    public void destroy() {
        getPrinterSdk().disconnect(getState());


        //取消注册广播
        if (context != null) {
            if (discoveryReceiver != null || pairingReceiver != null) {
                if (receiversRegistered) {
                    try {
                        AppContext.getContext().unregisterReceiver(discoveryReceiver);
                        AppContext.getContext().unregisterReceiver(pairingReceiver);
                        receiversRegistered = false;
                    } catch (Exception e) {
                    }
                }
            }
        }

        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
        }
        Log.d("destory", "解除注册");

    }

    /**
     * 蓝牙配对广播
     */
    public static class BluetoothConnectActivityReceiver extends BroadcastReceiver {
        public BluetoothConnectActivityReceiver() {
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only pairing requests for the target printer; aborting the ordered broadcast
            // keeps lower-priority receivers from getting it, and a successful PIN leads to
            // connectDevice through the static instance.
            if (intent.getAction().equals("android.bluetooth.device.action.PAIRING_REQUEST")) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.d("prn+act ion", " PAIRING_REQUEST");
                if (!isTargetPrinter(bluetoothDevice)) {
                    return;
                }
                try {
                    abortBroadcast();
                    boolean ret = BluetoothPairUtils.setPin(bluetoothDevice.getClass(), bluetoothDevice, "1234");
                    if (ret) {
                        Log.d("ret+", "配对成功");
                        instance.connectDevice(bluetoothDevice);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

        @SuppressLint("MissingPermission")
        private static boolean isTargetPrinter(BluetoothDevice device) {
            // A missing instance or device never matches.
            if (instance == null || device == null) {
                return false;
            }
            String mac = instance.macAddress;
            String name = instance.printerName;
            // A device matches on an equal MAC address when one is known, else on an equal name.
            return !TextUtils.isEmpty(mac) ? mac.equals(device.getAddress())
                    : (name != null && name.equals(device.getName()));
        }

    }


    public void initPrinterSdk() {
        printerSdk = new PrinterApi(context);

    }

    /**
     * Creates the instance on first use with the given context; later calls ignore the argument.
     */
    public static PrinterManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrinterManager(context);
        }
        return instance;
    }

    public int getPrinterTypeValue() {
        return printerType.getValue();
    }


    public int getState() {
        return state;
    }


    /**
     * 连接蓝牙
     */
    public int connectPrinter(boolean scan) {
        // Returns 1 on a successful connection and 0 otherwise. Any old handle is disconnected
        // first, then PrinterApi connects by name and MAC, and the result is stored as state
        // either way; with scan true a failure is not reported.
        int ret = 0;
        getPrinterSdk().disconnect(getState());
        Log.d("prnn+现在连接蓝牙_", printerName + "___" + macAddress + "--" + getState() + " count:" + retryCount);
        int state = getPrinterSdk().connect(printerName, macAddress, 200);
        Log.d("ContentValues", "prn+state: " + state);
        try {
            if (state > 0) {
                setState(state);
                setPrinterName(printerName);
                // Case 0 sets the transfer mode to TM_NONE after each successful connection.
                setPrinterType(0);
                // A waiting job is sent right away, and printReceipt then clears printing.
                if (printing) {
                    reportStatus(4, 0); //已连接，开始打印
                    printReceipt(pendingData);
                }
                ret = 1;
            } else {
                setState(state);
                if (!scan) {
                    reportStatus(0, 0); //打印机连接失败
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public PrinterApi getPrinterSdk() {
        return printerSdk;
    }

    /**
     * 0 maps to TM_NONE, 1 to TM_DT_V1, and any other value, negatives included, to TM_DT_V2.
     */
    public void setPrinterType(int firmwareVersion) {
        switch (firmwareVersion) {
            case 0:
                printerType = TransferMode.TM_NONE;
                break;
            case 1:
                printerType = TransferMode.TM_DT_V1;
                break;
            default:
                printerType = TransferMode.TM_DT_V2;
                break;
        }
    }


    @SuppressLint("MissingPermission")
    public void initBluetooth(String msg, boolean pt) {
        // The job and the target are recorded before any Bluetooth check, so a later connection
        // can still print the job.
        pendingData = msg;
        printing = pt;
        retries = 2;//连接次数
        updatePrinterInfo(msg);

        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Refreshes the adapter from the system service; a null adapter ends with report -2 and a
        // disabled one with -6.
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            reportStatus(-2, 1); //手机不支持蓝牙
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            Log.d("pr", "initBluetooth: 蓝牙未开启");
            reportStatus(-6, 1); //蓝牙未开启
            return;
        }
        // Drops a timeout pending from an earlier call, so only the scan started below times out.
        handler.removeCallbacks(discoveryTimeoutTask);

        // Bonded devices are tried first; with printing true, a match also connects and may
        // already print the job.
        boolean match = matchPairedDevice(printing);
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }

        // A live handle plus a bonded match skips scanning. Because printReceipt clears printing,
        // a job already printed inside matchPairedDevice is not printed a second time here.
        if (getState() > 0 && match) {
            if (printing) {
                printReceipt(pendingData);
            }

        } else {
            // The receivers are registered on the application context only once. The discovery
            // receiver gets found, UUID, start and finish events, and the pairing receiver gets
            // the highest system priority so it can abort pairing requests.
            if (!receiversRegistered) {
                receiversRegistered = true;
                IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                intentFilter.addAction(BluetoothDevice.ACTION_UUID);// 搜索发现设备时，取得设备的UUID
                intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);//搜索开始
                intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//搜索结束
                intentFilter.setPriority(Integer.MAX_VALUE);
                AppContext.getContext()
                        .registerReceiver(discoveryReceiver, intentFilter);// 不要忘了之后解除绑定


                IntentFilter filter = new IntentFilter();
                filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
                pairingReceiver = new BluetoothConnectActivityReceiver();
                filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
                AppContext.getContext().registerReceiver(pairingReceiver, filter);

            }
            // The flags are cleared so the discovery receiver accepts devices again, and the
            // timeout is scheduled 8000 ms ahead of startDiscovery.
            connecting = false;
            pairing = false;
            receiving = false;
            handler.postDelayed(discoveryTimeoutTask, 8000L);
            bluetoothAdapter.startDiscovery();
        }


    }

    /**
     * Applies any printerInfo name or MAC and configures margins. It then sends each printData
     * item in order and ends with a cut and a status query. A message lacking printerInfo or
     * printData throws, which reports -4 and clears printing.
     */
    public void printReceipt(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            JSONObject printerInfo = jsonObject.optJSONObject("printerInfo");
            if (!TextUtils.isEmpty(printerInfo.optString("name"))) {
                printerName = printerInfo.optString("name");
            }
            if (!TextUtils.isEmpty(printerInfo.optString("macAddress"))) {
                macAddress = printerInfo.optString("macAddress");
            }

            JSONArray printData = jsonObject.optJSONArray("printData");
            getPrinterSdk().configure(getState(), false, 0, 0);
            getPrinterSdk().setMargins(getState(), 20, 384);
            for (int i = 0; i < printData.length(); i++) {
                JSONObject object = (JSONObject) printData.get(i);

                // An item whose iSqrCode is "1" is printed centered through printBarcode from its
                // printString; other items are printed as text.
                if ("1".equals(object.optString("iSqrCode"))) {
                    getPrinterSdk().setAlignment(getState(), 1);
                    getPrinterSdk().printBarcode(getState(), 2, object.optString("printString"), 7, 1, 6);
                } else {
                    // center maps to alignment 1 and right to 2; any other or missing value maps
                    // to 0.
                    switch (object.optString("textAlign")) {
                        case "center":
                            getPrinterSdk().setAlignment(getState(), 1);
                            break;
                        case "right":
                            getPrinterSdk().setAlignment(getState(), 2);
                            break;
                        default:
                            getPrinterSdk().setAlignment(getState(), 0);
                            break;

                    }
                    // Text is sent as gb2312 with isBold defaulting to 0, and each text item is
                    // followed by one line feed.
                    getPrinterSdk().printText(getState(), 0, 0, object.optInt("isBold", 0), 0, 0,
                            object.optString("printString"), "gb2312");
                    getPrinterSdk().feedLines(getState(), 1);
                }

            }
            getPrinterSdk().cutPaper(getState(), 66, 1);
            getPrinterSdk().getPrinterStatus(getState(), getPrinterTypeValue());
        } catch (Exception e) {
            reportStatus(-4, 1); //打印错误
            printing = false;
            e.printStackTrace();
            return;
        }


        // Success is reported before printing is cleared, because reportStatus drops every report
        // once printing is false.
        reportStatus(5, 1); //打印成功
        printing = false;
    }

    /**
     * Reset to 2 by initBluetooth; the end of a discovery reports printer-not-found only once this
     * is 0 or below.
     */
    public int retries = 2; //连接次数


    /**
     * Reset to 10 by connectDevice before the connection task is posted.
     */
    public int retryCount = 10;//连接次数
    /**
     * Built without a Looper argument, so it posts to the thread that creates this manager.
     */
    public Handler handler = new Handler();

    /**
     * Posted by connectDevice; the timeout task below is posted by initBluetooth before each scan.
     */
    public Runnable connectTask = new PrinterRetryTask(this);//连接打印机任务

    public Runnable discoveryTimeoutTask = new PrinterDiscoveryTask(this);//搜索打印机任务


    /**
     * Set when a matching device is found in a scan and cleared before each scan; while set, it
     * suppresses the not-found report.
     */
    public boolean pairing = false;

    /**
     * 搜索蓝牙接收广播
     */
    public BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Once connectDevice has set connecting, every further scan broadcast is ignored.
            if (isConnecting(PrinterManager.this)) {
                return;
            }
            receiving = true;
            String action = intent.getAction();
            Log.d("prnn+action:", action);

            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);


            if (BluetoothDevice.ACTION_FOUND.equals(action) || BluetoothDevice.ACTION_UUID.equals(action)) {
                // A known MAC address must be equal; the name is matched only when no MAC is
                // known.
                if (!TextUtils.isEmpty(macAddress) ? macAddress.equals(bluetoothDevice.getAddress()) : printerName.equals(bluetoothDevice.getName())) {
                    // Only classic devices are handled: the PIN is set, then createBond and
                    // cancelPairingUserInput are called, and the bond state decides whether to
                    // connect now.
                    if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                        Log.d("prnn+", bluetoothDevice.getName() + "---:" + bluetoothDevice.getAddress() + "BOND_BONDED:" + bluetoothDevice.getBondState() + "---:" + bluetoothDevice.getType());
                        pairing = true;
                        try {
                            BluetoothPairUtils.setPin(bluetoothDevice.getClass(), bluetoothDevice, "1234");
                            BluetoothPairUtils.createBond(bluetoothDevice.getClass(), bluetoothDevice);
                            BluetoothPairUtils.cancelPairingUserInput(bluetoothDevice.getClass(), bluetoothDevice);

                            // Only an already bonded device connects here; the none and bonding
                            // states fall through to break.
                            switch (bluetoothDevice.getBondState()) {
                                case BluetoothDevice.BOND_NONE://取消配对/未配对
                                case BluetoothDevice.BOND_BONDING://配对中
                                default:
                                    break;
                                case BluetoothDevice.BOND_BONDED://配对结束

                                    connectDevice(bluetoothDevice);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                Log.d("prnn+搜索完成:", action);
                // Printer-not-found is reported only when no connection or pairing is under way
                // and retries is used up.
                if (!isConnecting(PrinterManager.this) && !pairing && retries <= 0) {
                    reportStatus(-1, 1); //未找到打印机
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {//搜索开始
                Log.d("action:", "START DISCOVERY!");
                // Scan start is reported as a progress message with end 0.
                reportStatus(1, 0); //开始扫描
            }
        }

    };

    /**
     * Static helpers that read or write this manager's fields for any object holding a reference
     * to it.
     */
    public static boolean isConnecting(PrinterManager printerManager) {
        return printerManager.connecting;
    }

    public static boolean isReceiving(PrinterManager printerManager) {
        return printerManager.receiving;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setReceiving(PrinterManager printerManager, boolean receiving) {
        return printerManager.receiving = receiving;
    }

    public static String getMacAddress(PrinterManager manager) {
        return manager.macAddress;
    }

    public static String getPrinterName(PrinterManager manager) {
        return manager.printerName;
    }

    public static BluetoothAdapter getBluetoothAdapter(PrinterManager manager) {
        return manager.bluetoothAdapter;
    }

    public static Runnable getTimeoutTask(PrinterManager manager) {
        return manager.discoveryTimeoutTask;
    }


    /**
     * 汇报状态
     */
    public void reportStatus(int status, int e) {
        // Nothing is reported unless a print job is active. Otherwise a JSON string with end, code
        // and msg goes to the callback: code is 1 for progress and success and 0 for failures, and
        // end is the caller's flag, 1 on final outcomes. For example, reportStatus(5, 1) sends end
        // 1, code 1 and msg 打印成功. An unknown status sends only end, and a missing callback throws
        // an exception that is caught.
        if (!printing) {
            return;
        }

        try {
            JSONObject result = new JSONObject();
            result.put("end", e);

            switch (status) {
                case 1: //开始扫描:
                    result.put("code", 1);
                    result.put("msg", "扫描蓝牙设备");
                    break;
                case 2: //扫描到连接:
                    result.put("code", 1);
                    result.put("msg", "扫描成功,出发蓝牙连接" + printerName);
                    break;
                case 3: //连上打印机
                    result.put("code", 1);
                    result.put("msg", "蓝牙连接成功");
                    break;
                case 4: //已连接，开始打印
                    result.put("code", 1);
                    result.put("msg", "蓝牙连接成功,开始发送打印数据");
                    break;
                case 5: //打印机打印成功
                    result.put("code", 1);
                    result.put("msg", "打印成功");
                    break;
                case -1: //未找到打印机
                    result.put("code", 0);
                    result.put("msg", "没有找到打印机（如需打印小票，请联系示例客服12345）");
                    break;
                case 0: //打印机连接失败；
                    result.put("code", 0);
                    result.put("msg", "蓝牙连接失败");
                    break;
                case -5: //蓝牙没有配对
                    result.put("code", 0);
                    result.put("msg", "蓝牙匹配失败，请手动匹配" + printerName);
                    break;
                case -2: //手机不支持蓝牙
                    result.put("code", 0);
                    result.put("msg", "当前手机不支持蓝牙");
                    break;
                case -3: //蓝牙权限未授权
                    result.put("code", 0);
                    result.put("msg", "蓝牙权限未授权");
                    break;
                case -6: //蓝牙未开启
                    result.put("code", 0);
                    result.put("msg", "蓝牙未开启");
                    break;
                case -4: //打印错误
                    result.put("code", 0);
                    result.put("msg", "打印错误");
                    break;
                default:
                    break;
            }

            callback.success(result.toString());
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }


    /**
     * Reads bonded printers from getLabels(0), each a comma-separated entry with the name first
     * and the MAC in the first 17 characters of the second field. With a MAC known, it looks for
     * that address and copies the name; otherwise it looks for printerName and copies the MAC.
     * Each miss resets matched and a hit breaks, so the result says whether some entry matched; an
     * empty or null list gives false.
     */
    public final boolean matchPairedDevice(boolean reconnect) {
        boolean matched = false;
        Log.d("prnn+匹配已配对蓝牙:", "");

        ArrayList<String> arr = getPrinterSdk().getLabels(0);
        if (arr != null && arr.size() > 0) {
            matched = true;
            if (!TextUtils.isEmpty(macAddress)) {
                for (int i = 0; i < arr.size(); i++) {
                    String[] addrArr = arr.get(i).split(",");
                    // For an entry "P,AA:BB:CC:DD:EE:FF" the address taken is AA:BB:CC:DD:EE:FF.
                    String address = addrArr[1].substring(0, 17);//Find MAC add for connect printer.
                    if (macAddress.equals(address)) {
                        printerName = arr.get(i).split(",")[0];
                        matched = true;
                        break;
                    } else {
                        matched = false;
                    }
                }
            } else {
                //配对过的蓝牙名称匹配扫描出来的名字
                for (int i = 0; i < arr.size(); i++) {
                    String printer_name = arr.get(i).split(",")[0];
                    if (printerName.equals(printer_name)) {
                        macAddress = arr.get(i).split(",")[1].substring(0, 17);
                        matched = true;
                        break;
                    } else {
                        matched = false;
                    }
                }
            }

            // Connection happens here only when the caller asks to reconnect, and because scan is
            // false a failed attempt is reported.
            if (matched && reconnect) {
                connectPrinter(false);
            }
        }

        return matched;
    }


    /**
     * Accepts either a message with a printerInfo object or one with the printer fields at the top
     * level.
     */
    public final void updatePrinterInfo(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            JSONObject printerInfo = jsonObject.optJSONObject("printerInfo");
            if (printerInfo == null) {
                printerInfo = jsonObject;
            }
            String name = printerInfo.optString("name");
            String address = printerInfo.optString("macAddress");
            // A differing target leads matchPairedDevice to look for the new printer.
            if (TextUtils.isEmpty(address)) { //如果没有mac地址,直接按名字匹配
                // A new non-empty name replaces the target and clears the stored MAC, so matching
                // falls back to the name; an empty name changes nothing.
                if (!TextUtils.isEmpty(name) && !name.equals(printerName)) {
                    printerName = name;
                    macAddress = address;
                }
            } else {
                // A MAC that differs from the stored one replaces both name and MAC, even when the
                // name is empty.
                if (!address.equals(macAddress)) { //如果有mac地址,按mac地址匹配
                    printerName = name;
                    macAddress = address;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接设备
     */
    public void connectDevice(BluetoothDevice bluetoothDevice) {

        // Records the device's MAC, sets connecting so the scan receiver stops reacting, and posts
        // the connection task after 800 ms.
        retryCount = 10;

        reportStatus(2, 0); //扫描到连接
        macAddress = bluetoothDevice.getAddress();

        connecting = true;
        Log.d("ContentValues", "prn+state: " + getState());
        handler.postDelayed(connectTask, 800L);
    }


    /**
     * Receives every status report made while a job is printing.
     */
    public void setCallback(ApiCallback<String> callback) {
        this.callback = callback;
    }


}
