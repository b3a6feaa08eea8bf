/*
 * Request-result object reporting success with an empty message string and the contact entries
 * found.
 */
package com.jalverix.quarolor.im.imservice.event;

import app.common.model.BaseRequest2;
import app.contacts.ContactEntry;

import java.util.List;

public class MobileDirectoryEvent extends BaseRequest2 {
    public List<ContactEntry> contactList;

    public List<ContactEntry> getContactList() {
        return contactList;
    }

    public void setContactList(List<ContactEntry> contactList) {
        this.contactList = contactList;
    }

    /**
     * Always passes an empty string as the message to the base class; entries are kept as given,
     * null included.
     */
    public MobileDirectoryEvent(boolean success, List<ContactEntry> entries) {
        super(success,"");
        contactList = entries;
    }
}
