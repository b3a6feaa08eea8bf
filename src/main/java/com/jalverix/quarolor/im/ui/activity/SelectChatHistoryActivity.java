/*
 * Shows one chat session's history in multi-select mode so the user can export chosen messages as
 * an HTML file. onCreate reads the session key and flags from the intent, builds the list and
 * connects to IMService; initData uses imService, so it may run only after setImService has
 * assigned it. It resolves the session, falling back to a placeholder entity, then loads history
 * and sets the title. Messages reach MessageAdapter2 from fetchHistory, from pull-to-refresh
 * results, and from EventBus message, extend and priority events, each filtered to this session's
 * key. Confirming collects the sorted selected messages, asks for confirmation when
 * ChatHtmlExport.hasOtherMessageTypes is true, and writes the file on an IO thread, with the
 * result observed on the main thread.
 */
package com.jalverix.quarolor.im.ui.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.imservice.entity.CancelMessage;
import com.jalverix.quarolor.im.imservice.event.MessageEvent;
import com.jalverix.quarolor.im.imservice.event.MsgExtendEvent;
import com.jalverix.quarolor.im.imservice.event.PriorityEvent;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.jalverix.quarolor.im.imservice.service.IMService;
import com.jalverix.quarolor.im.imservice.support.IMServiceConnector;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.jalverix.quarolor.im.ui.widget.message.FileRenderView;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;

import app.net.rx.MainThreadScheduler;
import app.ui.callbacks.ChatServiceConnector2;
import app.ui.callbacks.DeleteHistoryConfirmListener;
import app.ui.callbacks.HistoryExportObserver;
import app.ui.callbacks.SaveChatHistoryTask;
import app.ui.callbacks.SelectChatHistoryRefreshHandler;
import app.ui.callbacks.SelectChatHistoryLoadRunnable;
import app.ui.callbacks.SelectChatHistoryInsertRunnable;
import app.ui.callbacks.ChatHistoryLongClickListener;
import app.chat.adapter.MessageAdapter2;
import app.util2.FileUtils;
import app.chat.export.ChatHtmlExport;
import app.chat.export.RoamManager;
import app.chat.api.ImActionController;
import app.util.text.StringUtils;
import app.util2.AppUtils;
import app.util.DialogHelper;
import app.session.proto.SessionKeys;
import app.session.proto.ChatSession;
import app.prefs.LoginPrefs;
import logging.Logger;
import io.reactivex.Single;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择聊天记录并导出
 */
public class SelectChatHistoryActivity extends BaseEventActivity implements View.OnClickListener , MessageHelper.ModeStateListener {

    /**
     * Set in initData and passed to the adapter at the end of initData.
     */
    public UserEntity loginUser;
    /**
     * Null until setImService assigns it; initData and fetchHistory dereference it.
     */
    public IMService imService;

    public PtrClassicFrameLayout refreshLayout;
    public RecyclerView messageList=null;
    public LinearLayoutManager layoutManager;
    public MessageAdapter2 messageAdapter=null;
    /**
     * Intent extra keys; of the three, only EX_WITHOUT_ADS is read in this class, in onCreate.
     */
    public static String EX_HISTORY_NUM = "HISTORY_NUM";
    public static String EX_HISTORY_PATH = "HISTORY_PATH";
    public static String EX_WITHOUT_ADS = "WITHOUT_ADS";

    public String sessionKey;

