/*
 * Keeps a per-account, per-folder disk cache of mail metadata. Each folder directory holds an
 * "infoList" file with the folder's UID validity, message count and cached UID set, plus one
 * serialized MailInfo per message in a file named from its UID in hex. CacheStore is the in-memory
 * view: openStore builds one and loads infoList, syncUids merges UID windows from the server and
 * marks the store changed, and saveInfoList writes it back and clears that mark. When a stored
 * infoList's header or version does not match, files accepted by PendingRawFileFilter are deleted.
 */
package app.mail.body;

import android.text.TextUtils;
import android.util.Log;

import app.util2.FileUtils;
import app.util2.AppContext;
import app.util.CacheUtils;

import com.jalverix.quarolor.email.bean.MailInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.mail.internet.MimeMessage;

public class FolderCache {

    private static final String TAG = FolderCache.class.getSimpleName();
    private static final boolean DEBUG = AppContext.isDebug();

    // Header of the "infoList" file, checked again when it is loaded
    private static final String MAGIC_NUMBER_VERSION_1 = "MAIL_CACHED_V0.4";
    /**
     * Second header value, written after the magic string; load compares both.
     */
    private static final long MAIL_CACHE_VERSION_2 = 538447881L;

    private static void closeStream(Closeable stream) {
        closeQuietly(stream);
    }

    /**
     * Closes a non-null stream and logs, rather than throws, any IOException.
     */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Example: account a, folder Sent, UID 42 and extension html give
     * <emailCacheDir>/a/Sent/.body.42.html.
     */
    public static String getBodyPath(String account, String folderName, long messageUID, String nameExt) {
        return getFolderDir(account, folderName) + "/" + ".body." + messageUID + "." + nameExt;
    }

    public static CacheStore openStore(String account, String folderName) {
        final CacheStore store = new CacheStore(account, folderName);
        store.load();
        return store;
    }

    /**
     * The name depends only on the UID, and messageId is not used, so each UID maps to exactly one
     * file name; for example, 255 gives ff.
     */
    private static String toHexName(long uid, String messageId) {
        return Long.toHexString(uid);
    }

    /**
     * Builds a 64-bit id with the UID's Long hash in the high half, adds the folder name's hash,
     * and writes it in base 36. Example: UID 5 has hash 5, so h1 << 32 is 21474836480, and a
     * folder hash of 7 gives 21474836487. A negative folder hash is sign-extended and subtracts
     * from the high half. The file sits in the account's root directory, not the folder's.
     */
    public static String getMessageDir(String account, String folderName, String path, long messageUID) {
        long h1 = Long.valueOf(messageUID).hashCode();
        long h2 = folderName.hashCode();
        final long gid = (h1 << 32) + h2;
        final String dstName = Long.toString(gid, 36);
        return getFolderDir(account, "") + "/" + FileUtils.buildCacheFileName(path, dstName);
    }

    private static String getRawFileName(long messageUID, String messageId) {
        return toHexName(messageUID, messageId) + "-raw.tmp";
    }

    /**
     * INBOX and an empty or null name share the account's root directory, and every other folder
     * gets a subdirectory of it. A missing directory is created before the path is returned.
     */
    public static String getFolderDir(String accountName, String folderName) {
        File fd;
        if ("INBOX".equals(folderName) || TextUtils.isEmpty(folderName)) {
            fd = new File(CacheUtils.emailCacheDir + "/" + accountName);
        } else {
            fd = new File(CacheUtils.emailCacheDir + "/" + accountName + "/" + folderName);
        }

        if (!fd.exists()) {
            fd.mkdirs();
        }

        return fd.getPath();
    }

