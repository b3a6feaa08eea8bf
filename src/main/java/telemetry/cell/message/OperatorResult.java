package telemetry.cell.message;

/**
 * The host's answer to an operator request: 1 is success.
 */
public final class OperatorResult {
    public byte result;
}
