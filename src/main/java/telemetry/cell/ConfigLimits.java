package telemetry.cell;

import android.content.Context;
import android.os.Handler;

import com.baidu.trace.LBSTraceService;

import java.lang.ref.WeakReference;

import telemetry.cell.device.DeviceIdProvider;
import telemetry.cell.model.CellReport;

/**
 * The intervals of gathering and packing, and the pack timer: each tick (once per intervalMs
 * while the socket is up, from HeartbeatManager) reads the serving cell and queues it as a packet
 * for the next data send.
 */
public final class ConfigLimits {
    /** Pack interval: how often gathered data is packed, in milliseconds. */
    public static int intervalMs = 10000;
    /** Smallest pack interval the host may set, in seconds. */
    public static int minIntervalSeconds = 2;
    /** Smallest gather interval a pushed config may set, in seconds. */
    public static int minCollectInterval = 1;
    /** Gather interval in milliseconds. */
    public static int collectIntervalMillis = 5000;

    public WeakReference<LBSTraceService> serviceRef;
    public Handler handler;
    public CellStateCollector collector;

    public ConfigLimits(WeakReference<LBSTraceService> serviceRef, Handler handler) {
        this.serviceRef = serviceRef;
        this.handler = handler;
    }

    /**
     * Queues the current serving cell as one packet; does nothing once the service is gone, the
     * queues are cleared, or no cell can be read.
     */
    public final void tick() {
        LBSTraceService service = serviceRef != null ? serviceRef.get() : null;
        if (service == null || HeartbeatManager.pendingQueue == null) {
            return;
        }
        if (collector == null) {
            Context context = service.getServiceContext();
            if (context == null) {
                return;
            }
            collector = new CellStateCollector(context);
        }
        CellReport report = new CellReport();
        collector.fillInfo(report);
        if (report.available) {
            HeartbeatManager.pendingQueue.offerLast(new QueuedPacket(PacketBuilder.cellData(report), DeviceIdProvider.nowSeconds()));
        }
    }

    /**
     * One packed piece of data waiting to be sent, with the time (seconds) it was packed.
     */
    public static final class QueuedPacket {
        public final byte[] data;
        public final int time;

        public QueuedPacket(byte[] data, int time) {
            this.data = data;
            this.time = time;
        }
    }
}
