/*
 * Handles Android share intents: onCreate turns ACTION_SEND or ACTION_SEND_MULTIPLE extras into a
 * list of strings, which holds one text, a URL followed by the full text, or one or more local
 * file paths. It checks that list for size, type and location, and on failure shows a toast
 * through showError and returns. On success it calls goShare, which either saves the list in share
 * prefs and moves to login or splash, or builds message entities and opens the chat chooser. A
 * list that starts with an http(s) URL is handed to shareWebPage, which fetches on an io thread
 * and finishes on the main thread.
 */
package com.jalverix.quarolor.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.ShareMessage;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.entity.WebPageUrlMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.login.activity.LoginActivity;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.crm.util.CommonUtils;
import app.permission.PermissionRequester;
import app.home.listener.LocalShareFinishTask;
import app.home.listener.ShareWebPageConsumer;
import app.home.listener.ShareWebPageFetcher;
import app.net.rx.MainThreadScheduler;
import app.chat.export.IntentNavigator;
import app.chat.export.FileTypeUtil;
import app.session.proto.ChatSession;
import app.util2.AppUtils;
import app.util2.FileUtils;
import app.media.picker.ImageFileUtil;
import app.prefs.LoginPrefs;
import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ACTION_SEND 有文字和分享分两种类型
 * 文字分享：（1个或者多个文字，）
 * 文件分享：（1个或者多个文件，）
 *
 */
public class LocalShareAct extends Activity {
    /**
     * Static so that the static goShare can log through it.
     */
    public static Logger logger = Logger.getLogger(LocalShareAct.class);

    /**
     * Neither branch runs when the current user type is 2, so for that type the call does nothing.
     * Without login, the list is stored with the pending flag true so that it can be picked up
     * after login.
     */
    public static void goShare(Activity activity,ArrayList<String> uriList,boolean isText){
        logger.error("uriList:",uriList.size());

        // 未登录，跳转登录界面
        if(!LoginPrefs.isLoggedIn(activity) && LoginPrefs.getCurrentUser(activity).getCUserType() != 2){
            AppUtils.saveSharePrefs(activity, true, isText, uriList);
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }

        // 已登录
        if(LoginPrefs.isLoggedIn(activity) && LoginPrefs.getCurrentUser(activity).getCUserType() != 2){
            UserEntity user = IMLoginManager.instance().getLoginInfo();

            // Clears the pending share with false and an empty list before sending; the no-IM-user
            // path just below stores it again.
            AppUtils.saveSharePrefs(activity, false, isText, new ArrayList<String>());
            // 当前用户未登录IM：在主页面直接提示分享失败，否则保存分享信息并跳转启动页
            if(user == null){
                if(activity instanceof MainActivity){
                    CommonUtils.showTextToast(activity, "分享失败");
                }else{
                    AppUtils.saveSharePrefs(activity, true, isText, uriList);
                    // Only the mode flags travel as extras; the list itself was written to prefs
                    // on the previous line.
                    activity.startActivity(new Intent(activity, SplashActivityV2.class).putExtra("isLocal", true).putExtra("isText", isText));
                }

                // Returns here so that no message is built when there is no IM user.
                return;
            }

            List<MessageEntity> messageEntities = new ArrayList<MessageEntity>(uriList.size());
            // More than one entry comes either from the web-text case, as [url, text], or from
            // ACTION_SEND_MULTIPLE, as picture paths.
            if(uriList.size()>1){
                if("http".equalsIgnoreCase(Uri.parse(uriList.get(0)).getScheme()) || "https".equalsIgnoreCase(Uri.parse(uriList.get(0)).getScheme())){
                    shareWebPage(activity,uriList,user);
                }else{
                    // The same user object is passed as both sender and session argument for every
                    // entry.
                    for (String temp : uriList) {
                        // 分享文件
                        messageEntities.add(buildShareMessage(temp, user, user));
                    }

                    ShareMessage sharedMessage = new ShareMessage(messageEntities);
                    IntentNavigator.openChooseSend(activity, sharedMessage, activity.getString(R.string.title_send_chat),1,true);
                }
            }else{
                // onCreate passes isText true only for a plain-text share and false otherwise, so
                // a single entry is read as text or as a file path.
                if(isText){
                    // 分享文本
                    messageEntities.add(toShareMessage(user, uriList.get(0), user));
                    ShareMessage sharedMessage = new ShareMessage(messageEntities);
                    IntentNavigator.openChooseSend(activity, sharedMessage, activity.getString(R.string.title_send_chat));
                }else{
                    messageEntities.add(buildShareMessage(uriList.get(0),user,user));

                    // 分享文件
                    ShareMessage sharedMessage = new ShareMessage(messageEntities);
                    IntentNavigator.openChooseSend(activity, sharedMessage, activity.getString(R.string.title_send_chat),1,true);
                }
            }
        }
    }

