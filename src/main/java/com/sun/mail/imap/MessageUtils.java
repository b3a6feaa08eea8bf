/*
 * Reaches into IMAPMessage and IMAPBodyPart internals (envelope, bs and the private sectionId) to
 * find a body part by its dotted section path and rebuild it. findBodyStructure walks the
 * message's BODYSTRUCTURE tree using 1-based indexes. restoreIMAPBodyPart wraps the node it finds
 * in a new IMAPBodyPart, and restoreInputStream reads that part, either streaming it directly or
 * buffering it all in memory while reporting progress. hasAttachment scans the same tree for
 * attachment parts, and getDecodedSize estimates a part's size after base64 decoding.
 */
package com.sun.mail.imap;

import android.text.TextUtils;

import com.sun.mail.imap.protocol.BODYSTRUCTURE;

import java.io.IOException;
import java.io.InputStream;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Part;

public class MessageUtils {
    /**
     * The subject as the server's envelope gave it, before any MIME decoding; null when the
     * envelope has not been fetched.
     */
    public static String getRawSubject(final IMAPMessage m) {
        return m.envelope == null ? null : m.envelope.subject;
    }

    /** The IMAP section of a body part ("1.2"), which the part keeps to itself. */
    public static String getSectionId(final IMAPBodyPart part) {
        try {
            // The field is private, so it is read through reflection; a missing or inaccessible
            // field yields null.
            java.lang.reflect.Field field = IMAPBodyPart.class.getDeclaredField("sectionId");
            field.setAccessible(true);
            return (String) field.get(part);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }


    public static BODYSTRUCTURE findBodyStructure(final IMAPMessage m, final String bodyPart) throws MessagingException {
        String contentId = m.getContentID();
        if (contentId == null) contentId = "";

        // A bodyPart equal to the message's Content-ID, or empty when the message has none,
        // selects the root structure itself.
        if (TextUtils.equals(bodyPart, contentId)) {
            return m.bs;
        }
        BODYSTRUCTURE root = m.bs;

        // Each number is a 1-based child index, so "2.1" takes bodies[1] and then that node's
        // bodies[0]. A non-numeric segment, an index out of range or a leaf reached too early
        // gives null.
        String[] pp = bodyPart.split("\\.");

        BODYSTRUCTURE bs = root;

        try {
            for (int i = 0; i < pp.length; i++) {
                int index = Integer.parseInt(pp[i]);
                if (bs == null || bs.bodies == null || index - 1 < 0 || index - 1 >= bs.bodies.length)
                    return null;
                bs = bs.bodies[index - 1];
            }
        } catch (NumberFormatException e) {
            return null;
        }

        return bs;

    }

    public static int getDecodedSize(final javax.mail.Part mPart) throws MessagingException {
        if (mPart instanceof javax.mail.internet.MimePart
                && "base64".equalsIgnoreCase(((javax.mail.internet.MimePart) mPart).getEncoding())) {
            // Base64 stores 3 bytes in 4 characters, so an encoded size of 4000 gives 3000;
            // integer division rounds down.
            return mPart.getSize() * 3 / 4;
        }
        return mPart.getSize();
    }

    public static boolean hasAttachment(final IMAPMessage m) throws MessagingException {
        if (m.bs == null) m.getContentID(); // load bs;
        return MessageUtils.hasAttachment(true, m.bs);
    }

    /**
     * Multipart and nested message nodes are searched depth-first, stopping at the first single
     * part whose disposition is "attachment" in any letter case.
     */
    public static boolean hasAttachment(boolean isOuterMost, final BODYSTRUCTURE bs) {
        if (bs.isSingle()) {
            if (Part.ATTACHMENT.equalsIgnoreCase(bs.disposition))
                return true;
        } else if (bs.isNested()) {
            for (BODYSTRUCTURE is : bs.bodies) {
                if (hasAttachment(false, is)) return true;
            }
        } else if (bs.isMulti()) {
            for (BODYSTRUCTURE is : bs.bodies) {
                if (hasAttachment(false, is)) return true;
            }
        }
        return false;

    }

    public static IMAPBodyPart restoreIMAPBodyPart(final IMAPMessage m, final String bodyPart, final boolean skipAppend, final MessageRetrievalListener listener) throws MessagingException {

        BODYSTRUCTURE bs = findBodyStructure(m, bodyPart);

        if (bs == null)
            throw new MessagingException("fail to download m=" + m + " section:" + bodyPart);

        IMAPBodyPart mpart;

        // The message cache lock is held while the part is built, so construction does not
        // interleave with other code synchronized on that lock.
        synchronized (m.getMessageCacheLock()) {
            mpart = new IMAPBodyPart(bs, bodyPart, m);
        }

        return mpart;
    }

    public static InputStream restoreInputStream(final IMAPMessage m, final String bodyPart, final MessageRetrievalListener listener) throws MessagingException, IOException {
        IMAPBodyPart part = restoreIMAPBodyPart(m, bodyPart, true, listener);
        InputStream in = part.getInputStream();
        if (listener == null) {
            return in;
        }
        // With a listener the part is retrieved here, reporting the bytes so far; false from the
        // listener stops it. The caller gets the retrieved bytes.
        int total = Math.max(getDecodedSize(part), 0);
        // An unknown or negative size becomes a total of 0, and the buffer still starts at 32
        // bytes.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(Math.max(total, 32));
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                // The listener receives cumulative bytes, for example 8192 then 16384 against a
                // total of 12000, so the count can pass an estimated total.
                if (!listener.loadAttachmentProgress(out.size(), total)) {
                    throw new IOException("download cancelled");
                }
            }
        } finally {
            // The stream is closed even when the read is cancelled, and the cancellation exception
            // still reaches the caller.
            in.close();
        }
        return new java.io.ByteArrayInputStream(out.toByteArray());
    }

}
