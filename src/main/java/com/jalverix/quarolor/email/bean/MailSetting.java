/*
 * Holds one mail account's receive-server and SMTP settings, login address and password, and
 * carries them between Android components as a Parcelable or builds them from a JSON object. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * ties the two together for the framework. The JSON constructor and endecodePassword both pass the
 * password through EncodeUtils.endecode, while the Parcel path copies it as stored, so a value
 * read from JSON and then parcelled keeps the transformed form.
 */
package com.jalverix.quarolor.email.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and also have getters and setters; nothing here checks ports, flags or
 * strings, so any value set is what readers of the setting get.
 */
public class MailSetting implements Parcelable {
    
    public int i_id;
    public String c_mail;
    public String i_receive_server_type;
    public String c_receive_server;
    public int i_receive_server_ssl_switch;
    public int i_receive_server_port;
    public String c_smtp_server;
    public int i_smtp_server_ssl_switch;
    public int i_smtp_server_port;
    public String c_uid;
    public String c_mail_address;
    public String c_mail_password;

    /**
     * Fills every field except i_id and c_mail, which keep their defaults of 0 and null; the
     * password is stored exactly as passed, with no call to EncodeUtils.
     */
    public MailSetting(String c_receive_server, String i_receive_server_type,
                       int i_receive_server_ssl_switch, int i_receive_server_port,
                       String c_smtp_server, int i_smtp_server_ssl_switch, int i_smtp_server_port,
                       String c_uid, String c_mail_address,
                       String c_mail_password){
        this.c_receive_server = c_receive_server;

        this.i_receive_server_type = i_receive_server_type;
        this.i_receive_server_ssl_switch = i_receive_server_ssl_switch;
        this.i_receive_server_port = i_receive_server_port;
        this.c_smtp_server = c_smtp_server;
        this.i_smtp_server_ssl_switch = i_smtp_server_ssl_switch;
        this.i_smtp_server_port = i_smtp_server_port;
        this.c_uid = c_uid;

        this.c_mail_address = c_mail_address;
        this.c_mail_password = c_mail_password;
    }

    /**
     * Replaces the password with the result of EncodeUtils.endecode on its current value; each
     * call applies the transformation again, so the number of calls decides the stored form.
     */
    public void endecodePassword(){
        this.c_mail_password = EncodeUtils.endecode(c_mail_password);
    }
    
    public String getC_mail() {
        return c_mail;
    }
    
    public String getC_mail_address() {
        return c_mail_address;
    }
    
    public String getC_mail_password() {
        return c_mail_password;
    }
    
    public String getC_receive_server() {
        return c_receive_server;
    }
    
    public String getC_smtp_server() {
        return c_smtp_server;
    }
    
    public String getC_uid() {
        return c_uid;
    }
    
    public int getI_id() {
        return i_id;
    }
    
    public int getI_receive_server_port() {
        return i_receive_server_port;
    }
    
    public int getI_receive_server_ssl_switch() {
        return i_receive_server_ssl_switch;
    }
    
    public String getI_receive_server_type() {
        return i_receive_server_type;
    }
    
    public int getI_smtp_server_port() {
        return i_smtp_server_port;
    }
    
    public int getI_smtp_server_ssl_switch() {
        return i_smtp_server_ssl_switch;
    }
    
    public void setC_mail(String c_mail) {
        this.c_mail = c_mail;
    }
    
    public void setC_mail_address(String c_mail_address) {
        this.c_mail_address = c_mail_address;
    }
    
    public void setC_mail_password(String c_mail_password) {
        this.c_mail_password = c_mail_password;
    }
    
    public void setC_receive_server(String c_receive_server) {
        this.c_receive_server = c_receive_server;
    }
    
    public void setC_smtp_server(String c_smtp_server) {
        this.c_smtp_server = c_smtp_server;
    }
    
    public void setC_uid(String c_uid) {
        this.c_uid = c_uid;
    }
    
