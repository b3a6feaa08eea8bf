/*
 * Shows a paged list of service messages, with pull-to-refresh and load-more. onCreate first finds
 * the views, then clears an unread IM session, sets up the adapter and loads the first page, and
 * last attaches the refresh and load-more handlers. loadMessages requests page number page, eight
 * items at a time, for the current user and passes its handle string to ServiceListCallback.
 * Opening a message marks it read and then opens a screen chosen by the message type. Static
 * wrappers expose the fields and methods to the helper classes.
 */
package com.jalverix.quarolor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.MessageItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.WebViewActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;

import app.support.ui.NotificationAdapter;
import app.support.ui.DeleteConfirmListener;
import app.support.ui.MarkReadCallback;
import app.support.ui.NotificationRefreshHandler;
import app.support.ui.NotificationLoadMoreListener;
import app.support.ui.ServiceListCallback;
import app.ui.adapter.BaseListAdapter;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.util.HomeNavigator;
import app.util.DensityUtil;
import app.crm.service.ServerUrls;
import app.util2.HashUtils;
import app.prefs.LoginPrefs;
import app.home.popup.CustomDialog;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

/**
 * 服务消息
 */
public class ServiceNotificationAct extends BaseActivity {
	public ListView listView;
	public PtrClassicFrameLayout refreshLayout;
	public LoadMoreListViewContainer loadMoreContainer;
	public LinearLayout emptyLayout;
	public BaseListAdapter<MessageItem> messageAdapter;
	/**
	 * Shared by reference with the adapter, so changes to it appear once the adapter is notified.
	 */
	public ArrayList<MessageItem> messages = new ArrayList<>();
	/**
	 * 1-based page number read by loadMessages; other code changes it through setPage.
	 */
	public int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_oa_message);
		// This order matters: initData needs the list view found by initView.
		initView();
		initData();
		setHandlers();
	}

	public final void initView() {
		listView = (ListView) findViewById(R.id.listview);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more);
		emptyLayout = (LinearLayout) findViewById(R.id.nodate_lly);
		findViewById(R.id.ll_view_search).setVisibility(View.GONE);
	}

	public final void initData() {
		// The unread session is cleared only if it exists.
		if (IMUnreadMsgManager.instance().findUnread("1_13") != null)
			IMUnreadMsgManager.instance().readUnreadSession("1_13");
		setTitle(R.string.title_service);
		// The 11 dp divider is converted to pixels for the current screen density.
		listView.setDividerHeight(DensityUtil.dpToPx(this,11.0F));
		// The activity is passed twice, once as context and once as the owner the adapter works
		// with.
		messageAdapter = new NotificationAdapter(this, this, messages, R.layout.item_service_message);
		listView.setAdapter(messageAdapter);
		loadMessages("1");
	}

	public final void setHandlers() {
		refreshLayout.setPtrHandler(new NotificationRefreshHandler(this));
		loadMoreContainer.setLoadMoreHandler(new NotificationLoadMoreListener(this));
	}

	/**
	 * page is read when the request is built, so callers must set it first. The handle is not used
	 * here but passed on to the callback.
	 */
	public final void loadMessages(final String handle) {
		HttpClientFactory.getInstance().createServiceApi(true)
			.findAppMessageList(LoginPrefs.getCurrentUser(this).getCtaxnum(),String.valueOf(page),String.valueOf(8))
			.subscribeOn(Schedulers.io())
			.observeOn(MainThreadScheduler.get())
			.subscribe(new BaseObserver(mContext, loddingProgress, new ServiceListCallback(this,handle)));
	}



	/**
	 * Confirming hands the message id and position to DeleteConfirmListener; the negative button
	 * has no listener, and neither back nor an outside touch closes the dialog.
	 */
	public final void showDeleteDialog(final String cid, final int position) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.del_sure);
		builder.setPositiveButton(
				R.string.tip_true,
				new DeleteConfirmListener(this,cid,position));
		builder.setNegativeButton(R.string.tips_cancel,
				null);
		builder.setCancelable(false);
		final Dialog dialog = builder.createSimple();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Fires the read-status update; MarkReadCallback gets the row position so it can act on that
	 * row.
	 */
	public final void markMessageRead(String msgId, int position) {
		HttpClientFactory.getInstance().createServiceApi(true)
				.updateMessageReadStatus(msgId)
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(mContext, null, new MarkReadCallback(this, position)));
	}
	/**
	 * 跳转页面
	 */
	public final void openMessage(MessageItem messageItem, int position) {
		// The read update starts before navigation and runs alongside it.
		markMessageRead(messageItem.getCid(),position);
		switch (messageItem.getCtype()){
			case "1"://通知界面
				HomeNavigator.openAnnouncement(mContext, "", 0, null);
				break;
			case "2"://缴费订单详情页面
				// Payment order page: payNo is the pay number and comServiceId is the hash of the
				// pay number followed by a fixed signing string; e.g. for payNo "P1" it is
				// hash("P1" + that string).
				String url = String.format("%s?payNo=%s&comServiceId=%s",ServerUrls.fuwuXufeiUrl +
						"/static/jiaofei/index.html#/orderDetails",messageItem.getCpayno(),
						HashUtils.hash(String.format("%s%s",messageItem.getCpayno(), "YOUR_SIGN_KEY")));
				startActivity(WebViewActivity.createIntent(mContext,url));
				break;
			case "3" ://服务工单详情页面
				// Work order detail: the question id and org id are passed, and the org id is also
				// sent under "serviceid".
				Intent i = new Intent(this, SODetailInfoActivity.class);
				i.putExtra("questionId", messageItem.getCquestionid());
				i.putExtra("orgid", messageItem.getCorgid());
				i.putExtra("serviceid", messageItem.getCorgid());
				startActivity(i);
				break;
			// Other message types are only marked read, with no navigation.
			default:
				break;
		}

	}

    /**
     * Static accessors and wrappers that reach this activity through a given instance.
     */
    public static LinearLayout getEmptyLayout(ServiceNotificationAct a) {
        return a.emptyLayout;
    }

    public static ListView getListView(ServiceNotificationAct a) {
        return a.listView;
    }

    public static LoadMoreListViewContainer getLoadMoreContainer(ServiceNotificationAct a) {
        return a.loadMoreContainer;
    }

    public static BaseListAdapter<MessageItem> getMessageAdapter(ServiceNotificationAct a) {
        return a.messageAdapter;
    }

    public static ArrayList<MessageItem> getMessages(ServiceNotificationAct a) {
        return a.messages;
    }

    public static int getPage(ServiceNotificationAct a) {
        return a.page;
    }

    public static PtrClassicFrameLayout getRefreshLayout(ServiceNotificationAct a) {
        return a.refreshLayout;
    }

    /**
     * Only sets the field; the next loadMessages call uses the new page.
     */
    public static void setPage(ServiceNotificationAct a, int value) {
        a.page = value;
    }

	public static void loadMessagesOf(ServiceNotificationAct a, String handle) {
		a.loadMessages(handle);
	}

	public static void openMessageOf(ServiceNotificationAct a, MessageItem item, int position) {
		a.openMessage(item, position);
	}

	public static void showDeleteDialogOf(ServiceNotificationAct a, String cid, int position) {
		a.showDeleteDialog(cid, position);
	}
}
