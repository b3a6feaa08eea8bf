package com.jalverix.quarolor.oa.activity;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.sevenZip.activity.DecompressionActivity;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.Json;
import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An approval's attachment (the intent AttachDownloadListener builds) is downloaded from the server on the download
 * screen, which then offers to open it.
 */
@RunWith(StandInRunner.class)
public class AttachmentDownloadJobTest {

    @Test
    public void attachmentIsDownloadedAndOffersOpen() throws Exception {
        AppDriver.login("13800000002", "LiNa@2024");
        String text = "差旅报销制度 " + System.nanoTime();
        String url = serverFile("差旅制度.txt", text);
        Intent intent = OADownLoadActivity.OnCreateIntent(RuntimeEnvironment.getApplication(), "差旅制度.txt", url,
                "form" + System.nanoTime() + "0", "周明", "2026-12-19 09:30", "1");
        OADownLoadActivity screen = AppDriver.open(OADownLoadActivity.class, intent);
        assertEquals(screen.getString(R.string.file_download_start), screen.downloadButton.getText().toString());
        AppDriver.click(screen, R.id.bt_download);
        AppDriver.idleUntil(() -> screen.localFile != null && screen.localFile.exists()
                && !screen.getString(R.string.file_download_start).equals(screen.downloadButton.getText().toString()), 20);
        assertEquals(text, new String(Files.readAllBytes(screen.localFile.toPath()), StandardCharsets.UTF_8));
    }

    /** A tar attachment gets the archive's button once downloaded; the archive screen it opens says it can't unpack it and closes. */
    @Test
    public void tarAttachmentReportsItCannotBeUnpacked() throws Exception {
        AppDriver.login("13800000002", "LiNa@2024");
        String url = serverFile("差旅单据.tar", "单据");
        Intent intent = OADownLoadActivity.OnCreateIntent(RuntimeEnvironment.getApplication(), "差旅单据.tar", url,
                "form" + System.nanoTime() + "1", "周明", "2026-12-19 09:30", "1");
        OADownLoadActivity screen = AppDriver.open(OADownLoadActivity.class, intent);
        AppDriver.click(screen, R.id.bt_download);
        AppDriver.idleUntil(() -> screen.getString(R.string.file_decompression).equals(screen.downloadButton.getText().toString()), 20);
        AppDriver.click(screen, R.id.bt_download);
        DecompressionActivity archive = AppDriver.follow(DecompressionActivity.class, 5);
        AppDriver.idleUntil(archive::isFinishing, 10);
        assertTrue(ShadowToast.showedToast("文件不合法！"));
    }

    /** A file kept by the stand-in's file store (as an upload is), and its address. */
    private static String serverFile(String name, String text) throws Exception {
        StandinServer server = StandInRunner.server();
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        JsonObject row = server.store().insert("files", Json.obj("name", name, "contentType", "text/plain", "size", data.length));
        Files.createDirectories(server.uploads().dir());
        Files.write(server.uploads().dir().resolve(Json.str(row, "id")), data);
        return server.root() + "files/" + Json.str(row, "id") + "/file.txt";
    }
}
