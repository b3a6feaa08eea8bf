package com.sun.mail.imap;

import android.text.TextUtils;

import com.sun.mail.imap.protocol.BODYSTRUCTURE;

import java.io.IOException;
import java.io.InputStream;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Part;

public class MessageUtils {

    public static BODYSTRUCTURE findBodyStructure(final IMAPMessage m, final String bodyPart) throws MessagingException {
        String contentId = m.getContentID();
        if (contentId == null) contentId = "";

        if (TextUtils.equals(bodyPart, contentId)) {
            return m.bs;
        }
        BODYSTRUCTURE root = m.bs;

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
            return mPart.getSize() * 3 / 4;
        }
        return mPart.getSize();
    }

    public static boolean hasAttachment(final IMAPMessage m) throws MessagingException {
        if (m.bs == null) m.getContentID(); // load bs;
        return MessageUtils.hasAttachment(true, m.bs);
    }

    public static boolean hasAttachment(boolean isOuterMost, final BODYSTRUCTURE bs) {
        if (bs.isSingle()) {
            if (Part.ATTACHMENT.equals(bs.disposition))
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

    public static IMAPBodyPart restoreIMAPBodyPart(final IMAPMessage m, final String bodyPart, final boolean skipAppend, final Folder.MessageRetrievalListener listener) throws MessagingException {

        BODYSTRUCTURE bs = findBodyStructure(m, bodyPart);

        if (bs == null)
            throw new MessagingException("fail to download m=" + m + " section:" + bodyPart);

        IMAPBodyPart mpart;

        synchronized (m.getMessageCacheLock()) {
            mpart = new IMAPBodyPart(bs, bodyPart, m, skipAppend, listener);
        }

        return mpart;
    }

    public static InputStream restoreInputStream(final IMAPMessage m, final String bodyPart, final Folder.MessageRetrievalListener listener) throws MessagingException, IOException {
        return restoreIMAPBodyPart(m, bodyPart, true, listener).getInputStream();
    }

}
