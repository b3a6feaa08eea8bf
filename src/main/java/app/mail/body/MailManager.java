/*
 * Holds one app-wide IMAP session for a mail account and runs each mail operation as a MailTask on
 * the RxJava io scheduler. The store, open folder, current task and setting live in shared fields
 * that tasks read and swap. runTask makes a task current, and any task that is no longer current
 * counts as cancelled, so starting a task cancels the one before it. Tasks connect lazily through
 * ensureConnected and login, which also rebuilds the per-folder unseen counts. They then page
 * through folders, serving MailInfo from the per-folder cache and fetching only what it lacks.
 * clearSession resets all of this and hands the old store and folder to a CloseJob.
 */
package app.mail.body;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.jalverix.quarolor.email.bean.MailInfo;
import com.jalverix.quarolor.email.bean.MailSetting;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;
import com.sun.mail.imap.IMAPStore;
import com.sun.mail.imap.MessageUtils;
import com.sun.mail.imap.StoreUtils;

import app.mail.MailSessionFactory;
import io.reactivex.schedulers.Schedulers;
import app.mail.MailSettingStore;
import app.net.ApiCallback;
import logging.Logger;
import app.util2.AppContext;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.FolderClosedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.UIDFolder;
import javax.mail.internet.MimeMessage;

public class MailManager {

    public static final Logger LOG = Logger.getNamed("email");
    /**
     * Shared zero-length results for empty pages; also passed to toArray so it yields a MailInfo
     * array.
     */
    public static final MailInfo[] EMPTY_INFOS=new MailInfo[0];
    public static final long[] EMPTY_UIDS=new long[0];

    /**
     * Unseen count per folder name, rebuilt by login; its key set doubles as the folder list for
     * getFolderNames. Access locks on the map itself.
     */
    public final androidx.collection.ArrayMap<String,Integer> unseenCounts=new androidx.collection.ArrayMap<>();
    /**
     * Keyed by account name joined to folder name; entries stay until clearSession clears the
     * map.
     */
    public final Map<String,FolderCache.CacheStore> folderCache=new HashMap<>();
    /**
     * The published connection; login and clearSession swap it atomically, and whoever swaps a
     * store out must release the old one.
     */
    public final AtomicReference<IMAPStore> store=new AtomicReference<>();
    /**
     * Loaded lazily by getSetting and set by setup, both under the manager lock; clearSession
     * resets it to null.
     */
    public MailSetting setting=null;
    /**
     * The open folder; swapFolder replaces it only by compare-and-set, so a retry cannot overwrite
     * a folder that has since changed.
     */
    public final AtomicReference<IMAPFolder> folder=new AtomicReference<>();
    /**
     * The one task allowed to proceed; a task whose identity is not stored here reports itself
     * cancelled.
     */
    public final AtomicReference<MailTask> currentTask=new AtomicReference<>();

    /**
     * Each construction runs Bootstrap.init with the application context; getInstance builds
     * exactly one manager through InstanceHolder.
     */
    public MailManager(){
        Bootstrap.init(AppContext.getContext());
    }

    public static void releaseStore(IMAPStore s) {
        closeStore(s);
    }

    /**
     * Null is ignored and a failed close is only logged, so cleanup paths carry on.
     */
    public static void closeStore(IMAPStore s) {
        if(s!=null) {
            try {
                s.close();
            }catch (Exception e){
                LOG.error(e.toString());
            }
        }
    }

    public final String getAccount(){
        return getSetting().getC_mail_address();
    }

    /**
     * Loads from MailSettingStore on first use or after clearSession nulled the field; locking on
     * this keeps two threads from loading at once.
     */
    public final MailSetting getSetting(){
        synchronized (this){
            if(setting==null){
                setting=MailSettingStore.getSetting(AppContext.getContext());
            }
            return setting;
        }
    }

    public static MailManager getInstance() {
        // InstanceHolder's class initialisation creates the manager on the first call, so the JVM
        // guarantees a single instance without explicit locking.
        return InstanceHolder.get();
    }

    public final IMAPStore getStore(){
        return store.get();
    }

