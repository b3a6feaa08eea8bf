/*
 * Wraps a web page link as a chat message whose content is the JSON produced by WebPageUrlContent.
 * The builders and the forward copy parse incoming JSON, stamp the sender's main name into it and
 * store the re-serialised text. The database and network parsers keep the stored text as it is,
 * and getSendContent encrypts it for the wire.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;

import java.io.UnsupportedEncodingException;

public class WebPageUrlMessage extends MessageEntity {

	public WebPageUrlMessage() {
        this.msgId = ChatConstants.getInstance().nextMsgId();
    }
	
	@Override
	public String getContent() {
		return this.content;
	}
	@Override
	public byte[] getSendContent(){
		// Sends the stored JSON text encrypted and encoded as UTF-8.
		String MsgType = this.content;
		MsgType = new String(Security.getInstance().EncryptMsg(MsgType));
		try {
            return MsgType.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public String getSummary(boolean flag)
	{
		// Content that does not parse falls back to the base summary. Otherwise the summary is the
		// link, with a label in front when flag is set.
		WebPageUrlContent content = WebPageUrlContent.getWebUrlContent(getContent());
		if(content == null){
			return super.getSummary(flag);
		}
		if (flag) {
			return  "网页地址:"+ content.getUrl();
		}
		return  content.getUrl();
	}
	@Override
	public MessageEntity copyForForward(UserEntity loginUser) {
		MessageEntity messageEntity = new WebPageUrlMessage();
        messageEntity.setToId(loginUser.getImId());
        messageEntity.setMsgType(loginUser.getType() == 2 ? 17 : 1);
        int curTime = (int) (System.currentTimeMillis() / 1000);
        messageEntity.setFromId(loginUser.getImId());
        messageEntity.setUpdated(curTime);
        messageEntity.setCreated(curTime);
        messageEntity.setDisplayType(19);
        // Rewrites the name to the forwarding user's; when parsing fails the copy is left without
        // content.
        WebPageUrlContent content = WebPageUrlContent.getWebUrlContent(getContent());
        if (content != null) {
        	content.setName(loginUser.getMainName());
            messageEntity.setContent(content.toString());
        }
        messageEntity.setStatus(1);
        // 生成sessionKey
        messageEntity.buildSessionKey(true);

        return messageEntity;
	}
	
	@Override
	public String getMessageDisplay() {
		return "[链接消息]";
	}
    
    /**
     * Copies the base fields; src_id is not among them.
     */
    public WebPageUrlMessage(MessageEntity Msg){
    	 this.id = Msg.getId();
         this.msgId = Msg.getMsgId();
         this.fromId = Msg.getFromId();
         this.toId = Msg.getToId();
         this.sessionKey = Msg.getSessionKey();
         this.content = Msg.getContent();
         this.msgType = Msg.getMsgType();
         this.displayType = Msg.getDisplayType();
         this.status = Msg.getStatus();
         this.created = Msg.getCreated();
         this.updated = Msg.getUpdated();
    }
    
    public static WebPageUrlMessage parseFromDB(MessageEntity Msg) {
    	// 19 is the web page display type; any other type throws.
    	if (Msg.getDisplayType() == 19) {
            return new WebPageUrlMessage(Msg);
        } else {
            throw new RuntimeException("#WebPageUrlMessagee# parseFromDB,not SHOW_WEBPAGEURL_TYPE");
        }
    }
    
    public static WebPageUrlMessage parseFromNet(MessageEntity Msg) {
        WebPageUrlMessage webPageUrlMessage = new WebPageUrlMessage(Msg);
        // Status 3 marks the message as received; the content is taken unchanged from the network
        // message.
        webPageUrlMessage.setStatus(3);
        webPageUrlMessage.setDisplayType(19);
        webPageUrlMessage.setContent(Msg.getContent());
        return webPageUrlMessage;
    }
    
    public static WebPageUrlMessage buildForSend(String data, UserEntity loginInfo, ChatSession toSession) {
    	WebPageUrlMessage noCache = new WebPageUrlMessage();

        int curTime = (int) (System.currentTimeMillis() / 1000);
        noCache.setFromId(loginInfo.getImId());
        noCache.setToId(toSession.getImId());
        noCache.setUpdated(curTime);
        noCache.setCreated(curTime);
        noCache.setDisplayType(19);
        if (toSession.getType() == 2) {
           //群聊
        	noCache.setMsgType(17);
        } else {
        	noCache.setMsgType(1);
        }
        // data must be WebPageUrlContent JSON; if it does not parse, the message is built with no
        // content set.
        WebPageUrlContent content = WebPageUrlContent.getWebUrlContent(data);
        if (content != null) {
            content.setName(loginInfo.getMainName());
            noCache.setContent(content.toString());
        }
        noCache.setStatus(1);
        // 生成sessionKey
        noCache.buildSessionKey(true);

        return noCache;
    }

}
