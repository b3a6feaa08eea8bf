package telemetry.cell.message;

/**
 * The host's acknowledgement of the end packet; its arrival is all that counts.
 */
public final class AckMessage {
}
