/*
 * Stores a per-session safety record whose status is a bit set; the action-alert bit decides
 * whether an action reminder still needs showing.
 */
package com.jalverix.quarolor.im.DB.entity;

public class SafetyEntity {
    public Long id;
    public String sessionKey;
    public long status;

    public SafetyEntity() {

    }

    public SafetyEntity(Long id) {
        this.id = id;
    }

    public SafetyEntity(Long id, String sessionKey, long status) {
        this.id = id;
        this.sessionKey = sessionKey;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public long getStatus() {
        return status;
    }

    /**
     * status: safety status
     */
    public void setStatus(int status) {
        // Replaces every flag bit at once, whereas setActionAlertedFlag only adds its own bit.
        this.status = status;
    }

    /**
     * status: setting the flag if the USER has alerted / saw the alert
     */
    public static final int FLAG_USER_ALERTED = 0x0002;
    /**
     * status: setting the flag if we detected an action which requires a reminder
     */
    public static final int FLAG_ACTION_ALERTED = 0x0001;

    private void setFlag(int flag) {
        status |= flag;
    }

    private void clearFlag(int flag) {
        status &= ~flag;
    }

    /**
     * True only when every bit of flag is set in status.
     */
    private boolean hasFlag(int flag) {
        return (status & flag) == flag;
    }

    /**
     * A missing record counts as never alerted, so the alert shows.
     */
    public static boolean isShowActionAlert(SafetyEntity safetyEntity) {
        if (safetyEntity == null) return true;
        return safetyEntity.isShowActionAlert();
    }

    /**
     * Status 0 shows the alert; once setActionAlertedFlag makes it 1, or with 3, it is hidden.
     */
    public boolean isShowActionAlert() {
        return !hasFlag(FLAG_ACTION_ALERTED);
    }

    public void setActionAlertedFlag() {
        setFlag(FLAG_ACTION_ALERTED);
    }

}
