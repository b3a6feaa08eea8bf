/*
 * Renders a file message and tracks both its upload and its download. bind fills the name, type
 * icon, size and open-file click handler from the parsed file content. showSelectState builds
 * fileKey and calls updateProgressState, which either attaches to a running download job found
 * under that key or falls back to updateDownloadState to report whether a local copy exists. While
 * the message has no URL yet, showLoading registers this view as the upload progress handler and
 * progress moves the bar. Each state method switches the same progress bar, cancel image, size
 * text and state text between opposite visibilities.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.TFileContent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.FileDownLoadActivity;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.download.DownloadManager2;
import app.download.task.FileDownloader;
import app.util2.FileUtils;
import im.ui.message.listener.FileCancelClickListener;
import im.ui.message.listener.FileCancelSendListener;
import im.ui.message.listener.FileClickListener;
import im.ui.message.listener.FileDownloadListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class FileRenderView extends BaseMsgSelectableRenderView implements FileMessage.UpProgressHandler {

    public RelativeLayout messageLayout;
    public ImageView cancelImage;

    public ProgressBar progressBar;
    public TextView fileNameView;
    public ImageView fileTypeIcon;
    public TextView fileSizeView;
    public TextView fileStateView;
    /**
     * The download job is held weakly so this view does not keep a finished job alive. It is null
     * when no live job was found.
     */
    public WeakReference<FileDownloader> taskRef;
    /**
     * Built in showSelectState. updateProgressState looks up the download job by this key, so the
     * key must be set before that lookup.
     */
    public String fileKey;

    /**
     * Returns null when no message is bound; otherwise it returns the content parsed by the
     * message.
     */
    public TFileContent getTFileContent() {
        FileMessage message = (FileMessage) this.message;
        if(message!=null){
            return message.getTContent();
        }
        return null;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public TextView getFileSize() {
        return fileSizeView;
    }

    public void setFileSize(TextView fileSize) {
        this.fileSizeView = fileSize;
    }

    public TextView getFileState() {
        return fileStateView;
    }

    public void setFileState(TextView fileState) {
        this.fileStateView = fileState;
    }

    public ImageView getCancleImage() {
        return cancelImage;
    }

    public void setCancleImage(ImageView cancleImage) {
        this.cancelImage = cancleImage;
    }

    public static TextView getFileSizeOf(FileRenderView fileRenderView) {
        return fileRenderView.fileSizeView;
    }

    public static ProgressBar getProgressBarOf(FileRenderView fileRenderView) {
        return fileRenderView.progressBar;
    }

    public static ImageView getCancelImageOf(FileRenderView fileRenderView) {
        return fileRenderView.cancelImage;
    }

    public static TextView getFileStateOf(FileRenderView fileRenderView) {
        return fileRenderView.fileStateView;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public FileRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The state methods use every widget found here without null checks, so both file layouts
        // must define all of these ids.
        messageLayout = (RelativeLayout) findViewById(R.id.message_layout);
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        fileTypeIcon = (ImageView) findViewById(R.id.iv_file_type);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        fileSizeView = (TextView) findViewById(R.id.tv_file_size);
        fileStateView = (TextView) findViewById(R.id.tv_file_state);
        cancelImage = (ImageView) findViewById(R.id.iv_cancle);
    }

    public static FileRenderView create(Context context, ViewGroup viewGroup, boolean mine){
        int res = mine?R.layout.item_im_mine_file_message:R.layout.item_im_other_file_message;
        FileRenderView v = (FileRenderView) LayoutInflater.from(context).inflate(res,viewGroup,false);
        v.setMine(mine);
        v.setParentView(viewGroup);
        return v;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    @Override
    public void bind(MessageEntity messageEntity, UserEntity userEntity, Context context) {
        // Content is read before super.bind. If it is null, the name, icon, size and click handler
        // keep whatever an earlier bind left in them.
        FileMessage fileMessage = (FileMessage) messageEntity;
        TFileContent tFileContent = fileMessage.getTContent();

        super.bind(messageEntity, userEntity, context);

        if(tFileContent!=null){
            // The display name prefers file_name and falls back to name when file_name is null or
            // empty.
            String name = tFileContent.getFile_name();
            if (TextUtils.isEmpty(name)) {
                name = tFileContent.getName();
            }
            fileNameView.setText(name);
            fileTypeIcon.setImageResource(tFileContent.ImgResource);
            fileSizeView.setText(FileDownLoadActivity.getFileSize(tFileContent.getFile_size()));
            messageLayout.setOnClickListener(new FileClickListener(this, fileMessage));
        }
    }

    @Override
    public void showSelectState(MessageEntity msg) {
        super.showSelectState(msg);
        FileMessage fileMessage = (FileMessage) msg;
        TFileContent content = fileMessage.getTContent();

        if (content != null) {
            // Example: unique id "u1", session key "s2" and message id 7 concatenate to "u1s27".
            // The same three values always give the same key, so a view rebound to this message
            // finds the same job.
            fileKey = content.getFile_unique() + fileMessage.getSessionKey() + fileMessage.getMsgId();
            updateProgressState(false);
        }
    }

    public boolean isMine() {
        return mine;
    }

    /**
     * 记录文件的状态，是否被下载
     */
    public void saveFileState(String state) {
        // Assumes a bound file message whose content has parsed, because neither is null-checked.
        // The state is written into the content, the content is serialized back into the message's
        // raw content with toString, and the row is inserted or updated so the state survives a
        // reload.
        FileMessage fileMessage = (FileMessage) message;
        TFileContent tFileContent = fileMessage.getTContent();
        tFileContent.setFile_state(state);
        fileMessage.setContent(tFileContent.toString());

        DBInterface.instance().insertOrUpdateMessage(fileMessage);
    }

    public void updateDownloadState(boolean isNeedRepaint) {
        FileMessage fileMessage = (FileMessage) message;
        TFileContent content = fileMessage.getTContent();

        // Resets to the idle layout first, whatever the content: progress and cancel hidden, size
        // shown.
        progressBar.setVisibility(View.GONE);
        cancelImage.setVisibility(View.GONE);
        fileSizeView.setVisibility(View.VISIBLE);
        if (content != null) {

            // An own file counts as present when its recorded local path exists, and in that case
            // the state label is hidden altogether.
            boolean downloaded = isMine() && !TextUtils.isEmpty(content.getPath())
                    && new File(content.getPath()).exists();
            if (!downloaded) {
                int cIMId = IMLoginManager.instance().getIMId();
                // The cache directory is per IM account id, so files downloaded under one login
                // are not found under another.
                File dir = FileUtils.getCacheDirectory(getContext(), Integer.toString(cIMId));
                // The name saved for this session and file id is checked first. The name
                // FileDownloader derives from the message is checked only when the saved name is
                // missing or its file is absent.
                String name = ConfigurationSp.instance(cIMId)
                        .getFileName(fileMessage.getSessionKey(), content.getFile_unique());
                downloaded = !TextUtils.isEmpty(name) && new File(dir, name).exists();
                if (!downloaded) {// 没有下载过
                    name = FileDownloader.getLocalFileName(fileMessage);
                    downloaded = new File(dir, name).exists();
                }
                fileStateView.setVisibility(View.VISIBLE);
                fileStateView.setText(downloaded ?  "已下载" :  "未下载");
            } else {
                fileStateView.setVisibility(View.GONE);
            }
        }

        // Callers pass true only when the view must redraw at once.
        if (isNeedRepaint) {
            invalidate();
        }
    }

    /**
     * 更新下载的进度状态
     */
    public void updateProgressState(boolean isNeedRepaint) {
        // Only a message whose status equals 3 is checked for a download job; otherwise the
        // widgets keep their current state.
        if (message != null && message.getStatus() == 3) {
            DownloadManager2 manager2 = DownloadManager2.getInstance();
            FileDownloader task = (FileDownloader) manager2.findJob(fileKey);
            // A missing or cancelled job drops the weak reference and falls back to the idle
            // layout with its downloaded or not-downloaded label.
            if (task == null || task.isCancelled()) {
                taskRef = null;
                updateDownloadState(isNeedRepaint);
            } else {
                taskRef = new WeakReference<>(task);

                cancelImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // The bar starts at 0, and the FileDownloadListener installed below moves it.
                progressBar.setProgress(0);
                fileStateView.setVisibility(View.GONE);
                fileSizeView.setVisibility(View.GONE);
                if (isNeedRepaint) {
                    invalidate();
                }

                // 监听下载按钮、进度更新
                cancelImage.setOnClickListener(new FileCancelClickListener(FileRenderView.this, task));
                // The callback is installed on every refresh, so the job's updates go to this view
                // and this job after a rebind.
                task.setCallback(new FileDownloadListener(this, task));
            }
        }
    }

    @Override
    public void showLoading(MessageEntity msg) {
        super.showLoading(msg);
        FileMessage fileMessage = (FileMessage) msg;
        // An empty URL from getUrl(false) is taken as the sign that the upload has not finished.
        if (TextUtils.isEmpty(fileMessage.getUrl(false))) { // 没有url的时候添加进度条和刷新按钮
            // Registering this view routes upload percentages into progress. The bar starts from
            // the progress stored in the content, so a resumed upload does not jump back to zero.
            fileMessage.setUpProgressListener(this);
            // The base loading spinner is hidden because the file progress bar takes its place.
            loadingProgressBar.setVisibility(View.GONE);
            progressBar.setProgress(fileMessage.getTContent().getIntProgress());
            progressBar.setVisibility(View.VISIBLE);
            fileStateView.setVisibility(View.GONE);
            fileSizeView.setVisibility(View.GONE);
            cancelImage.setVisibility(View.VISIBLE);
            // 监听取消或者重新发送按钮
            cancelImage.setOnClickListener(new FileCancelSendListener(FileRenderView.this, fileMessage));
        } else {
            cancelImage.setVisibility(View.GONE);
            fileStateView.setVisibility(View.VISIBLE);
            fileSizeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFailed(MessageEntity msg) {
        // On failure the view returns to the idle layout, with size and state text visible and
        // progress and cancel hidden.
        super.showFailed(msg);
        cancelImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        fileStateView.setVisibility(View.VISIBLE);
        fileSizeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void progress(FileMessage msg, int progress) {
        // Ignores updates for any message other than the one this view currently holds, such as
        // callbacks still registered from before a rebind.
        if (msg != message) {
            return;
        }
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
    }

}
