/*
 * Shows one mail folder as a paged list with pull-to-refresh and load-more, and takes load results
 * from MailManager through the FolderListener callbacks. onCreate wires the views and listeners
 * and posts a first refresh. loadMails works out a page window from loadedCount and pageSize, arms
 * a timeout and asks MailManager for that range. Each callback posts a task to the list view, and
 * those tasks share the mails list, counters and views through the public fields and static
 * accessors at the end. finishLoad moves loadedCount up to requestEnd and tells the footer whether
 * totalCount leaves more to load.
 */
package com.jalverix.quarolor.email.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.bean.MailInfo;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.sun.mail.imap.IMAPFolder;
import com.umeng.analytics.MobclickAgent;

import app.mail.MailSettingStore;
import app.mail.body.FolderListener;
import app.mail.body.MailComposer;
import app.mail.body.MailManager;
import app.mail.ui.AddMailsTask;
import app.mail.ui.AppendMailsTask;
import app.mail.ui.CompanyMenuClickListener;
import app.mail.ui.ComposeMailListener;
import app.mail.ui.InBoxDoneListener;
import app.mail.ui.InBoxPullListener;
import app.mail.ui.InBoxRefreshListener;
import app.mail.ui.LoadErrorHandler;
import app.mail.ui.MailItemClickListener;
import app.mail.ui.MailListAdapter;
import app.mail.ui.MailLongClickListener;
import app.mail.ui.RefreshClickListener;
import app.mail.ui.RefreshInBoxTask;
import app.mail.ui.SortOrderComparator;
import app.mail.ui.SyncFailRunnable;
import app.mail.ui.UpdateInBoxStateTask;
import app.ui.adapter.BaseListAdapter;
import app.chat.export.NetworkUtil;
import app.util.StatusBarUtil;
import logging.Logger;
import app.plugin.ImContactAdapter;
import app.plugin.PluginRegistry;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.mail.internet.MimeMessage;

public class InBoxActivity extends BaseActivity implements FolderListener {
	public static Logger logger = Logger.getNamed(InBoxActivity.class
			.getSimpleName());
	
	public ListView listView;
	public BaseListAdapter<MailInfo> mailAdapter;
	public PtrClassicFrameLayout refreshLayout;
	public LoadMoreListViewContainer loadMoreContainer;
	public ImageView arrowIndicator;

	
	/**
	 * Only cleared here, when startLoadTimeout is called with enable false.
	 */
	public boolean loading = false;
	public List<MailInfo> mails = new LinkedList<MailInfo>();
	/**
	 * Stays -1 until setTotalCount is called; while it is -1, finishLoad always reports no more
	 * pages because loadedCount is never below it.
	 */
	public int totalCount = -1;
	/**
	 * Exclusive end index of the last requested page; finishLoad copies it into loadedCount.
	 */
	public int requestEnd = -1;
	public int loadedCount = -1;
	/**
	 * Zero means loadMails uses a page of 10; finishLoad raises it to the number of laid-out rows
	 * after a cached load.
	 */
	public int pageSize = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//检查设定是否存在，如果不存在，关闭页面。
		if (!MailSettingStore.isConfigured(this)) {
			finish();
			return;
		}
		
		MobclickAgent.onEvent(this,"toMail");
		setContentView(R.layout.act_inbox);

		setTitle(getFolderTitle());

		findViewById(R.id.ll_Title).setOnClickListener(
				new CompanyMenuClickListener(this));

		getDefaultTitleBar().setRightButton(R.mipmap.mail_settting,
				new ComposeMailListener(this));
	
		arrowIndicator = (ImageView) findViewById(R.id.iv_arrow_indication);
		
		//状态栏
		StatusBarUtil.setStatusBarDarkMode(this, true);
		
