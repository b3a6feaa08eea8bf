/*
 * Saves images from PushMessage2 items and hands them to the media scanner. A message whose local
 * path is an existing file is scanned in place. Otherwise, the file that ImageLoader has cached
 * for the message URL is copied into the directory from FileUtils.getCacheDirectoryPath, with a
 * .gif or .jpg extension chosen from its decoded MIME type, and then scanned. saveImages runs this
 * work for a list on the RxJava io scheduler through SaveImagesTask and passes the result to
 * SaveResultConsumer on the main thread.
 */
package app.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.media.picker.ImageLoader;
import app.net.ApiCallback;
import app.net.rx.MainThreadScheduler;
import app.push.message.PushMessage2;
import app.util2.FileUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import app.util2.AppUtils;

public class ImageSaver {
    public static void saveImage(Context context, PushMessage2 message) {
        saveImageFile(context, message);
    }

    public static void saveImageFile(Context act, PushMessage2 msg) {
        File file;
        String fileName;
        if (!TextUtils.isEmpty(msg.getPath()) && new File(msg.getPath()).isFile()) {
            AppUtils.scanMediaFile(new File(msg.getPath()).getPath(), act);
            return;
        }
        file = ImageLoader.getCachedFile(msg.getUrl());
        // Without a cached file for the URL, nothing is saved for this message.
        if (file == null || !file.isFile()) {
            return;
        }
        fileName = file.getName();
        // The extension is cut only at a dot after position 0, so "a1b2.0" becomes "a1b2" while
        // ".tmp" stays whole.
        if (fileName.lastIndexOf(".") > 0) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        File targetFile = new File(FileUtils.getCacheDirectoryPath(act, ""), fileName + (isGifFile(file) ? ".gif" : ".jpg"));
        // An existing target is reused as it is, so saving the same image twice copies it once but
        // scans it each time.
        if (!targetFile.exists()) {
            copyFile(file, targetFile);
        }
        AppUtils.scanMediaFile(targetFile.getPath(), act);

    }

    /***
     * 保存到相册
     * @param context 上下文
     * @param item 消息
     */
    public static void saveImageWithCallback(Context context, PushMessage2 item, ApiCallback<Boolean> callback){
        // A raw list wraps the single item so that it goes through the list path in saveImages.
        List list = new ArrayList();
        list.add(item);

        saveImages(context, list, callback);
    }

    /***
     * 保存到相册
     * @param context 上下文
     * @param files 消息
     */
    public static void saveImages(Context context, List<? extends PushMessage2> files, ApiCallback<Boolean> callback){
        // An empty list returns without invoking the callback.
        if (files.isEmpty()) {
            return ;
        }

        // Because doOnSuccess comes after observeOn, the callback and the toast run on the main
        // thread.
        Single.fromCallable(new SaveImagesTask(files, context))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).doOnSuccess(new SaveResultConsumer(callback, context))
                .subscribe();
    }

    public static void copyFile(File sourceFile, File targetFile) {
        try {
            if (sourceFile.exists()) {
                FileInputStream input = new FileInputStream(sourceFile);
                FileOutputStream output = new FileOutputStream(targetFile);
                int len;
                byte[] bs = new byte[1024];
                int temp = 0;
                // Copies in 1 KB chunks and prints the running byte total; any exception is
                // swallowed, which can leave the target partial or missing.
                while ((len = input.read(bs)) != -1) {
                    temp += len;
                    System.out.println(temp);
                    output.write(bs, 0, len);
                }
                input.close();
                output.close();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /***
     * 判断是否是GIF图片文件
     */
    public static boolean isGifFile(File file){
        try {
            BitmapFactory.Options options = decodeImageBounds(file.getPath());
            return "image/gif".equals(options.outMimeType);
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    /***
     * 获取图片大小
     * @param path 图片路径
     * @return 图片选项
     */
    public static BitmapFactory.Options decodeImageBounds(String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile reads only the header: it returns null but fills
        // outMimeType and the dimensions without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
