package app.face.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.youtufacelive.YTPreviewMask;

/**
 * The layer over the camera preview of the face screens: the liveness mask (its state shows how
 * the check goes), a blurred still of the face shown while the result is awaited, and the upload
 * tip.
 */
public class FacePreviewLayout extends FrameLayout {
    public final YTPreviewMask stateView;
    public final ImageView blurImageView;
    public final LinearLayout tipLayout;
    public final TextView tipTitle;
    public final TextView tipText;
    public GLSurfaceView surface;
    public String liveMode;
    public boolean detecting;

    public FacePreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new YTPreviewMask(context, null);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        blurImageView = new ImageView(context);
        blurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        blurImageView.setVisibility(View.GONE);
        addView(blurImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipLayout = new LinearLayout(context);
        tipLayout.setOrientation(LinearLayout.VERTICAL);
        tipLayout.setGravity(Gravity.CENTER);
        tipLayout.setVisibility(View.GONE);
        tipTitle = new TextView(context);
        tipText = new TextView(context);
        tipLayout.addView(tipTitle);
        tipLayout.addView(tipText);
        addView(tipLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public YTPreviewMask getStateView() {
        return stateView;
    }

    public void setBlurImageView(Bitmap bitmap) {
        blurImageView.setImageBitmap(bitmap);
    }

    public void showBlur() {
        blurImageView.setVisibility(View.VISIBLE);
    }

    public void refreshBlur() {
        showBlur();
        blurImageView.invalidate();
    }

    public void showUploadTip(String title, String tip) {
        tipTitle.setText(title);
        tipText.setText(tip);
        tipLayout.setVisibility(View.VISIBLE);
    }

    /** Starts the liveness check on the preview of the surface; the mask shows its first state. */
    public void startDetect(GLSurfaceView surface, String liveMode) {
        this.surface = surface;
        this.liveMode = liveMode;
        detecting = true;
        blurImageView.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        stateView.setState(0);
    }
}
