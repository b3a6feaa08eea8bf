package app.session.proto;

/**
 * Common base of the peers one can chat with: a user (type 1) or a group (type 2). Holds the
 * fields both share; the session key is "type_imId" (see SessionKeys).
 */
public abstract class ChatSession {

    public static final int TYPE_USER = 1;
    public static final int TYPE_GROUP = 2;

    /** Local database row id. */
    public Long id;
    /** Id of the peer on the IM server. */
    public int imId;
    public String mainName;
    public String avatar;
    public String userTel;
    /** Selection state in pickers: 0 unchecked, 1 checked (other values are picker specific). */
    public int checkState;
    public long created;
    public long updated;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getImId() {
        return imId;
    }

    public void setImId(int imId) {
        this.imId = imId;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    /** 1 for a user, 2 for a group. */
    public abstract int getType();

    public boolean isGroupSession() {
        return getType() == TYPE_GROUP;
    }

    public String getSessionKey() {
        return SessionKeys.buildSessionKey(imId, getType());
    }
}
