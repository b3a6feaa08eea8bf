/*
 * Pairs an image message with a time label and a count for that time. The message is either given
 * directly or rebuilt from the current row of a message cursor through MessageEntity and
 * ImageMessage.parseFromDB.
 */
package com.jalverix.quarolor.im.bean;

import android.database.Cursor;

import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.quarolor.data.entity.MessageEntity;

public class TChatPictureRecord {
    public String time;
    public int timeCount;

    public ImageMessage imageMessage;

    /**
     * Sets only time. imageMessage stays null and timeCount stays 0 until the setters are used.
     */
    public TChatPictureRecord(String time) {
        this.time = time;
    }

    public ImageMessage getImageMessage() {
        return imageMessage;
    }

    public String getTime() {
        return time;
    }

    public int getTimeCount() {
        return timeCount;
    }

    public void setImageMessage(ImageMessage imageMessage) {
        this.imageMessage = imageMessage;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeCount(int timeCount) {
        this.timeCount = timeCount;
    }

    public TChatPictureRecord(ImageMessage imageMessage, int timeCount, String time) {
        this.timeCount = timeCount;
        this.time = time;
        this.imageMessage = imageMessage;
    }

    /**
     * The cursor must already be on a row holding every column read below, each looked up by name.
     * The _id argument goes to MessageEntity after the status, separately from the row's own _id
     * column, which is read into mId.
     */
    public TChatPictureRecord(Cursor cursor, int _id, int timeCount, String time) {
        this.timeCount = timeCount;
        this.time = time;

        String mSessionKey = cursor.getString(cursor.getColumnIndex("SESSION_KEY"));
        Long mId = cursor.getLong(cursor.getColumnIndex("_id"));
        int mMsgId = cursor.getInt(cursor.getColumnIndex("MSG_ID"));
        int mFromId = cursor.getInt(cursor.getColumnIndex("FROM_ID"));
        int mToId = cursor.getInt(cursor.getColumnIndex("TO_ID"));
        String mContent = cursor.getString(cursor.getColumnIndex("CONTENT"));
        int mType = cursor.getInt(cursor.getColumnIndex("MSG_TYPE"));
        int mUnDisplayType = cursor.getInt(cursor.getColumnIndex("DISPLAY_TYPE"));
        int mStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
        int mUpdated = cursor.getInt(cursor.getColumnIndex("UPDATED"));

        final MessageEntity entity = new MessageEntity(mId, mMsgId, mFromId, mToId, mSessionKey, mContent, mType, mUnDisplayType, mStatus, _id, mUpdated);
        // Only the parsed ImageMessage is kept. The intermediate MessageEntity is not stored, and
        // time and timeCount come from the arguments, not the row.
        imageMessage = ImageMessage.parseFromDB(entity);
    }
}
