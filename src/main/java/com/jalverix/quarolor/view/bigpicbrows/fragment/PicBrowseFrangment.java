/*
 * Shows one image or video message as a draggable page of a picture browser, with a long-press
 * menu for saving, forwarding and QR scanning. newInstance puts the message and display options
 * into the arguments Bundle and sets the ImageRequestOptions through a setter. onViewCreated runs
 * initView to find the views, then initData to read the arguments, attach listeners and call
 * loadMedia, which chooses between a video path and an image path. When the transition flag is
 * set, the media views start hidden and a video is first downloaded to a cache folder. Static
 * accessors at the end let other classes read or change the private state and run the private
 * actions.
 */
package com.jalverix.quarolor.view.bigpicbrows.fragment;

import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.zenratec.widget.DragRelativeLayout;
import com.zenratec.widget.FullScreenVideoView;
import com.zenratec.widget.PinchImageView;
import com.quarolor.data.entity.UserEntity;

import app.download.task.FileDownloadTask;
import app.ui.dialog.StringPickerDialog;
import app.util.ImageUtils;
import app.util2.AppUtils;
import app.util.ImageSaver;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.cache2.ForwardRouter;
import app.prefs.LoginPrefs;
import app.crypto.SignedUrl;
import app.media.picker.ImageLoader;
import app.media.picker.ImageRequestOptions;
import app.push.message.PushMessage2;
import io.reactivex.Single;
import app.net.rx.MainThreadScheduler;
import app.core.module.ui.picbrowse.fragment.ImageLoadListener;
import app.core.module.ui.picbrowse.fragment.CloseClickListener;
import app.core.module.ui.picbrowse.fragment.LongClickSaveListener;
import app.core.module.ui.picbrowse.fragment.DragListener;
import app.core.module.ui.picbrowse.fragment.VideoViewListener;
import app.core.module.ui.picbrowse.fragment.RefreshRunnable;
import app.core.module.ui.picbrowse.fragment.ShowPhotoRunnable;
import app.core.module.ui.picbrowse.fragment.PopupMenuItemListener;
import app.core.module.ui.picbrowse.fragment.DragStateListener;
import app.core.module.ui.picbrowse.fragment.FileDownloadCallback;
import app.core.module.ui.picbrowse.fragment.WaitForDownloadRunnable;
import app.core.module.ui.picbrowse.fragment.QrScanSubscriber;
import app.core.module.ui.picbrowse.fragment.QrDecodeTask;

import java.io.File;
import java.util.ArrayList;

public class PicBrowseFrangment extends Fragment {
    private View rootLayout;
    private DragRelativeLayout dragLayout;
    /**
     * This value is not kept in the arguments Bundle; only setLoadListener assigns it, and
     * loadMedia reads its placeholder without a null check, so it must be set before the view is
     * created.
     */
    private ImageRequestOptions loadListener;
    private ArrayList<String> promptArray;
    private ProgressBar progressBar;
    /**
     * Read from the "images" argument; a VideoMessage takes the video path everywhere, and any
     * other message is treated as an image.
     */
    private PushMessage2 msgImgEntity;
    private Dialog alertDialog;
    private int MergeImg;
    /**
     * Set from "isTransphoto" on the first initData only; while true, loadMedia hides the media
     * views and caches a video, then loadMedia clears it so later loads show at once.
     */
    private boolean transPhoto;
    private boolean isAnimation;
    //读取出来的就是传过来的 Rect
    private Rect sourceRect;
    /**
     * Ensures transPhoto is read from the arguments once per instance, so a recreated view does
     * not repeat the transition.
     */
    private boolean firstLoad = true;
    /**
     * Read from the "sourec" argument: 1 enables forwarding to chat, and 6 saves through
     * ImageSaver and gets no long-press listener.
     */
    private int sourceType;
    /**
     * 状态栏高度
     */
    private int statebarHeight;
    /**
     * 标题栏高度
     */
    private int titleBarHeight;


