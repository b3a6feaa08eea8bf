/*
 * Runs a Looper thread whose single repeating task drives the link. Each tick makes timed sends,
 * heartbeats or pending-packet sends, triggers a reconnect when a backlog builds, and re-posts
 * itself. The task picks its branch from the instance flags foreground, idle and shutdownFlag, set
 * through setState and reset. Connection flags, timing values and packet queues are static and
 * shared with the rest of the package. The constructor must run before the static maps and
 * pendingQueue are used; start() then creates the handler on the new thread, and shutdown stops
 * the loop.
 */
package telemetry.cell;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.trace.LBSTraceService;
import com.baidu.trace.TraceJniInterface;

import java.lang.ref.WeakReference;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import telemetry.cell.device.DeviceIdProvider;
import telemetry.cell.net.NetworkChecker;
import telemetry.cell.net.SocketSender;

public final class HeartbeatManager extends Thread {
    /**
     * Delay in milliseconds between foreground and idle ticks; adjustInterval derives it from
     * ConfigLimits.intervalMs and the heartbeat period.
     */
    public static int interval;
    public static boolean socketConnected;
    public static boolean reconnecting;
    /**
     * Registration time in seconds of each queue in queues, under the same id; flushQueues
     * compares it against QueueManager.flushDelay.
     */
    public static Map<Integer, Integer> startTimes;
    public static Map<Integer, Queue<ConfigLimits.QueuedPacket>> queues;
    /**
     * Seconds timestamp set when the shutdown packet is sent; ReconnectTimerThread reads it after
     * ten seconds and zeroes it.
     */
    public static int reconnectStart;
    /**
     * Set with reconnecting after a foreground backlog reconnect; while the socket is down it
     * shortens idle ticks to 2000 ms and sends the shutdown branch down the drain path.
     */
    public static boolean fastRetry;
    /**
     * Window in milliseconds after lastHeartbeatTime before the idle branch sends again; timeoutMs
     * / intervalMs also gives the pending-count threshold.
     */
    public static int timeoutMs;
    public static int sendIntervalMillis;
    public static Deque<ConfigLimits.QueuedPacket> pendingQueue;
    public Context context;
    public WeakReference<LBSTraceService> serviceRef;
    public MessageHandler messageHandler;
    public HeartbeatTask heartbeatTask;
    public Handler mainHandler;
    /**
     * Counts consecutive foreground ticks that found pendingQueue non-empty; zeroed when it is
     * empty, on reconnect and when leaving foreground.
     */
    public int retryCount;
    /**
     * Held in seconds, unlike the millisecond timestamps below; zero means the 900-second
     * reconnect window has not started.
     */
    public long lastActivity;
    public ConfigLimits sendTimer;
    public boolean foreground;
    public boolean idle;
    public boolean shutdownFlag;
    /**
     * Millisecond time of the last sendTimer tick, so the timer ticks at most once per
     * ConfigLimits.intervalMs.
     */
    public long lastSendTime;
    public long lastHeartbeatTime;
    /**
     * Millisecond time of the last heartbeat, which keeps heartbeats at least heartbeatSeconds
     * apart.
     */
    public long lastRetryTime;

    static {
        // Read once at class load; later intervalMs changes reach interval only through
        // adjustInterval.
        interval = ConfigLimits.intervalMs;
        startTimes = null;
        queues = null;
        pendingQueue = null;
        socketConnected = false;
        reconnectStart = 0;
        reconnecting = false;
        fastRetry = false;
        timeoutMs = 30000;
        sendIntervalMillis = ConfigLimits.intervalMs;
    }

    /**
     * serviceRef.get() is dereferenced at once, so the service must be reachable; each
     * construction also replaces the three static collections with empty ones, dropping what
     * earlier instances queued.
     */
    public HeartbeatManager(LBSTraceService service) {
        this.context = null;
        this.serviceRef = null;
        this.messageHandler = null;
        this.heartbeatTask = null;
        this.mainHandler = null;
        this.retryCount = 0;
        this.lastActivity = 0L;
        this.sendTimer = null;
        this.foreground = false;
        this.idle = false;
        this.shutdownFlag = false;
        this.lastSendTime = 0L;
        // Starting both windows now delays the first idle heartbeat by at least heartbeatSeconds.
        this.lastHeartbeatTime = System.currentTimeMillis();
        this.lastRetryTime = System.currentTimeMillis();
        this.serviceRef = new WeakReference<>(service);
        this.mainHandler = this.serviceRef.get().getHandler();
        this.context = this.serviceRef.get().getServiceContext();
        this.sendTimer = new ConfigLimits(this.serviceRef, this.mainHandler);
        this.heartbeatTask = new HeartbeatTask((byte)0);
        startTimes = new LinkedHashMap<>();
        queues = new LinkedHashMap<>();
        pendingQueue = new LinkedList<>();
    }

