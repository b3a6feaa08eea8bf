package telemetry.cell;

import telemetry.cell.device.DeviceIdProvider;

public final class TraceUtil {
    /** When the last ping was asked for, in seconds; 0 before the first. */
    public static int lastPingTime = 0;

    /**
     * Notes the time of a ping before it is handed to the service.
     */
    public static void prepare() {
        lastPingTime = DeviceIdProvider.nowSeconds();
    }
}
