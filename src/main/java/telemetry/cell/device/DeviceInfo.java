package telemetry.cell.device;

import android.os.Build;

/**
 * What the trace reports about the phone: brand and model, and the CPU's instruction set.
 */
public final class DeviceInfo {
    public static String mobileBrand = Build.MANUFACTURER + " " + Build.MODEL;
    public static String cpuInfo = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;

    /** The socket request that waits for the host's answer. */
    public enum ConnectionState {
        CONNECT,
        ENTER
    }
}
