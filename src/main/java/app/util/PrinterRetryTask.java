/*
 * Retries the printer connection. Each run spends one retry before connecting. When
 * connectPrinter(true) returns 0, it re-posts connectTask after 1000 ms while retries remain, or
 * reports status 0 when none remain. Any other result stops the chain.
 */
package app.util;

import com.jalverix.quarolor.utils.PrinterManager;

/**
 * 连接打印机 重试任务
 */
public class PrinterRetryTask implements Runnable {

    public final PrinterManager printer;

    public PrinterRetryTask(PrinterManager printer) {
        this.printer = printer;
    }

    @Override
    public void run() {
        printer.retryCount--;
        if (printer.connectPrinter(true) == 0) {
            if (printer.retryCount > 0) {
                printer.handler.postDelayed(printer.connectTask, 1000);
            } else {
                printer.reportStatus(0, 1);
            }
        }
    }
}
