package com.sun.mail.imap;

/**
 * Told how far the download of a message part has come: bytes read so far and the expected total
 * (0 when unknown). Answering false stops the download.
 */
public interface MessageRetrievalListener {
    boolean loadAttachmentProgress(int size, int total);
}
