/*
 * An image chat message whose state lives in the path, url, loadStatus, w_h and useOrigin fields.
 * getContent rebuilds a JSON string from those fields on each call, and factories fill the fields
 * from a forward URL, a local path, a stored JSON row or a received message. A received message
 * carries the URL between two fixed marker strings; getImageContent builds that wrapped form
 * inside a JSON object, and getSendContent passes it through Security.EncryptMsg and encodes it as
 * UTF-8. getImageSize finds the pixel size from the local file or the loader cache and keeps it in
 * w_h.
 */
package com.jalverix.quarolor.im.imservice.entity;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.AudioFileNamer;
import app.crypto.SignedUrl;
import app.crypto.UrlSource;
import app.media.picker.ImageFileUtil;
import app.media.picker.ImageLoader;
import app.push.message.PushMessage2;
import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;
import app.util2.AppUtils;
import app.util.text.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessage extends MessageEntity implements Serializable,PushMessage2,UrlSource{

	public String path = ""; 
	public String url = "";

	/**
	 * Values 1, 2 and 3 are used: 1 when StringUtils.needsLoad says the URL needs loading, 3
	 * otherwise, and 2 is turned back into 1 when read from the database.
	 */
	public int loadStatus;
	/**
	 * Width and height joined by an underscore, e.g. "640_480"; empty when unknown.
	 */
	public String w_h = "";
	public boolean useOrigin=false;

	public ImageMessage() {
		msgId=ChatConstants.getInstance().nextMsgId();
	}

	public ImageMessage(MessageEntity entity) {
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

	public static ImageMessage buildForForward(String url,
			UserEntity loginUser, ChatSession sessionEntity) {
		ImageMessage imageMessage = new ImageMessage();
		int timesamp = (int) (System.currentTimeMillis() / 1000);
		imageMessage.setFromId(loginUser.getImId());
		imageMessage.setToId(sessionEntity.getImId());
		imageMessage.setUpdated(timesamp);
		imageMessage.setCreated(timesamp);
		imageMessage.setDisplayType(2);
		imageMessage.setUrl(url);
		imageMessage.setPath("");
		imageMessage.setMsgType(sessionEntity.getType() == 2 ?
				17 : 1);
		imageMessage.setStatus(1);
		imageMessage.setLoadStatus(StringUtils.needsLoad(url) ? 1 : 3);
		imageMessage.buildSessionKey(true);
		return imageMessage;
	}

	public static ImageMessage buildForSend(String path,
			UserEntity loginUser, ChatSession sessionEntity) {
		ImageMessage imageMessage = new ImageMessage();
		int timesamp = (int) (System.currentTimeMillis() / 1000);
		imageMessage.setFromId(loginUser.getImId());
		imageMessage.setToId(sessionEntity.getImId());
		imageMessage.setUpdated(timesamp);
		imageMessage.setCreated(timesamp);
		imageMessage.setDisplayType(2);
		imageMessage.setPath(path);
		imageMessage.setUseOrigin(false);
		imageMessage.setMsgType(sessionEntity.getType() == 2 ?
				17 : 1);
		imageMessage.setStatus(1);
		imageMessage.setLoadStatus(1);
		// Stores the JSON built from the fields just set as the content string.
		imageMessage.setContent(imageMessage.getContent());
		imageMessage.buildSessionKey(true);
		return imageMessage;
	}

	/**
	 * Missing JSON keys fall back to the opt* defaults ("", 0, false). If the JSON fails to parse,
	 * the fields keep their defaults and the message is still returned.
	 */
	public static ImageMessage parseFromDB(MessageEntity entity) {
		if (entity.getDisplayType() != 2) {
			throw new RuntimeException(
					"#ImageMessage# parseFromDB,not SHOW_IMAGE_TYPE");
		}
		ImageMessage msg = new ImageMessage(entity);
        String content = entity.getContent();
        try {
            JSONObject contentObject = new JSONObject(content);
            msg.setPath(contentObject.optString("path"));
            msg.setUrl(contentObject.optString("url"));
			int loadStatus = contentObject.optInt("loadStatus");
			msg.useOrigin=contentObject.optBoolean("useOrigin");
			msg.setSrc_id(contentObject.optString("src_id"));
			// a load still marked as running is reset
			if (loadStatus == 2)
				loadStatus = 1;
			msg.setLoadStatus(loadStatus);

			msg.setW_h(contentObject.optString("w_h"));
			// With no stored size, it is computed now and written back to the database during the
			// parse.
			if(TextUtils.isEmpty(msg.getW_h())){
				msg.setW_h(msg.getImageSize());
				msg.updateContentToDB();
			}

        } catch (JSONException e) {
            e.printStackTrace();
        }

		return msg;
	}

    /**
     * Rebuilds content from the fields before the write, so the stored row matches the current
     * field values.
     */
    public void updateContentToDB(){
        setContent(getContent());
        DBInterface.instance().insertOrUpdateMessage(this);
    }

    /**
     * Returns the stored content field as is, not the JSON rebuilt from the fields.
     */
    public String getCancelContent(){
        return content;
    }

	public static ImageMessage parseFromNet(MessageEntity recvMessage) throws JSONException {
		return parseFromNet(recvMessage,"");
	}
	
	public static ImageMessage parseFromNet(MessageEntity recvMessage,String wh) throws JSONException{
		String content=recvMessage.getContent();
		String START="&$#@~^@[{:";
		String END=":}]&$~@#@";
		// Text without both markers throws; null content throws NullPointerException.
		if(!content.startsWith(START)||!content.endsWith(END)){
			throw new RuntimeException("no image type,cause by [start,end] is wrong!");
		}
		ImageMessage finalMessage = new ImageMessage(recvMessage);
		finalMessage.setDisplayType(2);
		//load Url
        String urlContent=content.substring(START.length());
        // The URL runs from the end of the start marker to the first end marker, e.g. START + "u"
        // + END gives "u".
        String url=urlContent.substring(0, urlContent.indexOf(END));
        
		JSONObject object = new JSONObject();
		object.put("path", "");
		object.put("url", url);
		object.put("loadStatus", 1);
		if (!TextUtils.isEmpty(recvMessage.getSrc_id())) {
			object.put("src_id", recvMessage.getSrc_id());
		}
		if (!TextUtils.isEmpty(wh)) {
			object.put("w_h", wh);
		}
		finalMessage.setContent(object.toString());
        // An empty URL is stored as null.
        finalMessage.setUrl(TextUtils.isEmpty(url) ? null : url);

		finalMessage.setContent(content);
		finalMessage.setLoadStatus(1);
        finalMessage.setStatus(3);
		finalMessage.setW_h(finalMessage.getNetWH(wh));

		return finalMessage;
	}

	/**
	 * With no wh given, the size is read back from getContent, which runs getImageSize and so may
	 * compute it from the cached file.
	 */
	private String getNetWH(String wh){
		if(TextUtils.isEmpty(wh)){
			try {
				JSONObject contentObject = new JSONObject(getContent());
				return contentObject.optString("w_h");
			} catch (JSONException e) {
				e.getMessage();//ignore
			}
		}
		return wh;
	}

	/**
	 * Built fresh on each call; the getImageSize call may decode the image and fill w_h as a side
	 * effect. Returns "" if building the JSON fails.
	 */
	public String getContent() {
		JSONObject json = new JSONObject();
		try {
			json.put("path", path);
			json.put("url", url);
			json.put("loadStatus", loadStatus);
			json.put("useOrigin", useOrigin);
			if (!TextUtils.isEmpty(src_id)) {
				json.put("src_id", src_id);
			}
			json.put("w_h", getImageSize());
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}

    /**
     * 发送图片信息的格式
     * &$#@~^@[{:img_url:}]&$~@#@
     * @return
     */
	public String getImageContent(){
		// For url "u" the result is {"content": "<START>u<END>", followed by the name, src_id and
		// w_h keys. The name comes from the current login info.
		JSONObject object=new JSONObject();

		String imageSendFormat="&$#@~^@[{:%s:}]&$~@#@";

		imageSendFormat=String.format(imageSendFormat, url);
		try {
			object.put("name", IMLoginManager.instance().getLoginInfo().getMainName());
            object.put("src_id", (src_id == null)? "" : src_id);
            object.put("w_h", w_h);
			String json=object.toString();
			int pos = -1;
			if((pos = json.indexOf('{'))<0){
				throw new JSONException(json);
			}
			// The content key is placed right after the first brace, and the other keys follow it.
			imageSendFormat = json.substring(pos,pos+1) + "\"content\": \"" + imageSendFormat +"\"," + json.substring(pos+1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return imageSendFormat;
	}

	//即时计算
	@SuppressLint("DefaultLocale")
	public String getImageSize() {
		// A stored size is returned as is; an empty one is computed again on each call.
		if (!TextUtils.isEmpty(w_h)) {
			return w_h;
		}

		String imagePath = path;
		// The cache lookup uses the signed form of the URL.
		String imageUrl = getUrl(true);

		//网络未下载完成时，使用缓存路径
		if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageUrl)) {
			File file = ImageLoader.getCachedFile(imageUrl);
			if (file != null) {
				imagePath = file.getPath();
			}
		}

		if (TextUtils.isEmpty(imagePath)) {
			return "";
		}

        BitmapFactory.Options sizeOption = ImageFileUtil
                .decodeImageBounds(imagePath);

        int actualWidth = sizeOption.outWidth;
        int actualHeight = sizeOption.outHeight;

        w_h = "";
        // If either dimension is not positive, w_h stays empty, so a later call tries again.
        if (actualHeight > 0 && actualWidth > 0) {
            w_h = String.format("%d_%d", actualWidth, actualHeight);
        }
		return w_h;
		
	}
	

	@Override
	//获取的是数据库的值，而不是计算值
    @Deprecated
	public String getUrl() {
		return url;
	}

	public boolean isEncoded(){
		// True only when a src_id is present and AppUtils.isSvmsUrl accepts the URL.
		return !TextUtils.isEmpty(this.src_id) && AppUtils.isSvmsUrl(url);
	}

	@Override
	public String getUrl(boolean isEncoded) {
		// With signing asked for, a URL that isEncoded accepts is wrapped with SignedUrl.wrapRc4
		// using a key derived from src_id. A URL that AppUtils.isKfmsUrl accepts is wrapped with
		// SignedUrl.wrapKey and a fixed key. Anything else, or no signing, returns the raw URL.
		if(isEncoded){
			if (isEncoded()) {
				return SignedUrl.wrapRc4(url, AudioFileNamer.getKey(src_id));
			}
			if(AppUtils.isKfmsUrl(url)){
				return SignedUrl.wrapKey(url,"YOUR_URL_SIGN_KEY");
			}
		}
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getLoadStatus() {
		return loadStatus;
	}

	public void setLoadStatus(int loadStatus) {
		this.loadStatus = loadStatus;
	}

	@Override
	public String getMessageDisplay() {
		return "[图片]";
	}
	
	@Override
	public byte[] getSendContent() {
		// Sends the wrapped form from getImageContent; returns null on an encoding error.
		String content=getImageContent();
		 
		Security security = Security.getInstance();
		String sendContentStr = new String(security.EncryptMsg(content));
		byte[] sendContent = null;
		try {
			sendContent =sendContentStr.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return sendContent;
	}

	@Override
	public MessageEntity copyForForward(UserEntity loginUser) {
		ImageMessage imageMessage = new ImageMessage();
		// The type and both ids come from the given user.
		imageMessage.setMsgType(loginUser.getType() == 2 ?
				17 : 1);
		imageMessage.setToId(loginUser.getImId());
		int timesamp = (int)(System.currentTimeMillis()/1000);
		imageMessage.setFromId(loginUser.getImId());
		imageMessage.setUpdated(timesamp);
		imageMessage.setCreated(timesamp);
		imageMessage.setDisplayType(2);
		// The copy keeps the unsigned URL and the local path; src_id is copied only when it is
		// non-empty.
		imageMessage.setUrl(getUrl(false));
		imageMessage.setPath(getPath());
		if (!TextUtils.isEmpty(getSrc_id())) {
			imageMessage.setSrc_id(getSrc_id());
		}
		imageMessage.setStatus(1);
		imageMessage.setLoadStatus(StringUtils.needsLoad(getUrl(false)) ? 1 : 3);
		imageMessage.buildSessionKey(true);
		return imageMessage;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isUseOrigin() {
		return useOrigin;
	}

	public void setUseOrigin(boolean useOrigin) {
		this.useOrigin = useOrigin;
	}

	public String getW_h() {
		return w_h;
	}

	public void setW_h(String w_h) {
		this.w_h = w_h;
	}

}
