package telemetry.cell;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import telemetry.cell.model.CellReport;

/**
 * Builds the packets sent to the trace host: a header of type (2 bytes), time (4 bytes, seconds)
 * and entry count (2 bytes), then each entry as length (2 bytes) and bytes, big-endian.
 */
public final class PacketBuilder {
    /** Data packet: carries queued packets. */
    public static final short TYPE_DATA = 9;
    /** End packet: tells the host the session ends; carries nothing. */
    public static final short TYPE_END = 12;

    /**
     * A data packet takes up to ConfigStore.maxLocCountOneSend queued packets, first from the send
     * queue, then from the pending queue, and gives null when both are empty. Other types give the
     * header alone.
     */
    public static byte[] build(short type, int time) {
        List<ConfigLimits.QueuedPacket> entries = new ArrayList<>();
        if (type == TYPE_DATA) {
            int max = Math.max(1, ConfigStore.maxLocCountOneSend);
            take(QueueManager.sendQueue, entries, max);
            take(HeartbeatManager.pendingQueue, entries, max);
            if (entries.isEmpty()) {
                return null;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer header = ByteBuffer.allocate(8);
        header.putShort(type).putInt(time).putShort((short) entries.size());
        out.write(header.array(), 0, 8);
        for (ConfigLimits.QueuedPacket entry : entries) {
            byte[] data = entry.data != null ? entry.data : new byte[0];
            out.write((data.length >> 8) & 0xFF);
            out.write(data.length & 0xFF);
            out.write(data, 0, data.length);
        }
        return out.toByteArray();
    }

    /**
     * One serving-cell reading: radio type code and type, signal, MCC, MNC, area code, cell id,
     * time (ms), CDMA latitude and longitude, connection status.
     */
    public static byte[] cellData(CellReport report) {
        ByteBuffer buffer = ByteBuffer.allocate(39);
        buffer.put(report.radioTypeCode).put(report.radioType).put(report.signalStrength)
                .putShort(report.mcc).putShort(report.mnc).putInt(report.locationAreaCode)
                .putLong(report.cellId).putLong(report.timestamp).putInt(report.latitude)
                .putInt(report.longitude).putInt(report.connectionStatus);
        return buffer.array();
    }

    private static void take(Deque<ConfigLimits.QueuedPacket> queue, List<ConfigLimits.QueuedPacket> entries, int max) {
        while (queue != null && entries.size() < max) {
            ConfigLimits.QueuedPacket packet = queue.pollFirst();
            if (packet == null) {
                break;
            }
            entries.add(packet);
        }
    }
}
