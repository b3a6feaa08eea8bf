/*
 * Runs a chat-style assistant screen where the user either holds a breathe control to speak or
 * types in a text panel, and a message list shows the conversation. User input goes to a
 * VoicePresenter kept as a VoiceView, which records, recognizes and sends text, images or attendee
 * lists. The presenter calls back through the AiViewCallback methods to refresh messages,
 * suggestion buttons, live recognized text and spoken announcements. Shared state such as
 * breatheStatus, voicePlayEnabled, cancelEnabled and callNumber links these callbacks to click and
 * gesture handling. Static accessors at the end expose fields to helper listener objects, and
 * onCreate must wire views before adapters, listeners and the presenter.
 */
package com.jalverix.quarolor.ai.v.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.ai.v.view.BreatheView;
import com.jalverix.quarolor.ai.v.view.WaveView;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import ai.bean.ButtonInfo;
import ai.bean.Message2;
import ai.bean.TaskInfo;
import ai.chat.action.TtsManager;
import ai.chat.action.TtsSpeaker;
import ai.presenter.VoicePresenter;
import ai.presenter.VoiceView;
import ai.ui.AiViewCallback;
import ai.ui.adapter.GuideAdapter;
import ai.ui.adapter.MessageAdapter;
import ai.ui.adapter.SuggestAdapter;
import ai.ui.listener.ActivityRefListener;
import ai.ui.listener.AdapterCallbackImpl;
import ai.ui.listener.FocusScrollListener;
import ai.ui.listener.InputTextWatcher;
import ai.ui.listener.SuggestItemClickListener;
import ai.ui.listener.RefreshHandler;
import ai.ui.listener.ScrollToBottomAfterLayout;
import ai.ui.listener.ScrollToBottomOnStart;
import ai.ui.listener.ToggleVisibilityListener;
import app.permission.PermissionDenied;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.util2.AppUtils;
import app.util.CallSmsUtils;
import app.util.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as touch listener for the message list, as hold-to-talk listener for the breathe control,
 * as click listener for the controls, and as the view callback the presenter drives.
 */
