/*
 * Shows one mail attachment, downloads it into a cache file for that message and opens it.
 * onCreate requests storage permissions and reads the file name, size, uid, folder and section
 * from the intent. It builds the target path from the logged-in address through FolderCache, then
 * takes one of three paths. If a non-empty file already exists, it shows the open button.
 * Otherwise it copies the stream left in MailDetailActivity.in if there is one, or else asks
 * MailManager to fetch the part with a callback and a progress listener. Helper classes read and
 * change the shared cancelled and downloading flags and the views through the static accessors.
 */
package com.jalverix.quarolor.email.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.permission.PermissionRequester;
import app.mail.MailSettingStore;
import app.mail.body.FolderCache;
import app.mail.body.MailManager;
import app.mail.ui.AttachDownloadCallback;
import app.mail.ui.AttachOpenClickListener;
import app.mail.ui.DownloadCancelListener;
import app.mail.ui.DownloadDoneRunnable;
import app.mail.ui.DownloadErrorConsumer;
import app.mail.ui.DownloadProgressConsumer;
import app.mail.ui.DownloadProgressListener;
import app.mail.ui.DownloadStartListener;
import app.mail.ui.DownloadWriteSubscriber;
import app.net.rx.MainThreadScheduler;
import app.bridge.FileOpener;
import app.util2.FileUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.mail.Folder;

public class AttachDownLoadActivity extends BaseActivity {

