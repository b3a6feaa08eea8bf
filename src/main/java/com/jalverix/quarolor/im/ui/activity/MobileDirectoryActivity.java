/*
 * Shows the device's phone contacts, lets the user filter them, and looks up or invites a contact
 * by phone number. onCreate builds the views in init and then asks for READ_CONTACTS under request
 * code 1. A grant queues a MobileDirectoryLoadTask on JobDispatcher; a denial posts a failed
 * MobileDirectoryEvent. onMobileDirectoryEvent handles the outcome on the main thread: it replaces
 * contacts, merges cached user data through bindUserInfo and hands the list to contactAdapter.
 * search filters contacts into searchResults for searchAdapter, and the static accessors let the
 * listener and adapter classes read fields and start searches, lookups and SMS invites.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.event.MobileDirectoryEvent;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.ElasticScrollView;
import com.jalverix.quarolor.view.SideLatterBar;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import app.download.JobDispatcher;
import app.ui.adapter.BaseListAdapter;
import app.permission.PermissionDenied;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.ui.callbacks.DirectoryTouchListener;
import app.ui.callbacks.LetterScrollListener;
import app.ui.callbacks.MobileDirectoryAdapter;
import app.ui.callbacks.MobileDirectoryCallback;
import app.ui.callbacks.MobileDirectoryLoadTask;
import app.lib.common.im.ui.activity.SearchAdapter;
import app.ui.callbacks.SearchEditorActionListener2;
import app.ui.callbacks.SearchTextWatcher6;
import app.util.CallSmsUtils;
import app.contacts.ContactEntry;
import app.chat.export.IntentNavigator;
import app.home.popup.TitleBar2;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two modes share the screen: contactView holds the full list with the side letter bar, and
 * searchLayout with searchView holds the results; onClick switches between them by toggling
 * visibility.
 */
public class MobileDirectoryActivity extends BaseEventActivity implements View.OnClickListener {

    public BaseListAdapter<ContactEntry> contactAdapter, searchAdapter;
    public ListView contactListView;
    public FrameLayout contactView;

    /*搜索控件*/
    public LinearLayout searchLayout, searchButton;
    public TextView noSearchText, rightButton;
    public RelativeLayout searchView;
    public ListView searchListView;
    public ClearEditText searchEditText;
    public InputMethodManager inputMethodManager;

    /**
     * contacts is replaced as a whole by onMobileDirectoryEvent, so callers must read it again
     * rather than keep a reference. searchResults stays the same list object for the activity's
     * life; search clears and refills it in place.
     */
    public List<ContactEntry> contacts = new ArrayList<>(), searchResults = new ArrayList<>();
    public SideLatterBar sideLetterBar;
    public TextView letterOverlay, openPermissionText;
    public ElasticScrollView permissionLayout;
    public TitleBar2 defaultTitleBar;
    public String searchKeyword;
    /**
     * Read from the "type" extra with 0 as the default; messageEntity comes from "message_entity".
     * Both are only read back through the static accessors.
     */
    public int type;
    public MessageEntity messageEntity;
    /**
     * onDestroy interrupts this thread if it is set and still alive.
     */
    public Thread loadThread;

    // Accessors used by the listener and adapter classes
    public static List getContacts(MobileDirectoryActivity activity) {
        return activity.contacts;
    }

    public static int getType(MobileDirectoryActivity activity) {
        return activity.type;
    }

    public static MessageEntity getMessageEntity(MobileDirectoryActivity activity) {
        return activity.messageEntity;
    }

    public static String getSearchKeyword(MobileDirectoryActivity activity) {
        return activity.searchKeyword;
    }

    public static ListView getContactListView(MobileDirectoryActivity activity) {
        return activity.contactListView;
    }

    public static BaseListAdapter getSearchAdapter(MobileDirectoryActivity activity) {
        return activity.searchAdapter;
    }

    public static ClearEditText getSearchEditText(MobileDirectoryActivity activity) {
        return activity.searchEditText;
    }

    public static InputMethodManager getInputMethodManager(MobileDirectoryActivity activity) {
        return activity.inputMethodManager;
    }