public class NuoAIActivity extends BaseActivity implements View.OnTouchListener,
        BreatheView.BreatheListener, View.OnClickListener, AiViewCallback {
    public RelativeLayout mainLayout;
    public RelativeLayout titleLayout;
    public RelativeLayout firstReminderLayout;
    public LinearLayout helpReminderLayout;
    public TextView guideTitleText;
    public RelativeLayout helpView;
    public ImageView rightImage;
    public RecyclerView guideRecycler;
    public GuideAdapter guideAdapter;
    public LinearLayoutManager layoutManager;
    public PtrClassicFrameLayout refreshLayout;
    public RecyclerView msgRecycler;
    public MessageAdapter msgAdapter;
    public RelativeLayout inputLayout;
    public ImageView voiceImage;
    public BreatheView breatheView;
    public TextView waitText;
    /**
     * Set only through refreshBreatheStatus. A value of -1 shows the wait text and hides
     * suggestions in voice mode, and typed text is sent only while it is 0.
     */
    public int breatheStatus;
    public EditText messageEdit;
    public RelativeLayout pannelContainer;
    public RecyclerView suggestRecycler;
    public SuggestAdapter suggestAdapter;
    public LinearLayout waveLayout;
    public WaveView waveView;
    public TextView waveText;
    public ImageView cancelSendImage;
    public TextView voiceToText;
    public View leftBack;
    public InputMethodManager inputMethodManager = null;
    /**
     * Remembers which zone the finger was last in: 1 for the send zone (y > 0) and -1 for the
     * cancel zone (y < 0). onBreathe changes the wave labels only when this flips.
     */
    public float breatheDirection = 1;

    public VoiceView voicePresenter;

    public TtsManager<NuoAIActivity> speechManager;

    /**
     * Flipped by the play icon. When false, updateAnnouncements skips speech.
     */
    public boolean voicePlayEnabled = true;

    /**
     * Changed only through the static setCancelEnabled. Voice mode shows the play icon only while
     * it is true.
     */
    public boolean cancelEnabled = false;

    public ImageView voicePlayImage;

    /**
     * Keeps the number between callPhone and the asynchronous permission result, so onPhoneGrant
     * can dial it later.
     */
    public String callNumber;

    /**
     * Request code 1 is shared by the request in onCreate, the voice icon and the help guide. A
     * denial falls back to text mode unless the help guide is on screen.
     */
    @PermissionDenied(requestCode = 1)
    private void onAudioDeny() {
        if (!helpReminderLayout.isShown()) setInputMode(0);
    }

    @PermissionGranted(requestCode = 1)
    private void onAudioGrant() {
        setInputMode(1);
    }

    /**
     * Does not dial right away. It stores the number and asks for the call permission under
     * request code 2, with no settings dialog.
     */
    @Override
    public void callPhone(String callPhone) {
        callNumber = callPhone;
        PermissionRequester.with(this).setRequestCode(2).setShowSettingsDialog(false)
                .setPermissions(new String[]{Manifest.permission.CALL_PHONE}).request();
    }

    @PermissionGranted(requestCode = 2)
    public void onPhoneGrant() {
        if (!TextUtils.isEmpty(callNumber)) CallSmsUtils.dial(this, callNumber);
    }

    /**
     * Reverses startVoiceToText and restores the move-up prompt on the wave label, so the next
     * gesture starts with the send-zone text.
     */
    public void finishVoiceToText() {
        titleLayout.setVisibility(View.VISIBLE);
        msgRecycler.setVisibility(View.VISIBLE);
        helpReminderLayout.setVisibility(View.GONE);
        voiceToText.setText("");
        voiceToText.setVisibility(View.INVISIBLE);
        waveLayout.setVisibility(View.GONE);
        waveText.setText(getResources().getString(R.string.moveup_cancel_send));
        waveView.stopAnimation();
    }

    @Override
    public void firstGuideVisible(int view) {
        firstReminderLayout.setVisibility(view);
    }

    /**
     * Any value other than VISIBLE closes the guide and brings back the list, suggestions, help
     * icon and back arrow. Opening is ignored while the wave layout shows, that is, during
     * recording. With snap true the help icon hides and the back arrow shows, and with snap false
     * the reverse.
     */
    @Override
    public void helpGuideVisible(int view, TaskInfo skill, List<TaskInfo> helpList, boolean snap) {
        if (view != View.VISIBLE) {
            helpReminderLayout.setVisibility(View.GONE);
            msgRecycler.setVisibility(View.VISIBLE);
            suggestRecycler.setVisibility(View.VISIBLE);
            this.helpView.setVisibility(View.VISIBLE);
            leftBack.setVisibility(View.VISIBLE);
            rightImage.setImageResource(R.mipmap.icon_nuo_ai_help);
        } else if (waveLayout.getVisibility() != View.VISIBLE) {
            rightImage.setImageResource(R.mipmap.ai_guide_close);
            this.helpView.setVisibility(snap ? View.GONE : View.VISIBLE);
            leftBack.setVisibility(snap ? View.VISIBLE : View.GONE);
            msgRecycler.setVisibility(View.GONE);
            suggestRecycler.setVisibility(View.GONE);
            helpReminderLayout.setVisibility(View.VISIBLE);
            guideRecycler.setVisibility(View.VISIBLE);
            guideTitleText.setText(getString(R.string.nuo_ai_help_title2));
            // A null list keeps the items the adapter already holds, which is what the close paths
            // pass.
            if (helpList != null) guideAdapter.setItems(helpList);
            // Microphone permission is asked again every time the guide opens. A grant moves to
            // voice mode as in onCreate, while a denial leaves the open guide as it is.
            PermissionRequester.with(this).setRequestCode(1).setPermissions(new String[]{Manifest.permission.RECORD_AUDIO}).request();
        }
    }

    /**
     * Depends on suggestRecycler, so it must run after initView.
     */
    public final void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        suggestRecycler.setLayoutManager(linearLayoutManager);
        suggestAdapter = new SuggestAdapter(this, new ArrayList<ButtonInfo>(), R.layout.item_ai_suggest);
        suggestRecycler.setAdapter(suggestAdapter);
    }

    /**
     * Depends on the suggestAdapter created in initData, so it must run after it.
     */
    public final void initListener() {
        suggestAdapter.setItemClickListener(new SuggestItemClickListener(this));
    }

    public final void initSpeechManager() {
        // The TTS manager gets a visibility-toggling listener built on this activity and is then
        // attached to TtsSpeaker.
        speechManager = new TtsManager<>(this, new ToggleVisibilityListener(this));
        TtsSpeaker.attach(speechManager);
    }

    /**
     * Looks up and stores every view the other methods use. It also creates the guide and message
     * adapters and hands helper listeners a reference to this activity, which they read back
     * through the static accessors.
     */
    public final void initView() {
        mainLayout = findViewById(R.id.main_layout);
        titleLayout = findViewById(R.id.rl_title);
        firstReminderLayout = findViewById(R.id.rl_first_reminder);
        helpReminderLayout = findViewById(R.id.rl_help_reminder);
        guideTitleText = findViewById(R.id.tv_guide_title);
        helpView = findViewById(R.id.help_view);
        rightImage = findViewById(R.id.right_image);
        TextView nameView = (TextView)findViewById(R.id.name);
        TextView guideDetailView = findViewById(R.id.guide_detail);
        guideRecycler = findViewById(R.id.rv_guide);
        guideRecycler.setLayoutManager(new LinearLayoutManager(this));
        guideAdapter = new GuideAdapter(this);
        guideAdapter.setListener(new ActivityRefListener(this));
        guideRecycler.setAdapter(guideAdapter);

        breatheView = findViewById(R.id.breathe_view);
        waitText = findViewById(R.id.tv_wait);
        waveLayout = findViewById(R.id.wave_layout);
        waveView = findViewById(R.id.wave_view);
        waveText = findViewById(R.id.wave_text);
        cancelSendImage = findViewById(R.id.iv_cancel_send);
        voiceToText = findViewById(R.id.voice_to_text);
        refreshLayout = findViewById(R.id.refresh);
        msgRecycler = findViewById(R.id.rv_msg);
        voicePlayImage = findViewById(R.id.iv_voice_play);
        leftBack = findViewById(R.id.left_back);
        refreshLayout.setPtrHandler(new RefreshHandler(this));
        layoutManager = new LinearLayoutManager(this);
        msgRecycler.setLayoutManager(layoutManager);
        msgAdapter = new MessageAdapter(this);
        msgRecycler.setAdapter(msgAdapter);
        // Touching the message list hides the keyboard while the text panel is open (see onTouch).
        msgRecycler.setOnTouchListener(this);
        msgAdapter.setListener(new AdapterCallbackImpl(this));
        breatheView.setOnBreatheListener(this);
        inputLayout = findViewById(R.id.rl_input);
        voiceImage = findViewById(R.id.voice_image);
        messageEdit = findViewById(R.id.message_text);
        messageEdit.setOnFocusChangeListener(new FocusScrollListener(this));
        messageEdit.addTextChangedListener(new InputTextWatcher(this));
        pannelContainer = findViewById(R.id.pannel_container);
        suggestRecycler = findViewById(R.id.rv_suggest);
        pannelContainer.setOnClickListener(this);
        messageEdit.setOnClickListener(this);
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.step_over).setOnClickListener(this);
        findViewById(R.id.help_view).setOnClickListener(this);
        findViewById(R.id.send_message_btn).setOnClickListener(this);
        inputLayout.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        firstReminderLayout.setOnClickListener(this);
        voicePlayImage.setOnClickListener(this);
    }

    /**
     * Only RESULT_OK is handled. Code 100 returns chosen people for an attendee message and code
     * 101 returns image paths. Other codes are ignored.
     */
    @Override public void onActivityResult(int requestCode, int resultCode,
                                           Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    Log.d("time1", "onActivityResult");
                    List<SortItem> peopleList = data.getParcelableArrayListExtra("makeCopyList");
                    readyMakeCopyList(peopleList);
                    break;
                case 101:
                    List<String> images = data.getStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS");
                    Log.d("zpp-pic", "onActivityResult: " + images.size());
                    readyImages(images);
                    break;
            }
        }
    }

    /**
     * While the guide list is showing, Back closes the guide instead of finishing the activity,
     * and the back arrow reuses this path.
     */
    @Override public void onBackPressed() {
        if (guideRecycler.isShown()) helpGuideVisible(View.GONE, null, null, false);
        else finish();
    }

    /**
     * Example: at start the direction is 1, so a move to y = -5 switches to the release-to-cancel
     * label, shows the cancel image, hides the wave and sets the direction to -1. Further negative
     * y values change nothing until y becomes positive again.
     */
    @Override public void onBreathe(float y) {
        if (breatheDirection > 0 && y < 0) {
            waveText.setText(getResources().getString(R.string.untouch_cancel_send));
            breatheDirection = -1;
            cancelSendImage.setVisibility(View.VISIBLE);
            waveView.setVisibility(View.GONE);
        } else if (breatheDirection < 0 && y > 0) {
            waveText.setText(getResources().getString(R.string.moveup_cancel_send));
            breatheDirection = 1;
            cancelSendImage.setVisibility(View.GONE);
            waveView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a positive y sends. The recording stops with its duration and goes for recognition. A y
     * of 0 or below cancels. The UI is restored in both cases.
     */
    @Override public void onBreatheFinish(float y, long time) {
        if (y > 0) {
            voicePresenter.stopRecording(time);
        } else {
            voicePresenter.cancelRecognition();
        }
        inputLayout.setVisibility(View.VISIBLE);
        finishVoiceToText();
    }

    /**
     * Closes any open guide before recording starts. Speech playback is stopped so it does not
     * play during recording.
     */
    @Override public void onBreatheStart() {
        if (firstReminderLayout.isShown()) firstGuideVisible(View.GONE);
        if (helpReminderLayout.isShown()) helpGuideVisible(View.GONE, null, null, false);
        inputLayout.setVisibility(View.GONE);
        voicePresenter.startRecording();
        startVoiceToText();
        speechManager.stop();
    }

    /**
     * Tapping the edit field, the panel or the input bar all switch to text mode.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_text:
            case R.id.pannel_container:
            case R.id.rl_input:
                setInputMode(0);
                break;
            case R.id.step_over:
                firstGuideVisible(View.GONE);
                break;
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.help_view:
                // The toggled target is VISIBLE when the guide is hidden and GONE when it is
                // shown. It is passed to the presenter with snap true rather than applied here.
                int gone = View.GONE;
                if (!helpReminderLayout.isShown()) {
                    gone = View.VISIBLE;
                }
                voicePresenter.showHelpGuide(this, gone, true);
                break;
            case R.id.send_message_btn:
                String value = messageEdit.getText().toString();
                // Empty text shows a short toast and returns before any send.
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(this, "空白消息不能发送", Toast.LENGTH_SHORT).show();
                    return;
                }
                // only send while the breathe view is idle
                if (breatheStatus == 0) {
                    voicePresenter.sendText(value);
                    // The field is cleared only after a send, so text typed while the control is
                    // busy stays in the field.
                    messageEdit.setText("");
                }
                break;
            case R.id.voice_image:
                PermissionRequester.with(this)
                        .setRequestCode(1)
                        .setPermissions(new String[]{Manifest.permission.RECORD_AUDIO})
                        .request();
                break;
            case R.id.iv_voice_play:
                // Turning playback off also stops any speech in progress. Turning it on affects
                // only later announcements.
                voicePlayEnabled = !voicePlayEnabled;
                voicePlayImage.setImageResource(voicePlayEnabled ?
                        R.mipmap.ai_voice_play_icon : R.mipmap.ai_voice_stop_play_icon);
                if (!voicePlayEnabled) {
                    speechManager.stop();
                }
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView fills the view fields, initData builds the suggestion
        // adapter on them, setfullScreen pads the main layout found by initView, and initListener
        // needs that adapter.
        setContentView(R.layout.act_nuo_ai_activity);
        initView();
        initData();
        setfullScreen();
        initSpeechManager();
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // Gesture, click and destroy handlers all dereference voicePresenter, so it has to exist
        // before the screen takes input.
        voicePresenter = new VoicePresenter(this, this);
        initListener();
        // The initial microphone request picks the starting mode. A grant opens voice mode, and a
        // denial opens text mode.
        PermissionRequester.with(this)
                .setRequestCode(1)
                .setPermissions(new String[]{Manifest.permission.RECORD_AUDIO})
                .request();

    }

    @Override public void onDestroy() {
        super.onDestroy();
        // On teardown it calls the presenter's playAudio with null for both the drawable and the
        // message.
        voicePresenter.playAudio((AnimationDrawable)null, (Message2)null);
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Returning false leaves the event unconsumed, so the list still scrolls while the keyboard is
     * dismissed.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        if (pannelContainer.isShown()) {
            inputMethodManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * A null or empty list sends nothing. Otherwise the paths go out with empty text and an empty
     * payload.
     */
    public void readyImages(List<String> images) {
        if (images == null || images.isEmpty()) return;
        voicePresenter.sendMessage("", "", images);
    }

    /**
     * An empty list returns before building anything.
     */
    public void readyMakeCopyList(List<SortItem> list) {
        if (list.isEmpty()) return;
        String attendeeString = buildAttendeeString(list);
        Log.d("zpp", "readyTextMsg: " + attendeeString);
        // buildAttendeeString joins a readable summary and the attendee JSON with "_". Index 0 is
        // the display text and index 1 is the payload. With fewer than two pieces nothing is sent.
        // The joining "_" is the one right before the JSON's unescaped attendees key.
        int sep = attendeeString.lastIndexOf("_{\"attendees\":");
        // Example: two people A and B give a fixed label with "A、B", then "_", then
        // {"attendees":[…]}. sep points at that "_", array[0] is the label text and array[1]
        // starts at "{". If building failed before the key was added, the JSON is "{}", sep is -1,
        // and nothing is sent.
        String[] array = sep < 0 ? new String[]{attendeeString}
                : new String[]{attendeeString.substring(0, sep), attendeeString.substring(sep + 1)};
        if (array.length > 1) voicePresenter.sendMessage(array[0], array[1], null);
    }

    /**
     * The status also goes to the breathe view's touch flag. The wait text and suggestion row are
     * adjusted only while the breathe view is shown, which is voice mode.
     */
    @Override
    public void refreshBreatheStatus(int status) {
        this.breatheStatus = status;
        breatheView.setTouchFlag(status);
        if (breatheView.isShown()) {
            waitText.setVisibility(status == -1 ? View.VISIBLE : View.GONE);
            suggestRecycler.setVisibility(status == -1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Replaces the whole list and jumps to the last item without animation.
     */
    @Override public void setMsgAdapter(List<Message2> msg) {
        msgAdapter.setMessages(msg);
        msgRecycler.scrollToPosition(msgAdapter.getItemCount() - 1);
    }

    /**
     * 全屏
     */
    public void setfullScreen() {
        // Sets dark status bar mode with a fixed colour. Below API 23 it returns before changing
        // any padding. Otherwise it clears the content root's padding and pads the main layout by
        // the status bar height, so content sits below the bar.
        StatusBarUtil.setStatusBarDarkMode(this, true);
        StatusBarUtil.setStatusBarColor2(this, Color.parseColor("#272943"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        ViewGroup viewById = findViewById(android.R.id.content);
        if (null != viewById) {
            ViewGroup rootView = (ViewGroup)viewById.getChildAt(0);
            int paddingTop = rootView.getPaddingTop();
            if (paddingTop != 0) rootView.setPadding(0, 0, 0, 0);
        }
        if (mainLayout != null) mainLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
    }

    /**
     * Hides the title and message list and shows the live text and animated wave. It always starts
     * in the send-zone state with the cancel image hidden.
     */
    public void startVoiceToText() {
        titleLayout.setVisibility(View.INVISIBLE);
        msgRecycler.setVisibility(View.INVISIBLE);
        helpReminderLayout.setVisibility(View.GONE);
        helpView.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.mipmap.icon_nuo_ai_help);
        voiceToText.setVisibility(View.VISIBLE);
        waveLayout.setVisibility(View.VISIBLE);
        cancelSendImage.setVisibility(View.GONE);
        waveView.setVisibility(View.VISIBLE);
        waveView.startAnimation();
    }

    /**
     * Speech happens only while playback is enabled. Muted announcements are dropped, not queued.
     */
    @Override public void updateAnnouncements(List<String> pairList) {
        if (voicePlayEnabled) speechManager.speak(pairList);
    }

    /**
     * Refreshes one item, then animates the scroll to the bottom of the whole list.
     */
    @Override public void updateMsg(final int index) {
        msgAdapter.refresh(index);
        msgRecycler.smoothScrollToPosition(msgAdapter.getItemCount() - 1);
    }

    /**
     * An empty list hides the row and keeps the old items in the adapter, while a non-empty list
     * replaces them.
     */
    @Override public void updateSuggestUi(List<ButtonInfo> suggest) {
        if (suggest.isEmpty()) {
            suggestRecycler.setVisibility(View.GONE);
        } else {
            suggestRecycler.setVisibility(View.VISIBLE);
            suggestAdapter.replaceItems(suggest);
        }
    }

    /**
     * The type is ignored. Text is shown only while the recording display is visible, so late
     * results after finishing are dropped.
     */
    @Override public void updateText(int type, final String text) {
        if (voiceToText.isShown()) {
            voiceToText.setText(text);
        }
    }

    /**
     * Produces a readable summary and a JSON payload joined by "_". The summary is a fixed label
     * plus the first name, then "、" and each further name. The JSON is
     * {"attendees":[{"id","name","type"},…]} in list order.
     */
    public final String buildAttendeeString(List<SortItem> list) {
        StringBuilder builder = new StringBuilder();
        JSONObject installs = new JSONObject();
        try {
            JSONArray attendees = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                SortItem sortItem = list.get(i);
                String name = sortItem.getName();
                if (i == 0) builder.append("参会人员").append(name);
                else builder.append("、").append(name);
                JSONObject one = new JSONObject();
                one.put("id", sortItem.getId());
                one.put("name", sortItem.getName());
                one.put("type", sortItem.getType());
                attendees.put(one);
            }
            installs.put("attendees", attendees);
        } catch (Exception e) {
            e.getMessage();
        }
        return builder.toString() + "_" + installs.toString();
    }

    /**
     * 0 selects text mode and any other value selects voice mode.
     */
    public final void setInputMode(int on) {
        if (on == 0) {
            // Text mode closes any guide, hides the breathe control and input bar, shows the panel
            // with suggestions, then focuses the field and shows the keyboard.
            if (firstReminderLayout.isShown()) firstGuideVisible(View.GONE);
            if (helpReminderLayout.isShown()) helpGuideVisible(
                    View.GONE, null, null, false);
            breatheView.setVisibility(View.GONE);
            waitText.setVisibility(View.GONE);
            suggestRecycler.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
            voicePlayImage.setVisibility(View.GONE);
            pannelContainer.setVisibility(View.VISIBLE);
            messageEdit.setFocusable(true);
            messageEdit.setFocusableInTouchMode(true);
            messageEdit.requestFocus();
            AppUtils.showKeyboard(this, messageEdit);
            // The scroll helper is posted after a delay, so it runs after the focus and keyboard
            // calls above instead of during them.
            inputLayout.postDelayed(new ScrollToBottomAfterLayout(this), 300L);
        } else {
            //breathe view
            inputMethodManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
            breatheView.setVisibility(View.VISIBLE);
            // The wait text appears only while the status is -1. Otherwise the current suggestion
            // visibility is left as it is.
            if (breatheStatus == -1) {
                waitText.setVisibility(View.VISIBLE);
                suggestRecycler.setVisibility(View.GONE);
            }
            inputLayout.setVisibility(View.VISIBLE);
            if (cancelEnabled) voicePlayImage.setVisibility(View.VISIBLE);
            pannelContainer.setVisibility(View.GONE);
            // Voice mode posts a different scroll helper with a longer delay than text mode.
            inputLayout.postDelayed(new ScrollToBottomOnStart(this), 500L);
        }
    }

    /**
     * These static accessors let helper listener objects, which hold only an activity reference,
     * read and change its fields.
     */
    public static LinearLayoutManager getLayoutManager(NuoAIActivity activity) {
        return activity.layoutManager;
    }

    public static RecyclerView getMsgRecycler(NuoAIActivity activity) {
        return activity.msgRecycler;
    }

    public static int getBreatheStatus(NuoAIActivity activity) {
        return activity.breatheStatus;
    }

    public static MessageAdapter getMsgAdapter(NuoAIActivity activity) {
        return activity.msgAdapter;
    }

    public static TtsManager getSpeechManager(NuoAIActivity view) {
        return view.speechManager;
    }

    public static VoiceView getVoicePresenter(NuoAIActivity view) {
        return view.voicePresenter;
    }

    public static EditText getMessageEdit(NuoAIActivity view) {
        return view.messageEdit;
    }

    /**
     * Returns the value passed in, so callers can chain on it.
     */
    public static boolean setCancelEnabled(NuoAIActivity view, boolean enabled) {
        view.cancelEnabled = enabled;
        return enabled;
    }

    public static boolean isCancelEnabled(NuoAIActivity view) {
        return view.cancelEnabled;
    }

    public static ImageView getVoicePlayImage(NuoAIActivity view) {
        return view.voicePlayImage;
    }

    public static PtrClassicFrameLayout getRefreshLayout(NuoAIActivity activity) {
        return activity.refreshLayout;
    }

    public static RelativeLayout getInputLayout(NuoAIActivity activity) {
        return activity.inputLayout;
    }

    /** True in voice input mode (setInputMode(1)), where the breathe control is shown. */
    public static boolean isInputMode(NuoAIActivity activity) {
        return activity.breatheView.getVisibility() == View.VISIBLE;
    }
}
