/*
 * Lets the user pick a chat background image from the gallery, crop it to the size of the preview,
 * show it and save its path. onCreate shows the path already stored in LabPreferences and loads
 * the login avatar. Tapping the content area starts a gallery pick (request code 1). The picked
 * file is copied to tempFile and handed to a crop activity (request code 16) that writes into
 * cropFile. Each successful result sets imagePath and refreshes the preview, but only the save
 * button writes imagePath back to LabPreferences.
 */
package com.jalverix.config.lab.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

import app.chat.export.ImageLoader;
import app.labs.LabPreferences;
import app.lab.BackgroundLongClickListener;
import app.util.FileOpenUtils;
import app.util2.FileUtils;
import app.util2.AppContext;

import java.io.File;

public class LabBackgroundActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backgroundView;
    /**
     * The file sits in the package's cache folder on external storage, and its name includes the
     * time this instance was created in milliseconds. The name is fixed when the field is
     * initialized, so repeated picks in the same instance overwrite the same file.
     */
    public File tempFile = new File(Environment.getExternalStorageDirectory(),
            AppContext.getContext().getPackageName() + "/cache/Wallpaper" + System.currentTimeMillis() + "1.png");
    // 复制与裁剪输出使用同一个文件
    public File cropFile = tempFile;
    /**
     * Path chosen in this session; it stays null until a pick or crop result arrives, which
     * saveBackground checks before persisting.
     */
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lab_background);

        getDefaultTitleBar().setCenterTitle("背景墙");
        getDefaultTitleBar().setRightButton(R.string.save, this);

        findViewById(R.id.layout_content).setOnClickListener(this);

        backgroundView = (ImageView) findViewById(R.id.background);
        backgroundView.setOnLongClickListener(new BackgroundLongClickListener(this));

        // The preview starts from the previously saved background path.
        String path = LabPreferences.getInstance().getImagePath();
        File file = new File(path);
        backgroundView.setImageURI(Uri.fromFile(file));

        ImageView avatar = (ImageView) findViewById(R.id.avatar_chat_background);
        ImageLoader.loadImage(avatar, IMLoginManager.instance().getLoginInfo().getAvatar());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Handled as the save button, which onCreate registers with this activity as its
            // listener.
            case R.id.tvRight:
                saveBackground();
                break;

            case R.id.layout_content:
                openPic();
                break;
        }
    }

    /**
     * Only the path is persisted here; the image file is already on disk from the pick or crop
     * step. Without a chosen image a prompt is shown and nothing is stored.
     */
    public final void saveBackground() {
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        LabPreferences.getInstance().setImagePath(imagePath);
    }

    /**
     * Opens the system picker on the external image store; request code 1 routes the result to the
     * gallery branch of onActivityResult, and a message is shown if no app can handle the pick.
     */
    public final void openPic() {
        try {
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
            intentFromGallery.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intentFromGallery, 1);
        } catch (ActivityNotFoundException e) {
            BaseActivity.show(this, R.string.have_no_photo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving imagePath and the preview unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) { // 系统图库选取图片
                Uri uri = data.getData();
                String uriPath = getAbsolutePath(uri);
                // Copying into tempFile lets the crop work on a copy exposed through
                // FileUtils.getUriForFile; if the copy fails, the gallery URI is passed to the
                // crop unchanged.
                boolean isCopy = FileOpenUtils.copyFile(uriPath, tempFile.getPath());
                if (isCopy) { //如果成功
                    uri = FileUtils.getUriForFile(this, tempFile);
                }
                try {
                    // Crop aspect ratio and output size both come from the preview's measured
                    // size. For example, a 1080×1920 view asks for a 1080:1920 crop of 1080×1920
                    // pixels. Passing false for the last argument sends the result to cropFile
                    // rather than back as data.
                    startActivityForResult(buildImageCropIntent(uri, FileUtils.getUriForFile(this, cropFile), backgroundView.getMeasuredWidth(), backgroundView.getMeasuredHeight(), false), 16);

                }
                catch (Exception e1)
                {
                    // When no crop activity can be started, the uncropped gallery image is used
                    // through its resolved path.
                    imagePath = getAbsolutePath(data.getData());
                    backgroundView.setImageURI(Uri.fromFile(new File(imagePath)));
                }
            } else if (requestCode == 16) { // 裁剪完成
                // The crop output is in cropFile, which is the same path as tempFile.
                imagePath = cropFile.getAbsolutePath();
                backgroundView.setImageURI(Uri.fromFile(new File(imagePath)));
            }
        }
    }

    /**
     * 根据图片uri获取绝对路径
     *
     * @param uri uri
     * @return 绝对路径
     */
    public final String getAbsolutePath(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                return uri.getPath();
            }
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return cursor.getString(columnIndex);
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds an intent for the crop action. width and height serve both as aspect ratio and as
     * output pixel size, and isCircleCrop only feeds the return-data extra. Output is written to
     * the given URI as PNG. The read and write grant flags give the crop app access to the URIs it
     * receives.
     */
    public Intent buildImageCropIntent(Uri uri, Uri output, int width, int height, boolean isCircleCrop) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", isCircleCrop);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