    /**
     * 构建文本分享消息
     */
    public static MessageEntity toShareMessage(UserEntity loginAccount, String data,
                                         final ChatSession session) {
        // Delegates to TextMessage.buildForSend with the text as the message body.
        MessageEntity textMessage =  TextMessage.buildForSend(data, loginAccount, session);
        return textMessage;
    }

    /**
     * 分享网页链接消息
     */
    public static MessageEntity toShareWebPageUrl(String data, UserEntity user,
                                                  final ChatSession session) {
        MessageEntity webPageUrlMessage =  WebPageUrlMessage.buildForSend(data, user, session);
        return webPageUrlMessage;
    }

    /**
     * Each constant maps to exactly one toast in showError.
     */
    public enum ShareError{
        NO_FILE,//未检测到文件
        GET_ERROR,//获取失败(文件获取失败)
        NO_OVER_10M,//单个图片,超过10m
        NO_MORE_9,//图片不能超过9张
        SUPPORT_MORE_PIC,//文件类型错误
        NO_OVER_20M,//单个视频,超过20m
        NO_OVER_100M,//单个文件,超过100m
    }

    /**
     * Every caller returns right after this call, so the delayed task posted at the end is the
     * only follow-up the activity gets.
     */
    public final void showError(ShareError error) {
        switch (error) {
            case NO_FILE:
                CommonUtils.showTextToast(this, "分享失败，没有要分享的文件");
                break;
            case GET_ERROR:
                CommonUtils.showTextToast(this, "获取资源失败");
                break;
            case NO_OVER_10M:
                CommonUtils.showTextToast(this, "单个图片请勿超过10M");
                break;
            case NO_MORE_9:
                CommonUtils.showTextToast(this, "暂不支持分享超过九张图片给好友");
                break;
            case SUPPORT_MORE_PIC:
                CommonUtils.showTextToast(this, "分享失败，多文件分享仅支持照片格式");
                break;
            case NO_OVER_20M:
                CommonUtils.showTextToast(this, "单个视频请勿超过20M");
                break;
            case NO_OVER_100M:
                CommonUtils.showTextToast(this, "单个文件请勿超过100M");
                break;
        }
        // 延时关闭
        getWindow().getDecorView().postDelayed(new LocalShareFinishTask(this), 1000);
    }

