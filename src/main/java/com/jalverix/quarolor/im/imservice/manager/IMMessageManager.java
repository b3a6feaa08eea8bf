package com.jalverix.quarolor.im.imservice.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.callback.IMListener;
import com.jalverix.quarolor.im.imservice.callback.MyCallBack;
import com.jalverix.quarolor.im.imservice.callback.Packetlistener;
import com.jalverix.quarolor.im.imservice.entity.AudioMessage;
import com.jalverix.quarolor.im.imservice.entity.CallMessage;
import com.jalverix.quarolor.im.imservice.entity.CancelMessage;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.MsgAnalyzeEngine;
import com.jalverix.quarolor.im.imservice.entity.NotifyMessage;
import com.jalverix.quarolor.im.imservice.entity.OAForwardMessage;
import com.jalverix.quarolor.im.imservice.entity.PositionMessage;
import com.jalverix.quarolor.im.imservice.entity.TFileContent;
import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.entity.VideoMeetingExtendMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.event.CallEvent;
import com.jalverix.quarolor.im.imservice.event.ConferenceEvent;
import com.jalverix.quarolor.im.imservice.event.CsEvent;
import com.jalverix.quarolor.im.imservice.event.LoadImageEvent;
import com.jalverix.quarolor.im.imservice.event.MessageEvent;
import com.jalverix.quarolor.im.imservice.event.MsgExtendEvent;
import com.jalverix.quarolor.im.imservice.event.PriorityEvent;
import com.jalverix.quarolor.im.imservice.event.SessionEvent;
import com.jalverix.quarolor.im.imservice.event.VideoMeetingEvent;
import com.jalverix.quarolor.im.model.Security;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;

import app.call.CallManager;
import app.call.ConferenceManager;
import app.chat.export.RoamManager;
import app.contact.db.UserCache;
import app.net.ApiCallback;
import app.session.proto.ChatMessage;
import app.session.proto.ChatMessage2;
import app.session.proto.ChatSession;
import app.session.proto.EmptyMessage3;
import app.session.proto.Envelope;
import app.session.proto.GroupModifyRequest2;
import app.session.proto.GroupModifyResponse;
import app.session.proto.GroupModifyType;
import app.session.proto.SessionConfig;
import app.session.proto.SessionInfo2;
import app.session.proto.SessionInfo5;
import app.session.proto.SessionInfo6;
import app.session.proto.SessionKeys;
import app.session.proto.SessionPacket;
import app.session.proto.SessionType;
import app.session.proto.constant.ChatConstants;
import app.util2.AppUtils;
import message.convert.MessageTypeConverter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends and receives chat messages over the message server (service 3) and keeps the local
 * message table in step.
 *
 * Commands: 769 message data (both ways; the server answers a sent one with 770, the ack
 * carrying the server msg id), 770 ack of a received message, 771 read ack, 773/774 server time,
 * 777/778 history of a session, 781/782 messages by id, 783 extension messages.
 *
 * Extension messages (SessionInfo2: sender, target, session type, extension type in count, JSON
 * in name) carry everything that is not a chat line: recall (1, 2), recall check (3), reload
 * (4), new group managers (7), delete (8), robot commands (15), pinning (18), call signalling
 * (30), video meeting state (31), audio conference state (32) and customer-service commands
 * (100 and above).
 */
public class IMMessageManager extends IMManager {

    public static final String TAG = "IMMessageManager";

    public static final int CID_MSG_DATA = 769;
    public static final int CID_MSG_DATA_ACK = 770;
    public static final int CID_MSG_READ_ACK = 771;
    public static final int CID_MSG_TIME_REQUEST = 773;
    public static final int CID_MSG_LIST_REQUEST = 777;
    public static final int CID_MSG_GET_BY_MSG_ID_REQ = 781;
    public static final int CID_MSG_EXT_DATA = 783;

    public static final int EXT_TYPE_CANCEL = 1;
    public static final int EXT_TYPE_CHECK_CANCEL = 3;
    public static final int EXT_TYPE_CHECK_DELETE = 4;
    public static final int EXT_TYPE_GROUP_MANAGER = 7;
    public static final int EXT_TYPE_DELETE = 8;
    public static final int EXT_TYPE_CALL = 30;
    public static final int EXT_TYPE_VIDEO_MEETING = 31;
    public static final int EXT_TYPE_CONFERENCE = 32;
    public static final int EXT_TYPE_CUSTOMER_SERVICE = 100;

    /** A sent message may be recalled for two minutes. */
    public static final long RECALL_LIMIT_SECONDS = 2 * 60;
    /** A message not acknowledged within 30 seconds counts as failed. */
    public static final long SEND_TIMEOUT_MILLIS = 30 * 1000;
    public static final int HISTORY_PAGE_SIZE = 18;

    public static IMMessageManager inst = new IMMessageManager();

    public static IMMessageManager instance() {
        return inst;
    }

    /** Server time minus local time, in seconds. */
    public long dxTime;

