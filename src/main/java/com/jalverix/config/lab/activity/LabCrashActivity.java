/*
 * Lists crash files kept under the app's files directory and toggles a LabPreferences flag for
 * sending them automatically. Static helpers send a crash file as an IM file message. sendCrashTo
 * builds a FileMessage for a user id, uploadFileMessage names the upload and starts it through
 * uploadFile, and sendMessageToServer turns a MessageEntity into a ChatMessage protobuf sent by
 * IMSocketManager. saveAndSendFileMessage stamps and stores a message in the database before that
 * send.
 */
package com.jalverix.config.lab.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMSocketManager;
import com.google.protobuf.ByteString;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.crm.service.ServerUrls;
import app.lab.CrashFileComparator;
import app.lab.CrashItemClickListener;
import app.lab.CrashListAdapter;
import app.lab.CrashLongClickListener;
import app.lab.FileMessageListener;
import app.lab.MessageAckListener;
import app.lab.UploadCallable;
import app.lab.UploadErrorHandler;
import app.lab.UploadTask;
import app.labs.LabPreferences;
import app.net.rx.MainThreadScheduler;
import app.session.proto.ChatMessage;
import app.session.proto.MessageType;
import app.session.proto.constant.ChatConstants;
import app.util2.FileUtils;
import app.util2.AppContext;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import message.convert.MessageTypeConverter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LabCrashActivity extends BaseActivity implements View.OnClickListener {
    public File crashDir;
    /**
     * Backs the list adapter; it is filled once in init and not rescanned on resume.
     */
    public ArrayList<File> crashFiles = new ArrayList<File>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lab_crash);

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed from the stored flag each time the screen resumes.
        getDefaultTitleBar().setRightText(LabPreferences.getInstance().isCrashEnabled() ? "关闭" : "开启");
    }

    public final void init() {
        // The folder is the files directory, then the package name, then crash; it is created when
        // missing so that listFiles below has a directory to read.
        String path = mContext.getFilesDir().getAbsolutePath() + "/" + mContext.getPackageName() + "/crash/";
        crashDir = new File(path);
        if (!crashDir.exists()) {
            crashDir.mkdirs();
        }

        crashFiles.addAll(Arrays.asList(crashDir.listFiles()));
        sort(crashFiles);

        getDefaultTitleBar().setCenterTitle("bug捕捉者");
        // The same listener serves the right button; onClick does not check the view id, so every
        // click routed to it toggles the flag.
        getDefaultTitleBar().setRightButton(R.string.file_close,this);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new CrashListAdapter(this, this, crashFiles, R.layout.item_lab_patch));
        listView.setOnItemClickListener(new CrashItemClickListener(this));

        findViewById(R.id.crash_get).setOnLongClickListener(new CrashLongClickListener(this));
    }

    public static void sort(List<File> list) {
        Collections.sort(list, new CrashFileComparator());
    }
    /**
     * The remote name is IM/Android, then the current month in yyyyMM form, then the IM id, an
     * underscore, the current milliseconds and the file's extension. The message is marked
     * uploading before the upload starts. Success goes to UploadTask and failure to
     * UploadErrorHandler, and both share one FileMessageListener.
     */
    public static void uploadFileMessage(final String upLoadFilePath, final FileMessage fileMessage, boolean isImage) {
        File file = new File(upLoadFilePath);
        String fileName = file.getName();
        String extra = FileUtils.getExtensionOrName(fileName);
        // Locale.ENGLISH keeps the month digits independent of the device language.
        String uploadFileName = String.format("IM/Android/%s/%s", new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(new Date(System.currentTimeMillis())),
                (IMLoginManager.instance().getIMId() + "_" + System.currentTimeMillis() + "." + extra));
        final FileMessageListener listener = new FileMessageListener(fileMessage, isImage, upLoadFilePath, fileName, uploadFileName);
        fileMessage.getTContent().setFile_state("uploading");
        uploadFile(file, isImage, extra, new UploadTask(isImage, uploadFileName, file, listener, fileMessage), new UploadErrorHandler(listener));
    }
    /**
     * Runs UploadCallable on the IO scheduler and hands its result or error to the two consumers
     * on the main thread; the caller learns the outcome only through them.
     */
    public static void uploadFile(File file, boolean isImage, String extra, Consumer<File> RxConsumer, Consumer<Throwable> throwableRxConsumer) {
        Observable.fromCallable(new UploadCallable(isImage, file, extra))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnNext(RxConsumer)
                .doOnError(throwableRxConsumer)
                .subscribe();
    }


    /**
     * Sends only when ServerUrls.imHost equals the test IM host; otherwise a toast is shown and
     * nothing happens. The recipient is a UserEntity with only its id set. The upload starts only
     * when the built FileMessage has a non-empty path.
     */
    public static void sendCrashTo(File f, int userId) {
        if(!TextUtils.equals(ServerUrls.imHost,"im.sandbox.example"))
        {
            Toast.makeText(AppContext.getContext(),"仅限测试环境发送",Toast.LENGTH_SHORT).show();
            return;
        }

        UserEntity mEntity = new UserEntity(userId,"","","");
        FileMessage fileMessage = FileMessage.buildForSend(f.getAbsolutePath(), IMLoginManager.instance().getLoginInfo(), mEntity);
        fileMessage.setCancelled(false);
        String path = fileMessage.getPath();
        if (!TextUtils.isEmpty(path)){
            uploadFileMessage(path, fileMessage, false);
        }
    }
    /**
     * A message whose id fails ChatConstants.isValidMsgId raises a RuntimeException before
     * anything is built. The send content becomes the protobuf content, and attach data is added
     * as extra only when it is non-empty. The request goes to IMSocketManager with a
     * MessageAckListener that holds the message.
     */
    public static void sendMessageToServer(MessageEntity message) {
        if (!ChatConstants.getInstance().isValidMsgId(message.getMsgId()))
        {
            throw new RuntimeException("#sendMessage# msgId is wrong,cause by 0!");
        }
        MessageType type = MessageTypeConverter.convertMsgType(message.getMsgType());
        byte[] buffer = message.getSendContent();
        ChatMessage.Builder chatMessage = ChatMessage.newBuilder();
        chatMessage.setTimestamp(message.getFromId());
        chatMessage.setSessionId(message.getToId());
        chatMessage.setMsgId(0);
        chatMessage.setPriority(message.getCreated());
        chatMessage.setType(type);
        chatMessage.setContent(ByteString.copyFrom(buffer));
        buffer = message.getAttachData();
        if ((buffer != null) && (buffer.length > 0)) {
            chatMessage.setExtra(ByteString.copyFrom(buffer));
        }
        ChatMessage msg = chatMessage.build();
        IMSocketManager.instance().sendRequest(msg, 3, 769, new MessageAckListener(5 * 6000,message));
    }
    public static void sendFileMessage(final FileMessage message) {
        saveAndSendFileMessage(message);
    }

    /**
     * Status and both timestamps are set before the database write, and the send happens only
     * after the message is stored.
     */
    public static void saveAndSendFileMessage(FileMessage message) {
        message.setStatus(1);
        // Seconds since the epoch cast to int; the two separate clock reads can differ by one
        // second.
        message.setCreated((int) (System.currentTimeMillis() / 1000));
        message.setUpdated((int) (System.currentTimeMillis() / 1000));
        DBInterface.instance().insertOrUpdateMessage(message);
        sendMessageToServer((MessageEntity) message);
    }

    @Override
    public void onClick(View v) {
        // Label and toast use the value from before the toggle: if sending was enabled, the button
        // now offers 开启 and the toast says sending is off.
        boolean crashEnabled = LabPreferences.getInstance().isCrashEnabled();
        LabPreferences.getInstance().setCrashEnabled(!crashEnabled);
        getDefaultTitleBar().setRightText(crashEnabled ? "开启" : "关闭");
        Toast.makeText(this, crashEnabled ? "bug自动发送已关闭" : "bug自动发送已开启", Toast.LENGTH_SHORT).show();
    }
}