    /**
     * Writes back each cached folder whose info list changed; no folder is closed here. Holding
     * the folderCache lock keeps the map from changing mid-loop.
     */
    public synchronized void closeIdleFolders() {
        synchronized (folderCache) {
            for (FolderCache.CacheStore folder : folderCache.values()) {
                if(folder.isChanged()) {
                    FolderCache.saveInfoList(folder);
                }
            }
        }
    }

    /**
     * Base for background mail operations: runTask runs it as a Callable, Cancellable stops it,
     * and load events go on to its callback. Cancellation is cooperative, through checkCancelled
     * calls between network steps.
     */
    abstract class MailTask implements Callable<Boolean>,io.reactivex.functions.Cancellable,MailLoadListener {
        public final FolderCache.CacheStore cache;
        public final MailCallback callback;

        public MailTask(FolderCache.CacheStore cache, MailCallback callback) {
            this.cache = cache;
            this.callback = callback;
        }

        /**
         * Throwing aborts the Callable once a newer task or clearSession has replaced this one.
         */
        public void checkCancelled(){
            if(isCancelled()){
                throw new IllegalStateException("isJobCancelled");
            }
        }

        public MailCallback getListener() {
            return callback;
        }

        public boolean isCancelled() {
            // Identity check: true after runTask stores another task, cancel clears the slot, or
            // clearSession sets it to null.
            return currentTask.get()!=this;
        }

        @Override
        public void cancel() {
            // Compare-and-set, so cancelling a stale task never clears a newer task that has since
            // become current.
            currentTask.compareAndSet(this,null);
        }

        @Override
        public void onDone(boolean ret,boolean quick, Throwable e) {
            final MailCallback _callback=getListener();
            if(_callback!=null){
                _callback.onDone(ret,quick,e);
            }
        }
        @Override
        public void onInfo(final MailInfo info) {
            // Requires the callback to also implement MailLoadListener; otherwise this cast throws
            // ClassCastException.
            final MailLoadListener _callback=(MailLoadListener) getListener();
            if(_callback!=null){
                _callback.onInfo(info);
            }
        }

        @Override
        public void onUid(long length) {
            final MailLoadListener _callback=(MailLoadListener) getListener();
            if(_callback!=null){
                _callback.onUid(length);
            }
        }

        /**
         * Returns null when the UID is not cached, which fetchPage counts as a miss.
         */
        public MailInfo getCachedInfo(long uid) {
            synchronized (cache) {
                return cache.loadMailInfo(uid, null);
            }
        }

        /**
         * Returns the given store while it is still connected; otherwise it logs in again. If
         * checking the store throws, the published store is first detached and released so nothing
         * keeps using the broken connection.
         */
        public IMAPStore ensureConnected(IMAPStore s, MailSetting setting) throws MessagingException {
            checkCancelled();
            try {
                if (s != null && s.isConnected()) {
                    return s;
                }
                checkCancelled();
            } catch (Exception e) {
                LOG.error(e.toString());
                checkCancelled();
                releaseStore(MailManager.swapStore(MailManager.this,null));
            }
            try {
                return login(setting);
            }catch (NoClassDefFoundError e){
                throw new MessagingException("not support",new Exception(e.getCause()));
            }
        }

        /**
         * Connects a new store, reloads every folder's unseen count, and only then publishes the
         * store, closing the one it replaces, unless this task was cancelled meanwhile.
         */
        public IMAPStore login(MailSetting setting) throws MessagingException {
            // Opens a separate connection instead of reusing the published store, so a running
            // task keeps its own until the swap.
            final IMAPStore newStore=(IMAPStore) MailSessionFactory.createSession(setting, MailSetting.Method.FETCH).getStore();
            final long start=System.currentTimeMillis();
            LOG.info("doLogin "+setting);
            newStore.connect();
            LOG.info("doLogin "+setting+" time cost(mils): "+(System.currentTimeMillis()-start));
            final String[] foldNames;
            final Map<String, Integer> seenCounts;
            try {
                foldNames= StoreUtils.listFolderNames(newStore);
                seenCounts= StoreUtils.getUnseen(newStore,Arrays.asList(foldNames));
            } catch (MessagingException | RuntimeException | Error e) {
                closeStore(newStore);
                throw e;
            }
            synchronized (unseenCounts){
                unseenCounts.clear();
                // Every listed folder starts at 0 and then takes its server count, so folders
                // absent from the unseen map still appear in getFolderNames.
                for (String name : foldNames) {
                    unseenCounts.put(name,0);
                }
                unseenCounts.putAll(seenCounts);
            }

            // A task cancelled while it logged in keeps its store to itself: publishing it would
            // close the store that the newer task already uses.
            final IMAPStore replaced;
            synchronized (MailManager.this) {
                replaced = isCancelled() ? newStore : MailManager.swapStore(MailManager.this, newStore);
            }
            // Releases either the displaced old store or, for a cancelled task, its own new store.
            releaseStore(replaced);
            // A cancelled task aborts here, after its unused store has been closed.
            checkCancelled();
            return newStore;
        }

