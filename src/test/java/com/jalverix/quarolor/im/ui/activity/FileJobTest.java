package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.sevenZip.activity.DecompressionActivity;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Files sent in chats: the group's file list, and a received archive downloaded and opened. */
@RunWith(StandInRunner.class)
public class FileJobTest {

    /** 李娜 posts a file in her group; 周明 finds it under "群文件" of the group's page and opens its download page. */
    @Test
    public void groupFilesListPostedFile() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            int group = lina.createGroup("资料群", IMLoginManager.instance().getIMId());
            String name = "plan" + System.nanoTime() % 100000 + ".zip";
            byte[] data = zip("a.txt", "甲");
            lina.sendJson(group, 17, fileJson(name, ChatDriver.hostFile(name, data), data.length));
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "2_" + group, "") >= 0, 10);
            ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "2_" + group, ""));
            AppDriver.settle(500);

            AppDriver.click(chat, R.id.btRight);
            ChatMemberActivity members = AppDriver.follow(ChatMemberActivity.class, 5);
            AppDriver.click(members, R.id.rl_group_file);
            GroupFilesActivity files = AppDriver.follow(GroupFilesActivity.class, 5);
            AppDriver.idleUntil(() -> files.files.size() == 1, 10);
            assertEquals(name, files.files.get(0).getName());
            View row = files.adapter.getView(0, null, files.listView);
            assertEquals(" " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()),
                    ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
            ((ListView) files.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
            FileDownLoadActivity download = AppDriver.follow(FileDownLoadActivity.class, 5);
            assertEquals(name, download.fileNameText.getText().toString());
            // the size stands under the name and 开始下载 under both
            AppDriver.settle(300);
            assertTrue(download.fileSizeText.isShown() && download.fileNameText.getBottom() <= download.fileSizeText.getTop()
                    && download.downloadButton.isShown() && download.fileSizeText.getBottom() <= download.downloadButton.getTop());
        }
    }

    /** 周明 taps a zip 李娜 sent him, downloads it and opens it: the archive's entry is listed. */
    @Test
    public void downloadsAndOpensArchive() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            byte[] data = zip("readme.txt", "说明");
            FileDownLoadActivity download = downloadScreen(lina, "docs" + System.nanoTime() % 100000 + ".zip", data);
            AppDriver.click(download, R.id.bt_download);
            AppDriver.idleUntil(() -> download.state == FileDownLoadActivity.DownloadState.DOWNLOADED, 15);
            assertEquals(download.getString(R.string.file_decompression), download.downloadButton.getText().toString());
            AppDriver.click(download, R.id.bt_download);
            DecompressionActivity archive = AppDriver.follow(DecompressionActivity.class, 5);
            AppDriver.idleUntil(() -> !archive.fileList.isEmpty(), 15);
            boolean listed = false;
            for (File f : archive.fileList) {
                listed |= f.getName().equals("readme.txt");
            }
            assertTrue(listed);
        }
    }

    /** A download cut off earlier left part of the file behind; the server sends the whole file again, which is kept whole. */
    @Test
    public void downloadAfterCutOffOneKeepsFileWhole() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            byte[] data = zip("readme.txt", "说明");
            FileDownLoadActivity download = downloadScreen(lina, "part" + System.nanoTime() % 100000 + ".zip", data);
            Files.write(new File(download.resolveLocalFile().getPath() + ".d.tmp").toPath(), Arrays.copyOf(data, 10));
            AppDriver.click(download, R.id.bt_download);
            AppDriver.idleUntil(() -> download.state == FileDownLoadActivity.DownloadState.DOWNLOADED, 15);
            assertArrayEquals(data, Files.readAllBytes(download.localFile.toPath()));
        }
    }

    /** Opened without a file message, the download screen closes instead of failing. */
    @Test
    public void openedWithoutFileMessageCloses() {
        FileDownLoadActivity download = Robolectric.buildActivity(FileDownLoadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileDownLoadActivity.class)).create().get();
        assertTrue(download.isFinishing());
    }

    /** 李娜 sends 周明 the zip; he opens her session on the Messages tab and taps the file: its download screen. */
    private static FileDownLoadActivity downloadScreen(ChatDriver.Peer lina, String name, byte[] data) throws Exception {
        MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
        lina.sendJson(IMLoginManager.instance().getIMId(), 1, fileJson(name, ChatDriver.hostFile(name, data), data.length));
        MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
        AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + lina.id, "") >= 0, 10);
        ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "1_" + lina.id, ""));
        AppDriver.settle(500);
        AppDriver.click(ChatDriver.messageView(chat, name).findViewById(R.id.message_layout));
        return AppDriver.follow(FileDownLoadActivity.class, 5);
    }

    static String fileJson(String name, String url, int size) {
        return "{\"content\":\"[文件]\",\"exttyp\":10,\"name\":\"" + name + "\",\"file_name\":\"" + name
                + "\",\"file_size\":\"" + size + "\",\"file_url\":\"" + url + "\",\"file_unique\":\"" + name.hashCode() + "\"}";
    }

    static byte[] zip(String entry, String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
