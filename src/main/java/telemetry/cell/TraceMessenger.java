/*
 * Turns decoded server messages into updates of shared static config and into messages for the
 * handler given to setHandler; with no handler, each callback still applies its state changes but
 * posts nothing. The five callbacks that take a decoded message each refresh
 * DeviceIdProvider.lastActiveTime, which HeartbeatManager.sendTimeoutMessage measures its
 * 60-second check against. One instance is created at class load and returned by getInstance.
 */
package telemetry.cell;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import telemetry.cell.device.ByteUtil;
import telemetry.cell.device.DeviceIdProvider;
import telemetry.cell.message.AckMessage;
import telemetry.cell.message.ControlMessage;
import telemetry.cell.message.OperatorResult;
import telemetry.cell.message.PushMessage2;
import telemetry.cell.message.SettingsMessage;

public final class TraceMessenger {
    public static final TraceMessenger instance = new TraceMessenger();
    /**
     * Target of every posted message; posts are skipped while it is null.
     */
    public Handler handler;

    public static TraceMessenger getInstance() {
        return instance;
    }

    /**
     * Static and handler-free: it only stamps activity and passes the config to QueueManager.
     */
    public static void onConfigUpdate(ControlMessage control) {
        DeviceIdProvider.lastActiveTime = DeviceIdProvider.nowSeconds();
        QueueManager.setConfig(control.config);
    }

    /**
     * Posts message 32 carrying code in arg1.
     */
    public final void sendCode(int code) {
        if (this.handler != null) {
            Message message = this.handler.obtainMessage(32);
            message.arg1 = code;
            message.sendToTarget();
        }

    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final void onAck(AckMessage ack) {
        DeviceIdProvider.lastActiveTime = DeviceIdProvider.nowSeconds();
        if (this.handler != null) {
            Message message = this.handler.obtainMessage(141);
            message.arg1 = 141;
            message.sendToTarget();
        }

    }

    /**
     * A result of 1 posts message 28; any other value posts message 30 with arg1 1241.
     */
    public final void onStatus(OperatorResult result) {
        DeviceIdProvider.lastActiveTime = DeviceIdProvider.nowSeconds();
        if (this.handler != null) {
            Message message;
            if (1 == result.result) {
                message = this.handler.obtainMessage(28);
                message.sendToTarget();
            } else {
                message = this.handler.obtainMessage(30);
                message.arg1 = 1241;
                message.sendToTarget();
            }
        }

    }

    public final void onSettings(SettingsMessage settings) {
        ConfigStore.mode = settings.mode;
        ConfigStore.intervalSeconds = settings.intervalSeconds;
        ConfigStore.timeoutSeconds = settings.timeoutSeconds;
        ConfigAux.extraValue = settings.extraValue;
        // intervalMs is updated before the timeout check, so a timeout is accepted only if it
        // covers the new interval; example: intervalSeconds 10 above the minimum and
        // timeoutSeconds 30 give intervalMs 10000 and timeoutMs 30000.
        if (5 == SdkSettings.sdkMode && ConfigStore.intervalSeconds > ConfigLimits.minIntervalSeconds) {
            ConfigLimits.intervalMs = ConfigStore.intervalSeconds * 1000;
        }

        if (30 == SdkSettings.sdkVersion && ConfigStore.timeoutSeconds * 1000 >= ConfigLimits.intervalMs) {
            HeartbeatManager.timeoutMs = ConfigStore.timeoutSeconds * 1000;
        }

        // Heartbeat periods under 5 seconds are ignored and the previous value kept.
        if (settings.heartbeatSeconds >= 5) {
            ConfigStore.heartbeatSeconds = settings.heartbeatSeconds;
        }

        ConfigStore.dataEnabled = settings.dataEnabled;
        ConfigStore.reconnectEnabled = settings.reconnectEnabled;
        DeviceIdProvider.lastActiveTime = DeviceIdProvider.nowSeconds();
        Message message;
        // Mode 1 posts message 29; any other mode posts message 30 with arg1 1241.
        if (1 == ConfigStore.mode) {
            if (this.handler != null) {
                message = this.handler.obtainMessage(29);
                message.sendToTarget();
            }
        } else if (this.handler != null) {
            message = this.handler.obtainMessage(30);
            message.arg1 = 1241;
            message.sendToTarget();
        }

    }

    /**
     * Key copy example: with an 8-byte buffer and 5 data bytes, bytes 0 to 4 are copied and 5 to 7
     * zeroed; longer data is truncated to the buffer length.
     */
    public final void onPushInfo(PushMessage2 push, long timeStamp) {
        DeviceIdProvider.lastActiveTime = DeviceIdProvider.nowSeconds();
        byte[] data = ByteUtil.toBytes(push.data);
        int copied = 0;
        int filled = 0;

        // Copy the key bytes, then zero the rest of the buffer.
        for(; copied < PushInfo.accessKey.length && copied < data.length; ++copied) {
            PushInfo.accessKey[copied] = data[copied];
            ++filled;
        }

        while(filled < PushInfo.accessKey.length) {
            PushInfo.accessKey[filled] = 0;
            ++filled;
        }

        PushInfo.infoType = push.infoType;
        PushInfo.infoContent = push.infoContent;
        PushInfo.pushId = push.pushId;
        PushInfo.hasInfo = 1;
        // Type 1 content is applied as config and then nulled, so the bundle carries a null
        // infoContent for that type.
        if (1 == PushInfo.infoType) {
            ConfigParser.applyConfig(PushInfo.infoContent);
            PushInfo.infoContent = null;
        }

        if (this.handler != null) {
            Message message = this.handler.obtainMessage(161);
            Bundle bundle = new Bundle();
            bundle.putByteArray("ak", PushInfo.accessKey);
            bundle.putInt("pushId", PushInfo.pushId);
            bundle.putLong("timeStamp", timeStamp);
            bundle.putByte("infoType", PushInfo.infoType);
            bundle.putString("infoContent", PushInfo.infoContent);
            message.setData(bundle);
            message.sendToTarget();
        }

    }

    /**
     * Without a handler it does nothing and returns false; otherwise it runs TraceUtil.prepare
     * before posting message 31.
     */
    public final boolean sendPing() {
        if (this.handler == null) {
            return false;
        } else {
            TraceUtil.prepare();
            Message message = this.handler.obtainMessage(31);
            message.sendToTarget();
            return true;
        }
    }
}