        /**
         * Loads one page of infos newest first. It fetches the page's UIDs and records them in the
         * cache. Cached infos are reused, and only the missing UIDs are fetched from the server
         * and saved back.
         */
        public MailInfo[] fetchPage(IMAPFolder folder, int pageIndex, int specifyPageSize, int total, boolean cachedOnly) throws MessagingException {
            long[] uid = fetchUids(folder, pageIndex, specifyPageSize, total);
            if(uid.length==0){
                return EMPTY_INFOS;
            }
            cache.syncUidArray(total, pageIndex,uid);
            List<MailInfo> cachedInfos=new ArrayList<>(uid.length);
            long[] missedUids=new long[uid.length];
            int missedCount=0;
            for (long id:uid){
                // With cachedOnly set, messages whose raw file is already cached are skipped and
                // do not appear in the result at all.
                if(cachedOnly&&cache.hasRawFile(id,null)){
                    continue;
                }
                final MailInfo cachedInfo=getCachedInfo(id);
                if(cachedInfo==null) {
                    missedUids[missedCount++] = id;
                }else {
                    cachedInfos.add(cachedInfo);
                }
            }

            LOG.info("loadMessages "+" missed: "+missedCount);
            if(missedCount>0){
                // Trims the miss buffer to its used length before the server fetch.
                uid=new long[missedCount];
                System.arraycopy(missedUids,0,uid,0,missedCount);
                final MailInfo[] fetchedInfos=fetchMessages(folder, uid);
                cachedInfos.addAll(Arrays.asList(fetchedInfos));
                synchronized (cache){
                    cache.saveMailInfos(fetchedInfos,false);
                }
                // Sorting is needed only after a fetch: cached infos keep the descending UID
                // order, but appended fetched ones break it.
                Collections.sort(cachedInfos, new MailInfoComparator(this));
            }
            return cachedInfos.toArray(EMPTY_INFOS);
        }

        /**
         * Turns an offset from the newest message into a sequence-number range of at most
         * specifyPageSize messages and returns their UIDs newest first. Example: total 100,
         * pageIndex 20, size 20 gives begin 80 and start 61, so messages 61 to 80, with the UID of
         * 80 at index 0.
         */
        public long[] fetchUids(IMAPFolder folder, int pageIndex, int specifyPageSize, int total) throws MessagingException {
            final int begin=total-pageIndex;
            final int start=Math.max(begin-specifyPageSize+1,1);
            // Start exceeds begin once the offset reaches past the first message; e.g. pageIndex
            // 100 of total 100 gives begin 0 and start 1, so the page is empty.
            if(start>begin){
                return EMPTY_UIDS;
            }
            checkCancelled();
            final Message[] messages=folder.getMessages(start,begin);
            // One bulk UID fetch, so each getUID below reads a value already loaded instead of
            // making a round trip.
            fetchProfile(folder,messages,null,UIDFolder.FetchProfileItem.UID);
            final long[] uids=new long[messages.length];
            for (int j = 0; j < messages.length; j++) {
                final long uid = folder.getUID(messages[j]);
                // Fills from the end, reversing ascending sequence order into newest first.
                uids[messages.length-1-j]=uid;
            }
            return uids;
        }

        /**
         * Requests all items for all messages in one fetch, checking cancellation before and after
         * because the fetch can block for a long time.
         */
        public void fetchProfile(IMAPFolder folder, Message[] messages, com.sun.mail.imap.MessageRetrievalListener progressListener, FetchProfile.Item... items) throws MessagingException {
            checkCancelled();
            final FetchProfile fetchProfile = new FetchProfile();
            for (FetchProfile.Item item : items) {
                fetchProfile.add(item);
            }
            folder.fetch(messages, fetchProfile);
            checkCancelled();
        }