    /**
     * Reads the DATA column of the first row and falls back to contentUri.getPath() when the query
     * returns no cursor, the column is missing, the read throws, or the value is null.
     */
    public String getRealPathFromURI(Activity activity, Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();//path
        }
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);//此方法有时会出现java.lang.IllegalArgumentException: column '_data' does not exist可能抛出此异常
            // The result of moveToFirst is ignored; on an empty cursor getString throws and the
            // catch returns the URI path.
            cursor.moveToFirst();

            res = cursor.getString(column_index);//content
        } catch (Exception e) {
            return contentUri.getPath();//这是path
        } finally {
            cursor.close();
        }
        return res != null ? res : contentUri.getPath();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //动态获取存储相关权限
        PermissionRequester permissionRequester = PermissionRequester.with(this);
        permissionRequester.setShowSettingsDialog(true);
        permissionRequester.setPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
        permissionRequester.request();


        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        //文件分享(1个或多个)
        //文本分享统一读取title、EXTRA_SUBJECT或之前获取的url获取
        ArrayList<String> uriList=new ArrayList<>();
        // Two intent shapes are handled: a single item with ACTION_SEND, or several streams with
        // ACTION_SEND_MULTIPLE.
        if (bundle != null && Intent.ACTION_SEND.equals(action)) {
            // When set, the stream is copied into a local cache file and the text parsing below is
            // skipped.
            boolean isWord = false;//来自微软应用的content uri，需先复制为本地文件
            //分享文件
            if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                // Concatenating with "" turns a null Uri into the string "null", so this check
                // does not throw on a missing stream.
                if (("" + (Uri) bundle.getParcelable(Intent.EXTRA_STREAM)).contains("content://com.microsoft")) {
                    isWord = true;
                }
            }

            //文本分享，优先查找网页链接，其次数据extraText，然后title
            if (!isWord) {
                Iterator<String> it = bundle.keySet().iterator();
                boolean isText = false;//是否为文本分享

                // A MIME type such as text/plain marks a text share; so does any extra key
                // containing "text", such as android.intent.extra.TEXT.
                if (intent.getType().toLowerCase().contains("text")) {
                    isText = true;
                }
                while (it.hasNext()) {//keys:[subject, android.intent.extra.SUBJECT, android.intent.extra.TEXT]
                    String key = it.next();

                    if (key.toLowerCase().contains("text")) {
                        isText = true;
                        break;
                    }
                }

                if (isText) {

                    // web keeps the last value containing "http", and extraText keeps the last
                    // value whose key contains "text" or "subject"; the scan stops once both are
                    // non-empty.
                    String extraText = null, web = null;
                    try {
                        Iterator<String> iterator = bundle.keySet().iterator();
                        while (iterator.hasNext()) {
                            if (!AppUtils.isEmpty(web) && !AppUtils.isEmpty(extraText)) {
                                break;
                            }
                            String key = iterator.next();
                            Object value = bundle.get(key);

                            if (!AppUtils.isEmpty(value + "")) {
                                if (!AppUtils.isEmpty(value + "") && (value + "").contains("http"))
                                    web = value + "";

                                if (key.toLowerCase().contains("text") || key.toLowerCase().contains("subject")) {
                                    extraText = value + "";
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With a URL, the list becomes [url, full text], and goShare routes it to
                    // shareWebPage.
                    if (!AppUtils.isEmpty(web)) {//如果含有网页
                        //先发网页，后发总数据
                        if(AppUtils.isEmpty(extraText)){//单独web
                            extraText = web;
                        }

                        String webStr = web.substring(web.indexOf("http"), web.length());
                        //截掉网址后面的中文
                        Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");//[\u4e00-\u9fa5]是判断汉字的unicode编码
                        Matcher mc = pat.matcher(webStr);
                        if (mc.find() && mc.group(0) != null && webStr.contains(mc.group(0))) {
                            //截取匹配到的汉字在字符串中首次出现位置之前的字符
                            String temp2 = webStr.substring(0, webStr.indexOf(mc.group(0))).trim();//不含汉字之前的空格
                            webStr = temp2;
                        }

                        uriList.add(webStr);
                        uriList.add(extraText);
                    } else {//纯文本
                        // Plain text is shared and the activity finished right here, skipping the
                        // common ending; empty text falls through to the stream check.
                        if (!AppUtils.isEmpty(extraText)) {
                            uriList.add(extraText);

                            goShare(this,uriList,isText);

                            finish();
                            return;
                        }
                    }
                }
            }

            // The stream is used only when the text handling added nothing to the list.
            if (uriList.isEmpty() && bundle.containsKey(Intent.EXTRA_STREAM)) {
                Uri uri = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);
                String path = getRealPathFromURI(this, uri);
                File file = new File(path);
                boolean copied = false;
                if (isWord) {
                    // The copy is named after the last segment of the resolved path, e.g.
                    // "/a/b/report.docx" gives "report.docx".
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    File temp = copyUriToFile(uri, name);
                    if (temp != null) {
                        path = temp.getAbsolutePath();
                        file = temp;
                        copied = true;
                    }
                }

                // Files inside this app's data directory are rejected unless they were just copied
                // from the stream.
                if (!copied && isAppPrivateFile(file)) {
                    showError(ShareError.GET_ERROR);
                    return;
                }

                // File.length() also returns 0 for a missing file, so an unresolved path ends
                // here.
                if(file.length()==0){//获取文件失败/不存在
                    showError(ShareError.GET_ERROR);
                    return;
                }

                int fileTypeCode = 0;
                // With no type info, the code stays 0 and only the 100M limit applies.
                FileTypeUtil.FileTypeInfo fileTypeInfo = FileTypeUtil.getFileInfo(path);
                if (fileTypeInfo != null) {
                    fileTypeCode = fileTypeInfo.typeCode;
                }

                // 20971520 is 20×1024×1024: a 30 MB video is rejected here, but a 30 MB file of
                // another type passes, because its limit is 104857600 = 100×1024×1024.
                if(fileTypeCode == 21 && file.length() > 20971520){//视频，20M字节大小
                    showError(ShareError.NO_OVER_20M);
                    return;
                }else if(file.length()>104857600){//100M字节大小
                    showError(ShareError.NO_OVER_100M);
                    return;
                }

                if (!AppUtils.isEmpty(path)) {
                    uriList.add(path);
                }
            }
        } else if (bundle != null && Intent.ACTION_SEND_MULTIPLE.equals(action)
                && bundle.containsKey(Intent.EXTRA_STREAM)) {
            //多文件分享
            ArrayList<Uri> uris = bundle.getParcelableArrayList(Intent.EXTRA_STREAM);
            // A null list and a list of more than 9 both show the nine-picture message.
            if (uris == null || uris.size() > 9) {
                showError(ShareError.NO_MORE_9);//错误uri或超过9张
                return;
            }

            for (Uri uri : uris) {
                String path = getRealPathFromURI(this, uri);
                String extension = FileTypeUtil.getFileType(path);
                int fileType = FileTypeUtil.getFileCategory(extension);
                File file = new File(path);

                // Any one private file aborts the whole multi-share.
                if (isAppPrivateFile(file)) {
                    showError(ShareError.GET_ERROR);
                    return;
                }

                // An empty or missing file stops the loop but keeps earlier paths: with three URIs
                // and the second missing, only the first is shared.
                if(file.length()==0){//获取文件失败/不存在，停止读取后续文件
                    break;
                }else if(!FileTypeUtil.isPictureType(fileType)){//类型错误
                    showError(ShareError.SUPPORT_MORE_PIC);
                    return;
                }else if(file.length()>104857600){//文件过大
                    showError(ShareError.NO_OVER_100M);
                    return;
                }

                uriList.add(path);
            }
            // Reached when the very first file was empty or missing.
            if (uriList.size() == 0) {//多文件都获取为空时
                showError(ShareError.GET_ERROR);
                return;
            }
        }

        // Also reached for other actions or a null bundle, which show NO_FILE.
        if (uriList.size() == 0) {
            showError(ShareError.NO_FILE);
            return;
        } else {
            // false is passed even for the [url, text] list; goShare still takes the web path,
            // because the list has two entries and the first is http(s).
            goShare(this,uriList,false);
            finish();
        }

    }

    /**
     * 判断文件是否位于本应用的私有数据目录下
     */
    private boolean isAppPrivateFile(File file) {
        // Canonical paths resolve ".." and symbolic links before comparing. Appending the
        // separator keeps a sibling such as "/data/data/app2" from matching "/data/data/app". An
        // IOException counts as private, so the file is rejected.
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * 构建分享的文件消息（视频、图片或文件）
     */
    public static MessageEntity buildShareMessage(String data, UserEntity user,
                                                   final ChatSession session) {
        MessageEntity messageEntity = null;

        // The type code decides the message kind: 21 gives a video, a picture code whose file
        // passes isValidImage gives an image, and anything else gives a file message.
        FileTypeUtil.FileTypeInfo fileTypeInfo = FileTypeUtil.getFileInfo(data);
        int fileTypeCode = 0;
        if (fileTypeInfo != null) {
            fileTypeCode = fileTypeInfo.typeCode;
        }

        if (fileTypeCode == 21) {
            //视频
            messageEntity = VideoMessage.buildForSend(data, user, session);
        } else if (FileTypeUtil.isPictureType(fileTypeCode) && ImageFileUtil.isValidImage(data,true)) {
            //图片
            ImageMessage imageMessage = ImageMessage.buildForSend(data, user, session);
            // The origin flag is set only on image messages.
            imageMessage.setUseOrigin(true);
            messageEntity = imageMessage;
        } else {
            //文件
            messageEntity = FileMessage.buildForSend(data, user, session);
        }

        return messageEntity;
    }

    /**
     * 整理分享的URL数据
     */
    public static void shareWebPage(Activity activity,ArrayList<String> uriList,UserEntity user){
        // The fetcher gets the URL and list and runs on the io scheduler; the consumer gets the
        // same list, user and activity and runs on the main thread.
        final String webPage = uriList.get(0);
        ShareWebPageConsumer shareWebPageConsumer=new ShareWebPageConsumer(webPage,uriList,user,activity);
        Observable.create(new ShareWebPageFetcher(webPage,uriList))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(shareWebPageConsumer);
    }

    /**
     * uri to file
     */
    public final File copyUriToFile(Uri uri,String fileName) {
        // Returns null for a null URI or when opening or copying throws; this method owns the
        // input stream and closes it.
        if(uri==null){
            return null;
        }
        InputStream input = null;
        File file = null;
        try {
            input = this.getContentResolver().openInputStream(uri);

            file = copyStreamToFile(input,fileName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 将输入流保存到临时缓存目录下的文件
     */
    public final File copyStreamToFile(InputStream datas,String fileName) {
        // The "localsharetemp" cache directory is cleared first, so only the latest copied file
        // remains there.
        File file = FileUtils.getCacheDirectory(this, "localsharetemp");

        // Copies in 1024-byte chunks until read returns -1.
        byte[] buffer = new byte[1024];
        try {
            AppUtils.deleteRecursively(file);

            File cacheFile = new File(file, fileName);
            FileOutputStream fos = new FileOutputStream(cacheFile);
            try {
                int len;
                while ((len = datas.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } finally {
                fos.close();
            }

            // The output stream is closed here; the input stream is closed by copyUriToFile.
            return cacheFile;
        } catch (Exception e) {
            // Any failure, including in clearing the directory or opening the output, returns
            // null, and copyUriToFile passes that null on.
            e.printStackTrace();
            return null;
        }
    }
}
