/*
 * Shows one attachment and moves it between three screen states: ready to download, downloading,
 * and ready to open. onCreate reads the intent extras into fields first, because initView needs
 * them to look for a local or cached copy and pick the starting state. The text on downloadButton
 * also serves as the state flag: onClick compares it with string resources to choose between
 * download, preview, decompress and open. onResume and the stop button look up the download in
 * DownloadManager2 by taskKey. The listener classes reach this activity's fields through the
 * static accessors at the end.
 */
package com.jalverix.quarolor.oa.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.sevenZip.activity.DecompressionActivity;

import app.download.ProgressHolder;
import app.download.DownloadManager2;
import app.download.task.FileDownloader;
import app.task.BackgroundTask;
import app.oa.listener.FileDownloadListener;
import app.oa.listener.OADownloadPollRunnable;
import app.oa.listener.OADownloadPopClickListener;
import app.util2.AppUtils;
import app.home.popup.TitleBar2;
import app.home.popup.CustomDialog;
import app.home.popup.ActionMenu;
import ui.picbrowse.BigPicBuilder;
import app.bridge.FileOpener;
import app.util2.FileUtils;
import app.util2.HashUtils;
import app.permission.PermissionRequester;
import app.prefs.LoginPrefs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * @describe 附件下载和打开
 */

