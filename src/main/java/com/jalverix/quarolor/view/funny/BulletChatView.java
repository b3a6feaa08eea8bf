/*
 * Draws an overlay of text and image bullets that scroll across the view, plus a stack of fixed
 * lines, all placed from one scrollProgress value. begin records the laid-out size, rebuilds the
 * items and starts one ValueAnimator running linearly from 0 to maxProgress over durationMs. The
 * animator's update, end and pause listeners come from app.view.bullet and receive this view.
 * Scrolling items slide left from beyond the right edge at their own speed per unit of progress.
 * Fixed items appear centred once progress passes their start time and vanish at visibleEnd.
 */
package com.jalverix.quarolor.view.funny;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalverix.quarolor.R;

import app.view.bullet.BulletAnimatorListener;
import app.view.bullet.BulletPauseListener;
import app.view.bullet.BulletUpdater;

import java.util.ArrayList;
import java.util.Random;

public class BulletChatView extends View {
    public TextPaint textPaint;
    public Paint bitmapPaint;
    /**
     * Item count for a view 1080 px tall; resetItems scales it by the real height.
     */
    public final int bulletCount = 100;
    public final float designHeight = 1080.0f;
    public float scrollProgress;
    public final Random random = new Random();

    public ValueAnimator animator;
    public ArrayList<BulletItem> items = new ArrayList<>();
    public int durationMs = 4000;
    /**
     * visibleEnd and the fixed start times are measured on this same scale.
     */
    public final float maxProgress = 10.0f;//最大滚动进度
    public int viewWidth;
    public int viewHeight;

