package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A small bubble above the chat input offering what was just copied or photographed: the text
 * (or the picture, for an image popup) with a hint to tap it; a tap runs the click listener.
 */
public class RecentPopup extends PopupWindow {

    public final Activity activity;
    public final boolean image;
    public final LinearLayout content;
    public final TextView textView;
    public final ImageView imageView;

    public RecentPopup(Activity activity, boolean image) {
        super(activity);
        this.activity = activity;
        this.image = image;
        int pad = DensityUtil.dpToPx(activity, 8);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(pad);
        background.setStroke(1, Color.parseColor("#E5E5E5"));
        content.setBackground(background);
        TextView hint = new TextView(activity);
        hint.setText(image ? "你可能要发送的图片：" : "你可能要发送的内容：");
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setTextSize(12);
        content.addView(hint);
        textView = new TextView(activity);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setMaxLines(3);
        textView.setMaxWidth(DensityUtil.dpToPx(activity, 220));
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (image) {
            int size = DensityUtil.dpToPx(activity, 80);
            content.addView(imageView, new LinearLayout.LayoutParams(size, size));
        } else {
            content.addView(textView);
        }
        setContentView(content);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setImage(String path) {
        Glide.with(activity).load(path).into(imageView);
    }

    public void setOnClickListener3(View.OnClickListener listener) {
        content.setOnClickListener(listener);
    }

    /** Shows the bubble over the right end of anchor after delay ms, unless the screen has gone. */
    public void showDelayed(final View anchor, int delay) {
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.isActivityAlive(activity) && anchor.getWindowToken() != null) {
                    content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int[] location = new int[2];
                    anchor.getLocationInWindow(location);
                    showAtLocation(anchor, Gravity.NO_GRAVITY,
                            location[0] + anchor.getWidth() - content.getMeasuredWidth() - DensityUtil.dpToPx(activity, 8),
                            location[1] - content.getMeasuredHeight());
                }
            }
        }, delay);
    }
}
