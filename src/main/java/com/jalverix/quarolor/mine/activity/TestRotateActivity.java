/*
 * Flips between two stacked layouts inside a FrameLayout like a card. An external click listener
 * calls rotateFrame, which turns the whole frame with an accelerating first half. When that ends,
 * the inner listener posts a RotateRunnable that shows one layout, hides the other and turns the
 * frame back to 0 degrees with a decelerating animation, while the two text views swap visibility.
 * rotateState and the static accessors let listener classes outside this one read and change state
 * and start the flip.
 */
package com.jalverix.quarolor.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import app.mine.listener.Rotate3DAnimation;
import app.mine.listener.TestRotateToastOneClick;
import app.mine.listener.TestRotateToastTwoClick;
import app.mine.listener.TestRotateClick;
import app.mine.listener.RotateButtonClickListener;

public class TestRotateActivity extends Activity {
    public TextView textOne, textTwo;

    public Button nextButton, backButton;

    public FrameLayout frameLayout;

    public RelativeLayout layoutOne, layoutTwo;

    /**
     * Starts at 1. In this class only the static getRotateState and setRotateState touch it.
     */
    public int rotateState = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test);
        findViews();
        // findViews must run first, since setListeners attaches listeners to the fields it fills.
        setListeners();
    }

    /**
     * 初始化所有控件
     */
    public final void findViews() {
        textOne = (TextView) this.findViewById(R.id.tv_one);
        textTwo = (TextView) this.findViewById(R.id.tv_two);
        frameLayout = (FrameLayout) this.findViewById(R.id.framelayout);
        layoutOne = (RelativeLayout) this.findViewById(R.id.relative_layout_one);
        layoutTwo = (RelativeLayout) this.findViewById(R.id.relative_layout_two);
        nextButton = (Button) this.findViewById(R.id.rotate_next);
        backButton = (Button) this.findViewById(R.id.rotate_back);
    }

    public final void setListeners() {
        textOne.setOnClickListener(new TestRotateToastOneClick(this));
        textTwo.setOnClickListener(new TestRotateToastTwoClick(this));
        nextButton.setOnClickListener(new TestRotateClick(this));
        backButton.setOnClickListener(new RotateButtonClickListener(this));
    }

    /**
     * 执行翻转View
     */
    private final class RotateAnimationListener implements Animation.AnimationListener {
        /**
         * Chooses the face shown after the flip: 0 brings layoutOne forward and 1 brings
         * layoutTwo. Any other value leaves the layouts as they are, but the texts still toggle.
         */
        public final int targetIndex;

        public RotateAnimationListener(int index){
            targetIndex = index;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        /**
         * When the first half ends, post runs the second half on the frame's message queue after
         * this callback returns rather than inside it. The texts toggle immediately.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            //布局反转
            frameLayout.post(new RotateRunnable(targetIndex));
            //切换文字
            toggleTextViews();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    /**
     * First half of the flip: rotates the whole frame about its centre over 300 ms with
     * acceleration. For example, a 720×1280 frame turns about (360, 640). targetIndex is handed on
     * to the listener.
     */
    public final void rotateFrame(int targetIndex, float fromDegrees, float toDegrees){
        // 计算中心点
        final float centerX = frameLayout.getWidth() / 2.0f;
        final float centerY = frameLayout.getHeight() / 2.0f;

        // The boolean argument is true here and false in rotateLayoutPair; apart from the angles
        // and the interpolator, that is the only difference between the two halves.
        Rotate3DAnimation rotation = new Rotate3DAnimation(fromDegrees, toDegrees,
                centerX, centerY, 500, true);
        rotation.setDuration(300);
        rotation.setInterpolator(new AccelerateInterpolator());
        // 设置动画的监听器
        rotation.setAnimationListener(new RotateAnimationListener(targetIndex));
        // 启动动画
        frameLayout.startAnimation(rotation);
    }

    /**
     * 动态切换布局，实现布局能左右转动
     *
     * @param visibleLayout 显示的布局
     * @param goneLayout    隐藏的布局
     * @param begin         起始角度
     * @param end           目标角度
     */
    public final void rotateLayoutPair(RelativeLayout visibleLayout,
                                  RelativeLayout goneLayout,
                                  int begin,
                                  int end) {
        // 计算中心点
        float centerX = visibleLayout.getWidth() / 2.0f;
        float centerY = visibleLayout.getHeight() / 2.0f;

        // 第一次getWidth()返回值是0
        if (centerX == 0 || centerY == 0) {
            // Measures with UNSPECIFIED specs so the layout reports its desired size, which then
            // supplies the centre instead of the zero width or height.
            int w = View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            visibleLayout.measure(w, h);
            centerX = visibleLayout.getMeasuredWidth() / 2.0f;
            centerY = visibleLayout.getMeasuredHeight() / 2.0f;
        }
        // 反转后隐藏为背面的layout
        goneLayout.setVisibility(View.GONE);
        visibleLayout.setVisibility(View.VISIBLE);

        // 创建一个Animation，根据传入的 begin 角度和 end 角度进行旋转
        Rotate3DAnimation rotation = new Rotate3DAnimation(begin, end,
                centerX, centerY, 500, false);
        // Uses the same 300 ms as the first half but decelerates, so the turn from begin back to
        // end slows down as the new face settles.
        rotation.setDuration(300);
        rotation.setInterpolator(new DecelerateInterpolator());
        //开始执行Animation
        frameLayout.startAnimation(rotation);
    }

    /**
     * 切换两个文字
     */
    public final void toggleTextViews() {
        // Each text flips on its own, so they alternate only as long as exactly one of them starts
        // out visible.
        if (textOne.getVisibility() == View.VISIBLE) {
            textOne.setVisibility(View.GONE);
        } else {
            textOne.setVisibility(View.VISIBLE);
        }
        if (textTwo.getVisibility() == View.VISIBLE) {
            textTwo.setVisibility(View.GONE);
        } else {
            textTwo.setVisibility(View.VISIBLE);
        }
    }

    private final class RotateRunnable implements Runnable {

        public final int step;

        public RotateRunnable(int step) {
            this.step = step;
        }

        @Override
        public void run() {
            if (step == 0) {
                rotateLayoutPair(layoutOne, layoutTwo, 90, 0);
            } else if (step == 1) {
                rotateLayoutPair(layoutTwo, layoutOne, -90, 0);
            }
        }
    }

    public static int getRotateState(TestRotateActivity owner) {
        return owner.rotateState;
    }

    public static int setRotateState(TestRotateActivity owner, int value) {
        owner.rotateState = value;
        return value;
    }

    /**
     * Static bridge to the instance rotateFrame, for listener objects that hold only the activity.
     */
    public static void rotateFrame(TestRotateActivity owner, int targetIndex, float fromDegrees, float toDegrees) {
        owner.rotateFrame(targetIndex, fromDegrees, toDegrees);
    }
}
