package com.jalverix.quarolor.im.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;

/**
 * A settings row: a title on the left, a value on the right, and an arrow (or a QR-code icon)
 * at the end, with a divider under it unless it ends its section. A long value (an
 * introduction) goes under the title instead.
 */
public class TTIView extends LinearLayout {

    public TextView titleView;
    public TextView contentView;
    public TextView introduceView;
    public ImageView qrCodeIcon;
    public ImageView rightImage;
    public View lineView;

    public TTIView(Context context) {
        this(context, null);
    }

    public TTIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(15);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, 0, padding, 0);
        row.setMinimumHeight(dp(50));
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#999999"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setGravity(Gravity.END);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        contentParams.leftMargin = padding;
        row.addView(contentView, contentParams);
        qrCodeIcon = new ImageView(context);
        qrCodeIcon.setImageResource(R.mipmap.qr_code_icon);
        qrCodeIcon.setVisibility(GONE);
        row.addView(qrCodeIcon, new LayoutParams(dp(20), dp(20)));
        rightImage = new ImageView(context);
        rightImage.setImageResource(R.mipmap.right_arrow);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = dp(8);
        row.addView(rightImage, arrowParams);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        introduceView = new TextView(context);
        introduceView.setTextColor(Color.parseColor("#999999"));
        introduceView.setPadding(padding, 0, padding, padding);
        introduceView.setVisibility(GONE);
        addView(introduceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lineView = new View(context);
        lineView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.leftMargin = padding;
        addView(lineView, lineParams);
    }

    public int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets the title; lastInSection drops the divider under the row. */
    public void init(Context context, String title, boolean lastInSection) {
        titleView.setText(title);
        lineView.setVisibility(lastInSection ? GONE : VISIBLE);
    }

    public void setTtiViewContent(String content) {
        contentView.setText(content);
    }

    /** The text shown in the content column (what setTtiViewContent set). */
    public String getContent() {
        return contentView.getText().toString();
    }

    public void setTtiViewRightImageVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showQrCodeIcon() {
        qrCodeIcon.setVisibility(VISIBLE);
    }

    /** Shows a long text under the title; empty text hides it. */
    public void setIntroduce(String introduce) {
        introduceView.setText(introduce);
        introduceView.setVisibility(TextUtils.isEmpty(introduce) ? GONE : VISIBLE);
    }
}
