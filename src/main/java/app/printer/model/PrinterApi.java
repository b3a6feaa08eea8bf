package app.printer.model;

import android.content.Context;

import java.util.ArrayList;

import app.util.TransferMode;
import device.transport.BluetoothTransport;
import printer.session.PrintManager;
import printer.session.PrinterDevice;

/**
 * The printer library's entry point. A connection is named by the handle connect returns (above
 * zero when connected and verified); commands for a handle are collected after configure and sent
 * together by getPrinterStatus. A call with an unknown handle does nothing and answers 0.
 */
public class PrinterApi {

    public PrintManager manager;

    public PrinterApi(Context context) {
        PrintManager.context = context;
        manager = new PrintManager();
    }

    /**
     * Opens the printer model deviceName at address (Bluetooth name or MAC, "a.b.c.d:port", a USB
     * name or a /dev path; "address;code" also gives the check code). Returns the handle, 0 on
     * failure.
     */
    public int connect(String deviceName, String address, int confIndex) {
        if (deviceName == null || address == null) {
            return 0;
        }
        return manager.openDevice(deviceName, address, confIndex);
    }

    /** Closes the connection; 1 when it was open and is closed now. */
    public int disconnect(int handle) {
        return manager.closeDevice(handle);
    }

    /**
     * Starts a page: canvas pages are drawn and sent as a picture, others are sent as commands;
     * page mode 0 is the plain line mode.
     */
    public int configure(int handle, boolean canvas, int pageWidth, int pageMode) {
        PrinterDevice device = manager.findDevice(handle);
        if (device == null) {
            return 0;
        }
        return device.addLabelStart(canvas, pageWidth, pageMode, 0, 0);
    }

    /** Left margin and print width, in dots. */
    public int setMargins(int handle, int left, int width) {
        return addCommand(handle, "margin", new Integer[] { left, width }, null, null);
    }

    /** 0 left, 1 centre, 2 right. */
    public int setAlignment(int handle, int alignment) {
        return addCommand(handle, "align", new Integer[] { alignment }, null, null);
    }

    /**
     * Type 2 prints data as a QR code (module size, error level 0-3); other types as a CODE128
     * barcode (module width, height in dots).
     */
    public int printBarcode(int handle, int type, String data, int moduleSize, int errorLevel, int height) {
        if (type == 2) {
            return addCommand(handle, "qrcode", new Integer[] { moduleSize, errorLevel }, data, null);
        }
        return addCommand(handle, "barcode", new Integer[] { moduleSize, height }, data, null);
    }

    /**
     * Text in the given encoding (e.g. "gb2312"), with width and height times 0-7, bold and
     * underline 0/1 and font 0/1.
     */
    public int printText(int handle, int widthTimes, int heightTimes, int bold, int underline, int font,
                         String text, String encoding) {
        return addCommand(handle, "text", new Integer[] { widthTimes, heightTimes, bold, underline, font }, text, encoding);
    }

    public int feedLines(int handle, int lines) {
        return addCommand(handle, "feedlines", new Integer[] { lines }, null, null);
    }

    /** GS V mode n: 66 feeds n lines and cuts. */
    public int cutPaper(int handle, int mode, int lines) {
        return addCommand(handle, "cutpaper", new Integer[] { mode, lines }, null, null);
    }

    /**
     * Ends the page and sends the collected commands in the given transfer mode (TransferMode
     * value); 1 when they were sent.
     */
    public int getPrinterStatus(int handle, int transferMode) {
        PrinterDevice device = manager.findDevice(handle);
        if (device == null) {
            return 0;
        }
        TransferMode mode = TransferMode.getEnum(transferMode);
        return device.flushCommands(mode != null ? mode : TransferMode.TM_NONE);
    }

    /**
     * The known printers of an interface, as "name,address;" entries: 0 gives the paired
     * Bluetooth devices; other interfaces are not listed.
     */
    public ArrayList<String> getLabels(int interfaceType) {
        if (interfaceType == 0) {
            return BluetoothTransport.getPairedDevices();
        }
        return new ArrayList<>();
    }

    private int addCommand(int handle, String command, Integer[] parameters, String text, String encoding) {
        PrinterDevice device = manager.findDevice(handle);
        if (device == null || device.commands == null) {
            return 0;
        }
        return device.addCommand(command, parameters, text, encoding);
    }
}