    private PinchImageView imgVuPic;
    private FullScreenVideoView videoView;
    /**
     * Filled by loadMedia with either the local path or the signed remote URL of the video.
     */
    private String currentPlayUrl = "";
    private String viewType = "imageView";
    private StringPickerDialog actionSheet;
    /**
     * Stays empty until setThumbPath assigns it; showActionSheet runs the QR decode only while it
     * is empty.
     */
    private String thumbPath = "";
    private final int MY_REQUEST_CODE = 1001;
    
    /**
     * Null until cacheVideo builds a download task for a video.
     */
    private FileDownloadTask loader;

    public PinchImageView getImgVuPic() {
        return imgVuPic;
    }

    /**
     * True only when the path is non-empty and names a file that exists and can be read; any
     * exception thrown by the checks counts as no file.
     */
    private boolean hasLocalFile() {
        try {
            if (!TextUtils.isEmpty(msgImgEntity.getPath()) && new File(msgImgEntity.getPath()).exists() && new File(msgImgEntity.getPath()).canRead()) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Handles only sourceType 1, where it prefers the remote URL (built for forwarding) over the
     * local path (built for sending), using the logged-in user for both user arguments. It returns
     * true when it handled the request, including the invalid-address case that only shows a
     * message, and false for every other source type.
     */
    private boolean forwardToChat() {
        if (sourceType == 1) {
            UserEntity LoginInfo = IMLoginManager.instance().getLoginInfo();
            ImageMessage imMessage = null;
            if (!TextUtils.isEmpty(msgImgEntity.getUrl())) {
                imMessage = ImageMessage.buildForForward(msgImgEntity.getUrl(), LoginInfo, LoginInfo);
            } else if (!TextUtils.isEmpty(msgImgEntity.getPath())) {
                imMessage = ImageMessage.buildForSend(msgImgEntity.getPath(), LoginInfo, LoginInfo);
            } else {
                AppUtils.showShortMessage(getActivity(), "图片地址无效");
                return true;
            }
            //EmployeeInfoBean  此处的 id 需要使用登录用户的id
            EmployeeInfoBean employeeInfoBean = new EmployeeInfoBean(LoginPrefs.getCurrentUser(getActivity()));
            ForwardRouter.startForwardSelectWithEntity(getActivity(), employeeInfoBean, imMessage, MY_REQUEST_CODE);
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picbrowes_item, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData and the listeners it attaches use
        // dragLayout, imgVuPic and videoView.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * Reveals whichever view matches the message type, undoing the INVISIBLE state loadMedia sets
     * during a transition; the null checks let it run before the views exist or after they are
     * torn down.
     */
    public void showMedia() {
        if (msgImgEntity instanceof VideoMessage) {
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
            }
        } else {
            if (imgVuPic != null) {
                imgVuPic.setVisibility(View.VISIBLE);
            }
        }
    }

    public void release() {
        if (videoView != null) {
            videoView.stop();
        }
        if (loader != null) {
            loader.start();
        }
    }

    /**
     * Asks for both read and write storage access; the result passes through
     * onRequestPermissionsResult, and onWriteSDGrant is annotated with the same request code.
     */
    public void requestStoragePermission() {
        PermissionRequester requester = PermissionRequester.with(this);
        requester.setRequestCode(MY_REQUEST_CODE);
        requester.setShowSettingsDialog(false);
        requester.setSkipRationale(true);
        requester.setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        requester.request();
    }

    @PermissionGranted(requestCode = MY_REQUEST_CODE)
    public void onWriteSDGrant() {
        // Source 6 hands the whole message to ImageSaver. For other sources, only the unwrapped
        // URL is tested for http, while the still-wrapped URL is the one cached; a non-http
        // address gets a toast instead.
        if (sourceType == 6) {
            ImageSaver.saveImageWithCallback(getActivity(), msgImgEntity, null);
        } else {
            String url = msgImgEntity.getUrl(true);
            if (ImageUtils.isHttpUrl(SignedUrl.unwrap(url, true))) {
                //图片
                AppUtils.cacheImage(getActivity(), url);
            } else {
                Toast.makeText(getActivity(), "我是本地文件不需要保存哦~！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showActionSheet() {
        // The dialog is rebuilt from promptArray on every call, so removing entries from
        // promptArray changes the next sheet.
        actionSheet = new StringPickerDialog(getActivity(), promptArray, new PopupMenuItemListener(this));

        Drawable drawable = imgVuPic.getDrawable();
        // The QR decode needs a bitmap, so it is skipped when the image has no BitmapDrawable or a
        // thumbnail path is already known.
        if (TextUtils.isEmpty(thumbPath) && drawable instanceof BitmapDrawable) {
            Bitmap originBitmap = ((BitmapDrawable) drawable).getBitmap();
            Bitmap thumbBitmap = imgVuPic.getThumbBitmap();
            Point point = dragLayout.getLastPoint();
            //后台处理当前图片，结果回到主线程
            Single.fromCallable(new QrDecodeTask(this, thumbBitmap, originBitmap, point)).subscribeOn(Schedulers.computation()).observeOn(MainThreadScheduler.get())
                    .doOnSuccess(new QrScanSubscriber(this)).subscribe();
        }

        actionSheet.show();
    }


    public void postEnterAnimation() {
        if (dragLayout != null) {
            // Posting puts the runnable on the layout's message queue instead of running it
            // inline; the null check makes this a no-op when the view is missing.
            dragLayout.post(new RefreshRunnable(this));
        }
    }

    public void postExitAnimation() {
        // Unlike postEnterAnimation there is no null check, so this must only be called while the
        // view exists.
        dragLayout.post(new ShowPhotoRunnable(this));
    }

    private void loadMedia() {
        if (msgImgEntity instanceof VideoMessage) {
            viewType = "videoView";
            dragLayout.removeAllViews();
            dragLayout.addView(videoView);
            VideoMessage videoMessage = (VideoMessage) msgImgEntity;

            String frameUrl;
            if (hasLocalFile()) {
                currentPlayUrl = videoMessage.getPath();
                frameUrl = String.format("file://%s", videoMessage.getPath());
            } else if (!TextUtils.isEmpty(videoMessage.getUrl(true))) {
                currentPlayUrl = videoMessage.getUrl(true);
                frameUrl = videoMessage.getFrame(true).isEmpty() ? videoMessage.getUrl(true) : videoMessage.getFrame(true);
            } else {
                currentPlayUrl = videoMessage.getPath();
                frameUrl = videoMessage.getPath();
            }
            videoView.setFirstFrameImage(frameUrl);
            if (transPhoto) {
                cacheVideo(currentPlayUrl);
                videoView.setVisibility(View.INVISIBLE);
            }
        } else {
            viewType = "imageView";
            String loadUrl;
            if (!TextUtils.isEmpty(msgImgEntity.getPath()) && new File(msgImgEntity.getPath()).exists()) {
                //如果有本地缓存，先放本地缓存
                loadUrl = msgImgEntity.getPath().startsWith("file") ? msgImgEntity.getPath() : String.format("file://%s", msgImgEntity.getPath());
            } else {
                //没有本地缓存再刷新网络图片
                loadUrl = msgImgEntity.getUrl(true);
            }
            if (progressBar != null && !progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            }

            ImageLoader.loadImageWithOptions(imgVuPic, loadUrl, 0, loadListener.getPlaceholder(), new ImageLoadListener(this), loadListener);

        }
        // In both branches imgVuPic stays hidden during a transition, and the flag is cleared so
        // the next load shows at once.
        imgVuPic.setVisibility(transPhoto ? View.INVISIBLE : View.VISIBLE);
        if (transPhoto) {
            transPhoto = false;
        }
    }


    /**
     * Without arguments nothing is loaded and no listeners are attached. "projectList" must be
     * non-null because addAll needs a list. It is copied into this fragment's own list so that
     * removing the sticker entry for videos leaves the list in the arguments untouched.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            msgImgEntity = (PushMessage2) arguments.getSerializable("images");
            if (promptArray == null) {
                promptArray = new ArrayList<>();
            }
            promptArray.clear();
            promptArray.addAll(arguments.getStringArrayList("projectList"));
            if (msgImgEntity instanceof VideoMessage) {
                //视频去掉 添加表情
                promptArray.remove("添加表情");
            }
            sourceRect = arguments.getParcelable("rect");
            MergeImg = arguments.getInt("merge");
            isAnimation = arguments.getBoolean("isAnimation");
            // The "sourec" spelling must match the key written by newInstance.
            sourceType = arguments.getInt("sourec");
            statebarHeight = arguments.getInt("KEY_STATUEBAR_H", 0);
            titleBarHeight = arguments.getInt("KEY_TITLE_H", 0);

            if (firstLoad) {
                transPhoto = arguments.getBoolean("isTransphoto", false);
                firstLoad = false;
            }

            dragLayout.setDrag(arguments.getBoolean("isDrag"));

            initListener();
            loadMedia();
        }
    }

    /**
     * Tap-to-close is attached only when animation is on, and long-press saving is not attached
     * for source 6; drag-alpha and video tap handling are always attached.
     */
    private void initListener() {
        if (isAnimation) {
            imgVuPic.setOnClickListener(new CloseClickListener(this));
        }
        if(sourceType != 6){
            dragLayout.setOnLongClickListener(new LongClickSaveListener(this));
        }
        dragLayout.setAlphaChangeListener(new DragListener(this));
        videoView.setOnClickListener(new VideoViewListener(this));
    }

    private void initView(View rootView) {
        rootLayout = rootView.findViewById(R.id.rl_root);
        imgVuPic = rootView.findViewById(R.id.piv);
        // The video view is created in code rather than found in the layout, and it is only added
        // to dragLayout when loadMedia shows a video.
        videoView = new FullScreenVideoView(getActivity());
        progressBar = rootView.findViewById(R.id.pb_pic_browse_fg);
        imgVuPic.setDrawingCacheEnabled(false);
        rootLayout.setDrawingCacheEnabled(false);
        progressBar.setDrawingCacheEnabled(false);
        progressBar.setVisibility(View.GONE);
        dragLayout = rootView.findViewById(R.id.dz_root);
        dragLayout.setOnTransformListener(new DragStateListener(this));
    }

    /**
     * After this runs, imgVuPic is null, so getImgVuPic returns null and showMedia skips the
     * image. promptArray is also dropped; initData recreates it on the next view.
     */
    @Override
    public void onDestroyView() {
        if (loader != null) {
            loader.start();
        }
        if (videoView != null) {
            videoView.release();
        }
        transPhoto = false;

        if (imgVuPic != null) {
            imgVuPic.setImageBitmap(null);
            dragLayout.setOnLongClickListener(null);
            dragLayout.setOnClickListener(null);
            imgVuPic = null;
        }
        if (alertDialog != null) {
            alertDialog = null;
        }
        if (progressBar != null && progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
        if (promptArray != null) {
            promptArray.clear();
            promptArray = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pausing and resuming go through the player's "if ready" variants, so a player that has
        // not been prepared is left alone.
        super.onPause();
        if (videoView != null) {
            videoView.pauseIfReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resumeIfReady();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to PermissionRequester is what connects it to the @PermissionGranted
        // handler for this request code.
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Hides the big play button, builds a download task that writes the video into "cache/video"
     * with a FileDownloadCallback, and posts WaitForDownloadRunnable on the video view.
     */
    private void cacheVideo(String videoUrl) {
        videoView.setBigPlayVisible(false);
        FileDownloadCallback callback = new FileDownloadCallback(this);
        loader = new FileDownloadTask(getContext(), videoUrl, "cache/video", callback);
        videoView.post(new WaitForDownloadRunnable(this));
    }

    /**
     * The Bundle keys must match the ones initData reads. The request options go through
     * setLoadListener rather than the Bundle, so only this factory path supplies them.
     */
    public static PicBrowseFrangment newInstance(PushMessage2 msgImg, boolean isDrag, float sensitivity,
                                                 ImageRequestOptions loadListener, ArrayList<String> promptArry,
                                                 Rect sourceRect, int merge, boolean transPhoto,
                                                 boolean isAnimation, int sourec, int statueBarHeight, int titleBarHeight) {
        PicBrowseFrangment frangment = new PicBrowseFrangment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", msgImg);
        bundle.putBoolean("isDrag", isDrag);
        bundle.putFloat("sensitivity", sensitivity);
        bundle.putStringArrayList("projectList", promptArry);
        bundle.putParcelable("rect", sourceRect);
        bundle.putInt("merge", merge);
        bundle.putBoolean("isTransphoto", transPhoto);

        bundle.putInt("KEY_STATUEBAR_H", statueBarHeight);
        bundle.putInt("KEY_TITLE_H", titleBarHeight);
        bundle.putBoolean("isAnimation", isAnimation);
        bundle.putInt("sourec", sourec);

        frangment.setArguments(bundle);
        frangment.setLoadListener(loadListener);
        return frangment;
    }


    public void setLoadListener(ImageRequestOptions loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Accessors that take the fragment as an argument expose its private fields and actions to
     * code outside this class.
     */
    public static String getCurrentPlayUrl(PicBrowseFrangment a) {
        return a.currentPlayUrl;
    }

    public static void cacheVideoFor(PicBrowseFrangment a, String videoUrl) {
        a.cacheVideo(videoUrl);
    }

    public static StringPickerDialog getActionSheet(PicBrowseFrangment a) {
        return a.actionSheet;
    }

    public static DragRelativeLayout getDragLayout(PicBrowseFrangment a) {
        return a.dragLayout;
    }

    public static ProgressBar getProgressBar(PicBrowseFrangment a) {
        return a.progressBar;
    }

    public static Rect getSourceRect(PicBrowseFrangment a) {
        return a.sourceRect;
    }

    public static String getThumbPath(PicBrowseFrangment a) {
        return a.thumbPath;
    }

    public static FullScreenVideoView getVideoView(PicBrowseFrangment a) {
        return a.videoView;
    }

    /**
     * Setting a non-empty value stops showActionSheet from starting further QR decodes.
     */
    public static void setThumbPath(PicBrowseFrangment a, String value) {
        a.thumbPath = value;
    }

    public static PushMessage2 getMedia(PicBrowseFrangment f) {
        return f.msgImgEntity;
    }

    public static ArrayList<String> getProjectList(PicBrowseFrangment f) {
        return f.promptArray;
    }

    public static int getStatusBarHeight(PicBrowseFrangment f) {
        return f.statebarHeight;
    }

    public static int getTitleHeight(PicBrowseFrangment f) {
        return f.titleBarHeight;
    }

    /**
     * Returns null until cacheVideo has run for this fragment.
     */
    public static FileDownloadTask getVideoLoader(PicBrowseFrangment f) {
        return f.loader;
    }

    public static boolean isAnimated(PicBrowseFrangment f) {
        return f.isAnimation;
    }

    public static void triggerShowActionSheet(PicBrowseFrangment f) {
        f.showActionSheet();
    }

    /**
     * Returns false for any source type other than 1, so callers can handle those cases
     * themselves.
     */
    public static boolean tryForwardMessage(PicBrowseFrangment f) {
        return f.forwardToChat();
    }
}
