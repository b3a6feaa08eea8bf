package telemetry.cell;

/**
 * The extra value of the host's settings message, kept as it came.
 */
public final class ConfigAux {
    public static int extraValue = 0;
}
