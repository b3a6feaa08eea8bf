package telemetry.cell;

/**
 * How the trace service was set up: its mode (5 lets the host set the pack interval) and its
 * protocol version (30 lets the host set the timeout). Both stay 0 until the service sets them.
 */
public final class SdkSettings {
    public static int sdkMode = 0;
    public static int sdkVersion = 0;
}
