/*
 * Lets the user manage a grid of photos in one of three modes chosen by the "type" extra: a work
 * list of up to five photos, a new-customer set of four required photos, or a customer's door and
 * office photos that upload straight to the server. onCreate fills workPhotos, then initView
 * builds the grid and pads it with placeholder slots before setupTitleBar wires the title buttons.
 * Taps on photos go through PhotoSelectCallback and the other listeners, which read and change
 * this screen's private state through the static accessors at the bottom. Camera, delete and
 * type-picker results all arrive in onActivityResult, which edits workPhotos and refreshes the
 * adapter. returnResult sends back the real photos and the ids of deleted server photos.
 */
package com.jalverix.quarolor.crm.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TCustomerTop;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;

import app.crm.callback.DialogDismissListener;
import app.crm.callback.PhotoDeleteDialogListener;
import app.crm.callback.PhotoSelectCallback;
import app.crm.callback.PhotoUploadCallback;
import app.crm.widget.PhotoAdapter;
import app.crm.CrmController;
import app.crm.util.CrmDialogs;
import app.crm.util.CommonUtils;
import app.crm.ui.CustomMessageDialog;
import app.crm.ui.AppDialog;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.call.CallManager;
import app.chat.export.RecordCameraHelper;
import app.chat.export.AudioFileNamer;
import app.util.ImageUtils;
import app.util2.AppUtils;
import app.util.DensityUtil;
import app.util2.FileUtils;
import app.cache.FileUrlHelper;
import ui.picbrowse.BigPicBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoManageAct extends BaseCrmActivity implements View.OnClickListener {
    /**
     * Mode values read from the "type" extra; PHOTO_WORK is the default when the extra is absent.
     */
    public static final int PHOTO_WORK = 0;
    public static final int PHOTO_CUSTOMER = 1;
    public static final int PHOTO_C0LLECT = 2;
    private int photoType;
    /**
     * 门头照片
     */
    private String doorPhotoPath = "";
    /**
     * 办公照
     */
    private String officePhotoPath = "";

    /**
     * Progress dialog shown by uploadPhoto; callbacks reach it through getProgressDialog.
     */
    private CustomMessageDialog progressDialog;

    /**
     * doorRequestCode and officeRequestCode are camera request codes that upload the shot at once,
     * while takePhotoRequestCode only adds it to the grid.
     */
    private final int doorRequestCode = 1;
    private final int officeRequestCode = 2;
    private final int takePhotoRequestCode = 3;
    private final int photoTypeRequestCode = 1005;
    private final int deletePhotoRequestCode = 1006;
    private List<TEditWorkPhoto> workPhotos = new ArrayList<>();
    /**
     * Server ids of existing photos the user removed, returned as "delPhotos" so the caller can
     * delete them.
     */
    private List<String> deletedPhotoIds = new ArrayList<>();
    private List<TEditWorkPhoto> extraPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Collect-mode slot that a new camera shot overwrites, set from outside through
     * setReplacePosition.
     */
    private int replacePosition = 0;
    /**
     * Collect-mode slot reset to a placeholder when a delete result arrives; -1 until
     * setPendingPosition is called.
     */
    private int pendingPosition = -1;
    /**
     * Number of real photos in work mode, kept separate from workPhotos.size() because the list
     * may or may not end with a placeholder slot.
     */
    private int photoCount;
    private TCustomerTop customerTop;

    private RecyclerView photoRecyclerView;
    private TextView saveTextView;

    private String customerId;
    private String address = "";
    private File cameraImageFile;

    /**
     * Required photo names, indexed by slot position in collect mode, used in the save check to
     * name the first empty slot.
     */
    private String[] photoTypeNames = new String[]{"门头照", "财务室", "保险柜", "办公照"};

    /**
     * Runs after CAMERA is granted. The permission request always uses code 1, so the camera
     * request code to use is carried separately in pendingRequestCode.
     */
    @PermissionGranted(requestCode = 1)
    private void onCameraGrant() {
        // Does not open the camera while a call is in progress and shows the call manager's busy
        // message instead.
        if (CallManager.getInstance().isBusy()) {
            CommonUtils.showTextToast(this, CallManager.getInstance().getBusyMessage());
            return;
        }
        // 3 表示会议通话中
        if (RecordCameraHelper.getSourceType() == 3) {
            AppUtils.showToast(this, "你已经在会议通话中");
            return;
        }
        // pendingRequestCode chooses what onActivityResult does with the shot: door upload, office
        // upload, or adding to the grid.
        takePhoto(pendingRequestCode);
    }

    /**
     * Set by requestCameraPermission just before the permission request, so it always matches the
     * latest request.
     */
    private int pendingRequestCode;


    private View leftButtonLayout;
    private RelativeLayout rightButtonLayout;
    private ImageView rightIconView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photomanage);
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "上传中...");
        Intent intent = getIntent();
        photoType = intent.getIntExtra("type", PHOTO_WORK);
        // The list modes copy the passed "photoList" into workPhotos before initView, because
        // initView creates the adapter over that list and pads it. Customer mode instead reads
        // customerTop, which addPlaceholderPhotos needs for its two slots.
        switch (photoType) {
            case PHOTO_C0LLECT:
                workPhotos.clear();
                ArrayList<TEditWorkPhoto> tempList = intent.getParcelableArrayListExtra("photoList");
                workPhotos.addAll(tempList);
                // Taken before placeholders are added, so it counts only real photos.
                photoCount = workPhotos.size();
                initView();
                setupTitleBar();
                break;
            case PHOTO_WORK:
                workPhotos.clear();
                tempList = intent.getParcelableArrayListExtra("photoList");
                workPhotos.addAll(tempList);
                photoCount = workPhotos.size();
                initView();
                setupTitleBar();
                break;
            case PHOTO_CUSTOMER:
                address = intent.getStringExtra("address");
                customerId = intent.getStringExtra("customerId");
                customerTop = intent.getParcelableExtra("tCustomerTop");
                initView();
                setupTitleBar();
                break;
            default:
                initView();
                setupTitleBar();
                break;
        }

    }

    /**
     * Must run after initView, which looks up rightIconView, rightButtonLayout and
     * leftButtonLayout. The hint button appears only in customer mode and the save text only in
     * collect mode.
     */
    private void setupTitleBar() {
        setTitle(photoType == PHOTO_C0LLECT ? "新户照片" : "企业照片");
        rightIconView.getLayoutParams().height = DensityUtil.dpToPx(this, 20.0F);
        rightIconView.getLayoutParams().width = DensityUtil.dpToPx(this, 20.0F);
        rightButtonLayout.getLayoutParams().width = DensityUtil.dpToPx(this, 52.0F);
        rightIconView.setVisibility(View.VISIBLE);
        rightButtonLayout.setVisibility(photoType == PHOTO_CUSTOMER ? View.VISIBLE : View.GONE);
        rightIconView.setImageResource(R.mipmap.crm_photo_title_mark);
        saveTextView = getDefaultTitleBar().getRightTextView();
        saveTextView.setVisibility(photoType == PHOTO_C0LLECT ? View.VISIBLE : View.GONE);
        saveTextView.setText("保存");
        saveTextView.setTextColor(getResources().getColor(R.color.crm_tab_selectbg));
        saveTextView.setOnClickListener(this);
        rightButtonLayout.setOnClickListener(this);
        leftButtonLayout.setOnClickListener(this);
    }

    /**
     * Adds the grid's empty slots. Work mode adds one add-slot if there are fewer than five
     * photos. Collect mode pads to four, so 1 existing photo gets 3 placeholders and 4 or more get
     * none. Customer mode adds door then office, using the stored photo when its id is non-empty
     * and a placeholder otherwise.
     */
    private void addPlaceholderPhotos() {
        switch (photoType) {
            case PHOTO_WORK:
                if (workPhotos.size() < 5) {
                    workPhotos.add(new TEditWorkPhoto("", "drawable://2131230895"));
                }
                break;
            case PHOTO_C0LLECT:
                int needCount = 4 - workPhotos.size();
                for (int i = 0; i < needCount; i++) {
                    workPhotos.add(new TEditWorkPhoto("", "drawable://2131230895"));
                }
                break;
            case PHOTO_CUSTOMER:
                workPhotos.add(TextUtils.isEmpty(customerTop.getNew_door_photo().getId()) ? new TEditWorkPhoto("", "drawable://2131230895") : customerTop.getNew_door_photo());
                workPhotos.add(TextUtils.isEmpty(customerTop.getNew_office_photo().getId()) ? new TEditWorkPhoto("", "drawable://2131230895") : customerTop.getNew_office_photo());
                break;
        }

        // The slots are added to the list the adapter already holds, so the grid has to be told to
        // redraw.
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the bottom hint only outside customer mode, with the four-photo rule for collect mode
     * and the 1-to-5 rule otherwise.
     */
    private void initView() {
        TextView infoTextView = (TextView) findViewById(R.id.tv_bottom);
        infoTextView.setVisibility(photoType == PHOTO_CUSTOMER ? View.GONE : View.VISIBLE);
        infoTextView.setText(photoType == PHOTO_C0LLECT ? "门头照、财务室、保险柜、办公照必拍，缺一不可。" : "至少上传1张照片，最多不超过5张。");

        rightButtonLayout = (RelativeLayout) findViewById(R.id.btRight2);
        rightIconView = (ImageView) findViewById(R.id.ivRight2);
        photoRecyclerView = (RecyclerView) findViewById(R.id.rv_photo);
        leftButtonLayout = findViewById(R.id.btLeft);

        // Four columns. The adapter is created before addPlaceholderPhotos, which calls
        // notifyDataSetChanged on it.
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photoAdapter = new PhotoAdapter(this, workPhotos, photoType);
        photoRecyclerView.setAdapter(photoAdapter);
        photoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        photoAdapter.setOnPhotoClickListener(new PhotoSelectCallback(this));
        addPlaceholderPhotos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing, and the adapter is not refreshed either.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The type picker's choice decides which camera request code is used, so the later
            // shot is uploaded as the door or office photo. Any other choice does nothing.
            case photoTypeRequestCode:
                if ("门头照".equals(data.getStringExtra("photoType"))) {
                    requestCameraPermission(doorRequestCode);
                } else if ("办公照".equals(data.getStringExtra("photoType"))) {
                    requestCameraPermission(officeRequestCode);
                }
                break;
            case deletePhotoRequestCode:
                // Stops when the result carries no "delPosition".
                int delPosition = data.getIntExtra("delPosition", -1);
                if (delPosition == -1) {
                    break;
                }
                /* 新户照片*/
                if (photoType == PHOTO_C0LLECT) {
                    // Collect mode keeps its four fixed slots and turns the slot at
                    // pendingPosition back into a placeholder instead of removing it.
                    workPhotos.get(pendingPosition).setPath("drawable://2131230895");
                } else {
                    /* 已满5张时,补回加号*/
                    if (photoCount == 5) {
                        workPhotos.add(new TEditWorkPhoto("", "drawable://2131230895"));
                    }
                    TEditWorkPhoto workPhoto = workPhotos.remove(delPosition);
                    // Only photos that came from the server have an id; local shots are just
                    // dropped.
                    if (!TextUtils.isEmpty(workPhoto.getId())) {
                        deletedPhotoIds.add(workPhoto.getId());
                    }
                    photoCount = workPhotos.size() - 1;
                }
                break;
            case doorRequestCode:
                // cameraImageFile was set in takePhoto before the camera launched. The door and
                // office shots are uploaded right away instead of being added to the list.
                doorPhotoPath = cameraImageFile.getAbsolutePath();
                uploadPhoto("door_photo", doorPhotoPath);
                break;
            case officeRequestCode:
                officePhotoPath = cameraImageFile.getAbsolutePath();
                uploadPhoto("office_photo", officePhotoPath);
                break;
            case takePhotoRequestCode:
                // Compresses the captured file at its path before it is shown or returned.
                ImageUtils.compressImage(cameraImageFile.getAbsolutePath());
                if (photoType == PHOTO_C0LLECT) {
                    // Bounds check so a stale replacePosition cannot index outside the list.
                    if (replacePosition >= 0 && replacePosition < workPhotos.size()) {
                        workPhotos.get(replacePosition).setPath(cameraImageFile.getAbsolutePath());
                    }
                } else {
                    // Inserts before the trailing add-slot. Example: 2 photos plus the slot (size
                    // 3) become size 4 with photoCount 3. With 4 photos plus the slot, size
                    // becomes 6, the slot is removed, and photoCount is 5.
                    workPhotos.add(workPhotos.size() - 1, new TEditWorkPhoto("", cameraImageFile.getAbsolutePath()));
                    /* 当达到六个时,去除最后的加号*/
                    if (workPhotos.size() < 6) {
                        photoCount = workPhotos.size() - 1;
                    } else {
                        workPhotos.remove(workPhotos.size() - 1);
                        photoCount = workPhotos.size();
                    }
                }
                break;
        }
        photoAdapter.notifyDataSetChanged();

    }


    /**
     * Permission callbacks arrive on code 1 (onCameraGrant), so the real camera code is kept in
     * pendingRequestCode. Settings and rationale prompts are configured off and on respectively.
     */
    private void requestCameraPermission(int requestCode) {
        pendingRequestCode = requestCode;
        PermissionRequester requester = PermissionRequester.with(this);
        requester.setShowSettingsDialog(false);
        requester.setSkipRationale(false);
        requester.setRequestCode(1);
        requester.setPermissions(new String[]{Manifest.permission.CAMERA});
        requester.request();
    }

    /**
     * Writes the capture to a new timestamped .jpg and passes its content URI as EXTRA_OUTPUT, so
     * the full image lands in cameraImageFile. Shows a toast if external storage is not mounted,
     * and another if starting the camera throws.
     */
    public void takePhoto(int requestCode) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cameraImageFile = new File(AudioFileNamer.getFilePath(this, System.currentTimeMillis() + ".jpg"));
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(this.getApplicationContext(), cameraImageFile));
                startActivityForResult(intent, requestCode);
            } else {
                CommonUtils.showTextToast(mContext, "请插入SD卡");
            }
        } catch (Exception e) {
            CommonUtils.showTextToast(mContext, "未找到相机");
        }
    }

    /**
     * Keeps only entries whose path scheme before the first ':' is not "drawable", so placeholders
     * never leave this screen. The cast works because deletedPhotoIds is created as an ArrayList.
     */
    private void returnResult() {
        ArrayList<TEditWorkPhoto> photos = new ArrayList<>();
        Intent intent = new Intent();
        for (TEditWorkPhoto workPhoto : workPhotos) {
            if (!"drawable".equals(workPhoto.getPath().split(":")[0])) {
                photos.add(workPhoto);
            }
        }
        intent.putParcelableArrayListExtra("workPhotos", photos);
        intent.putStringArrayListExtra("delPhotos", (ArrayList<String>) deletedPhotoIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only work mode returns its list when going back; the other modes leave through the
        // default back handling without a result.
        if (photoType == PHOTO_WORK) {
            returnResult();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Puts only the mode extra; the list and customer extras have to be added by the caller.
     */
    public static Intent newCreateIntent(Context context, int type) {
        Intent intent = new Intent(context, PhotoManageAct.class);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * @param photos      大图集合
     * @param photo       大图显示
     * @param titleName   标题
     * @param type        判断位置来源
     * @param requestCode 请求码
     * @param position    大图起始位置
     * @param itemView    点击的视图
     */
    private void showPhotoPopup(List<TEditWorkPhoto> photos, TEditWorkPhoto photo, String titleName, int type, int requestCode, int position, View itemView) {
        // Type 2 opens the whole list starting at position, type 1 a single customer photo with
        // the customer name and address, and type 3 a single photo with a title. Each photo uses
        // its local path when it has no id and a download URL built from the id otherwise.
        BigPicBuilder picBuilder = BigPicBuilder.with(PhotoManageAct.this, itemView);
        switch (type) {
            case 2:
                List<String> items = new ArrayList<>();
                for (TEditWorkPhoto tEditWorkPhoto : photos) {
                    items.add(TextUtils.isEmpty(tEditWorkPhoto.getId()) ? tEditWorkPhoto.getPath() : FileUrlHelper.getInstance(PhotoManageAct.this).buildDownloadUrl(tEditWorkPhoto.getId()));
                }
                // Nothing opens for an empty list.
                if (items.isEmpty()) {
                    return;
                }
                picBuilder.setPosition(position);
                picBuilder.setSource(2);
                picBuilder.addUrls(items);
                // Takes the on-screen item bounds from the grid.
                picBuilder.setRects(photoRecyclerView);
                picBuilder.setRequestCode(requestCode);
                picBuilder.start();
                break;
            case 1:
                /* 客户照片显示*/
                picBuilder.addUrl(TextUtils.isEmpty(photo.getId()) ? photo.getPath() : FileUrlHelper.getInstance(PhotoManageAct.this).buildDownloadUrl(photo.getId()));
                picBuilder.setSource(3);
                picBuilder.setTitleName(titleName);
                picBuilder.setRequestCode(requestCode);
                picBuilder.setContact(customerTop == null ? "" : customerTop.getCUST_NAME(), address);
                picBuilder.start();
                break;
            case 3:
                picBuilder.addUrl(TextUtils.isEmpty(photo.getId()) ? photo.getPath() : FileUrlHelper.getInstance(PhotoManageAct.this).buildDownloadUrl(photo.getId()));
                picBuilder.setSource(5);
                picBuilder.setTitleName(titleName);
                picBuilder.setRequestCode(requestCode);
                picBuilder.start();
                break;
        }
    }

    /**
     * 上传照片
     *
     * @param photoType 照片类型
     * @param value     照片路径
     */
    private void uploadPhoto(String photoType, String value) {
        // The dialog is shown here, and uses the field through getProgressDialog; the field is
        // unaffected by the photoType parameter, which is the upload field name such as
        // "door_photo".
        progressDialog.show();
        Map<String, String> text = new HashMap<>();
        text.put("customerId", customerId);
        List<FileInput> fileInputs = new ArrayList<>();
        // Uploads the compressed file. The callback receives the field name and the original path.
        File file = ImageUtils.compressImage(value);
        FileInput input = new FileInput(photoType, file.getName(), file);
        fileInputs.add(input);
        CrmController.getInstance().uploadCustomerFiles(mContext, customerId, fileInputs, new PhotoUploadCallback(this, photoType, value));
    }

    /**
     * Confirmation dialog whose listener receives the same field name and path.
     */
    private void showResetDialog(String photoType, String value) {
        CrmDialogs.showDialog(this, getResources().getString(R.string.tips_cancel), getResources().getString(R.string.crm_reset_uploading), getResources().getString(R.string.tip_true), new PhotoDeleteDialogListener(this, photoType, value));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btLeft:
                onBackPressed();
                break;
            case R.id.btRight2:
                // Shows the photo-rules hint dialog; DialogDismissListener handles its OK button.
                AppDialog.DialogBuilder hintDialog = new AppDialog.DialogBuilder(mContext, R.style.dialogStyle_radius8dp);
                hintDialog.setContentView(View.inflate(mContext, R.layout.crm_hint_dialog, null));
                hintDialog.setPositiveButton(R.id.btn_ok, new DialogDismissListener(this));
                hintDialog.create().show();
                break;
            case R.id.tvRight:
                // Save check: stops at the first slot still holding the placeholder path and names
                // it from photoTypeNames by its index, so the result is returned only when every
                // slot has a photo.
                for (int i = 0; i < workPhotos.size(); i++) {
                    if ("drawable://2131230895".equals(workPhotos.get(i).getPath())) {
                        CommonUtils.showTextToast(mContext, String.format("请上传%s", photoTypeNames[i]));
                        return;
                    }
                }
                returnResult();
                break;
        }

    }

    // accessors for the listeners and callbacks of this screen
    public static String getDoorPhotoPath(PhotoManageAct activity) {
        return activity.doorPhotoPath;
    }

    public static List<TEditWorkPhoto> getExtraPhotos(PhotoManageAct activity) {
        return activity.extraPhotos;
    }

    public static String getOfficePhotoPath(PhotoManageAct activity) {
        return activity.officePhotoPath;
    }

    public static PhotoAdapter getPhotoAdapter(PhotoManageAct activity) {
        return activity.photoAdapter;
    }

    public static int getPhotoCount(PhotoManageAct activity) {
        return activity.photoCount;
    }

    public static int getPhotoType(PhotoManageAct activity) {
        return activity.photoType;
    }

    public static CustomMessageDialog getProgressDialog(PhotoManageAct activity) {
        return activity.progressDialog;
    }

    public static List<TEditWorkPhoto> getWorkPhotos(PhotoManageAct activity) {
        return activity.workPhotos;
    }

    /**
     * Returns the value it stores so callers can use the assignment inline.
     */
    public static int setPendingPosition(PhotoManageAct activity, int value) {
        activity.pendingPosition = value;
        return value;
    }

    public static int setReplacePosition(PhotoManageAct activity, int value) {
        activity.replacePosition = value;
        return value;
    }

    public static String[] getPhotoTypeNames(PhotoManageAct activity) {
        return activity.photoTypeNames;
    }

    /**
     * The callback wrappers below let the listener classes reach private methods of this screen.
     */
    public static void callRequestCameraPermission(PhotoManageAct activity, int requestCode) {
        activity.requestCameraPermission(requestCode);
    }

    public static void callShowResetDialog(PhotoManageAct activity, String photoType, String value) {
        activity.showResetDialog(photoType, value);
    }

    public static void callUploadPhoto(PhotoManageAct activity, String photoType, String value) {
        activity.uploadPhoto(photoType, value);
    }

    public static void callShowPhotoPopup(PhotoManageAct activity, List<TEditWorkPhoto> photos, TEditWorkPhoto photo, String titleName,
                                          int type, int requestCode, int position, View itemView) {
        activity.showPhotoPopup(photos, photo, titleName, type, requestCode, position, itemView);
    }
}
