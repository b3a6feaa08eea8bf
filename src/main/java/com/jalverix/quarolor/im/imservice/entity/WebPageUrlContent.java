/*
 * Holds the fields of a shared web page and converts between JSON and this object.
 * getWebUrlContent parses incoming JSON into the public fields by name, and toString writes them
 * back out with the link type and a decoded copy of the URL.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.google.gson.Gson;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 网页分享消息类
 */
public class WebPageUrlContent{

	public String contentHtml; 
    public String title; 
    public String content; 
    public String url; 
    public String image;
    public String name;
    /**
     * Always 19, written out as the string "19" under exttyp.
     */
    public final int exttyp=19;
    /** 
     * 得到摘要内容 
     */
    public String getContent() {
		return content;
	}
    public String getName() {
        return name;
    }
    /**
     * 得到网址链接地址 
     */
	public String getUrl() {
		return url;
	}
	/**
     * 得到网址图片 
     */
	public String getUrlImage() {
		return image;
	}
	/**
     * 得到标题内容 
     */
	public String getUrlTitle() {    
        return title;
    }
	/**
     * 得到网页内容 
     */
	public String getUrlContent() {
        return contentHtml;
    }
	
	/**
	 * 获取网页url的信息
	 */
	public static WebPageUrlContent getWebUrlContent(String content){
		// Returns null instead of throwing when the JSON cannot be parsed.
		try {
			Gson gson=new Gson();
			WebPageUrlContent webPageUrlContent=gson.fromJson(content, WebPageUrlContent.class);
			return webPageUrlContent;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}	
	}
	
	/** 
     * @param content 内容描述 
     */
	public void setContent(String content) {
		this.content = content;
	}
	public void setName(String name) {
		this.name = name;
	}
	/** 
     * @param url 链接地址
     */
	public void setUrl(String url) {
		this.url = url;
	}
	/** 
     * @param image 网页图片
     */
	public void setUrlImage(String image) {
		this.image = image;
	}
	/** 
     * @param title 网页标题
     */
    public void setUrlTitle(String title) {
        this.title = title;
    }
    /** 
     * @param content 网页内容 
     */
    public void setUrlContent(String content) { 
        this.contentHtml = content;
    }
    
    @Override
    public String toString() {
    	JSONObject localJSONObject = new JSONObject();
    	try {
			// The content key carries the URL-decoded link, not the content field; for example,
			// "a%20b" becomes "a b". Fields that are null are left out, because JSONObject.put
			// removes the key for a null value.
			localJSONObject.put("content",decodeUrl(url));
			localJSONObject.put("exttyp",Integer.toString(exttyp));
    		localJSONObject.put("url", this.url);
    		localJSONObject.put("title", this.title);
			localJSONObject.put("contentHtml", this.contentHtml);
			localJSONObject.put("image", this.image);
			localJSONObject.put("name", this.name);
    	} catch (Exception e) {
			e.printStackTrace();
		}	
    	return localJSONObject.toString();
    }

    /**
     * Returns null for null input, and the input unchanged when decoding fails, such as on a
     * malformed percent escape.
     */
    private static String decodeUrl(String url) {
    	if (url == null) {
    		return null;
    	}
    	try {
    		return URLDecoder.decode(url, "UTF-8");
    	} catch (Exception e) {
    		return url;
    	}
    }
}