    /**
     * Field order must match what CacheStore.load reads back: magic string, version, account, UID
     * validity, message count, then the UIDs as a Long array. The changed mark is cleared only
     * after all of it was written; on IOException it stays set and false is returned.
     */
    public static boolean saveInfoList(CacheStore cache) {
        final File f = new File(cache.getDir(), "infoList");
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(f);
            try (ObjectOutputStream oos = new ObjectOutputStream(os)) {
                oos.writeObject(FolderCache.MAGIC_NUMBER_VERSION_1);
                oos.writeLong(FolderCache.MAIL_CACHE_VERSION_2);

                oos.writeObject(cache.account);

                oos.writeLong(cache.uidValidity);
                oos.writeInt(cache.messageSize);
                oos.writeObject(cache.uids.toArray(new Long[0]));
            }
            cache.clearChanged();
            return true;
        } catch (
                IOException ioe
        ) {
            ioe.printStackTrace();
        } finally {
            closeQuietly(os);
        }
        return false;
    }

    /**
     * With deleteDir set, this removes the directory's children that the filter accepts and
     * recurses into accepted subdirectories. It then removes the path itself if the filter accepts
     * its name, and the filter sees a null parent. A directory still holding rejected files stays,
     * because File.delete fails on non-empty directories.
     */
    static void deleteRecursive(File file, boolean deleteDir, FilenameFilter filter) {
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory() && deleteDir) {
            File[] files = file.listFiles(filter);
            if (files == null) {
                return;
            }
            for (final File each : files) {
                if (each.isDirectory()) {
                    deleteRecursive(each, true, filter);
                } else {
                    each.delete();
                }
            }

        }

        if (filter == null || filter.accept(null, file.getName())) {
            file.delete();
        }
    }


    public static boolean cacheMessage(String account, String folder, MimeMessage message1, long uid) {
        String dir = getFolderDir(account, folder);
        return MimeMessageCache.saveRaw(message1, dir, uid, false);
    }


    /**
     * In-memory state of one folder's cache. The TreeSet keeps uids sorted ascending. messageSize
     * is the server-reported count and may be larger than the cached UID set. changed records
     * edits to the UIDs or the count that have not been saved.
     */
    public static class CacheStore {


        private final String account;
        private final String folder;
        private File dir;
        private boolean changed = false;
        /**
         * Set once the raw files have been scanned, so getCount scans at most once per store.
         */
        private boolean listed = false;
        private long uidValidity = 0;
        private int messageSize = 0;
        private final TreeSet<Long> uids;

        CacheStore(String account, String folder) {
            this.account = account;
            this.folder = folder;
            this.uids = new TreeSet<>();
        }

        /**
         * The directory is resolved lazily and recreated if it was removed since, so callers can
         * write into it.
         */
        private File getDir() {

            if (dir == null) {
                dir = new File(getFolderDir(account, folder));
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        }


        private boolean deleteRawFile(long messageUid, String messageId) {
            String fileName = getRawFileName(messageUid, messageId);
            return new File(getDir(), fileName)
                    .delete();
        }

        public boolean isChanged() {
            return changed;
        }

        /**
         * A missing infoList leaves the store empty and skips the stale check. Fields are assigned
         * only after the account check passes; an account mismatch throws into the catch and is
         * only logged.
         */
        void load() {
            final File f = new File(getDir(), "infoList");
            if (!f.exists()) {
                return;
            }

            String MAGIC_NUMBER = null;
            long version = 0;
            FileInputStream is = null;
            try {
                is = new FileInputStream(f);
                ObjectInputStream ois = new ObjectInputStream(is);

                try {
                    MAGIC_NUMBER = (String) ois.readObject();
                    version = ois.readLong();

                    String acc = (String) ois.readObject();
                    if (!acc.equals(account)) {
                        throw new IllegalAccessException("invalid" + account + "," + acc);
                    }
                    long uidValidity = ois.readLong();
                    int messageSize = ois.readInt();
                    this.uidValidity = uidValidity;
                    this.messageSize = messageSize;
                    Object data1 = ois.readObject();
                    // The UID array is normally the next object. When a ConcurrentHashMap comes
                    // first, it is skipped and the object after it is read as the UIDs.
                    if (data1 instanceof Long[]) {
                        uids.addAll(Arrays.asList((Long[]) data1));
                    } else if (data1 instanceof ConcurrentHashMap) {
                        Object data2 = ois.readObject();
                        if (data2 instanceof Long[]) {
                            uids.addAll(Arrays.asList((Long[]) data2));
                        }
                    }
                } finally {
                    ois.close();
                }

            } catch (Exception exx) {
                Log.e(TAG, exx.toString());
            } finally {
                closeStream(is);
                // This runs even after a read error. If the magic string and version were not both
                // read and matched, directory content accepted by PendingRawFileFilter is deleted
                // under the class lock. An error after the header, such as an account mismatch,
                // keeps the files.
                if (MAIL_CACHE_VERSION_2 != version
                        || !MAGIC_NUMBER_VERSION_1.equals(MAGIC_NUMBER)
                        ) {
                    synchronized (FolderCache.class) {
                        deleteRecursive(getDir(), true,
                                new PendingRawFileFilter(CacheStore.this));
                    }
                }
            }


        }

        /**
         * changed becomes true only when the UID was present, and it never goes back to false
         * here. The result reports whether the raw info file was deleted, not whether the UID was
         * in the set.
         */
        synchronized boolean removeUid(long uid) {
            changed = uids.remove(uid) || changed;
            return deleteRawFile(uid, null);
        }

        /**
         * When no count is known yet, the first call rebuilds the UID set from the raw files on
         * disk. The result is the larger of the server count and the number of cached UIDs; for
         * example, 0 and 12 give 12.
         */
        public int getCount() {
            if (messageSize < 1 && !listed) {
                listed = true;
                refreshMessageList();
            }
            return (messageSize < uids.size()) ? uids.size() : messageSize;
        }

        /**
         * Each accepted file name has its -raw.tmp suffix cut off and is parsed as hex. The UID is
         * kept only if the stored MailInfo carries the same UID. The UID set is then replaced and
         * the count set to its size. If listing returns null, nothing changes, and since listed is
         * already set, no retry happens.
         */
        private void refreshMessageList() {
            String[] fileList = getDir()
                    .list(new RawTempFileFilter(this));

            final List<Long> theList = new ArrayList<>();
            if (fileList == null) {
                return;
            }
            for (final String aFileList : fileList) {
                String uidStr = aFileList.substring(0, aFileList.indexOf("-raw.tmp"));
                final MailInfo inf = loadMailInfoByName(uidStr);
                if (inf != null) {
                    theList.add(inf.getMessageUid());
                }
            }

            Collections.sort(theList, new DescendingLongComparator(this));
            uids.clear();
            uids.addAll(theList);
            messageSize = uids.size();
        }

        @Override
        public String toString() {
            StringBuilder val = new StringBuilder(100);
            val.append("CacheStore{")
                    .append("messageSize=").append(messageSize)
                    .append(",uidValidity=").append(uidValidity)
                    .append('}');
            return val.toString();
        }

        /**
         * Boxes the primitive UIDs and delegates to syncUids.
         */
        public boolean syncUidArray(int messageSize, int floor, long[] uids1) {
            Long[] uids2 = new Long[uids1.length];
            for (int i = 0; i < uids1.length; i++) {
                uids2[i] = uids1[i];
            }
            return syncUids(messageSize, floor, uids2);
        }

        /**
         * Replaces the cached UIDs lying strictly between the lowest and highest given UID with
         * the given ones; UIDs outside that window are untouched. Example: cached {10,12,15,20}
         * and given {12,13,15} give the window 11 to 16 and the cached part {12,15}; they differ,
         * so the set becomes {10,12,13,15,20}. Returns true, and marks changed, when the set or
         * the count changed. The array must not be empty, because first() throws
         * NoSuchElementException on an empty set.
         */
        public synchronized boolean syncUids(int messageSize, int floor, Long[] uids) {
            int oldMessageSize = this.messageSize;
            this.messageSize = messageSize;

            final TreeSet<Long> givenUids = new TreeSet(Arrays.asList(uids));
            long lower = givenUids.first() - 1;
            long upper = givenUids.last() + 1;

            final TreeSet<Long> cachedInRange = new TreeSet(this.uids.subSet(lower, false, upper, false));


            boolean getServerMessages = false;
            if (oldMessageSize != messageSize) {
                getServerMessages = true;
            }
            if (!givenUids.equals(cachedInRange)) {
                this.uids.removeAll(cachedInRange);
                this.uids.addAll(givenUids);

                getServerMessages = true;
            }

            changed = (getServerMessages || changed);

            return getServerMessages;
        }

        /**
         * Returns every cached UID from highest to lowest, whatever isFullTree is.
         */
        Long[] getUidsDescending(boolean isFullTree) {
            Long[] val = new Long[uids.size()];
            if (!isFullTree) {
                return uids.descendingSet().toArray(val);
            } else {
                return uids.descendingSet().toArray(val);
            }
        }

        /**
         * Both neighbours come from the sorted set, and -2 means there is none, for example when
         * asking below the lowest cached UID.
         */
        public long getPreviousUid(long uid) {
            Long res = this.uids.lower(uid);
            return res == null ? -2 : res;
        }

        public long getNextUid(long uid) {
            Long res = this.uids.higher(uid);
            return res == null ? -2 : res;
        }

        /**
         * Returns null for names that are not hex or whose file holds a different UID, so stray
         * files are ignored.
         */
        private MailInfo loadMailInfoByName(String uidStr) {
            MailInfo inf;
            long uid;
            try {
                // Parsed as a long, matching the hex name written by toHexName.
                uid = Long.parseLong(uidStr, 16);
            } catch (Exception e) {
                return null;
            }
            inf = loadMailInfo(uid, null);
            if (inf != null && inf.getMessageUid() == uid) {
                return inf;
            }

            return null;
        }

        /**
         * Returns null when the file is missing or cannot be deserialized. A file that fails to
         * deserialize is deleted, so later loads do not hit it again.
         */
        public MailInfo loadMailInfo(long messageUid, String messageId) {
            final File src = new File(getDir(), getRawFileName(messageUid, messageId));
            if (DEBUG) {
                Log.d(TAG, "loadMainInfo file:" + src.getAbsolutePath() + "" + src.exists());
            }
            if (!src.exists()) {
                return null;
            }
            ObjectInputStream ois = null;
            MailInfo mailInfo = null;
            FileInputStream is = null;
            try {
                is = new FileInputStream(src);
                ois = new ObjectInputStream(is);
                try {
                    mailInfo = (MailInfo) ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeStream(ois);
                    if (mailInfo == null) {
                        /**
                         * 反序列化错误，删除文件
                         */
                        src.delete();
                    }
                }

                if (DEBUG) {
                    Log.d(TAG, "read readMailInfo:" + mailInfo);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeStream(is);
            }

            return mailInfo;
        }

        public MimeMessageCache getMessage(long messageUid) {
            return MimeMessageCache.load(null, getDir().getPath(), messageUid, -1);
        }


        /**
         * A file counts only if it exists, is non-empty and can be read.
         */
        boolean hasRawFile(long messageUid, String messageId) {
            String fileName = getRawFileName(messageUid, messageId);
            File f = new File(getDir(), fileName);
            return (f.exists() && f.length() > 0 && f.canRead());
        }


        /**
         * True only when every info was written; an empty array returns true.
         */
        synchronized boolean saveMailInfos(MailInfo[] mailInfos, boolean overWrite) {
            int cnt = 0;
            for (final MailInfo each : mailInfos) {
                if (saveMailInfo(each, overWrite)) {
                    cnt++;
                }
            }
            return cnt == mailInfos.length;
        }

        /**
         * An info without a message id is never written. With overWrite off, an existing file is
         * kept and false is returned. On a write error the partial file is deleted, so later loads
         * do not read it.
         */
        synchronized boolean saveMailInfo(MailInfo info, boolean overWrite) {
            final long messageUid = info.getMessageUid();
            String messageId = info.getMessageId();
            if (messageId == null) {
                return false;
            }
            final String fileName = getRawFileName(messageUid, messageId);
            File ser;

            ser = new File(getDir(), fileName);
            if (!overWrite && ser.exists()) {
                return false;
            }
            FileOutputStream os = null;
            ObjectOutputStream oos = null;

            try {
                os = new FileOutputStream(ser);
                oos = new ObjectOutputStream(os);

                oos.writeObject(info);
                if (DEBUG) {
                    Log.d(TAG, "end saveMailInfo file:" + ser.getAbsolutePath());
                }

            } catch (IOException e) {
                new File(getDir(), fileName).delete();
                return false;
            } finally {
                closeStream(oos);
                closeStream(os);
            }
            return true;
        }

        synchronized boolean removeMessage(MailInfo mailInfo) {
            long messageUid = mailInfo.getMessageUid();
            return removeUid(messageUid);
        }

        public void clearChanged() {
            changed = false;
        }
    }


}
