/*
 * Drives the complaint uploads one at a time. Each success records the returned address and picks
 * the next slot, in the order history, img1, img2, img3. When there is no next picture, the
 * collected addresses are submitted. A failure reports an error to the activity instead.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import java.util.List;

import app.net.ApiCallback;

public class ComplainUploadCallback extends ApiCallback<List<String>> {
    public final ComplainSubmitClickListener listener;
    public final List imageUrls;
    public final List imagePaths;

    public ComplainUploadCallback(ComplainSubmitClickListener listener, List imageUrls, List imagePaths) {
        this.listener = listener;
        this.imageUrls = imageUrls;
        this.imagePaths = imagePaths;

    }

    @Override
    public void success(List<String> list) throws Exception {
        // The reply list carries the slot name at index 0 and the address at index 2, so it needs
        // at least three entries.
        String type = list.get(0);
        String url = list.get(2);
        imageUrls.add(url);
        ComplainActivity.logger.debug("callback result doUploadImg" + list);
        String nextType;
        String nextPath;
        switch (type) {
            case "complaint_history":
                nextType = "complaint_img1";
                nextPath = imagePaths.isEmpty() ? "" : (String) imagePaths.get(0);
                break;
            case "complaint_img1":
                nextType = "complaint_img2";
                nextPath = imagePaths.size() < 2 ? "" : (String) imagePaths.get(1);
                break;
            case "complaint_img2":
                nextType = "complaint_img3";
                nextPath = imagePaths.size() < 3 ? "" : (String) imagePaths.get(2);
                break;
            case "complaint_img3":
                nextType = "";
                nextPath = "";
                break;
            default:
                throw new IllegalStateException(type);
        }
        ComplainActivity.logger.debug("next "+nextType+"  nextPath"+nextPath);
        // Example with two picked pictures: history, img1 (path 0) and img2 (path 1) upload in
        // turn. The img2 step finds fewer than 3 paths, so submitComplaint gets three addresses.
        // With no pictures, it submits right after history.
        if (TextUtils.isEmpty(nextPath)) {
            listener.activity.submitComplaint(imageUrls);
        } else {
            listener.activity.uploadPicHttp(nextType, nextPath, this);
        }
    }

    @Override
    public void failure(Throwable tr) {
        listener.activity.onRequestResult(false, "上传失败，请重试");
    }
}
