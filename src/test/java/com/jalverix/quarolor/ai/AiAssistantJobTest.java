package com.jalverix.quarolor.ai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;
import com.jalverix.quarolor.ai.v.view.message.AiMessageGuideView;
import com.jalverix.quarolor.ai.v.view.message.AiMessageImageView;
import com.jalverix.quarolor.ai.v.view.message.AiMessageSelectAttendeeTextView;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import ai.bean.ActionMessage;
import ai.bean.Message2;
import ai.presenter.VoicePresenter;
import app.http.interceptor.VersionHeaderInterceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The AI assistant (tile ny0031): questions go to the assistant's server; its answers are shown or open the app's screens. */
@RunWith(StandInRunner.class)
public class AiAssistantJobTest {
    /**
     * The app's key as the source has it ("YOUR_APP_KEY", twelve bytes) is a placeholder AES cannot take, so no
     * message could leave the app: the test gives the app and the key-swap stand-in one deployment key of 16 bytes.
     */
    private static final String DEPLOYMENT_KEY = "QinglanAiKey2024";
    private NuoAIActivity assistant;
    private String shippedKey;

    @After
    public void restoreKey() throws Exception {
        VersionHeaderInterceptor.appKey = shippedKey;
        swapKey(shippedKey);
    }

    @Before
    public void open() throws Exception {
        shippedKey = VersionHeaderInterceptor.appKey;
        VersionHeaderInterceptor.appKey = DEPLOYMENT_KEY;
        swapKey(DEPLOYMENT_KEY);
        openAs("13800000001", "Zhou@2024");
    }

    private void openAs(String mobile, String password) throws Exception {
        Intent afterLogin = AppDriver.login(mobile, password);
        Activity home = AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0031", "AI助手", 0));
        assistant = AppDriver.follow(NuoAIActivity.class, 5);
        // the list is the presenter's only once the history has come back; a question sent before that has no row
        VoicePresenter presenter = (VoicePresenter) assistant.voicePresenter;
        AppDriver.idleUntil(() -> assistant.msgAdapter.messages == presenter.messageStore.getMessages(), 20);
    }

