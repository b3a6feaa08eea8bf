package com.jalverix.quarolor.myzxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.google.zxing.ResultPoint;

import app.util2.AppContext;
import app.util.DensityUtil;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the scan line
 * animation.
 *
 */
public final class ViewfinderView extends RelativeLayout {

    /**
     * Delay in milliseconds between redraws of the scan box; with a 5 px step this sets the speed
     * of the scan line.
     */
    public static final long ANIMATION_DELAY = 10L;
    public boolean isBottom = false;
    public int linsW = 20;//扫描线高度(dp)
    public int paintColor = R.color.angle_color;
    public int scanLine = R.mipmap.scanline;

    /**
     * Static, so the last view constructed sets it for every instance.
     */
    public static float density; // 设备屏幕密度
    public static final int SPEEN_DISTANCE = 5;
    public int ScreenRate; // 四角宽高
    public int corner_width;// 四角线条宽

    public final Paint paint; // 画笔对象
    public Rect mFrameRect;

    public final int maskColor;
    public volatile Collection<ResultPoint> possibleResultPoints;

    public int slideTop; // 滑动值，扫描线动画
    public boolean isFirst; // 是否第一次进入

    // 构造函数
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        // Guarded by its own monitor in addPossibleResultPoint, since points may arrive from the
        // decode thread.
        possibleResultPoints = new HashSet<ResultPoint>(5);

        // 屏幕密度
        density = context.getResources().getDisplayMetrics().density;
        // Corner length and thickness in pixels. Example: density 2 gives 38 px and 8 px.
        ScreenRate = (int) (19 * density); // 19dp
        corner_width = (int) (4 * density);//4dp

        init(context);
    }

    private void init(Context context) {
        // The layout editor has no screen size from AppContext, so the frame rectangle is left
        // null and onDraw draws nothing.
        if (isInEditMode()) {
            return;
        }

        setWillNotDraw(false);

        // 初始化二维码扫描区域实体矩形
        View view = LayoutInflater.from(context).inflate(R.layout.layout_qr_code_scanner, this);
        FrameLayout flScanner = (FrameLayout) view.findViewById(R.id.qr_code_fl_scanner);

        // 获取实体矩形
        mFrameRect = new Rect();
        LayoutParams layoutParams = (LayoutParams) flScanner.getLayoutParams();

        int screenWidth = AppContext.getScreenWidth();
        int screenHeight = AppContext.getScreenHeight();
        // Centres the box on the whole screen using the inflated scanner layout's fixed width and
        // height; a match_parent or wrap_content size would give wrong bounds.
        mFrameRect.left = (screenWidth - layoutParams.width) / 2;
        mFrameRect.top = (screenHeight - layoutParams.height) / 2;

        mFrameRect.right = mFrameRect.left + layoutParams.width;
        mFrameRect.bottom = mFrameRect.top + layoutParams.height;

    }

    @Override
    public void onDraw(Canvas canvas) {
        // 实体区域
        Rect frame = mFrameRect;
        if (frame == null) {
            return;
        }

        // Starts the scan line at the top of the box on the first draw only.
        if (!isFirst) {
            isFirst = true;
            slideTop = frame.top; // 初始值
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // onDraw会多次调用，以上代码只需要执行一次即可
        drawBackground(canvas, frame, width, height);

        drawSign(canvas, frame);

        drawMoveLine(canvas, frame);
        
        // 只刷新扫描框的内容，其他地方不刷新（刷新整个控件，会导致闪烁）
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * 背景：扫描框外的遮罩
     */
    private void drawBackground(Canvas canvas, Rect frame, int width, int height) {
        paint.setColor(maskColor);

        // 上下左右四个方框
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The +1 makes the side and bottom masks start one pixel past the box edge, so the box's
        // own outline stays uncovered.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    }

    /**
     * 绘制扫描线，在扫描框内上下滑动。
     */
    private void drawMoveLine(Canvas canvas, Rect rect) {
        // 区间要限定，否则会滑出框外
        if (slideTop < rect.bottom - DensityUtil.dpToPx(getContext(), 20) && !isBottom) {
            // Moves down until the line is 20 dp above the bottom, then reverses and moves up
            // until it reaches the top. isBottom holds the direction between frames.
            if (!isBottom) {
                slideTop += SPEEN_DISTANCE;
            }
        } else {
            isBottom = true;

            // 底部结束，从下面开始滑动
            slideTop -= SPEEN_DISTANCE;
            if (slideTop <= rect.top) {
                isBottom = false;
            }
        }

        // Decodes the bitmap on every frame, at ANIMATION_DELAY intervals.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), scanLine);
        // A null source rect stretches the whole bitmap into rectDec.
        Rect rectSrc = null;
        Rect rectDec = new Rect();
        rectDec.left = rect.left;
        rectDec.right = rect.right;
        rectDec.top = slideTop;
        rectDec.bottom = slideTop + DensityUtil.dpToPx(getContext(), linsW);

        canvas.drawBitmap(bitmap, rectSrc, rectDec, paint);
    }

    /**
     * 绘制四个角标，表示截图区域，
     * 方案：四边表示，
     */
    private void drawSign(Canvas canvas, Rect frame) {
        paint.setColor(getResources().getColor(paintColor));
        // Corners are centred on the box edge, so half their thickness lies outside the box.
        int left = frame.left - (corner_width/2);
        int right = frame.right + (corner_width/2);
        int top = frame.top - (corner_width/2);
        int bottom = frame.bottom + (corner_width/2);
        // 左上角
        canvas.drawRect(left, top, left + ScreenRate, top + corner_width, paint);
        canvas.drawRect(left, top, left + corner_width, top + ScreenRate, paint);

        // 右上角
        canvas.drawRect(right - ScreenRate, top, right, top + corner_width, paint);
        canvas.drawRect(right - corner_width, top, right, top + ScreenRate, paint);

        // 左下角
        canvas.drawRect(left, bottom - corner_width, left + ScreenRate, bottom, paint);
        canvas.drawRect(left, bottom - ScreenRate, left + corner_width, bottom, paint);

        // 右下角
        canvas.drawRect(right - ScreenRate, bottom - corner_width, right, bottom, paint);
        canvas.drawRect(right - corner_width, bottom - ScreenRate, right, bottom, paint);
    }

    public void drawViewfinder() {
        invalidate();
    }

    public Rect getFramingRect() {
        return mFrameRect;
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
        }
    }

    /**
     * 显示支付布局并设置文本
     */
    public void setNum(String num) {
        findViewById(R.id.pay_layout).setVisibility(View.VISIBLE);
        TextView t = (TextView) findViewById(R.id.pay_num);
        t.setText(num);
    }

    /**
     * w and h replace the corner length and thickness as raw pixels, not dp; lin stays in dp. Call
     * before the next draw.
     */
    public void setTheme(int paintC, int lineS, int lin, int w, int h) {
        paintColor = paintC;
        scanLine = lineS;
        linsW = lin;
        ScreenRate = w;
        corner_width = h;
    }
}