    public File file;
    public ProgressBar progressBar;
    public Button downloadButton;
    public View cancelView;
    public TextView speedText;
    public long fileSize;
    public String mimeType;
    /**
     * cancelled and downloading are read and written from outside through the accessors.
     * updateButtons(true) clears both, and onDestroy sets cancelled.
     */
    public boolean cancelled = false;
    public boolean downloading = false;
    public String fileSizeText;
    /**
     * Created on first use by getRetrievalListener and then reused for every later fetch.
     */
    public com.sun.mail.imap.MessageRetrievalListener retrievalListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mial_attac_download);
        // 权限申请
        PermissionRequester permissionRequester = PermissionRequester.with(this);
        permissionRequester.setRequestCode(1);
        permissionRequester.setShowSettingsDialog(true);
        permissionRequester.setPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        permissionRequester.request();

        String fileName = getIntent().getStringExtra("fileName");
        // A null or empty file name ends the screen before any view is bound, so none of the later
        // setup runs.
        if (fileName == null || fileName.isEmpty()) {
            show(this, "无效的文件名");
            finish();
            return;
        }

        // A missing fileSize extra gives 0, which is then formatted for display.
        Long fileSizeL = getIntent().getLongExtra("fileSize", 0);
        // A stream left by the detail screen takes priority over fetching from the server; see the
        // branch further down.
        InputStream inputStream = MailDetailActivity.in;
        fileSize = fileSizeL;
        fileSizeText = FileUtils.formatFileSize(fileSize);
        int fileRes = FileUtils.getFileIconResource(fileName);
        //文件类型
        mimeType = FileUtils.getMimeType(fileName);
        // A missing uid extra gives -1, which still goes into the path built below.
        long uid = getIntent().getLongExtra("uid", -1L);
        String folder = getIntent().getStringExtra("folder");
        String section = getIntent().getStringExtra("section");
        String login_email = MailSettingStore.getSetting(this).getC_mail_address();
        //uid 作唯一标识
        String hash = FolderCache.getBodyPath(login_email, folder, uid, section);
        // The path depends on the address, folder, uid, section and file name. The same attachment
        // therefore maps to the same file, so opening it again finds the cached copy.
        String messageDir = FolderCache.getMessageDir(login_email, hash, fileName, uid);
        file = new File(messageDir);
        setTitle(fileName);
        progressBar = findViewById(R.id.progress);
        TextView nameText = findViewById(R.id.file_name);
        TextView sizeText = findViewById(R.id.file_size);
        speedText = findViewById(R.id.speed);
        ImageView imageView = findViewById(R.id.file_image);
        downloadButton = findViewById(R.id.download);
        imageView.setImageResource(fileRes);
        nameText.setText(fileName);
        sizeText.setText(fileSizeText);
        downloadButton.setOnClickListener(new AttachOpenClickListener(this,uid,folder,section));
        cancelView = findViewById(R.id.cancel_action);
        cancelView.setOnClickListener(new DownloadStartListener(this));
        // A file counts as downloaded only when it is non-empty, so a zero-length leftover starts
        // a new download. post queues the done task on the UI thread to run after onCreate
        // returns.
        if (file.exists() && file.length() > 0L) {
            updateButtons(false);
            downloadButton.post(new DownloadDoneRunnable(this));
        } else {
            updateButtons(true);
            if (inputStream != null) {
                downloadFromStream(inputStream, 0);
            } else {
                startDownload(uid, folder, section);
            }
        }
        // This runs after a download may already have started. downloadFromStream has already
        // called hide() on the dialog at that point.
        initLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the download as cancelled so that helpers checking isCancelled can stop after the
        // screen is gone.
        this.cancelled = true;
    }

    public final void openFile() {
        if (file != null && file.exists())
            FileOpener.openFile(this, file, mimeType);
    }

    /**
     * The dialog closes with the back key but not with a touch outside it, and closing it goes to
     * DownloadCancelListener.
     */
    public void initLoadingDialog() {
        TextView title = loddingProgress.findViewById(R.id.content);
        if(title!=null){
            title.setText("连接中...");
        }
        loddingProgress.setCancelable(true);
        loddingProgress.setCanceledOnTouchOutside(false);
        loddingProgress.setOnCancelListener(new DownloadCancelListener(this));

    }


    /**
     * true switches to the in-progress layout: the bar is shown and reset to 0, and both flags are
     * cleared. This branch does not change cancelView. false hides the progress views and labels
     * the button open or download depending on whether the file exists now.
     */
    public void updateButtons(boolean cancel) {
        if (cancel) {
            progressBar.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            progressBar.setProgress(0);
            cancelled = false;
            downloading = false;
        } else {
            cancelView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText(file.exists() ? "打开" : "下载");
        }
    }

    public final void startDownload(long uid, String folder, String section) {
        // Passes the shared progress listener, so repeated calls reuse a single listener instance.
        MailManager.getInstance().fetchContent(this, folder, uid, section, new AttachDownloadCallback(this), getRetrievalListener());
    }

    public final com.sun.mail.imap.MessageRetrievalListener getRetrievalListener() {
        if (retrievalListener != null) {
            return retrievalListener;
        }
        retrievalListener = new DownloadProgressListener(this);
        return retrievalListener;
    }

    @SuppressLint("CheckResult")
    public final void downloadFromStream(InputStream stream, int size) {
        cancelView.setVisibility(View.GONE);
        loddingProgress.hide();
        Flowable.create(new DownloadWriteSubscriber(this, stream), BackpressureStrategy.LATEST)
                .sample(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new DownloadProgressConsumer(this, size), new DownloadErrorConsumer(this));

    }

    /**
     * Static accessors for the download listeners and tasks in app.mail.ui.
     */
    public static File getFile(AttachDownLoadActivity activity) {
        return activity.file;
    }

    public static long getFileSize(AttachDownLoadActivity activity) {
        return activity.fileSize;
    }

    public static String getFileSizeText(AttachDownLoadActivity activity) {
        return activity.fileSizeText;
    }

    public static ProgressBar getProgressBar(AttachDownLoadActivity activity) {
        return activity.progressBar;
    }

    public static Button getDownloadButton(AttachDownLoadActivity activity) {
        return activity.downloadButton;
    }

    public static TextView getSpeedText(AttachDownLoadActivity activity) {
        return activity.speedText;
    }

    public static boolean isCancelled(AttachDownLoadActivity activity) {
        return activity.cancelled;
    }

    public static void setCancelled(AttachDownLoadActivity activity, boolean cancelled) {
        activity.cancelled = cancelled;
    }

    public static boolean isDownloading(AttachDownLoadActivity activity) {
        return activity.downloading;
    }

    public static void setDownloading(AttachDownLoadActivity activity, boolean downloading) {
        activity.downloading = downloading;
    }

    public static void invokeOpenFile(AttachDownLoadActivity activity) {
        activity.openFile();
    }

    public static void invokeStartDownload(AttachDownLoadActivity activity, long uid, String folder, String section) {
        activity.startDownload(uid, folder, section);
    }

    public static void invokeDownloadFromStream(AttachDownLoadActivity activity, InputStream stream, int size) {
        activity.downloadFromStream(stream, size);
    }
}