    public void setI_id(int i_id) {
        this.i_id = i_id;
    }
    
    public void setI_receive_server_port(int i_receive_server_port) {
        this.i_receive_server_port = i_receive_server_port;
    }
    
    public void setI_receive_server_ssl_switch(int i_receive_server_ssl_switch) {
        this.i_receive_server_ssl_switch = i_receive_server_ssl_switch;
    }
    
    public void setI_receive_server_type(String i_receive_server_type) {
        this.i_receive_server_type = i_receive_server_type;
    }
    
    public void setI_smtp_server_port(int i_smtp_server_port) {
        this.i_smtp_server_port = i_smtp_server_port;
    }
    
    public void setI_smtp_server_ssl_switch(int i_smtp_server_ssl_switch) {
        this.i_smtp_server_ssl_switch = i_smtp_server_ssl_switch;
    }
    
    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only ints and strings, no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format: the Parcel constructor must read the
        // same twelve values in the same order and types, or every later field lands on the wrong
        // member.
        dest.writeInt(i_id);
        dest.writeString(c_mail);
        dest.writeString(i_receive_server_type);
        dest.writeString(c_receive_server);
        dest.writeInt(i_receive_server_ssl_switch);
        dest.writeInt(i_receive_server_port);
        dest.writeString(c_smtp_server);
        dest.writeInt(i_smtp_server_ssl_switch);
        dest.writeInt(i_smtp_server_port);
        dest.writeString(c_uid);
        dest.writeString(c_mail_address);
        dest.writeString(c_mail_password);
    }
    
    /**
     * Leaves all ints at 0 and all strings null, for callers that fill the object through setters.
     */
    public MailSetting(){}
    
    public MailSetting(Parcel in){
        i_id = in.readInt();
        c_mail = in.readString();
        i_receive_server_type = in.readString();
        c_receive_server = in.readString();
        i_receive_server_ssl_switch = in.readInt();
        i_receive_server_port = in.readInt();
        c_smtp_server = in.readString();
        i_smtp_server_ssl_switch = in.readInt();
        i_smtp_server_port = in.readInt();
        c_uid = in.readString();
        c_mail_address = in.readString();
        c_mail_password = in.readString();
    }
    
    /**
     * Used by the framework to rebuild MailSetting objects from parcels and to allocate arrays of
     * them.
     */
    public static final Creator<MailSetting> CREATOR = new Creator<MailSetting>() {
        
        @Override
        public MailSetting[] newArray(int size) {
            return new MailSetting[size];
        }
        
        @Override
        public MailSetting createFromParcel(Parcel in) {
            return new MailSetting(in);
        }
    };
    
    public enum Method {
        POST,
        FETCH
    }
    
    /**
     * Needs every key present: getInt and getString throw JSONException when a key is missing or
     * cannot be converted, so one bad field rejects the whole object. getString also turns numbers
     * into text, and getInt accepts numeric strings such as "993".
     */
    public MailSetting(JSONObject json) throws JSONException {
        this.i_id = json.getInt("i_id");
        this.c_mail = json.getString("c_mail");
        this.i_receive_server_type = json.getString("i_receive_server_type");
        this.c_receive_server = json.getString("c_receive_server");
        this.i_receive_server_ssl_switch = json.getInt("i_receive_server_ssl_switch");
        this.i_receive_server_port = json.getInt("i_receive_server_port");
        this.c_smtp_server = json.getString("c_smtp_server");
        this.i_smtp_server_ssl_switch = json.getInt("i_smtp_server_ssl_switch");
        this.i_smtp_server_port = json.getInt("i_smtp_server_port");
        this.c_uid = json.getString("c_uid");
        this.c_mail_address = json.getString("c_mail_address");
        // Unlike the other constructors, the password taken from JSON goes through
        // EncodeUtils.endecode before it is stored.
        this.c_mail_password = EncodeUtils.endecode(json.getString("c_mail_password"));
    }
}