        /**
         * Fetches size, headers and envelope for all UIDs in one batch. If that fails for any
         * reason, it falls back to looking up messages one UID at a time.
         */
        public MailInfo[] fetchMessages(IMAPFolder folder,long[] uids) throws MessagingException {
            try {
                final Message[] messages = folder.getMessagesByUID(uids);
                fetchProfile(folder, messages, null, FetchProfile.Item.SIZE, IMAPFolder.FetchProfileItem.HEADERS,FetchProfile.Item.ENVELOPE);
                return MailInfo.fromMessage(messages, uids);
            }catch (Exception ex) {
                LOG.error("doFetchMessages" + ex.toString());
                // In the fallback, UIDs the server no longer has become placeholder infos carrying
                // only the UID, appended after the found ones.
                List<Message> existedList = new ArrayList<>(uids.length);
                List<Long> uidMiss = new ArrayList<>();
                long[]uidResult=new long[uids.length];
                for (long uid : uids) {
                    final Message msg = folder.getMessageByUID(uid);
                    if (msg == null) {
                        uidMiss.add(uid);
                    } else {
                        // Filled in step with existedList, so each found message stays paired with
                        // its UID at the same index.
                        uidResult[existedList.size()]=uid;
                        existedList.add(msg);
                    }
                }
                List<MailInfo> result;
                if (existedList.isEmpty()) {
                    result = new ArrayList<>(uids.length);
                } else {
                    Message[] existedMessages = existedList.toArray(new Message[0]);
                    try {
                        // Asks for CONTENT_INFO; if the server reply fails to parse, it retries
                        // with ENVELOPE, and any other failure propagates.
                        fetchProfile(folder, existedMessages, null, FetchProfile.Item.SIZE, IMAPFolder.FetchProfileItem.HEADERS, FetchProfile.Item.CONTENT_INFO);
                    } catch (MessagingException e1) {
                        if (e1.getCause() instanceof com.sun.mail.iap.ParsingException) {
                            fetchProfile(folder, existedMessages, null, FetchProfile.Item.SIZE, IMAPFolder.FetchProfileItem.HEADERS, FetchProfile.Item.ENVELOPE);
                        } else {
                            throw e1;
                        }
                    }
                    result = new ArrayList<>(Arrays.asList(MailInfo.fromMessage(existedMessages, uidResult)));
                }
                for (long miss : uidMiss) {
                    result.add(new MailInfo(null, miss, null));
                }
                return result.toArray(EMPTY_INFOS);
            }
        }

