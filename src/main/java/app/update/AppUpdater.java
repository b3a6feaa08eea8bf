/*
 * Checks a remote version service for a newer app build, shows an update dialog and downloads and
 * installs the new APK. checkUpdate and checkVersion queue request jobs on JobDispatcher; those
 * request classes fill this singleton's fields through the static setters below.
 * isUpdateAvailable, showUpdateDialog and startDownload then read latestVersion, updateType,
 * updateContent and downloadBase, so those fields must be set first. startDownload queues a
 * resumable DownloadTask on DownloadManager2, and its callback reports progress through
 * buildNotification and hands the finished file to installApk. downloadApk is a separate, blocking
 * path that streams the APK itself and returns the file or null.
 */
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
    /**
     * Lazily created by getInstance; every caller shares the same update state through it.
     */
    public static AppUpdater instance;
    /**
     * Fixed file name that downloadApk writes to, overwriting any earlier copy in the same folder.
     */
    public final String apkName = "NuoYan.apk";
    public String cacheSubDir;
    public String downloadBase;
    public String fileName;
    public String latestVersion;
    public String localPath;
    public AlertDialog updateDialog;
    public String updateContent;
    /**
     * -1 means no update type has been set; showUpdateDialog then shows nothing unless the user
     * asked for it, while 0 and 1 control whether the close button is offered.
     */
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

    /**
     * Each setter returns the value it stored, so the calling classes can assign and use the value
     * in one expression.
     */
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

    /**
     * Bridge that lets the callback classes reach the instance method installApk, which skips a
     * null file.
     */
    public static void startInstall(AppUpdater updater, Context context, File file) {
        updater.installApk(context, file);
    }

    public static Notification buildProgressNotification(AppUpdater updater, Context context, NotificationManager notificationManager, int progress) {
        return updater.buildNotification(context, notificationManager, progress);
    }

    /**
     * Checks for null both outside and inside the class lock, so the lock is taken only while the
     * instance may still be missing.
     */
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

    /**
     * Queues a version request at the tail of JobDispatcher and returns at once;
     * UpdateCheckRequest handles the reply. The current version literal here must match the one in
     * checkVersion, isUpdateAvailable and shouldShowNotice.
     */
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

    /**
     * Same request as checkUpdate, but i_type comes from a string resource and tellIfLatest is
     * passed to UpdateInfoRequest.
     */
    public void checkVersion(boolean tellIfLatest, Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("version", "4.1.0");
        map.put("i_type", context.getString(R.string.get_version_type));
        map.put("serviceid", "");
        map.put("mac", "");
        map.put("start_flag", "");
        try {
            JobDispatcher.getInstance().addJobToTail(new UpdateInfoRequest(this, "https://update.appvendor.example/interfaceCtr/getVersion.do", map, context, tellIfLatest));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares latestVersion with the running version field by field, from major to patch. For
     * example, 4.2.0 gives true at the minor step, 4.1.0 gives false because 0 <= 0, and 4.1.1
     * gives true. A null latestVersion gives false.
     */
    public boolean isUpdateAvailable() {
        if (this.latestVersion == null) {
            return false;
        }
        String[] latestParts = this.latestVersion.split("\\.");
        String[] currentParts = "4.1.0".split("\\.");
        // Fewer than three dot-separated parts, such as "5", or a part that is not a number, such
        // as "0-beta", throws inside this block and gives false.
        try {
            int latestMajor = Integer.parseInt(latestParts[0]);
            int latestMinor = Integer.parseInt(latestParts[1]);
            int latestPatch = Integer.parseInt(latestParts[2]);
            int currentMajor = Integer.parseInt(currentParts[0]);
            int currentMinor = Integer.parseInt(currentParts[1]);
            int currentPatch = Integer.parseInt(currentParts[2]);
            if (latestMajor > currentMajor) {
                return true;
            }
            if (latestMajor < currentMajor) {
                return false;
            }
            if (latestMinor > currentMinor) {
                return true;
            }
            // Once major and minor are equal, only a strictly higher patch number counts as newer.
            if (latestMinor < currentMinor || latestPatch <= currentPatch) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only for the running version, and only while LoginPrefs records that the patch notice
     * has not yet been shown.
     */
    public boolean shouldShowNotice(Context context, String version) {
        if ("4.1.0".equals(version)) {
            return !LoginPrefs.isPatchShown(context);
        }
        return false;
    }

    /**
     * Shows nothing when no update type is set, unless userRequested forces the dialog. When
     * NetworkUtil reports network type 1, a background download starts first with userRequested
     * false, so its callback shows no progress.
     */
    public void showUpdateDialog(Context context, boolean userRequested) {
        if (this.updateType != -1 || userRequested) {
            if (NetworkUtil.getNetworkType(context) == 1) {
                startDownload(context, this.downloadBase, false);
            }
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            // A window feature must be requested before the dialog is shown, which is why this
            // comes before show().
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back and outside taps cannot close it; only the close button,
            // when present, or the update button act on it.
            dialog.setCancelable(false);
            // The window content is replaced only after show(), because AlertDialog sets up its
            // own layout when it is first shown.
            dialog.show();
            View dialogView = View.inflate(context, R.layout.dialog_uptate, null);
            ImageView imageView = (ImageView) dialogView.findViewById(R.id.close);
            TextView titleView = (TextView) dialogView.findViewById(com.jalverix.util.R.id.title);
            TextView contentView = (TextView) dialogView.findViewById(com.vivo.push.R.id.content);
            TextView updateView = (TextView) dialogView.findViewById(R.id.update);
            int type = this.updateType;
            // Types -1 and 0 show a close button that dismisses the dialog, and type 1 hides it.
            // Any other type leaves the layout's default visibility and adds no close listener.
            if (type != -1 && type != 0) {
                if (type == 1) {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new DismissDialogListener(this, dialog));
            }
            contentView.setText(this.updateContent);
            // A scrolling movement method lets long update notes scroll inside the TextView.
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The title is built from a format string with latestVersion put in place of %s.
            titleView.setText(String.format("新版本%s来啦", this.latestVersion));
            // The update button's listener gets both the dialog and the context, so it can close
            // the dialog and start the download.
            updateView.setOnClickListener(new UpdateNowClickListener(this, dialog, context));
            Window window = dialog.getWindow();
            window.setContentView(dialogView);
            window.setBackgroundDrawableResource(R.color.transparent);
            // On Lollipop and later, the app draws a transparent status bar itself. On KitKat only
            // the translucent-status flag is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // A raw 75-pixel top padding keeps the full-screen content clear of the status bar
            // area.
            window.getDecorView().setPadding(0, 75, 0, 0);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    /**
     * Tells the user they already have the newest version; the single button has no listener and
     * only closes the dialog.
     */
    public void showAlreadyLatest(Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(R.string.this_newest_app);
        builder.setPositiveButton(R.string.tips_know, (CustomDialog.OnClickListener) null);
        builder.createSimple().show();
    }

    /**
     * The job tag joins downloadBase and latestVersion, for example "base" plus "4.2.0" gives
     * "base4.2.0", so each version is downloaded at most once at a time. If either field is null,
     * the word "null" becomes part of the tag and file name.
     */
    public void startDownload(Context context, String url, boolean userRequested) {
        String jobTag = this.downloadBase + this.latestVersion;
        String apkFileName = "NuoYan_" + this.latestVersion + ".apk";
        FileDownloader downloadTask = (FileDownloader) DownloadManager2.getInstance().findJob(jobTag);
        // A new task is queued only when no job has this tag or the old one was cancelled. A
        // running background job is kept, and if the user asks again, only its callback is swapped
        // for one that reports progress.
        if (downloadTask == null || downloadTask.isCancelled()) {
            DownloadTask newTask = new DownloadTask(context, url, 0, apkFileName, jobTag, "apk", createDownloadCallback(context, userRequested));
            DownloadManager2.getInstance().enqueueLast(newTask);
        } else if (userRequested) {
            downloadTask.setCallback(createDownloadCallback(context, true));
        }
    }

    /**
     * FileDownloader subclass that can resume an interrupted download. A small side file records
     * which URL, file name and length belong to the bytes already on disk.
     */
    static class DownloadTask extends FileDownloader {
        public DownloadTask(Context context, String url, int fileSize, String name, String tag, String dirName, ProgressHolder<File> progressHolder) {
            super(context, url, fileSize, name, tag, dirName, progressHolder);
        }

        // Static accessor for the inherited callback, used by InstallPatchRunnable.
        public static ProgressHolder callbackOf(DownloadTask downloadTask) {
            return downloadTask.callback;
        }

        /**
         * Left empty so that downloader messages produce no output.
         */
        @Override
        public void showMessage(String message) {
        }

        @Override
        public void doWork() throws Exception {
            String path;
            File file;
            // The cache path is the downloader's cache folder for dirName plus the target file
            // name.
            String cachePath = String.format("%s/%s", FileUtils.getCacheDirectory(this.context, this.dirName), this.fileName);
            String unwrap = SignedUrl.unwrap(this.url, true);
            // A URL that unwraps to an http address is downloaded into the cache path; anything
            // else is treated as a local file path.
            if (unwrap.startsWith("http")) {
                path = cachePath;
            } else {
                path = this.url;
            }
            File targetFile = new File(path);
            // A missing target, or one whose length does not match the recorded info, is deleted
            // and downloaded again. An existing valid file skips the network and goes straight to
            // install on the main thread.
            if (!targetFile.exists() || !isDownloadInfoValid(getDownloadDir(), targetFile.length())) {
                targetFile.delete();
                File tempFile = getTempFile();
                // A partial temp file is kept only if its length matches the saved record;
                // otherwise the download starts from scratch.
                if (tempFile.exists() && !isDownloadInfoValid(getDownloadDir(), tempFile.length())) {
                    tempFile.delete();
                }
                super.doWork();
                file = tempFile;
                // After an incomplete run, the temp file's current length is saved so the next run
                // can check and resume from it.
                if (this.progress != 100) {
                    saveDownloadInfo(getDownloadDir(), file.length());
                }
            } else {
                this.mainHandler.post(new InstallPatchRunnable(this, targetFile));
            }
        }

        /**
         * Reads four values in the order saveDownloadInfo writes them: a format marker, the URL,
         * the file name and the length. The record is valid only if all four match this task. A
         * missing file or any read error counts as invalid.
         */
        public boolean isDownloadInfoValid(String dir, long length) {
            File file = new File(dir, ".updateDownloadInfo");
            if (!file.exists()) {
                return false;
            }
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
                return "V0.9".equals(objectInputStream.readUTF()) && this.url.equals(objectInputStream.readUTF()) && this.fileName.equals(objectInputStream.readUTF()) && length == objectInputStream.readLong();
            } catch (IOException unused) {
                return false;
            }
        }

        /**
         * Overwrites the info file each time; a write error is only printed, which leaves the next
         * validity check false or stale.
         */
        public void saveDownloadInfo(String dir, long length) {
            File file = new File(dir, ".updateDownloadInfo");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
                    objectOutputStream.writeUTF("V0.9");
                    objectOutputStream.writeUTF(this.url);
                    objectOutputStream.writeUTF(this.fileName);
                    objectOutputStream.writeLong(length);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(fileOutputStream);
            }
        }

        /**
         * Each time a connection opens, the reported total size is recorded, so a fully downloaded
         * file later passes isDownloadInfoValid by length.
         */
        @Override
        public InputStream connectAt(String url, long offset) throws IOException {
            InputStream inputStream = super.connectAt(url, offset);
            saveDownloadInfo(getDownloadDir(), getFileSize());
            return inputStream;
        }
    }

    /**
     * On Android O and later the notification channel has to exist before any notification is
     * posted, so it is created before the callback.
     */
    public final ProgressHolder<File> createDownloadCallback(Context context, boolean userRequested) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, notificationManager);
        }
        return new NotificationDownloadCallback(this, notificationManager, context, userRequested);
    }

    public final void createNotificationChannel(Context context, NotificationManager notificationManager) {
        // The channel id is the package name with "1" appended, the same id that buildNotification
        // and downloadApk post to. High importance, with sound and vibration turned off.
        NotificationChannel notificationChannel = new NotificationChannel(context.getPackageName() + "1", "其他通知", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("下载功能的声音与震动配置选项");
        notificationChannel.enableVibration(false);
        notificationChannel.setSound(null, null);
        notificationChannel.setVibrationPattern(new long[]{0});
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Builds a progress notification with a maximum of 100, so progress is a percentage from 0 to
     * 100. Its content intent is empty and uses request code 128.
     */
    public final Notification buildNotification(Context context, NotificationManager notificationManager, int progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(context, context.getPackageName() + "1").setSmallIcon(R.mipmap.ic_launcher).setContentInfo(context.getString(R.string.updata_in_download)).setContentTitle(context.getString(R.string.updata_downloading)).setContentIntent(PendingIntent.getActivity(context, 128, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT)).setProgress(100, progress, false).setContentText(progress + "%").build();
        }
        // Before Android O there are no channels, so silence is set on the notification itself
        // through an empty vibration pattern and a null sound.
        NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context);
        compatBuilder.setSmallIcon(R.mipmap.ic_launcher);
        compatBuilder.setVibrate(new long[]{0});
        compatBuilder.setSound((Uri) null);
        compatBuilder.setContentInfo(context.getString(R.string.updata_in_download));
        compatBuilder.setContentTitle(context.getString(R.string.updata_downloading));
        compatBuilder.setContentIntent(PendingIntent.getActivity(context, 128, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT));
        compatBuilder.setProgress(100, progress, false);
        compatBuilder.setContentText(progress + "%");
        return compatBuilder.build();
    }

    /**
     * Opens the file with the APK MIME type so the system installer can handle it; a null file is
     * ignored.
     */
    public final void installApk(Context context, File file) {
        if (file != null) {
            FileOpener.openFile(context, file, "application/vnd.android.package-archive");
        }
    }

    /**
     * Uses the external apk folder only when storage is mounted, write permission is granted and
     * the folder can be created; otherwise it falls back to the internal cache directory. dirName
     * is created inside whichever base folder is chosen.
     */
    public static File resolveDownloadDir(Context context, String dirName) {
        File apkDir;
        File baseDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            apkDir = getApkDir(context);
        } else {
            apkDir = null;
        }
        if (apkDir == null) {
            baseDir = context.getCacheDir();
        } else {
            baseDir = apkDir;
        }
        File dir = new File(baseDir, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Downloads url into apkName on the calling thread and blocks until it finishes, posting
     * progress under notification id 128. Returns the file, or null after showing a toast.
     */
    public File downloadApk(Context context, String url, String dirName) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        Notification.Builder contentIntent;
        NotificationCompat.Builder compatBuilder;
        // Only one builder is created, matching the API level; the progress loop checks the same
        // condition to choose it.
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
        String absolutePath = resolveDownloadDir(context, dirName).getAbsolutePath();
        File dir = new File(absolutePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File apkFile = new File(dir, this.apkName);
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            inputStream = httpURLConnection.getInputStream();
            fileOutputStream = new FileOutputStream(apkFile);
            byte[] buffer = new byte[1024];
            httpURLConnection.connect();
            int progress = 0;
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                int contentLength = httpURLConnection.getContentLength();
                long downloaded = 0;
                // Percentages use long arithmetic, so large files do not overflow. For example,
                // 500,000 of 2,000,000 bytes gives 25. The notification is updated only when the
                // whole percent rises, which limits it to about a hundred updates.
                while (inputStream != null) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                    downloaded += (long) read;
                    int newProgress = contentLength > 0 ? (int) ((100L * downloaded) / ((long) contentLength)) : 0;
                    if (newProgress > progress) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManager.notify(128, contentIntent.setProgress(100, newProgress, false).setContentText(newProgress + "%").build());
                        } else {
                            compatBuilder.setProgress(100, newProgress, false);
                            compatBuilder.setContentText(newProgress + "%");
                            notificationManager.notify(128, compatBuilder.build());
                        }
                        progress = newProgress;
                    }
                }
                // When the server gives no length, progress stays 0 during the loop. Receiving any
                // bytes then counts as complete.
                if (contentLength <= 0 && downloaded > 0) {
                    progress = 100;
                }
            }
            // The progress notification is removed whatever the outcome. A response other than 200
            // leaves progress at 0, which leads to the download-error toast and a null result.
            notificationManager.cancel(128);
            if (progress < 100) {
                Toast.makeText(context, R.string.download_error, Toast.LENGTH_LONG).show();
                apkFile = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.updata_error, Toast.LENGTH_LONG).show();
            apkFile = null;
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
        return apkFile;
    }

    /**
     * Builds the path <external storage>/<package name>/apk. Returns null when the folder neither
     * exists nor can be created, so the caller falls back to the cache directory.
     */
    public static File getApkDir(Context context) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), context.getPackageName()), "apk");
        if (file.exists() || file.mkdirs()) {
            return file;
        }
        return null;
    }

    /**
     * The context must be an Activity, because it is cast to one to reach runOnUiThread; a null
     * context is ignored.
     */
    public void postOnUiThread(Context context, String message, String title) {
        if (context != null) {
            ((Activity) context).runOnUiThread(new UpdateDialogRunnable(this, context, message, title));
        }
    }
}
