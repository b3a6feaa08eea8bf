package com.jalverix.quarolor.im.imservice.manager;

import android.text.TextUtils;
import android.util.Log;

import com.jalverix.quarolor.im.imservice.callback.Packetlistener;
import com.jalverix.quarolor.im.imservice.event.SocketEvent;
import com.jalverix.quarolor.im.imservice.network.MsgServerHandler;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;

import app.crm.service.ServerUrls;
import app.session.proto.Batch;
import app.session.proto.ChatMessage;
import app.session.proto.ChatMessage2;
import app.session.proto.GroupModifyRequest;
import app.session.proto.KickMessage;
import app.session.proto.Manifest;
import app.session.proto.MessageBatch;
import app.session.proto.PageRecord;
import app.session.proto.Record;
import app.session.proto.SessionInfo;
import app.session.proto.SessionInfo2;
import app.session.proto.SessionInfo4;
import app.session.proto.UserStatus;

import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBufferInputStream;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;

/**
 * The TCP link to the message server (ServerUrls.imHost, "host" or "host:port", port 8000 when
 * none is given), over Netty 3.
 *
 * Every packet is a 16 byte big-endian header followed by one protobuf message:
 * int length (header included), short version (1), short flag (0), short serviceId,
 * short commandId, short seqNum, short reserved (0).
 * A reply carries the seqNum of its request; a request sent with a Packetlistener gets the reply
 * body as a CodedInputStream in onSuccess, or onTimeout when none came in time. Packets nobody
 * waits for (pushes and replies to requests sent without a listener) go to the managers by
 * service and command id.
 */
public class IMSocketManager extends IMManager {

    public static final String TAG = "IMSocketManager";

    public static final int HEADER_LENGTH = 16;
    public static final short VERSION = 1;
    public static final int DEFAULT_PORT = 8000;
    public static final int MAX_FRAME_LENGTH = 400 * 1024;

    /** Service ids. */
    public static final int SID_LOGIN = 1;
    public static final int SID_BUDDY_LIST = 2;
    public static final int SID_MSG = 3;
    public static final int SID_GROUP = 4;
    public static final int SID_OTHER = 7;

    /** Command ids the server pushes or answers with. */
    public static final int CID_LOGIN_KICK_USER = 263;
    public static final int CID_BUDDY_RECENT_CONTACT_SESSION_RESPONSE = 514;
    public static final int CID_BUDDY_REMOVE_SESSION_RES = 519;
    public static final int CID_BUDDY_PC_LOGIN_STATUS_NOTIFY = 526;
    public static final int CID_MSG_DATA = 769;
    public static final int CID_MSG_READ_NOTIFY = 772;
    public static final int CID_MSG_UNREAD_CNT_RESPONSE = 776;
    public static final int CID_MSG_EXT_DATA = 783;
    public static final int CID_GROUP_NORMAL_LIST_RESPONSE = 1026;
    public static final int CID_GROUP_INFO_RESPONSE = 1028;
    public static final int CID_GROUP_CREATE_RESPONSE = 1030;
    public static final int CID_GROUP_SHIELD_GROUP_RESPONSE = 1034;
    public static final int CID_GROUP_CHANGE_MEMBER_NOTIFY = 1035;
    public static final int CID_OTHER_HEARTBEAT = 1793;

    public static IMSocketManager inst = new IMSocketManager();

    public static IMSocketManager instance() {
        return inst;
    }

    public volatile ClientBootstrap bootstrap;
    public volatile Channel channel;
    public volatile SocketEvent socketStatus = SocketEvent.NONE;
    /** Time of the last packet received, in milliseconds. */
    public volatile long lastReceiveTime;

    public final AtomicInteger seqCreator = new AtomicInteger(0);
    public final Map<Integer, Packetlistener> listenerQueue = new ConcurrentHashMap<>();
    public final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();

    public String host;
    public int port = DEFAULT_PORT;

