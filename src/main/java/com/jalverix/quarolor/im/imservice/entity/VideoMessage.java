/*
 * Represents a chat video message through its life: building an outgoing one from a local file,
 * uploading it with listeners that track progress and report the result on the event bus, storing
 * it as JSON in the database, rebuilding it from database or network payloads, and encrypting its
 * send payload. loadStatus moves from 1 (not uploaded) to 2 while progress arrives, and to 3 once
 * a URL is usable. initListener must run before the progress and result listeners are handed to an
 * uploader, and setView attaches the views that progress updates. Encrypted videos, marked by a
 * source id and a matching URL, get their links wrapped by getUrl and getFrame.
 */
package com.jalverix.quarolor.im.imservice.entity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.im.imservice.event.LoadImageEvent;
import com.jalverix.quarolor.im.imservice.event.MessageEvent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.model.Security;
import com.jalverix.quarolor.im.ui.widget.ChatVideoProgress;
import com.zenratec.model.TMediaInfo;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;

import app.crypto.SignedUrl;
import app.crypto.UrlSource;
import app.chat.export.AudioFileNamer;
import app.chat.export.FileTypeUtil;
import app.util2.AppUtils;
import app.push.message.PushMessage2;
import app.media.picker.ImageFileUtil;
import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;
import logging.Logger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoMessage extends MessageEntity implements Serializable, PushMessage2,UrlSource{

    public String path = "";
    public String url = ""; // 视频播放的链接
    public String frame=""; // 视频封面的链接
    /**
     * 1 before upload, 2 while uploading, 3 when the video is uploaded or received with a URL.
     */
    public int loadStatus;
    public int timelen;
    /**
     * Fraction of the upload; the result listener sets it to -1 on failure and 2 on success. Like
     * the view and uploader fields it is transient, so none of them survive Java serialization.
     */
    public transient double progress=0f;
    public transient IUploadListener listener;
    public transient ChatVideoProgress progressView;
    public transient ImageView stateView;
    public transient PLUploadProgressListener progressListener;
    public transient PLUploadResultListener resultListener;
    /**
     * Weak, so the message does not keep the uploader alive; it is read and written under this
     * object's lock.
     */
    public transient WeakReference<PLShortVideoUploader> refUploader;

    public final static String KEY_FRAME="frame";
    public final static String KEY_TIME_LEN="timelen";

    @Deprecated
    public static VideoMessage buildForForward(String url,String videoPath,int videoLen,UserEntity user, ChatSession session){
        VideoMessage script = new VideoMessage();

        // Seconds since the epoch, truncated to int, used for both timestamps.
        int curTime = (int) (System.currentTimeMillis() / 1000);
        script.setFromId(user.getImId());
        script.setToId(session.getImId());
        script.setUpdated(curTime);
        script.setCreated(curTime);
        script.setDisplayType(16);
        script.setUrl(url);
        script.setPath(videoPath);
        script.setTimelen(videoLen);
        // Session type 2 is sent as message type 17; every other type is sent as 1.
        if(session.getType() == 2){
            script.setMsgType(17);
        }else{
            script.setMsgType(1);
        }
        script.setStatus(1);
        // An empty URL means the video still has to be uploaded (status 1); otherwise it is
        // already available (status 3).
        script.setLoadStatus(TextUtils.isEmpty(url)?1:3);
        script.initListener();
        script.buildSessionKey(true);
        return script;
    }
    public static VideoMessage buildForSend(String path,UserEntity user, ChatSession session){
        VideoMessage videoMessage = new VideoMessage();
        int curTime = (int) (System.currentTimeMillis() / 1000);
        videoMessage.setFromId(user.getImId());
        videoMessage.setToId(session.getImId());
        videoMessage.setUpdated(curTime);
        videoMessage.setCreated(curTime);
        videoMessage.setDisplayType(16);
        videoMessage.setPath(path);
        TMediaInfo tMediaInfo = FileTypeUtil.getMediaInfoMap().get(path);
        // The duration comes in milliseconds, from the cached media info for this path or from the
        // file itself when the cache has no entry, and is cut to whole seconds. For example, 12500
        // ms gives 12.
        videoMessage.setTimelen((int) ((tMediaInfo==null?ImageFileUtil.getVideoDuration(path):tMediaInfo.getDuration())/1000));
        if(session.getType() == 2){
            videoMessage.setMsgType(17);
        }else{
            videoMessage.setMsgType(1);
        }
        videoMessage.setStatus(1);
        // Only a local file exists yet, so the upload is pending.
        videoMessage.setLoadStatus(1);
        // Listeners must exist before buildSessionKey runs and before any uploader is started.
        videoMessage.initListener();
        videoMessage.buildSessionKey(true);

        return videoMessage;
    }
    /**
     * Wires three layers: the uploader calls progressListener and resultListener, those forward to
     * the IUploadListener set here, and it updates the attached views.
     */
    public void initListener(){
        setListener(new IUploadListener() {
            @Override
            public void progress(double p) {
                progress=p;
                Logger.getNamed("VideoMessage").debug(p + "progressView: " + progressView);
                if(progressView != null)
                    progressView.setProgress(p);
                // Any value of 1 or more, including the 2 passed on success, hides the state icon.
                if(progress >=1 && stateView != null){
                    stateView.setVisibility(View.GONE);
                }
            }
            @Override
            public void setView(ChatVideoProgress pv, ImageView iv){
                progressView=pv;
                stateView=iv;
            }
        });
        progressListener=new PLUploadProgressListener() {
            @Override
            public void onUploadProgress(String s, double p) {
                // Without an IUploadListener the progress is dropped and loadStatus stays
                // unchanged.
                if(listener!=null) {
                    listener.progress(p);
                    setLoadStatus(2);
                }
            }
        };
        resultListener = new PLUploadResultListener() {
            @Override
            public void onUploadVideoFailed(int code,String msg) {
                Log.d("vvvvvv","onUploadVideoFailed:"+msg);

                // Failure is reported only while an IUploadListener is set. The events and the -1
                // progress are posted to the main thread because they touch views.
                if(listener != null){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(
                                    new MessageEvent(
                                            MessageEvent.Event.MEDIA_UPLOAD_FAILD,
                                            VideoMessage.this));
                            EventBus.getDefault().post(LoadImageEvent.toLoadFinishEvent(VideoMessage.this));
                            listener.progress(-1);
                        }
                    });
                }
            }
            @Override
            public void onUploadVideoSuccess(JSONObject jsonObject) {
                if(listener==null)
                    return;
                // Progress 2 is pushed before the URL check, so the state icon is hidden even when
                // the encrypted branch then reports failure.
                listener.progress(2f);
                // For encrypted videos the raw URL must be non-empty; otherwise the failure path
                // runs with code 100 and the failure events are posted instead.
                if(VideoMessage.this.isEncoded()){
                    String url=getUrl(false);
                    if(TextUtils.isEmpty(url)){
                        this.onUploadVideoFailed(100,"加密视频错误");
                    }else{
                        // Success events are posted on the uploader's callback thread, not through
                        // the main-thread handler used for failure.
                        setLoadStatus(3);
                        EventBus.getDefault().post(new MessageEvent(
                                MessageEvent.Event.MEDIA_UPLOAD_SUCCESS, VideoMessage.this));
                        EventBus.getDefault().post(LoadImageEvent.toLoadFinishEvent(VideoMessage.this));

                    }
                }else{
                    setLoadStatus(3);
                    EventBus.getDefault().post(new MessageEvent(
                            MessageEvent.Event.MEDIA_UPLOAD_SUCCESS, VideoMessage.this));
                    EventBus.getDefault().post(LoadImageEvent.toLoadFinishEvent(VideoMessage.this));
                }
            }

        };
    }
    public VideoMessage() {
        // Each new message takes the next id from the shared counter; the copying constructor
        // keeps the source message's id instead.
        this.msgId = ChatConstants.getInstance().nextMsgId();
    }

    public interface IUploadListener{
        public void progress(double p);
        public void setView(ChatVideoProgress p, ImageView iv);
    }
    public String getCancelContent() {
        return this.content;
    }

    @Override
    public String getMessageDisplay() {
        return "[视频]";
    }

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * With encode set, encrypted videos get an RC4-wrapped link keyed from src_id, and other URLs
     * that pass isKfmsUrl get a key-wrapped link. Anything else, or encode false, returns the
     * stored URL unchanged.
     */
    @Override
    public String getUrl(boolean encode) {
        if (encode) {
            if(isEncoded())
                return SignedUrl.wrapRc4(this.url, AudioFileNamer.getKey(src_id));
            else
            if(AppUtils.isKfmsUrl(this.url))
                return SignedUrl.wrapKey(this.url,"YOUR_URL_KEY");

        }
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String getFrame(boolean encode) {
        // The cover is wrapped only when wrapping is requested, the message is encrypted and a
        // cover exists; otherwise the stored value is returned.
        if (encode&&this.isEncoded()&&!TextUtils.isEmpty(this.frame)) {
            return SignedUrl.wrapRc4(this.frame, AudioFileNamer.getKey(src_id));
        }
        return this.frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    /**
     * Serialises the persisted state for the database, and parseFromDB reads back the same keys.
     * frame and src_id are written only when non-empty, and an empty string is returned if
     * building the JSON fails.
     */
    @Override
    public String getContent() {
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("path", path);
            object.put("url", url);
            object.put("loadStatus", loadStatus);
            object.put("timelen", timelen);
            if(!TextUtils.isEmpty(frame))
                object.put(KEY_FRAME, frame);
            if(!TextUtils.isEmpty(src_id))
                object.put("src_id",src_id);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static VideoMessage parseFromDB(MessageEntity Msg) {
        // 16 is the video display type; any other type throws.
        if (Msg.getDisplayType() == 16) {
            VideoMessage videoMessage = new VideoMessage(Msg);
            String content = Msg.getContent();
            try {
                JSONObject object = new JSONObject(content);
                videoMessage.setPath(object.optString("path"));
                videoMessage.setUrl(object.optString("url"));
                // getInt throws when loadStatus is missing. The catch then leaves timelen, frame
                // and src_id at their defaults, while path and url are already set.
                videoMessage.setLoadStatus(object.getInt("loadStatus"));
                videoMessage.setTimelen(object.optInt("timelen"));
                videoMessage.setFrame(object.optString(KEY_FRAME));
                videoMessage.setSrc_id(object.optString("src_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return videoMessage;

        } else {
            throw new RuntimeException("#VideoMessage# parseFromDB,not SHOW_VIDEO_TYPE");
        }
    }



    /**
     * Network payloads use the key videourl instead of url. The result is marked as received
     * (status 3), with no local path and loadStatus 3.
     */
    public static VideoMessage parseFromNet(MessageEntity Msg) throws JSONException {
        VideoMessage videoMessage = new VideoMessage(Msg);
        videoMessage.setDisplayType(16);
        videoMessage.setStatus(3);
        JSONObject object=new JSONObject(Msg.getContent());
        videoMessage.setUrl(object.optString("videourl"));
        videoMessage.setTimelen(object.optInt("timelen"));
        videoMessage.setFrame(object.optString("frame"));
        videoMessage.setSrc_id(object.optString("src_id"));
        videoMessage.setPath("");
        videoMessage.setLoadStatus(3);
        return videoMessage;
    }

    /**
     * Copies only the base fields; path, url, timelen and frame stay at their defaults until a
     * parser fills them from content.
     */
    public VideoMessage(MessageEntity Msg){
        id = Msg.getId();
        msgId = Msg.getMsgId();
        fromId = Msg.getFromId();
        toId = Msg.getToId();
        sessionKey = Msg.getSessionKey();
        content = Msg.getContent();
        msgType = Msg.getMsgType();
        displayType = Msg.getDisplayType();
        status = Msg.getStatus();
        created = Msg.getCreated();
        updated = Msg.getUpdated();
        src_id=Msg.getSrc_id();
    }
    public int getTimelen() {
        return timelen;
    }

    public void setTimelen(int timelen) {
        this.timelen = timelen;
    }
    @Override
    public byte [] getSendContent(){
        // Uses the unwrapped URL and cover plus the logged-in user's main name, then encrypts the
        // JSON text before encoding it.
        TVideoContent videoContent = new TVideoContent(this.getUrl(false),this.getTimelen(),IMLoginManager.instance().getLoginInfo().getMainName());
        videoContent.setFrame(this.getFrame(false));
        videoContent.setSrc_id(this.getSrc_id());
        String payload = videoContent.toString();
        payload = new String(Security.getInstance().EncryptMsg(payload));
        try {
            // UTF-8 is a charset every Java platform must support, so the null return below is not
            // reached in practice.
            return payload.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    public double getProgress() {
        return progress;
    }
    public void setProgress(double progress) {
        this.progress = progress;
    }
    public void setListener(IUploadListener listener) {
        this.listener = listener;
    }
    /**
     * True only with a non-empty src_id and a URL that passes isSvmsUrl.
     */
    public boolean isEncoded(){
        return !TextUtils.isEmpty(this.src_id)&&AppUtils.isSvmsUrl(this.url);
    }

    public PLUploadProgressListener getProgressListener(){
        return this.progressListener;
    }
    public PLUploadResultListener getResultListener(){
        return this.resultListener;
    }

    public IUploadListener getListener() {
        return listener;
    }

    @Override
    public String getSrc_id() {
        return src_id;
    }

    @Override
    public void setSrc_id(String src_id) {
        this.src_id = src_id;
    }

    @Override
    public VideoMessage copyForForward(UserEntity loginUser) {
        VideoMessage videoMessage = new VideoMessage();
        videoMessage.setToId(loginUser.getImId());
        videoMessage.setMsgType(loginUser.getType() == 2 ? 17 : 1);
        int curTime = (int) (System.currentTimeMillis() / 1000);
        videoMessage.setFromId(loginUser.getImId());
        videoMessage.setUpdated(curTime);
        videoMessage.setCreated(curTime);
        videoMessage.setDisplayType(16);
        videoMessage.setUrl(this.getUrl());
        videoMessage.setPath(this.getPath());
        videoMessage.setTimelen(this.getTimelen());
        videoMessage.setFrame(this.getFrame(false));
        videoMessage.setSrc_id(this.getSrc_id());
        videoMessage.setStatus(1);
        // Same rule as the forward builder: with no URL, the copy still needs uploading.
        videoMessage.setLoadStatus(TextUtils.isEmpty(this.getUrl())?1:3);
        videoMessage.initListener();
        videoMessage.buildSessionKey(true);

        return videoMessage;    }

    /**
     * The weak reference is read under the lock, but cancelUpload runs outside it. Nothing happens
     * when no uploader was set or it has been collected.
     */
    public void cancelUpload(){
        PLShortVideoUploader uploader=null;
        synchronized (this){
            uploader=refUploader==null?null:refUploader.get();
        }
        if(uploader!=null)
            uploader.cancelUpload();
    }
    public void setUploader(PLShortVideoUploader uploader){
        synchronized (this){
            // Replaces any earlier uploader reference.
            refUploader=new WeakReference<PLShortVideoUploader>(uploader);
        }
    }
    @Override
    public String getUrl() {
        return url;
    }
}
