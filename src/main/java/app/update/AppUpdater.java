package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;

import app.chat.export.NetworkUtil;
import app.home.popup.CustomDialog;
import app.crypto.SignedUrl;
import app.download.DownloadManager2;
import app.download.JobDispatcher;
import app.download.ProgressHolder;
import app.download.task.FileDownloader;
import app.bridge.FileOpener;
import app.prefs.LoginPrefs;
import app.util2.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import androidx.core.app.NotificationCompat;

public class AppUpdater {
    public static AppUpdater instance;
    public final String apkName = "NuoYan.apk";
    public String cacheSubDir;
    public String downloadBase;
    public String fileName;
    public String latestVersion;
    public String localPath;
    public AlertDialog updateDialog;
    public String updateContent;
    public int updateType = -1;
    public final String versionCheckUrl = "https://update.appvendor.example/interfaceCtr/getVersion.do";

    // Static accessors used by the request, dialog and callback classes of this package.
    public static String setLatestVersion(AppUpdater updater, String latestVersion) {
        updater.latestVersion = latestVersion;
        return latestVersion;
    }

    public static String setUpdateContent(AppUpdater updater, String updateContent) {
        updater.updateContent = updateContent;
        return updateContent;
    }

    public static String setDownloadBase(AppUpdater updater, String downloadBase) {
        updater.downloadBase = downloadBase;
        return downloadBase;
    }

    public static String setCacheSubDir(AppUpdater updater, String cacheSubDir) {
        updater.cacheSubDir = cacheSubDir;
        return cacheSubDir;
    }

    public static String setFileName(AppUpdater updater, String fileName) {
        updater.fileName = fileName;
        return fileName;
    }

    public static String setLocalPath(AppUpdater updater, String localPath) {
        updater.localPath = localPath;
        return localPath;
    }

    public static int setUpdateType(AppUpdater updater, int updateType) {
        updater.updateType = updateType;
        return updateType;
    }

    public static AlertDialog getUpdateDialog(AppUpdater updater) {
        return updater.updateDialog;
    }

    public static String getDownloadBase(AppUpdater updater) {
        return updater.downloadBase;
    }

    public static AlertDialog setUpdateDialog(AppUpdater updater, AlertDialog updateDialog) {
        updater.updateDialog = updateDialog;
        return updateDialog;
    }

    public static void startInstall(AppUpdater updater, Context context, File file) {
        updater.installApk(context, file);
    }

    public static Notification buildProgressNotification(AppUpdater updater, Context context, NotificationManager notificationManager, int i) {
        return updater.buildNotification(context, notificationManager, i);
    }

    public static AppUpdater getInstance() {
        if (instance == null) {
            synchronized (AppUpdater.class) {
                if (instance == null) {
                    instance = new AppUpdater();
                }
            }
        }
        return instance;
    }

