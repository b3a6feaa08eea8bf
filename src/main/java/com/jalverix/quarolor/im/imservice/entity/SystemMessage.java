package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;
import com.quarolor.data.entity.MessageEntity;

import app.util.text.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Represents a customer-service system notice with display type 12 and id -1, built locally or
 * from a JSON payload. parseFromNet reads the text, command type, timestamps and sender from the
 * payload. As a side effect it writes the shared static CsChatActivity.CsName that other code
 * reads. Any failure while parsing yields a fixed error notice with command type 0.
 */
public class SystemMessage extends MessageEntity implements Serializable{

   public int cmdtype;
    public String timestamp;
    public String transfer_to;
    public SystemMessage(String content, int cmdtype){
        // Id -1 is used for every instance created here, and parseFromNet sets it again.
        id=-1L;
        this.content=content;
        this.cmdtype=cmdtype;
        updated = created = (int) (System.currentTimeMillis() / 1000);

        displayType = 12;
    }
    public static SystemMessage parseFromNet(MessageEntity baseMessage,String content){
        try {
            JSONObject jsonObj = new JSONObject(content);
            // Missing keys do not throw: optString yields "" and optInt yields 0, so only
            // malformed JSON reaches the catch.
            SystemMessage textMessage=new SystemMessage(jsonObj.optString("content"),jsonObj.optInt("cmd_type"));
            CsChatActivity.CsName=String.format("服务人员(%s)",jsonObj.optString("inviter_accountcode"));
            // The empty-content default uses the inviter-based name set just above, before the 116
            // branch can replace CsName.
            if(StringUtils.isEmpty(textMessage.content)){
                textMessage.setContent(CsChatActivity.CsName+"即将为您服务");
            }
            // For command type 116, the shared name becomes the payload's "name" value,
            // overwriting the inviter-based value.
            if(textMessage.cmdtype==116){
                CsChatActivity.CsName=jsonObj.optString("name");
            }
            textMessage.setId(-1L);
            textMessage.timestamp=jsonObj.optString("customer_timestamp");
            textMessage.transfer_to=jsonObj.optString("transfer_to");
            textMessage.fromId=jsonObj.optInt("from");
            textMessage.created=baseMessage.getCreated();
            textMessage.msgId=baseMessage.getMsgId();
            textMessage.setStatus(3);
            textMessage.setDisplayType(12);
            return textMessage;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Reached only when the payload fails to parse; the fallback carries command type 0 and
        // none of the base message's id or time.
        return new SystemMessage("客服消息异常",0);
    }

    @Override
    public String getMessageDisplay(){
        return content;
    }
}
