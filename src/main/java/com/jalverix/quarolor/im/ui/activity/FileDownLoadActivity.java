/*
 * Shows one chat file message and takes it through download, open, install or decompression,
 * driven by a DownloadState field that refreshView maps onto the visible widgets. onCreate reads
 * the message and file content from the Intent, derives a download key and size text, then finds
 * the local file and asks for storage permission. onResume reattaches to a running job in
 * DownloadManager2 or checks whether the file is on disk, so the screen stays correct after
 * leaving and coming back. Button clicks branch on the download button's current label, which the
 * show* layout methods set. FileDownloadCallback and FileDownLoadBottomPopListener reach back into
 * the activity through the static accessors at the end.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.Manifest;
import android.app.Dialog;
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
import com.jalverix.quarolor.home.activity.SplashActivityV2;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.ReceiptMessage;
import com.jalverix.quarolor.im.imservice.entity.TFileContent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.sevenZip.activity.DecompressionActivity;
import com.quarolor.data.entity.UserEntity;

import app.prefs.LoginPrefs;
import app.download.DownloadManager2;
import app.download.ProgressHolder;
import app.download.task.FileDownloader;
import app.permission.PermissionRequester;
import app.session.proto.ChatSession;
import app.ui.callbacks.FileDownLoadBottomPopListener;
import app.ui.callbacks.FileDownloadCallback;
import app.util.FileOpenUtils;
import app.home.popup.ActionMenu;
import app.home.popup.CustomDialog;
import app.home.popup.TitleBar2;
import app.bridge.FileOpener;
import app.util2.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileDownLoadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * DEFAULT offers a download, DOWNLOADING shows progress and the stop icon, DOWNLOADED offers
     * an action chosen by file type, and ERROR marks a size that cannot be used for a download.
     */
    public enum DownloadState{
        DEFAULT,
        ERROR,
        DOWNLOADING,
        DOWNLOADED;
    }

    public TitleBar2 titleBar;
    public DownloadState state = DownloadState.DEFAULT;
    public ImageView fileIcon;
    public TextView fileNameText;
    public TextView fileSizeText;
    public Button downloadButton;
    public Button openButton;
    public TextView cannotOpenText;
    public TextView speedText;
    public ProgressBar progressBar;
    public ImageView stopIcon;
    // data
    public TFileContent fileContent;
    public FileMessage fileMessage;
    public UserEntity loginUser;
    public File localFile;
    public String downloadKey;
    /**
     * When false, changeState edits the message in memory but skips the database write; set from
     * the "updateStatus" extra.
     */
    public boolean updateStatus = true;
    public String formattedSize;
    public ActionMenu moreMenu;
    /**
     * Set from the "exAllowMore" extra; together with the user type it decides whether the title
     * bar gets the more button.
     */
    public boolean allowMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_im_file_download);
        initData();
        // initData finishes the activity when the Intent has no message or file content, and this
        // return keeps initView from using the null content.
        if (isFinishing()) {
            return;
        }
        initView();

        PermissionRequester requester = PermissionRequester.with(this);
        // Requests read and write access to external storage with request code 1, offering the
        // settings dialog when access is refused.
        requester.setRequestCode(1);
        requester.setShowSettingsDialog(true);
        requester.setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        requester.request();
    }

    @Override
    public void onResume() {
        super.onResume();
        FileDownloader job = (FileDownloader) DownloadManager2.getInstance().
                findJob(downloadKey);

        // A job still running under the same key means the download began earlier, maybe from
        // another instance of this screen, so its callback is replaced so progress reaches the
        // current views.
        if (job != null && !job.isCancelled()) {
            state = DownloadState.DOWNLOADING;
            job.setCallback(createDownloadCallback());
        } else {
            if (localFile != null && localFile.exists()) {
                state = DownloadState.DOWNLOADED;
            } else {
                // With no job and no file, a stale DOWNLOADING falls back to DEFAULT; any other
                // state except ERROR also drops localFile and restores the start label. ERROR is
                // kept as set by initView.
                if (DownloadState.DOWNLOADING == state) {
                    state = DownloadState.DEFAULT;
                } else if (DownloadState.ERROR != state) {
                    state = DownloadState.DEFAULT;
                    localFile = null;
                    downloadButton.setText(R.string.file_download_start);
                }
            }
        }
        refreshView();
    }



    public final void initView() {
        titleBar = getDefaultTitleBar();
        fileIcon = (ImageView) findViewById(R.id.tv_file_image);
        fileNameText = (TextView) findViewById(R.id.tv_file_name);
        fileSizeText = (TextView) findViewById(R.id.tv_file_size);
        downloadButton = (Button) findViewById(R.id.bt_download);
        cannotOpenText = (TextView)findViewById(R.id.tv_cannot_open);
        speedText = (TextView) findViewById(R.id.tv_speed);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        stopIcon = (ImageView) findViewById(R.id.iv_stop);
        openButton = (Button) findViewById(R.id.bt_open);

        downloadButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        stopIcon.setOnClickListener(this);

        getMoreMenu();
        titleBar.setTitle(fileContent.getFile_name());
        // The more button is added only when allowed by the Intent and the current user's type is
        // not 2.
        if (allowMore && LoginPrefs.getCurrentUser(this).getCUserType() != 2) {
            titleBar.setRightButton(R.mipmap.more_icon,this);
        }
        fileIcon.setImageResource(fileContent.ImgResource);
        fileNameText.setText(fileContent.getFile_name());
        fileSizeText.setText(formattedSize);
        // The local file is resolved only when the size text is present and inside int range,
        // since startDownload converts it to an int; otherwise the download click is removed and
        // the state becomes ERROR, which refreshView shows as a message on the button.
        if (!TextUtils.isEmpty(fileContent.getFile_size()) && !(Double.parseDouble(fileContent.getFile_size()) > Integer.MAX_VALUE) && !(Double.parseDouble(fileContent.getFile_size()) < Integer.MIN_VALUE) ) {
            localFile = resolveLocalFile();
        } else {
            downloadButton.setOnClickListener(null);
            state = DownloadState.ERROR;
        }
    }


    /**
     * Stores the new file state inside the content, writes the content's string form back into the
     * message and saves the message only when updateStatus is set.
     */
    public void changeState(String ew_state){
        fileContent.setFile_state(ew_state);
        fileMessage.setContent(fileContent.toString());
        if (updateStatus){
            DBInterface.instance().insertOrUpdateMessage(fileMessage);
        }
    }


    public final void initData() {
        loginUser = IMLoginManager.instance().getLoginInfo();
        fileContent = (TFileContent) getIntent().getSerializableExtra("tFileContent");
        fileMessage = (FileMessage) getIntent().getSerializableExtra("fileMessage");
        updateStatus = getIntent().getBooleanExtra("updateStatus",updateStatus);
        allowMore = getIntent().getBooleanExtra("exAllowMore",allowMore);
        // File content from the Intent wins; when absent it is taken from the message, and with
        // neither the screen closes.
        if (fileMessage == null || (fileContent == null &&(fileContent = fileMessage.getTContent()) == null)){
            finish();
            return;
        }
        // The key joins file id, session key and message id, so the same file in another message
        // gets its own download job.
        downloadKey =  fileContent.getFile_unique() + fileMessage.getSessionKey() + fileMessage.getMsgId();
        formattedSize = getFileSize(fileContent.getFile_size());
    }

    /**
     * Text that fails to parse counts as 0 and gives the unknown-size text. Otherwise it divides
     * by 1024 while above 1024, counting steps for the unit: "1536" gives 1.5 in one step, shown
     * as "1.5KB", while "1024" stays "1024B". Five or more steps give the oversize text.
     */
    public static String getFileSize(String sizeString){
        double size = 0d;
        try {
            size = Double.parseDouble(sizeString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat format = new DecimalFormat(".##");
        String suffix = null;
        if(size<=0){
            suffix = "未知大小";
        }else{
            int i = 0;
            while(size>1024){ i++; size=size/1024; }
            switch(i){
                case 0 : suffix = String.format("%sB",format.format(size)); break;
                case 1 : suffix =String.format("%sKB",format.format(size)); break;
                case 2 : suffix =String.format("%sMB",format.format(size)); break;
                case 3 : suffix =String.format("%sGB",format.format(size)); break;
                case 4 : suffix = String.format("%sTB",format.format(size)); break;
                default :suffix = "超大文件"; break;
            }
        }
        return suffix;
    }


    /**
     * Sends a receipt only for a logged-in, non-company user in a one-to-one session when someone
     * else sent the file. Messages more than 604800 seconds (seven days) past their updated time
     * are skipped; updated is in seconds, as startDecompression multiplies it by 1000.
     */
    public final ReceiptMessage sendReadReceipt() {
        if (loginUser == null || LoginPrefs.getCurrentUser(this).isCompanyAccount()) {
            return null;
        } else {
            if (fileMessage.getUpdated() + (60 * 60 * 24 * 7) < (int) IMMessageManager.instance().getNowTime()) {
                return null;
            }
            String content = TFileContent.getTFileContent(fileMessage.getContent()).getFile_name();
            ChatSession session = IMSessionManager.instance().findPeerEntity(fileMessage.getSessionKey());
            if (session != null && !session.isGroupSession() && fileMessage.getFromId() != loginUser.getImId()) {
                ReceiptMessage receiptMessage = ReceiptMessage.buildForSend(content, loginUser, session);
                IMMessageManager.instance().sendSimpleMessage(receiptMessage);
                return receiptMessage;
            } else {
                return null;
            }

        }


    }


    @Override
    public void onClick(View view) {
        // Without login info every click goes to the splash screen and this screen closes.
        if (loginUser == null) {
            startActivity(new Intent(FileDownLoadActivity.this, SplashActivityV2.class));
            finish();
            return;
        }
        switch (view.getId()) {
            case R.id.btRight:
                // The menu always forwards first; the open-with-other-app item is offered only
                // after download.
                if (state == DownloadState.DOWNLOADED) {
                    getMoreMenu().setFirstItem("转发");
                    getMoreMenu().setSecondItem(getResources().getString(R.string.file_open_other_app));
                }else {
                    getMoreMenu().setFirstItem("转发");
                    getMoreMenu().setSecondItem(null);
                }
                getMoreMenu().show();
                break;
            case R.id.bt_download:
                // The action follows the button's current label: start label downloads,
                // decompression label opens the decompression screen, and any other label, such as
                // install or open, goes to openFile.
                if (getResources().getString(R.string.file_download_start).equals(downloadButton.getText().toString())) {
                    startDownload();
                } else if (getResources().getString(R.string.file_decompression).equals(downloadButton.getText().toString())){
                    startDecompression();
                }else {
                    openFile();
                }
                break;
            case R.id.bt_open:
                openFile();
                break;
            case R.id.iv_stop:
                FileDownloader job = (FileDownloader) DownloadManager2.getInstance().
                        findJob(downloadKey);
                if (job != null) {
                    job.start(); // 取消下载
                }
                // The job lookup uses the same downloadKey as startDownload; the view then returns
                // to DEFAULT and shows the start button.
                state = DownloadState.DEFAULT;
                refreshView();
                break;
            default:
                break;
        }

    }


    /**
     * Opens through FileOpenUtils, while openFile below uses FileOpener; both show the not-found
     * dialog when there is no file on disk.
     */
    public final void openFileIntent() {
        if (localFile == null || !localFile.exists()) {
            showFileNotFoundDialog();
        } else {
            FileOpenUtils.openFile(this,localFile,fileContent.mimeType);
        }
    }

    public final void openFile() {
        if (localFile == null || !localFile.exists()) {
            showFileNotFoundDialog();
        } else {
            FileOpener.openFile(this, localFile, fileContent.mimeType);
        }
    }

    /**
     * The dialog has one confirm button and cannot be dismissed by back or by touching outside it.
     */
    public final void showFileNotFoundDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.file_not_found);
        builder.setPositiveButton(R.string.tip_true, null);
        builder.setCancelable(false);
        Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    public void refreshView(){
        switch (state) {
            case ERROR:
                showDownloadStart();
                downloadButton.setText("未知大小，请在PC端登录下载");
                break;
            case DOWNLOADING:
                showDownloadingLayout();
                break;
            case DOWNLOADED:
                showDownloadedLayout();
                break;
            case DEFAULT:
                showDownloadStart();
                break;
            default:
                break;
        }
    }

    /**
     * The menu is built lazily once and reused, so the item text set in onClick changes the same
     * instance.
     */
    public final ActionMenu getMoreMenu() {
        if (moreMenu != null) {
            return moreMenu;
        }
        moreMenu = new ActionMenu(FileDownLoadActivity.this, getWindow()
                .getDecorView(), new FileDownLoadBottomPopListener(FileDownLoadActivity.this));
        return moreMenu;
    }

    public final void showDownloadedLayout() {
        downloadButton.setVisibility(View.VISIBLE);
        speedText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        stopIcon.setVisibility(View.GONE);
        // The file type icon picks the action: APK installs, unknown types open in another app and
        // show the cannot-open note, zip files decompress with a second open button, and anything
        // else opens directly.
        switch (fileContent.ImgResource){
            case R.mipmap.apk_icon:
                cannotOpenText.setVisibility(View.GONE);
                downloadButton.setText(R.string.file_install);
                break;
            case R.mipmap.other_icon:
                cannotOpenText.setVisibility(View.VISIBLE);
                downloadButton.setText(R.string.file_open_other_app);
                break;
            case R.mipmap.zip_icon:
                downloadButton.setText(R.string.file_decompression);
                openButton.setVisibility(View.VISIBLE);
                openButton.setText(R.string.file_open_other_app);
                break;
            default:
                cannotOpenText.setVisibility(View.GONE);
                downloadButton.setText(R.string.file_open);
        }

    }

    public final void showDownloadingLayout() {
        downloadButton.setVisibility(View.GONE);
        openButton.setVisibility(View.GONE);
        cannotOpenText.setVisibility(View.GONE);
        speedText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        stopIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Looks in three places in turn: for files this user sent, the path they picked if it still
     * exists; then the file name saved for this session and file id in the user's cache folder,
     * clearing the record when that file is gone; and last the default name from FileDownloader in
     * the same folder.
     */
    public File resolveLocalFile() {
        int loginId = IMLoginManager.instance().getIMId();
        File localDir = FileUtils.getCacheDirectory(this,Integer.toString(loginId));
        String sessionKey = fileMessage.getSessionKey();
        String localFileName = ConfigurationSp.instance(loginId).getFileName(sessionKey,fileContent.getFile_unique());

        if (fileMessage.getFromId() == loginId){//本地上传的文件
            if (!TextUtils.isEmpty(fileContent.getPath())){//优先使用用户选择的本地文件
                File location = new File(fileContent.getPath());
                if (location.exists()){
                    return location;
                }
            }
        }
        //优先命中保存的下载文件记录
        if (!TextUtils.isEmpty(localFileName)){
            File lastFile = new File(localDir,localFileName);
            if (lastFile.exists()){
                return lastFile;
            }else {
                ConfigurationSp.instance(loginId).setFileName(sessionKey,fileContent.getFile_unique(),"");
            }
        }

        //最后的兜底
        return new File(localDir, FileDownloader.getLocalFileName(fileMessage));
    }

    public final ProgressHolder<File> createDownloadCallback() {
        return new FileDownloadCallback(this);
    }

    public final void startDecompression(){
        // The date passed on is the message's updated time, converted from seconds to milliseconds
        // and formatted as year.month.day.
        SimpleDateFormat formatter  = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
        String czsj = formatter.format(new Date(fileMessage.getUpdated() * 1000L));
        startActivity(DecompressionActivity.newCreateIntent(this,localFile.getPath(),fileContent.getName(),czsj,fileContent.getFile_name()));
    }

    public final void startDownload() {
        FileDownloader job = (FileDownloader) DownloadManager2.getInstance().
                findJob(downloadKey);
        int size = 0;
        // Sizes beyond int range become Integer.MAX_VALUE and negative sizes are made positive, so
        // the downloader always gets a non-negative expected length.
        if (Double.parseDouble(fileContent.getFile_size()) > Integer.MAX_VALUE || Double.parseDouble(fileContent.getFile_size()) < Integer.MIN_VALUE){
            size = Integer.MAX_VALUE;
        }else {
            size = Integer.valueOf(fileContent.getFile_size());
        }

        // A new job is queued only when none exists for this key or the old one was cancelled, so
        // repeated taps do not start duplicate downloads; it saves under the user's IM id with the
        // default local name.
        if (job == null || job.isCancelled()) {
            job = new FileDownloader(FileDownLoadActivity.this,
                    fileContent.getUrl(true),
                    size < 0 ? -size : size,
                    FileDownloader.getLocalFileName(fileMessage),
                    downloadKey,Integer.toString(IMLoginManager.instance().getIMId()),
                    createDownloadCallback());
            DownloadManager2.getInstance().enqueueLast(job);
        }
        state = DownloadState.DOWNLOADING;
        refreshView();
    }
    /**
     * Start layout: hides progress, stop and open controls and puts back the start label that
     * onClick checks for.
     */
    public final void showDownloadStart(){
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setText(R.string.file_download_start);
        speedText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        stopIcon.setVisibility(View.GONE);
        openButton.setVisibility(View.GONE);
    }

    // ---- accessors used by the listener and callback classes

    public static String getDownloadKey(FileDownLoadActivity activity) {
        return activity.downloadKey;
    }

    public static TFileContent getFileContent(FileDownLoadActivity activity) {
        return activity.fileContent;
    }

    public static FileMessage getFileMessage(FileDownLoadActivity activity) {
        return activity.fileMessage;
    }

    public static File getLocalFile(FileDownLoadActivity activity) {
        return activity.localFile;
    }

    public static UserEntity getLoginUser(FileDownLoadActivity activity) {
        return activity.loginUser;
    }

    public static ProgressBar getProgressBar(FileDownLoadActivity activity) {
        return activity.progressBar;
    }

    public static TextView getSpeedText(FileDownLoadActivity activity) {
        return activity.speedText;
    }

    public static boolean isUpdateStatus(FileDownLoadActivity activity) {
        return activity.updateStatus;
    }

    public static void setLocalFile(FileDownLoadActivity activity, File arg0) {
        activity.localFile = arg0;
    }

    /** Sends the read receipt of the downloaded file (one-to-one files from others); null when none is due. */
    public static ReceiptMessage buildReadReceipt(FileDownLoadActivity activity) {
        return activity.sendReadReceipt();
    }
}
