package com.jalverix.quarolor.im.imservice.entity;

/**
 * Attached data of a group change request: the action ("modify" for a rename), the new name
 * and the owner's id.
 */
public class TModifyGroup {
    public String action;
    public String name;
    public String ownerId;

    public TModifyGroup(String action, String name, String ownerId) {
        this.action = action;
        this.name = name;
        this.ownerId = ownerId;
    }

    public String getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    /** The new owner's IM id; 0 when none is given (the id travels as text, "" for none). */
    public int getOwnerId() {
        try {
            return ownerId == null || ownerId.isEmpty() ? 0 : Integer.parseInt(ownerId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
