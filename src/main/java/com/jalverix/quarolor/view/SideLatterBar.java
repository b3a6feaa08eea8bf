/*
 * Draws a vertical index bar of the letters A to Z plus '#', and turns a finger position on it
 * into one of those characters. dispatchTouchEvent maps the touch height to an index, reports each
 * change to the listener, shows the character in an optional overlay TextView, and stores the
 * index that onDraw highlights. Lifting or cancelling the touch clears the highlight, background
 * and overlay. The listener and overlay are set from outside and may stay null.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.util.DensityUtil;

/**
 * 自定义View定义好要显示的文字,按住或者移动到哪个文字的时候获取到颜色就变化焦点文字,TextView正中央显示按住时候的文字,
 * 通知Activity按住和离开事件
 */

public class SideLatterBar extends View {
    /**
     * Both the touch mapping and the drawing divide the bar into one equal slot per entry, so
     * changing this array changes the slot size.
     */
    public static char[] indexLetters = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' ,'#'};
    /**
     * -1 means no letter is held, so no letter is drawn highlighted.
     */
    public int selectedIndex = -1;
    public Paint paint = new Paint();
    public TextView letterOverlay;
    public OnTouchingLetterChangedListener listener;


    public SideLatterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLatterBar(Context context) {
        super(context);
    }

    public SideLatterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * onTouch事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // Keeps the previous index so the listener and overlay are only updated when the finger
        // crosses into another slot.
        final int oldSelectIndex = selectedIndex;
        final OnTouchingLetterChangedListener localListener = listener;
        // Scales y to a slot: with height 540 and 27 entries, y = 100 gives (int) (100 / 540 * 27)
        // = 5, which is 'F'.
        final int selectedIndex = (int) (y / getHeight() * indexLetters.length);    //计算被按下文字index
        switch (action) {
            case MotionEvent.ACTION_UP:                                             //事件抬起还原样式
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                this.selectedIndex = -1;
                invalidate();
                if (letterOverlay != null) {
                    letterOverlay.setVisibility(View.INVISIBLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:                                           //动作移动
            // Down and every other action except up and cancel land here, so the first touch both
            // tints the bar and picks a letter.
            default:                                                                //事件按下
                setBackgroundColor(Color.parseColor("#8a8c8e"));
                if (oldSelectIndex != selectedIndex) {
                    // Indices outside 0..26, from touches past the ends of the bar, leave the
                    // selection unchanged.
                    if (selectedIndex >= 0 && selectedIndex < indexLetters.length) {
                        if (localListener != null) {
                            localListener.onTouchingLetterChanged(indexLetters[selectedIndex]); //告诉Activity触摸的字母
                        }
                        if (letterOverlay != null) {
                            letterOverlay.setText(String.valueOf(indexLetters[selectedIndex])); //设置中央显示
                            letterOverlay.setVisibility(View.VISIBLE);
                        }

                        this.selectedIndex = selectedIndex;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                this.selectedIndex = -1;
                invalidate();
                if (letterOverlay != null) {
                    letterOverlay.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Returning true consumes every event, so this view keeps receiving the moves and the
        // final up.
        return true;
    }

    /**
     * 绘制右侧View
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so leftover pixels fall below the last letter: 540 / 27 gives 20 px
        // per slot.
        int singleHeight = height / indexLetters.length;
        for (int i = 0; i < indexLetters.length; i++) {
            // The paint is reset at the end of each pass, so color, size and antialiasing have to
            // be set again for every letter.
            paint.setColor(Color.parseColor("#576B95"));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtil.dpToPx(getContext(), 11.0F));
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                // Bold is faked on the same paint, and the reset below stops it from spilling onto
                // the next letters.
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(String.valueOf(indexLetters[i])) / 2;    //计算X轴坐标
            // The baseline sits at the bottom of slot i: with 20 px slots, letter 0 at 20 and
            // letter 1 at 40.
            float yPos = singleHeight * i + singleHeight;                                       //计算Y轴坐标
            canvas.drawText(String.valueOf(indexLetters[i]), xPos, yPos, paint);                //绘制侧边栏按照indexLetters数组显示
            paint.reset();//重置画笔
        }

    }

    /******************************************************listener**************************************************/
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(char s);
    }

    /**
     * 向外公开的方法
     *
     * @param listener 字母变化监听
     */

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView mTextDialog) {
        this.letterOverlay = mTextDialog;
    }
}
