/*
 * Holds one mail attachment and its name, location and display size, which come either from a MIME
 * part that is read when needed or from a file on disk. The constructor that takes a part keeps
 * the caller's size and sectionId. The file constructor leaves size at 0 and builds sizeStr from
 * file.length(). getIn returns a stream set with setIn if there is one, and otherwise opens a new
 * stream from the part. Because in and part are transient, Java serialization loses both, so getIn
 * returns null until setIn is called.
 */
package com.jalverix.quarolor.email.bean;

import app.util2.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import javax.mail.MessagingException;
import javax.mail.Part;

public class EmailFile implements Serializable {

    public File file;
    public String name;
    public String path;
    public String url;
    public transient InputStream in;
    public long size;
    public String sizeStr;
    /**
     * Final and set only by the constructors: the part constructor sets it to the caller's section
     * (MailInfo passes "" for non-IMAP parts), and the file constructor sets it to null.
     */
    public final String sectionId;
    public transient Part part;


    /**
     * 远程读取文件
     */
    public EmailFile(String name, String sectionId, long size, Part part) {
        this.name = name;
        this.size = size;
        this.part = part;
        this.in = null;
        this.sectionId = sectionId;

        this.sizeStr = FileUtils.formatFileSize(size);
    }


    /**
     * 本地读取文件
     */
    public EmailFile(String name, String path, String url, File file) {
        this.name = name;
        this.path = path;
        this.url = url;
        this.file = file;

        this.sectionId = null;

        // If file is null, sizeStr stays null and size stays 0.
        if (file != null) this.sizeStr = FileUtils.formatFileSize(file.length());

        this.in = null;
        this.part = null;
    }


    public File getFile() {
        return file;
    }

    /**
     * Each call that falls through to the part opens a new stream from part.getInputStream(),
     * which the caller must close. An IOException or MessagingException is printed and gives null,
     * and so does an object that has neither a stream nor a part.
     */
    public InputStream getIn() {
        if (in != null) {
            return in;
        } else if (part != null) {

            try {
                return part.getInputStream();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSectionId() {
        return sectionId;
    }

    public long getSize() {
        return size;
    }

    public String getSizeStr() {
        return sizeStr;
    }

    public String getUrl() {
        return url;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setIn(InputStream in) {
        this.in = in;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final long serialVersionUID = -5822459626751992278L;

}