    public IMSocketManager() {
        // Pending requests are checked every five seconds and timed out once past their limit.
        timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                checkTimeout();
            }
        }, 5, 5, TimeUnit.SECONDS);
    }

    @Override
    public void doOnStart() {
    }

    /**
     * Closes the link and forgets every pending request.
     */
    @Override
    public void reset() {
        disconnectMsgServer();
        listenerQueue.clear();
        socketStatus = SocketEvent.NONE;
    }

    public SocketEvent getSocketStatus() {
        return socketStatus;
    }

    public boolean isSocketConnect() {
        Channel c = channel;
        return c != null && c.isConnected();
    }

    /**
     * Works out the message server address from ServerUrls.imHost and connects to it. The
     * login request follows once the link is up.
     */
    public void reqMsgServerAddrs() {
        triggerEvent(SocketEvent.REQING_MSG_SERVER_ADDRS);
        String address = ServerUrls.imHost;
        if (TextUtils.isEmpty(address)) {
            triggerEvent(SocketEvent.REQ_MSG_SERVER_ADDRS_FAILED);
            return;
        }
        int colon = address.lastIndexOf(':');
        if (colon > 0 && colon < address.length() - 1 && TextUtils.isDigitsOnly(address.substring(colon + 1))) {
            host = address.substring(0, colon);
            port = Integer.parseInt(address.substring(colon + 1));
        } else {
            host = address;
            port = DEFAULT_PORT;
        }
        triggerEvent(SocketEvent.REQ_MSG_SERVER_ADDRS_SUCCESS);
        connectMsgServer(host, port);
    }

    /**
     * Opens the link on a worker thread; an older link is closed first.
     */
    public void connectMsgServer(final String host, final int port) {
        triggerEvent(SocketEvent.CONNECTING_MSG_SERVER);
        disconnectMsgServer();
        new Thread(new Runnable() {
            @Override
            public void run() {
                doConnect(host, port);
            }
        }, "im-connect").start();
    }

    public void doConnect(String host, int port) {
        try {
            ClientBootstrap clientBootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(
                    Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
            clientBootstrap.setOption("connectTimeoutMillis", 10000);
            clientBootstrap.setOption("tcpNoDelay", true);
            clientBootstrap.setOption("keepAlive", true);
            clientBootstrap.setPipelineFactory(new ChannelPipelineFactory() {
                @Override
                public ChannelPipeline getPipeline() {
                    ChannelPipeline pipeline = Channels.pipeline();
                    // The length field is the first int and counts the whole packet, header
                    // included, so the frame keeps its header.
                    pipeline.addLast("decoder", new LengthFieldBasedFrameDecoder(MAX_FRAME_LENGTH, 0, 4, -4, 0));
                    pipeline.addLast("handler", new MsgServerHandler());
                    return pipeline;
                }
            });
            bootstrap = clientBootstrap;
            ChannelFuture future = clientBootstrap.connect(new InetSocketAddress(host, port));
            // Set before the link is up: MsgServerHandler sends the login on its connect event.
            channel = future.getChannel();
            future.awaitUninterruptibly();
            if (!future.isSuccess()) {
                Log.e(TAG, "connect failed", future.getCause());
                clientBootstrap.releaseExternalResources();
                if (bootstrap == clientBootstrap) {
                    bootstrap = null;
                }
                if (channel == future.getChannel()) {
                    onConnectMsgServerFail();
                }
                return;
            }
            channel = future.getChannel();
        } catch (Exception e) {
            Log.e(TAG, "connect failed", e);
            onConnectMsgServerFail();
        }
    }

    public void disconnectMsgServer() {
        Channel c = channel;
        channel = null;
        if (c != null) {
            c.close();
        }
        final ClientBootstrap b = bootstrap;
        bootstrap = null;
        if (b != null) {
            // Releasing the thread pools blocks until they stop, so it runs off the caller's
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    b.releaseExternalResources();
                }
            }, "im-release").start();
        }
    }

    /** Called by MsgServerHandler once the link is up: the login request goes out. */
    public void onMsgServerConnected() {
        lastReceiveTime = System.currentTimeMillis();
        triggerEvent(SocketEvent.CONNECT_MSG_SERVER_SUCCESS);
        IMLoginManager.instance().reqLoginMsgServer();
    }

    /** Called by MsgServerHandler when the link drops: every pending request fails. */
    public void onMsgServerDisconn() {
        Channel c = channel;
        if (c != null && c.isOpen()) {
            // an older link closed after a new one was opened
            return;
        }
        channel = null;
        failAllPending();
        triggerEvent(SocketEvent.MSG_SERVER_DISCONNECTED);
    }

    /** Called when the link could not be opened. */
    public void onConnectMsgServerFail() {
        channel = null;
        failAllPending();
        triggerEvent(SocketEvent.CONNECT_MSG_SERVER_FAILED);
    }

    public void sendRequest(GeneratedMessageLite requset, int sid, int cid) {
        sendRequest(requset, sid, cid, null);
    }

    /**
     * Frames and writes one request. With no link the listener fails at once.
     */
    public void sendRequest(GeneratedMessageLite requset, int sid, int cid, Packetlistener packetlistener) {
        int seqNo = 0;
        try {
            seqNo = nextSeqNo();
            if (packetlistener != null) {
                listenerQueue.put(seqNo, packetlistener);
            }
            Channel c = channel;
            if (c == null || !c.isConnected()) {
                throw new IllegalStateException("#sendRequest# channel is not connected");
            }
            byte[] body = requset.toByteArray();
            ChannelBuffer buffer = ChannelBuffers.buffer(HEADER_LENGTH + body.length);
            buffer.writeInt(HEADER_LENGTH + body.length);
            buffer.writeShort(VERSION);
            buffer.writeShort(0);
            buffer.writeShort(sid);
            buffer.writeShort(cid);
            buffer.writeShort(seqNo);
            buffer.writeShort(0);
            buffer.writeBytes(body);
            c.write(buffer);
        } catch (Exception e) {
            Log.e(TAG, "#sendRequest# failed, sid=" + sid + " cid=" + cid, e);
            Packetlistener listener = listenerQueue.remove(seqNo);
            if (listener != null) {
                listener.onFaild();
            }
        }
    }

    /** Sequence numbers fit the 16 bit header field and never repeat 0. */
    public int nextSeqNo() {
        int next = seqCreator.incrementAndGet() & 0xFFFF;
        if (next == 0) {
            next = seqCreator.incrementAndGet() & 0xFFFF;
        }
        return next;
    }

    /**
     * Reads the header of one received packet and hands the body to whoever waits for it.
     */
    public void packetDispatch(ChannelBuffer channelBuffer) {
        if (channelBuffer.readableBytes() < HEADER_LENGTH) {
            return;
        }
        channelBuffer.readInt();
        channelBuffer.readShort();
        channelBuffer.readShort();
        int serviceId = channelBuffer.readUnsignedShort();
        int commandId = channelBuffer.readUnsignedShort();
        int seqNo = channelBuffer.readUnsignedShort();
        channelBuffer.readShort();
        lastReceiveTime = System.currentTimeMillis();

        CodedInputStream codedInputStream = CodedInputStream.newInstance(new ChannelBufferInputStream(channelBuffer));
        Packetlistener listener = seqNo == 0 ? null : listenerQueue.remove(seqNo);
        if (listener != null) {
            listener.onSuccess(codedInputStream);
            return;
        }
        try {
            dispatch(serviceId, commandId, codedInputStream);
        } catch (Exception e) {
            Log.e(TAG, "#packetDispatch# sid=" + serviceId + " cid=" + commandId, e);
        }
    }

    public void dispatch(int serviceId, int commandId, CodedInputStream input) throws Exception {
        switch (serviceId) {
            case SID_LOGIN:
                if (commandId == CID_LOGIN_KICK_USER) {
                    IMLoginManager.instance().onKickout(KickMessage.parseFrom(input));
                }
                break;
            case SID_BUDDY_LIST:
                switch (commandId) {
                    case CID_BUDDY_RECENT_CONTACT_SESSION_RESPONSE:
                        IMSessionManager.instance().onRepRecentContacts(Record.parseFrom(input));
                        break;
                    case CID_BUDDY_REMOVE_SESSION_RES:
                        IMSessionManager.instance().onRepRemoveSession(SessionInfo4.parseFrom(input));
                        break;
                    case CID_BUDDY_PC_LOGIN_STATUS_NOTIFY:
                        IMLoginManager.instance().onLoginStatusNotify(UserStatus.parseFrom(input));
                        break;
                    default:
                        break;
                }
                break;
            case SID_MSG:
                switch (commandId) {
                    case CID_MSG_DATA:
                        IMMessageManager.instance().onRecvMessage(ChatMessage.parseFrom(input));
                        break;
                    case CID_MSG_READ_NOTIFY:
                        IMUnreadMsgManager.instance().onNotifyRead(ChatMessage2.parseFrom(input));
                        break;
                    case CID_MSG_UNREAD_CNT_RESPONSE:
                        IMUnreadMsgManager.instance().onRepUnreadMsgContactList(Manifest.parseFrom(input));
                        break;
                    case CID_MSG_EXT_DATA:
                        IMMessageManager.instance().onRecvExtMessage(SessionInfo2.parseFrom(input));
                        break;
                    default:
                        break;
                }
                break;
            case SID_GROUP:
                switch (commandId) {
                    case CID_GROUP_NORMAL_LIST_RESPONSE:
                        IMGroupManager.instance().onRepNormalGroupList(Batch.parseFrom(input));
                        break;
                    case CID_GROUP_INFO_RESPONSE:
                        IMGroupManager.instance().onRepGroupDetailInfo(MessageBatch.parseFrom(input));
                        break;
                    case CID_GROUP_CREATE_RESPONSE:
                        IMGroupManager.instance().onReqCreateTempGroup(PageRecord.parseFrom(input));
                        break;
                    case CID_GROUP_SHIELD_GROUP_RESPONSE:
                        IMGroupManager.instance().onShieldGroup(SessionInfo.parseFrom(input));
                        break;
                    case CID_GROUP_CHANGE_MEMBER_NOTIFY:
                        IMGroupManager.instance().onGroupChangeMemberNotify(GroupModifyRequest.parseFrom(input));
                        break;
                    default:
                        break;
                }
                break;
            case SID_OTHER:
            default:
                // Heartbeat replies only refresh lastReceiveTime.
                break;
        }
    }

    public void checkTimeout() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<Integer, Packetlistener>> it = listenerQueue.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Packetlistener> entry = it.next();
            Packetlistener listener = entry.getValue();
            if (now - listener.getCreateTime() >= listener.getTimeOut()) {
                it.remove();
                try {
                    listener.onTimeout();
                } catch (Exception e) {
                    Log.e(TAG, "#checkTimeout#", e);
                }
            }
        }
    }

    public void failAllPending() {
        Iterator<Map.Entry<Integer, Packetlistener>> it = listenerQueue.entrySet().iterator();
        while (it.hasNext()) {
            Packetlistener listener = it.next().getValue();
            it.remove();
            try {
                listener.onFaild();
            } catch (Exception e) {
                Log.e(TAG, "#failAllPending#", e);
            }
        }
    }

    public void triggerEvent(SocketEvent event) {
        socketStatus = event;
        EventBus.getDefault().postSticky(event);
    }
}
