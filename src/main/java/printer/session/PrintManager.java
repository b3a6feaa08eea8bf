/*
 * Tracks open printer devices and gives callers an int handle for each one, which is the device's
 * hashCode. openDevice connects and verifies a new PrinterDevice before adding it, and findDevice
 * and closeDevice look devices up by that handle. The constructor also loads the printer
 * configuration and caches its print list in a static field.
 */
package printer.session;

import android.content.Context;

import java.util.ArrayList;

import app.printer.util.LoadingDialogHolder;

public class PrintManager {

    public LoadingDialogHolder config;
    public ArrayList<PrinterDevice> devices;

    public static Context context;
    /**
     * Shared by all instances; each loadConfig call overwrites it.
     */
    public static ArrayList<String> printValues;

    public PrintManager() {
        config = new LoadingDialogHolder();
        devices = new ArrayList<PrinterDevice>();
        loadConfig();
    }

    public final void loadConfig() {
        config.load(LoadingDialogHolder.ConfigType.PT_CONFIG);
        printValues = config.getList("print", 0);
    }

    /**
     * Linear search that returns null when no open device has this handle; if two devices had
     * equal hashes, the first one added is found.
     */
    public PrinterDevice findDevice(int hashCode) {
        for (PrinterDevice device: devices) {
            if(device.hashCode() == hashCode){
                return device;
            }
        }
        return null;
    }

    public int openDevice(String deviceName, String address, int confIndex) {

        int codes = 0;

        PrinterDevice printer = new PrinterDevice(deviceName);
        // Only a connect result of 1 counts as success; a device that connects but fails verify is
        // disconnected and dropped, and 0 is returned.
        int result = printer.connect(address);
        if (result == 1) {
            if (printer.verify()) {
                devices.add(printer);
                codes = printer.hashCode();
            } else {
                printer.disconnect();
            }
        }

        return codes;
    }

    public int closeDevice(int hashCode) {
        PrinterDevice printer = findDevice(hashCode);
        if (printer == null) {
            return 0;
        }

        int result = 0;
        // If disconnect does not return 1, the device stays in the list and 0 is returned.
        if (printer.disconnect() == 1) {
            devices.remove(printer);
            result = 1;
        }

        return result;
    }
}
