/*
 * Runs one customer-service chat screen: it sends text, voice, photo, video and file messages to a
 * service agent and shows them with that agent's replies in a RecyclerView. Every message is added
 * through pushList, which posts to the list view so it runs on the UI thread. csState is shared by
 * the EventBus handlers, the overtime countdown thread, onResume and the send paths; while it is
 * CS_QUEUING, outgoing messages are held in pendingMessages and are resent once a state change
 * reports CS_IN_SERVICE. The timestamp from the launching Intent marks one service session, and
 * events or history messages carrying another timestamp are ignored. onCreate has to run
 * initSettings, initSensor, initView and initData in that order, because each step reads fields
 * the earlier ones set.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.DB.sp.SystemConfigSp;
import com.jalverix.quarolor.im.imservice.entity.AudioMessage;
import com.jalverix.quarolor.im.imservice.entity.CancelMessage;
import com.jalverix.quarolor.im.imservice.entity.CsVideoMessage;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.ReceiptMessage;
import com.jalverix.quarolor.im.imservice.entity.SystemMessage;
import com.jalverix.quarolor.im.imservice.entity.TFileContent;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.event.CsEvent;
import com.jalverix.quarolor.im.imservice.event.CsVideoMessageEvent;
import com.jalverix.quarolor.im.imservice.event.MessageEvent;
import com.jalverix.quarolor.im.imservice.event.MsgExtendEvent;
import com.jalverix.quarolor.im.imservice.event.PriorityEvent;
import com.jalverix.quarolor.im.imservice.event.RefreshHistoryMsgEvent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.jalverix.quarolor.im.ui.widget.EmoLayout;
import com.jalverix.quarolor.im.ui.widget.message.FileRenderView;
import com.google.gson.Gson;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.chat.api.ImActionController;
import app.session.proto.ChatSession;
import app.chat.export.AudioFileNamer;
import app.chat.export.IntentNavigator;
import app.chat.adapter.MessageAdapter;
import app.audio.AudioPlayer;
import app.chat.message.ui.VoiceRecorder;
import app.call.CsVideoCallManager;
import app.ui.callbacks.CsChatAddMessageRunnable;
import app.ui.callbacks.CsChatAddMessagesRunnable;
import app.ui.callbacks.CsChatDialogClickListener;
import app.ui.callbacks.CsChatDismissTask;
import app.ui.callbacks.CsChatDismissTask2;
import app.ui.callbacks.CsChatEmoClick;
import app.ui.callbacks.CsChatFocusListener;
import app.ui.callbacks.CsChatHandler;
import app.ui.callbacks.CsChatHideKeyboardTask;
import app.ui.callbacks.CsChatJsonCallback;
import app.ui.callbacks.CsChatLayoutListener;
import app.ui.callbacks.CsChatLongClickListener;
import app.ui.callbacks.CsChatOvertimeTask;
import app.ui.callbacks.CsChatPopClickListener;
import app.ui.callbacks.CsChatPullRefreshHandler;
import app.ui.callbacks.CsChatSoftInputRunnable;
import app.ui.callbacks.CsChatSoftInputTask;
import app.ui.callbacks.CsChatTouchListener;
import app.home.popup.ActionMenu;
import app.home.popup.CsChatPopup;
import app.home.popup.CustomDialog;
import app.home.popup.TitleBar2;
import app.util2.AppUtils;
import app.util.text.StringUtils;
import app.image.PickerBuilder;
import app.media.picker.ImageFileUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CsChatActivity extends BaseEventActivity implements
		View.OnClickListener, View.OnTouchListener, TextWatcher,
		SensorEventListener {

	/**
	 * Set elsewhere to ask onResume to focus the input box and open the soft keyboard once;
	 * onResume clears it before doing so.
	 */
	public boolean pendingKeyboard = false;
	/**
	 * One reusable delete key-down event, handed out by getBackspaceEvent so outside code can feed
	 * a backspace to the input box.
	 */
	public final KeyEvent backspaceEvent=new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
	public RelativeLayout otherLayout=null;
	public RecyclerView messageList = null;
	public EditText messageText = null;
	public TextView sendButton = null;
	public Button recordVoiceButton = null;
	public ImageView voiceButton = null;
	public ImageView keyboardButton = null;
	public ImageView addPhotoButton = null;
	public ImageView emoButton = null;
	public RelativeLayout emoLayout = null;
	public EmoLayout emoView=null;
	/**
	 * Last height passed to emoView; the panel is re-paged only when otherLayout's height differs
	 * from this value.
	 */
	public int emoHeight=0;

	public InputMethodManager inputMethodManager = null;
	/**
	 * True while the soft keyboard is wanted. The add-photo and emoji buttons read it to decide
	 * whether to swap the keyboard for a panel or simply show the panel.
	 */
	public boolean keyboardRequested = false;

	public VoiceRecorder voiceRecorder = null;
	public MessageAdapter chatAdapter = null;
	public Handler volumeHandler=null;
	public Dialog voiceDialog = null;
	public ImageView volumeImage = null;
	public ImageView cancelVoiceImage = null;
	public View addOthersPanel=null;
	public SensorManager sensorManager=null;
	public Sensor proximitySensor=null;
	public LinearLayoutManager layoutManager;
	public float touchStartY;
	/**
	 * touchStartY and touchY are the vertical touch positions at press and at the latest move or
	 * release on the record button. Their difference decides whether a recording is cancelled.
	 */
	public float touchY=0.0f;
	public String draft="";
	public String audioPath = null;
	public UserEntity loginUser;
	/**
	 * Messages written while queuing, each with status 3. They are resent in list order and the
	 * list is cleared once a CMD_CUSTOMER_CHANGES event reports CS_IN_SERVICE.
	 */
	public ArrayList<MessageEntity> pendingMessages=new ArrayList<>();

	public OvertimeThread overtimeThread;

	// 客服超时倒计时线程
	public class OvertimeThread extends Thread {
		/** The screen this countdown belongs to (read by CsChatOvertimeTask). */
		public final CsChatActivity outer = CsChatActivity.this;
		/**
		 * Polled by run about once per second, so cancel stops a countdown within a second. A
		 * cancelled thread never ends the service.
		 */
		public volatile boolean stoped;
		/**
		 * Absolute end time in epoch milliseconds. It is 0 before start and after run ends, and
		 * onResume treats 0 as no countdown.
		 */
		public long deadline=0;

		public final void cancel() {
			stoped = true;
		}

		public long getDeadline(){
			return deadline;
		}

		@Override
		public void run() {
			super.run();
			try {
				// The loop sleeps one second at a time rather than the full span, so both a cancel
				// and the deadline are seen within a second.
				while (!stoped && (System.currentTimeMillis()<deadline)) {
					Thread.sleep(1000);
				}
				if (!stoped) {
					if (chatAdapter != null) {
						// csState is written from this background thread, which is why the field
						// is volatile; the UI changes themselves are posted to the main looper.
						csState=CS_FINISHED;
						new Handler(Looper.getMainLooper()).post(new CsChatOvertimeTask(this));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("cscs", "e:"+e.getMessage());
			} finally {
				// Resetting in finally makes getDeadline return 0 once the thread has ended in any
				// way, so onResume will not end the service a second time from an old countdown.
				deadline=0;
			}
		}

		@Override
		public synchronized void start(){
			// Reads the outer count, which handleOvertime increments before calling start. The
			// first notice gets 2 minutes and the second gets 1 minute; any other count leaves the
			// deadline at 0, so run skips the wait.
			if (count==1){
				deadline=System.currentTimeMillis()+2*60*1000;
			}
			else if (count==2){
				deadline=System.currentTimeMillis()+1*60*1000;
			}
			super.start();
		}
	}

	public Toast toast;

	// 供外部回调类访问
	public static KeyEvent getBackspaceEvent(CsChatActivity activity){
		return activity.backspaceEvent;
	}

	public static void sendAudioMessage(CsChatActivity activity, float timeLength){
		activity.sendAudioMessage(timeLength);
	}

	public static InputMethodManager getInputMethodManager(CsChatActivity activity){
		return activity.inputMethodManager;
	}

	public static RelativeLayout getRootLayout(CsChatActivity activity){
		return activity.rootLayout;
	}

	public static String getDefaultInputMethod(CsChatActivity activity){
		return activity.defaultInputMethod;
	}

	public static void scrollToBottom(CsChatActivity activity){
		activity.scrollToBottom();
	}

	public static RelativeLayout getBottomLayout(CsChatActivity activity){
		return activity.bottomLayout;
	}

	public static TitleBar2 getHeaderBar(CsChatActivity activity){
		return activity.titleBar;
	}

	public static ImageView getVolumeImage(CsChatActivity activity){
		return activity.volumeImage;
	}

	public static MessageAdapter getChatAdapter(CsChatActivity activity){
		return activity.chatAdapter;
	}

	public static LinearLayoutManager getLayoutManager(CsChatActivity activity){
		return activity.layoutManager;
	}

	public static RecyclerView getMessageList(CsChatActivity activity){
		return activity.messageList;
	}

	public static Dialog getVoiceDialog(CsChatActivity activity){
		return activity.voiceDialog;
	}

	public static RelativeLayout getOtherLayout(CsChatActivity activity){
		return activity.otherLayout;
	}

	public static EditText getMessageText(CsChatActivity activity){
		return activity.messageText;
	}

	public static void updateVolumeImage(CsChatActivity activity, int value){
		activity.updateVolumeImage(value);
	}

	/**
	 * Returns the value it stores, so callers can set the flag and use it in one expression.
	 */
	public static boolean setKeyboardRequested(CsChatActivity activity, boolean requested){
		activity.keyboardRequested = requested;
		return requested;
	}

	/**
	 * Lets outside callbacks set the state directly; the value should be one of CS_IN_SERVICE,
	 * CS_FINISHED or CS_QUEUING for back and the send paths to act on it.
	 */
	public static int setCsState(CsChatActivity activity, int state){
		activity.csState = state;
		return state;
	}

	public RelativeLayout bottomLayout;

	/**
	 * permissions and notes are parallel lists: the entry at each index of notes labels the
	 * permission at the same index.
	 */
	public List<String> permissions = new ArrayList<String>();

	public List<String> notes = new ArrayList<String>();

	public String defaultInputMethod;

	/**
	 * Static, so it is shared by every instance of this screen. updateCancelMessage uses it as the
	 * display name when the agent withdraws a message.
	 */
	public static String CsName;
	public ChatSession csPeer;
	/**
	 * Identifies the current service session. It is matched against CsEvent timestamps, history
	 * message fields and system messages, and finishCs clears it.
	 */
	public String timestamp;
	/**
	 * IM id of the agent currently serving. It can be replaced when a transfer notice arrives, and
	 * finishCs empties it, which stops the activity pings in onResume.
	 */
	public String peerImId = "";
	public ArrayList<String> imIds;
	/**
	 * Set once imIds index 0 has been requested, so history paging never asks for that session
	 * again.
	 */
	private boolean historyFirstRequested = false;

	// 服务中
	private static final int CS_IN_SERVICE=1;
	// 服务已结束
	private static final int CS_FINISHED=2;
	// 排队中
	private static final int CS_QUEUING=3;

	/**
	 * One of the three CS_ constants above. It is written by event handlers on the main thread and
	 * by OvertimeThread on its own thread.
	 */
	public volatile int csState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.act_cs_chat_im);
		getDefaultTitleBar();
		// Both permissions are listed here, but the buttons below request them at click time with
		// their own request codes.
		permissions.add(Manifest.permission.CAMERA);
		permissions.add(Manifest.permission.RECORD_AUDIO);
		notes.add("相机权限");
		notes.add("语音权限");
		// initSettings must come before initView because initView sizes otherLayout from
		// keyboardHeight. initView must come before initData because initData pushes messages into
		// messageList and configures the title bar.
		initSettings();
		initSensor();
		initView();
		initData();
	}

	/**
	 * Called with the rating code and text from the evaluation screen, or with code 3 from
	 * onActivityResult. It does nothing when no agent is assigned.
	 */
	public void finishCs(int evaluatecode,String evaluate){
		if(StringUtils.isEmpty(peerImId)){
			return;
		}
		if (csState==CS_IN_SERVICE) {
			// 给客服发Cs消息，结束服务
			String escapedEvaluate = evaluate == null ? null : JSONObject.quote(evaluate);
			// JSONObject.quote escapes quotes, backslashes and control characters but adds
			// surrounding quotes. Removing the first and last character lets the text sit inside
			// the template's own quotes; for example, ab"c becomes "ab\"c" and then ab\"c.
			if (escapedEvaluate != null) {
				escapedEvaluate = escapedEvaluate.substring(1, escapedEvaluate.length() - 1);
			}
			IMMessageManager.instance().sendCsMsg(CMD_CUSTOMER_EVALUATE, peerImId,
					String.format(evaluateFormat, IMLoginManager.instance().getIMId(), peerImId, evaluatecode, escapedEvaluate, timestamp));
			pushList(new SystemMessage(getString(R.string.custom_service_thanks), CMD_CUSTOMER_EVALUATE));
		}

		if (csState==CS_QUEUING) {
			// 取消客服排队
			String queryString = String.format("{\"cmd_type\":\"101\",\"from\":\"%d\",\"timestamp\":\"%s\",\"serviceId\":\"%s\",\"productId\":\"%s\"}",
					IMLoginManager.instance().getIMId(), timestamp, serviceId, productId);
			// While queuing there is no agent to notify, so a cmd_type 101 query carrying the
			// session timestamp, service and product goes to the server instead. The reply is
			// handled by CsChatJsonCallback.
			ImActionController.getInstance().queryRoomByKey(this, queryString, new CsChatJsonCallback(this));

			pushList(new SystemMessage(getString(R.string.custom_service_line_cancle), CMD_CUSTOMER_EVALUATE));
		}
		// Clearing the peer and timestamp makes later CsEvents for this session fail the timestamp
		// check and stops the activity message sent from onResume.
		peerImId = "";
		timestamp = "";
		csState=CS_FINISHED;
		this.bottomLayout.setVisibility(View.GONE);
		titleBar.hideRightView();
	}

	public void pushList(MessageEntity msg) {
		// Posting to the list view makes this callable from any thread; onPriorityEvent calls it
		// from the EventBus posting thread.
		messageList.post(new CsChatAddMessageRunnable(this,msg));
	}

	public void pushList(List<MessageEntity> msgList) {
		// Sorts the caller's list in place by message time before it is added, so a batch from
		// history or the photo picker appears in time order.
		Collections.sort(msgList, new MessageHelper.MessageTimeComparator());
		messageList.post(new CsChatAddMessagesRunnable(this,msgList));
	}

	/**
	 * Runs once RECORD_AUDIO is granted for request code 1 from the voice button. It swaps the
	 * text input for the hold-to-talk button and discards any typed text.
	 */
	@PermissionGranted(requestCode = 1)
	private void onAudioGrant(){

		inputMethodManager
				.hideSoftInputFromWindow(messageText.getWindowToken(), 0);
		messageText.setVisibility(View.GONE);
		voiceButton.setVisibility(View.GONE);
		recordVoiceButton.setVisibility(View.VISIBLE);
		keyboardButton.setVisibility(View.VISIBLE);
		otherLayout.setVisibility(View.GONE);
		messageText.setText("");
	}

	/**
	 * Request code 2 comes from the camera button. The 3023 passed on is the request code that
	 * onActivityResult handles for the captured path.
	 */
	@PermissionGranted(requestCode = 2)
	private void onCameraGrant(){

		IntentNavigator.openChatCamera(this,
				3023);
		messageText.clearFocus();
		scrollToBottom();
	}

	public final void initData() {
		// Every send path builds messages from loginUser, so the screen closes when no login is
		// found.
		loginUser = IMLoginManager.instance().getLoginInfo();
		if(loginUser == null){
			finish();
		}

		Intent intent = getIntent();
		productId = intent.getStringExtra("productid");
		serviceId = intent.getStringExtra("serviceid");
		timestamp = intent.getStringExtra("timestamp");
		// 进入时需要自动发送的消息
		ArrayList<String> recorders = intent.getStringArrayListExtra("msgList");
		SystemMessage systemMessage = (SystemMessage)intent.getSerializableExtra("systemMessage");

		// Two launch shapes are handled. A system message with no timestamp extra supplies both
		// the agent id and the session timestamp. Otherwise the Intent supplies them, along with
		// the imIds list used for history.
		if (StringUtils.isEmpty(timestamp) && systemMessage!=null) {
			peerImId=String.valueOf(systemMessage.getFromId());
			timestamp=systemMessage.timestamp;
		}
		else {
			imIds = intent.getStringArrayListExtra("imids");
			peerImId = intent.getStringExtra("imid");
		}

		// peerImId must be a numeric string at this point, because Integer.parseInt throws on
		// anything else, including an empty string.
		csPeer = new UserEntity(Integer.parseInt(peerImId),"在线客服","","");

		// Texts passed in msgList are sent right away as the user's own messages and shown in the
		// order given.
		if (recorders!=null && recorders.size()>0) {
			for (String message : recorders){
				TextContent textContent=new TextContent(loginUser.getMainName(),message);
				TextMessage textMessage = TextMessage.buildForSend(new Gson().toJson(textContent), loginUser,
						csPeer);
				IMMessageManager.instance().sendSimpleMessage(textMessage);
				pushList(textMessage);
			}
		}

		if (imIds!=null && imIds.size()>0) {
			// History paging starts at the last entry of imIds; HISTORY_MSG_OBTAIN can later
			// request index 0.
			requestHistory(imIds.size()-1);
		}
		else {
			pushList(systemMessage);
		}
		initTitleBar();
	}

	/**
	 * Asks for a page of history of the imIds session at index by posting a
	 * RefreshHistoryMsgEvent. The reply comes back as a MessageEvent of type HISTORY_MSG_OBTAIN.
	 * Nothing is posted if no session is found for that id.
	 */
	public final void requestHistory(int index){
		if (index==0) {
			historyFirstRequested = true;
		}
		SessionEntity sessionEntity = IMSessionManager.instance().findSession(imIds.get(index));

		if(sessionEntity!=null) {
			// 最新一条的消息ID
			RefreshHistoryMsgEvent event = new RefreshHistoryMsgEvent();
			// The page size is the smaller of 25 and the latest message id; for example, a latest
			// id of 10 asks for 10 messages and an id of 300 asks for 25.
			event.lastMsgId = sessionEntity.getLatestMsgId();
			if (25 > event.lastMsgId) {
				event.count = event.lastMsgId;
			} else {
				event.count = 25;
			}
			event.listMsg = new ArrayList<>();
			event.peerId = sessionEntity.getImId();
			event.peerType = sessionEntity.getPeerType();
			event.sessionKey = sessionEntity.getSessionKey();
			EventBus.getDefault().post(event);
		}
	}

	public void initSensor(){
		sensorManager=(SensorManager) getSystemService(SENSOR_SERVICE);//获得sensor管理器
		proximitySensor= sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);//设置传感器类型
		// Proximity readings drive onSensorChanged; onDestroy unregisters this listener.
		sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);//设置传感器监听
		// Volume levels and the finish-recording message (what = 1) from the voice recorder and
		// onTouch go through this handler.
		volumeHandler=new CsChatHandler(CsChatActivity.this);
	}

	public final void initSettings(){
        // ADJUST_RESIZE is the default mode. The panel buttons switch to ADJUST_NOTHING so that a
        // panel can take the keyboard's place without the layout resizing.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        SystemConfigSp.instance().init(this);
        defaultInputMethod = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
		// The keyboard height is stored per input method, keyed by the default IME id, so each
		// keyboard keeps its own saved height; 0 means none is known yet.
		keyboardHeight = SystemConfigSp.instance().getIntConfig(defaultInputMethod);
	}

	public RelativeLayout rootLayout;

    public View.OnTouchListener touchListener=new CsChatTouchListener(this);

    private View.OnLongClickListener longClickListener=new CsChatLongClickListener(this);

    public final void initView() {
		rootLayout = (RelativeLayout) findViewById(R.id.chat_activity_root);
		bottomLayout = (RelativeLayout) findViewById(R.id.tt_layout_bottom);
		PtrFrameLayout mLlRefresh = (PtrClassicFrameLayout) findViewById(R.id.refresh);
		messageList = (RecyclerView) findViewById(R.id.message_list);

		// MyLinearLayoutManager catches IndexOutOfBoundsException thrown during layout.
		layoutManager= new MyLinearLayoutManager(this);
		messageList.setLayoutManager(layoutManager);
		messageList.getItemAnimator().setChangeDuration(120L);
		messageList.setOnTouchListener(touchListener);

		// 长按菜单
		messageList.setOnLongClickListener(longClickListener);

		chatAdapter = new MessageAdapter(this);
		// Every item animation duration is set to zero and change animations are turned off, so
		// added or replaced items appear without animating.
		messageList.getItemAnimator().setChangeDuration(0);
		messageList.getItemAnimator().setAddDuration(0);
		messageList.getItemAnimator().setMoveDuration(0);
		messageList.getItemAnimator().setRemoveDuration(0);
		((SimpleItemAnimator)messageList.getItemAnimator()).setSupportsChangeAnimations(false);
		messageList.setAdapter(chatAdapter);

		// 下拉刷新控件
		final PtrClassicFrameLayout refreshLayout = (PtrClassicFrameLayout) mLlRefresh;
		refreshLayout.setPtrHandler(new CsChatPullRefreshHandler(this));

		sendButton = (TextView) findViewById(R.id.send_message_btn);
		recordVoiceButton = (Button) findViewById(R.id.record_voice_btn);
		voiceButton = (ImageView) findViewById(R.id.voice_btn);

		messageText = (EditText) findViewById(R.id.message_text);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageText
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.show_emo_btn);
		layoutParams
				.addRule(RelativeLayout.RIGHT_OF, R.id.voice_btn);
		keyboardButton = (ImageView) findViewById(R.id.show_keyboard_btn);
		addPhotoButton = (ImageView) findViewById(R.id.show_add_photo_btn);
		emoButton = (ImageView) findViewById(R.id.show_emo_btn);

		messageText.setOnFocusChangeListener(focusListener);
		messageText.setOnClickListener(this);
		messageText.addTextChangedListener(this);
		addPhotoButton.setOnClickListener(this);
		emoButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		recordVoiceButton.setOnTouchListener(this);

		sendButton.setOnClickListener(this);

		initVolumeDialog();
		otherLayout = (RelativeLayout) findViewById(R.id.other_layout);
		// With a known keyboard height, the panel area below the input bar is sized to match it,
		// so swapping the keyboard for a panel does not move the message list.
		if(keyboardHeight>0) {
			RelativeLayout.LayoutParams layout2=(RelativeLayout.LayoutParams)otherLayout.getLayoutParams();
			layout2.height=keyboardHeight;
		}

		addOthersPanel = findViewById(R.id.add_others_panel);
		findViewById(R.id.take_photo_btn).setOnClickListener(this);
		findViewById(R.id.take_camera_btn).setOnClickListener(this);
		emoLayout=(RelativeLayout) findViewById(R.id.emo_layout);
		emoView=(EmoLayout) findViewById(R.id.emo_gridview);
		emoView.setOnEmoGridViewItemClick(emoClickListener);
		// The global layout listener on the root view is registered once here, and
		// CsChatLayoutListener gets every layout pass of the screen.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		servicePopup = new CsChatPopup(this,rootLayout);
		// The queuing menu's first item is the line-up entry and the second is the finish entry;
		// CsChatPopClickListener handles the clicks.
		titleBarMenu = new ActionMenu(this,getDefaultTitleBar().getMenuAnchor(),new CsChatPopClickListener(this));
		titleBarMenu.setFirstTextSize(15).
				setFirstItem(getString(R.string.custom_service_line_up), getResources().getColor(R.color.session_content_color)).
				setSecondTextSize(18).setSecondItem(getString(R.string.custom_service_finish), getResources().getColor(R.color.delete_red));

		miniLayout = (RelativeLayout) findViewById(R.id.mini_layout);
		miniVideo = (TXCloudVideoView) findViewById(R.id.mini_video);
		miniLayout.setOnClickListener(this);
	}

	/**
	 * Starts at Integer.MIN_VALUE, which reads as no pending value until other code sets it.
	 */
	public int pendingStartY=Integer.MIN_VALUE;
	public int keyboardHeight = 0;
	public ViewTreeObserver.OnGlobalLayoutListener layoutListener=new CsChatLayoutListener(this);

	public View.OnFocusChangeListener focusListener = new CsChatFocusListener(this);

	public final void initVolumeDialog(){
		// One dialog is built here and reused for every recording. It is shown on press and
		// dismissed on release, and its two images switch between the volume meter and the cancel
		// or too-short hints.
		voiceDialog=new Dialog(this,R.style.SoundVolumeStyle);
		voiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		voiceDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		voiceDialog.setContentView(R.layout.dialog_im_sound_volume);
		voiceDialog.setCanceledOnTouchOutside(true);
		volumeImage=(ImageView) voiceDialog.findViewById(R.id.sound_volume_img);
		cancelVoiceImage=(ImageView) voiceDialog.findViewById(R.id.sound_volume_other);
	}

	public final void initTitleBar(){
		titleBar.getLeftView().setOnClickListener(this);
		titleBar.setRightText(R.string.custom_service_finish,this);
		titleBar.getRightView().setVisibility(View.VISIBLE);
		TextView unReadText=(TextView)findViewById(R.id.tv_count);
		unReadText.setVisibility(View.GONE);

		// A peer type of 2 closes the screen at once; type 1 gets the fixed title.
		if (csPeer.getType()==2){
			closeChat();
		}
		else if (csPeer.getType()==1){
			titleBar.setTitle("在线客服");
		}

	}

	/**
	 * 返回按钮的处理：通话中先提示结束通话，否则按客服状态处理
	 */
	@Override
	public void onBackPressed() {
		if(toast!=null) {
			toast.cancel();;
		}
		// A live video call is indicated by a non-null CsVideoCallManager instance, and in that
		// case the user is asked to end the call before leaving.
		if(CsVideoCallManager.getInstance()==null) {
			back();
		}else
		{
			showEndCallDialog();
		}
	}

	public CsChatPopup servicePopup;

	public ActionMenu titleBarMenu;

	/**
	 * Leaving depends on the state: in service shows the end-service popup, finished closes the
	 * screen, and queuing opens the title-bar menu. Any other value does nothing.
	 */
	public final void back(){
		switch (csState){
			case CS_IN_SERVICE:
				showServicePopup();
				break;
			case CS_FINISHED:
				closeChat();
				break;
			case CS_QUEUING:
				titleBarMenu.show();
				break;
		}

	}

	public final void closeChat(){
		// The keyboard is hidden before finishing so it does not stay open over the previous
		// screen.
		inputMethodManager.hideSoftInputFromWindow(messageText.getWindowToken(), 0);
		finish();
	}

	public final void showServicePopup(){
		servicePopup.showDimmed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btLeft:
				if(CsVideoCallManager.getInstance()==null){
					back();
				}else{
					showEndCallDialog();
				}
				break;
			// The right title-bar text runs the same path as the back button, so ending the
			// service also goes through back.
			case R.id.tvRight:
				if(CsVideoCallManager.getInstance()==null){
					back();
				}else{
					showEndCallDialog();
				}
				break;
			case R.id.message_text:
				// Tapping the input box marks the keyboard as wanted, scrolls to the newest
				// message and, after 500 ms, runs CsChatHideKeyboardTask.
				otherLayout.postDelayed(new CsChatHideKeyboardTask(this),500);
				keyboardRequested=true;
				scrollToBottom();
				break;
			case R.id.mini_layout:
				CsVideoCallManager callManager=CsVideoCallManager.getInstance();
				if(callManager!=null){
					miniLayout.setVisibility(View.GONE);
					callManager.showVideo(String.valueOf(peerImId), false, miniVideo);
					callManager.resumeCallScreen(CsChatActivity.this);
				}
				break;
			case R.id.send_message_btn:

				String content = messageText.getText().toString();
				// The blank check uses trim, so text made only of whitespace is refused with a
				// toast and the box keeps it.
				AppUtils.identity(content);
				if (content.trim().equals("")) {
					Toast.makeText(this, getResources().getString(R.string.message_null), Toast.LENGTH_LONG).show();
					return;
				}
				// 最大支持500个字符
				if (content.length() > 500) {
					// Text longer than 500 characters is cut to 500, then cut again before a
					// trailing bracket that has no closing bracket if that bracket starts at index
					// 495 or later. For example, 520 characters with the last '[' at 497 and no
					// later ']' end up as the first 497 characters.
					content = content.substring(0,500);
					if (content.lastIndexOf("[") > content.lastIndexOf("]") && content.lastIndexOf("[")>=495) {
						content = content.substring(0,content.lastIndexOf("["));
					}
				}
				TextContent textContent=new TextContent(loginUser.getMainName(),content);
				MessageEntity textMessage = TextMessage.buildForSend(new Gson().toJson(textContent), loginUser,
						csPeer);

				// While queuing, the message gets status 3 and is held rather than sent; it is
				// still shown at once.
				if (csState==CS_QUEUING) {
					textMessage.setStatus(3);
					pendingMessages.add(textMessage);
				}
				else {
					IMMessageManager.instance().sendSimpleMessage(textMessage);
				}
				messageText.setText("");
				pushList(textMessage);
				// Sending a message cancels any running overtime countdown, so the service does
				// not end while the user is active.
				if (overtimeThread!=null) {
					overtimeThread.cancel();
				}
				break;
			case R.id.show_add_photo_btn:
				recordVoiceButton.setVisibility(View.GONE);
				keyboardButton.setVisibility(View.GONE);
				messageText.setVisibility(View.VISIBLE);
				voiceButton.setVisibility(View.VISIBLE);
				emoButton.setVisibility(View.VISIBLE);
				// Keyboard hidden and the emoji panel open: the panel area stays and its content
				// switches to the add panel. When keyboardHeight is 0 the add panel stays hidden.
				if(emoLayout.isShown()&&(!keyboardRequested)){
					if(this.keyboardHeight==0) {
						addOthersPanel.setVisibility(View.GONE);
					}
					else{
						otherLayout.setVisibility(View.VISIBLE);
						addOthersPanel.setVisibility(View.VISIBLE);
					}
				}
				else{
					if (keyboardRequested) {
						// With the keyboard up, resizing is turned off first so that toggling the
						// keyboard away leaves the panel in its place instead of collapsing the
						// layout.
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
						otherLayout.setVisibility(View.VISIBLE);
						if(this.keyboardHeight==0) {
							addOthersPanel.setVisibility(View.GONE);
						}
						else{
							addOthersPanel.setVisibility(View.VISIBLE);
						}
						inputMethodManager.toggleSoftInputFromWindow(messageText.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
					}
					else {
						// A second tap while the add panel is already open toggles the keyboard
						// back, and after 500 ms CsChatSoftInputTask runs.
						if(otherLayout.getVisibility()==View.VISIBLE&&addOthersPanel.getVisibility()==View.VISIBLE)
						{
							inputMethodManager.toggleSoftInputFromWindow(messageText.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
							otherLayout.postDelayed(new CsChatSoftInputTask(this),500);
						}
						else {
							otherLayout.setVisibility(View.VISIBLE);
							addOthersPanel.setVisibility(View.VISIBLE);
						}
					}
				}
				emoLayout.setVisibility(View.GONE);
				scrollToBottom();
				break;
			case R.id.take_photo_btn:
				// Request code 5 matches the picker branch of onActivityResult, and at most 9
				// items can be chosen.
				PickerBuilder pickerBuilder=PickerBuilder.createFromActivity(this, 5);
				pickerBuilder.setPhotoLimit(9);
				pickerBuilder.setConfirmText("发送");
				pickerBuilder.start();
				messageText.clearFocus();
				scrollToBottom();
				break;
			case R.id.take_camera_btn:
				// The camera is refused during a video call, with a toast.
				if(CsVideoCallManager.getInstance()!=null){
					AppUtils.showToast(this, "正在音视频通话，请稍后再试");
					return ;
				}
				PermissionRequester requester = PermissionRequester.with(this);
				requester.setPermissions(new String[] {
						Manifest.permission.CAMERA,
						Manifest.permission.RECORD_AUDIO,

				});
				requester.setRequestCode(2);
				requester.request();
				break;
			case R.id.show_emo_btn:
				recordVoiceButton.setVisibility(View.GONE);
				keyboardButton.setVisibility(View.GONE);
				messageText.setVisibility(View.VISIBLE);
				voiceButton.setVisibility(View.VISIBLE);
				emoButton.setVisibility(View.VISIBLE);
				// Keyboard hidden and the add panel open: the panel area stays and switches to
				// emojis. The emoji view is re-sized and re-paged only when the area's height
				// differs from the last height used.
				if(addOthersPanel.isShown()&&(!keyboardRequested)){
					otherLayout.setVisibility(View.VISIBLE);
					emoLayout.setVisibility(View.VISIBLE);
					if (emoHeight!=otherLayout.getLayoutParams().height) {
						emoHeight = otherLayout.getLayoutParams().height;
						emoView.setEmoHeight(emoHeight);
						emoView.setVisibility(View.VISIBLE);
						emoView.refreshPages();
					}
					messageText.requestFocus();
				}
				else {
					if (keyboardRequested) {
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
						otherLayout.setVisibility(View.VISIBLE);
						emoLayout.setVisibility(View.VISIBLE);
						if(emoHeight!=otherLayout.getLayoutParams().height) {
							emoHeight = otherLayout.getLayoutParams().height;
							emoView.setEmoHeight(emoHeight);
							emoView.setVisibility(View.VISIBLE);
							emoView.refreshPages();
						}
						messageText.requestFocus();
						inputMethodManager.toggleSoftInputFromWindow(messageText.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
					}
					else {
						if(otherLayout.getVisibility()==View.VISIBLE&&emoLayout.getVisibility()==View.VISIBLE)
						{
							inputMethodManager.toggleSoftInputFromWindow(messageText.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
							// Same toggle-back behaviour as the add button, with
							// CsChatSoftInputRunnable run after 500 ms.
							otherLayout.postDelayed(new CsChatSoftInputRunnable(this),500);
						}
						else {
							otherLayout.setVisibility(View.VISIBLE);
							emoLayout.setVisibility(View.VISIBLE);
							if (emoHeight!=otherLayout.getLayoutParams().height) {
								emoHeight = otherLayout.getLayoutParams().height;
								emoView.setEmoHeight(emoHeight);
								emoView.setVisibility(View.VISIBLE);
								emoView.refreshPages();
							}
							messageText.requestFocus();
						}
					}
				}
				// Whatever branch ran, the add panel is hidden, so at most one of the two panels
				// is visible when this click ends.
				addOthersPanel.setVisibility(View.GONE);
				scrollToBottom();
				break;
			case R.id.show_keyboard_btn:
				recordVoiceButton.setVisibility(View.GONE);
				keyboardButton.setVisibility(View.GONE);
				messageText.setVisibility(View.VISIBLE);
				voiceButton.setVisibility(View.VISIBLE);
				emoButton.setVisibility(View.VISIBLE);
				break;
			case R.id.voice_btn:
				// Recording needs RECORD_AUDIO; the input switch happens only in onAudioGrant, for
				// request code 1.
				PermissionRequester permissionRequester=PermissionRequester.with(this);
				permissionRequester.setRequestCode(1);
				permissionRequester.setPermissions(new String[]{Manifest.permission.RECORD_AUDIO});
				permissionRequester.request();
				break;
			default:
				break;
		}

	}

	public EmoLayout.EmoItemClickListener emoClickListener=new CsChatEmoClick(this);

	public final void scrollToBottom() {
		// The whole list is rebound before jumping to the last position. With an empty adapter the
		// position is -1.
		chatAdapter.notifyDataSetChanged();
		messageList.scrollToPosition(chatAdapter.getItemCount() - 1);
	}

	public final void updateVolumeImage(int value) {
		// Maps the recorder's volume value to one of nine meter images on a rising scale; for
		// example, 750 shows level 02 and 15000 shows level 07.
		if (value < 500) {
			volumeImage.setImageResource(R.mipmap.im_sound_volume_01);
		} else if (value > 500 && value < 1000) {
			volumeImage.setImageResource(R.mipmap.im_sound_volume_02);
		} else if (value > 1000 && value < 2000) {
			volumeImage.setImageResource(R.mipmap.im_sound_volume_03);
		} else if (value > 2000 && value < 4000) {
			volumeImage.setImageResource(R.mipmap.im_sound_volume_04);
		} else if (value > 4000 && value < 8000) {
			volumeImage.setImageResource(R.mipmap.im_sound_volume_05);
		} else if (value > 8000 && value < 12000) {
			volumeImage.setImageResource(R.mipmap.im_sound_volume_06);
		} else if (value > 12000 && value < 16000) {
			volumeImage.setImageResource(R.mipmap.im_sound_volume_07);
		} else if (value > 16000 && value < 20000) {
			volumeImage.setImageResource(R.mipmap.im_sound_volume_08);
		} else if (value > 20000) {
			volumeImage.setImageResource(R.mipmap.im_sound_volume_09);
		}
	}

	private static final int CMD_CUSTOMER_NOTIFY=104;

	private static final int CMD_CUSTOMER_OVERTIME=108;

	private static final int CMD_CUSTOMER_ACTIVITY=110;
	private static final int CMD_CUSTOMER_CHANGES=111;
	private static final int CMD_CUSTOMER_EVALUATE=112;

	public String serviceId;
	public String productId;

	/**
	 * Both templates are filled with String.format in argument order: activityFormat takes from,
	 * to and the session timestamp. evaluateFormat also takes the numeric rating code and the
	 * escaped rating text.
	 */
	public String activityFormat="{\"msg_id\":\"0\",\"cmd_type\":\"110\",\"from\":\"%s\",\"to\":\"%s\",\"customer_timestamp\":\"%s\"}";
	public String evaluateFormat="{\"msg_id\":\"0\",\"cmd_type\":\"112\",\"from\":\"%s\",\"to\":\"%s\",\"evaluatecode\":\"%d\",\"evaluate\":\"%s\",\"customer_timestamp\":\"%s\"}";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every branch needs RESULT_OK; cancelled or failed results are ignored and the super call
		// is also skipped.
		if (RESULT_OK != resultCode)
			return;
		switch (requestCode) {
			case 1002:
				finish();
				break;
			case 3023:
				String pathString=data.getStringExtra("path");
				if(!TextUtils.isEmpty(pathString)) {
					MessageEntity entity;
					// The captured path becomes a video message if it ends in .mp4 and an image
					// message otherwise.
					if (pathString.endsWith(".mp4")) {
						entity=VideoMessage.buildForSend(pathString,loginUser,csPeer);
					} else {
						entity=ImageMessage.buildForSend(pathString,loginUser,csPeer);
					}

					if (csState==CS_QUEUING) {
						entity.setStatus(3);
						pendingMessages.add(entity);
					}
					else {
						IMMessageManager.instance().sendSingleMedia(entity);
					}
					pushList(entity);
					messageText.clearFocus();
				}
				break;
			case 1003:
				String evaluate=data.getStringExtra("evaluate");
				// Rating code 3 is sent along with the text returned by the evaluation screen.
				this.finishCs(3,evaluate);
				break;
			case 5:
				// Picker results come back as a path list under this extra key, with a flag saying
				// whether originals were requested.
				ArrayList<String> images=data.getStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS");
				boolean isOriginMap=data.getBooleanExtra("isOriginalMap", false);
				if(images!=null&&images.size()>0) {
					ArrayList<MessageEntity> mealList = new ArrayList<>();
					for(String item : images){
						MessageEntity mealMessage;
						if (item.endsWith(".mp4")){
							mealMessage = VideoMessage.buildForSend(item,loginUser,csPeer);
						}
						else {
							// Paths that are not .mp4 and fail the image check are sent as file
							// messages, so no chosen item is dropped.
							if (ImageFileUtil.isValidImage(item,isOriginMap)) {
								mealMessage = ImageMessage.buildForSend(item,loginUser,csPeer);
								((ImageMessage) mealMessage).setUseOrigin(isOriginMap);
							}
							else {
								mealMessage = FileMessage.buildForSend(item,loginUser,csPeer);
							}
						}
						mealList.add(mealMessage);
						// Each item is shown as soon as it is built. Sending waits until the whole
						// list is ready, so while not queuing, one sendMedias call carries the
						// batch.
						pushList(mealMessage);
					}
					if (csState==CS_QUEUING) {
						for (MessageEntity item : mealList) {
							item.setStatus(3);
						}
						pendingMessages.addAll(mealList);
					}
					else {
						IMMessageManager.instance().sendMedias(mealList);
					}
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A non-empty box shows the send button in place of the add button, and an empty one shows
		// the reverse.
		if (s.length() > 0) {
			sendButton.setVisibility(View.VISIBLE);
			addPhotoButton.setVisibility(View.GONE);

		} else {
			addPhotoButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Runs when a recording reaches its limit: it stops recording, shows the too-long image for 2
	 * seconds and sends the clip with a fixed length of 60 seconds.
	 */
	public void doFinishRecordAudio(){
		try {
			if(voiceRecorder.isRecording()){
				voiceRecorder.setRecording(false);
			}
			volumeImage.setImageResource(R.mipmap.im_sound_too_long);
			new Handler().postDelayed(new CsChatDismissTask2(CsChatActivity.this),2000);

			recordVoiceButton.setBackgroundResource(R.drawable.tt_pannel_btn_voiceforward_normal);
			voiceRecorder.setRecordTime(60F);
			sendAudioMessage(60F);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		try {
			if(!AudioPlayer.getInstance().isPlaying()){
				return;
			}
			float distance= event.values[0];
			// A reading equal to the maximum range is routed to STREAM_MUSIC, and any other
			// reading to STREAM_VOICE_CALL. Readings are ignored unless audio is playing.
			if(proximitySensor!=null&&distance==proximitySensor.getMaximumRange()){
				AudioPlayer.getInstance().setAudioStream(AudioManager.STREAM_MUSIC, CsChatActivity.this);
			}else{
				AudioPlayer.getInstance().setAudioStream(AudioManager.STREAM_VOICE_CALL, this);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId()== R.id.record_voice_btn){
			// During a video call the button only shows a toast on press, and no recording starts.
			if(CsVideoCallManager.getInstance()!=null){
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					AppUtils.showToast(this, "正在音视频通话，请稍后再试");
				}
				return false;
			}
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				// Playback is stopped before a new recording starts.
				if(AudioPlayer.getInstance().isPlaying()){
					AudioPlayer.getInstance().stop();
				}
				touchStartY=event.getY();
				recordVoiceButton.setBackgroundResource(R.drawable.tt_pannel_btn_voiceforward_pressed);
				recordVoiceButton.setText(getResources().getString(R.string.release_to_send_voice));
				volumeImage.setImageResource(R.mipmap.im_sound_volume_01);
				volumeImage.setVisibility(View.VISIBLE);
				cancelVoiceImage.setVisibility(View.GONE);
				voiceDialog.show();
				// Each press gets a new file path and a new VoiceRecorder, which runs on its own
				// thread until setRecording(false).
				audioPath = AudioFileNamer.createAudioPath(IMLoginManager.instance().getIMId());
				voiceRecorder = new VoiceRecorder(audioPath,volumeHandler);
				voiceRecorder.setRecording(true);

				new Thread(voiceRecorder).start();
			}else if(event.getAction()==MotionEvent.ACTION_MOVE){
				touchY=event.getY();
				// Dragging more than 180 pixels upward from the press point switches the dialog to
				// the cancel hint; releasing there discards the recording.
				if(touchStartY-touchY>180){
					volumeImage.setVisibility(View.GONE);
					cancelVoiceImage.setVisibility(View.VISIBLE);
					cancelVoiceImage.setBackgroundResource(R.mipmap.im_sound_cancle);
				}else{
					volumeImage.setVisibility(View.VISIBLE);
					cancelVoiceImage.setVisibility(View.GONE);
				}
			}else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
				touchY=event.getY();
				if(voiceRecorder.isRecording()){
					voiceRecorder.setRecording(false);
				}
				if (voiceDialog.isShowing()) {
					voiceDialog.dismiss();
				}
				recordVoiceButton.setBackgroundResource(R.drawable.tt_pannel_btn_voiceforward_normal);
				recordVoiceButton.setText(getResources().getString(R.string.tip_for_voice_forward));
				if(touchStartY-touchY<=180){
					// Clips from 1 second up to just under 60 seconds are handed to volumeHandler
					// with what = 1 and the length in seconds. Shorter clips show the too-short
					// hint for 700 ms, and 60-second clips go through doFinishRecordAudio instead.
					if(voiceRecorder.getRecordTime()>=1F){
						if(voiceRecorder.getRecordTime()<60F){
							Message msg=volumeHandler.obtainMessage();
							msg.what=1;
							msg.obj=voiceRecorder.getRecordTime();
							volumeHandler.sendMessage(msg);
						}
					}else{
						volumeImage.setVisibility(View.GONE);
						cancelVoiceImage.setVisibility(View.VISIBLE);
						cancelVoiceImage.setBackgroundResource(R.mipmap.im_sound_too_short);
						voiceDialog.show();
						new Timer().schedule(new CsChatDismissTask(this),700);
					}
				}
			}
		}
		// Always returns false, so the touch is not reported as consumed.
		return false;
	}

	public final void sendAudioMessage(float timeLength){
		// Uses audioPath from the latest press, so this must follow the recording that produced
		// that file.
		AudioMessage audioMessage = AudioMessage.buildForSend(timeLength,audioPath,loginUser,csPeer);
		if (csState==CS_QUEUING) {
			audioMessage.setStatus(3);
			pendingMessages.add(audioMessage);
		}
		else {
			IMMessageManager.instance().sendVoice(audioMessage);
		}
		pushList(audioMessage);
	}

	@Override
	public void onResume() {
		super.onResume();
		IMMessageManager.instance().getServerTime();
		  // Each resume tells the agent the user is active, with cmd 110. An empty peer id, after
		  // finishCs, skips it.
		  if(!StringUtils.isEmpty(peerImId)){
			  IMMessageManager.instance().sendCsMsg(CMD_CUSTOMER_ACTIVITY, peerImId,
					  String.format(activityFormat, String.valueOf(loginUser.getImId()), peerImId, timestamp));
		  }
		if(pendingKeyboard){
			pendingKeyboard=false;
			messageText.requestFocus();
			inputMethodManager.toggleSoftInputFromWindow(messageText.getWindowToken(), InputMethodManager.SHOW_IMPLICIT,0);
		}

		// 刷新可见文件消息的上传状态
		for(int i = layoutManager.findFirstVisibleItemPosition();i<=layoutManager.findLastVisibleItemPosition();i++){
			// Upload progress on each visible file row is refreshed, because it can change while
			// the screen is in the background.
			View itemView=layoutManager.findViewByPosition(i);
			if(itemView instanceof FileRenderView){
				FileRenderView renderView=(FileRenderView)itemView;
				renderView.updateProgressState(true);
			}
		}

		// A countdown whose deadline passed while the screen was paused ends the service here. Its
		// own finish may also have been posted already.
		if(overtimeThread!=null && overtimeThread.getDeadline()>0) {
			long now=System.currentTimeMillis();
			if(now>overtimeThread.getDeadline()) {
				csState=CS_FINISHED;

				// A hidden bottom bar marks a service whose end notice is already shown, so the
				// notice is added only once, even though the block below checks again.
				if (bottomLayout.getVisibility()!=View.GONE) {
					pushList(new SystemMessage(getString(R.string.custom_service_overtime_finish), CMD_CUSTOMER_EVALUATE));
				}
				titleBar.hideRightView();
				bottomLayout.setVisibility(View.GONE);
			}
		}

		if(csState==CS_FINISHED) {
			if (bottomLayout.getVisibility()!=View.GONE) {
				pushList(new SystemMessage(getString(R.string.custom_service_overtime_finish), CMD_CUSTOMER_EVALUATE));
			}
			titleBar.hideRightView();
			bottomLayout.setVisibility(View.GONE);
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCsEventEvent(CsEvent event){
		if(timestamp==null || !timestamp.equals(event.timestamp)){
			//排除其他服务的消息
			return;
		}
		switch (event.cmdType) {
			case CMD_CUSTOMER_OVERTIME:
				this.handleOvertime();
				break;
			case CMD_CUSTOMER_CHANGES:
				// event.state is copied as is, so the server's state codes must match the CS_
				// constants.
				csState=event.state;
				if(csState==CS_QUEUING){
					// A return to the queue resets the overtime notice count, so the next overtime
					// notice starts again at the 2-minute stage.
					count = 0;
				}
				if(csState==CS_FINISHED){
					titleBar.hideRightView();
				}
				if(csState==CS_IN_SERVICE){
					// Messages held while queuing are resent in the order they were written.
					for(MessageEntity entity : pendingMessages){
						IMMessageManager.instance().resendMessage(entity);
					}
					pendingMessages.clear();
				}
				break;
			default:
				break;
		}
	}

	public volatile int count;

	/**
	 * Escalates on each overtime notice: the 1st and 2nd notices each start a new countdown of 2
	 * and 1 minutes, and the 3rd notice ends the service immediately. The previous thread is
	 * cancelled first, so only the newest countdown can fire.
	 */
	public final void handleOvertime(){
		if (overtimeThread!=null) {
			overtimeThread.cancel();
		}
		overtimeThread = new OvertimeThread();
		// count must go up before start, because OvertimeThread.start reads it to choose the
		// deadline.
		count++;
		if(count==1){
			pushList(new SystemMessage(getString(R.string.custom_service_overtime_warning2), CMD_CUSTOMER_EVALUATE));
			overtimeThread.start();
		}
		else if (count==2){
			pushList(new SystemMessage(getString(R.string.custom_service_overtime_warning1), CMD_CUSTOMER_EVALUATE));
			overtimeThread.start();
		}
		else if (count>=3) {
			csState=CS_FINISHED;
			pushList(new SystemMessage(getString(R.string.custom_service_overtime_finish), CMD_CUSTOMER_EVALUATE));
			titleBar.hideRightView();
			bottomLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Priority 100 runs this before lower-priority subscribers. All upload, download and send
	 * results just refresh the message's row through addItemLater.
	 */
	@Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		MessageEvent.Event  type = event.getEvent();
		MessageEntity messageEntity = event.getMessageEntity();
		switch (type) {

			case ACK_SEND_MESSAGE_OK:
				chatAdapter.addItemLater(messageEntity);
				break;
			case ACK_SEND_MESSAGE_FAILURE:
				// A failure shows a toast and then falls through to the time-out case, so the row
				// is refreshed for both.
				showToast(R.string.message_send_failed);
			case ACK_SEND_MESSAGE_TIME_OUT:
				chatAdapter.addItemLater(messageEntity);
				break;
			case HANDLER_MEDIA_UPLOAD_FAILD:
				chatAdapter.addItemLater(messageEntity);
				break;
			case DOWNLOAD_FILE_FINISH:
				chatAdapter.addItemLater(messageEntity);

				FileMessage msg = (FileMessage)event.getMessageEntity();
				long now=IMMessageManager.instance().getNowTime();
				// 七天内的文件下载完成后回执
				if ( msg.getUpdated()+60*60*24*7 >= (int)now ) {
					ReceiptMessage receiptMessage = ReceiptMessage.buildForSend(TFileContent.getTFileContent(msg.getContent()).getFile_name(),loginUser,csPeer);
					pushList(receiptMessage);
					IMMessageManager.instance().sendSimpleMessage(receiptMessage);
				}
				break;
			case HANDLER_MEDIA_UPLOAD_SUCCESS:
				chatAdapter.addItemLater(messageEntity);
				break;
			case HISTORY_MSG_OBTAIN:
				// 只保留本次客服服务的消息
				List<MessageEntity> msgList = event.getMsgList();
				// History messages are kept only if they are system messages with this session's
				// timestamp, or JSON content whose customer_timestamp matches. Content that fails
				// to parse is skipped.
				ArrayList<MessageEntity> csList = new ArrayList<>();
				for (MessageEntity item : msgList) {
					String content=item.getContent();
					try {
						if (item instanceof SystemMessage && ((SystemMessage)item).timestamp.equals(timestamp)) {
							csList.add(item);
						}
						else if(new JSONObject(content).optString("customer_timestamp").equals(timestamp)){
							csList.add(item);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The filtered list is shown even when it is empty. Paging continues to imIds
				// index 0 only when the first message belongs to a different peer than the current
				// one and index 0 has not been requested yet.
				pushList(csList);
				// For an empty page this returns from the subscriber before the switch ends.
				if (csList.size()==0) {
					return;
				}

				if (historyFirstRequested || peerImId.equals(String.valueOf(csList.get(0).getPeerId(csList.get(0).isSend(IMLoginManager.instance().getIMId()))))) {
					return;
				}

				requestHistory(0);
				break;
			default:
				break;
		}

	}

	/**
	 * POSTING mode runs on the publisher's thread, and greenrobot EventBus allows
	 * cancelEventDelivery only from such a subscriber. Priority 100 lets this screen take its
	 * agent's messages before lower-priority subscribers see them.
	 */
	@Subscribe(priority = 100,threadMode = ThreadMode.POSTING)
	public void onPriorityEvent(PriorityEvent event) {
		switch (event.event) {

			case MSG_RECEIVED_MESSAGE:
				MessageEntity entity = (MessageEntity)event.object;

				// Only messages from the current agent are taken. They are marked read and are not
				// delivered to any lower-priority subscriber.
				if (peerImId.equals(String.valueOf(entity.getFromId()))){
					EventBus.getDefault().cancelEventDelivery(event);
					IMUnreadMsgManager.instance().ackReadMsg(entity);
					if (entity.getDisplayType()== 12) {
						try {
							SystemMessage sysMessage = (SystemMessage)entity;
							// A matching notice with cmdtype 104 moves the chat to the agent in
							// transfer_to. Both peerImId and csPeer change, so later sends and the
							// from-id match use the new agent.
							if (sysMessage.timestamp.equals(timestamp) && sysMessage.cmdtype==CMD_CUSTOMER_NOTIFY) {
								peerImId = sysMessage.transfer_to;
								csPeer.setImId(Integer.parseInt(peerImId));
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					pushList(entity);
				}
				break;
			default:
				break;
		}
	}

	public RelativeLayout miniLayout;
	public TXCloudVideoView miniVideo;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCsVideoMessageEvent(CsVideoMessageEvent event){
		// Event types: 0 shows and sends a call message, 1 and 3 show the mini video window (for
		// the current agent or the event's id), 2 hides it, and 4 opens the call screen for an
		// incoming call.
		switch (event.getType()){
			case 0:
				CsVideoMessage message=event.getCsVideoMessage();
				if(message!=null){
					this.pushList(message);
					IMMessageManager.instance().sendSimpleMessage(message);
				}
				break;
			case 1:
				CsVideoCallManager callManager2=CsVideoCallManager.getInstance();
				if(callManager2!=null) {
					miniLayout.setVisibility(View.VISIBLE);
					miniVideo.setVisibility(event.isEnabled()?View.VISIBLE:View.INVISIBLE);
					callManager2.showVideo(String.valueOf(peerImId), callManager2.isVideoEnabled(), miniVideo);
				}
				break;
			case 2:
				miniLayout.setVisibility(View.GONE);
				break;
			case 3:
				CsVideoCallManager callManager=CsVideoCallManager.getInstance();
				if(callManager!=null) {
					miniLayout.setVisibility(View.VISIBLE);
					miniVideo.setVisibility(event.isEnabled()?View.VISIBLE:View.INVISIBLE);
					callManager.showVideo(event.getImid(), event.isEnabled(), miniVideo);
				}
				break;
			case 4:
				CsVideoMessage callingMessage=event.getCsVideoMessage();
				if(callingMessage!=null){
					Intent intent=new Intent(this,CsVideoCallActivity.class);
					intent.putExtra("imid",callingMessage.getFromId());
					intent.putExtra("name", callingMessage.getName());
					intent.putExtra("meetingRoomId", callingMessage.getMeetingRoomId());
					startActivity(intent);
				}
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMsgExtendEvent(final MsgExtendEvent event) {
		switch (event.type) {
			case 1:
			case 2:
				hideCancelLoading();
				// The loading dialog is closed before the session check, so it closes even when
				// the withdrawal belongs to another chat.
				if(!event.sessionKey.equals(csPeer.getSessionKey())){
					return;
				}
				MessageEntity messageEntity = updateCancelMessage(event.sessionKey, event.msg_id,event.type);
				if(messageEntity!=null){
					chatAdapter.addItemLater(messageEntity);
				}
				break;
			case 4:
				// For each listed message id found in this session, the content is replaced with a
				// withdrawn notice, display type 10 is set, the message is saved and its row
				// replaced. Ids with no stored message are skipped.
				if(event.msg_list.length>0){
					for(int i=0;i<event.msg_list.length;i++){
						MessageEntity entity = DBInterface.instance().getMessageByMsgId(csPeer.getSessionKey(),event.msg_list[i]);
						if (entity==null) {
							continue;
						}
						JSONObject json=new JSONObject();
						try {
							json.put("name", "");
							json.put("content", "撤回了一条消息");
							json.put("real_content", "");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						entity.setContent(json.toString());
						entity.setDisplayType(10);
						DBInterface.instance().insertOrUpdateMessage(entity);
						chatAdapter.replaceItem(entity);
					}
					chatAdapter.notifyDataSetChanged();
				}
				break;
		}
	}

	/**
	 * Reuses the loading dialog with its own text; hideCancelLoading puts the default text back
	 * before closing it.
	 */
	public void showCancelLoading(){
		TextView textView = (TextView)loddingProgress.findViewById(R.id.content);
		textView.setText("正在撤回");
		loddingProgress.setCancelable(true);
		loddingProgress.show();
	}

	public void hideCancelLoading(){
		TextView textView = (TextView)loddingProgress.findViewById(R.id.content);
		textView.setText("加载中···");
		if(loddingProgress.isShowing()) {
			loddingProgress.dismiss();
		}
	}

	/**
	 * Builds a withdrawn copy of the stored message and saves it over the original under the same
	 * id. It returns null when the message is not stored and returns the stored message unchanged
	 * when it already has display type 10, so a repeated notice adds no second wrapper.
	 */
	public MessageEntity updateCancelMessage(String sessionKey,int msg_id,int type){
		MessageEntity fromEntity = DBInterface.instance().getMessageByMsgId(sessionKey,msg_id);
		if(fromEntity==null){
			return null;
		}
		if(fromEntity.getDisplayType()==10){
			return fromEntity;
		}
		MessageEntity msgEntity = new CancelMessage();
		msgEntity.setId(fromEntity.getId());
		msgEntity.setMsgId(fromEntity.getMsgId());
		msgEntity.setFromId(fromEntity.getFromId());
		msgEntity.setToId(fromEntity.getToId());
		msgEntity.setSessionKey(fromEntity.getSessionKey());
		msgEntity.setMsgType(fromEntity.getMsgType());
		msgEntity.setDisplayType(10);
		msgEntity.setStatus(fromEntity.getStatus());
		msgEntity.setCreated(fromEntity.getCreated());
		msgEntity.setUpdated(fromEntity.getUpdated());
		JSONObject json = new JSONObject();
		try {
			// Type 1 shows the agent's static name, and any other type shows the fixed
			// second-person label. The original content is kept under real_content.
			json.put("name", type==1?CsName:"你");
			json.put("content", "撤回了一条消息");
			json.put("real_content",fromEntity.getContent());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msgEntity.setContent(json.toString());
		DBInterface.instance().insertOrUpdateMessage(
				msgEntity);
		return msgEntity;
	}

	/**
	 * Any String posted on the EventBus while this screen is registered is shown as a short toast.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(String evaluate){
		 Toast.makeText(this, evaluate, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDestroy() {
		// The countdown is cancelled here, so a running thread does not end the service after the
		// screen is gone.
		this.chatAdapter.clear();
		sensorManager.unregisterListener(this, proximitySensor);
		if(overtimeThread!=null) {
			overtimeThread.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// Playback is released whenever the screen stops, so no voice clip keeps playing behind
		// another screen.
		AudioPlayer.getInstance().release();
		super.onStop();
	}

	/**
	 * A single Toast is reused, so repeated calls replace the text instead of queueing several
	 * toasts; onBackPressed cancels the same instance.
	 */
	public void showToast(int resId){
		String text=getResources().getString(resId);
		if (toast==null) {
			toast=Toast.makeText(this, text, Toast.LENGTH_SHORT);
		}
		else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public final void showEndCallDialog(){
		CustomDialog.Builder builder=new CustomDialog.Builder(this);
		builder.setMessage("提示\n您正在音视频通话中，确认结束通话?");
		builder.setPositiveButton(R.string.tip_true, new CsChatDialogClickListener(this));
		builder.setNegativeButton(R.string.tips_cancel, null);
		Dialog dialog=builder.createSimple();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Layout manager for the message list. It catches IndexOutOfBoundsException from
	 * onLayoutChildren and prints it, so that layout pass ends there instead of the exception
	 * reaching RecyclerView.
	 */
	public class MyLinearLayoutManager extends LinearLayoutManager{
		public MyLinearLayoutManager(Context context) {
			super(context);
		}

		@Override
		public void onLayoutChildren(RecyclerView.Recycler recycler,
				RecyclerView.State state) {
			try {
				super.onLayoutChildren(recycler, state);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}
}