    public void checkUpdate(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("version", "4.1.0");
        map.put("i_type", "30");
        map.put("serviceid", "");
        map.put("mac", "");
        map.put("start_flag", "");
        try {
            JobDispatcher.getInstance().addJobToTail(new UpdateCheckRequest(this, "https://update.appvendor.example/interfaceCtr/getVersion.do", map, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkVersion(boolean z, Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("version", "4.1.0");
        map.put("i_type", context.getString(R.string.get_version_type));
        map.put("serviceid", "");
        map.put("mac", "");
        map.put("start_flag", "");
        try {
            JobDispatcher.getInstance().addJobToTail(new UpdateInfoRequest(this, "https://update.appvendor.example/interfaceCtr/getVersion.do", map, context, z));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isUpdateAvailable() {
        if (this.latestVersion == null) {
            return false;
        }
        String[] str = this.latestVersion.split("\\.");
        String[] str2 = "4.1.0".split("\\.");
        try {
            int parseInt = Integer.parseInt(str[0]);
            int parseInt2 = Integer.parseInt(str[1]);
            int parseInt3 = Integer.parseInt(str[2]);
            int parseInt4 = Integer.parseInt(str2[0]);
            int parseInt5 = Integer.parseInt(str2[1]);
            int parseInt6 = Integer.parseInt(str2[2]);
            if (parseInt > parseInt4) {
                return true;
            }
            if (parseInt < parseInt4) {
                return false;
            }
            if (parseInt2 > parseInt5) {
                return true;
            }
            if (parseInt2 < parseInt5 || parseInt3 <= parseInt6) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean shouldShowNotice(Context context, String str) {
        if ("4.1.0".equals(str)) {
            return !LoginPrefs.isPatchShown(context);
        }
        return false;
    }

    public void showUpdateDialog(Context context, boolean z) {
        if (this.updateType != -1 || z) {
            if (NetworkUtil.getNetworkType(context) == 1) {
                startDownload(context, this.downloadBase, false);
            }
            AlertDialog create = new AlertDialog.Builder(context).create();
            create.requestWindowFeature(1);
            create.setCancelable(false);
            create.show();
            View inflate = View.inflate(context, R.layout.dialog_uptate, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.close);
            TextView textView = (TextView) inflate.findViewById(com.jalverix.util.R.id.title);
            TextView textView2 = (TextView) inflate.findViewById(com.vivo.push.R.id.content);
            TextView textView3 = (TextView) inflate.findViewById(R.id.update);
            int i = this.updateType;
            if (i != -1 && i != 0) {
                if (i == 1) {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new DismissDialogListener(this, create));
            }
            textView2.setText(this.updateContent);
            textView2.setMovementMethod(ScrollingMovementMethod.getInstance());
            textView.setText(String.format("新版本%s来啦", this.latestVersion));
            textView3.setOnClickListener(new UpdateNowClickListener(this, create, context));
            Window window = create.getWindow();
            window.setContentView(inflate);
            window.setBackgroundDrawableResource(R.color.transparent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            window.getDecorView().setPadding(0, 75, 0, 0);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    public void showAlreadyLatest(Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(R.string.this_newest_app);
        builder.setPositiveButton(R.string.tips_know, (CustomDialog.OnClickListener) null);
        builder.createSimple().show();
    }

    public void startDownload(Context context, String str, boolean z) {
        String str2 = this.downloadBase + this.latestVersion;
        String str3 = "NuoYan_" + this.latestVersion + ".apk";
        FileDownloader downloadTask = (FileDownloader) DownloadManager2.getInstance().findJob(str2);
        if (downloadTask == null || downloadTask.isCancelled()) {
            DownloadTask downloadTask2 = new DownloadTask(context, str, 0, str3, str2, "apk", createDownloadCallback(context, z));
            DownloadManager2.getInstance().enqueueLast(downloadTask2);
        } else if (z) {
            downloadTask.setCallback(createDownloadCallback(context, true));
        }
    }

    static class DownloadTask extends FileDownloader {
        public DownloadTask(Context context, String str, int i, String str2, String str3, String str4, ProgressHolder<File> progressHolder) {
            super(context, str, i, str2, str3, str4, progressHolder);
        }

        // Static accessor for the inherited callback, used by InstallPatchRunnable.
        public static ProgressHolder callbackOf(DownloadTask downloadTask) {
            return downloadTask.callback;
        }

        @Override
        public void showMessage(String str) {
        }

        @Override
        public void doWork() throws Exception {
            String str;
            File file;
            String format = String.format("%s/%s", FileUtils.getCacheDirectory(this.context, this.dirName), this.fileName);
            String unwrap = SignedUrl.unwrap(this.url, true);
            if (unwrap.startsWith("http")) {
                str = format;
            } else {
                str = this.url;
            }
            String str2 = str;
            File file2 = new File(str2);
            if (!file2.exists() || !isDownloadInfoValid(getDownloadDir(), file2.length())) {
                file2.delete();
                File tempFile = getTempFile();
                if (tempFile.exists() && !isDownloadInfoValid(getDownloadDir(), tempFile.length())) {
                    tempFile.delete();
                }
                super.doWork();
                file = tempFile;
                if (this.progress != 100) {
                    saveDownloadInfo(getDownloadDir(), file.length());
                }
            } else {
                this.mainHandler.post(new InstallPatchRunnable(this, file2));
            }
        }

        public boolean isDownloadInfoValid(String str, long j) {
            File file = new File(str, ".updateDownloadInfo");
            if (!file.exists()) {
                return false;
            }
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
                return "V0.9".equals(objectInputStream.readUTF()) && this.url.equals(objectInputStream.readUTF()) && this.fileName.equals(objectInputStream.readUTF()) && j == objectInputStream.readLong();
            } catch (IOException unused) {
                return false;
            }
        }

        public void saveDownloadInfo(String str, long j) {
            File file = new File(str, ".updateDownloadInfo");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
                    objectOutputStream.writeUTF("V0.9");
                    objectOutputStream.writeUTF(this.url);
                    objectOutputStream.writeUTF(this.fileName);
                    objectOutputStream.writeLong(j);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(fileOutputStream);
            }
        }

        @Override
        public InputStream connectAt(String str, long j) throws IOException {
            InputStream connectAt = super.connectAt(str, j);
            saveDownloadInfo(getDownloadDir(), getFileSize());
            return connectAt;
        }
    }

    public final ProgressHolder<File> createDownloadCallback(Context context, boolean z) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, notificationManager);
        }
        return new NotificationDownloadCallback(this, notificationManager, context, z);
    }

    public final void createNotificationChannel(Context context, NotificationManager notificationManager) {
        NotificationChannel notificationChannel = new NotificationChannel(context.getPackageName() + "1", "其他通知", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("下载功能的声音与震动配置选项");
        notificationChannel.enableVibration(false);
        notificationChannel.setSound(null, null);
        notificationChannel.setVibrationPattern(new long[]{0});
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public final Notification buildNotification(Context context, NotificationManager notificationManager, int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(context, context.getPackageName() + "1").setSmallIcon(R.mipmap.ic_launcher).setContentInfo(context.getString(R.string.updata_in_download)).setContentTitle(context.getString(R.string.updata_downloading)).setContentIntent(PendingIntent.getActivity(context, 128, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT)).setProgress(100, i, false).setContentText(i + "%").build();
        }
        NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context);
        compatBuilder.setSmallIcon(R.mipmap.ic_launcher);
        compatBuilder.setVibrate(new long[]{0});
        compatBuilder.setSound((Uri) null);
        compatBuilder.setContentInfo(context.getString(R.string.updata_in_download));
        compatBuilder.setContentTitle(context.getString(R.string.updata_downloading));
        compatBuilder.setContentIntent(PendingIntent.getActivity(context, 128, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT));
        compatBuilder.setProgress(100, i, false);
        compatBuilder.setContentText(i + "%");
        return compatBuilder.build();
    }

    public final void installApk(Context context, File file) {
        if (file != null) {
            FileOpener.openFile(context, file, "application/vnd.android.package-archive");
        }
    }

    public static File resolveDownloadDir(Context context, String str) {
        File file;
        File file2;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            file = getApkDir(context);
        } else {
            file = null;
        }
        if (file == null) {
            file2 = context.getCacheDir();
        } else {
            file2 = file;
        }
        File file3 = new File(file2, str);
        if (!file3.exists()) {
            file3.mkdirs();
        }
        return file3;
    }

    public File downloadApk(Context context, String str, String str2) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        Notification.Builder contentIntent;
        NotificationCompat.Builder compatBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, notificationManager);
            contentIntent = new Notification.Builder(context, context.getPackageName() + "1").setSmallIcon(R.mipmap.ic_launcher).setContentInfo(context.getString(R.string.updata_in_download)).setContentTitle(context.getString(R.string.updata_downloading)).setContentIntent(PendingIntent.getActivity(context, 128, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT));
            compatBuilder = null;
        } else {
            compatBuilder = new NotificationCompat.Builder(context);
            compatBuilder.setSmallIcon(R.mipmap.ic_launcher);
            compatBuilder.setVibrate(new long[]{0});
            compatBuilder.setSound((Uri) null);
            compatBuilder.setContentInfo(context.getString(R.string.updata_in_download));
            compatBuilder.setContentTitle(context.getString(R.string.updata_downloading));
            compatBuilder.setContentIntent(PendingIntent.getActivity(context, 128, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT));
            contentIntent = null;
        }
        String absolutePath = resolveDownloadDir(context, str2).getAbsolutePath();
        File file = new File(absolutePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, this.apkName);
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            inputStream = httpURLConnection.getInputStream();
            fileOutputStream = new FileOutputStream(file2);
            byte[] bArr = new byte[1024];
            httpURLConnection.connect();
            int i = 0;
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                int contentLength = httpURLConnection.getContentLength();
                long j = 0;
                while (inputStream != null) {
                    int read = inputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                    j += (long) read;
                    int i4 = contentLength > 0 ? (int) ((100L * j) / ((long) contentLength)) : 0;
                    if (i4 > i) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManager.notify(128, contentIntent.setProgress(100, i4, false).setContentText(i4 + "%").build());
                        } else {
                            compatBuilder.setProgress(100, i4, false);
                            compatBuilder.setContentText(i4 + "%");
                            notificationManager.notify(128, compatBuilder.build());
                        }
                        i = i4;
                    }
                }
                if (contentLength <= 0 && j > 0) {
                    i = 100;
                }
            }
            notificationManager.cancel(128);
            if (i < 100) {
                Toast.makeText(context, R.string.download_error, Toast.LENGTH_LONG).show();
                file2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.updata_error, Toast.LENGTH_LONG).show();
            file2 = null;
        } finally {
            try {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    FileUtils.closeQuietly(fileOutputStream);
                }
                FileUtils.closeQuietly(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file2;
    }

    public static File getApkDir(Context context) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), context.getPackageName()), "apk");
        if (file.exists() || file.mkdirs()) {
            return file;
        }
        return null;
    }

    public void postOnUiThread(Context context, String str, String str2) {
        if (context != null) {
            ((Activity) context).runOnUiThread(new UpdateDialogRunnable(this, context, str, str2));
        }
    }
}
