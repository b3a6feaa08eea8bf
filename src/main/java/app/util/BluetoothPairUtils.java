/*
 * Calls BluetoothDevice pairing methods through reflection (setPin, createBond,
 * cancelPairingUserInput), each looked up by name on the given class and invoked on the device.
 */
package app.util;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.reflect.Method;

public class BluetoothPairUtils {

    static public boolean setPin(Class<? extends BluetoothDevice> cl, BluetoothDevice device, String str) throws Exception {

        try {
            // getDeclaredMethod only searches the exact class passed, so cl must be the class that
            // declares setPin(byte[]).
            Method removeBondMethod = cl.getDeclaredMethod("setPin",
                    new Class[]{byte[].class});
            // The PIN string is turned into bytes with the default charset.
            Boolean returnValue = (Boolean) removeBondMethod.invoke(device, new Object[]{str.getBytes()});
            Log.e("returnValue", "" + returnValue);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every exception is caught and printed, so the result is true whatever happened; only the
        // log shows the real return value.
        return true;
    }


    //与设备配对
    static public boolean createBond(Class btClass, BluetoothDevice btDevice)
            throws Exception {
        // getMethod also finds inherited public methods; a missing one throws
        // NoSuchMethodException to the caller.
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    static public boolean cancelPairingUserInput(Class<?> btClass,
                                                 BluetoothDevice device)
            throws Exception {
        Method createBondMethod = btClass.getMethod("cancelPairingUserInput");
        Boolean returnValue = (Boolean) createBondMethod.invoke(device);
        return returnValue.booleanValue();
    }

}
