/*
 * Describes a text message body: name and content are the core pair that toString serializes,
 * while the other fields are filled by Gson when callers parse message JSON. parseContent unwraps
 * such JSON back to plain text and normalizes line breaks, and replaceNickName rewrites @-mentions
 * using names from IMGroupManager. writeToParcel and CREATOR move only the SSO link, company and
 * group flags, in one fixed order.
 */
package com.jalverix.quarolor.im.imservice.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本消息内容
 *
 */
public class TextContent implements Parcelable{

	public String name;
	public String content;

	public int isSsourl = 0;
	public String appurl;

	public String sound;  //提示音
	public String w_h;

	public String avatar;
	public String companyId;
	public int showCompanyList;
	/**
	 * Imids mentioned in the message; isReminder in TextMessage also treats an entry of 0 as a
	 * match.
	 */
	public int[] at_imid;
	public int diffGroup;
	public String src_id;
	public boolean ignore;

	public String msgInfo;
	public String draftContent;


	/**
	 * 处理\r\n 到\n
	 */
	public static String parseContent(String content, boolean filter) {
		// Only a JSON object that has both name and content is unwrapped; plain text, or JSON
		// lacking either key, passes through unchanged. For example, {"name":"a","content":"hi"}
		// yields hi.
		try {
			JSONObject object = new JSONObject(content);
			if (object.has("name") && object.has("content")) {
				content = object.getString("content");
			}
		} catch (Exception e) {
		}

		if (filter) {
			if (!TextUtils.isEmpty(content)) {
				// Turns both \r\n and a lone \r into \n, e.g. "a\rb\r\nc" becomes "a\nb\nc".
				content = content.replaceAll("\r\n?", "\n");
			}
		}

		return content;
	}

	//重新设置 昵称
	public static String replaceNickName(String content, int groupId, int[] atIds){
		// Each mapped key's mention text is replaced literally: Pattern.quote and quoteReplacement
		// stop names containing regex symbols or $ from being read as patterns. A null map leaves
		// the content as it is.
		Map<String, String> atRemaps = IMGroupManager.instance().getNameMap(groupId, atIds);
		if (atRemaps != null){
			for (String key : atRemaps.keySet()){
				String value = atRemaps.get(key);
				content = content.replaceAll(Pattern.quote(MessageHelper.toAtMention(key)), Matcher.quoteReplacement(MessageHelper.toAtMention(value)));
			}
		}
		return content;
	}
	public String setSrc_id() {
		return src_id;
	}
	public String getSrc_id() {
		return src_id;
	}
	public int[] getAt_imid() {
		return at_imid;
	}

	public int getDiffGroup() {
		return diffGroup;
	}

	public String getDraftContent() {
		return draftContent;
	}

	public void setAt_imid(int[] at_imid) {
		this.at_imid = at_imid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}



	public int getShowCompanyList() {
		return showCompanyList;
	}

	public void setW_h(String w_h) {
		this.w_h = w_h;
	}
	public String getW_h(){
		return w_h;
	}


	public int getIsSsourl()
	{
		return isSsourl;
	}

	public void setIsSsourl(int isSsourl)
	{
		this.isSsourl = isSsourl;
	}
	public String getappurl(){
		return appurl;
	}
	public String getAppurl(){
		return appurl;
	}
	public void setappurl(String appurl){
		this.appurl = appurl;
	}


	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getMsgInfo() {
		return msgInfo;
	}

	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDraftContent(String draftContent) {
		this.draftContent = draftContent;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TextContent() {

	}
	public TextContent(String name,String content) {
		this.name = name;
		this.content = content;
	}

	@Override
	public String toString() {
		// Writes only name and content; every other field is left out of this JSON.
		JSONObject object = new JSONObject();
		try {
			object.put("name", name);
			object.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object.toString();
	}


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in createFromParcel exactly, because
		// Parcel reads are positional.
		dest.writeInt(isSsourl);
		dest.writeString(appurl);
		dest.writeString(companyId);
		dest.writeInt(showCompanyList);
		dest.writeInt(diffGroup);
	}


	/**
	 * Rebuilds from the no-argument constructor, so name, content and the other fields that are
	 * not parcelled start as null or zero.
	 */
	public static final Creator<TextContent> CREATOR=new Creator<TextContent>(){
		@Override
		public TextContent	createFromParcel(Parcel source){
			TextContent textMessage=new TextContent();
			textMessage.isSsourl  = source.readInt();
			textMessage.appurl = source.readString();
			textMessage.companyId = source.readString();
			textMessage.showCompanyList = source.readInt();
			textMessage.diffGroup = source.readInt();
			return textMessage;
		}
		@Override
		public TextContent[]	newArray(int size){return new TextContent[size];}
	};
}