public class OADownLoadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built by startDownload. onDestroy calls start() on it as well as on the job DownloadManager2
     * holds under taskKey.
     */
    public FileDownloader downloadTask;// 文件下载请求
    public Button downloadButton;// 下载按钮
    public Button openButton;// 打开按钮
    public TextView speedText;//下载速度
    public TextView cannotOpenText;// 危险文件不能打开了 请到电脑端打开
    public TextView fileSizeText;// 文件大小
    public TextView fileNameText;// 文件名称
    public ImageView fileImage;// 文件图标
    public ImageView stopImage;// 停止下载
    public ProgressBar progressBar;// 下载进度条,显示进度
    /**
     * Drawable chosen from the original file name in readIntentExtras. showOpenState switches on
     * it to pick the button label, and other_icon marks files that get the open-with-another-app
     * text.
     */
    public int fileIconRes;//文件图标
    /**
     * Remote address for downloads. For archive entries (isZipFile) and files already on disk,
     * initView treats it as a local path.
     */
    public String url;// 下载的文件url
    public String fileName;//文件的名称
    /**
     * Used to find the running job in DownloadManager2 and, together with fileName, to build the
     * cache file name. previewIntent sets it to the hash of the file name.
     */
    public String taskKey;
    public String uploadName;
    public String uploadTime;
    public String mimeType;
    /**
     * Raw fSize extra. readIntentExtras turns remote kilobyte values into bytes, and a null here
     * hides the more button.
     */
    public String fileSize;//文件大小
    /**
     * Only read and written through getSizeText and setSizeText.
     */
    public String sizeText = "";
    /**
     * Chosen in initView: the app cache directory for previews, otherwise the FileUtils directory
     * for storageType. The stop button rebuilds the partial file path from it.
     */
    public File downloadDir;// 缓存路径
    /**
     * Null while no local copy is known. openFile and openFileForResult show the not-found dialog
     * in that case.
     */
    public File localFile;// 本地缓存文件
    /**
     * True only when the previewFile extra equals 1, which previewIntent sets.
     */
    public boolean isPreview;
    public boolean isZipFile;
    public TitleBar2 titleBar;
    public ActionMenu moreMenu;
    /**
     * Passed to both FileUtils.getCacheDirectory and FileDownloader, so both refer to the same
     * storage area.
     */
    public final String storageType = "File";
    public View downloadingProgress;
    public View previewLoading;
    public final int requestCodeBase = 1001;
    /**
     * Evaluates to 1002, the request code openFileForResult passes to FileOpener.
     */
    public final int requestCodeOpen = requestCodeBase + 1;

    /**
     * Builds a preview intent with no upload info or size. The task key is the hash of the file
     * name, so the same name always maps to the same key.
     */
    public static Intent previewIntent(Context context, String fileName, String fileUrl) {
        Intent dIntent = new Intent(context, OADownLoadActivity.class);
        dIntent.putExtra("fileName", fileName);//文件名称
        dIntent.putExtra("url", fileUrl);//下载地址
        dIntent.putExtra("taskKey", HashUtils.hash(fileName));
        dIntent.putExtra("previewFile", 1);
        return dIntent;
    }

    /**
     * No size is passed here, so fileSize stays null and shouldShowMoreButton returns false for
     * screens started this way.
     */
    public static Intent OnCreateIntent(Context context, String fileName, String fileUrl, String key, String uName, String uTime) {
        Intent dIntent = new Intent(context, OADownLoadActivity.class);
        dIntent.putExtra("fileName", fileName);//文件名称
        dIntent.putExtra("url", fileUrl);//下载地址
        dIntent.putExtra("taskKey", key);//任务key
        dIntent.putExtra("uploadName", uName);
        dIntent.putExtra("uploadTime", uTime);
        return dIntent;
    }

    public static Intent OnCreateIntent(Context context, String fileName, String fileUrl, String key, String uName, String uTime, String fSize) {
        Intent dIntent = new Intent(context, OADownLoadActivity.class);
        dIntent.putExtra("fileName", fileName);//文件名称
        dIntent.putExtra("url", fileUrl);//下载地址
        dIntent.putExtra("taskKey", key);//任务key
        dIntent.putExtra("uploadName", uName);
        dIntent.putExtra("uploadTime", uTime);
        dIntent.putExtra("fSize", fSize);
        return dIntent;
    }

    /**
     * With isZip true, initView treats fileUrl as a local file path and goes straight to the open
     * state.
     */
    public static Intent OnCreateIntent(Context context, String fileName, String fileUrl, String key, String uName, String uTime, boolean isZip) {
        Intent dIntent = new Intent(context, OADownLoadActivity.class);
        dIntent.putExtra("fileName", fileName);//文件名称
        dIntent.putExtra("url", fileUrl);//下载地址
        dIntent.putExtra("taskKey", key);//任务key
        dIntent.putExtra("uploadName", uName);
        dIntent.putExtra("uploadTime", uTime);
        dIntent.putExtra("isZipFile", isZip);
        return dIntent;
    }

    /**
     * Needs readIntentExtras to have run, since it reads fileName, url, fileIconRes and isPreview.
     * It looks for a file at url, then for a cached copy in downloadDir, and ends in showOpenState
     * or showDownloadReady. showOpenState sets the final button label, replacing the text set just
     * before it.
     */
    public final void initView() {
        this.titleBar = getDefaultTitleBar();
        this.fileImage = (ImageView) findViewById(R.id.tv_file_image);// 图标
        this.fileNameText = (TextView) findViewById(R.id.tv_file_name);// 名称
        this.fileSizeText = (TextView) findViewById(R.id.tv_file_size);// 大小
        this.downloadButton = (Button) findViewById(R.id.bt_download);// 下载按钮
        this.cannotOpenText = (TextView) findViewById(R.id.tv_cannot_open);// 不能直接打开
        this.speedText = (TextView) findViewById(R.id.tv_speed);// 下载速度

        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        this.stopImage = (ImageView) findViewById(R.id.iv_stop);// 停止图标
        this.openButton = (Button) findViewById(R.id.bt_open);// 打开按钮

        // 预览状态进度条
        this.previewLoading = findViewById(R.id.pb_preview_loading);
        // 已下载状态<进度条/文件大小>
        this.downloadingProgress = findViewById(R.id.rv_downloading_progress);
        /** 控件的点击事件*/
        this.openButton.setOnClickListener(this);//打开按钮的点击事件
        this.downloadButton.setOnClickListener(this);//下载按钮的点击事件
        this.stopImage.setOnClickListener(this);// 停止的点击事件

        this.titleBar.setTitle(fileName);
        this.fileImage.setImageResource(fileIconRes);
        this.fileNameText.setText(fileName);
        if (!TextUtils.isEmpty(this.fileSize)) {
            this.fileSizeText.setText(getFileSize(this.fileSize));
        }

        // Archive entries skip the cache lookup and never reach the more-button check.
        if (isZipFile) {
            localFile = new File(url);
            downloadButton.setText(fileIconRes != R.mipmap.other_icon ? R.string.file_open : R.string.file_open_other_app);
            showOpenState();
            return;
        }

        File newFile = new File(url);
        // A preview always fetches a fresh copy, so any file already at url is removed first.
        if (this.isPreview && newFile.exists()) {
            newFile.delete();
        }
        // A zero-length file counts as absent. A File made from a remote url normally does not
        // exist, so this branch serves local paths.
        if (newFile.isFile() && newFile.length() > 0) {
            // 如果文件存在，显示已下载
            this.localFile = newFile;
            downloadButton.setText(fileIconRes != R.mipmap.other_icon ? R.string.file_open : R.string.file_open_other_app);
            showOpenState();
        } else {
            // Preview files are renamed to the hash of the name plus its extension, e.g.
            // report.pdf becomes hash(report.pdf) followed by .pdf. A name with no dot gets no
            // suffix, since lastIndexOf returns -1. fileIconRes and mimeType were already taken
            // from the original name.
            if (isPreview) {
                this.downloadDir = getCacheDir();
                String prefix = HashUtils.hash(this.fileName);
                // 没有扩展名时不加后缀
                int dotIndex = this.fileName.lastIndexOf(".");
                String suffix = dotIndex >= 0 ? this.fileName.substring(dotIndex) : "";
                this.fileName = prefix + suffix;
            } else {
                // 获取应用缓存的绝对路径
                this.downloadDir = FileUtils.getCacheDirectory(this, storageType);
            }
            // 构建缓存文件名称
            String cacheFileName = FileUtils.buildCacheFileName(this.fileName, taskKey);
            // This is the same name that startDownload and the stop button build, so all three
            // refer to one file.
            this.localFile = new File(downloadDir, cacheFileName);
            // Stale preview copies are deleted so a preview never opens an old file.
            if (isPreview && this.localFile.exists()) {
                this.localFile.delete();
            }
            if (!this.localFile.exists()) {
                // Reset to null so openFile reports not found instead of opening a missing file.
                this.localFile = null;
                int resId = isPreview ? R.string.preview : R.string.file_download_start;
                downloadButton.setText(resId);
                showDownloadReady();
            } else {
                downloadButton.setText(fileIconRes != R.mipmap.other_icon ? R.string.file_open : R.string.file_open_other_app);
                showOpenState();
            }
        }
        if (shouldShowMoreButton()) {
            titleBar.setRightIcon(R.mipmap.more_icon, this);
        }
    }

    @Override
    public void onClick(View v) {
        // btRight is the title bar's right icon, registered only when shouldShowMoreButton
        // returned true.
        switch (v.getId()) {
            case R.id.btRight:
                // While the button still shows the download-start text, the file is not local, so
                // the menu omits the open-with-other-app item. Otherwise it offers that item.
                if (getResources().getString(R.string.file_download_start).equals(downloadButton.getText().toString())) {
                    getMoreMenu().addItem("转发");
                    getMoreMenu().setItemText(null);
                } else {
                    getMoreMenu().addItem("转发");
                    getMoreMenu().setItemText(getResources().getString(R.string.file_open_other_app));
                }
                getMoreMenu().show();
                break;
            case R.id.bt_download:
                // Dispatches on the label. Download-start, decompression and preview each have a
                // branch, and every other label (open, install, open with other app) goes to
                // openFile.
                String btnText = this.downloadButton.getText().toString();
                if (getResources().getString(R.string.file_download_start).equals(btnText)) {
                    /** 显示下载中的状态*/
                    showDownloadingState();
                    startDownload();
                } else if (getResources().getString(R.string.file_decompression).equals(btnText)) {
                    // 解压
                    startDecompression();
                } else if (TextUtils.equals(getResources().getString(R.string.preview), btnText)) {
                    // 预览
                    if (AppUtils.isImageFile(this.url)) {
                        // Image previews load straight from the url in the picture viewer, with no
                        // download.
                        BigPicBuilder builder = BigPicBuilder.with(this);
                        builder.addUrl(this.url);
                        builder.setDrag(true);
                        builder.setAutoRotation(true);
                        builder.start();
                    } else {
                        startDownload();
                    }
                } else {
                    // 打开文件
                    openFile();
                }
                break;
            // 停止下载
            case R.id.iv_stop:
                /** 显示下载准备的状态*/
                showDownloadReady();
                // start() is called and the partial cache file is deleted only when a job exists
                // under taskKey. The path is rebuilt from fileName and taskKey inside downloadDir.
                BackgroundTask task = DownloadManager2.getInstance().findJob(taskKey);
                if (task != null) {
                    task.start(); // 取消下载
                    String cacheFileName = FileUtils.buildCacheFileName(this.fileName, taskKey);
                    localFile = new File(downloadDir, cacheFileName);
                    if (localFile.exists()) {
                        localFile.delete();
                    }
                }
                break;
            // 打开文件
            case R.id.bt_open:
                openFile();
                break;
        }
    }

    /**
     * Order matters: readIntentExtras fills the fields initView reads. The storage permission
     * request comes after the UI is built and uses request code 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_im_file_download);
        readIntentExtras();// 读取意图传递的参数
        initView();// 初始化界面

        PermissionRequester mRequester = PermissionRequester.with(this);
        mRequester.setRequestCode(1);
        mRequester.setShowSettingsDialog(true);
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        mRequester.setPermissions(permissions);
        mRequester.request();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen calls start() on both the job found under taskKey and this screen's
        // own downloadTask.
        BackgroundTask task = DownloadManager2.getInstance().findJob(taskKey);
        if (task != null) {
            task.start(); // 页面销毁掉停止下载
        }
        if (downloadTask != null) {
            downloadTask.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches a fresh listener to a job still running under taskKey, so a download started
        // earlier keeps updating this screen. The cast assumes that job is a FileDownloader; any
        // other type throws ClassCastException.
        FileDownloader handler = (FileDownloader) DownloadManager2.getInstance().findJob(taskKey);
        if (handler != null && !handler.isCancelled()) {
            // 显示下载中的状态
            showDownloadingState();
            handler.setCallback(createDownloadCallback());
        }
    }

    /**
     * Created on first use and reused afterward, so the popup click listener is bound once.
     */
    public final ActionMenu getMoreMenu() {
        if (moreMenu != null) {
            return moreMenu;
        }
        moreMenu = new ActionMenu(this, getWindow().getDecorView(), new OADownloadPopClickListener(this));
        return moreMenu;
    }

    /**
     * Each call makes a new listener bound to this activity.
     */
    public final ProgressHolder<File> createDownloadCallback() {
        return new FileDownloadListener(this);
    }

    /**
     * Requires localFile to be set. Passes its path, with the upload name, upload time and file
     * name, to DecompressionActivity.
     */
    public final void startDecompression() {
        Intent intent = DecompressionActivity.newCreateIntent(this, localFile.getPath(), uploadName, uploadTime, fileName);
        startActivity(intent);
    }

    /**
     * Uses the same cache file name as initView, and setUseCacheDir(isPreview) matches the
     * directory initView chose. OADownloadPollRunnable is posted to the button's queue, so it runs
     * on the UI thread after this method returns.
     */
    public final void startDownload() {
        /** 显示下载中的状态*/
        showDownloadingState();
        String cacheFileName = FileUtils.buildCacheFileName(this.fileName, taskKey);
        this.downloadTask = new FileDownloader(this, this.url, 0, cacheFileName, taskKey, storageType, createDownloadCallback());
        this.downloadTask.setUseCacheDir(isPreview);
        downloadButton.post(new OADownloadPollRunnable(this));
    }

    /**
     * 解析意图传递的参数
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        taskKey = intent.getStringExtra("taskKey");
        fileName = intent.getStringExtra("fileName");
        uploadTime = intent.getStringExtra("uploadTime");
        uploadName = intent.getStringExtra("uploadName");
        // Missing extras leave the string fields null. isZipFile and isPreview both default to
        // false.
        isZipFile = intent.getBooleanExtra("isZipFile", false);
        fileSize = intent.getStringExtra("fSize");
        isPreview = intent.getIntExtra("previewFile", 0) == 1 ? true : false;
        // Remote sizes arrive in kilobytes and are stored as bytes. The cast applies after the
        // multiply, so "2.7" becomes 2764. A non-numeric value throws
        // NumberFormatException here, and a null url throws when fSize is set.
        if (!TextUtils.isEmpty(fileSize) && url.startsWith("http")) {
            double dSize = Double.parseDouble(fileSize);
            fileSize = String.valueOf((int) (dSize * 1024));
        }
        // Icon and MIME type come from the name as sent, before any preview renaming in initView.
        fileIconRes = FileUtils.getFileIconResource(fileName);
        mimeType = FileUtils.getMimeType(fileName);
    }

    /**
     * Only the fSize overload of OnCreateIntent can make this true, because every other builder
     * leaves fileSize null.
     */
    public final boolean shouldShowMoreButton() {
        if (this.fileSize == null) return false;
        if (LoginPrefs.getCurrentUser(this).getCUserType() == 2) return false;
        if (TextUtils.isEmpty(url) || url.startsWith("https://attachments.example")) {
            return false;
        }
        return true;
    }

    public final void openFile() {
        if (localFile != null && this.localFile.exists()) {
            //打开意图
            FileOpener.openFile(this, localFile, mimeType);
        } else {
            showFileNotFoundDialog();
        }
    }

    /**
     * Same check as openFile, but the viewer is started for a result with requestCodeOpen.
     */
    public final void openFileForResult() {
        if (localFile != null && this.localFile.exists()) {
            //打开意图
            FileOpener.openFileForResult(this, localFile, mimeType, requestCodeOpen);
        } else {
            showFileNotFoundDialog();
        }
    }

    /**
     * Neither back nor an outside touch dismisses this notice. It has a single positive button
     * with no listener.
     */
    public final void showFileNotFoundDialog() {
        CustomDialog.Builder alert = new CustomDialog.Builder(this);
        alert.setMessage(R.string.file_not_found);
        alert.setPositiveButton(R.string.tip_true, null);
        alert.setCancelable(false);
        Dialog dialog = alert.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Preview shows the spinner and a fixed opening text in place of the progress bar and stop
     * icon.
     */
    public final void showDownloadingState() {
        this.downloadButton.setVisibility(View.GONE);
        this.cannotOpenText.setVisibility(View.GONE);
        this.speedText.setVisibility(View.VISIBLE);
        if (this.isPreview) {
            this.downloadingProgress.setVisibility(View.GONE);
            this.previewLoading.setVisibility(View.VISIBLE);
            this.speedText.setText("打开中...");
        } else {
            this.previewLoading.setVisibility(View.GONE);
            this.downloadingProgress.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.stopImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In preview mode the label is always preview. Otherwise the icon decides: zip gets decompress
     * plus a second open-with-other-app button, apk gets install, other_icon gets
     * open-with-other-app and the cannot-open warning, and the rest get open.
     */
    public final void showOpenState() {
        this.downloadButton.setVisibility(View.VISIBLE);
        this.speedText.setVisibility(View.GONE);
        if (this.isPreview) {
            this.previewLoading.setVisibility(View.GONE);
            this.cannotOpenText.setVisibility(View.GONE);
            this.downloadButton.setText(R.string.preview);
        } else {
            this.downloadingProgress.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.stopImage.setVisibility(View.GONE);
            switch (fileIconRes) {
                case R.mipmap.zip_icon:
                    downloadButton.setText(R.string.file_decompression);
                    this.openButton.setVisibility(View.VISIBLE);
                    this.openButton.setText(R.string.file_open_other_app);
                    break;
                case R.mipmap.apk_icon:
                    this.cannotOpenText.setVisibility(View.GONE);
                    downloadButton.setText(R.string.file_install);
                    break;
                case R.mipmap.other_icon:
                    this.cannotOpenText.setVisibility(View.VISIBLE);
                    downloadButton.setText(R.string.file_open_other_app);
                    break;
                default:
                    this.cannotOpenText.setVisibility(View.GONE);
                    downloadButton.setText(R.string.file_open);
                    break;
            }
        }
    }

    /**
     * Hides progress, speed, the stop icon and the warning, and shows the button. The caller sets
     * the label.
     */
    public final void showDownloadReady() {
        this.downloadButton.setVisibility(View.VISIBLE);
        this.cannotOpenText.setVisibility(View.GONE);
        this.speedText.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.stopImage.setVisibility(View.GONE);
    }

    /**
     * Parses a byte count and divides by 1024 until it is at most 1024. For example, 2764 divides
     * once to about 2.699 and prints as 2.7KB, while exactly 1024 stays 1024B. Five or more
     * divisions return the oversize text.
     */
    public static String getFileSize(String fName) {
        double size = 0;
        String mark = "";
        try {
            // A parse failure is printed and leaves size at 0, which the check below turns into
            // the unknown-size text.
            size = Double.valueOf(fName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 换算
        DecimalFormat df = new DecimalFormat(".##");
        // The .## pattern needs no integer digit, so a size below 1, such as 0.5, prints as .5B.
        int time = 0;
        if (size <= 0) {
            return "未知大小";
        }
        while (size > 1024) {
            time++;
            size = size / 1024;
        }
        switch (time) {
            case 0:
                mark = String.format("%sB", df.format(size));
                break;
            case 1:
                mark = String.format("%sKB", df.format(size));
                break;
            case 2:
                mark = String.format("%sMB", df.format(size));
                break;
            case 3:
                mark = String.format("%sGB", df.format(size));
                break;
            case 4:
                mark = String.format("%sTB", df.format(size));
                break;
            default:
                mark = "超大文件";
        }
        return mark;
    }

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    public static FileDownloader getDownloadTask(OADownLoadActivity a) { return a.downloadTask; }
    public static Button getDownloadButton(OADownLoadActivity a) { return a.downloadButton; }
    public static View getDownloadingProgress(OADownLoadActivity a) { return a.downloadingProgress; }
    public static ProgressBar getProgressBar(OADownLoadActivity a) { return a.progressBar; }
    public static TextView getSpeedText(OADownLoadActivity a) { return a.speedText; }
    public static int getFileIconRes(OADownLoadActivity a) { return a.fileIconRes; }
    public static String getUrl(OADownLoadActivity a) { return a.url; }
    public static String getFileName(OADownLoadActivity a) { return a.fileName; }
    /** The total size in bytes, as text. */
    public static String getFileSize2(OADownLoadActivity a) { return a.fileSize; }
    public static void setFileSize(OADownLoadActivity a, String size) { a.fileSize = size; }
    public static String getSizeText(OADownLoadActivity a) { return a.sizeText; }
    public static void setSizeText(OADownLoadActivity a, String text) { a.sizeText = text; }
    public static File getLocalFile(OADownLoadActivity a) { return a.localFile; }
    /**
     * openFile, openFileForResult and startDecompression all read the file set here.
     */
    public static void setLocalFile(OADownLoadActivity a, File file) { a.localFile = file; }
    public static boolean isPreview(OADownLoadActivity a) { return a.isPreview; }
    public static void callOpenFile(OADownLoadActivity a) { a.openFile(); }
    public static void callOpenFileForResult(OADownLoadActivity a) { a.openFileForResult(); }
    public static void callShowDownloadReady(OADownLoadActivity a) { a.showDownloadReady(); }
    public static void callShowOpenState(OADownLoadActivity a) { a.showOpenState(); }
}
