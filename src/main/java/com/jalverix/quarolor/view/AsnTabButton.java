package com.jalverix.quarolor.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.home.popup.TabButtonGestureListener;
import app.home.popup.TabButtonTouchListener;
import app.util.DensityUtil;

/**
 * A bottom tab of the main screens: an icon over a label, both taken from the layout's
 * android:src and android:text; android:tag holds the tab index passed to the host's
 * setFragmentIndicator. A touch selects the tab at once (on down) and pulses the icon.
 */
public class AsnTabButton extends LinearLayout {

    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    public ImageView iconImage;
    public TextView labelText;
    public GestureDetector gestureDetector;
    public ViewPropertyAnimator animator;
    public int tabType;

    public AsnTabButton(Context context) {
        this(context, null);
    }

    public AsnTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsnTabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iconImage = new ImageView(context);
        int iconSize = DensityUtil.dpToPx(context, 24f);
        addView(iconImage, new LayoutParams(iconSize, iconSize));

        labelText = new TextView(context);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        labelText.setGravity(Gravity.CENTER);
        // selected: orange, normal: grey (the colours of TabButton)
        labelText.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#F57C00"), Color.parseColor("#4A4A4A")}));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DensityUtil.dpToPx(context, 2f);
        addView(labelText, textParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            Drawable icon = a.getDrawable(0);
            if (icon != null) {
                iconImage.setImageDrawable(icon);
            }
            CharSequence text = a.getText(1);
            if (text != null) {
                labelText.setText(text);
            }
            a.recycle();
        }
        Object tag = getTag();
        if (tag != null) {
            try {
                tabType = Integer.parseInt(tag.toString().trim());
            } catch (NumberFormatException e) {
                tabType = 0;
            }
        }

        gestureDetector = new GestureDetector(context, new TabButtonGestureListener(this));
        setOnTouchListener(new TabButtonTouchListener(this));
    }

    public void setText(CharSequence text) {
        labelText.setText(text);
    }

    public void setIcon(int resId) {
        iconImage.setImageResource(resId);
    }

    public static Context getHostContext(AsnTabButton button) {
        return button.getContext();
    }

    public static int getTabType(AsnTabButton button) {
        return button.tabType;
    }

    public static ViewPropertyAnimator getAnimator(AsnTabButton button) {
        return button.animator;
    }

    public static void setAnimator(AsnTabButton button, ViewPropertyAnimator animator) {
        button.animator = animator;
    }

    public static ImageView getIconImage(AsnTabButton button) {
        return button.iconImage;
    }

    public static GestureDetector getGestureDetector(AsnTabButton button) {
        return button.gestureDetector;
    }
}
