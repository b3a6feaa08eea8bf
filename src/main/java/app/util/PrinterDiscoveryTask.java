/*
 * Timeout step for Bluetooth printer discovery. If no connection is in progress, it stops any
 * running scan and spends one retry. With retries left it restarts discovery and re-posts
 * PrinterManager's timeout task after 5000 ms. Once retries reach zero, it reports status -5 when
 * nothing is being received or pairing is under way.
 */
package app.util;

import com.jalverix.quarolor.utils.PrinterManager;

/**
 * 发现设备 重试任务
 */
public class PrinterDiscoveryTask implements Runnable {

    public final PrinterManager printer;

    public PrinterDiscoveryTask(PrinterManager printer) {
        this.printer = printer;
    }

    @Override
    public void run() {
        if (!PrinterManager.isConnecting(printer)) {
            if (PrinterManager.getBluetoothAdapter(printer).isDiscovering()) {
                PrinterManager.getBluetoothAdapter(printer).cancelDiscovery();
            }
            printer.retries--;
            if (printer.retries > 0) {
                PrinterManager.getBluetoothAdapter(printer).startDiscovery();
                printer.handler.postDelayed(PrinterManager.getTimeoutTask(printer), 5000);
            } else if (!PrinterManager.isReceiving(printer) || printer.pairing) {
                printer.reportStatus(-5, 1);
            }
        }
    }
}
