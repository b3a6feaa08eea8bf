package com.jalverix.quarolor.email.bean;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import javax.mail.MessagingException;
import javax.mail.internet.MimePart;

/**
 * An inline part of a mail (an image the html names by "cid:"), found by its Content-ID. The part
 * itself is not kept when the mail info is written to the cache, so after a reload getIn answers
 * null until the mail is opened again.
 */
public class InLineRescoure implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String name;
    public final transient MimePart part;
    public final String sectionId;

    public InLineRescoure(String name, MimePart part, String sectionId) {
        this.name = name;
        this.part = part;
        this.sectionId = sectionId;
    }

    /** The Content-ID, as the header gives it (usually in angle brackets). */
    public String getName() {
        return name;
    }

    public String getSectionId() {
        return sectionId;
    }

    /** The decoded content of the part, or null when it is not at hand or cannot be read. */
    public InputStream getIn() {
        if (part == null) {
            return null;
        }
        try {
            return part.getInputStream();
        } catch (IOException | MessagingException e) {
            return null;
        }
    }
}
