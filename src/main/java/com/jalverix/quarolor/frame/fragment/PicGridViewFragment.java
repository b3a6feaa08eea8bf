/*
 * Shows a grid of images to attach to a form, with a trailing add tile whose placeholder string
 * holds an icon resource id. Images come from the camera activity (request 14), the picker
 * (request 1), or loader methods that split beans into images and other files for an
 * AttachFragment. Each path goes into pathList and the adapter's items, which keep the placeholder
 * last while room remains. Tapping the row hides the keyboard, asks for camera permission and
 * opens a picker popup. Setters that touch views or the adapter need onCreateView to have run;
 * readyListener marks that point.
 */
package com.jalverix.quarolor.frame.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;
import com.jalverix.quarolor.oa.fragment.AttachFragment;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.permission.PermissionDenied;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.ui.support.AddOrPreviewClickListener;
import app.ui.support.ImageLoadListener;
import app.ui.support.PhotoSourceClickListener;
import app.ui.support.PostImagesCallback;
import app.ui.support.ProgressOverlayTask;
import app.ui.support.RemovePhotoClickListener;
import app.call.CallManager;
import app.chat.export.ImageLoader;
import app.chat.export.RecordCameraHelper;
import app.util2.AppUtils;
import app.util.DensityUtil;
import app.util.ImageUtils;
import app.home.popup.PhotoPickerPopup;
import app.image.PickerBuilder;
import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PicGridViewFragment extends  BaseFragment implements View.OnClickListener{
    private static Logger logger = Logger.getLogger(PicGridViewFragment.class);
    private PostImagesGridAdapter adapter;
    private PhotoPickerPopup popup;
    private Context context;
    /**
     * Upper bound on images; set from constructors, XML attributes or setMaxCount, and shrunk by
     * the loaders when non-image files take slots.
     */
    private int maxCount = 5;
    public GridView gridView;
    private boolean cameraGranted = false;
    /**
     * Can hold http URLs as well as local paths; getUploadFiles skips the URLs.
     */
    private ArrayList<String> pathList = new ArrayList<String>();      //默认展示的图片路径列表
    private ArrayList<String> attachUrls = new ArrayList<String>();    //默认展示的图片网络路径列表
    private List<String> newPaths = new ArrayList<String>();
    private List<String> urls = new ArrayList<String>();
    private List<PhotoBean> photos = new ArrayList<>();
    private List<AttachFileBean> attachFiles = new ArrayList<>();
    private RelativeLayout picRoot;
    private int columns = 4;
    /**
     * Static, so a value read from one fragment's XML attributes applies to every instance and to
     * every adapter.
     */
    public static int mode = 2;  //展现模式,默认2
    private ReadyListener readyListener;
    public PicSelectListener selectListener;
    private int flag = 0;
    private Activity activity;

    private int chatType = 0;
    private ImageView ivRight;
    private TextView hintName;
    private ChangeWordTextView leftText;
    private int addIconRes = R.mipmap.icon_addimage;
    /**
     * 0 means editable: the adapter starts with an add tile and row taps open the picker.
     * setAttachFiles sets 1, which makes the grid read-only.
     */
    private int uploadState;
    private String hint = "图片";

    /**
     * A color resource id, resolved with getResources whenever it is applied.
     */
    private int textColor = R.color.oa_status_cancel;
    public View emptyView = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.oa_add_pic,container,false);
        context = getActivity();
        activity = getActivity();
        initViews(inflater,mView);
        return mView;
    }

    public PicGridViewFragment(){

    }

    /**
     * These constructors keep their arguments only in fields; the framework recreates fragments
     * through the no-argument constructor, which leaves the defaults.
     */
    @SuppressLint("ValidFragment")
    public PicGridViewFragment(int maxCount, String hint) {
        super();
        this.maxCount = maxCount;
        this.hint = hint;
    }

    @SuppressLint("ValidFragment")
    public PicGridViewFragment(List<AttachFileBean> attachFileBeenList,String hint) {
        super();
        this.attachFiles = attachFileBeenList;
        this.hint = hint;
    }

    @SuppressLint("ValidFragment")
    public PicGridViewFragment(int maxCount, String hint, int chatType) {
        super();
        this.maxCount = maxCount;
        this.chatType = chatType;
        this.hint = hint;
    }


    /**
     * Builds the adapter with the current uploadState, which is 0 unless changed, so the grid
     * starts with the add placeholder.
     */
    private void initViews(LayoutInflater inflater, View mView) {
        gridView = (GridView) mView.findViewById(R.id.gridView_fg);
        RelativeLayout pic = (RelativeLayout) mView.findViewById(R.id.ll_pic);
        ivRight = (ImageView) mView.findViewById(R.id.iv_right);
        hintName = (TextView) mView.findViewById(R.id.hint_name);
        // A listener set before the view exists makes the hint visible right away.
        if (selectListener != null) {
            hintName.setVisibility(View.VISIBLE);
        }
        picRoot = (RelativeLayout) mView.findViewById(R.id.rl_pic_root);
        leftText = (ChangeWordTextView) mView.findViewById(R.id.tv_left);
        leftText.setText(hint);
        addChangeView(leftText);
        // Modes 3 and 4 show the grid directly and hide the tappable add row; other modes keep
        // that row and get a white background.
        if (mode == 3 || mode == 4) {
            gridView.setVisibility(View.VISIBLE);
            pic.setVisibility(View.GONE);
        } else {
            mView.setBackgroundResource(R.color.white);
        }
        gridView.setNumColumns(columns);
        pic.setOnClickListener(this);
        adapter = new PostImagesGridAdapter(inflater,maxCount,uploadState);
        gridView.setAdapter(adapter);
        // Clicks, deletes and previews from grid cells go back to this fragment through
        // PostImagesCallback.
        adapter.setListener(new PostImagesCallback(this));
    }

    /**
     * color is a resource id and is kept in textColor so setAttachFiles can reapply it.
     */
    public void setLeftText(String left, int textSize, int color) {
        textColor = color;
        leftText.setTextSize(textSize);
        leftText.setTextColor(getResources().getColor(textColor));
        leftText.setText(left);
    }

    /**
     * Needs the view to exist, because adapter is created in initViews.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        adapter.setMaxItems(this.maxCount);
    }

    /**
     * Copies the current layout params so the other margins stay; only the left margin and
     * drawable padding change, converted from dp to px.
     */
    public void setLeftLayout(int left, int drawablePadding) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(leftText.getLayoutParams());
        layoutParams.setMargins(DensityUtil.dpToPx(getActivity(),left),layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
        leftText.setLayoutParams(layoutParams);
        leftText.setCompoundDrawablePadding(DensityUtil.dpToPx(getActivity(), drawablePadding));
        leftText.setGravity(Gravity.CENTER);
    }

    /**
     * items holds image paths or URLs, plus a final placeholder entry while uploadCount is below
     * maxItems. items stays null unless state was 0 at construction, so getCount returns 0 in that
     * case.
     */
    public static class PostImagesGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int state;
        private List<String> items = null;
        private int maxItems = 9;
        private int uploadCount = 0;

        public PostImagesGridAdapter(LayoutInflater inflater, int maxItems, int state) {
            this.inflater = inflater;
            this.maxItems = maxItems;
            this.state = state;
            if (0 == state) {
                initPlaceholder();
            }
        }

        public void setMaxItems(int maxItems) {
            this.maxItems = maxItems;
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private ItemActionListener listener;
        public void setListener(ItemActionListener listener) {
            this.listener = listener;
        }

        public static List<String> getItems(PostImagesGridAdapter adapter) {
            return adapter.items;
        }

        public static int getUploadCount(PostImagesGridAdapter adapter) {
            return adapter.uploadCount;
        }

        public static void setUploadCount(PostImagesGridAdapter adapter, int uploadCount) {
            adapter.uploadCount = uploadCount;
        }

        public static int getMaxItems(PostImagesGridAdapter adapter) {
            return adapter.maxItems;
        }

        /** The display mode of the picture grids (PicGridViewFragment.mode). */
        public static int getMode(PostImagesGridAdapter adapter) {
            return PicGridViewFragment.mode;
        }

        public static ItemActionListener getListener(PostImagesGridAdapter adapter) {
            return adapter.listener;
        }

        /**
         * Lets outside code add the placeholder for a given mode, since addPlaceholder is private.
         */
        public static void addPlaceholderTo(PostImagesGridAdapter adapter, int mode) {
            adapter.addPlaceholder(mode);
        }


        /**
         * Creates the list only once, so the placeholder is never added twice by initialisation.
         */
        private void initPlaceholder() {
            if (items == null) {
                items = new ArrayList<String>();
                addPlaceholder(PicGridViewFragment.mode);
            }
        }


        // 占位项保存的是图标资源id
        private void addPlaceholder(int mode) {
            // With an empty list the test is -1 < maxItems, so a first placeholder is always
            // added. After that, another is appended only while the entry count, less one, stays
            // below the limit.
            if (items.size() - 1 < maxItems) {
                if(mode != 4){
                    items.add("2131558844");
                } else {
                    items.add("2131559248");
                }
            }
        }

        /**
         * Assumes items exists and ends with the placeholder, because the new paths go in just
         * before it. Example: [a, +] with maxItems 3, add [b, c] gives [a, b, c, +]; uploadCount
         * becomes 3, which equals maxItems, so the placeholder at index 3 is removed. An empty
         * list changes nothing and does not refresh.
         */
        public void addItems(List<String> paths) {
            if (paths.size() > 0) {
                items.addAll(items.size()-1,paths);
                uploadCount = items.size() - 1;
                if( uploadCount == maxItems ) {
                    items.remove( uploadCount );
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Shows exactly urlList with no placeholder; uploadCount equals the list size.
         */
        public void replaceItems(List<String> urlList, int state){
            items.clear();
            this.state = state;
            items.addAll(urlList);
            uploadCount = items.size();
            notifyDataSetChanged();
        }

        /**
         * Turns a placeholder string back into a resource id; text that is not a number gives 0,
         * for example "abc" becomes 0.
         */
        private int parseSafe(String value) {
            try {
                return Integer.parseInt(value);
            } catch (Exception ex) {
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            logger.debug("getView:%d", position);
            ViewHolder vh;
            if (convertView != null) {
                vh = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.item_post_image, parent, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }

            // In read-only state 1 every cell is an image: the delete icon is hidden, the progress
            // overlay shows, and ImageLoadListener gets the holder so it can update the cell when
            // loading ends.
            if (state == 1) {
                vh.rightIv.setVisibility(View.GONE);
                vh.mLlProgress.setVisibility(View.VISIBLE);
                app.media.picker.ImageLoader.loadImageWithListener(vh.postImage, items.get(position), 0, 0, new ImageLoadListener(this,vh));
            } else {

                // The last cell is the add tile only while there is room; at the limit addItems
                // has removed the placeholder, so the last cell is a real image.
                if (position == items.size() - 1 && uploadCount < maxItems) {
                    ImageLoader.loadResourceImage(vh.postImage, parseSafe(items.get(position)));
                    vh.rightIv.setVisibility(View.GONE);
                } else {
                    vh.rightIv.setVisibility(View.VISIBLE);
                    String imgUrl = items.get(position);
                    if (!ImageUtils.isHttpUrl(imgUrl)) {
                        imgUrl = "file://" + items.get(position);
                    }
                    ImageLoader.loadImageSimple(vh.postImage, imgUrl);
                }
                // The delete listener carries the cell's position, so it must be set again on each
                // bind of a recycled view.
                vh.rightIv.setOnClickListener(new RemovePhotoClickListener(this,position));
            }
            // The same listener handles both the add tile and a preview, depending on position.
            vh.postImage.setOnClickListener(new AddOrPreviewClickListener(this,position));
            return convertView;
        }

        public interface ItemActionListener {

            void onItemClick( int position );

            void onItemAction( int position, int action, View sender );

            void onDelete(int position);
        }

        public static class ViewHolder {
            @Bind(R.id.postImage)
            public ImageView postImage;
            @Bind(R.id.rightIv)
            public ImageView rightIv;
            @Bind(R.id.progress)
            public ProgressBar progress;
            @Bind(R.id.ll_progress)
            public View mLlProgress;

            public ViewHolder( View view ) {
                ButterKnife.bind( this, view );
            }
        }
    }

    public List<String> getUrls() {
        return urls;
    }

    public List<String> getNewPathList() {
        return newPaths;
    }

    /**
     * Keys are "AndroidApp/OA/" + current millis + a random number below 100000 + ".png", for
     * example millis 1000 and random 42 give AndroidApp/OA/100042.png. Values are compressed
     * copies of each local path. LinkedHashMap keeps the order of pathList.
     */
    public LinkedHashMap<String, File> getUploadFiles() {
        LinkedHashMap<String, File> files = new LinkedHashMap<>();
        for (int i = 0; i < pathList.size(); i++) {
            String imagePath = pathList.get(i);
            if (!ImageUtils.isHttpUrl(imagePath)) {
                files.put(String.format("%s%s%s%s", "AndroidApp/OA/", System.currentTimeMillis(), String.valueOf((int) (Math.random() * 100000)), ".png"), ImageUtils.compressImage(imagePath));
            }

        }
        return files;
    }

    public List<String> getImagePaths() {
        return pathList;
    }

    /**
     * Same keys as getUploadFiles, but the values are the original files, not compressed copies.
     */
    public LinkedHashMap<String, File> getFilesToUpload() {
        LinkedHashMap<String, File> files = new LinkedHashMap<>();
        for (int i = 0; i < pathList.size(); i++) {
            String imagePath = pathList.get(i);
            if (!ImageUtils.isHttpUrl(imagePath)) {
                files.put(String.format("%s%s%s%s", "AndroidApp/OA/", System.currentTimeMillis(), String.valueOf((int) (Math.random() * 100000)), ".png"), new File(imagePath));
            }
        }
        return files;
    }

    public List<PhotoBean> getPhotoBeans() {
        return photos;
    }

    /**
     * Refuses while a call is busy or RecordCameraHelper reports source type 3. It also needs
     * mounted external storage. chatType 2 opens the camera with mode 3 and other types use mode
     * 1. The result returns as request 14.
     */
    public void takePhoto() {
        if (CallManager.getInstance().isBusy()) {
            showToast(CallManager.getInstance().getBusyMessage());
        } else if(RecordCameraHelper.getSourceType() == 3){
            showToast("你已经在会议通话中");
        } else {
            String sdStatus = Environment.getExternalStorageState();
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                BaseFragment.show(context, "请插入SD卡");
            } else {
                if (chatType == 2) {
                    startActivityForResult(ChatCameraActivity.newIntent(getActivity(), 3), 14);
                } else {
                    startActivityForResult(ChatCameraActivity.newIntent(getActivity(), 1), 14);
                }
            }
        }
    }

    /**
     * An empty list hides the whole picture row and leaves the adapter untouched. Otherwise it
     * sets the read-only state, hides the right icon, and replaces the grid contents with each
     * file's full URL.
     */
    public void setAttachFiles(List<AttachFileBean> fileBeanList) {
        if (fileBeanList.size() == 0) {
            picRoot.setVisibility(View.GONE);
            return;
        } else {
            picRoot.setVisibility(View.VISIBLE);
        }
        attachUrls.clear();
        uploadState = 1;
        ivRight.setVisibility(View.GONE);
        leftText.setTextColor(getResources().getColor(textColor));
        for (int i = 0; i < fileBeanList.size(); i++) {
            attachUrls.add(fileBeanList.get(i).getFullurl());
        }
        adapter.setMaxItems(maxCount);
        gridView.setVisibility(View.VISIBLE);
        adapter.replaceItems(attachUrls,uploadState);
    }


    /**
     * Takes the caller's list as photos; null becomes an empty list. Only the cfilePath values are
     * appended to pathList and to the grid.
     */
    public void setPhotos(List<PhotoBean> photoBeanList) {
        photos = photoBeanList;
        if (photos == null) {
            photos = new ArrayList<PhotoBean>();
        }
        List<String> added = new ArrayList<String>();
        for (int i = 0; i < photos.size(); i++) {
            added.add(photos.get(i).cfilePath);
        }
        pathList.addAll(added);
        adapter.setMaxItems(maxCount);
        if (pathList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }
        adapter.addItems(added);
    }

    /**
     * The parameter shadows the field; the field grows first. The grid hides only when both local
     * paths and attachment URLs are empty.
     */
    public void addPaths(List<String> pathList){
        this.pathList.addAll(pathList);
        if(this.pathList.isEmpty() && this.attachUrls.isEmpty()){
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
        }
        adapter.addItems(pathList);
    }


    public void addUrl(String url) {
        urls.add(url);
    }

    /** Shows exactly the given local image paths (in place of those shown so far). */
    public void updateImages(List<String> paths) {
        // Copies paths before clearing pathList, so a caller who passes pathList itself, for
        // example from getImagePaths, still gets its entries.
        List<String> newPathList = new ArrayList<>(paths);
        pathList.clear();
        pathList.addAll(newPathList);
        // getItems returns the adapter's own list, so clearing it here empties the grid data. The
        // reset placeholder then gives addItems the trailing entry it inserts before.
        List<String> items = PostImagesGridAdapter.getItems(adapter);
        items.clear();
        PostImagesGridAdapter.setUploadCount(adapter, 0);
        adapter.addPlaceholder(mode);
        if (newPathList.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.addItems(newPathList);
        }
        // Modes 3 and 4 keep the grid visible even with no images, so the add tile stays
        // reachable.
        gridView.setVisibility(pathList.isEmpty() && mode < 3 ? View.GONE : View.VISIBLE);
    }

    public void addNewPath(String path) {
        newPaths.add(path);
    }


    private void showPopup(String hint) {
        // Only one popup at a time. The window is dimmed to 0.7 alpha while it shows, and its
        // title carries the remaining slots, for example 5 - 2 = 3.
        if (popup == null || !popup.isShowing()) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.7f;
            activity.getWindow().setAttributes(params);
            popup = new PhotoPickerPopup(activity, new PhotoSourceClickListener(this));
            popup.setTitleLimit(String.valueOf(maxCount - pathList.size()), 0);
            // Without camera permission layout mode 0 is used; with permission, mode 4 selects
            // layout 2.
            if (!cameraGranted) {
                popup.setLayoutMode(0);
            } else {
                if (mode == 4) {
                    popup.setLayoutMode(2);
                }
            }

            popup.showAtLocation(gridView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void openImagePicker() {
        // Limits the picker to the remaining slots. Request code 1 returns to onActivityResult,
        // which reads the chosen paths.
        int count = maxCount - pathList.size();
        PickerBuilder pickerBuilder = PickerBuilder.createFromFragment( this, 1 );
        pickerBuilder.setPhotoLimit( count );
        pickerBuilder.setConfirmText( "确定" );
        pickerBuilder.setMode( 2 );
        pickerBuilder.start();
    }


    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.picfg);
        // Reads indices 0, 2 and 3 of the styleable, with defaults 5, 2 and 4. Recycling returns
        // the TypedArray for reuse.
        maxCount = a.getInteger(2, 5);
        mode = a.getInteger(0, 2);
        columns = a.getInteger(3, 4);
        a.recycle();
    }


    /**
     * Splits beans by AppUtils.isImageFile: images join photos, others become AttachFileBeans
     * shown by the AttachFragment, with ll visible only if there are any. employeeInfo must not be
     * null. Each non-image file takes a slot, so maxCount 5 with 2 files becomes 3. The cfilePath
     * of every entry in photos is appended to pathList, and the whole pathList goes to the grid.
     */
    public void loadPhotos(List<PhotoBean> photoBeanList, AttachFragment fragment, String formId, EmployeeInfoBean employeeInfo, LinearLayout ll) {
        List<AttachFileBean> attachFiles = new ArrayList<>();
        for (int i = 0; i < photoBeanList.size(); i++) {
            PhotoBean photoBean = photoBeanList.get(i);
            String url = photoBean.getUrl();
            if (AppUtils.isImageFile(url)) {
                photos.add(photoBean);
            } else {
                attachFiles.add(new AttachFileBean(photoBean.getId(), photoBean.getName(), photoBean.getUrl(), photoBean.getcUrl(), photoBean.getCSize()));
            }

        }
        fragment.setFiles(attachFiles);
        if (attachFiles.size() > 0) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
        fragment.setFormId(formId);
        fragment.setDeletable(true);
        fragment.setCcList(employeeInfo.getEmployeeName());
        if (photos == null) {
            photos = new ArrayList<PhotoBean>();
        }
        maxCount = maxCount - attachFiles.size();
        for (int i = 0; i < photos.size(); i++) {
            pathList.add(photos.get(i).cfilePath);
        }
        adapter.setMaxItems(maxCount);
        if (pathList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }
        adapter.addItems(pathList);
    }

    /**
     * Mirrors loadPhotos for AttachFileBean input, where image files become PhotoBeans and the
     * rest stay as attachments.
     */
    public void loadAttachments(List<AttachFileBean> attachFileList, AttachFragment fragment, String formId, EmployeeInfoBean employeeInfo, LinearLayout ll) {
        List<AttachFileBean> attachFiles = new ArrayList<>();
        for (int i = 0; i < attachFileList.size(); i++) {
            AttachFileBean fileBean = attachFileList.get(i);
            String url = fileBean.getFullurl();
            if (AppUtils.isImageFile(url)) {
                photos.add(new PhotoBean(fileBean.getId(), fileBean.getFullurl(), fileBean.getName(), fileBean.getUrl(), fileBean.getCSize()));
            } else {
                attachFiles.add(fileBean);
            }
        }
        fragment.setFiles(attachFiles);
        if (attachFiles.size() > 0) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
        fragment.setFormId(formId);
        fragment.setDeletable(true);
        fragment.setCcList(employeeInfo.getEmployeeName());
        if (photos == null) {
            photos = new ArrayList<PhotoBean>();
        }
        maxCount = maxCount - attachFiles.size();
        for (int i = 0; i < photos.size(); i++) {
            pathList.add(photos.get(i).cfilePath);
        }
        adapter.setMaxItems(maxCount);
        if (pathList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }
        adapter.addItems(pathList);
    }

    public void convertAttachFiles(List<AttachFileBean> attachFileList) {
        // Remembers the old size so only the newly added beans' paths go to pathList and the grid.
        // For example, with 2 photos and 3 files, indices 2 to 4 are read.
        int start = photos.size();
        for (int i = 0; i < attachFileList.size(); i++) {
            AttachFileBean fileBean = attachFileList.get(i);
            PhotoBean photoBean = new PhotoBean();
            photoBean.setUrl(fileBean.getFullurl());
            photoBean.setcUrl(fileBean.getUrl());
            photoBean.setId(fileBean.getId());
            photoBean.setName(fileBean.getName());
            photoBean.setCSize(fileBean.getCSize());
            photos.add(photoBean);
        }
        List<String> added = new ArrayList<String>();
        for (int i = start; i < photos.size(); i++) {
            added.add(photos.get(i).cfilePath);
        }
        pathList.addAll(added);
        adapter.setMaxItems(maxCount);
        if (pathList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }
        adapter.addItems(added);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pic:
                // Hides the soft keyboard through the decor view's window token, if the decor
                // exists.
                View localView = getActivity().getWindow().peekDecorView();
                if (localView != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                }
                // Read-only state 1 ignores taps. Otherwise there must be a free slot before the
                // permission request, which leads to the popup; when full, a zero limit and a
                // positive limit get different toasts.
                if (uploadState != 1) {
                     if (pathList.size() < maxCount) {
                        requestCameraPermission();
                    } else {
                        if (maxCount == 0) {
                            AppUtils.showToast(context, "已达最大选择数");
                        } else {
                            AppUtils.showToast(context, String.format("抱歉!最多只能上传%s张图片", maxCount));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Despite the parameter name, this takes a drawable resource id and places it at the left with
     * its own minimum size as bounds.
     */
    public void setLeftIcon(int resColor) {
        Drawable top1 = getResources().getDrawable(resColor);
        top1.setBounds(0, 0, top1.getMinimumWidth(), top1.getMinimumHeight());
        leftText.setCompoundDrawables(top1, null, null, null);
    }

    /**
     * Request code 1 ties this request to the two annotated handlers below.
     */
    private void requestCameraPermission() {
        PermissionRequester permission = PermissionRequester.with( this );
        permission.setShowSettingsDialog( false );
        permission.setSkipRationale( false );
        permission.setRequestCode( 1 );
        permission.setPermissions( new String[]{ Manifest.permission.CAMERA } );
        permission.request();
    }

    /**
     * Without the camera, mode 4 shows no popup; other modes get the layout without the camera
     * option.
     */
    @PermissionDenied(requestCode = 1)
    private void onCameraDeny() {
        cameraGranted = false;
        if (mode != 4)
            showPopup(String.valueOf(maxCount));
    }

    @PermissionGranted(requestCode = 1)
    private void onCameraGrant() {
        cameraGranted = true;
        showPopup(String.valueOf(maxCount));
    }

    /**
     * Changes only the right icon's visibility; the grid itself is untouched.
     */
    public void setGridVisibility( int visibility ) {
        ivRight.setVisibility( visibility );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (readyListener != null) {
            readyListener.onReady();
        }
    }


    public void hidePicRoot() {
        if (null != picRoot) {
            picRoot.setVisibility(View.GONE);
        }
    }

    public void showHint() {
        if (null != hintName) {
            hintName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 14:
                if (Activity.RESULT_OK == resultCode) {
                    String path = data.getStringExtra("path");
                    if(path.isEmpty()){
                        BaseFragment.show(getActivity(), "获取失败,请重新尝试！");
                        return;
                    }
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(path);
                    if (selectListener != null) {
                        selectListener.onSelected(pathList);
                    } else {
                        addPaths(pathList);
                    }
                }
                break;
            case 1:
                if (Activity.RESULT_OK == resultCode) {
                    ArrayList<String> paths = data.getStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS");
                    // For chatType 2 the first picked image goes back to the camera activity with
                    // mode 3. Its result then returns as request 14.
                    if (chatType == 2) {
                        startActivityForResult(ChatCameraActivity.newIntent(getActivity(), paths.get(0), 3), 14);
                    } else {
                        if (selectListener != null) {
                            selectListener.onSelected(paths);
                        } else {
                            addPaths(paths);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Posting defers ProgressOverlayTask until the grid's pending layout has run.
     */
    public void postGridChange(boolean addRight, int position) {
        gridView.post(new ProgressOverlayTask(this,position,addRight));

    }


    /**
     * Raises the limit by one and re-adds the add tile if the last item is not one of the two
     * placeholder strings. This restores room that addItems may have closed at the limit.
     */
    public void addPhotoPath(String path, int position) {
        newPaths.add(path);
        maxCount = maxCount + 1;
        List<String> items = adapter.items;
        String moreText = items.get(items.size() - 1);
        if (!moreText.equals("2131558844") && !moreText.equals("2131559248")) {
            adapter.addPlaceholder(mode);
        }
        adapter.setMaxItems(maxCount);
        adapter.notifyDataSetChanged();

    }


    public void setSelectListener(PicSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface PicSelectListener {
        void onSelected(List<String> pathList);

        void onCancel();
    }

    public void setReadyCallback(ReadyListener readyCallback) {
        this.readyListener = readyCallback;
    }

    public interface ReadyListener{
        void onReady();
    }

    /**
     * These static accessors let helper classes reach private state. The lists they return are the
     * live fields, so changes show in the fragment.
     */
    public static ArrayList<String> getPathListOf(PicGridViewFragment f) {
        return f.pathList;
    }

    public static ArrayList<String> getAttachUrlsOf(PicGridViewFragment f) {
        return f.attachUrls;
    }

    public static List<String> getNewPathsOf(PicGridViewFragment f) {
        return f.newPaths;
    }

    public static List<String> getUrlsOf(PicGridViewFragment f) {
        return f.urls;
    }

    public static List<PhotoBean> getPhotosOf(PicGridViewFragment f) {
        return f.photos;
    }

    public static PhotoPickerPopup getPopupOf(PicGridViewFragment f) {
        return f.popup;
    }

    public static void launchPicker(PicGridViewFragment f) {
        f.openImagePicker();
    }

    public static void requestPermission(PicGridViewFragment f) {
        f.requestCameraPermission();
    }

    public static void setMaxCountOf(PicGridViewFragment f, int maxCount) {
        f.setMaxCount(maxCount);
    }
}
