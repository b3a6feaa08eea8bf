/*
 * Stand-in for the Rego printer library's SerialPort (rego.printlib.printdeviceorganizer.interacion,
 * vendor jar with a JNI serial driver, not served anywhere). Without the native driver the port's
 * speed and framing cannot be set; the device file (for example /dev/ttyS1) is opened as a plain
 * file and read and written as it is. On a host without that device, connecting fails.
 */
package rego.printlib.printdeviceorganizer.interacion;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import device.transport.Transport2;

public class SerialPort extends Transport2 {
    private static final String TAG = "SerialPort";

    @Override
    public int connect(String device) {
        try {
            inputStream = new FileInputStream(device);
            outputStream = new FileOutputStream(device);
            connected = true;
            return 1;
        } catch (IOException | SecurityException e) {
            Log.d(TAG, "cannot open " + device + ": " + e.getMessage());
            disconnect();
            return 0;
        }
    }

    @Override
    public int disconnect() {
        boolean wasConnected = connected;
        connected = false;
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            Log.d(TAG, "close: " + e.getMessage());
        }
        inputStream = null;
        outputStream = null;
        return wasConnected ? 1 : 0;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public int write(byte[] data, int offset, int length) {
        if (!connected) {
            return 0;
        }
        try {
            outputStream.write(data, offset, length);
            outputStream.flush();
            return length;
        } catch (IOException e) {
            Log.d(TAG, "write: " + e.getMessage());
            return 0;
        }
    }

    @Override
    public int read(byte[] data, int length) {
        if (!connected) {
            return 0;
        }
        int total = 0;
        try {
            while (total < length) {
                int n = inputStream.read(data, total, length - total);
                if (n < 0) {
                    break;
                }
                total += n;
            }
        } catch (IOException e) {
            Log.d(TAG, "read: " + e.getMessage());
        }
        return total;
    }

    @Override
    public int read(byte[] data) {
        return read(data, data.length);
    }
}
