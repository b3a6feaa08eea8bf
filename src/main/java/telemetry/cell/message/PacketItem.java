package telemetry.cell.message;

/**
 * One packet kept in PacketCache: its bytes and the time (seconds) it was built.
 */
public final class PacketItem {
    public byte[] data;
    public int time;
}
