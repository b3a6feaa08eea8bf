/*
 * Holds one media file's path, name, byte size and formatted size text, duration, time added, a
 * selection flag and an image type. Each constructor fills a different subset of these fields, and
 * unset fields keep Java defaults. Instances can cross Android component boundaries as a
 * Parcelable, and they sort newest first by addTime.
 */
package com.zenratec.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.picker.ImageFileUtil;

import java.io.File;

/**
 * 媒体文件对象
 */
public class TMediaInfo implements Comparable<TMediaInfo>, Parcelable {
    public String path;
    /**
     * Selection flag, false by default; it is written to the parcel as one byte.
     */
    public boolean isSeleted = false;
    public String fileName;
    public long size;
    public String sizeText;
    public long duration;
    public long addTime;

    public boolean isOriginalMap;
    public String imageType;

    public TMediaInfo() {
    }

    /**
     * Sets only path and duration, so fileName, sizeText and imageType stay null and size and
     * addTime stay 0.
     */
    public TMediaInfo(String path, long durations) {
        this.path = path;
        this.duration = durations;
    }

    /**
     * Reads name, modification time and length from the File when the object is built, so later
     * changes to the file are not reflected. A missing file gives 0 for both times and length.
     * sizeText and duration are not filled here.
     */
    public TMediaInfo(File f, String imageType) {
        this.path = f.getPath();
        this.fileName = f.getName();
        this.addTime = f.lastModified();
        this.imageType = imageType;
        this.size = f.length();
    }

    /**
     * sizeText is derived once from size through ImageFileUtil.formatFileSize, so a later setSize
     * does not refresh it. fileName and duration stay unset.
     */
    public TMediaInfo(String path, boolean isSeleted, long size, long addTime, boolean isOriginalMap, String imageType) {
        this.path = path;
        this.isSeleted = isSeleted;
        this.size = size;
        this.addTime = addTime;
        this.isOriginalMap = isOriginalMap;
        this.imageType = imageType;
        this.sizeText = ImageFileUtil.formatFileSize(size);
    }

    /**
     * Same as the six-argument constructor, but duration is also stored.
     */
    public TMediaInfo(String path, boolean isSeleted, long size, long duration, long addTime, boolean isOriginalMap, String imageType) {
        this.path = path;
        this.isSeleted = isSeleted;
        this.size = size;
        this.duration = duration;
        this.addTime = addTime;
        this.isOriginalMap = isOriginalMap;
        this.imageType = imageType;
        this.sizeText = ImageFileUtil.formatFileSize(size);
    }

    public long getAddTime() {
        return addTime;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImageType() {
        return imageType;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getSizeText() {
        return sizeText;
    }

    public boolean isOriginalMap() {
        return isOriginalMap;
    }

    public boolean isSeleted() {
        return isSeleted;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setOriginalMap(boolean isOriginalMap) {
        this.isOriginalMap = isOriginalMap;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSeleted(boolean isSeleted) {
        this.isSeleted = isSeleted;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings, bytes and longs, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so this write order must match
        // TMediaInfo(Parcel) field for field. Booleans are written as one byte each, 1 for true
        // and 0 for false.
        dest.writeString(this.path);
        dest.writeByte(isSeleted ? (byte) 1 : (byte) 0);
        dest.writeLong(this.size);
        dest.writeString(this.sizeText);
        dest.writeLong(this.duration);
        dest.writeLong(this.addTime);
        dest.writeByte(isOriginalMap ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageType);
        dest.writeString(this.fileName);
    }

    public TMediaInfo(Parcel in) {
        this.path = in.readString();
        // Any non-zero byte reads back as true.
        this.isSeleted = in.readByte() != 0;
        this.size = in.readLong();
        this.sizeText = in.readString();
        this.duration = in.readLong();
        this.addTime = in.readLong();
        this.isOriginalMap = in.readByte() != 0;
        this.imageType = in.readString();
        this.fileName = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds TMediaInfo objects or arrays from a
     * parcel.
     */
    public static final Creator<TMediaInfo> CREATOR = new Creator<TMediaInfo>() {
        @Override
        public TMediaInfo createFromParcel(Parcel source) {
            return new TMediaInfo(source);
        }

        @Override
        public TMediaInfo[] newArray(int size) {
            return new TMediaInfo[size];
        }
    };

    /**
     * Example: with this.addTime 100 and another.addTime 200 the result is 1, so this item sorts
     * after the newer one. Equal times return 0.
     */
    @Override
    public int compareTo(TMediaInfo another) {
        // 按添加时间倒序排列
        return another.addTime > this.addTime ? 1 : (another.addTime < this.addTime ? -1 : 0);
    }
}