        /**
         * Returns a readable message, retrying once with a reopened folder if the folder closes
         * mid-fetch. Large messages with attachments get only an envelope fetch and are returned
         * as they are. Other messages, and any whose structure fails to parse, are downloaded
         * whole, wrapped in a MimeMessageCache and stored through FolderCache.cacheMessage.
         * Returns null when the UID no longer exists.
         */
        public MimeMessage fetchDetail(IMAPFolder folder, long uid,com.sun.mail.imap.MessageRetrievalListener procListener) throws MessagingException {
            boolean isRetry=false;
            // kept across retries: once set, the full message is downloaded
            boolean contentOnly = false;
            Message result=null;
            while(true) {
                IMAPFolder retryFolder = folder;
                try {
                    result=retryFolder.getMessageByUID(uid);
                    if (result == null) {
                        return null;
                    }
                    final long start=System.currentTimeMillis();
                    LOG.info("doFetchDetailById  uid: " + uid);
                    try {
                        fetchProfile(retryFolder, new Message[]{result},procListener,FetchProfile.Item.SIZE, FetchProfile.Item.CONTENT_INFO);
                    } catch (MessagingException ex) {
                        // A body structure that fails to parse forces a whole-message download;
                        // any other error here is ignored and the size check decides.
                        if (ex.getCause() instanceof com.sun.mail.iap.ParsingException) {
                            contentOnly = true;
                        }
                    }
                    contentOnly=contentOnly||isBodyFetchable((IMAPMessage) result);
                    LOG.info("doFetchDetailById  contentInfo cost(mils): "+(System.currentTimeMillis()-start)+"  uid="+(uid));
                    checkCancelled();
                    final long cost;
                    // Envelope-only path: the message is returned without wrapping or caching.
                    if(!contentOnly) {
                        fetchProfile(retryFolder, new Message[]{result},procListener, FetchProfile.Item.ENVELOPE);
                        return (IMAPMessage) result;
                    }else{
                            fetchProfile(retryFolder, new Message[]{result},procListener, IMAPFolder.FetchProfileItem.MESSAGE);
                            cost = System.currentTimeMillis() - start;
                            LOG.info("doFetchDetailById download full time cost(mils): " + cost+"  uid="+(uid));
                    }
                    break;
                }catch (FolderClosedException e){
                    LOG.info("doFetchDetailById  uid: " +uid+" e:"+e);
                    if(isRetry){
                        throw e;
                        //retry once
                    }
                    checkCancelled();
                    // The retry goes ahead only while this task is still current.
                    isRetry=currentTask.get()==this;
                    if(!isRetry){
                        break;
                    }
                    // Reconnects if needed, reopens the same folder by full name, then publishes
                    // it only if the shared folder is still the closed one.
                    final IMAPStore store=ensureConnected(getStore(),getSetting());
                    checkCancelled();
                    final IMAPFolder retried=openFolder(store,retryFolder.getFullName(), false);
                    MailManager.swapFolder(MailManager.this,retryFolder,retried);
                    checkCancelled();
                    // Later iterations and the final caching step use the reopened folder.
                    folder=retried;
                }
            }
            if(result==null){
                return null;
            }
            // Keeps the UID and sequence number together with the downloaded copy.
            final MimeMessageCache cached=new MimeMessageCache((MimeMessage)result, uid,result.getMessageNumber());
            FolderCache.cacheMessage(getAccount(), folder.getFullName(), cached, uid);
            return cached;
        }

        /**
         * True when the message is under 2097152 bytes or has no attachment. If the size or
         * structure cannot be read, it also returns true, so such messages are downloaded whole.
         */
        public final boolean isBodyFetchable(IMAPMessage msg) {
            try {
                // messages of 2 MB or more with attachments are not downloaded whole
                return msg.getSize()<2097152||!MessageUtils.hasAttachment(msg);
            } catch (MessagingException e) {
            }
            return true;
        }

        /**
         * Opens the folder named by account read-write when cached is set or StoreUtils.getPeek
         * reports true for the store, otherwise read-only. A protocol-level failure is rethrown as
         * FolderOpenException, keeping the protocol error as its cause.
         */
        public IMAPFolder openFolder(IMAPStore s,String account, boolean cached) throws MessagingException {
            final IMAPFolder folder=(IMAPFolder) s.getFolder(account);
            try {
                folder.open(cached ||StoreUtils.getPeek(s)? Folder.READ_WRITE: Folder.READ_ONLY);
            }catch (MessagingException ex){
                if(ex.getCause() instanceof com.sun.mail.iap.ProtocolException){
                    throw new FolderOpenException(ex.getMessage(), (com.sun.mail.iap.ProtocolException) ex.getCause());
                }
                throw ex;
            }
            return folder;
        }

    }

    private static class InstanceHolder {
        public static final MailManager instance=new MailManager();
        public static MailManager get(){
            return instance;
        }
    }

    public static class FolderOpenException extends MessagingException {
        public FolderOpenException(String message, Exception cause) {
            // This MessagingException constructor takes only a message, so the cause is attached
            // through initCause.
            super(message);
            this.initCause(cause);
        }
    }

    /**
     * Folder.READ_WRITE is 2, so any mode lacking that bit counts as read-only; e.g. READ_ONLY (1)
     * gives true and 3 gives false.
     */
    public static boolean isReadOnly(int size) {
        return (size & 2) != 2;
    }

    public static boolean isReadOnlyMode(int size) {
        return isReadOnly(size);
    }

    /**
     * Static accessors expose the manager's fields and lookups to code that receives the manager
     * as an argument.
     */
    public static IMAPStore storeOf(MailManager manager){
        return manager.getStore();
    }