    @Test
    public void answerIsShown() {
        ask("公司有多少人");
        try {
            AppDriver.idleUntil(() -> answer().contains("青岚商贸有限公司共有"), 20);
        } catch (AssertionError e) {
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < assistant.msgAdapter.getItemCount(); i++) {
                Message2 m = assistant.msgAdapter.getMessage(i);
                all.append(m.type).append('|').append(m.incoming).append('|').append(m.content).append('|').append(m.data).append('\n');
            }
            throw new AssertionError(all.toString(), e);
        }
        AppDriver.settle(1000);
        // the assistant's reply stands in its bubble right of its avatar; the question in a bubble that wraps it, left of the user's avatar
        View reply = shown(R.id.ai_msg, "青岚商贸有限公司共有");
        View beside = ((ViewGroup) reply.getParent()).getChildAt(0);
        assertTrue(beside instanceof ImageView && beside.isShown() && beside.getRight() <= reply.getLeft());
        View question = shown(R.id.my_msg, "公司有多少人");
        View bubble = (View) question.getParent();
        View avatar = ((View) bubble.getParent()).findViewById(R.id.my_avatar);
        assertTrue(bubble.getRight() <= avatar.getLeft() && bubble.getWidth() < assistant.msgRecycler.getWidth() / 2);
    }

    /** The session key of a user whose encrypted id has bytes below 0x10: the id's hex keeps their leading 0. */
    @Test
    public void answerIsShownToAnotherUser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the microphone's permission request
        openAs("13800000002", "LiNa@2024");
        ask("公司有多少人");
        AppDriver.idleUntil(() -> answer().contains("青岚商贸有限公司共有"), 20);
    }

    /**
     * A question the assistant has no answer for: its fallback answer stands above the suggestions and the change row,
     * and shows in the list scrolled to it (drawn with real text widths).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fallbackAnswerIsReadable() {
        ask("今天天气怎么样");
        AppDriver.idleUntil(() -> guide() != null, 20);
        AppDriver.settle(1000);
        AppDriver.draw(assistant.getWindow().getDecorView());
        AiMessageGuideView guide = guide();
        assertTrue(guide.titleView.getText().toString().startsWith("抱歉"));
        assertTrue(guide.buttonsView.getTop() >= guide.titleView.getBottom() && guide.changeLayout.getTop() >= guide.buttonsView.getBottom());
        int[] title = new int[2];
        int[] list = new int[2];
        guide.titleView.getLocationInWindow(title);
        assistant.msgRecycler.getLocationInWindow(list);
        assertTrue(title[1] >= list[1]); // the answer is not cut off above the list
        // its four buttons are four different questions; a tap on one asks it and is answered
        java.util.Set<String> asked = new java.util.HashSet<>();
        for (int i = 0; i < guide.buttonsView.buttonRoot.getChildCount(); i++) {
            asked.add(((TextView) guide.buttonsView.buttonRoot.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        assertEquals(asked.toString(), 4, asked.size());
        String question = ((TextView) guide.buttonsView.buttonRoot.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
        int before = assistant.msgAdapter.getItemCount();
        AppDriver.click(guide.buttonsView.buttonRoot.getChildAt(0));
        AppDriver.idleUntil(() -> assistant.msgAdapter.getItemCount() > before + 1, 20);
        AppDriver.settle(1000);
        shown(R.id.my_msg, question);
        Message2 reply = assistant.msgAdapter.getMessage(assistant.msgAdapter.getItemCount() - 1);
        assertTrue(reply.incoming && !String.valueOf(reply.data).contains("抱歉"));
    }

    /** 帮助 opens the guide in the room under the title, each row its name, then its example; in voice mode the hold-to-talk control stands below the messages. */
    @Test
    public void helpGuideIsReadable() {
        AppDriver.click(assistant, R.id.help_view);
        AppDriver.idleUntil(() -> assistant.guideRecycler.getChildCount() > 0, 20);
        AppDriver.settle(500);
        View first = assistant.guideRecycler.getChildAt(0);
        TextView name = first.findViewById(R.id.name);
        TextView example = first.findViewById(R.id.guide_detail);
        assertEquals("请假", name.getText().toString());
        int[] at = new int[2];
        name.getLocationInWindow(at);
        assertTrue(at[0] > 0 && name.getBottom() <= example.getTop());
        int[] panel = new int[2];
        assistant.helpReminderLayout.getLocationInWindow(panel);
        View title = assistant.findViewById(R.id.rl_title);
        assertTrue(panel[1] == title.getBottom() && assistant.helpReminderLayout.getHeight() > title.getRootView().getHeight() / 2);
        AppDriver.click(assistant, R.id.help_view);
        org.robolectric.Shadows.shadowOf(assistant).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        AppDriver.click(assistant, R.id.voice_image);
        AppDriver.settle(1000);
        int[] list = new int[2];
        int[] talk = new int[2];
        assistant.msgRecycler.getLocationInWindow(list);
        assistant.breatheView.getLocationInWindow(talk);
        assertTrue(assistant.breatheView.isShown() && talk[1] >= list[1] + assistant.msgRecycler.getHeight());
    }

    /** A user who answers the microphone question of the opening guide with "deny" still reads the guide. */
    @Test
    public void helpGuideStaysWhenMicrophoneDenied() {
        AppDriver.click(assistant, R.id.help_view);
        AppDriver.idleUntil(() -> assistant.guideRecycler.getChildCount() > 0, 20);
        org.robolectric.Shadows.shadowOf(assistant.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.RECORD_AUDIO, true);
        assistant.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.RECORD_AUDIO},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        AppDriver.settle(500);
        assertTrue(assistant.helpReminderLayout.isShown());
    }

    /** An answer whose call action comes without a readable extra: that action is dropped, the replies after it still show. */
    @Test
    public void repliesAfterActionWithoutExtraAreShown() {
        VoicePresenter presenter = (VoicePresenter) assistant.voicePresenter;
        ActionMessage call = new ActionMessage();
        call.action = "call";
        call.extra = "";
        Message2 reply = new Message2();
        reply.incoming = true;
        reply.data = "已为您查到号码";
        presenter.showMessages(new ArrayList<>(java.util.Arrays.asList(call, reply)));
        assertTrue(presenter.messageStore.getMessages().contains(reply));
    }

    /** "请假" is answered with the leave form, opened filled with what the question said. */
    @Test
    public void leaveQuestionOpensLeaveForm() throws Exception {
        ask("明天请事假一天");
        Intent form = AppDriver.nextStarted(20);
        while (form.getComponent() == null) {
            form = AppDriver.nextStarted(20);
        }
        assertEquals(EntryApplyActivity.class.getName(), form.getComponent().getClassName());
        JSONObject extra = new JSONObject(form.getStringExtra("ai_extra_info"));
        assertEquals("oa_approval_leave", extra.getString("redirect_type"));
        assertTrue(form.getIntExtra("type", 0) > 0);
    }

    /** Colleagues picked as attendees (预约会议) go out as the user's row: the names stand in their bubble left of the user's avatar. */
    @Test
    public void pickedAttendeesAreShown() {
        assistant.readyMakeCopyList(new ArrayList<>(Collections.singletonList(new SortItem("2", "李娜", "", "L", "0", true, "", "", 0))));
        int sent = assistant.msgAdapter.getItemCount() - 1;
        AppDriver.settle(1000);
        assistant.msgRecycler.scrollToPosition(sent); // the assistant's answer may have pushed it up
        AppDriver.idleUntil(() -> row(AiMessageSelectAttendeeTextView.class) != null, 20);
        AppDriver.settle(500);
        View row = row(AiMessageSelectAttendeeTextView.class);
        TextView names = row.findViewById(R.id.tv_message);
        assertEquals("参会人员李娜", names.getText().toString());
        int[] text = new int[2];
        int[] avatar = new int[2];
        names.getLocationInWindow(text);
        row.findViewById(R.id.iv_avatar).getLocationInWindow(avatar);
        assertTrue(text[0] + names.getWidth() <= avatar[0]);
    }

    /** A photo sent to the assistant shows as the user's picture row. */
    @Test
    public void sentPhotoIsShown() throws Exception {
        File photo = new File(assistant.getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assistant.readyImages(new ArrayList<>(Collections.singletonList(photo.getPath())));
        int sent = assistant.msgAdapter.getItemCount() - 1;
        AppDriver.settle(1000);
        assistant.msgRecycler.scrollToPosition(sent); // the assistant's answer may have pushed it up
        AppDriver.idleUntil(() -> row(AiMessageImageView.class) != null, 20);
        AppDriver.settle(500);
        View image = row(AiMessageImageView.class).findViewById(R.id.message_image);
        assertTrue(image.isShown() && image.getWidth() > 0 && image.getHeight() > 0);
        // the user's side: the photo at the right, left of the user's avatar
        int[] shown = new int[2];
        int[] avatar = new int[2];
        image.getLocationInWindow(shown);
        row(AiMessageImageView.class).findViewById(R.id.my_avatar).getLocationInWindow(avatar);
        assertTrue(shown[0] > assistant.msgRecycler.getWidth() / 2 - image.getWidth() && shown[0] + image.getWidth() <= avatar[0]);
    }

    private void ask(String question) {
        ((EditText) assistant.findViewById(R.id.message_text)).setText(question);
        AppDriver.click(assistant, R.id.send_message_btn);
    }

    /** Sets the key-swap stand-in's app key (its store's secretSettings row; Gson's classes differ on the two sides of the sandbox, hence reflection). */
    private static void swapKey(String key) throws Exception {
        Object store = StandInRunner.server().store();
        Object row = store.getClass().getMethod("get", String.class, String.class).invoke(store, "secretSettings", "main");
        row.getClass().getMethod("addProperty", String.class, String.class).invoke(row, "appKey", key);
    }

    /** The shown text view of the given id in the assistant's list whose text starts with the given words. */
    private View shown(int id, String words) {
        for (int i = 0; i < assistant.msgRecycler.getChildCount(); i++) {
            TextView text = assistant.msgRecycler.getChildAt(i).findViewById(id);
            if (text != null && text.isShown() && text.getText().toString().startsWith(words)) {
                return text;
            }
        }
        throw new AssertionError("no row reads " + words);
    }

    /** The fallback answer's row as the assistant's list shows it; null while none. */
    private AiMessageGuideView guide() {
        return row(AiMessageGuideView.class);
    }

    /** The last row of the given kind the assistant's list shows; null while none. */
    private <T extends View> T row(Class<T> kind) {
        T found = null;
        for (int i = 0; i < assistant.msgRecycler.getChildCount(); i++) {
            if (kind.isInstance(assistant.msgRecycler.getChildAt(i))) {
                found = kind.cast(assistant.msgRecycler.getChildAt(i));
            }
        }
        return found;
    }

    /** The text of the answers the assistant's list shows. */
    private String answer() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < assistant.msgAdapter.getItemCount(); i++) {
            Message2 m = assistant.msgAdapter.getMessage(i);
            if (m.incoming && m.data != null) {
                text.append(m.data);
            }
        }
        return text.toString();
    }
}