		listView = (ListView) findViewById(R.id.listView);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pt_refresh);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmore);
		
		findViewById(R.id.write_email).setOnClickListener(
				new RefreshClickListener(this));
		
		refreshLayout.setPtrHandler(new InBoxPullListener(this));
		
		// 设置加载更多
		loadMoreContainer.setAutoLoadMore(true);
		loadMoreContainer.useDefaultHeader();
		
		//设置加载首页的过程中是否显示"加载中..."的footview
		loadMoreContainer.setShowLoadingForFirstPage(true);
		loadMoreContainer.setLoadMoreHandler(new InBoxRefreshListener(this));


		listView.setOnItemLongClickListener(new MailLongClickListener(this));
		listView.setOnItemClickListener(new MailItemClickListener(this));
		
		// The empty view is inflated with loadMoreContainer only for layout params, then added
		// beside the list so setEmptyView can show it in the list's place.
		LinearLayout empty = (LinearLayout) getLayoutInflater().inflate(
				R.layout.mail_empty_inbox, loadMoreContainer, false);
		((ViewGroup) listView.getParent()).addView(empty);
		listView.setEmptyView(empty);

		mailAdapter = new MailListAdapter(this, this, mails,
				R.layout.item_mail_inbox_info);
		listView.setAdapter(mailAdapter);

		// Posting defers the first refresh until the layout has been attached, after onCreate
		// returns.
		refreshLayout.post(new RefreshInBoxTask(this));

		ImContactAdapter contactDao = PluginRegistry.INSTANCE.get(ImContactAdapter.class);
		if(contactDao!=null){
			contactDao.report("1_33");
		}

    }
	
	@Override
	public void onDestroy() {
		// Idle folders are only closed above API 19.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
			MailManager.getInstance().closeIdleFolders();
		}
		super.onDestroy();
	}

	/**
	 * IMAP folder names, also used as keys in the FolderNames maps.
	 */
	private static final String FOLDER_INBOX = "INBOX";
	private static final String FOLDER_SENT = "Sent Messages";
	private static final String FOLDER_DRAFTS = "Drafts";
	private static final String FOLDER_JUNK = "Junk";
	private static final String FOLDER_GARBAGE = "Deleted Messages";

	public String currentFolder = FOLDER_INBOX;
	public final String getFolderTitle() {
		return FolderNames.localizeFolderName(currentFolder);
	}

	@Override
	public void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		String folder = intent.getStringExtra("folder");
		// A missing extra, or the folder already shown, reloads the first page without clearing
		// the list.
		if (!TextUtils.isEmpty(folder) && !TextUtils.equals(folder, currentFolder)) {
			switchFolder(folder);
		}
		else {
			loadMails(true, loddingProgress);
		}
	}

	public final void switchFolder(String folder) {
		if (!TextUtils.equals(folder, currentFolder)) {
			currentFolder = folder;
			// Clearing first keeps mails from the old folder out of the new folder's merge, and
			// the notify stops the adapter showing them meanwhile.
			mails.clear();
			mailAdapter.notifyDataSetChanged();
			
			loadMails(true, loddingProgress);
		}
	}

	/**
	 * A RESULT_OK reply to this request code closes the inbox.
	 */
	public static final int CHANGE_WRITE_EMAIL = 1;

	// 查看邮件的请求码
	public static final int MAIL_ITEM_CHECK = 2;

    public final void openWriteEmail() {
        MailComposer.getInstance().setMessage((MimeMessage)null);
        Intent intent = new Intent(this, EmailWriteActivity.class);
        intent.putExtra("type", MailComposer.ComposeType.write);
        startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHANGE_WRITE_EMAIL
				&& resultCode == Activity.RESULT_OK) {
			finish();

		} else if (MAIL_ITEM_CHECK == requestCode) {
			// 更新未读数
			updateTitleCount(MailManager.getInstance().getUnseenCount(currentFolder));
			//获取UID，标记已读
			long[] uids = data == null ? null : data.getLongArrayExtra("uids");
			MailInfo[] mis = markReadByUids(uids);
			if (mis.length > 0) {
				// Only mails that were unread and have just been flipped locally are sent to the
				// server.
				MailManager.getInstance().markRead(mContext, currentFolder, mis, new InBoxDoneListener(this));
				mailAdapter.notifyDataSetChanged();
			}
		}
	}

    /**
     * Maps each IMAP folder name to a Chinese display label and to a rank from 1 (inbox) to 5
     * (junk).
     */
    public static class FolderNames {
        public final static Map<String, String> displayNames = new HashMap<String, String>();
        static {
        	displayNames.put(FOLDER_INBOX, "收件箱");
        	displayNames.put(FOLDER_SENT, "已发送");
            displayNames.put(FOLDER_DRAFTS, "草稿箱");
            displayNames.put(FOLDER_JUNK, "垃圾箱");
            displayNames.put(FOLDER_GARBAGE, "已删除");
        }
        
        public final static Map<String, Integer> sortOrders = new HashMap<String, Integer>();
        static {
        	sortOrders.put(FOLDER_INBOX, 1);
        	sortOrders.put(FOLDER_DRAFTS, 2);
        	sortOrders.put(FOLDER_SENT, 3);
        	sortOrders.put(FOLDER_GARBAGE, 4);
        	sortOrders.put(FOLDER_JUNK, 5);
        }
        /**
         * Unknown names pass through unchanged, so "Archive" stays "Archive".
         */
        public static String localizeFolderName(String folder) {
            String localizedName = displayNames.get(folder);
            if (localizedName == null) {
                return folder;
            } else {
                return localizedName;
            }
        }
        
        public static String[] sortFolders(String[] folders) {
        	// Arrays.asList is a fixed-size view over the array, so the sort also reorders the
        	// caller's array.
        	List<String> folderList = Arrays.asList(folders);
            Collections.sort(folderList, new SortOrderComparator());
            return folderList.toArray(new String[0]);
        }
    }
    
	@Override
	public void onCachedUpdate(MailInfo[] mis) {
		logger.info("onCachedUpdate:"+Arrays.toString(mis));
		// Empty cached updates are dropped, while onLoadCache below posts even an empty array.
		if(mis.length>0){
			postToListView(new AppendMailsTask(this, mis));
		}
	}
	
	@Override
	public void onLoadCache(MailInfo[] mis) {
		logger.info("onLoadCache:"+Arrays.toString(mis));
		postToListView(new AddMailsTask(this, mis));
	}
	
	@Override
	public void onDone(boolean success, boolean isCancelled, Throwable faultError) {
		logger.info("onDone : state= "+success+" isCancelled="+isCancelled);
		// Cancelled loads skip the error handler, so no failure is shown for them.
		if(!isCancelled){ //UI界面应该不在此方法中操作。
			postToListView(new LoadErrorHandler(this, success, faultError));
		}
	}

	@Override
	public void onFolder(IMAPFolder folder, int messageCount,
			int unreadMessageCount) {
		logger.info("onFolder: total="+messageCount+" unread="+unreadMessageCount);
		postToListView(new UpdateInBoxStateTask(this, messageCount, unreadMessageCount));
	}

	public final void startLoadTimeout(boolean enable) {
		// Removing first leaves at most one timeout pending; a repeated load restarts the 10 s
		// window.
		mHandler.removeCallbacks(loadTimeoutTask);
		if (enable) {
			mHandler.postDelayed(loadTimeoutTask, LOAD_TIMEOUT);
		}
		else {
			loading = false;
		}
	}
	
	public final void loadMails(boolean first, Dialog progress) {
		// Example: pageSize 0, first false, loadedCount 20, mails.size() 15 gives loadedCount 15,
		// start 15, end 25, so 10 mails are requested from index 15.
		int size = pageSize == 0 ? 10 : pageSize;
		int start, end;
		if (first) {
			loadedCount = 0;
			start = 0;
			end = size;
		}
		else {
			// Clamped so the next page starts right after mails actually held, even if an earlier
			// page came back short.
			loadedCount = Math.min(loadedCount, mails.size());
			start = loadedCount;
			end = start + size;
		}
		requestEnd = end;

		startLoadTimeout(true);
		
		// Passes 3 when a network is connected and 1 otherwise.
		int networkType = NetworkUtil.isNetworkConnected(this)?3:1;
		MailManager.getInstance().loadPage(this,start,end-start,
				networkType,progress, this, currentFolder);
	}
	
	public Runnable loadTimeoutTask = new SyncFailRunnable(this);
	
	/**
	 * Milliseconds before loadTimeoutTask runs.
	 */
	static final int LOAD_TIMEOUT = 10000;
	
	public void finishLoad(boolean cached) {
		// Example: requestEnd 20, totalCount 35 gives hasMore true; totalCount 20 gives false.
		loadedCount = requestEnd;
		boolean hasMore = loadedCount < totalCount; 

		refreshLayout.refreshComplete();
		
		if (cached) {
			// Growing pageSize to the visible row count makes later pages at least one screen
			// long.
			if (pageSize < listView.getChildCount()) {
				pageSize = listView.getChildCount();
			}
			
			loadMoreContainer.loadMoreFinish(false, hasMore);
		}
		else {
			// The first argument is true only when the list is still empty after a network load.
			loadMoreContainer.loadMoreFinish(mails.isEmpty(), hasMore);
		}
	}
	
	/**
	 * Inserts appendMails at startIndex and returns true if older mails remain after them. Before
	 * inserting, it removes existing mails from startIndex on whose uid is at least the last
	 * appended uid, stopping at the first older one, so it relies on descending uid order.
	 * Example: uids [50,40,30,20], startIndex 2, append [30,25] removes 30 and keeps 20, giving
	 * [50,40,30,25,20] and true. When mails are held past startIndex, appendMails must not be
	 * empty.
	 */
	public boolean mergeMails(int startIndex, List<MailInfo> appendMails) {
		// Nothing held at or after startIndex, so the page is appended with nothing left to
		// reconcile.
		if (mails.size() <= startIndex) {
			mails.addAll(appendMails);
			return false;
		}

		ListIterator<MailInfo> li = mails.listIterator(startIndex);
		ListIterator<MailInfo> addi = appendMails.listIterator();
		
		//出现不一致的情况，去掉
		long uid = appendMails.get(appendMails.size()-1).getMessageUid();
		while(li.hasNext()){
			if(li.next().getMessageUid()>=uid){
				// Stepping back makes remove() drop the element just read, and the cursor stays at
				// the next one.
				li.previous();
				li.remove();
			}else{
				break;
			}
		}
		
		// A fresh iterator is needed because the loop above leaves the cursor past the first kept
		// mail.
		li = mails.listIterator(startIndex);
		while(addi.hasNext()){
			li.add(addi.next());
		}
		
		// After the adds, the cursor sits just past the inserted block, so hasNext means older
		// mails follow.
		return li.hasNext();
	}

	//标题更新
	public final void updateTitleCount(int count) {
		// Example: count 3 in the inbox gives "收件箱(3)".
		if (count > 0) {
			String title = getFolderTitle() + String.format("(%d)", count);
			setTitle(title);
		}
		else {
			setTitle(getFolderTitle());
		}
	}

	public final void postToListView(Runnable runnable){
		listView.post(runnable);
	}

	/**
	 * 返回已读标记成功的内容。
	 */
	public final MailInfo[] markReadByUids(long[] uids){
		List<MailInfo> ret = new ArrayList<MailInfo>();
		if(uids!=null && uids.length>0){
			// binarySearch needs the array sorted; this sorts the caller's array in place.
			Arrays.sort(uids);
			for(MailInfo mia:mails){
				// Already-read mails are skipped, so the result holds only mails changed by this
				// call.
				if(!mia.isRead()
						&& Arrays.binarySearch(uids,mia.getMessageUid())>=0 ){
					mia.setRead(true);
					ret.add(mia);
				}
			}
		}
		return ret.toArray(new MailInfo[0]);
	}

	/**
	 * Static accessors for the listeners and tasks in app.mail.ui.
	 */
	public static void loadMails(InBoxActivity activity, boolean first, Dialog progress) {
		activity.loadMails(first, progress);
	}

	public static void startLoadTimeout(InBoxActivity activity, boolean enable) {
		activity.startLoadTimeout(enable);
	}

	public static void startWriteEmail(InBoxActivity activity) {
		activity.openWriteEmail();
	}

	public static void switchFolder(InBoxActivity activity, String folder) {
		activity.switchFolder(folder);
	}

	public static void updateTitle(InBoxActivity activity, int count) {
		activity.updateTitleCount(count);
	}

	/**
	 * Reads the foreground flag kept by BaseActivity.
	 */
	public static boolean isActivityForeground(InBoxActivity activity) {
		return activity.isForeground;
	}

	public static List<MailInfo> getMails(InBoxActivity activity) {
		return activity.mails;
	}

	public static BaseListAdapter<MailInfo> getAdapter(InBoxActivity activity) {
		return activity.mailAdapter;
	}

	public static String getCurrentFolder(InBoxActivity activity) {
		return activity.currentFolder;
	}

	public static ImageView getArrowIndicator(InBoxActivity activity) {
		return activity.arrowIndicator;
	}

	public static ListView getListView(InBoxActivity activity) {
		return activity.listView;
	}

	public static PtrClassicFrameLayout getRefreshLayout(InBoxActivity activity) {
		return activity.refreshLayout;
	}

	public static LoadMoreListViewContainer getLoadMoreContainer(InBoxActivity activity) {
		return activity.loadMoreContainer;
	}

	public static int getLoadedCount(InBoxActivity activity) {
		return activity.loadedCount;
	}

	public static int getRequestEnd(InBoxActivity activity) {
		return activity.requestEnd;
	}

	public static int getTotalCount(InBoxActivity activity) {
		return activity.totalCount;
	}

	/**
	 * Changing totalCount changes the hasMore result of the next finishLoad.
	 */
	public static void setTotalCount(InBoxActivity activity, int totalCount) {
		activity.totalCount = totalCount;
	}
}