    public static AtomicReference taskOf(MailManager manager) {
        return manager.currentTask;
    }

    public static String accountOf(MailManager manager){
        return manager.getAccount();
    }

    public static MailSetting settingOf(MailManager manager) {
        return manager.getSetting();
    }

    public static MailSetting cachedSettingOf(MailManager manager) {
        return manager.setting;
    }

    public static Map folderCacheOf(MailManager manager) {
        return manager.folderCache;
    }

    public static IMAPFolder currentFolderOf(MailManager manager) {
        return manager.getFolder();
    }

    public static FolderCache.CacheStore folderFor(MailManager manager,String account) {
        return manager.cacheOf(account);
    }

    /**
     * Publishes s and returns the previous store, which the caller must release.
     */
    public static IMAPStore swapStore(MailManager manager,IMAPStore s) {
       return manager.replaceStore(s);
    }

    /**
     * Joins the account address and folder name with a slash.
     */
    public String folderKey(String folderName) {
        return getAccount()+"/"+folderName;
    }

    /**
     * Replaces the shared folder only if it is still oldFolder.
     */
    public static void swapFolder(MailManager manager,IMAPFolder oldFolder,IMAPFolder newFolder){
        manager.compareAndSetFolder(oldFolder, newFolder);
    }

    /**
     * Null is ignored and any failure is only logged.
     */
    public static void closeFolder(IMAPFolder f){
        if(f!=null){
            try {
                f.forceClose();
            }catch (Exception e){
                LOG.error(e.toString());
            }
        }
    }

    public final IMAPStore replaceStore(IMAPStore s){
        return store.getAndSet(s);
    }

    public static void closeFolderQuietly(IMAPFolder folder) {
        closeFolder(folder);
    }

    /**
     * Snapshot of the folder names last listed by login, copied under the map lock so callers can
     * iterate it freely; empty before the first login.
     */
    public String[] getFolderNames(){
        synchronized (unseenCounts){
            return unseenCounts.keySet().toArray(new String[0]);
        }
    }

    /**
     * The context must be an Activity or the cast fails. initialize runs clearSession, which nulls
     * setting again, so later getSetting calls reload from MailSettingStore; the given setting
     * still reaches InitJob directly.
     */
    public void setup(Context activity, MailSetting setting) {
        synchronized (this){
            this.setting=setting;
        }
        initialize((Activity) activity,setting);
    }

    public int getUnseenCount(String folderName) {
        synchronized (unseenCounts) {
            final Integer count = unseenCounts.get(folderName);
            // Unknown folders report 0.
            return count == null ? 0 : count;
        }
    }

    public final FolderCache.CacheStore cacheOf(String folderName) {
        return cachedFolder(getAccount(),folderName);
    }

    public final synchronized IMAPFolder getFolder(){
        return  folder.get();
    }

    public final void compareAndSetFolder(IMAPFolder oldFolder,IMAPFolder newFolder){
        folder.compareAndSet(oldFolder,newFolder);
    }

    /**
     * Opens and remembers a cache store on first request for an account and folder. The map lock
     * makes concurrent callers share one store. The key is the two strings joined with no
     * separator.
     */
    public final FolderCache.CacheStore cachedFolder(String account, String account2) {
        synchronized (folderCache) {
            final String key = account + account2;
            FolderCache.CacheStore stored = folderCache.get(key);
            if (stored == null) {
                stored = FolderCache.openStore(account, account2);
                folderCache.put(key, stored);
            }
            return stored;
        }
    }

    /**
     * Clears the previous session, then runs an InitJob against the INBOX cache of the account
     * reloaded by getAccount.
     */
    public final void initialize(final Activity activity, final MailSetting acctName) {
        clearSession(activity);

        final FolderCache.CacheStore cache=cacheOf("INBOX");

        runTask(activity, new InitJob(this, cache, null, acctName), null);
    }

    public void loadFolders(Activity activity, MailCallback callback){
        // A fresh cache store with empty names, not taken from folderCache, so nothing is kept for
        // it.
        final FolderCache.CacheStore cache=new FolderCache.CacheStore("", "");

        runTask(activity, new UnseenCountTask(this, cache, callback), null);
    }

