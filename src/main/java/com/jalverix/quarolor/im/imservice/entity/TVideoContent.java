/*
 * Carries a video message payload (url, duration, thumbnail frame and source id) that parses from
 * JSON via getTVideoContent and serializes back through toString with the type number 16. It can
 * be built directly from url, length and name, or copied from a VideoMessage, which also brings
 * over src_id and the frame.
 */
package com.jalverix.quarolor.im.imservice.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TVideoContent implements Serializable{

	public String videourl;
	public int timelen;
	public String name;
	public String frame;
	public String src_id;
	public String getFrame() {
		return frame;
	}

	public String getSrc_id() {
		return src_id;
	}

	public void setSrc_id(String src_id) {
		this.src_id = src_id;
	}

	public void setFrame(String frame) {
		this.frame = frame;
	}

	public final String content = "[您有一个视频消息，请用新版APP查看]";
	public final int exttyp = 16;
	
	/**
	 * Returns null on malformed JSON; Gson fills fields by name, so the JSON keys must match the
	 * field names.
	 */
	public static TVideoContent getTVideoContent(String content){
		TVideoContent tVideoContent = null;
		try{
			tVideoContent = new Gson().fromJson(content, TVideoContent.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return tVideoContent;
	}
	
	public String getVideourl() {
		return videourl;
	}
	public int getTimelen() {
		return timelen;
	}
	public String getName() {
		return name;
	}
	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
	public void setTimelen(int timelen) {
		this.timelen = timelen;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getContent(){
		return content;
	}
 	
 	public int getExttyp() {
		return 16;
	}
 	
 	@Override
 	public String toString(){
 		JSONObject json = new JSONObject();
	  	try {
	  		json.put("content", content);
	  		json.put("name", name);
			json.put("exttyp", Integer.toString(exttyp));
	  		json.put("videourl", videourl);
	  		// timelen is written as a string, e.g. 12 becomes "12"; frame and src_id below are
	  		// omitted when null or empty.
	  		json.put("timelen", Integer.toString(timelen));
	  		if(!TextUtils.isEmpty(frame)){
	  			json.put("frame", frame);
	  		}
	  		if(!TextUtils.isEmpty(src_id)){
	  			json.put("src_id", src_id);
	  		}
	  	} catch (JSONException e) {
			e.printStackTrace();
		}
	  	return json.toString();
 	}

	public TVideoContent(String url,int len,String name){
		this.videourl=url;
		this.timelen=len;
		this.name=name;
	}

	/**
	 * Copies the source message's url, duration, src_id and frame (requested with false) so this
	 * payload describes the same video.
	 */
	public TVideoContent(VideoMessage etVideoMessage,String name){
		this.videourl=etVideoMessage.getUrl();
		this.timelen=etVideoMessage.getTimelen();
		this.name=name;
		etVideoMessage.getTimelen();
		this.src_id = etVideoMessage.getSrc_id();
		this.frame = etVideoMessage.getFrame(false);
	}
}