    public static void startShareApp(MobileDirectoryActivity activity, String uid) {
        activity.shareApp(uid);
    }

    public static void startSearch(MobileDirectoryActivity activity, String key) {
        activity.search(key);
    }

    public static void startQueryUser(MobileDirectoryActivity activity, ContactEntry contact) {
        activity.queryUserByPhone(contact);
    }

    /**
     * Reports the denial through the same event type as a load result, so onMobileDirectoryEvent
     * sees isSuccess false and shows the permission layout.
     */
    @PermissionDenied(requestCode = 1)
    private void onContactsDeny() {
        EventBus.getDefault().post(new MobileDirectoryEvent(false, null));
    }

    @PermissionGranted(requestCode = 1)
    private void onContactsGrant() {
        loadContacts();
    }

    public void checkContactsPermission() {
        PermissionRequester requester = PermissionRequester.with(this);
        requester.setRequestCode(1);
        requester.setSkipRationale(true);
        requester.setPermissions(new String[]{Manifest.permission.READ_CONTACTS});
        requester.request();
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * act_mobile_directory layout.
     */
    public final void init() {
        type = getIntent().getIntExtra("type", 0);
        messageEntity = (MessageEntity) getIntent().getSerializableExtra("message_entity");

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);


        /**搜索视图初始化*/
        searchLayout = (LinearLayout) findViewById(R.id.search);
        searchEditText = (ClearEditText) findViewById(R.id.filter_edit);
        searchView = (RelativeLayout) findViewById(R.id.search_view);
        rightButton = (TextView) findViewById(R.id.tvRight);
        searchButton = (LinearLayout) findViewById(R.id.ll_search);
        searchListView = (ListView) findViewById(R.id.search_listview);
        noSearchText = (TextView) findViewById(R.id.no_search_text);
        searchButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        permissionLayout = (ElasticScrollView) findViewById(R.id.permiss_layout);
        openPermissionText = (TextView) findViewById(R.id.tv_open);

        defaultTitleBar = getDefaultTitleBar();
        defaultTitleBar.setTitle("手机通讯录");

        contactView = (FrameLayout) findViewById(R.id.contact_view);
        contactListView = (ListView) findViewById(R.id.listView);
        sideLetterBar = (SideLatterBar) findViewById(R.id.sideLetterBar);
        letterOverlay = (TextView) findViewById(R.id.letterOverlay);

        // Both adapters use the same row layout; searchAdapter wraps searchResults, which search
        // later mutates in place.
        contactAdapter = new MobileDirectoryAdapter(this, this, contacts, R.layout.view_mobile_directory);
        searchAdapter = new SearchAdapter(this, this, searchResults, R.layout.view_mobile_directory);

        addChangeView(contactAdapter, searchAdapter);
        searchListView.setAdapter(searchAdapter);
        contactListView.setAdapter(contactAdapter);
        sideLetterBar.setTextView(letterOverlay);//绑定TextView
        sideLetterBar.setOnTouchingLetterChangedListener(new LetterScrollListener(this));

        searchEditText.addTextChangedListener(new SearchTextWatcher6(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener2(this));

        searchListView.setOnTouchListener(new DirectoryTouchListener(this));
    }

    public final void showPermissionDenied() {
        permissionLayout.setVisibility(View.VISIBLE);
        openPermissionText.setOnClickListener(this);
    }

    public final void showNoContact() {
        findViewById(R.id.no_contact).setVisibility(View.VISIBLE);
        findViewById(R.id.contact_layout).setVisibility(View.GONE);
    }

    /**
     * 进行搜索
     *
     * @param key
     */
    public final void search(String key) {
        // Stored so that getSearchKeyword returns the key behind the results currently shown.
        searchKeyword = key;
        searchResults.clear();
        // Matching is a case-sensitive substring test on name or phone. For example, key "138"
        // matches phone "13800001111", and an empty key matches every contact. A contact whose
        // name or phone is null makes contains throw.
        for (ContactEntry contact : contacts) {
            if (contact.getName().contains(key) || contact.getPhone().contains(key)) {
                searchResults.add(contact);
            }
        }

        // The empty-state view is shown only when nothing matches the current key. In both cases
        // the adapter is given the same list object it already holds.
        if (searchResults.size() == 0) {  //没找到记录
            searchAdapter.setItems(searchResults);
            findViewById(R.id.search_none_view).setVisibility(View.VISIBLE);
            noSearchText.setText(String.format(getString(R.string.no_search_about), key));
        } else {
            findViewById(R.id.search_none_view).setVisibility(View.GONE);
            searchAdapter.setItems(searchResults);
        }
    }

    /**
     * Loading runs as a job appended to the tail of the JobDispatcher queue, so it waits behind
     * any jobs already queued.
     */
    public final void loadContacts() {
        JobDispatcher.getInstance().addJobToTail(new MobileDirectoryLoadTask(this));
    }

    /**
     * Runs on the Schedulers.io() scheduler and delivers the result on the main thread to
     * MobileDirectoryCallback for this contact.
     */
    public final void queryUserByPhone(final ContactEntry contact) {
        Map<String, String> params = new HashMap<>();
        // The lookup sends one parameter, "c_mobile", holding the contact's phone exactly as
        // stored.
        params.put("c_mobile", contact.getPhone());
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .queryUserByMobile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new MobileDirectoryCallback(this, contact)));
    }

    /**
     * uid is used as the SMS recipient, and the message body is the share_app_text string.
     */
    public final void shareApp(String uid) {
        CallSmsUtils.sendSms(this, uid, this.getString(R.string.share_app_text));
    }

    @Override
    public void onClick(View v) {
        // tv_open reveals show_open_layout, ll_search enters search mode and asks for the
        // keyboard, and tvRight returns to the contact list. Leaving search mode keeps the typed
        // text and the last results.
        switch (v.getId()) {
            case R.id.tv_open:
                findViewById(R.id.show_open_layout).setVisibility(View.VISIBLE);
                break;
            case R.id.ll_search:
                searchLayout.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                contactView.setVisibility(View.GONE);
                //管理软键盘的类
                inputMethodManager.showSoftInput(searchEditText, 0);
                break;
            case R.id.tvRight:
                searchLayout.setVisibility(View.GONE);
                searchView.setVisibility(View.GONE);
                contactView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_directory);
        init();
        // Runs after init because the grant and deny paths update views that init looks up.
        checkContactsPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(loadThread != null && loadThread.isAlive()){
            loadThread.interrupt();
        }
    }

    /**
     * sticky = true lets an event that was posted sticky before this subscriber registered still
     * reach it. A successful event with a null list changes nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMobileDirectoryEvent(MobileDirectoryEvent event) {
        if (!event.isSuccess()) {
            showPermissionDenied();
        } else {
            if (event.getContactList() != null) {
                contacts = event.getContactList();
                if (contacts.size() == 0) {
                    showNoContact();
                } else {
                    // User data is merged before setItems so the first render already shows it.
                    bindUserInfo();
                    contactAdapter.setItems(contacts);
                }
            }
        }
    }

    /**
     * For each contact, scans every cached user, a contacts × users loop. On a phone match it
     * copies imId into type, avatar into sortKey and userId into initial. If several cached users
     * share a number, the last one wins. A cached user with a null tel makes equals throw.
     */
    public final void bindUserInfo() {
        for (ContactEntry contact : contacts) {
            for (UserEntity user : UserCache.getInstance().getContacts()) {
                if (user.getUserTel().equals(contact.getPhone())) {
                    contact.setType(user.getImId());
                    contact.setSortKey(user.getAvatar());
                    contact.setInitial(user.getUserId());
                }
            }
        }
    }

    /** "添加" on a phone contact: looks the number up (a user opens, anyone else gets an SMS invite). */
    public static void inviteContact(MobileDirectoryActivity activity, ContactEntry contact) {
        activity.queryUserByPhone(contact);
    }

    /** A tap on a phone contact opens the profile of the user with that number. */
    public static void showContactDetail(MobileDirectoryActivity activity, ContactEntry contact) {
        // Opens the profile by phone and name, passing an empty string as the last argument.
        IntentNavigator.openPersonInfoByPhone(activity, contact.getPhone(), contact.getName(), "");
    }
}
