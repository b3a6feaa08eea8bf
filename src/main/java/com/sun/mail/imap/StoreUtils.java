/*
 * Runs IMAP commands on the store's folder-store protocol connection, which each method borrows
 * and hands back in a finally block. getUnseen sends STATUS UNSEEN for each named folder.
 * listFolder sends LIST for the whole hierarchy, and listFolderNames keeps the names of folders
 * that can be opened.
 */
package com.sun.mail.imap;

import com.sun.mail.imap.protocol.IMAPProtocol;
import com.sun.mail.imap.protocol.ListInfo;
import com.sun.mail.imap.protocol.Status;

import com.sun.mail.iap.ConnectionException;
import com.sun.mail.iap.ProtocolException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.StoreClosedException;

public class StoreUtils {
    /** Whether the store reads messages without marking them seen ("mail.imap.peek"). */
    public static boolean getPeek(final IMAPStore st) {
        return st.getPeek();
    }


    /**
     * A failure stops the loop, so later folders have no entry; callers must read a missing key as
     * unknown, not zero. A name that appears twice is queried twice but keeps a single entry.
     */
    public static Map<String, Integer> getUnseen(final IMAPStore st, Collection<String> names) {
        HashMap<String, Integer> rt = new HashMap<>();

        try {
            final IMAPProtocol protocol = st.getFolderStoreProtocol();
            try {
                for (String folderName : names) {
                    final Status status = protocol.status(folderName, new String[]{"UNSEEN"});
                    rt.put(folderName, status.unseen);
                }
            } finally {
                st.releaseFolderStoreProtocol(protocol);
            }

        } catch (Exception e) {
            // return whatever counts were collected so far
        }
        return rt;
    }

    public static ListInfo[] listFolder(final IMAPStore st) throws MessagingException {
        ListInfo[] rt = null;
        try {
            final IMAPProtocol protocol = st.getFolderStoreProtocol();
            try {
                // An empty reference with the "*" wildcard matches folders at every depth of the
                // hierarchy.
                rt = protocol.list("", "*");
            } finally {
                st.releaseFolderStoreProtocol(protocol);
            }
        } catch (ConnectionException e) {
            throw new StoreClosedException(st, e.getMessage());
        } catch (ProtocolException e) {
            throw new MessagingException(e.getMessage(), e);
        } catch (Exception e) {
            return new ListInfo[0];
        }
        return rt == null ? new ListInfo[0] : rt;
    }

    public static String[] listFolderNames(final IMAPStore st) throws MessagingException {
        ListInfo[] lists = listFolder(st);
        List<String> rt = new ArrayList<>();

        for (ListInfo li : lists) {
            // Entries flagged \Noselect have canOpen false and are left out.
            if (li.canOpen) {
                rt.add(li.name);
            }
        }

        return rt.toArray(new String[rt.size()]);

    }

}