    public ChatSession sessionEntity;
    public Toast toast;
    /**
     * Read from "isNeedFromNet" (default true) and passed to fetchHistory as its
     * isPushMessageJumper flag; onNewIntent refreshes it even when the session key is unchanged.
     */
    public boolean needFromNet;
    public boolean withoutAds = true;
    public static Logger logger = Logger.getNamed(SelectChatHistoryActivity.class.getSimpleName());
    /**
     * Built with this activity at construction; it is connected in onCreate and disconnected first
     * thing in onDestroy.
     */
    public IMServiceConnector serviceConnector = new ChatServiceConnector2(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btLeft:
                finish();
                break;
            // The right icon and the right text both lead to the same export confirmation.
            case R.id.btRight:
            case R.id.tvRight:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    public final void updateTitleBar() {
        titleBar.reset();
        titleBar.getRightIcon().setVisibility(View.GONE);
        titleBar.getLeftIcon().setVisibility(View.GONE);
        titleBar.setLeftText("取消");

        // Type 2 is treated as a group, titled through the group manager; type 1 is cast to
        // UserEntity for its show name; any other type keeps the title blank after reset.
        if(sessionEntity.getType() == 2){
            String name = IMGroupManager.instance().getGroupShowName(sessionEntity.getImId());
            titleBar.setTitle(name);
        }else if(sessionEntity.getType() == 1){
            String name = ((UserEntity)sessionEntity).getShowName();
            titleBar.setTitle(name);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the content layout stable when the system bars change visibility.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.act_select_chat_history);
        getDefaultTitleBar();
        Intent intent = getIntent();
        sessionKey = intent.getStringExtra("chat_session_key");
        needFromNet = intent.getBooleanExtra("isNeedFromNet" , true);
        withoutAds = intent.getBooleanExtra(EX_WITHOUT_ADS , true);
        initView();
        serviceConnector.connect(this);
    }

    //----------------------init------------------------------------
    public final void initView(){

        refreshLayout = (PtrClassicFrameLayout)findViewById(R.id.refresh);
        messageList = (RecyclerView)findViewById(R.id.message_list);
        layoutManager = new LinearLayoutManager(this);
        messageList.setLayoutManager(layoutManager);
        messageList.getItemAnimator().setChangeDuration(120);
        messageList.setOnLongClickListener(new ChatHistoryLongClickListener(this));
        messageAdapter = new MessageAdapter2(this);
        // Selection is on from the start, and the listener set two lines below reports selection
        // counts to onModeStateChange.
        messageAdapter.setMultiSelectMode(true);
        addChangeView(messageAdapter);
        messageAdapter.setModeStateListener(this);
        // All item animations end at zero duration and change animations are disabled, so toggling
        // selection or inserting rows redraws with no animation; this overrides the 120 set a few
        // lines above.
        messageList.getItemAnimator().setChangeDuration(0);
        messageList.getItemAnimator().setAddDuration(0);
        messageList.getItemAnimator().setMoveDuration(0);
        messageList.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator)messageList.getItemAnimator()).setSupportsChangeAnimations(false);
        messageList.setAdapter(messageAdapter);
        refreshLayout.setPtrHandler(new SelectChatHistoryRefreshHandler(this));
        // The confirm text starts grey, the same colour onModeStateChange uses when the selected
        // count is 0.
        TextView tvRight = titleBar.getRightText();
        tvRight.setTextColor(getResources().getColor(R.color.common_grey));
        tvRight.setText("确定");
        tvRight.setOnClickListener(this);
    }

    public final void initData(){
        // Cleared first because onNewIntent reruns initData for a different session, and old rows
        // must not mix with the new ones.
        messageAdapter.clear();
        // 移除列表的notify提醒
        ConfigurationSp.instance(IMLoginManager.instance().getIMId()).setRemind(sessionKey,0);
        loginUser = IMLoginManager.instance().getLoginInfo();

        // Element 0 is parsed as the session type and element 1 as the peer id; both go through
        // Integer.parseInt, so a non-numeric part throws NumberFormatException.
        String[] sessionInfo = SessionKeys.split(sessionKey);
        sessionEntity = imService.getSessionManager().findPeerEntity(sessionKey);
        // When the session manager knows no such peer, a placeholder entity is built so that later
        // steps and updateTitleBar always have a non-null sessionEntity.
        if(sessionEntity == null){
            if (Integer.parseInt(sessionInfo[0]) == 2){//群聊不存在
                sessionEntity = new GroupEntity(Long.MAX_VALUE,Integer.parseInt(sessionInfo[1]), 0, "", "",0, 0,"",0,0,0,0);
                String msg = ConfigurationSp.instance(IMLoginManager.instance().getIMId()).getSessionName(sessionKey);
                // A missing stored name, or the literal "default_group_name", gets the generic
                // "group does not exist" string; any other stored name is formatted into
                // group_which_no_exist.
                if(StringUtils.isEmpty(msg) || msg.equals("default_group_name")){
                    sessionEntity.setMainName(getResources().getString(R.string.group_no_exist));
                }else{
                    sessionEntity.setMainName(String.format(getResources().getString(R.string.group_which_no_exist),msg));
                }

            }else{  //单聊不存在，也就是个假数据
                sessionEntity = new UserEntity(Integer.parseInt(sessionInfo[1]), "","","");
                String msg = ConfigurationSp.instance(IMLoginManager.instance().getIMId()).getSessionName(sessionKey);
                // With no stored name, the placeholder is named "示例客服" only when the current
                // user's employee id is "-1", and gets an empty name otherwise.
                if(StringUtils.isEmpty(msg)){
                    sessionEntity.setMainName("-1".equals(LoginPrefs.getCurrentUser(this).getEmployeeId())?"示例客服":"");
                }else{
                    sessionEntity.setMainName(msg);
                }

            }
        }
        // Group sessions, including the placeholder GroupEntity, also query their group company.
        if(sessionEntity.isGroupSession()){
            ImActionController.getInstance().queryGroupCompany(this,(GroupEntity)sessionEntity);
        }

        ConfigurationSp.instance(IMLoginManager.instance().getIMId());

        // Unread messages are synced only when an unread record exists for this session.
        if (null != IMUnreadMsgManager.instance().findUnread(sessionKey)) {
            RoamManager.syncUnreadSession(mContext, sessionKey);
        }
        // History is loaded before notifications are cancelled, cancel messages are checked and
        // the title is set; all of these use the sessionEntity resolved above.
        fetchHistory(needFromNet);
        imService.getNotificationManager().cancelSessionNotifications(sessionKey);
        IMMessageManager.instance().checkCancelMsg(sessionEntity);

        updateTitleBar();

        messageAdapter.setLoginUser(loginUser);

    }

    /**
     * 延时100毫秒后再加载历史消息
     */
    public final void scheduleLoad(final boolean isPushMessageJumper) {
        // Posts a SelectChatHistoryLoadRunnable carrying the same flag on the activity handler,
        // 100 ms later.
        mHandler.postDelayed(new SelectChatHistoryLoadRunnable(this, isPushMessageJumper), 100);
    }

    public final void fetchHistory(final boolean isPushMessageJumper) {
        // While RoamManager reports that this session cannot load, loading is deferred through
        // scheduleLoad instead of reading now.
        if (RoamManager.isCannotLoadMessage(sessionEntity.getSessionKey())) {
            scheduleLoad(isPushMessageJumper);
            return;
        }
        final List<MessageEntity> msgList = RoamManager.loadLatestMsg2(imService, sessionEntity, isPushMessageJumper);

        SessionEntity se = IMSessionManager.instance().findSession(sessionEntity.getSessionKey());
        //会话没有最新消息时，用加载到的第一条消息更新会话
        if (null != se && StringUtils.isEmpty(se.getLatestMsgData()) && !msgList.isEmpty()) {
            IMSessionManager.instance().updateSession(msgList.get(0));
        }

        pushHistoryList(msgList);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras. A null key is ignored, an
        // unchanged key reloads nothing, and only a different key reruns initData.
        setIntent(intent);
        String session = intent.getStringExtra("chat_session_key");
        needFromNet = intent.getBooleanExtra("isNeedFromNet" , true);
        if(session ==null){
            return;
        }else if(!session.equals(sessionKey)){
            sessionKey = session;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        // The service connection is released before the adapter is cleared and the base class is
        // torn down.
        serviceConnector.disconnect(this);
        messageAdapter.clear();
        super.onDestroy();
    }

    //-------------------加载更新---------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onMessageEvent(MessageEvent event) {
        String s = event.getSessionKey();

        // TextUtils.equals tolerates null keys, so events for other sessions or without a key
        // return early.
        if (!TextUtils.equals(s, sessionKey)) {
            return;
        }
        MessageEvent.Event event1 = event.getEvent();

        switch (event1) {
            case HISTORY_MSG_OBTAIN:
                // Stops the pull-to-refresh indicator before adding the loaded messages.
                refreshLayout.refreshComplete();

                List<MessageEntity> msgList = event.getMsgList();
                pushHistoryList(msgList);
                break;

            case HISTORY_MSG_OBTAIN_BY_ID:
                // Each message in the reply is looked up in the local database by id and replaced
                // in the adapter with its cancel record; the list is refreshed once, after the
                // loop.
                for (MessageEntity msg :
                        event.getMsgList()) {
                    MessageEntity message = DBInterface.instance().getMessageByMsgId(sessionEntity.getSessionKey(), msg.getMsgId());
                    CancelMessage cancelMessage;
                    cancelMessage = IMMessageManager.instance().updateCancelMessage(msg.getSessionKey(), msg.getMsgId(), msg.getContent());
                    messageAdapter.replaceWithCancel(message, cancelMessage);
                }
                messageAdapter.notifyDataSetChanged();
                break;

            case GROUP_NOTIFY:
                MessageEntity messageEntity = event.getMessageEntity();
                pushList(messageEntity);
                break;
            case MSG_HISTORY_CLEAR:
                messageAdapter.clear();
                break;
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgExtendEvent(MsgExtendEvent event) {
        int type = event.type;
        // Types 1 and 2 replace a single message with its cancel record. Type 4 of this session with
        // a non-empty id list requests those messages from the server, and the result arrives as
        // HISTORY_MSG_OBTAIN_BY_ID.
        if (type == 1 || type == 2) {
            if (!event.sessionKey.equals(sessionEntity.getSessionKey())) {
                return;
            }
            CancelMessage cancelMessage = IMMessageManager.instance().updateCancelMessage(event.sessionKey, event.msg_id, event.replace_msg);
            if (cancelMessage != null) {
                messageAdapter.replaceWithCancel(cancelMessage, cancelMessage);
            }
        } else if (type == 4 && event.sessionKey.equals(sessionEntity.getSessionKey())
                && event.msg_list != null && event.msg_list.length > 0) {
            List<Integer> msgIds = new ArrayList<>();
            for (int msgId : event.msg_list) {
                msgIds.add(msgId);
            }
            IMMessageManager.instance().reqMsgById(sessionEntity.getImId(), sessionEntity.getType(), msgIds);
        }
    }

    /**
     * POSTING delivers on whatever thread posted the event, so pushList only posts to messageList
     * and the adapter insert runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 100)
    public void onPriorityEvent(PriorityEvent event) {
        switch (event.event) {
            case MSG_RECEIVED_MESSAGE: {
                MessageEntity entity = (MessageEntity) event.object;
                logger.debug("MSG_RECEIVED_MESSAGE" + entity, new Object[0]);
                if (sessionKey.equals(entity.getSessionKey())) {
                    pushList(entity);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the rows currently visible are checked, and each FileRenderView among them
        // refreshes its progress state after returning to the screen.
        for (int i= layoutManager.findFirstVisibleItemPosition();i<= layoutManager.findLastVisibleItemPosition(); i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view instanceof FileRenderView) {
                ((FileRenderView)view).updateProgressState(true);
            }
        }
    }

    @Override
    public void onModeStateChange(boolean multiSelectMode, int selectedCount) {
        // The confirm text is highlighted only while at least one message is selected, and grey
        // when none are.
        int color = this.getResources().getColor(
                selectedCount > 0 ? R.color.session_name_color : R.color.common_grey);
        titleBar.getRightText().setTextColor(color);
    }

    public void pushHistoryList(final List<MessageEntity> messageEntityList){
        if(messageEntityList.isEmpty()){
            return;
        }
        // When the adapter already had rows, positionStart is the number of items added. With 20
        // before and 30 after it is 10, and the list scrolls to 9; with 0 added it scrolls to 0.
        int startNumber = messageAdapter.getItemCount();
        messageAdapter.loadHistoryList(messageEntityList);
        if (startNumber>0) {
            int selectPosition = messageAdapter.getItemCount();
            int positionStart = selectPosition - startNumber;
            messageList.scrollToPosition(positionStart>0?positionStart-1:0);
        } else {
            // On the first load, the session display takes the last message of the batch, and the
            // list scrolls to its final row.
            IMSessionManager.instance().updateSessionByPush(sessionKey,messageEntityList.get(messageEntityList.size()-1).getMessageDisplay());
            messageList.scrollToPosition(messageAdapter.getItemCount()-1);
        }
    }

    public void pushList(final MessageEntity messageEntity){
        messageList.post(new SelectChatHistoryInsertRunnable(this, messageEntity));

    }

    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showToast(int msgId) {
        showToast(getResources().getString(msgId));
    }

    public void confirmSelection(){
        // An empty selection does nothing; otherwise the sorted selection is either confirmed
        // through the dialog or exported directly.
        MessageEntity[] messages = messageAdapter.getSortedSelectedMessages();
        if (messages.length == 0) {
            return;
        }

        if (ChatHtmlExport.hasOtherMessageTypes(messages)) {
            // The same listener object serves both the confirm and the cancel button and keeps the
            // selected messages for its decision.
            DeleteHistoryConfirmListener tipListener = new DeleteHistoryConfirmListener(this, messages);
            DialogHelper.showConfirmDialog(this, "选择消息中，仅支持文字/图片，是否继续？", "继续",
                    "取消", tipListener, tipListener);
        } else {
            exportHistory(messages);
        }

    }

    public void exportHistory(MessageEntity[] messages) {

        // Senders are collected from the adapter before any file work, so the export task gets
        // them together with the messages.
        SparseArray users = messageAdapter.getSenders(messages);
        File file = FileUtils.createTempFile(this, "share", "temp", "html");
        // If no temporary file can be created, a toast is shown and no progress dialog is opened.
        if (null == file) {
            showToast("操作失败，请确认SD是否正常");
            return;
        }

        // The progress dialog is shown before the save task starts on the IO thread;
        // HistoryExportObserver gets the messages and the file on the main thread.
        loddingProgress = AppUtils.createProgressDialog(this,R.layout.view_mprogressbar,"处理中...");
        loddingProgress.show();
        Single.fromCallable(new SaveChatHistoryTask(this,file,messages, users))
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get()) // 指定主线程
				.subscribe(new HistoryExportObserver(this, messages, file)); // 连接观察者； ( 订阅观察者 )

    }

    /**
     * Assigns the service that initData and fetchHistory use and returns it.
     */
    public static IMService setImService(SelectChatHistoryActivity activity, IMService imService) {
        activity.imService = imService;
        return imService;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static void loadHistory(SelectChatHistoryActivity activity, boolean isPushMessageJumper) {
        activity.fetchHistory(isPushMessageJumper);
    }

    public static void reloadData(SelectChatHistoryActivity activity) {
        activity.initData();
    }

    public static IMService getImService(SelectChatHistoryActivity activity) {
        return activity.imService;
    }

    public static IMServiceConnector getServiceConnector(SelectChatHistoryActivity activity) {
        return activity.serviceConnector;
    }

    public static RecyclerView getMessageList(SelectChatHistoryActivity activity) {
        return activity.messageList;
    }

    public static LinearLayoutManager getLayoutManager(SelectChatHistoryActivity activity) {
        return activity.layoutManager;
    }

    public static MessageAdapter2 getMessageAdapter(SelectChatHistoryActivity activity) {
        return activity.messageAdapter;
    }

    public static ChatSession getSessionEntity(SelectChatHistoryActivity activity) {
        return activity.sessionEntity;
    }

    public static boolean isWithoutAds(SelectChatHistoryActivity activity) {
        return activity.withoutAds;
    }

    public static PtrClassicFrameLayout getRefreshLayout(SelectChatHistoryActivity activity) {
        return activity.refreshLayout;
    }

    public static UserEntity getLoginUser(SelectChatHistoryActivity activity) {
        return activity.loginUser;
    }

}
