package com.jalverix.quarolor.im.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.entity.AudioMessage;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.widget.message.AudioRenderView;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Videos and files sent from a 1:1 chat: the app uploads them through Qiniu's UploadManager to the stand-in's file
 * storage and sends the message with the stored address; 王强 is the peer on the IM stand-in.
 */
@RunWith(StandInRunner.class)
public class ChatMediaJobTest {
    /** The start of an MP4 file (its "ftyp" box). */
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
            'm', 'p', '4', '2', 'i', 's', 'o', 'm'};

    /**
     * 陈静 records a 3 s video with the chat camera ("拍照" of the "+" panel) and confirms it: it shows as her video
     * message, is uploaded, and 王强 gets a video message of 3 s whose address serves the video.
     */
    @Test
    public void videoFromChatCamera() throws Exception {
        try (ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            ChatActivity chat = openChat(wang);
            int me = IMLoginManager.instance().getIMId();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO);
            ChatDriver.panelItem(chat, chat.getString(R.string.take_photo_btn));
            Intent started = AppDriver.nextStarted(5);
            ChatCameraActivity camera = AppDriver.open(ChatCameraActivity.class, started);
            // the recorder stand-in has no encoder: the test gives what the recorder reports for a 3 s take
            camera.onSectionIncreased(3000, 3000, 1);
            Files.write(Paths.get(camera.filePath), MP4);
            camera.onSaveVideoSuccess(camera.filePath);
            AppDriver.settle(300);
            AppDriver.click(camera, R.id.iv_ok);
            ChatDriver.returnResult(chat, started, camera);
            VideoMessage mine = find(chat, VideoMessage.class, camera.filePath);
            assertNotNull(mine);

            JsonObject video = JsonParser.parseString(wang.awaitText(me, "videourl", 20)).getAsJsonObject();
            assertEquals(3, video.get("timelen").getAsInt());
            String address = video.get("videourl").getAsString();
            assertEquals(address, mine.getUrl(false));
            assertArrayEquals(MP4, read(address));
        }
    }

    /**
     * 陈静 picks a video that is no MP4 from the album of the "+" panel: the chat sends it as a file, which is
     * uploaded, and 王强 gets a file message with its name and size whose address serves the file.
     */
    @Test
    public void otherVideoFromAlbumSentAsFile() throws Exception {
        try (ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            ChatActivity chat = openChat(wang);
            int me = IMLoginManager.instance().getIMId();
            File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip" + System.nanoTime() + ".mov");
            Files.write(picked.toPath(), MP4);
            AppDriver.drain();
            ChatDriver.panelItem(chat, chat.getString(R.string.photo_album_btn));
            Intent started = AppDriver.nextStarted(5);
            ArrayList<String> paths = new ArrayList<>();
            paths.add(picked.getPath());
            // what the gallery's confirm (GalleryConfirmListener) hands back
            shadowOf(chat).receiveResult(started, Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS", paths).putExtra("isOriginalMap", false));
            AppDriver.settle(300);
            FileMessage mine = find(chat, FileMessage.class, picked.getPath());
            assertNotNull(mine);

            JsonObject file = JsonParser.parseString(wang.awaitText(me, "file_url", 20)).getAsJsonObject();
            assertEquals(picked.getName(), file.get("file_name").getAsString());
            assertEquals(String.valueOf(MP4.length), file.get("file_size").getAsString());
            String address = file.get("file_url").getAsString();
            assertEquals(address, mine.getUrl(false));
            assertArrayEquals(MP4, read(address));
        }
    }

    /**
     * 王强 sends a voice clip; a long press on it offers 听筒 and 扬声器, and each picks its own route: 扬声器 keeps the
     * speaker on, 听筒 turns to the earpiece, and 听筒 again keeps it.
     */
    @Test
    public void voiceClipRouteFromLongPress() throws Exception {
        try (ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            ChatActivity chat = openChat(wang);
            String url = ChatDriver.hostFile("clip" + System.nanoTime() + ".amr", "#!AMR\n".getBytes());
            wang.sendJson(IMLoginManager.instance().getIMId(), 2, new JSONObject().put("url", url).put("audiolength", 2).toString());
            AppDriver.idleUntil(() -> chat.messageAdapter.getItems().stream().anyMatch(m -> m instanceof AudioMessage), 10);
            int at = chat.messageAdapter.getItems().indexOf(chat.messageAdapter.getItems().stream()
                    .filter(m -> m instanceof AudioMessage).findFirst().get());
            chat.messageList.scrollToPosition(at);
            AppDriver.idleUntil(() -> chat.messageList.findViewHolderForAdapterPosition(at) != null, 5);
            View clip = ((AudioRenderView) chat.messageList.findViewHolderForAdapterPosition(at).itemView).getMessageLayout();
            AudioManager audio = (AudioManager) chat.getSystemService(Context.AUDIO_SERVICE);
            ChatDriver.longPress(clip, "l扬声器");
            assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
            ChatDriver.longPress(clip, "k听筒");
            assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
            ChatDriver.longPress(clip, "k听筒");
            assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        }
    }

    /** 王强 writes first; 陈静 signs in and opens the chat with him from the Messages tab. */
    private static ChatActivity openChat(ChatDriver.Peer wang) throws Exception {
        MainActivity main = ChatDriver.openMessages("13800000004", "Chen@2024");
        String hello = "发你个视频 " + System.nanoTime();
        wang.sendText(IMLoginManager.instance().getIMId(), hello);
        MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
        AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + wang.id, hello) >= 0, 10);
        ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "1_" + wang.id, hello));
        AppDriver.idleUntil(() -> ChatDriver.shows(chat, hello), 10);
        return chat;
    }

    /** The chat's message of the type with the local path; null if none. */
    private static <T> T find(ChatActivity chat, Class<T> type, String path) {
        for (Object item : chat.messageAdapter.getItems()) {
            if (type.isInstance(item) && (item instanceof VideoMessage ? path.equals(((VideoMessage) item).getPath())
                    : item instanceof FileMessage && path.equals(((FileMessage) item).getPath()))) {
                return type.cast(item);
            }
        }
        return null;
    }

    private static byte[] read(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            return in.readAllBytes();
        }
    }
}
