/*
 * Tracks one participant in a multi-party call: the IM id, the cached user profile, the device
 * parsed from a talk id, and a coarse volume level. The constructor resolves the profile once.
 * checkUserTalkId attaches a parsed talk id, setSound maps raw volume to a level, and
 * clearUserTalkId drops the talk-specific state.
 */
package com.jalverix.quarolor.im.bean;

import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;

/**
 * 大通话用户信息
 */
public class LargeTalkUser {

    public String userTalkId;
    public int imid;
    public TalkDevice device;
    public UserEntity user;
    public String userSig;

    /**
     * Starts at silent until setSound reports a level.
     */
    public UserSound sound = UserSound.S_0;

    public LargeTalkUser(String userSig,int imid) {
        this.userSig = userSig;
        getNotNullUser(imid);
    }

    public enum TalkDevice {
        android("android"),
        ios("ios"),
        pc("pc"),
        mac("mac");
        public final String value;

        private TalkDevice(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    public enum UserSound {
        /**
         * 声音等级3
         */
        S_3(3),
        /**
         * 声音等级2
         */
        S_2(2),
        /**
         * 声音等级1
         */
        S_1(1),
        /**
         * 声音无，静音
         */
        S_0(0),
        /**
         * 音量值为负时
         */
        S_OFF(-1);
        public final int value;

        private UserSound(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private void getNotNullUser(int imid) {
        this.imid = imid;
        user = UserCache.getInstance().findUserByIdText(String.valueOf(imid));
        // Falls back to a placeholder with this id and an empty name and avatar, so user is never
        // null after construction.
        if (user == null) {
            user = new UserEntity();
            user.setImId(imid);
            user.setMainName("");
            user.setAvatar("");
        }
    }

    public boolean checkUserTalkId(String userTalkId) {
        try {
            // Expects "<imid>-<device>", so "1024-android" gives imid 1024 and device android. A
            // wrong part count, a non-numeric id, or a device that is not an exact, case-sensitive
            // constant name returns false and changes nothing.
            String[] userTalkIds = userTalkId.split("-");
            if (userTalkIds.length != 2) {
                return false;
            }
            int imId = Integer.valueOf(userTalkIds[0]);
            String deviceStr = userTalkIds[1];
            TalkDevice device = TalkDevice.valueOf(deviceStr);
            // Only the id fields change here; user still holds the profile found in the
            // constructor.
            this.userTalkId = userTalkId;
            this.imid = imId;
            this.device = device;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void clearUserTalkId() {
        // imid and user are kept.
        this.userTalkId = "";
        this.sound = UserSound.S_0;
        this.device = null;
    }

    public int getImid() {
        return imid;
    }

    public UserEntity getUser() {
        return user;
    }

    public String getUserTalkId() {
        return userTalkId;
    }

    public TalkDevice getDevice() {
        return device;
    }

    public String getUserSig() {
        return userSig;
    }

    /**
     * 用户音量等级
     */
    public UserSound getSound() {
        return sound;
    }

    /**
     * 设置用户音量
     * @param s  音量大小
     * @return 是否有改变，true为改变，false为未改变
     */
    public boolean setSound(int s) {
        UserSound sound;
        // Volume maps to levels as follows: above 66 is S_3, 34 to 66 is S_2, 1 to 33 is S_1, 0 is
        // S_0, and negatives are S_OFF. For example, 50 gives S_2, and moving from 40 to 60
        // returns false because both map to S_2.
        if (s > 66) {
            sound = UserSound.S_3;
        } else if (s > 33 && s <= 66) {
            sound = UserSound.S_2;
        } else if (s > 0 && s <= 33) {
            sound = UserSound.S_1;
        } else if (s == 0) {
            sound = UserSound.S_0;
        } else {
            sound = UserSound.S_OFF;
        }
        if (this.sound == sound) {
            return false;
        }
        this.sound = sound;
        return true;
    }
}
