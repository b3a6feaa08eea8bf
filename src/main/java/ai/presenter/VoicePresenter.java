/*
 * Drives the voice chat screen: it records speech with a streaming recogniser, turns spoken or
 * typed input into chat messages, sends them, and merges replies into a message store shown by the
 * UI adapter. Recognition events arrive in onEvent, which collects final segments in
 * recognizedText; when long speech ends with a recording file and some text, finishRecording
 * builds the message. Every send goes through submitMessage, which may insert a time row, saves or
 * updates the message, then fetches a key whose callback chain makes the request. The package's
 * callback classes reach back through the static getters.
 */
package ai.presenter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import app.auth.user.ApiRequests;
import app.auth.user.SskeyLoader;
import app.audio.AudioPlayer;
import app.call.ConferenceManager;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;
import app.util2.FileUtils;

import ai.bean.ActionMessage;
import ai.bean.AsrResult;
import ai.bean.ImageMessage2;
import ai.bean.Message2;
import ai.bean.TimeMessage;
import ai.chat.action.AiActionHandler;
import ai.chat.manager.AiMsgController;
import ai.chat.manager.AiMsgManager;
import ai.ui.AiViewCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class VoicePresenter implements VoiceView, EventListener {

    public String appId = "YOUR_APP_ID";
    public String apiKey = "YOUR_API_KEY";
    public String secretKey = "YOUR_SECRET_KEY";

    public Context context;
    public AiViewCallback ui;

    public Handler handler;

    public String userId;
    public AiMsgController messageStore;

    /**
     * Built once per presenter from the user id and creation time in milliseconds, and sent with
     * every message.
     */
    public final String sessionId;

    /**
     * Per-user folder under the "AI" cache directory, where each recording is written as its
     * sequence plus ".pcm".
     */
    public File audioDir;

    public EventManager eventManager;
    /**
     * Recording in progress, created by startRecording and cleared by finishRecording. channel
     * holds the output file path, and sourceType holds the duration in whole seconds.
     */
    public Message2 currentMessage;
    /**
     * Final segments of the current recording; partial segments are shown after it but never
     * stored.
     */
    public StringBuilder recognizedText = new StringBuilder();

    public AiActionHandler merger;

    /**
     * True when the next submitted message needs a time row before it. It is cleared on send and
     * set again when removeTimeStamp drops a time row.
     */
    public boolean needTimestamp = true;

    public String userToken;

    public VoicePresenter(Context context, AiViewCallback ui) {
        this.context = context;
        this.ui = ui;
        handler = new Handler(Looper.getMainLooper());
        userId = LoginPrefs.getCurrentUser(context).getCUserId();
        messageStore = new AiMsgManager(context, userId);
        sessionId = LoginPrefs.getCurrentUser(context).getCUserId() + System.currentTimeMillis();
        prepareAudioDir(userId);
        eventManager = EventManagerFactory.create(context, "asr");
        eventManager.registerListener(this);
        merger = new AiActionHandler(this);
        userToken = LoginPrefs.getVersionCode(context);
        // On the first run the first guide is shown and the flag cleared. On later runs the help
        // guide is loaded or shown with GONE, and the first guide is hidden.
        if (LoginPrefs.isAiFirstRun(context)) {
            LoginPrefs.setAiFirstRun(context, false);
            ui.firstGuideVisible(View.VISIBLE);
        } else {
            showHelpGuide(context, View.GONE, false);
            ui.firstGuideVisible(View.GONE);
        }
        loadHistory();
        loadSuggestions();
    }

    public final void loadHistory() {
        ApiRequests.queryDailyList(context, userId, new MessageLoadCallback(this));
    }

    public void loadSuggestions() {
        ApiRequests.queryList(context, new SuggestResponseCallback(this));
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if (TextUtils.equals("asr.ready", name)) {

        } else if (TextUtils.equals("asr.partial", name)) {
            // 识别相关的结果都在这里
            final AsrResult result = AsrResult.parse(params);
            final String[] texts  = result.getTexts();
            // Example: with "hello" stored, a partial "wor" shows updateText(0, "hellowor"); a
            // final "world" would instead store "helloworld" and show it with 1.
            if (result.isFinalSegment()) {
                recognizedText.append(texts[0]);
                ui.updateText(1, recognizedText.toString());
            } else if (result.isPartial()) {
                ui.updateText(0, recognizedText.toString() + texts[0]);
            } else {
                result.skip();
            }
        } else if (TextUtils.equals("asr.finish", name)) {
            // 识别结束， 最终识别结果或可能的错误
            final AsrResult result = AsrResult.parse(params);
            result.getTexts();
            if (result.isEnd()) {
                result.flush();
                result.close();
            }
        } else if (TextUtils.equals("asr.long-speech.finish", name)) {
            // 长语音识别结束
            ui.updateText(2, recognizedText.toString());
            // A message is built only when the recording file exists and some text was recognised;
            // otherwise the text is dropped and the breathe status set to 0.
            if (currentMessage == null) {
                recognizedText.delete(0, recognizedText.length());
            } else {
                final File file = new File(currentMessage.channel);
                if (file.exists() && recognizedText.length() != 0) {
                    finishRecording();
                } else {
                    recognizedText.delete(0, recognizedText.length());
                    ui.refreshBreatheStatus(0);
                }
            }
        } else if (TextUtils.equals("asr.cancel", name)) {
            // 识别取消
            recognizedText.delete(0, recognizedText.length());
        }
    }

    public static void showMessages(VoicePresenter presenter, List<Message2> messages) {
        presenter.showMessages(messages);
    }

    /**
     * Creates the "AI" cache directory and a subdirectory named by userId, leaving audioDir on the
     * subdirectory.
     */
    public final void prepareAudioDir(String userId) {
        final String cacheDir = FileUtils.getCacheDirectory(context, "AI").getAbsolutePath();
        audioDir = new File(cacheDir);
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
        audioDir = new File(audioDir, userId);
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
    }

    /**
     * Needs the message to be in the store. If the row before it is a "time" message, that row is
     * removed and needTimestamp is set, so the resend gets a fresh time row.
     */
    public final void removeTimeStamp(Message2 message) {
        final int index = messageStore.getMessages().indexOf(message);
        final Message2 timestamp = messageStore.getMessages().get(index - 1);
        if (timestamp != null && TextUtils.equals("time", timestamp.type)) {
            messageStore.removeMessage(timestamp);
            needTimestamp = true;
        }
    }

    public void onSendFailed(Message2 message) {
        // incoming and pending both false is the failed state; sending uses pending true, and a
        // successful reply uses incoming true.
        message.incoming = false;
        message.pending = false;
        messageStore.updateMessage(message);
        // Refreshes the failed message's own row, which need not be the newest.
        ui.updateMsg(messageStore.getMessages().indexOf(message));
        ui.refreshBreatheStatus(0);
    }

    public void finishRecording() {
        // Uses the recording's sequence where sendMessage passes the current time, its file as
        // channel and its duration as sourceType.
        final Message2 message = Message2.createTextMessage(userId, currentMessage.sequence, recognizedText.toString(), "", currentMessage.channel, currentMessage.sourceType, true);
        message.hint = userId + "_" + currentMessage.sequence + ".pcm";
        recognizedText.delete(0, recognizedText.length());
        // Clearing the placeholder before sending lets a new recording start at once.
        currentMessage = null;
        submitMessage(message);
    }

    @Override
    public void addMessage(Message2 msg) {
        messageStore.loadHistory(msg);
    }

    @Override
    public void showHelpGuide(Context context, int visibility, boolean forceRefresh) {
        // The guide is fetched only when the store has no sort items; otherwise the stored list is
        // shown directly.
        if (messageStore.getSortItems() == null || messageStore.getSortItems().size() == 0) {
            SskeyLoader.fetchSskey(context, new GuideRequestCallback(this, context, visibility, forceRefresh));
        } else {
            ui.helpGuideVisible(visibility, null, messageStore.getSortItems(), forceRefresh);
        }
    }

    @Override
    public void stopRecording(long duration) {
        if (currentMessage != null) {
            // Example: 400 ms counts as 1 second, and 2500 ms becomes 2 because integer division
            // truncates.
            if (duration < 1000) {
                currentMessage.sourceType = 1;
            } else {
                currentMessage.sourceType = (int) (duration / 1000);
            }
        }
        eventManager.send("asr.stop", null, null, 0, 0);
    }

    public Context getContext() {
        return context;
    }

    public AiViewCallback getUi() {
        return ui;
    }

    public void submitMessage(Message2 message) {
        if (needTimestamp) {
            needTimestamp = false;
            // The time row is stamped 1 ms before the message it heads.
            messageStore.saveMessage(TimeMessage.createTimeMessage(message.timestamp - 1, userId));
        }
        // Gets -1 while the send runs; mergeHistory and onSendFailed set it back to 0.
        ui.refreshBreatheStatus(-1);
        // A negative localId means the message is not stored yet, so it is saved and the last row
        // refreshed. A stored message, as on resend, is updated at the index updateMessage
        // returns.
        if (message.localId < 0) {
            messageStore.saveMessage(message);
            ui.updateMsg(messageStore.getMessages().size() - 1);
        } else {
            ui.updateMsg(messageStore.updateMessage(message));
        }
        SskeyLoader.fetchSskey(context, new MessageSendCallback(this, message));
    }

    @Override
    public void startRecording() {
        currentMessage = new Message2();
        // The current time in ms also names the output file.
        currentMessage.sequence = System.currentTimeMillis();
        currentMessage.channel = new File(audioDir, currentMessage.sequence + ".pcm").getAbsolutePath();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        params.put("key", apiKey);
        params.put("secret", secretKey);
        // 长语音
        params.put("vad.endpoint-timeout", 0);
        params.put("pid", 15372);
        params.put("accept-audio-volume", false);
        params.put("accept-audio-data", true);
        // onEvent later checks that this file exists before building the message.
        params.put("outfile", currentMessage.channel);
        eventManager.send("asr.start", new JSONObject(params).toString(), null, 0, 0);
    }

    @Override
    public void cancelRecognition() {
        eventManager.send("asr.cancel", null, null, 0, 0);
    }

    @Override
    public void sendText(String text) {
        sendMessage(text, "", null);
    }

    @Override
    public void sendMessage(String text, String extra, List<String> imageUrls) {
        Message2 message = Message2.createTextMessage(userId, System.currentTimeMillis(), text, extra, "", 0, true);
        // A non-empty extra turns the message into a "choose_person" ActionMessage. A non-empty
        // image list then copies the result into an ImageMessage2 with content "picture", so both
        // can apply in that order.
        if (!TextUtils.isEmpty(extra)) {
            message = ActionMessage.copyFrom(message);
            message.type = "action";
            ((ActionMessage) message).action = "choose_person";
            ((ActionMessage) message).clickable = true;
            ((ActionMessage) message).buildData();
        }
        if (imageUrls != null && imageUrls.size() > 0) {
            message = ImageMessage2.copyFrom(message);
            ((ImageMessage2) message).imageUrls = imageUrls;
            ((ImageMessage2) message).buildData();
            message.content = "picture";
        }
        submitMessage(message);
    }

    @Override
    public void resendMessage(Message2 message) {
        // Puts the message back into the sending state with a new time and drops the time row
        // before it, so submitMessage adds a new one.
        message.incoming = false;
        message.pending = true;
        message.timestamp = System.currentTimeMillis();
        removeTimeStamp(message);
        submitMessage(message);
    }

    public void mergeHistory(Message2 message, List<Message2> answers) {
        message.pending = false;
        message.incoming = true;
        messageStore.updateMessage(message);
        final List<Message2> filtered = merger.filterActionMessages(answers);
        messageStore.saveMessages(filtered);
        // Refreshes from the row just before the saved answers. Example: 10 rows after saving 3
        // answers gives index 6, with the answers at 7 to 9.
        ui.updateMsg(messageStore.getMessages().size() - filtered.size() - 1);
        ui.refreshBreatheStatus(0);
        // One entry per filtered answer, so the UI is skipped only when there are no answers.
        final List<String> texts = extractTexts(filtered);
        if (!texts.isEmpty()) {
            ui.updateAnnouncements(texts);
        }
    }

    public final void showMessages(List<Message2> answers) {
        final List<Message2> filtered = merger.filterActionMessages(answers);
        messageStore.appendMessages(filtered);
        // Unlike mergeHistory, the whole adapter is reset instead of refreshing one row.
        ui.setMsgAdapter(messageStore.getMessages());
        ui.refreshBreatheStatus(0);
    }

    public final List<String> extractTexts(List<Message2> answers) {
        List<String> list = new ArrayList<>(answers.size());
        for (Message2 message : answers) {
            list.add(message.announcement);
        }
        return list;
    }

    @Override
    public void playAudio(AnimationDrawable frame, Message2 msg) {
        // Both arguments null stops playback. A clip that is already playing is stopped first, and
        // tapping that same file again only stops it. Nothing plays during a conference call.
        if (frame == null && msg == null) {
            AudioPlayer.getInstance().stop();
            return;
        }
        final String path = msg.channel;
        if (ConferenceManager.getInstance() != null) {
            AppUtils.showToast(context, "正在语音通话，请稍后再试");
            return;
        }
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            final String currentPath = AudioPlayer.getInstance().getPath();
            if (!TextUtils.isEmpty(currentPath)) {
                AudioPlayer.getInstance().stop();
                if (currentPath.equals(path)) {
                    return;
                }
            }
            AudioPlayer.getInstance().setListener(new AudioAnimationListener(this, frame));
            // Playback starts 200 ms later on the main-thread handler, after any previous clip has
            // been stopped.
            handler.postDelayed(new AudioPlayTask(this, path, frame), 200);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.notfound_audio_file), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void forwardCommand(String action, String params) {
        merger.handleAiAction(action, params);
    }

    /**
     * Static accessors through which the callback classes reach the presenter's state.
     */
    public static AiMsgController getMessageStore(VoicePresenter presenter){
        return presenter.messageStore;
    }

    public static AiViewCallback getUi(VoicePresenter presenter){
        return presenter.ui;
    }

    public static Context getContext(VoicePresenter presenter){
        return presenter.context;
    }

    public static String getSessionId(VoicePresenter presenter) {
        return presenter.sessionId;
    }

    public static String getUserId(VoicePresenter presenter) {
        return presenter.userId;
    }
}
