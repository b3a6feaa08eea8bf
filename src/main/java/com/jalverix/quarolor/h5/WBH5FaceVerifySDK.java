package com.jalverix.quarolor.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Helps a web page that verifies a face in the browser (the H5 face check of the tax pages): the
 * page asks for a short selfie video through a file input that accepts video; this helper records
 * it with the system camera (front camera) and hands the video back to the page. Any other file
 * input is left to the web screen.
 */
public class WBH5FaceVerifySDK {
    /** The request code of the video recording. */
    public static final int VIDEO_REQUEST = 0x11;

    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessages;

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    /** The page needs JavaScript, DOM storage and media that plays without a tap. */
    public void setWebViewSettings(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    /**
     * Answers true and starts the recording when the file input asks for a video; the page then
     * gets the video through filePathCallback.
     */
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        String[] types = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        if (!acceptsVideo(types == null || types.length == 0 ? null : types[0])) {
            return false;
        }
        uploadMessage = null;
        uploadMessages = filePathCallback;
        recordVideo(activity);
        return true;
    }

    /** As recordVideoForApi21, for the file inputs of older web views. */
    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        if (!acceptsVideo(acceptType)) {
            return false;
        }
        uploadMessages = null;
        uploadMessage = uploadMsg;
        recordVideo(activity);
        return true;
    }

    /**
     * Hands the recorded video (or nothing, when the recording was cancelled) to the page; answers
     * false for results of other requests.
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (uploadMessages != null) {
            uploadMessages.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessages = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        return true;
    }

    private static boolean acceptsVideo(String acceptType) {
        return acceptType != null && acceptType.contains("video");
    }

    private static void recordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // the front camera, as the face check needs
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        activity.startActivityForResult(intent, VIDEO_REQUEST);
    }
}
