/*
 * Shows the logged-in user's profile and lets the user replace the avatar. onCreate picks the
 * company layout when the user type is 2 and the personal layout otherwise. A gallery pick
 * (request 1) or camera shot (request 2) goes to a 600×600 square crop (request 0x10). Whether or
 * not a cropper exists, the image ends in compressPhoto, and uploadFile sends the compressed file.
 * The static accessors at the end let other classes read or set the head view, photo URL and
 * progress dialog, and start an upload.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.ui.frame.view.CircleImageView;
import com.quarolor.data.bean.UserInfo;

import app.prefs.LoginPrefs;
import app.crm.ui.CustomMessageDialog;
import app.ui.dialog.StringPickerDialog;
import app.net.HttpClientFactory;
import app.call.CallManager;
import app.chat.export.RecordCameraHelper;
import app.chat.export.ImageUtils;
import app.mine.listener.UserInfoUploadCallback;
import app.mine.listener.UserInfoIconCallback;
import app.mine.listener.UserInfoPermissionCallback;
import app.download2.ImageCompressor;
import app.util.FileOpenUtils;
import app.util2.AppUtils;
import app.util2.AppContext;
import app.util2.FileUtils;
import ui.picbrowse.BigPicBuilder;
import app.net.rx.MainThreadScheduler;
import app.permission.PermissionGranted;
import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoAct extends BaseActivity implements View.OnClickListener {
    public static Logger logger = Logger.getLogger(UserInfoAct.class);
    public Context context;

    /**
     * Loaded once in onCreate and read by both inflate methods, the click handler and uploadFile.
     */
    public UserInfo.UserBean userBean;

    /**
     * nameView and sexView are assigned only by inflatePersonalInfo; the company layout shows its
     * name through a local view instead.
     */
    public TextView nameView;
    public TextView sexView;
    public TextView phoneView;
    /**
     * Assigned by whichever inflate method runs, so it is set before onCreate loads the avatar
     * into it.
     */
    public CircleImageView headView;

    public ViewStub personalStub;
    public ViewStub companyStub;

    public StringPickerDialog headDialog;
    public CustomMessageDialog progressDialog;

    private final int STORAGE_PERMISSION_GRANTED = 100;
    private final int CAMERA_PERMISSION_GRANTED = 99;

    /**
     * 0x67 is 103, distinct from the 1, 2 and 0x10 used for image results; the name and sex
     * editors both return under it.
     */
    public int modifyRequestCode = 0x67;
    /**
     * Starts empty, then holds the user's photo URL for the big-picture viewer; setPhotoUrl can
     * replace it.
     */
    public String photoUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.act_user_info);
        ButterKnife.bind(this);
        context = this;
        setTitle(R.string.title_user_info);

        personalStub = (ViewStub) findViewById(R.id.personage);
        companyStub = (ViewStub) findViewById(R.id.company);

        // Any user type other than 2 gets the personal layout.
        userBean = LoginPrefs.getCurrentUser(context);
        if (userBean.getCUserType() == 2) {
            inflateCompanyInfo();
        } else {
            inflatePersonalInfo();
        }

        photoUrl = userBean.getCPhoto();

        // Must follow the inflate branch because headView is only assigned there; default_head is
        // the placeholder.
        ImageUtils.loadImage(userBean.getCPhoto(), headView, R.mipmap.default_head);

        // Built once here and shown by every compressPhoto call.
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_mprogressbar, "上传中...");
    }

    public final void inflatePersonalInfo() {
        // A ViewStub can be inflated only once, so this method and inflateCompanyInfo must each
        // run at most once per activity.
        View view = personalStub.inflate();
        nameView = (TextView) view.findViewById(R.id.realname);
        sexView = (TextView) view.findViewById(R.id.sex);
        phoneView = (TextView) view.findViewById(R.id.phone);
        headView = (CircleImageView) view.findViewById(R.id.head);
        LinearLayout addressView = (LinearLayout) view.findViewById(R.id.address);
        TableRow clickHead = (TableRow) view.findViewById(R.id.click_head);

        nameView.setText(userBean.getcRealName());
        // Gender 0 and 1 map to the two labels; any other value shows an empty string.
        sexView.setText(userBean.getGender() == 0 ? "男" : userBean.getGender() == 1 ? "女" : "");
        phoneView.setText(userBean.getCMobile());

        view.findViewById(R.id.pinfo_name).setOnClickListener(this);
        view.findViewById(R.id.pinfo_sex).setOnClickListener(this);
        view.findViewById(R.id.pinfo_phone).setOnClickListener(this);
        headView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        clickHead.setOnClickListener(this);
    }

    public final void inflateCompanyInfo() {
        View view = companyStub.inflate();
        // A local that shadows the field, so the nameView field stays unset in the company layout.
        TextView nameView = (TextView) view.findViewById(R.id.company_name);
        TextView taxView = (TextView) view.findViewById(R.id.taxnum);
        headView = (CircleImageView) view.findViewById(R.id.head);
        LinearLayout taxInfoView = (LinearLayout) view.findViewById(R.id.tax_info);
        LinearLayout addressView = (LinearLayout) view.findViewById(R.id.address);
        TableRow clickHead = (TableRow) view.findViewById(R.id.click_head);

        nameView.setText(userBean.getCCompanyName());
        taxView.setText(userBean.getCtaxnum());

        headView.setOnClickListener(this);
        taxInfoView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        clickHead.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pinfo_name:
                // The editor's result comes back to onActivityResult under modifyRequestCode;
                // phone, tax info and address are started without expecting a result.
                startActivityForResult(ModifyNameAct.createIntent(context, nameView.getText().toString()), modifyRequestCode);
                break;
            case R.id.pinfo_sex:
                startActivityForResult(ModifySexAct.createIntent(context, sexView.getText().toString()), modifyRequestCode);
                break;
            case R.id.pinfo_phone: //手机号
                startActivity(
                        ModifyTelActV2.newCreateIntent(
                                UserInfoAct.this,
                                userBean.getCMobile(),
                                userBean.getCUserType()==2 ? "1": "0" // 制定 '1' 表示 '企业' 、'0' 表示 '个人'
                        )
                );
                break;
            case R.id.tax_info: {
                startActivity(new Intent(this, CompanyInvoiceInfoActivity.class));
            }
            break;
            /**
             * 地址管理，个人企业都有的
             */
            case R.id.address:
                startActivity(new Intent(context, AddressManageAct.class));
                break;
            /**
             * 个人头像
             */
            case R.id.click_head:
                // Created lazily and reused on later taps; the callback receives this activity.
                if (headDialog == null)
                    headDialog = new StringPickerDialog(this, R.array.select_head, new UserInfoPermissionCallback(this));
                headDialog.show();
                break;
            case R.id.head:
                BigPicBuilder builder = BigPicBuilder.with(mContext, view);  //此处为传入的是点击的View
                builder.addUrl(photoUrl);
                builder.setDefFailImage(R.mipmap.default_head);
                builder.start();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are dropped for every request code, including the name and
        // sex editors.
        if (resultCode != RESULT_OK) return;

        /**
         * 选择图片
         */
        if (requestCode == 1 && data != null) {
            Uri uri = data.getData();

            /**
             * 将旧图片，拷贝到临时图片中
             */
            String oldPath = getAbsolutePath(uri);

            // Copies the picked image into tempFile so the cropper gets a URI from
            // FileUtils.getUriForFile; if the copy fails, the original content URI is passed on.
            boolean copysuccess = FileOpenUtils.copyFile(oldPath, tempFile.getPath());
            if (copysuccess) {
                uri = FileUtils.getUriForFile(this, tempFile);

            }
            try {
                // Crops to a 1:1 area, writes 600×600 output to photoFile, and returns under 0x10.
                startActivityForResult(buildImageCropIntent(uri, FileUtils.getUriForFile(this, photoFile), 600, 600, false), 0x10);
            } catch (ActivityNotFoundException e) {
                // getAbsolutePath can return null here; then there is no file to compress.
                String path = getAbsolutePath(data.getData());
                if (path == null) {
                    show(context, "图片获取失败，请重新选择");
                } else {
                    compressPhoto(path);
                }
            }
            /**
             * 拍照
             */
        } else if (requestCode == 2) {
            // Code 2 means openCamera's capture, which was written into tempFile rather than
            // returned in data.
            try {
                startActivityForResult(buildImageCropIntent(FileUtils.getUriForFile(this, tempFile),
                        FileUtils.getUriForFile(this, photoFile), 600, 600, false), 0x10);
            } catch (ActivityNotFoundException e) {
                // With no cropper available, the raw capture is compressed as is.
                compressPhoto(tempFile.getAbsolutePath());
            }
            /**
             * 裁剪
             */
        } else if (requestCode == 0x10) {
            // The crop result is read from photoFile, the output URI given to the cropper.
            compressPhoto(photoFile.getAbsolutePath());
            /**
             * 昵称/性别
             */
        } else if (requestCode == modifyRequestCode) {
            // Both the name and sex editors return here, and only the "name" extra is read into
            // nameView.
            nameView.setText(data.getStringExtra("name"));

        }
    }

    /**
     * The path is fixed when the activity instance is created: external storage root, then the
     * package name, "/cache/", a prefix, the current millis, a "1" and ".png".
     */
    public File photoFile = new File(Environment.getExternalStorageDirectory(),
            AppContext.getContext().getPackageName() + "/cache/"
                    + "Quarolor" + System.currentTimeMillis() + "1" + ".png");

    // The picked or captured image and the crop output share one file
    public File tempFile = photoFile;

    /**
     * Queries the content resolver for the URI. With no cursor it falls back to uri.getPath();
     * otherwise it reads the DATA column of the first row. An empty cursor or a missing column
     * makes getString throw, so the method returns null. The cursor is closed in every case.
     */
    public final String getAbsolutePath(Uri uri) {
        String path;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                path = uri.getPath();
                return path;
            }
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(idx);
            return path;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Builds the cropper Intent: a 1:1 aspect ratio, output size width by height, PNG format, and
     * the result written to out. scaleUpIfNeeded is sent as the "return-data" extra, and both
     * callers pass false.
     */
    public Intent buildImageCropIntent(Uri in, Uri out, int width, int height, boolean scaleUpIfNeeded) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");

        cropIntent.setDataAndType(in, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("output", out);
        /**
         * 用于设置裁剪区域的宽高比例
         */
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", width);
        cropIntent.putExtra("outputY", height);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("return-data", scaleUpIfNeeded);
        cropIntent.putExtra("noFaceDetection", true);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        // Lets the cropper read the input URI and write the output URI.
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return cropIntent;
    }

    public final void openPic() {
        try {
            // Picks from external images and returns under code 1; if no app can handle this, a
            // toast is shown instead.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            show(context, R.string.have_no_photo);
        }
    }

    public final void openCamera() {
        try {
            // The camera is refused while a call is busy or while RecordCameraHelper reports
            // source type 3; each case shows a toast and starts nothing.
            if (CallManager.getInstance().isBusy()) {
                AppUtils.showToast(this, CallManager.getInstance().getBusyMessage());
                return;
            }
            if(RecordCameraHelper.getSourceType() == 3) {
                AppUtils.showToast(this, "你已经在会议通话中");
                return;
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture goes to tempFile through this URI, which is why the code-2 branch reads
            // tempFile.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(this, tempFile));
            startActivityForResult(intent, 2);
        } catch (Exception ex) {
            // Any failure is only logged; the user gets no message.
            logger.error(ex.toString());
        }
    }

    @PermissionGranted(requestCode = CAMERA_PERMISSION_GRANTED)
    public void onCameraPerssionGrant() {
        // Runs once the camera permission requested under CAMERA_PERMISSION_GRANTED is granted.
        openCamera();
    }

    @PermissionGranted(requestCode = STORAGE_PERMISSION_GRANTED)
    public void onWriteSDPerssionGrant() {
        // Runs once the storage permission requested under STORAGE_PERMISSION_GRANTED is granted.
        openPic();
    }

    public final void compressPhoto(String path) {
        // Shown before the compression starts; hiding it is left to code that can reach it through
        // getProgressDialog.
        progressDialog.show();
        ImageCompressor imageCompressor = ImageCompressor.with(context);
        imageCompressor.setFile(new File(path));
        imageCompressor.setLevel(4);
        imageCompressor.setMaxSize(500);
        // Level 4 and max size 500 are passed to ImageCompressor as is; the callback also receives
        // the uncompressed source path.
        imageCompressor.compress(new UserInfoUploadCallback(this, path));
    }

    /**
     * Sends the compressed image as the multipart part "file" together with cUserId. Work runs on
     * the scheduler from Schedulers.io() and the result is delivered on the main thread.
     */
    public final void uploadFile(File compressedFile) {

        Map<String, String> params = new HashMap<>();
        List<FileInput> fileInputs = new ArrayList<>();
        String userId = userBean.getCUserId();

        params.put("cUserId", userId);
        // The server receives the file under the part name "file", with its own file name.
        fileInputs.add(new FileInput("file", compressedFile.getName(), compressedFile));

        // createUserCenterService is called with true; the BaseObserver result goes to a
        // UserInfoIconCallback bound to this activity.
        HttpClientFactory.getInstance().createUserCenterService(true)
                .uploadPhoto(HttpClientFactory.buildImageParts(params, fileInputs))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new UserInfoIconCallback(this)));
    }

    /**
     * Static accessors taking the activity explicitly; together they expose the head view, photo
     * URL, progress dialog and upload entry point.
     */
    public static CircleImageView getHeadView(UserInfoAct owner) {
        return owner.headView;
    }

    public static String getPhotoUrl(UserInfoAct owner) {
        return owner.photoUrl;
    }

    public static CustomMessageDialog getProgressDialog(UserInfoAct owner) {
        return owner.progressDialog;
    }

    /**
     * Returns the value it stored so the call can be used inside an expression.
     */
    public static String setPhotoUrl(UserInfoAct owner, String value) {
        owner.photoUrl = value;
        return value;
    }

    public static void uploadAvatarFile(UserInfoAct owner, File file) {
        owner.uploadFile(file);
    }
}
