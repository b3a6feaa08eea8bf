/*
 * A tab button that draws an icon bitmap (selected or normal) scaled into a square, a text label
 * centred below it, and an optional red count badge at the icon's top-right corner. The
 * two-argument constructor reads text, sizes, icons and the badge flag from layout attributes.
 * initialize then measures the label once and loads the badge bitmaps. onMeasure must run before
 * onDraw, because it is the only place iconBounds is built from the measured size and the label
 * height.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jalverix.quarolor.R;

import app.util2.AppUtils;
import app.util.DensityUtil;

public class TabButton extends View {

    //  文字属性
    public String text = "";
    public Bitmap normalBitmap;
    public Bitmap selectedBitmap;
    /**
     * Fallback for both the icon-size and text-size attributes when they cannot be resolved.
     */
    public float defaultTextSize = 14.f;
    /**
     * Stays 0 unless the layout sets the text-size attribute, and it is passed to the paint in
     * initialize.
     */
    public float textSize;
    public int normalColor = Color.parseColor("#4A4A4A");
    public int selectedColor = Color.parseColor("#F57C00");
    public Paint textPaint;
    /**
     * Filled once in initialize from the text and textSize of that moment; assigning either field
     * later does not re-measure it.
     */
    public Rect textBounds;

    //  图标属性
    public float iconSize;
    /**
     * Null until the first onMeasure, and read by onDraw, drawBadge and drawIcon.
     */
    public Rect iconBounds;

    //  状态
    public boolean selected = false;

    //  红点
    public boolean showBadge;
    /**
     * Shown only while showBadge is set: values from 1 to 9 take the short badge, 10 and up take
     * the long one, and zero or negatives draw nothing.
     */
    public int messageNumber = 0;
    public Bitmap shortMessageBitmap;
    public Bitmap longMessageBitmap;

    public TabButton(Context context) {
        super(context);
        this.initialize();
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabButton);
        // The numeric cases must match the order of the attributes in R.styleable.TabButton: 0 is
        // the badge flag, 1 icon size, 2 text, 3 text size, 4 the selected icon and 5 the normal
        // icon. Reordering that declaration sends values into the wrong fields.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            //  属性在 R.styleable.TabButton 中的下标
            switch (attr) {
                case 1:
                    iconSize = typedArray.getDimension(attr, defaultTextSize);
                    break;
                case 0:
                    showBadge = typedArray.getBoolean(attr, false);
                    break;
                case 2:
                    text = typedArray.getString(attr);
                    break;
                case 3:
                    textSize = typedArray.getDimension(attr, defaultTextSize);
                    break;
                case 4:
                    selectedBitmap = AppUtils.drawableToBitmap(typedArray.getDrawable(attr));
                    break;
                case 5:
                    normalBitmap = AppUtils.drawableToBitmap(typedArray.getDrawable(attr));
                    break;
            }
        }
        // The TypedArray is recycled once every attribute has been read, before initialize uses
        // the collected fields.
        typedArray.recycle();

        this.initialize();
    }

    public TabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the two-argument constructor, this one reads no attributes, so the text stays
        // empty, the sizes stay 0 and no icons are set.
        this.initialize();
    }

    public final void initialize() {
        this.textBounds = new Rect();
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);

        // Both badge bitmaps are loaded for every instance here.
        this.shortMessageBitmap = AppUtils.drawableToBitmap(this.getResources().getDrawable(R.mipmap.short_message));
        this.longMessageBitmap = AppUtils.drawableToBitmap(this.getResources().getDrawable(R.mipmap.long_message));
    }

    public int getMessageNumber() {
        return this.messageNumber;
    }

    /**
     * Invalidates so that the badge reflects the new count on the next frame.
     */
    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
        this.invalidate();
    }

    /**
     * Takes a drawable resource id, converts it to a bitmap for the unselected state and redraws.
     */
    public void setUnSelectBitmap(int bitmapId) {

        this.normalBitmap = AppUtils.drawableToBitmap(this.getResources().getDrawable(bitmapId));
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.selected) {
            this.textPaint.setColor(this.selectedColor);
            this.drawIcon(canvas, this.selectedBitmap);
        } else {
            this.textPaint.setColor(this.normalColor);
            this.drawIcon(canvas, this.normalBitmap);
        }

        // 文字位于图标下方
        canvas.drawText(this.text,
                this.getMeasuredWidth() / 2 - this.textBounds.width() / 2,
                this.iconBounds.bottom + this.textBounds.height(),
                this.textPaint);

        if (this.showBadge) {
            if (this.messageNumber > 0 && this.messageNumber < 10)
                this.drawBadge(canvas, this.messageNumber, this.shortMessageBitmap);
            else if (this.messageNumber >= 10)
                this.drawBadge(canvas, this.messageNumber, this.longMessageBitmap);
        }
    }

    public final void drawIcon(Canvas canvas, Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        //  缩放绘制到图标区域
        canvas.drawBitmap(bitmap, null, this.iconBounds, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A 4 dp margin on each side of the icon square.
        int padding = DensityUtil.dpToPx(this.getContext(),4.f);

        // 使用正方形，四个坐标使用圆心和边长
        int edgeLength = Math.min(this.getMeasuredWidth() - padding * 2,
                this.getMeasuredHeight() - padding * 2 - this.textBounds.height());

        // 计算起始坐标，要留出文字的位置
        //  圆心x
        int iconCenterX = this.getMeasuredWidth() / 2;
        //  图标顶部y
        int iconCenterY = this.getMeasuredHeight() / 2 - (edgeLength + this.textBounds.height()) / 2;

        // The right edge is left plus edgeLength rather than centre plus half, so an odd edge
        // keeps its exact width; an edge of 85 at centre 50 spans 8 to 93.
        this.iconBounds = new Rect(iconCenterX - edgeLength / 2,
                iconCenterY,
                iconCenterX - edgeLength / 2 + edgeLength,
                iconCenterY + edgeLength);
    }

    /**
     * Counts above 99 show as "99+". The badge is an 18 dp red circle in the icon's top-right
     * corner with 10 dp bold monospace text centred in it; the background bitmap argument is not
     * drawn.
     */
    public final void drawBadge(Canvas canvas, int messageNumber, Bitmap background) {
        String number;
        if (messageNumber > 99) {
            number = "99+";
        } else {
            number = String.valueOf(messageNumber);
        }

        int size = DensityUtil.dpToPx(this.getContext(),18);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#f73c31"));

        Paint textPaint = new Paint();
        Rect textBounds = new Rect();
        textPaint.setColor(0xDDFFFFFF);
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.dpToPx(this.getContext(),10));
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.getTextBounds(number, 0, number.length(), textBounds);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        RectF rectF = new RectF(this.iconBounds.right - size,
                this.iconBounds.top,
                this.iconBounds.right,
                this.iconBounds.top + size);
        canvas.drawOval(rectF, paint);

        // The baseline is the circle's centre minus the descent plus half the font height, which
        // centres the span from ascent to descent. With an ascent of -10 and a descent of 3, the
        // baseline sits 3.5 below the centre.
        canvas.drawText(number, rectF.right - rectF.width() / 2, rectF.bottom - rectF.height() / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2, textPaint);
    }
}
