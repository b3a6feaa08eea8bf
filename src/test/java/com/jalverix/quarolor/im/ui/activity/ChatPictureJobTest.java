package com.jalverix.quarolor.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.quarolor.data.entity.MessageEntity;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.widget.message.ImageRenderView;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.zenratec.GalleryActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import standin.server.Json;
import standin.server.uc.UserCenterService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import app.chat.adapter.RecentListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures in a 1:1 chat and a conversation's history after the app (re)starts, over the IM stand-in; the app
 * uploads a picked picture through Qiniu's UploadManager to the stand-in's file storage.
 */
@RunWith(StandInRunner.class)
public class ChatPictureJobTest {
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * 王强 sends a picture: 陈静's Messages tab shows "[图片]" with one unread, the chat shows it as a picture row
     * with its address; 陈静 then picks a picture from the album of the "+" panel: it shows as her picture row, is
     * uploaded, and 王强 gets it as a picture message whose address serves the picture.
     */
    @Test
    @Config(shadows = FileBoundsShadow.class)
    public void picturesInChat() throws Exception {
        try (ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000004", "Chen@2024");
            int me = IMLoginManager.instance().getIMId();
            String url = ChatDriver.hostFile("p" + System.nanoTime() % 100000 + ".png", PNG);
            wang.sendJson(me, 1, "{\"content\": \"&$#@~^@[{:" + url + ":}]&$~@#@\",\"name\":\"" + wang.name
                    + "\",\"src_id\":\"\",\"w_h\":\"1_1\"}");

            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            // the session may be on the list already (an earlier message): wait for the picture to be its latest
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + wang.id, "") >= 0 && "[图片]".equals(ChatDriver
                    .recentRow(messages, ChatDriver.indexOf(messages, "1_" + wang.id, "")).content.getText().toString()), 10);
            int row = ChatDriver.indexOf(messages, "1_" + wang.id, "");
            RecentListAdapter.RecentHolder holder = ChatDriver.recentRow(messages, row);
            assertEquals("[图片]", holder.content.getText().toString());
            assertEquals(View.VISIBLE, holder.unread.getVisibility());
            assertEquals("1", holder.unread.getText().toString());

            ChatActivity chat = ChatDriver.openSession(messages, row);
            AppDriver.idleUntil(() -> picture(chat, url) != null, 10);
            int rows = pictureRows(chat);
            assertTrue(rows >= 1);

            File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick" + System.nanoTime() + ".png");
            Files.write(picked.toPath(), PNG);
            AppDriver.drain();
            ChatDriver.panelItem(chat, chat.getString(R.string.photo_album_btn));
            Intent started = AppDriver.nextStarted(5);
            assertEquals(GalleryActivityV2.class.getName(), started.getComponent().getClassName());
            ArrayList<String> paths = new ArrayList<>();
            paths.add(picked.getPath());
            // what the gallery's confirm (GalleryConfirmListener) hands back
            Intent result = new Intent().putStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS", paths)
                    .putExtra("isOriginalMap", false);
            shadowOf(chat).receiveResult(started, Activity.RESULT_OK, result);
            AppDriver.settle(300);
            ImageMessage mine = picture(chat, picked.getPath());
            assertNotNull(mine);
            assertEquals(me, mine.getFromId());
            assertEquals(rows + 1, pictureRows(chat));

            String sent = wang.awaitText(me, StandInRunner.server().root() + "ms/IM/Android/", 20);
            String address = sent.substring(sent.indexOf("[{:") + 3, sent.indexOf(":}]"));
            assertEquals(address, mine.getUrl(false));
            try (InputStream in = new URL(address).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
    }

    /** 李娜 writes to 陈静 while no app is signed in as 陈静; when 陈静 signs in and opens the chat, both messages show, once each. */
    @Test
    public void historyLoadsAfterSignIn() throws Exception {
        String first = "上午的会改到十点 " + System.nanoTime();
        String second = "记得带合同 " + System.nanoTime();
        String chen = Json.str(StandInRunner.server().service(UserCenterService.class).personByMobile("13800000004"), "id");
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            lina.sendText(Integer.parseInt(chen), first);
            lina.sendText(Integer.parseInt(chen), second);
            lina.await(3, 770, b -> true, 5);
            lina.await(3, 770, b -> true, 5);

            MainActivity main = ChatDriver.openMessages("13800000004", "Chen@2024");
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + lina.id, second) >= 0, 10);
            int row = ChatDriver.indexOf(messages, "1_" + lina.id, second);
            assertEquals("2", ChatDriver.recentRow(messages, row).unread.getText().toString());
            ChatActivity chat = ChatDriver.openSession(messages, row);
            AppDriver.idleUntil(() -> ChatDriver.shows(chat, first) && ChatDriver.shows(chat, second), 10);
            // opening the chat also fetches its unread messages from the server: those held already show once
            AppDriver.settle(1000);
            assertEquals(1, chat.messageAdapter.getItems().stream().filter(m -> m instanceof MessageEntity
                    && String.valueOf(((MessageEntity) m).getContent()).contains(first)).count());
        }
    }

    /** The picture message of the chat whose address or local path is the given one; null if none. */
    private static ImageMessage picture(ChatActivity chat, String where) {
        for (Object item : chat.messageAdapter.getItems()) {
            if (item instanceof ImageMessage && (where.equals(((ImageMessage) item).getUrl(false))
                    || where.equals(((ImageMessage) item).getPath()))) {
                return (ImageMessage) item;
            }
        }
        return null;
    }

    /** How many rows of the chat are drawn as pictures (laid out as on a phone screen). */
    private static int pictureRows(ChatActivity chat) {
        RecyclerView list = chat.messageList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            n += list.getChildAt(i) instanceof ImageRenderView ? 1 : 0;
        }
        return n;
    }

    /**
     * Robolectric's legacy BitmapFactory.decodeFile leaves outMimeType empty (its decodeStream fills it, as Android's
     * decodeFile does); the chat tells a picked picture from a file by it (ImageFileUtil.isValidImage).
     */
    @Implements(BitmapFactory.class)
    public static class FileBoundsShadow extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
            try (FileInputStream in = new FileInputStream(pathName)) {
                return BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
