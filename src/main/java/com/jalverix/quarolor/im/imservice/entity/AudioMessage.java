package com.jalverix.quarolor.im.imservice.entity;

import android.text.TextUtils;

import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;
import app.util2.AppContext;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice message (display type 3; message type 2 single, 18 group). The recording is uploaded and
 * its address sent with its length in seconds; the receiver keeps it in a local file named by the
 * message. readStatus tells whether a received clip was played (2) or not (1).
 */
public class AudioMessage extends MessageEntity implements Serializable {

    public static final int AUDIO_UNREAD = 1;
    public static final int AUDIO_READED = 2;

    public String audioPath = "";
    public String url = "";
    public int audiolength;
    public int readStatus = AUDIO_UNREAD;

    public AudioMessage() {
        msgId = ChatConstants.getInstance().nextMsgId();
    }

    public AudioMessage(MessageEntity entity) {
        id = entity.getId();
        msgId = entity.getMsgId();
        fromId = entity.getFromId();
        toId = entity.getToId();
        sessionKey = entity.getSessionKey();
        content = entity.getContent();
        msgType = entity.getMsgType();
        displayType = entity.getDisplayType();
        status = entity.getStatus();
        created = entity.getCreated();
        updated = entity.getUpdated();
        readContent(content);
    }

    public static AudioMessage buildForSend(float audioLen, String audioSavePath, UserEntity fromUser, ChatSession peerEntity) {
        AudioMessage audioMessage = new AudioMessage();
        int time = (int) (System.currentTimeMillis() / 1000);
        audioMessage.setFromId(fromUser.getImId());
        audioMessage.setToId(peerEntity.getImId());
        audioMessage.setUpdated(time);
        audioMessage.setCreated(time);
        audioMessage.setDisplayType(3);
        audioMessage.setMsgType(peerEntity.getType() == 2 ? 18 : 2);
        audioMessage.setStatus(1);
        audioMessage.setReadStatus(AUDIO_READED);
        audioMessage.setAudioPath(audioSavePath);
        audioMessage.setAudiolength(Math.max(1, Math.round(audioLen)));
        audioMessage.setContent(audioMessage.getContent());
        audioMessage.buildSessionKey(true);
        return audioMessage;
    }

    /** A received clip: not played yet, to be kept at a path of its own. */
    public static AudioMessage parseFromNet(MessageEntity entity) {
        AudioMessage audioMessage = new AudioMessage(entity);
        audioMessage.setStatus(3);
        audioMessage.setDisplayType(3);
        audioMessage.setReadStatus(AUDIO_UNREAD);
        audioMessage.audioPath = "";
        if (TextUtils.isEmpty(audioMessage.audioPath) || !new File(audioMessage.audioPath).exists()) {
            File dir = new File(AppContext.getContext().getFilesDir(), "audio");
            audioMessage.audioPath = new File(dir, entity.getSessionKey() + "_" + entity.getMsgId() + ".amr").getAbsolutePath();
        }
        audioMessage.setContent(audioMessage.getContent());
        return audioMessage;
    }

    public static AudioMessage parseFromDB(MessageEntity entity) {
        if (entity.getDisplayType() != 3) {
            throw new RuntimeException("#AudioMessage# parseFromDB,not SHOW_AUDIO_TYPE");
        }
        return new AudioMessage(entity);
    }

    public void readContent(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            audioPath = object.optString("audioPath", audioPath);
            url = object.optString("url", url);
            audiolength = object.optInt("audiolength", audiolength);
            readStatus = object.optInt("readStatus", readStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Stored form: path, address, length and play state. */
    @Override
    public String getContent() {
        JSONObject json = new JSONObject();
        try {
            json.put("audioPath", audioPath);
            json.put("url", url);
            json.put("audiolength", audiolength);
            json.put("readStatus", readStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** Sent form: address and length only. */
    @Override
    public byte[] getSendContent() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("audiolength", audiolength);
            return new String(Security.getInstance().EncryptMsg(json.toString())).getBytes("utf-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getMessageDisplay() {
        return "[语音]";
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAudiolength() {
        return audiolength;
    }

    public void setAudiolength(int audiolength) {
        this.audiolength = audiolength;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