    /**
     * Stores zero and returns zero whatever count is passed.
     */
    public static int resetRetryCount(HeartbeatManager manager, int count) {
        manager.retryCount = 0;
        return 0;
    }

    public static long setLastSendTime(HeartbeatManager manager, long time) {
        manager.lastSendTime = time;
        return time;
    }

    public static void removeQueue(int id) {
        queues.remove(id);
        startTimes.remove(id);
    }

    /**
     * Both maps must be non-null, so calling this after clearAll throws NullPointerException until
     * a new instance is built.
     */
    public static void putQueue(int id, Queue<ConfigLimits.QueuedPacket> queue) {
        queues.put(id, queue);
        startTimes.put(id, DeviceIdProvider.nowSeconds());
    }

    public static void sendTimeoutMessage(Handler handler) {
        // Example: with lastActiveTime 1000, a check at 1061 posts message 4 and one at 1060 does
        // not; a zero lastActiveTime never triggers it.
        if (DeviceIdProvider.lastActiveTime > 0 && ConfigStore.reconnectEnabled == 1 && DeviceIdProvider.nowSeconds() - DeviceIdProvider.lastActiveTime > 60 && handler != null) {
            Message message = handler.obtainMessage(4);
            message.sendToTarget();
        }

    }

    /**
     * With dropRecent set, a queue registered fewer than flushDelay seconds ago is cleared instead
     * of moved; otherwise its packets go in order to the tail of QueueManager.sendQueue and the
     * entry leaves both maps. Entries with no recorded start time stay.
     */
    public static void flushQueues(boolean dropRecent) {
        if (queues != null && queues.size() != 0) {
            Iterator<Map.Entry<Integer, Queue<ConfigLimits.QueuedPacket>>> iterator = queues.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<Integer, Queue<ConfigLimits.QueuedPacket>> entry = iterator.next();
                if (entry != null) {
                    Queue<ConfigLimits.QueuedPacket> queue = entry.getValue();
                    Integer key = entry.getKey();
                    if (queue != null && key != null) {
                        Integer startTime = startTimes.get(key);
                        if (startTime != null) {
                            int now = DeviceIdProvider.nowSeconds();
                            if (dropRecent && now - startTime < QueueManager.flushDelay) {
                                queue.clear();
                                return;
                            }

                            // Move the queued packets over to the send queue.
                            while(queue.size() > 0) {
                                ConfigLimits.QueuedPacket packet = queue.poll();
                                QueueManager.sendQueue.offerLast(packet);
                            }

                            try {
                                startTimes.remove(key);
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException from the map; any exception here
                                // is swallowed.
                                iterator.remove();
                            } catch (Exception e) {
                                ;
                            }
                        }
                    }
                }
            }
        }
    }

    public static boolean isForeground(HeartbeatManager manager) {
        return manager.foreground;
    }

    public static long getLastActivity(HeartbeatManager manager) {
        return manager.lastActivity;
    }

    public static long setLastActivity(HeartbeatManager manager, long time) {
        manager.lastActivity = time;
        return time;
    }

    public static Context getContext(HeartbeatManager manager) {
        return manager.context;
    }

    public static MessageHandler getMessageHandler(HeartbeatManager manager) {
        return manager.messageHandler;
    }

    public static Handler getHandler(HeartbeatManager manager) {
        return manager.mainHandler;
    }

    /**
     * Builds a type 9 packet stamped with the current second; only a non-empty packet is marked as
     * sending and sent, otherwise the mark is cleared and false tells callers to fall back to a
     * heartbeat.
     */
    public static boolean trySendPending(HeartbeatManager manager) {
        int now = DeviceIdProvider.nowSeconds();
        byte[] packet = PacketBuilder.build((short) 9, now);
        if (packet != null && packet.length > 0) {
            QueueManager.markSending(now);
            SocketSender.send(packet, manager.mainHandler);
            return true;
        }

        QueueManager.clearSending();
        return false;
    }

    public static void sendHeartbeatPacket(HeartbeatManager manager) {
        // A null packet from TraceJniInterface means nothing is sent.
        byte[] packet = TraceJniInterface.getInstance().buildHeartbeatData();
        if (packet != null) {
            SocketSender.send(packet, manager.mainHandler);
        }
    }

    /**
     * Afterwards flushQueues and pendingCount treat the null collections as empty.
     */
    public static void clearAll() {
        if (startTimes != null) {
            startTimes.clear();
            startTimes = null;
        }

        if (queues != null) {
            queues.clear();
            queues = null;
        }

        if (pendingQueue != null) {
            pendingQueue.clear();
            pendingQueue = null;
        }

    }

    public static boolean isIdle(HeartbeatManager manager) {
        return manager.idle;
    }

    public static long getLastSendTime(HeartbeatManager manager) {
        return manager.lastSendTime;
    }

    public static long getLastHeartbeatTime(HeartbeatManager manager) {
        return manager.lastHeartbeatTime;
    }

    public static long setLastHeartbeatTime(HeartbeatManager manager, long time) {
        manager.lastHeartbeatTime = time;
        return time;
    }

    public static long getLastRetryTime(HeartbeatManager manager) {
        return manager.lastRetryTime;
    }

    public static long setLastRetryTime(HeartbeatManager manager, long time) {
        manager.lastRetryTime = time;
        return time;
    }

    public static void adjustInterval() {
        // Taken before intervalMs is rounded, so timeoutMs keeps the same whole multiple; it
        // truncates, so 25000 over 10000 gives 2. ConfigLimits.intervalMs must be non-zero.
        int ratio = timeoutMs / ConfigLimits.intervalMs;
        if (ConfigLimits.intervalMs <= ConfigStore.heartbeatSeconds * 1000) {
            interval = ConfigLimits.intervalMs;
        } else {
            // Round down to a multiple of five seconds.
            ConfigLimits.intervalMs = ConfigLimits.intervalMs / 5000 * 5000;
            // Example with heartbeatSeconds 10: 12000 rounds to 10000, a multiple of 10000, so
            // interval becomes 10000; 17000 rounds to 15000, not a multiple, so interval is 5000.
            if (ConfigLimits.intervalMs % (ConfigStore.heartbeatSeconds * 1000) == 0) {
                interval = ConfigStore.heartbeatSeconds * 1000;
            } else {
                interval = 5000;
            }
        }

        timeoutMs = ConfigLimits.intervalMs * ratio;
    }

    /**
     * Takes a new send interval from a pushed config as the pack interval and re-derives the tick.
     */
    public static void reschedule() {
        ConfigLimits.intervalMs = sendIntervalMillis;
        adjustInterval();
    }

    /**
     * Sums pendingQueue and QueueManager.sendQueue, counting a null queue as zero.
     */
    public static int pendingCount() {
        int count = 0;
        if (pendingQueue != null) {
            count = 0 + pendingQueue.size();
        }

        if (QueueManager.sendQueue != null) {
            count += QueueManager.sendQueue.size();
        }

        return count;
    }

    public static int incrementRetryCount(HeartbeatManager manager) {
        // Post-increment, so the value returned is the count before this tick.
        return manager.retryCount++;
    }

    public static int getRetryCount(HeartbeatManager manager) {
        return manager.retryCount;
    }

    /**
     * Leaves retryCount and timestamps as they are; with all three mode flags false, the next task
     * run posts nothing further.
     */
    public final void reset() {
        reconnectStart = 0;
        reconnecting = false;
        fastRetry = false;
        socketConnected = false;
        this.idle = false;
        this.foreground = false;
        this.shutdownFlag = false;
    }

    public final void setState(boolean idle, boolean foreground) {
        this.idle = idle;
        this.foreground = foreground;
        if (!this.foreground) {
            this.retryCount = 0;
        }

    }

    /**
     * Zeroing lastActivity makes the next foreground tick restart the 900-second window from the
     * current second.
     */
    public final void resetActivity(long time) {
        this.lastActivity = 0L;
    }

    /**
     * Removes queued task runs before quitting the looper; quitSafely, on JELLY_BEAN_MR2 and
     * later, still delivers messages already due, while quit drops them. Nulling messageHandler
     * stops a run in progress from re-posting.
     */
    public final void shutdown() {
        if (this.messageHandler != null && this.heartbeatTask != null) {
            this.messageHandler.removeCallbacks(this.heartbeatTask);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.messageHandler.getLooper().quitSafely();
            } else {
                this.messageHandler.getLooper().quit();
            }
        }

        this.heartbeatTask = null;
        this.messageHandler = null;
    }

    public final void run() {
        // Looper.prepare must come first so the handler binds to this thread's queue; loop then
        // blocks until shutdown quits it.
        Looper.prepare();
        this.messageHandler = new MessageHandler();
        this.messageHandler.post(this.heartbeatTask);
        Looper.loop();
    }

    /**
     * Runs on the heartbeat thread; each branch re-posts it with its own delay, and a run that
     * posts nothing ends the ticking.
     */
    final class HeartbeatTask implements Runnable {
        public HeartbeatManager outer;

        public HeartbeatTask() {
            this.outer = HeartbeatManager.this;
        }

        public HeartbeatTask(byte unused) {
            this();
        }

        public final void run() {
            // Timed sends run on every tick while the socket is marked connected, whatever the
            // mode.
            if (HeartbeatManager.socketConnected) {
                if (HeartbeatManager.isIdle(this.outer)) {
                    HeartbeatManager.sendTimeoutMessage(HeartbeatManager.getHandler(this.outer));
                }

                if (this.outer.sendTimer != null && System.currentTimeMillis() - HeartbeatManager.getLastSendTime(this.outer) >= (long)ConfigLimits.intervalMs) {
                    HeartbeatManager.setLastSendTime(this.outer, System.currentTimeMillis());
                    this.outer.sendTimer.tick();
                }
            }

            // Foreground: re-post at the regular interval and reconnect when the queue backs up.
            if (HeartbeatManager.isForeground(this.outer)) {
                HeartbeatManager.incrementRetryCount(this.outer);
                int size = 0;
                if (HeartbeatManager.pendingQueue != null) {
                    size = HeartbeatManager.pendingQueue.size();
                }

                if (size > 0) {
                    int count = HeartbeatManager.getRetryCount(this.outer);
                    int intervalMs = ConfigLimits.intervalMs;
                    // Example with intervalMs 5000: a reconnect fires on the twelfth consecutive
                    // backlog tick, since 12 × 5000 = 60000, or once 12 packets are pending; an
                    // interval that does not divide 60000 leaves only the size test.
                    if (60000 == count * intervalMs || size >= 60000 / intervalMs) {
                        HeartbeatManager.resetRetryCount(this.outer, 0);
                        HeartbeatManager.flushQueues(false);
                        // After the drop, the two flags make idle ticks retry every 2000 ms and
                        // send the shutdown branch to draining.
                        SocketHelper.disconnect(false);
                        HeartbeatManager.reconnecting = true;
                        HeartbeatManager.fastRetry = true;
                    }
                } else {
                    HeartbeatManager.resetRetryCount(this.outer, 0);
                }

                if (0L == HeartbeatManager.getLastActivity(this.outer)) {
                    HeartbeatManager.setLastActivity(this.outer, (long) DeviceIdProvider.nowSeconds());
                }

                // Every 900 seconds in foreground a reconnect broadcast goes out and the window
                // restarts.
                if ((long)DeviceIdProvider.nowSeconds() - HeartbeatManager.getLastActivity(this.outer) >= 900L && HeartbeatManager.getContext(this.outer) != null) {
                    HeartbeatManager.setLastActivity(this.outer, (long) DeviceIdProvider.nowSeconds());
                    Intent intent = new Intent("com.baidu.trace.action.SOCKET_RECONNECT");
                    HeartbeatManager.getContext(this.outer).sendBroadcast(intent);
                }

                MessageHandler handler = HeartbeatManager.getMessageHandler(this.outer);
                if (handler != null) {
                    handler.postDelayed(this, (long) HeartbeatManager.interval);
                }

            } else {
                // flushQueues(true) runs first, so packets in queues younger than flushDelay are
                // dropped rather than counted.
                if (HeartbeatManager.isIdle(this.outer)) {
                    HeartbeatManager.resetRetryCount(this.outer, 0);
                    HeartbeatManager.flushQueues(true);
                    int pending = HeartbeatManager.pendingCount();
                    int delay = HeartbeatManager.interval;
                    if (HeartbeatManager.reconnecting || !HeartbeatManager.socketConnected && HeartbeatManager.fastRetry) {
                        delay = 2000;
                    }

                    // Threshold example: 30000 / 10000 gives 3 pending packets; below it, and not
                    // disconnected in fast retry, pending sends wait for the timeoutMs window.
                    if (pending < HeartbeatManager.timeoutMs / ConfigLimits.intervalMs && (HeartbeatManager.socketConnected || !HeartbeatManager.fastRetry)) {
                        if (System.currentTimeMillis() - HeartbeatManager.getLastHeartbeatTime(this.outer) >= (long) HeartbeatManager.timeoutMs) {
                            HeartbeatManager.setLastHeartbeatTime(this.outer, System.currentTimeMillis());
                            if (pending > 0) {
                                if (!HeartbeatManager.trySendPending(this.outer)) {
                                    HeartbeatManager.setLastRetryTime(this.outer, System.currentTimeMillis());
                                    HeartbeatManager.sendHeartbeatPacket(this.outer);
                                }
                            } else if (System.currentTimeMillis() - HeartbeatManager.getLastRetryTime(this.outer) >= (long)(ConfigStore.heartbeatSeconds * 1000)) {
                                HeartbeatManager.setLastRetryTime(this.outer, System.currentTimeMillis());
                                HeartbeatManager.sendHeartbeatPacket(this.outer);
                            }
                        } else if (System.currentTimeMillis() - HeartbeatManager.getLastRetryTime(this.outer) >= (long)(ConfigStore.heartbeatSeconds * 1000)) {
                            HeartbeatManager.setLastRetryTime(this.outer, System.currentTimeMillis());
                            HeartbeatManager.sendHeartbeatPacket(this.outer);
                        }
                    } else {
                        // At or above the threshold, or disconnected in fast retry, a pending send
                        // is tried every tick with a spaced heartbeat as fallback, and the
                        // timeoutMs window restarts.
                        boolean sent = HeartbeatManager.trySendPending(this.outer);
                        if (!sent && System.currentTimeMillis() - HeartbeatManager.getLastRetryTime(this.outer) >= (long)(ConfigStore.heartbeatSeconds * 1000)) {
                            HeartbeatManager.setLastRetryTime(this.outer, System.currentTimeMillis());
                            HeartbeatManager.sendHeartbeatPacket(this.outer);
                        }

                        HeartbeatManager.setLastHeartbeatTime(this.outer, System.currentTimeMillis());
                    }

                    // Like the foreground branch, the next tick is posted only while a handler is
                    // still set.
                    MessageHandler handler = HeartbeatManager.getMessageHandler(this.outer);
                    if (handler != null) {
                        handler.postDelayed(this, (long) delay);
                    }
                } else {
                    // Neither foreground nor idle: work happens only when shutdownFlag is set.
                    if (this.outer.shutdownFlag) {
                        HeartbeatManager.flushQueues(true);
                        int pending = HeartbeatManager.pendingCount();
                        byte[] packet;
                        Message message;
                        // With nothing pending and no fast retry, one type 12 packet is sent when
                        // possible and the task stops re-posting; if it cannot be sent, message
                        // 141 with arg1 141 goes out instead.
                        if (pending <= 0 && !HeartbeatManager.fastRetry) {
                            packet = PacketBuilder.build((short) 12, DeviceIdProvider.nowSeconds());
                            if (packet != null && NetworkChecker.isNetworkAvailable(HeartbeatManager.getContext(this.outer)) && SocketSender.isConnected()) {
                                HeartbeatManager.reconnectStart = DeviceIdProvider.nowSeconds();
                                ServiceFlags.notifyConnecting(HeartbeatManager.getHandler(this.outer));
                                SocketSender.send(packet, HeartbeatManager.getHandler(this.outer));
                            } else if (HeartbeatManager.getHandler(this.outer) != null) {
                                message = HeartbeatManager.getHandler(this.outer).obtainMessage(141);
                                message.arg1 = 141;
                                message.sendToTarget();
                            }
                        } else if (NetworkChecker.isNetworkAvailable(HeartbeatManager.getContext(this.outer)) && SocketSender.isConnected()) {
                            // With a backlog and a live link this repeats every 2000 ms until
                            // pendingCount reaches zero and fastRetry is clear.
                            if (!HeartbeatManager.trySendPending(this.outer)) {
                                HeartbeatManager.sendHeartbeatPacket(this.outer);
                            }

                            MessageHandler handler = HeartbeatManager.getMessageHandler(this.outer);
                            if (handler != null) {
                                handler.postDelayed(this, 2000L);
                            }
                        } else {
                            SocketHelper.disconnect(false);
                            if (HeartbeatManager.getHandler(this.outer) != null) {
                                message = HeartbeatManager.getHandler(this.outer).obtainMessage(141);
                                // arg1 is 141 for an empty backlog without fast retry, otherwise
                                // 143.
                                if (pending <= 0 && !HeartbeatManager.fastRetry) {
                                    message.arg1 = 141;
                                } else {
                                    message.arg1 = 143;
                                }

                                message.sendToTarget();
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Built on the heartbeat thread after Looper.prepare, so the no-argument constructor binds it
     * to that looper.
     */
    static final class MessageHandler extends Handler {
        public MessageHandler() {
        }

        public final void handleMessage(Message message) {
            super.handleMessage(message);
        }
    }
}
