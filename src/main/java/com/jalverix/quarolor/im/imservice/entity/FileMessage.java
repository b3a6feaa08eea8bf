/*
 * A chat message that carries a file, with all file details kept as a serialized TFileContent in
 * the content string. Static factories build it for sending, for a downloaded file, from a
 * received network entity or from a stored entity. Each factory sets display type 6 and picks
 * message type 17 when the session type is 2, else 1. getTContent parses content once into
 * cachedFileContent, and setContent clears that cache, so reads and writes stay in step. The
 * message is also the upload progress and cancellation callback: progress writes the percent into
 * the cached content and forwards it to upProgressListener.
 */
package com.jalverix.quarolor.im.imservice.entity;

import android.text.TextUtils;

import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;
import com.qiniu.android.storage.UpCancellationSignal;

import app.crypto.UrlSource;
import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;
import app.util2.HashUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class FileMessage extends MessageEntity implements
		Serializable, com.qiniu.android.storage.UpProgressHandler, UrlSource, UpCancellationSignal {

	/**
	 * Callback that receives upload progress as a whole percent, 0 to 100.
	 */
	public interface UpProgressHandler {
		void progress(FileMessage mContext, int percent);
	}


	/**
	 * Transient, so it is not kept when the message is serialized; progress does nothing while it
	 * is null.
	 */
	public transient UpProgressHandler upProgressListener;

	/**
	 * isCancelled reads this flag, which also serves the library's UpCancellationSignal; once
	 * true, progress stops updating and notifying.
	 */
	public transient boolean cancelled=false;

	public FileMessage() {
		msgId=ChatConstants.getInstance().nextMsgId();
	}

	/**
	 * cachedFileContent stays null here, so the first getTContent parses the copied content.
	 */
	public FileMessage(MessageEntity entity) {
		id=entity.getId();
		msgId=entity.getMsgId();
		fromId=entity.getFromId();
		toId=entity.getToId();
		sessionKey=entity.getSessionKey();
		content=entity.getContent();
		msgType=entity.getMsgType();
		displayType=entity.getDisplayType();
		status=entity.getStatus();
		created=entity.getCreated();
		updated=entity.getUpdated();
		src_id=entity.getSrc_id();
	}

	public static FileMessage buildForSend(String fullPath, UserEntity loginUser, ChatSession sessionEntity) {
		FileMessage finalM =new FileMessage();
		// Seconds since the epoch, narrowed to int.
		int timesamp=(int)(System.currentTimeMillis()/1000);
		finalM.setFromId(loginUser.getImId());
		finalM.setToId(sessionEntity.getImId());
		finalM.setUpdated(timesamp);
		finalM.setCreated(timesamp);
		finalM.setDisplayType(6);
		finalM.setMsgType(sessionEntity.getType() == 2
				? 17
				: 1);
		finalM.setStatus(1);
		
		TFileContent mm=TFileContent.build(fullPath);
		mm.setFile_unique("");
		finalM.setContent(mm.toString());
		finalM.setSrc_id(mm.getSrc_id());
		
		// Called last, after the ids, type and content are set.
		finalM.buildSessionKey(true);
		return finalM;
	}

	/**
	 * Builds a message for a downloaded file; returns null when url or path is empty.
	 */
	public static FileMessage buildForDownload(String path, String url, String from_unique, String srcId, UserEntity loginUser, ChatSession sessionEntity) {
		if(TextUtils.isEmpty(url)||TextUtils.isEmpty(path)){
			return null;
		}

		FileMessage finalM =new FileMessage();
		int timesamp=(int)(System.currentTimeMillis()/1000);
		// Int arithmetic wraps on overflow, e.g. url hash 10 and path hash 3 give 133; a code of 0
		// becomes ~0 = -1 and 133 becomes -134. The same url and path always give the same id.
		int code=url.hashCode()*13;
		code+=path.hashCode();
		// ids built here are always negative
		if(code>=0) {
			code=~code;
		}
		finalM.setMsgId(code);
		finalM.setFromId(loginUser.getImId());
		finalM.setToId(sessionEntity.getImId());
		finalM.setUpdated(timesamp);
		finalM.setCreated(timesamp);
		finalM.setDisplayType(6);
		finalM.setMsgType(sessionEntity.getType() == 2
				? 17
				: 1);
		finalM.setStatus(1);
		
		TFileContent mm=TFileContent.build(path, url, from_unique, srcId);
		// file_unique is the hash of the URL, so two downloads of one URL share it.
		mm.setFile_unique(HashUtils.hash(url));
		finalM.setContent(mm.toString());
		finalM.setSrc_id(mm.getSrc_id());//may be null;
		
		finalM.buildSessionKey(true);
		
		return finalM;
	}

	public static FileMessage parseFromNet(MessageEntity entity) {
		FileMessage msg=new FileMessage(entity);
		// Received files start with status 3, no local path and state "undownload".
		msg.setStatus(3);
		msg.setDisplayType(6);
		TFileContent mm=TFileContent.getTFileContent(msg.getContent());
		mm.setPath("");
		mm.setFile_state("undownload");
		
		msg.setContent(mm.toString());
		msg.setSrc_id(mm.getSrc_id());
		return msg;
	}

	public static FileMessage parseFromDB(MessageEntity entity) {
		// Only display type 6 is accepted; any other type throws.
		if(entity.getDisplayType()!= 6){
			throw new RuntimeException("#FileMessage# parseFromDB,not SHOW_FILE_TYPE");
		}
		FileMessage mm=new FileMessage(entity);
		// src_id is refreshed from the parsed content, not taken from the entity column.
		mm.setSrc_id(mm.getTContent().getSrc_id());
		return mm;
	}


	public transient TFileContent cachedFileContent=null;

	public synchronized TFileContent getTContent() {
		if (cachedFileContent == null)
			cachedFileContent = TFileContent.getTFileContent(content);
		return cachedFileContent;
	}

	/**
	 * Serializes the cached object, so changes made to it in place, such as the progress percent,
	 * show up here without a setContent call.
	 */
	public synchronized String getContent() {
		return getTContent().toString();
	}

	public byte[] getSendContent(){
		TFileContent mm=getTContent();
		// The send form comes from toStringforSend, is passed through Security.EncryptMsg, then
		// encoded as UTF-8; on an encoding error the result is null.
		String content=mm.toStringforSend();

		byte[] sendContent = null;
		try {
			sendContent = new String(Security.getInstance().EncryptMsg(content)).getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return sendContent;
	}

	public synchronized void setContent(String content) {
		super.setContent(content);
		// Clearing the cache makes the next getTContent parse the new string.
		cachedFileContent = null;
	}

	public boolean isEncoded() {
		TFileContent mm = getTContent();
		return mm != null && mm.isEncoded();
	}

	public String getFavoriteSearch() {
		return getTContent().getFile_name();
	}

	public String getSummary(boolean personal) {
		String rawName=getTContent().getFile_name();
		return  "[文件]"+rawName;
	}

	/**
	 * 获取文件路径
	 * @return
	 */
	public String getPath(){
		TFileContent mm=getTContent();
		return mm == null ? null : mm.getPath();
	}

	@Override
	public MessageEntity copyForForward(UserEntity chatEntity) {
		FileMessage finalM=new FileMessage();
		finalM.setToId(chatEntity.getImId());
		finalM.setMsgType(chatEntity.getType() == 2 ?
				17 : 1);
		int timesamp = (int)(System.currentTimeMillis()/1000);
		finalM.setFromId(chatEntity.getImId());
		finalM.setUpdated(timesamp);
		finalM.setCreated(timesamp);
		finalM.setDisplayType(6);
		finalM.setStatus(1);

		// A fresh parse, so edits below do not touch this message's cached content.
		TFileContent mm=TFileContent.getTFileContent(getContent());
		if(!TextUtils.isEmpty(mm.getUrl(false))){
			// With a URL, the copy gets a new file_unique from this msgId, the new fromId, the
			// current time in milliseconds and a "-new" suffix; without one it stays empty.
			mm.setFile_unique(msgId + finalM.getFromId() + "_" + System.currentTimeMillis() + "-new");
		}else{
			mm.setFile_unique("");
		}
		mm.setName(chatEntity.getMainName());
		// Content is serialized before file_state is cleared, so that later change affects only
		// this local copy.
		finalM.setContent(mm.toString());
		mm.setFile_state("");
		finalM.setSrc_id(getSrc_id());
		finalM.buildSessionKey(true);
		return finalM;
	}

	public void progress(String cate, double percent) {
		if (upProgressListener != null && !isCancelled()) {
			// percent is a fraction, e.g. 0.457 becomes 45 after truncation.
			int percentI = (int) (percent * 100);
			getTContent().setFile_progress(Integer.toString(percentI));
			upProgressListener.progress(this, percentI);
		}
	}

	public void setUpProgressListener(UpProgressHandler upProgressListener) {
		this.upProgressListener = upProgressListener;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * The Boolean is unboxed, so a null argument throws NullPointerException.
	 */
	public void setCancelled(Boolean cancelled) {
		this.cancelled = cancelled;
	}

	public static FileMessage buildForSend(String uploadSrcPath, String url, String from_unique, UserEntity loginUser, ChatSession sessionEntity) {
		FileMessage finalM =new FileMessage();
		int timesamp=(int)(System.currentTimeMillis()/1000);
		finalM.setFromId(loginUser.getImId());
		finalM.setToId(sessionEntity.getImId());
		finalM.setUpdated(timesamp);
		finalM.setCreated(timesamp);
		finalM.setDisplayType(6);
		finalM.setMsgType(sessionEntity.getType() == 2
				? 17
				: 1);
		finalM.setStatus(1);
		
		TFileContent mm=null;
		// A url starting with "http" is treated as remote and gets a hashed file_unique; any other
		// value is passed to TFileContent.build as a local path. A null url throws.
		if(url.startsWith("http")){
			mm=TFileContent.build(uploadSrcPath,url,"",from_unique);
			mm.setFile_unique(HashUtils.hash(url));
		}else{
			mm=TFileContent.build(url);
			mm.setFile_unique("");
		}
		finalM.setContent(mm.toString());
		finalM.setSrc_id(mm.getSrc_id());
		
		finalM.buildSessionKey(true);
		return finalM;
	}

	public String getUrl(boolean withSign){
		TFileContent mm=getTContent();
		return mm==null?null:mm.getUrl(withSign);
	}

	@Override
	public String getMessageDisplay() {
		// Returns the raw content field, not the re-serialized cache, so in-place edits to the
		// cached object are not seen here.
		return content;
	}

}
