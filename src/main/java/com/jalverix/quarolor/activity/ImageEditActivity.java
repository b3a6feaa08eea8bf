/*
 * Crops and rotates one image and returns the result as a cached file. onCreate loads the bitmap
 * from the launching intent, closing the screen if none is loaded, then builds views, reads extras
 * and wires listeners in that order. The clip button puts the canvas in CLIP mode and switches the
 * bottom ViewSwitcher to its clip controls; cancel and confirm return to the normal controls
 * unless the canvas is still clipping. After a rotation, the restore control turns white whenever
 * the image ratio differs from the one captured at start, and a tap resets the canvas only while
 * it is white. With imageType 2, a rotation is posted at start and the clip controls end the
 * screen directly.
 */
package com.jalverix.quarolor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.imageEdit.IMGView;
import com.jalverix.quarolor.view.imageEdit.IMGView.Mode;

import app.base.main.image.loader.BitmapLoader;
import app.support.ui.ImageEditListener;
import app.support.ui.RotateRunnable;
import app.media.picker.ImageFileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * OP_NORMAL and OP_CLIP are child indexes of opSwitcher. OP_HIDE is negative, so setOpDisplay
     * ignores it.
     */
    public static final int OP_HIDE = -1, OP_NORMAL = 0, OP_CLIP = 1;

    public IMGView imageCanvas;

    public View clipButton;

    public View cancelClipLayout;

    public View okClipLayout;
    public View rotateLayout;
    public View reductionLayout;

    public ViewSwitcher opSwitcher;

    public View clipRoot;

    public View editRoot;

    public TextView cancelText;

    public TextView doneText;

    public ImageView okClipIcon;

    public ImageView cancelClipIcon;

    public ImageView reductionIcon;

    public TextView reductionText;

    /**
     * Captured in initData right after the bitmap is set. onRotateClipClick compares the current
     * ratio against it.
     */
    public float initialRatio;
    /**
     * 图片类型
     */
    public int imageType = 0;

    public static Intent newIntent(Context context, String imagePath) {
        Intent intent = new Intent(context, ImageEditActivity.class);
        intent.putExtra("path", imagePath);
        return intent;
    }

    /**
     * The colour argument is used as a colour resource id, because initView passes it to
     * getResources().getColor.
     */
    public static Intent newIntent(Context context, String imagePath, int viewAccentColor) {
        Intent intent = new Intent(context, ImageEditActivity.class);
        intent.putExtra("path", imagePath);
        intent.putExtra("completeTextColorId", viewAccentColor);
        return intent;
    }

    /**
     * The only factory that sets imageType; the others leave it at its default of 0.
     */
    public static Intent newIntent(Context context, String imagePath, int viewAccentColor, int type) {
        Intent intent = new Intent(context, ImageEditActivity.class);
        intent.putExtra("path", imagePath);
        intent.putExtra("imageType", type);
        intent.putExtra("completeTextColorId", viewAccentColor);
        return intent;
    }

    /**
     * Forwards to updateReductionIcon, the same as setReductionState.
     */
    public static void refreshReductionIcon(ImageEditActivity activity, boolean isReductioned) {
        activity.updateReductionIcon(isReductioned);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 读取图片
        Bitmap bitmap = BitmapLoader.loadBitmap(this, getIntent());
        if (bitmap != null) {
            // Order matters here. initView needs the layout, setImageBitmap needs imageCanvas from
            // initView, initData reads the ratio of the image just set, and initListener reads the
            // imageType set in initData.
            setContentView(R.layout.act_edit_before);
            initView();
            imageCanvas.setImageBitmap(bitmap);
            initData();
            initListener();
        } else {
            finish();
            return;
        }

    }

    public final void initData() {
        initialRatio = imageCanvas.getmImage().getRatio();
        int intExtra = getIntent().getIntExtra("imageType", 0);
        imageType = intExtra;
    }

    public final void initListener() {
        clipButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        cancelClipLayout.setOnClickListener(this);
        okClipLayout.setOnClickListener(this);
        rotateLayout.setOnClickListener(this);
        reductionLayout.setOnClickListener(this);

        imageCanvas.setIIMGViewStateListener(new ImageEditListener(this));

        // Posting the rotation defers it until the canvas has been laid out.
        if (imageType == 2) {
            imageCanvas.post(new RotateRunnable(this));
        }
    }

    public final void initView() {
        imageCanvas = (IMGView) findViewById(R.id.image_canvas);

        opSwitcher = (ViewSwitcher) findViewById(R.id.vs_op);

        cancelText = (TextView) findViewById(R.id.tv_cancel);
        doneText = (TextView) findViewById(R.id.tv_done);

        clipButton = findViewById(R.id.iv_clip_btn);

        cancelClipLayout = findViewById(R.id.ll_cancel_clip);
        okClipLayout = findViewById(R.id.ll_ok_clip);

        cancelClipIcon = (ImageView) findViewById(R.id.iv_cancel_clip);
        okClipIcon = (ImageView) findViewById(R.id.iv_ok_clip);

        reductionLayout = findViewById(R.id.ll_reduction);

        reductionIcon = (ImageView) findViewById(R.id.iv_reduction);
        reductionText = (TextView) findViewById(R.id.tv_reduction);

        rotateLayout = findViewById(R.id.ll_rotate);

        clipRoot = findViewById(R.id.rl_clip_root);
        editRoot = findViewById(R.id.rl_edit_root);

        // Falls back to default_yellow_color when no colour id was passed.
        int completeTextColorId = getIntent().getIntExtra("completeTextColorId", R.color.default_yellow_color);
        doneText.setTextColor(getResources().getColor(completeTextColorId));
    }

    @Override
    public void onBackPressed() {
        // While clipping, back cancels the clip instead of leaving the screen.
        if (imageCanvas.getMode() == Mode.CLIP) {
            onCancelClipClick();
        } else {
            finish();
            // Passing 0 and 0 removes the exit animation.
            overridePendingTransition(0, 0);
        }
    }

    public void setOpDisplay(int op) {
        if (op >= 0) {
            opSwitcher.setDisplayedChild(op);
        }
    }

    public void onModeClick(Mode mode) {
        Mode currentMode = imageCanvas.getMode();
        // Choosing the mode that is already active turns it off. For example, tapping clip while
        // in CLIP sets NONE, which changes neither the panels nor the bottom controls here.
        if (currentMode == mode) {
            mode = Mode.NONE;
        }
        showModePanel(mode);


        imageCanvas.setMode(mode);
        if (mode == Mode.CLIP || mode == Mode.ROTATE) {
            // 剪切模式或旋转模式下 切换底部按钮
            setOpDisplay(OP_CLIP);
        }
    }

    /**
     * Only CLIP swaps to the clip panel; any other mode leaves panel visibility as it is.
     */
    public final void showModePanel(Mode mode) {
        switch (mode) {
            case CLIP:
                clipRoot.setVisibility(View.VISIBLE);
                editRoot.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    public void onCancelClipClick() {
        // Restore is marked unavailable before the clip is dropped, and the bottom controls then
        // follow whatever mode the canvas is left in.
        updateReductionIcon(false);

        imageCanvas.cancelClip();

        if (imageCanvas.getMode() == Mode.CLIP) {
            setOpDisplay(OP_CLIP);
        } else {
            setOpDisplay(OP_NORMAL);
        }
    }

    public void onDoneClipClick() {
        imageCanvas.confirmClip();

        if (imageCanvas.getMode() == Mode.CLIP) {
            setOpDisplay(OP_CLIP);
        } else {
            setOpDisplay(OP_NORMAL);
        }
    }

    public void onRotateClipClick() {
        imageCanvas.rotate();
        // Floats are compared exactly, so any difference from the starting ratio shows restore as
        // available.
        updateReductionIcon(imageCanvas.getmImage().getCurrentRatio() != initialRatio);
    }

    public final void updateReductionIcon(boolean isReductioned) {
        // Passing true selects edit_image_reduction with white text, and false selects
        // edit_image_reductioned with grey text. The white text colour doubles as the "restore
        // available" flag checked in onClick.
        reductionIcon.setImageResource(isReductioned ? R.mipmap.edit_image_reduction : R.mipmap.edit_image_reductioned);
        int textColor = getResources().getColor(isReductioned ? R.color.white : R.color.text_color_9B);
        reductionText.setTextColor(textColor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_done:
                saveClipAndFinish();
                break;
            case R.id.iv_clip_btn:
                onModeClick(Mode.CLIP);
                break;
            case R.id.ll_cancel_clip:
                // For imageType 2, cancelling the clip also leaves the screen.
                if (imageType == 2) {
                    imageCanvas.cancelClip();
                    onBackPressed();
                } else {
                    onCancelClipClick();
                }
                break;
            case R.id.ll_ok_clip:
                // For imageType 2, confirming the clip saves at once and returns the result.
                if (imageType == 2) {
                    imageCanvas.confirmClip();
                    saveClipAndFinish();
                } else {
                    onDoneClipClick();
                }
                break;
            case R.id.ll_reduction:
                int redColor = getResources().getColor(R.color.white);
                // Reads the restore state back from the text colour. The reset happens only while
                // it is white, and then the control is greyed.
                if (reductionText.getCurrentTextColor() == redColor) {
                    imageCanvas.reset();
                    updateReductionIcon(false);
                }
                break;
            case R.id.ll_rotate:
                onRotateClipClick();
                break;
        }
    }

    public final void saveClipAndFinish() {
        // An empty cache directory path ends the screen with RESULT_CANCELED and no file.
        String filePath = ImageFileUtil.getCacheDirectory(this, "cache/clipImage");
        if (TextUtils.isEmpty(filePath)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        Bitmap clippedBitmap = imageCanvas.getClippedBitmap();
        // A null clipped bitmap also ends with RESULT_CANCELED.
        if (clippedBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            // The file name carries the current time in milliseconds, and the bitmap is written as
            // JPEG at quality 70.
            file = new File(filePath, String.format("quarolor_clip_%s.png", System.currentTimeMillis()));
            fileOutputStream = new FileOutputStream(file);
            clippedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);

        } catch (FileNotFoundException e) {
            e.getMessage();
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            // The stream is closed on both the success and the failure path; a close error is
            // swallowed.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
        // Runs only if the file was opened for writing.
        data.putExtra("clip_path", file.getPath());
        // The caller reads the saved path from the clip_path extra of the result.
        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(0, 0);
    }

    public static void setReductionState(ImageEditActivity a, boolean isReductioned) {
        a.updateReductionIcon(isReductioned);
    }
}
