/*
 * Provides a tile for adding photos, placed above a grid. Tapping the tile hides the keyboard,
 * checks the selection count and asks for camera permission. A grant opens a PhotoPickerPopup, and
 * so does a denial unless mode is 4. Gallery picks (request code 1) and camera shots (request code
 * 14) come back through onActivityResult and are handed as path lists to the registered
 * PhotoResultListener. uploadImages compresses local files before passing them to
 * PicUploadCallback.
 */
package com.jalverix.quarolor.oa.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.permission.PermissionDenied;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.call.CallManager;
import app.oa.listeners.PicDialogClickListener;
import app.oa.listeners.PicUploadCallback;
import app.download2.ImageCompressor;
import app.util.ImageUtils;
import app.util2.AppUtils;
import app.home.popup.PhotoPickerPopup;
import app.image.PickerBuilder;
import app.net.ApiCallback;
import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicOneFragment extends BaseFragment implements View.OnClickListener {

    public static Logger LOG = Logger.getLogger(PicOneFragment.class);

    public boolean cameraGranted = false;
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public ArrayList<String> pendingPaths = new ArrayList<>();
    public List<String> uploadPaths = new ArrayList<>();
    public List<String> remotePaths = new ArrayList<>();
    public List<PhotoBean> photoBeans = new ArrayList<>();
    public RelativeLayout rootLayout;
    public ChangeWordTextView leftText;
    /**
     * mode is static, so every instance shares one value, and the latest readAttributes call sets
     * it for all of them.
     */
    public static int mode = 2;
    public GridView gridView;
    public int maxCount = 5;
    public int columnCount = 4;
    public int currentIndex = 0;
    public int addIconRes = R.mipmap.icon_addimage;
    public int type;
    public Context context;
    public PhotoPickerPopup popupWindow;
    public Activity activity;
    public PhotoResultListener resultListener;

    /**
     * These static helpers return the popup, start the picker, or return selectedPaths itself
     * rather than a copy, so a change made through the returned list alters this fragment's count.
     */
    public static PhotoPickerPopup getPopupWindow(PicOneFragment instance) {
        return instance.popupWindow;
    }

    public static void showImagePicker(PicOneFragment fragment) {
        fragment.launchImagePicker();
    }

    public static ArrayList getSelectedPaths(PicOneFragment picOneFragment) {
        return picOneFragment.selectedPaths;
    }

    public interface PhotoResultListener {
        void onResult(ArrayList<String> photos);
    }

    /**
     * Request code 1 ties these callbacks to requestCameraPermission. Without the camera the popup
     * still opens in its no-camera layout, except when mode is 4.
     */
    @PermissionDenied(requestCode = 1)
    private void onCameraDeny() {
        cameraGranted = false;
        if (mode != 4) {
            showPopup(String.valueOf(maxCount));
        }
    }

    @PermissionGranted(requestCode = 1)
    private void onCameraGrant() {
        cameraGranted = true;
        showPopup(String.valueOf(maxCount));
    }

    public final void requestCameraPermission() {
        PermissionRequester requester = PermissionRequester.with(this);
        // The settings dialog is off and the rationale is not skipped. The popup opens only from
        // the grant and deny callbacks, never directly from this method.
        requester.setShowSettingsDialog(false);
        requester.setSkipRationale(false);
        requester.setRequestCode(1);
        requester.setPermissions(new String[]{Manifest.permission.CAMERA});
        requester.request();
    }

    public Map<String, File> buildUploadFiles() {
        Map<String, File> files = new HashMap<>();
        for (int i = 0; i < selectedPaths.size(); i++) {
            String path = selectedPaths.get(i);
            if (!ImageUtils.isHttpUrl(path)) {
                // Each key is AndroidApp/OA/ followed by the current milliseconds, a random
                // integer from 0 to 99999 and .png, with no separators between them. A key
                // repeated in the same millisecond replaces the earlier file in the map. Paths
                // that are http URLs are left out.
                String fileName = String.format("%s%s%s%s", "AndroidApp/OA/", System.currentTimeMillis(), (int) (Math.random() * 100000), ".png");
                File file = ImageUtils.compressImage(path);
                files.put(fileName, file);
            }
        }
        return files;
    }

    public final void launchImagePicker() {
        // The picker may return only the remaining slots: with maxCount 5 and 2 already selected,
        // photoLimit is 3. Request code 1 sends its result to the first case of onActivityResult.
        int photoLimit = maxCount - selectedPaths.size();
        PickerBuilder builder = PickerBuilder.createFromFragment(this, 1);
        builder.setPhotoLimit(photoLimit);
        builder.setConfirmText("确定");
        builder.setMode(2);
        builder.start();
    }

    /**
     * 打开照相机
     */
    public void takePhoto() {
        if (CallManager.getInstance().isBusy()) {
            AppUtils.showToast(getActivity(), CallManager.getInstance().getBusyMessage());
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            BaseFragment.show(context, "请插入SD卡");
        } else {
            // Request code 14 matches the camera case in onActivityResult.
            startActivityForResult(ChatCameraActivity.newIntent(getActivity(), 1), 14);
        }
    }

    public final void showPopup(String left) {
        // A new popup is built only when none is showing, so repeated taps do not stack windows.
        if (popupWindow == null || !popupWindow.isShowing()) {
            WindowManager.LayoutParams lp = activity.getWindow()
                    .getAttributes();
            // The host window is dimmed to alpha 0.7 while the popup shows; this method does not
            // restore it.
            lp.alpha = 0.7f;
            activity.getWindow().setAttributes(lp);
            popupWindow = new PhotoPickerPopup(activity, new PicDialogClickListener(PicOneFragment.this));
            popupWindow.setTitleLimit(String.valueOf(maxCount - selectedPaths.size()), 0);
            // Layout 0 is used whenever the camera is not granted, and layout 2 only when it is
            // granted and mode is 4; otherwise the popup keeps its default layout.
            if (!cameraGranted) {
                popupWindow.setLayoutMode(0);
            } else if (mode == 4) {
                popupWindow.setLayoutMode(2);
            }
            popupWindow.showAtLocation(gridView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Neither case adds to selectedPaths; only the listener
        // receives the new paths.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The list is passed on as returned, so the listener gets null if the extra is
                    // missing.
                    ArrayList<String> result = data.getStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS");
                    if (resultListener != null) {
                        resultListener.onResult(result);
                    }
                    break;
                case 14:
                    String path = data.getStringExtra("path");
                    // A missing path extra throws NullPointerException at isEmpty; an empty path
                    // shows a retry toast instead.
                    if (path.isEmpty()) {
                        BaseFragment.show(getActivity(), "获取失败,请重新尝试！");
                        return;
                    }
                    // The single camera path is wrapped in a list, so the listener gets the same
                    // shape as a gallery pick.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(path);
                    if (resultListener != null) {
                        resultListener.onResult(list);
                    }
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_pic) {
            // The decor view's window token is used to close the soft keyboard before any popup
            // appears.
            View view = getActivity().getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // When type is 1 the tile does nothing. Otherwise permission is requested only while
            // the selection is below maxCount. At the limit a toast reports it: for maxCount 0 it
            // says the maximum is reached, and otherwise that at most maxCount images may be
            // uploaded.
            if (type != 1) {
                if (selectedPaths.size() < maxCount) {
                    requestCameraPermission();
                } else {
                    if (maxCount == 0) {
                        AppUtils.showToast(context, "已达最大选择数");
                    } else {
                        AppUtils.showToast(context, String.format("抱歉!最多只能上传%s张图片", maxCount));
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oa_onepic_layout, container, false);
        context = getActivity();
        activity = getActivity();
        initViews(inflater, view);
        return view;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        // When the fragment is declared in XML, onInflate runs before onCreateView, so the
        // attributes are set by the time initViews checks mode.
        super.onInflate(context, attrs, savedInstanceState);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.picfg);
        // Values are read by styleable index, with defaults equal to the field initializers.
        // recycle must come after the last read.
        maxCount = arr.getInteger(2, 5);
        mode = arr.getInteger(0, 2);
        columnCount = arr.getInteger(3, 4);
        arr.recycle();
    }

    public final void initViews(LayoutInflater inflater, View view) {
        gridView = (GridView) view.findViewById(R.id.gridView_fg);
        RelativeLayout llPic = (RelativeLayout) view.findViewById(R.id.ll_pic);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_pic_root);
        leftText = (ChangeWordTextView) view.findViewById(R.id.tv_left);
        addChangeView(leftText);
        // Modes 3 and 4 hide the add tile; other modes give the root a white background.
        if (mode == 3 || mode == 4) {
            llPic.setVisibility(View.GONE);
        } else {
            view.setBackgroundResource(R.color.white);
        }
        llPic.setOnClickListener(this);
    }

    public void setOnResultListener(PhotoResultListener listener) {
        resultListener = listener;
    }

    public void uploadImages(int type, ArrayList<String> selectedPaths, ApiCallback<Map<String, File>> callback) {
        // files starts empty and is handed to PicUploadCallback together with the caller's
        // callback. Only local files that exist are queued for compression; http URLs are skipped.
        // The selectedPaths parameter hides the field of the same name, so the field is not read
        // here.
        HashMap<String, File> files = new HashMap<>();
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < selectedPaths.size(); i++) {
            String path = selectedPaths.get(i);
            if (!ImageUtils.isHttpUrl(path)) {
                File file = new File(path);
                if (file.exists()) {
                    fileList.add(file);
                }
            }
        }
        ImageCompressor compressor = ImageCompressor.with(getActivity());
        compressor.setLevel(4);
        // type is passed to the compressor as its maximum size.
        compressor.setMaxSize(type);
        compressor.setFiles(fileList);
        compressor.compress(new PicUploadCallback(this, files, callback));
    }
}