    public final IMSocketManager imSocketManager = IMSocketManager.instance();
    public final DBInterface dbInterface = DBInterface.instance();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Uploads running per local message id, so they can be stopped. */
    public final Map<Integer, Boolean> cancelledUploads = Collections.synchronizedMap(new HashMap<Integer, Boolean>());
    /** Delayed sends of media messages waiting for their upload, per local message id. */
    public final Map<Integer, Runnable> delayedCallbacks = Collections.synchronizedMap(new HashMap<Integer, Runnable>());

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        cancelledUploads.clear();
        delayedCallbacks.clear();
    }

    /* ------------------------------------------------------------ time */

    /** Asks the server for its time and keeps the difference to the local clock. */
    public void getServerTime() {
        EmptyMessage3 req = EmptyMessage3.newBuilder().build();
        imSocketManager.sendRequest(req, IMSocketManager.SID_MSG, CID_MSG_TIME_REQUEST, new Packetlistener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    GroupModifyResponse rsp = GroupModifyResponse.parseFrom((CodedInputStream) response);
                    long serverTime = rsp.getCount() & 0xFFFFFFFFL;
                    if (serverTime > 0) {
                        dxTime = serverTime - System.currentTimeMillis() / 1000;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "#getServerTime#", e);
                }
            }

            @Override
            public void onFaild() {
            }

            @Override
            public void onTimeout() {
            }
        });
    }

    /** Server time now, in seconds. */
    public long getNowTime() {
        return System.currentTimeMillis() / 1000 + dxTime;
    }

    /* ------------------------------------------------------------ sending */

    /**
     * Stores a new message as sending, updates its session and sends it.
     */
    public void sendSimpleMessage(MessageEntity msg) {
        int now = (int) getNowTime();
        msg.setStatus(1);
        msg.setCreated(now);
        msg.setUpdated(now);
        long pkId = dbInterface.insertOrUpdateMessage(msg);
        msg.setId(pkId);
        IMSessionManager.instance().updateSession(msg);
        sendMessage(msg);
    }

    public void sendPosition(PositionMessage msg) {
        sendSimpleMessage(msg);
    }

    public void sendOAForwardMessage(OAForwardMessage msg) {
        sendSimpleMessage(msg);
    }

    public void sendCall(CallMessage msg) {
        sendSimpleMessage(msg);
    }

    /**
     * Sends a group notice (a TGroupNotify as JSON) into the group's chat.
     */
    public void sendNotify(TGroupNotify notify, GroupEntity group) {
        UserEntity loginUser = IMLoginManager.instance().getLoginInfo();
        if (notify == null || group == null || loginUser == null) {
            return;
        }
        NotifyMessage msg = NotifyMessage.buildForSend(notify.toString(), loginUser, group);
        sendSimpleMessage(msg);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.GROUP_NOTIFY, msg));
    }

    /**
     * Sends a message again: with a fresh time and, for media whose upload has not finished,
     * after the upload.
     */
    public void resendMessage(MessageEntity msg) {
        if (msg == null) {
            return;
        }
        int now = (int) getNowTime();
        msg.setStatus(1);
        msg.setCreated(now);
        msg.setUpdated(now);
        if (msg.getId() == null || msg.getId() >= 0) {
            long pkId = dbInterface.insertOrUpdateMessage(msg);
            msg.setId(pkId);
        } else {
            dbInterface.insertOrUpdateMessage(msg);
        }
        IMSessionManager.instance().updateSession(msg);
        if (msg instanceof ImageMessage && ((ImageMessage) msg).getLoadStatus() != 3) {
            uploadImage((ImageMessage) msg);
        } else if (msg instanceof VideoMessage && ((VideoMessage) msg).getLoadStatus() != 3) {
            uploadVideo((VideoMessage) msg);
        } else if (msg instanceof AudioMessage && TextUtils.isEmpty(((AudioMessage) msg).getUrl())) {
            uploadAudio((AudioMessage) msg);
        } else if (msg instanceof FileMessage && TextUtils.isEmpty(((FileMessage) msg).getUrl(false))) {
            uploadFileMessage((FileMessage) msg);
        } else {
            sendMessage(msg);
        }
    }

    /** Sends the messages one after the other, each as a resend. */
    public void sendOneByOne(List<MessageEntity> msgList) {
        if (msgList == null) {
            return;
        }
        for (MessageEntity msg : msgList) {
            resendMessage(msg);
        }
    }

    /** Stores an image message and sends it once its picture is uploaded. */
    public void sendSingleMedia(MessageEntity msg) {
        int now = (int) getNowTime();
        msg.setStatus(1);
        msg.setCreated(now);
        msg.setUpdated(now);
        long pkId = dbInterface.insertOrUpdateMessage(msg);
        msg.setId(pkId);
        IMSessionManager.instance().updateSession(msg);
        if (msg instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) msg;
            if (image.getLoadStatus() == 3 && !TextUtils.isEmpty(image.getUrl())) {
                sendMessage(image);
            } else {
                uploadImage(image);
            }
        } else if (msg instanceof VideoMessage) {
            uploadVideo((VideoMessage) msg);
        } else if (msg instanceof FileMessage) {
            uploadFileMessage((FileMessage) msg);
        } else {
            sendMessage(msg);
        }
    }

    public void sendMedias(List<? extends MessageEntity> msgList) {
        if (msgList == null) {
            return;
        }
        for (MessageEntity msg : msgList) {
            sendSingleMedia(msg);
        }
    }

    /** Stores a voice message and sends it once the recording is uploaded. */
    public void sendVoice(AudioMessage msg) {
        int now = (int) getNowTime();
        msg.setStatus(1);
        msg.setCreated(now);
        msg.setUpdated(now);
        long pkId = dbInterface.insertOrUpdateMessage(msg);
        msg.setId(pkId);
        IMSessionManager.instance().updateSession(msg);
        uploadAudio(msg);
    }

    /**
     * Writes one message to the server. The ack gives the message its server id and marks it
     * sent; a failure or a missing ack marks it failed.
     */
    public void sendMessage(final MessageEntity msg) {
        if (!ChatConstants.getInstance().isValidMsgId(msg.getMsgId())) {
            throw new RuntimeException("#sendMessage# msgId is wrong,cause by 0!");
        }
        byte[] content = msg.getSendContent();
        ChatMessage.Builder builder = ChatMessage.newBuilder();
        builder.setTimestamp(msg.getFromId());
        builder.setSessionId(msg.getToId());
        builder.setMsgId(0);
        builder.setPriority(msg.getCreated());
        builder.setType(MessageTypeConverter.convertMsgType(msg.getMsgType()));
        builder.setContent(ByteString.copyFrom(content == null ? new byte[0] : content));
        byte[] attach = msg.getAttachData();
        if (attach != null && attach.length > 0) {
            builder.setExtra(ByteString.copyFrom(attach));
        }
        imSocketManager.sendRequest(builder.build(), IMSocketManager.SID_MSG, CID_MSG_DATA, new Packetlistener(SEND_TIMEOUT_MILLIS) {
            @Override
            public void onSuccess(Object response) {
                try {
                    SessionPacket ack = SessionPacket.parseFrom((CodedInputStream) response);
                    if (ack.getMsgId() <= 0) {
                        throw new RuntimeException("Msg ack error,cause by msgId <=0");
                    }
                    msg.setStatus(3);
                    msg.setMsgId(ack.getMsgId());
                    dbInterface.insertOrUpdateMessage(msg);
                    IMSessionManager.instance().updateSession(msg);
                    postOnMain(new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_OK, msg));
                } catch (Exception e) {
                    Log.e(TAG, "#sendMessage# ack", e);
                    onSendFailed(msg, MessageEvent.Event.ACK_SEND_MESSAGE_FAILURE);
                }
            }

            @Override
            public void onFaild() {
                onSendFailed(msg, MessageEvent.Event.ACK_SEND_MESSAGE_FAILURE);
            }

            @Override
            public void onTimeout() {
                onSendFailed(msg, MessageEvent.Event.ACK_SEND_MESSAGE_TIME_OUT);
            }
        });
    }

    public void onSendFailed(MessageEntity msg, MessageEvent.Event event) {
        msg.setStatus(2);
        dbInterface.insertOrUpdateMessage(msg);
        postOnMain(new MessageEvent(event, msg));
    }

    /* ------------------------------------------------------------ uploads */

    public String buildUploadKey(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extra = dot >= 0 ? name.substring(dot + 1) : name;
        return String.format("IM/Android/%s/%s",
                new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(new Date(System.currentTimeMillis())),
                IMLoginManager.instance().getIMId() + "_" + System.currentTimeMillis() + "." + extra);
    }

    /**
     * Uploads a local file to the media store; the listener gets the stored key on success.
     */
    public void uploadFile(File file, boolean encrypted, final IMListener<String> listener, UpProgressHandler progress) {
        if (file == null || !file.exists()) {
            listener.onFaild();
            return;
        }
        String key = buildUploadKey(file);
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file, key, AppUtils.getServiceUrl(encrypted), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info != null && info.isOK()) {
                    listener.onSuccess(key);
                } else {
                    listener.onFaild();
                }
            }
        }, new UploadOptions(null, null, true, progress, null));
    }

    /**
     * Uploads a picture (or a GIF) without sending a message; used for custom emoji. The
     * listener gets the stored address.
     */
    public void commonUploadImageToLocation(File file, String path, boolean gif, UpProgressHandler progress,
                                            final IMListener<String> listener) {
        File target = file != null ? file : new File(path);
        uploadFile(target, false, new IMListener<String>() {
            @Override
            public void onSuccess(String key) {
                listener.onSuccess(AppUtils.buildServiceUrl(key, false));
            }

            @Override
            public void onFaild() {
                listener.onFaild();
            }
        }, progress);
    }

    public void uploadImage(final ImageMessage msg) {
        msg.setLoadStatus(2);
        uploadFile(new File(msg.getPath()), false, new IMListener<String>() {
            @Override
            public void onSuccess(String key) {
                if (isUploadCancelled(msg)) {
                    return;
                }
                msg.setUrl(AppUtils.buildServiceUrl(key, false));
                msg.setLoadStatus(3);
                msg.setContent(msg.getContent());
                dbInterface.insertOrUpdateMessage(msg);
                postOnMain(LoadImageEvent.toLoadFinishEvent(msg));
                postOnMain(new MessageEvent(MessageEvent.Event.MEDIA_UPLOAD_SUCCESS, msg));
                sendMessage(msg);
            }

            @Override
            public void onFaild() {
                msg.setLoadStatus(4);
                msg.setContent(msg.getContent());
                postOnMain(LoadImageEvent.toLoadFinishEvent(msg));
                onSendFailed(msg, MessageEvent.Event.MEDIA_UPLOAD_FAILD);
            }
        }, null);
    }

    /**
     * Uploads a video, reporting progress and the result to the message's own listeners; the
     * message goes out once the upload succeeded.
     */
    public void uploadVideo(final VideoMessage msg) {
        msg.setLoadStatus(2);
        final int localId = msg.getMsgId();
        cancelledUploads.remove(localId);
        uploadFile(new File(msg.getPath()), msg.isEncoded(), new IMListener<String>() {
            @Override
            public void onSuccess(String key) {
                if (isUploadCancelled(msg)) {
                    return;
                }
                msg.setUrl(AppUtils.buildServiceUrl(key, msg.isEncoded()));
                msg.setLoadStatus(3);
                msg.setContent(msg.getContent());
                dbInterface.insertOrUpdateMessage(msg);
                if (msg.getResultListener() != null) {
                    msg.getResultListener().onUploadVideoSuccess(new JSONObject());
                }
                Runnable send = new Runnable() {
                    @Override
                    public void run() {
                        delayedCallbacks.remove(localId);
                        sendMessage(msg);
                    }
                };
                delayedCallbacks.put(localId, send);
                handler.post(send);
            }

            @Override
            public void onFaild() {
                if (msg.getResultListener() != null) {
                    msg.getResultListener().onUploadVideoFailed(-1, "upload failed");
                }
                onSendFailed(msg, MessageEvent.Event.MEDIA_UPLOAD_FAILD);
            }
        }, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (msg.getProgressListener() != null) {
                    msg.getProgressListener().onUploadProgress(key, percent);
                }
            }
        });
    }

    public void uploadAudio(final AudioMessage msg) {
        uploadFile(new File(msg.getAudioPath()), false, new IMListener<String>() {
            @Override
            public void onSuccess(String key) {
                msg.setUrl(AppUtils.buildServiceUrl(key, false));
                msg.setContent(msg.getContent());
                dbInterface.insertOrUpdateMessage(msg);
                sendMessage(msg);
            }

            @Override
            public void onFaild() {
                onSendFailed(msg, MessageEvent.Event.MEDIA_UPLOAD_FAILD);
            }
        }, null);
    }

    public void uploadFileMessage(final FileMessage msg) {
        final TFileContent fileContent = msg.getTContent();
        final String path = msg.getPath();
        if (fileContent == null || TextUtils.isEmpty(path)) {
            onSendFailed(msg, MessageEvent.Event.MEDIA_UPLOAD_FAILD);
            return;
        }
        fileContent.setFile_state("uploading");
        uploadFile(new File(path), msg.isEncoded(), new IMListener<String>() {
            @Override
            public void onSuccess(String key) {
                if (msg.isCancelled()) {
                    return;
                }
                fileContent.setFile_url(AppUtils.buildServiceUrl(key, msg.isEncoded()));
                fileContent.setFile_state("");
                msg.setContent(fileContent.toString());
                dbInterface.insertOrUpdateMessage(msg);
                sendMessage(msg);
            }

            @Override
            public void onFaild() {
                fileContent.setFile_state("fail");
                msg.setContent(fileContent.toString());
                onSendFailed(msg, MessageEvent.Event.MEDIA_UPLOAD_FAILD);
            }
        }, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                msg.progress(key, percent);
            }
        });
    }

    public boolean isUploadCancelled(MessageEntity msg) {
        return Boolean.TRUE.equals(cancelledUploads.get(msg.getMsgId()));
    }

    /** Stops a video upload; the message stays as failed. */
    public void stopUploadMedia(VideoMessage msg) {
        cancelledUploads.put(msg.getMsgId(), Boolean.TRUE);
        msg.cancelUpload();
        msg.setLoadStatus(4);
        msg.setStatus(2);
        dbInterface.insertOrUpdateMessage(msg);
    }

    /** Drops a send that waits for a finished upload. */
    public void removeDelayedCallback(MessageEntity msg) {
        Runnable callback = delayedCallbacks.remove(msg.getMsgId());
        if (callback != null) {
            handler.removeCallbacks(callback);
        }
    }

    /** Cancels a file message still uploading; it is kept as failed. */
    public void cancelMessage(FileMessage msg) {
        cancelledUploads.put(msg.getMsgId(), Boolean.TRUE);
        TFileContent content = msg.getTContent();
        if (content != null) {
            content.setFile_state("cancel");
            msg.setContent(content.toString());
        }
        msg.setStatus(2);
        dbInterface.insertOrUpdateMessage(msg);
        postOnMain(new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_FAILURE, msg));
    }

    /* ------------------------------------------------------------ receiving */

    /**
     * A message pushed by the server: acknowledged, typed, stored, its session updated, and
     * posted as a PriorityEvent (the open chat takes it; otherwise it counts as unread).
     */
    public void onRecvMessage(ChatMessage chatMessage) {
        int myId = IMLoginManager.instance().getIMId();
        MessageEntity base = new MessageEntity();
        base.setFromId(chatMessage.getTimestamp());
        base.setToId(chatMessage.getSessionId());
        base.setMsgId(chatMessage.getMsgId());
        base.setCreated(chatMessage.getPriority());
        base.setUpdated(chatMessage.getPriority());
        base.setMsgType(chatMessage.getType().getNumber());
        base.setStatus(3);
        base.setContent(decrypt(chatMessage.getContent()));
        base.buildSessionKey(base.isSend(myId));

        ackReceived(base);

        MessageEntity msg = MsgAnalyzeEngine.analyzeMessage(base);
        if (msg == null) {
            return;
        }
        if (msg.getDisplayType() != 12) {
            long pkId = dbInterface.insertOrUpdateMessage(msg);
            msg.setId(pkId);
            IMSessionManager.instance().updateSession(msg);
        }
        if (msg instanceof AudioMessage) {
            downloadAudio((AudioMessage) msg);
        }
        // A rename notice (type 2) renames the cached group; its open chat retitles on the event.
        TGroupNotify notify = msg instanceof NotifyMessage ? TGroupNotify.check(msg.getContent()) : null;
        if (notify != null && notify.getType() == 2) {
            IMGroupManager.instance().changeGroupName(msg.getToId(), notify.getName());
        }
        // A call message reaches the call manager wherever the user is (not during a conference, as
        // in ChatActivity.handleCallMessage, whose later hand-on finds the call already taken).
        if (msg instanceof CallMessage && ConferenceManager.getInstance() == null) {
            handler.post(() -> CallManager.getInstance().createListener(null, (CallMessage) msg));
        }
        PriorityEvent event = new PriorityEvent();
        event.event = PriorityEvent.Event.MSG_RECEIVED_MESSAGE;
        event.object = msg;
        postOnMain(event);
    }

    /** Fetches a received voice clip into its local file, off the main thread. */
    public void downloadAudio(final AudioMessage msg) {
        final String url = msg.getUrl();
        final String path = msg.getAudioPath();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || new File(path).exists()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    okhttp3.Response response = new okhttp3.OkHttpClient().newCall(
                            new okhttp3.Request.Builder().url(url).build()).execute();
                    try {
                    if (response.isSuccessful() && response.body() != null) {
                        File file = new File(path);
                        file.getParentFile().mkdirs();
                        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
                        try {
                            out.write(response.body().bytes());
                        } finally {
                            out.close();
                        }
                    }
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "#downloadAudio#", e);
                }
            }
        }, "im-audio").start();
    }

    /** Tells the server a pushed message arrived (command 770). */
    public void ackReceived(MessageEntity msg) {
        SessionPacket ack = SessionPacket.newBuilder()
                .setSequence(IMLoginManager.instance().getIMId())
                .setRetryCount(msg.getPeerId(msg.isSend(IMLoginManager.instance().getIMId())))
                .setMsgId(msg.getMsgId())
                .setSessionType(MessageTypeConverter.convertSessionType(msg.getSessionType()))
                .build();
        imSocketManager.sendRequest(ack, IMSocketManager.SID_MSG, CID_MSG_DATA_ACK);
    }

    /** Tells the server this session has been read up to msgId (command 771). */
    public void sendReadAck(MessageEntity msg) {
        int myId = IMLoginManager.instance().getIMId();
        ChatMessage2 readAck = ChatMessage2.newBuilder()
                .setSenderId(myId)
                .setVersion(msg.getPeerId(msg.isSend(myId)))
                .setMsgId(msg.getMsgId())
                .setSessionType(MessageTypeConverter.convertSessionType(msg.getSessionType()))
                .build();
        imSocketManager.sendRequest(readAck, IMSocketManager.SID_MSG, CID_MSG_READ_ACK);
    }

    public static String decrypt(ByteString data) {
        String raw = new String(data.toByteArray(), StandardCharsets.UTF_8);
        byte[] plain = Security.getInstance().DecryptMsg(raw);
        return plain.length == 0 ? raw : new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * Typed messages from history entries (MsgInfo) of one session.
     */
    public List<MessageEntity> toMessages(List<Envelope> items, int peerId, int peerType) {
        int myId = IMLoginManager.instance().getIMId();
        List<MessageEntity> list = new ArrayList<>();
        for (Envelope item : items) {
            MessageEntity base = new MessageEntity();
            int fromId = item.getSequence();
            base.setFromId(fromId);
            if (peerType == 2) {
                base.setToId(peerId);
            } else {
                base.setToId(fromId == myId ? peerId : myId);
            }
            base.setMsgId(item.getMsgId());
            base.setCreated(item.getLength());
            base.setUpdated(item.getLength());
            base.setMsgType(item.getMsgType().getNumber());
            base.setStatus(3);
            base.setContent(decrypt(item.getPayload()));
            base.buildSessionKey(base.isSend(myId));
            MessageEntity msg = MsgAnalyzeEngine.analyzeMessage(base);
            if (msg != null) {
                list.add(msg);
            }
        }
        return list;
    }

    /* ------------------------------------------------------------ history */

    /** Messages stored locally between two ids of a session, oldest first. */
    public List<MessageEntity> loadLocalHistoryMsg(int startMsgId, int endMsgId, String sessionKey, int limit) {
        return dbInterface.getRangeHistoryMsg(sessionKey, startMsgId, endMsgId, limit);
    }

    /**
     * The newest page of a session from the local table, oldest first. With fromNet, messages
     * the server has beyond the local ones are asked for; they arrive as HISTORY_MSG_OBTAIN.
     */
    public List<MessageEntity> loadLatestMsg(String sessionKey, ChatSession session, boolean fromNet) {
        List<MessageEntity> list = new ArrayList<>(dbInterface.getHistoryMsg(sessionKey, Integer.MAX_VALUE - 1, HISTORY_PAGE_SIZE));
        Collections.reverse(list);
        if (fromNet) {
            SessionEntity sessionEntity = IMSessionManager.instance().findSession(sessionKey);
            int latestLocal = 0;
            for (MessageEntity msg : list) {
                if (msg.getMsgId() <= ChatConstants.MSG_ID_MAX) {
                    latestLocal = Math.max(latestLocal, msg.getMsgId());
                }
            }
            if (sessionEntity != null && sessionEntity.getLatestMsgId() <= ChatConstants.MSG_ID_MAX
                    && sessionEntity.getLatestMsgId() > latestLocal) {
                reqHistoryMsgNet(sessionKey, sessionEntity.getLatestMsgId(),
                        Math.min(sessionEntity.getLatestMsgId() - latestLocal, HISTORY_PAGE_SIZE), null, null);
            }
        }
        return list;
    }

    /**
     * The page of local messages older than entity, oldest first. With fromNet, a gap before
     * entity is filled from the server (HISTORY_MSG_OBTAIN).
     */
    public List<MessageEntity> loadHistoryMsg(MessageEntity entity, boolean fromNet) {
        int lastMsgId = entity.getMsgId();
        String sessionKey = entity.getSessionKey();
        List<MessageEntity> list = new ArrayList<>();
        for (MessageEntity msg : dbInterface.getHistoryMsg(sessionKey, lastMsgId - 1, HISTORY_PAGE_SIZE)) {
            if (msg.getMsgId() != lastMsgId && msg.getMsgId() <= ChatConstants.MSG_ID_MAX) {
                list.add(msg);
            }
        }
        Collections.reverse(list);
        if (fromNet && lastMsgId > ChatConstants.MSG_ID_START && lastMsgId <= ChatConstants.MSG_ID_MAX) {
            int expected = Math.min(lastMsgId - ChatConstants.MSG_ID_START, HISTORY_PAGE_SIZE);
            if (list.size() < expected) {
                reqHistoryMsgNet(sessionKey, lastMsgId - 1, HISTORY_PAGE_SIZE, null, null);
            }
        }
        return list;
    }

    /**
     * Asks the server for count messages of a session up to lastMsgId (command 777). The messages
     * of the answer not yet stored here are stored, filtered, handed to the callback and posted as
     * HISTORY_MSG_OBTAIN.
     */
    public void reqHistoryMsgNet(final String sessionKey, int lastMsgId, int count,
                                 final ApiCallback<List<MessageEntity>> callback,
                                 final RoamManager.MessageFilter filter) {
        final int peerId = SessionKeys.getPeerId(sessionKey);
        final int peerType = SessionKeys.getPeerType(sessionKey);
        SessionConfig req = SessionConfig.newBuilder()
                .setSequence(IMLoginManager.instance().getIMId())
                .setSessionType(MessageTypeConverter.convertSessionType(peerType))
                .setTimeoutMs(peerId)
                .setRetryLimit(lastMsgId)
                .setPriority(count)
                .build();
        imSocketManager.sendRequest(req, IMSocketManager.SID_MSG, CID_MSG_LIST_REQUEST, new Packetlistener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    SessionInfo6 rsp = SessionInfo6.parseFrom((CodedInputStream) response);
                    // only what this device does not hold yet fills the gap (an open chat already shows the rest)
                    List<MessageEntity> missing = new ArrayList<>();
                    for (MessageEntity msg : toMessages(rsp.getItemsList(), peerId, peerType)) {
                        if (dbInterface.getMessageByMsgId(sessionKey, msg.getMsgId()) == null) {
                            missing.add(msg);
                        }
                    }
                    List<MessageEntity> list = storeHistory(missing, filter);
                    if (callback != null) {
                        callback.success(list);
                    }
                    postOnMain(new MessageEvent(MessageEvent.Event.HISTORY_MSG_OBTAIN, sessionKey, list));
                } catch (Exception e) {
                    Log.e(TAG, "#reqHistoryMsgNet#", e);
                    if (callback != null) {
                        callback.failure(e);
                    }
                }
            }

            @Override
            public void onFaild() {
                if (callback != null) {
                    callback.failure();
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.failure();
                }
            }
        });
    }

    /**
     * For sessions changed while away: the latest 100 messages of each, kept only when newer
     * than time minus one minute.
     */
    public void reqHistoryMsgNet_100(List<SessionEntity> sessions, final int time) {
        if (sessions == null) {
            return;
        }
        RoamManager.MessageFilter recent = new RoamManager.MessageFilter() {
            @Override
            public boolean accept(MessageEntity entity) {
                return entity.getCreated() >= time - 60;
            }
        };
        for (SessionEntity session : sessions) {
            reqHistoryMsgNet(session.getSessionKey(), session.getLatestMsgId(), 100, null, recent);
        }
    }

    public List<MessageEntity> storeHistory(List<MessageEntity> list, RoamManager.MessageFilter filter) {
        List<MessageEntity> accepted = new ArrayList<>();
        for (MessageEntity msg : list) {
            if (filter == null || filter.accept(msg)) {
                accepted.add(msg);
            }
        }
        if (!accepted.isEmpty()) {
            dbInterface.batchInsertOrUpdateMessage(accepted);
        }
        return accepted;
    }

    /** Messages of a session by their ids (command 781), posted as HISTORY_MSG_OBTAIN_BY_ID. */
    public void reqMsgById(int peerId, int peerType, List<Integer> msgIds) {
        reqMsgById(SessionKeys.buildSessionKey(peerId, peerType), msgIds, null);
    }

    /**
     * With a forwarded record's key (boundle_key) in place of the session key, asks for the messages
     * the record bundles: they are shown, not stored nor posted.
     */
    public void reqMsgById(final String sessionKey, List<Integer> msgIds, final ApiCallback<List<MessageEntity>> callback) {
        final boolean bundle = !SessionKeys.isValid(sessionKey);
        final int peerId = bundle ? 0 : SessionKeys.getPeerId(sessionKey);
        final int peerType = bundle ? 1 : SessionKeys.getPeerType(sessionKey);
        GroupModifyRequest2 req = GroupModifyRequest2.newBuilder()
                .setGroupId(IMLoginManager.instance().getIMId())
                .setType(GroupModifyType.valueOf(peerType))
                .setLimit(peerId)
                .addAllIds(msgIds)
                .setPayload(bundle ? ByteString.copyFromUtf8(sessionKey) : ByteString.EMPTY)
                .build();
        imSocketManager.sendRequest(req, IMSocketManager.SID_MSG, CID_MSG_GET_BY_MSG_ID_REQ, new Packetlistener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    SessionInfo5 rsp = SessionInfo5.parseFrom((CodedInputStream) response);
                    List<MessageEntity> list = toMessages(rsp.getMessagesList(), bundle ? rsp.getLimit() : peerId,
                            bundle ? rsp.getSessionType().getNumber() : peerType);
                    list = bundle ? list : storeHistory(list, null);
                    if (callback != null) {
                        callback.success(list);
                    }
                    if (!bundle) {
                        postOnMain(new MessageEvent(MessageEvent.Event.HISTORY_MSG_OBTAIN_BY_ID, sessionKey, list));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "#reqMsgById#", e);
                    if (callback != null) {
                        callback.failure(e);
                    }
                }
            }

            @Override
            public void onFaild() {
                if (callback != null) {
                    callback.failure();
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.failure();
                }
            }
        });
    }

    /** Deletes every message of a session, locally. */
    public void deleteBySessionKey(String sessionKey) {
        dbInterface.deleteMessageBySessionKey(sessionKey);
        IMSessionManager.instance().updateSessionByDelete(sessionKey);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.MSG_HISTORY_CLEAR, sessionKey));
    }

    /* ------------------------------------------------------------ recall */

    /** A message can be recalled while it is sent and younger than two minutes. */
    public boolean canBeBack(MessageEntity msg) {
        if (msg == null || msg.getStatus() != 3 || msg.getMsgId() > ChatConstants.MSG_ID_MAX) {
            return false;
        }
        return getNowTime() - msg.getCreated() <= RECALL_LIMIT_SECONDS;
    }

    /**
     * Replaces a stored message by its recall notice. replaceMsg is the encrypted JSON sent
     * with the recall (content, name, real_content, manager_withdraw).
     */
    public CancelMessage updateCancelMessage(String sessionKey, int msgId, String replaceMsg) {
        if (TextUtils.isEmpty(sessionKey)) {
            return null;
        }
        String json = replaceMsg;
        if (!TextUtils.isEmpty(replaceMsg) && !replaceMsg.trim().startsWith("{")) {
            byte[] plain = Security.getInstance().DecryptMsg(replaceMsg);
            if (plain.length > 0) {
                json = new String(plain, StandardCharsets.UTF_8);
            }
        }
        MessageEntity stored = dbInterface.getMessageByMsgId(sessionKey, msgId);
        if (stored == null) {
            return null;
        }
        CancelMessage cancel = new CancelMessage(stored);
        cancel.setContent(json);
        cancel.setStatus(3);
        dbInterface.insertOrUpdateMessage(cancel);
        IMSessionManager.instance().updateCancleSession(sessionKey, msgId, json);
        return cancel;
    }

    /** Asks the server for messages of this session recalled while away (extension type 3). */
    public void checkCancelMsg(ChatSession session) {
        sendCheck(session, EXT_TYPE_CHECK_CANCEL);
    }

    /** Asks the server for messages of this session deleted while away (extension type 4). */
    public void checkDeleteMsg(ChatSession session) {
        sendCheck(session, EXT_TYPE_CHECK_DELETE);
    }

    public void sendCheck(ChatSession session, int type) {
        if (session == null) {
            return;
        }
        int latest = IMSessionManager.instance().getLatestMsgId(session.getSessionKey());
        JSONObject json = new JSONObject();
        try {
            json.put("latest_msg_id", Math.max(latest, 0));
        } catch (Exception ignored) {
        }
        sendExtentExMessage(session.getImId(), !session.isGroupSession(), type, json.toString());
    }

    /**
     * Whether this user may talk to the session: groups always; a single chat only with a
     * contact or a colleague.
     */
    public void checkCanSend(String sessionKey, MyCallBack callBack) {
        if (!SessionKeys.isValid(sessionKey)) {
            callBack.onFaild();
            return;
        }
        if (SessionKeys.isGroupSessionKey(sessionKey)) {
            callBack.onSuccess();
            return;
        }
        int peerId = SessionKeys.getPeerId(sessionKey);
        UserCache cache = UserCache.getInstance();
        if (cache.getContact(peerId) != null || cache.findUserInCompany(peerId, null) != null) {
            callBack.onSuccess();
        } else {
            callBack.onFaild();
        }
    }

    /* ------------------------------------------------------------ friends */

    /** Records a new friend locally. */
    public void addFriend(UserEntity user) {
        if (user == null) {
            return;
        }
        UserCache.getInstance().replaceContacts(null, Collections.singletonList(user), null);
    }

    /** Removes a friend locally, with the chat and its messages. */
    public void deleteFriend(UserEntity user) {
        if (user == null) {
            return;
        }
        UserCache.getInstance().replaceContacts(Collections.singletonList(user), null, null);
        String sessionKey = user.getSessionKey();
        dbInterface.deleteMessageBySessionKey(sessionKey);
        dbInterface.deleteSession(sessionKey);
        IMSessionManager.instance().sessionMap.remove(sessionKey);
        EventBus.getDefault().post(SessionEvent.RECENT_SESSION_LIST_UPDATE);
    }

    /* ------------------------------------------------------------ extension messages */

    /**
     * Sends an extension message to a user (isSingle) or a group; type is the extension type
     * and json its body.
     */
    public void sendExtentMessage(int toId, boolean isSingle, int type, String json) {
        SessionInfo2 ext = SessionInfo2.newBuilder()
                .setOwnerId(IMLoginManager.instance().getIMId())
                .setSessionId(toId)
                .setSessionType(isSingle ? SessionType.SESSION_TYPE_SINGLE : SessionType.SESSION_TYPE_GROUP)
                .setCount(type)
                .setName(json == null ? "" : json)
                .build();
        imSocketManager.sendRequest(ext, IMSocketManager.SID_MSG, CID_MSG_EXT_DATA);
    }

    /**
     * The same as sendExtentMessage, addressed by session id (the peer's or the group's id; 0
     * for the user's own settings).
     */
    public void sendExtentExMessage(int sessionId, boolean isSingle, int type, String json) {
        sendExtentMessage(sessionId, isSingle, type, json);
    }

    public void sendCallExtMessage(int sessionId, boolean isSingle, String json) {
        sendExtentMessage(sessionId, isSingle, EXT_TYPE_CALL, json);
    }

    public void sendVcExtMessage(int sessionId, boolean isSingle, String json) {
        sendExtentMessage(sessionId, isSingle, EXT_TYPE_VIDEO_MEETING, json);
    }

    /** A customer-service command (cmd 100 and above) to the service account peerImId. */
    public void sendCsMsg(int cmd, String peerImId, String json) {
        int peerId;
        try {
            peerId = Integer.parseInt(peerImId);
        } catch (NumberFormatException e) {
            return;
        }
        sendExtentMessage(peerId, true, cmd, json);
    }

    /**
     * An extension message from the server, posted as the event of its kind (a call's by CallManager, which acts on it).
     */
    public void onRecvExtMessage(SessionInfo2 info) {
        int type = info.getCount();
        int myId = IMLoginManager.instance().getIMId();
        boolean group = info.getSessionType() == SessionType.SESSION_TYPE_GROUP;
        int peerId = group || info.getOwnerId() == myId ? info.getSessionId() : info.getOwnerId();
        String sessionKey = SessionKeys.buildSessionKey(peerId, group ? 2 : 1);
        try {
            if (type >= EXT_TYPE_CUSTOMER_SERVICE) {
                JSONObject json = new JSONObject(info.getName());
                CsEvent event = new CsEvent(type, json.optString("customer_timestamp"), json.optString("time"));
                event.state = json.optInt("state");
                event.imid = json.optString("from");
                event.inviterAccountCode = json.optString("inviter_accountcode");
                postOnMain(event);
                return;
            }
            switch (type) {
                case EXT_TYPE_GROUP_MANAGER:
                    IMGroupManager.instance().changeGroupManager(info);
                    return;
                case EXT_TYPE_CALL: {
                    CallEvent call = CallEvent.from(info);
                    handler.post(() -> CallManager.getInstance().handleCallEvent(call));
                    return;
                }
                case EXT_TYPE_VIDEO_MEETING:
                    postOnMain(new VideoMeetingEvent(VideoMeetingExtendMessage.from(info)));
                    return;
                case EXT_TYPE_CONFERENCE: {
                    JSONObject json = new JSONObject(info.getName());
                    postOnMain(new ConferenceEvent(sessionKey, json.optString("meetingId"), json.optInt("meetingState"),
                            json.optString("name"), json.optInt("imid", info.getOwnerId())));
                    return;
                }
                default:
                    break;
            }
            MsgExtendEvent event = new MsgExtendEvent();
            event.type = type;
            event.sessionKey = sessionKey;
            String body = info.getName();
            if (!TextUtils.isEmpty(body) && body.trim().startsWith("{")) {
                JSONObject json = new JSONObject(body);
                event.msg_id = json.optInt("msg_id");
                event.replace_msg = json.optString("replace_msg");
                event.manager_withdraw = json.optInt("manager_withdraw");
                event.delete = json.optInt("delete");
                event.result = json.optInt("result");
                JSONArray ids = json.optJSONArray("msg_list");
                if (ids != null) {
                    event.msg_list = new int[ids.length()];
                    for (int i = 0; i < ids.length(); i++) {
                        event.msg_list[i] = ids.optInt(i);
                    }
                }
            }
            if (type == EXT_TYPE_DELETE && event.msg_id != 0) {
                MessageEntity stored = dbInterface.getMessageByMsgId(sessionKey, event.msg_id);
                if (stored != null && stored.getId() != null) {
                    dbInterface.deleteMessage(sessionKey, stored.getId());
                }
                IMSessionManager.instance().updateDeleteSession(sessionKey, event.msg_id, body);
            }
            postOnMain(event);
        } catch (Exception e) {
            Log.e(TAG, "#onRecvExtMessage# type=" + type, e);
        }
    }

    public void postOnMain(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EventBus.getDefault().post(event);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(event);
                }
            });
        }
    }
}