    public void loadPage(Activity activity, final int pageIndex, final int specifyPageSize, final int backwardPage, final Dialog dialog, FolderListener listener, String account) {
        final FolderCache.CacheStore cache=cacheOf(account);

        // Here account names the folder whose cache and messages are loaded.
        runTask(activity, new LoadMessagesTask(this,cache, listener, pageIndex, backwardPage, specifyPageSize,account), dialog);
    }

    /**
     * Marks the task current before subscribing, so an earlier task sees itself cancelled at its
     * next check. The task runs on the io scheduler. Its result goes through BaseObserver, with
     * the activity and optional dialog, to ResultObserver, which holds the task only through a
     * SoftReference.
     */
    public final synchronized void runTask(final Activity activity,MailTask task,Dialog progressDialog){
        currentTask.set(task);
        final SoftReference<MailTask> ref=new SoftReference(task);

        io.reactivex.Single<Boolean> input=io.reactivex.Single.fromCallable(task);

        input.subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Boolean>(activity,progressDialog,new ResultObserver(this,ref)));
    }

    public io.reactivex.functions.Cancellable scheduleFetch(Activity activity, final String accountName, long uid, int pageIndex,int size, final MailLoadListener callback) {
        new SoftReference<>(activity);
        final FolderCache.CacheStore cache=cacheOf(accountName);
        final LoadMessageByUidTask task=new LoadMessageByUidTask(this,cache,callback,uid,pageIndex,size,accountName);
        runTask(activity,task,null);
        // The task is returned as the Cancellable; cancelling it has effect only while it is still
        // current.
        return task;
    }

    /**
     * Marks each info read and saves it to the folder cache before the SEEN flag is sent to the
     * server.
     */
    public void markRead(Activity activity, String folderKey, MailInfo[] values, MailCallback callback){
        for(MailInfo info:values){
            info.setRead(true);
            cachedFolder(getAccount(),folderKey).saveMailInfo(info,true);
        }
        setFlag(activity,folderKey,values, Flags.Flag.SEEN,callback);
    }

    public void setFlag(Activity activity, String account, MailInfo[] values, Flags.Flag flag, MailCallback callback) {
        final FolderCache.CacheStore cache=cachedFolder(getAccount(),account);


        // Like every runTask call, starting this task cancels whatever task was current.
        final FlagUpdateTask handler = new FlagUpdateTask(this,cache,callback, account, values, flag);
        runTask(activity, handler, null);
    }

    public void deleteMail(Activity activity, String folderKey, MailInfo fetchedValue){
        // Removes the message from the local cache first, then sets DELETED on the server with no
        // callback, so the caller gets no result.
        cachedFolder(getAccount(),folderKey).removeMessage(fetchedValue);
        setFlag(activity,folderKey,new MailInfo[]{fetchedValue}, Flags.Flag.DELETED,null);
    }

    public void fetchContent(Activity activity, String account, long uid, String realmId, final ApiCallback<InputStream> callback, com.sun.mail.imap.MessageRetrievalListener progressListener) {
        final FolderCache.CacheStore cache=cachedFolder(getAccount(),account);

        // The MailCallback is null, so the base onDone forwards nothing; the stream goes to the
        // ApiCallback instead.
        runTask(activity, new OpenMessageStreamTask(this,cache,null,account,uid,realmId,progressListener,callback), null);
    }

    public void saveDraft(Activity act, Dialog requestDialog, MimeMessage message, MailCallback callback) {
        final FolderCache.CacheStore cache=cacheOf("Drafts");

        runTask(act, new DraftSaveTask(this, cache, callback, message), requestDialog);
    }

    /**
     * Resets all shared session state under the manager lock. Clearing currentTask cancels a
     * running task. Cached folder stores are dropped without the write-back that closeIdleFolders
     * does. The detached store and folder go to a CloseJob on the io scheduler instead of being
     * handled on the caller's thread.
     */
    public synchronized void clearSession(Context context) {
        setting=null;
        synchronized (folderCache) {
            folderCache.clear();
        }
        currentTask.set(null);
        IMAPStore s=replaceStore(null);
        final IMAPFolder f=getFolder();
        compareAndSetFolder(f, null);
        io.reactivex.Single.fromCallable(new CloseJob(this,f, s)).subscribeOn(Schedulers.io()).subscribe();
    }
}