    public BulletChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public BulletChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BulletChatView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (BulletItem item : items) {
            item.recycleBitmap();
        }
        // Cancelling ends the run, whose end listener clears the items, so it comes after the
        // bitmaps are recycled.
        animator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (BulletItem item : items) {
            // A startTime of -1 marks a scrolling item; zero or more marks a fixed line.
            if (item.getStartTime() >= 0) {
                // Fixed lines show only while progress is strictly between their start time and
                // visibleEnd.
                if (scrollProgress > item.getStartTime() && scrollProgress < visibleEnd) {
                    textPaint.setColor(item.getColor());
                    textPaint.setTextSize(item.getTextSize());
                    // An x of 0 means not yet centred; it is set once, so 300 px of text in a 1080
                    // px view lands at 390.
                    if (item.getX() == 0) {
                        float width = textPaint.measureText(item.getText());
                        item.setX((int) (viewWidth - width) / 2);
                    }
                    canvas.drawText(item.getText(), item.getX(), item.getY(), textPaint);
                }
            } else {
                // Progress times speed is how far the item has moved left: speed 432 at progress 5
                // gives 2160 px.
                float realX = item.getX() - scrollProgress * item.getSpeed();
                if (realX > viewWidth) {
                    continue;
                }
                textPaint.setColor(item.getColor());
                textPaint.setTextSize(item.getTextSize());
                // The width is measured once and cached; image items already hold the bitmap
                // width.
                if (item.getTextWidth() == 0) {
                    item.setTextWidth(textPaint.measureText(item.getText()));
                }
                // The item is drawn until its right end passes the left edge.
                if (realX > -item.getTextWidth()) {
                    if (item.getBitmap() != null) {
                        canvas.drawBitmap(item.getBitmap(),
                                realX,
                                item.getY(),
                                bitmapPaint);
                    } else {
                        canvas.drawText(item.getText(),
                                realX,
                                item.getY(),
                                textPaint);
                    }
                }
            }
        }
    }

    /**
     * At 7.5 of 10, the fixed lines are gone after three quarters of a linear run.
     */
    public float visibleEnd = 7.5f;//固定区域显示到滚动进度的百分比

    /**
     * Scrolling items start between 1 and 1 + speedFactor view widths from the left, so from 1080
     * to 3240 px on a 1080 px view.
     */
    public int speedFactor = 2;

    public int spacingUnit = 1;

    /**
     * Together with speedVariance, this puts each speed ratio in (0.35, 0.5]; the ratio times
     * viewWidth gives px per unit of progress.
     */
    public float baseSpeed = 0.5f;

    public float speedVariance = 0.15f;

    public final void initPaints() {
        textPaint = new TextPaint();
        bitmapPaint = new Paint();
        // Built once; each begin restarts the same animator.
        animator = ValueAnimator.ofFloat(0, maxProgress);
        animator.setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new BulletUpdater(this));
        animator.addListener(new BulletAnimatorListener(this));
        animator.addPauseListener(new BulletPauseListener(this));
    }

    /**
     * Must run after layout, because the sizes read here set every item's position and speed.
     */
    public void begin() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        resetItems();
        animator.start();
    }

    public final void resetItems() {
        items.clear();
        //根据屏幕长短，计算弹幕的数量
        int currentBulletCount = (int) (bulletCount * (viewHeight / designHeight));
        int lastFixedY = 0;
        //生成无固定位置弹幕
        for (int index = 0; index < currentBulletCount; index++) {
            BulletItem item = new BulletItem(false, 0, 0);
            items.add(item);
        }
        //生成固定区域弹幕
        for (int index = 0; index < 10; index++) {
            BulletItem item = new BulletItem(true, lastFixedY, visibleEnd / 10 * index);
            lastFixedY = item.getY();
            items.add(item);
        }
    }

    /**
     * Inner class that uses the view's random, sizes, speed settings and resources, so it must be
     * built after begin has set viewWidth and viewHeight.
     */
    private class BulletItem {
        public String[] colors = new String[]{
                "#F57C00",
                "#13B9CB",
                "#FAB4C1",
                "#9B9B9B",
                "#B9D5CB",
                "#50F1EB",
                "#FF6666",
                "#FF33CC",
                "#FF9900",
                "#CCFFFF",
                "#FF0033",
                "#0099FF",
                "#AC5118",
                "#CCFF66",
                "#66CC99"

        };
        public String[] texts = new String[]{
                "欢迎欢迎",
                "欢迎",
                "新人到场，撒花~~",
                "欢迎加入",
                "✿✿ヽ(°▽°)ノ✿",
                "welcome",
                "欢迎老乡",
                "",
                ""
        };
        public int[] textSizes = new int[]{
                14,
                16,
                18,
                20,
                22
        };
        public int x;
        public int y;
        public float textWidth;
        public float startTime;
        public int textSize;
        public int color;
        public String text;
        public int speed;
        public Bitmap bitmap;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public float getTextWidth() {
            return textWidth;
        }

        public void setTextWidth(float textWidth) {
            this.textWidth = textWidth;
        }

        public float getStartTime() {
            return startTime;
        }

        public int getTextSize() {
            return textSize;
        }

        public int getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public int getSpeed() {
            return speed;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public BulletItem(boolean isFixed, int lastFixedY, float startTime) {
            if (isFixed) {
                this.startTime = startTime;
                // Fixed lines skip the last two entries of texts and the last colour.
                this.text = texts[random.nextInt(texts.length - 2)];
                this.color = Color.parseColor(colors[random.nextInt(colors.length - 1)]);
                this.textSize = dpToPx(getContext(), textSizes[random.nextInt(textSizes.length)]);
                this.x = 0;
                // y is a text baseline, so adding the size stacks each line under the previous
                // one.
                this.y = lastFixedY + this.textSize;
            } else {
                this.startTime = -1;
                float ratio = baseSpeed - speedVariance * random.nextFloat();//速度随机
                this.speed = (int) (ratio * viewWidth);
                this.text = texts[random.nextInt(texts.length)];
                // An entry with no characters turns this item into an image bullet.
                if (this.text.length() == 0) {//加载图像弹幕
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.slice211);
                    this.x = (int) (speedFactor * random.nextFloat() * viewWidth) + viewWidth;
                    // Random.nextInt needs a positive bound, so the view must be taller than the
                    // bitmap here and than the text size below.
                    this.y = random.nextInt(viewHeight - bitmap.getHeight());
                    this.textWidth = bitmap.getWidth();
                } else {//加载文本弹幕
                    this.color = Color.parseColor(colors[random.nextInt(colors.length)]);
                    this.textSize = dpToPx(getContext(), textSizes[random.nextInt(textSizes.length)]);
                    this.x = (int) (speedFactor * random.nextFloat() * viewWidth) + viewWidth;
                    this.y = this.textSize + random.nextInt(viewHeight - this.textSize);
                }
            }
        }

        /**
         * scaledDensity makes sizes follow the font scale, and adding 0.5 rounds: 14 at 2.625
         * gives 37.25, so 37.
         */
        public int dpToPx(Context context, float dp) {
            float scale = context.getResources().getDisplayMetrics().scaledDensity;
            return (int) (dp * scale + 0.5f);
        }

        public void recycleBitmap() {
            // Does nothing for items without a bitmap or with one that is already recycled.
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
