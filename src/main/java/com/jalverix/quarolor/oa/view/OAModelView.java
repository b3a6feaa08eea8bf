/*
 * Builds a popup panel of tappable entry tiles and moves them with property animations. The layout
 * is one of two, chosen by whether the host context is WorkReportMainActivity. Construction
 * measures the display, binds the tiles and plays the collapse animation at once, so the tiles
 * start pushed off their layout positions and the background starts hidden. show() makes the
 * background visible and slides every tile back to zero translation, while hide() only hides the
 * background. Every bound tile and the background pass taps unchanged to the one
 * OnModelClickListener registered through setOnClickItem.
 */
package com.jalverix.quarolor.oa.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.invoice.dialog.ModelHideListener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;

public class OAModelView extends LinearLayout implements View.OnClickListener {

    /**
     * Starts true and is not changed anywhere in this class, so hide(true) runs the collapse
     * animation whenever animate is true.
     */
    public boolean expanded = true;
    /**
     * Receives every tap and stays null until setOnClickItem is called; onClick calls it with no
     * check, so it must be set before the panel can be tapped.
     */
    public OnModelClickListener clickListener;
    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;
    public RelativeLayout thirdLayout;
    /**
     * These tile fields, from fourthLayout through loanLayout, are assigned only when the host is
     * not WorkReportMainActivity, and otherwise stay null.
     */
    public RelativeLayout fourthLayout;
    public RelativeLayout fifthLayout;
    public RelativeLayout sixthLayout;
    public RelativeLayout seventhLayout;
    public RelativeLayout officeLayout;
    public RelativeLayout invoiceLayout;
    public RelativeLayout outBusinessLayout;
    public RelativeLayout twelveLayout;
    public RelativeLayout loanLayout;
    /**
     * Full-size backdrop of the panel; isShown() reports its visibility as the panel's shown
     * state.
     */
    public View backgroundView;
    public Context context;

    /**
     * Display width in pixels, cached by getScreenWidth; zero means not yet measured.
     */
    public int screenWidth;
    /**
     * Half the display height in pixels, set together with screenWidth; animateSpread multiplies
     * it by 2 or 3 to push tiles one or one and a half screen heights away.
     */
    public int halfScreenHeight;

    public OAModelView(Context context) {
        super(context);
        // Stored before init because initLayout tests this field's type to pick the layout.
        this.context = context;
        init();
    }

    public OAModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Plays the collapse animation with the ModelHideListener attached, whatever the value of
     * show.
     */
    public void spreadModels(boolean show) {
        animateSpread(true, false);
    }

    public void init() {
        // The display has to be measured before spreadModels, whose offsets are built from
        // screenWidth and halfScreenHeight and would all be zero otherwise.
        screenWidth = getScreenWidth(context);
        initLayout();
        // Moves the tiles off their positions before the panel is first shown, so the first show()
        // slides them in.
        spreadModels(false);
    }

    public final void initLayout() {
        // The work report layout has only the first three tiles and the backdrop, so only those
        // are looked up for it.
        if (context instanceof WorkReportMainActivity) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_oa_workreport_models, this, true);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.view_oa_models, this, true);
            fourthLayout = (RelativeLayout) findViewById(R.id.fourth);
            fifthLayout = (RelativeLayout) findViewById(R.id.fifth);
            sixthLayout = (RelativeLayout) findViewById(R.id.sixth);
            seventhLayout = (RelativeLayout) findViewById(R.id.seventh);
            officeLayout = (RelativeLayout) findViewById(R.id.office);
            invoiceLayout = (RelativeLayout) findViewById(R.id.invoice);
            outBusinessLayout = (RelativeLayout) findViewById(R.id.out_business);
            twelveLayout = (RelativeLayout) findViewById(R.id.twelve);
            loanLayout = (RelativeLayout) findViewById(R.id.rl_loan);

            fourthLayout.setOnClickListener(this);
            fifthLayout.setOnClickListener(this);
            sixthLayout.setOnClickListener(this);
            seventhLayout.setOnClickListener(this);
            officeLayout.setOnClickListener(this);
            invoiceLayout.setOnClickListener(this);
            outBusinessLayout.setOnClickListener(this);
            twelveLayout.setOnClickListener(this);
            loanLayout.setOnClickListener(this);
        }
        firstLayout = (RelativeLayout) findViewById(R.id.first);
        secondLayout = (RelativeLayout) findViewById(R.id.second);
        thirdLayout = (RelativeLayout) findViewById(R.id.third);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        // The backdrop gets this view as listener too, so a tap outside the tiles reaches
        // clickListener with the backdrop as the view.
        backgroundView = findViewById(R.id.bg_view);
        backgroundView.setOnClickListener(this);
        // Starts hidden, so isShown() reports false until show() is called.
        backgroundView.setVisibility(GONE);
    }

    public static View getBackgroundView(OAModelView view) {
        return view.backgroundView;
    }

    public void show() {
        // The backdrop becomes visible before the 300 ms restore starts, so isShown() is already
        // true while the tiles are still sliding back.
        backgroundView.setVisibility(VISIBLE);
        animateRestore(true);
    }

    public void hide() {
        // Only the backdrop changes; tile translations stay as they are until the next animation.
        backgroundView.setVisibility(GONE);
    }

    /** Hides the entry buttons; with animate they first fold back into the add button. */
    public void hide(boolean animate) {
        // The collapse animation is started, but the backdrop is hidden right away without waiting
        // for the 400 ms to end.
        if (animate && expanded) {
            animateSpread(true, false);
        }
        hide();
    }

    /**
     * Reflects the backdrop rather than this view: true only while the backdrop and all its
     * ancestors are visible.
     */
    @Override
    public boolean isShown() {
        return backgroundView.isShown();
    }

    @Override
    public void onClick(View view) {
        clickListener.onClickModelView(view);
    }

    public void setOnClickItem(OnModelClickListener listener) {
        clickListener = listener;
    }

    /**
     * 收起动画：各模块平移移出，第四个模块淡出
     *
     * @param enableAlpha      为 true 时添加动画监听
     * @param resetBackground  未使用
     */
    public final void animateSpread(boolean enableAlpha, boolean resetBackground) {
        // Each animator is given only an end value, so it starts from the property's current
        // value. With a 1080 x 1920 display, screenWidth is 1080 and halfScreenHeight 960, so the
        // first tile goes to x -540, y -1920, the second to y -2880 and the third to x 540, y
        // -1920.
        ObjectAnimator leftX = ObjectAnimator.ofFloat(firstLayout, "TranslationX", -screenWidth / 2);
        ObjectAnimator leftY = ObjectAnimator.ofFloat(firstLayout, "TranslationY", -halfScreenHeight * 2);
        ObjectAnimator centerX = ObjectAnimator.ofFloat(secondLayout, "TranslationX", 0);
        ObjectAnimator centerY = ObjectAnimator.ofFloat(secondLayout, "TranslationY", -halfScreenHeight * 3);
        ObjectAnimator rightX = ObjectAnimator.ofFloat(thirdLayout, "TranslationX", screenWidth / 2);
        ObjectAnimator rightY = ObjectAnimator.ofFloat(thirdLayout, "TranslationY", -halfScreenHeight * 2);
        // twelveLayout moves only sideways, to x -540 in that example, and keeps y at 0.
        ObjectAnimator leftBottomX = ObjectAnimator.ofFloat(twelveLayout, "TranslationX", -screenWidth / 2);
        ObjectAnimator leftBottomY = ObjectAnimator.ofFloat(twelveLayout, "TranslationY", 0f);
        // The fourth tile is not moved, only faded from 1 to 0; animateRestore fades it back in.
        ObjectAnimator xAlpha = ObjectAnimator.ofFloat(fourthLayout, "alpha", 1, 0);
        ObjectAnimator bottomX = ObjectAnimator.ofFloat(fifthLayout, "TranslationX", screenWidth / 2);
        ObjectAnimator bottomY = ObjectAnimator.ofFloat(fifthLayout, "TranslationY", 0);

        // The lower tiles drop by one full screen height, 1920 in the example; seventh and loan
        // also shift right by two widths, 2160, and invoice shifts left by a quarter width, -270.
        ObjectAnimator bottomX1 = ObjectAnimator.ofFloat(sixthLayout, "TranslationX", -screenWidth / 2);
        ObjectAnimator bottomY1 = ObjectAnimator.ofFloat(sixthLayout, "TranslationY", halfScreenHeight * 2);
        ObjectAnimator bottomX2 = ObjectAnimator.ofFloat(seventhLayout, "TranslationX", screenWidth * 2);
        ObjectAnimator bottomY2 = ObjectAnimator.ofFloat(seventhLayout, "TranslationY", halfScreenHeight * 2);


        ObjectAnimator bottomX3 = ObjectAnimator.ofFloat(officeLayout, "TranslationX", 0);
        ObjectAnimator bottomY3 = ObjectAnimator.ofFloat(officeLayout, "TranslationY", halfScreenHeight * 2);
        ObjectAnimator bottomX4 = ObjectAnimator.ofFloat(invoiceLayout, "TranslationX", -screenWidth / 4);
        ObjectAnimator bottomY4 = ObjectAnimator.ofFloat(invoiceLayout, "TranslationY", halfScreenHeight * 2);
        ObjectAnimator bottomX5 = ObjectAnimator.ofFloat(outBusinessLayout, "TranslationX", 0);
        ObjectAnimator bottomY5 = ObjectAnimator.ofFloat(outBusinessLayout, "TranslationY", halfScreenHeight * 2);

        ObjectAnimator leftBottomLoanX = ObjectAnimator.ofFloat(loanLayout, "TranslationX", screenWidth * 2);
        ObjectAnimator leftBottomLoanY = ObjectAnimator.ofFloat(loanLayout, "TranslationY", halfScreenHeight * 2);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(400);
        set.playTogether(leftX, leftY, centerX, centerY, rightX, rightY,
                bottomX, bottomY, bottomX1, bottomY1, bottomX2, bottomY2,
                bottomX3, bottomY3, bottomX4, bottomY4, bottomX5, bottomY5,
                leftBottomX, leftBottomY, xAlpha, leftBottomLoanX, leftBottomLoanY);
        // Both callers in this class, spreadModels and hide(true), pass true, so the
        // ModelHideListener is attached on each collapse.
        if (enableAlpha) {
            set.addListener(new ModelHideListener(this));
        }
        set.start();
    }

    /**
     * 恢复布局动画
     *
     * @param enableAlpha 为 false 时设置插值器
     */
    public final void animateRestore(boolean enableAlpha) {
        // Every target is zero, which returns each tile to its layout position whatever offset
        // animateSpread left, and the fourth tile fades from 0 to 1.
        ObjectAnimator leftX = ObjectAnimator.ofFloat(firstLayout, "TranslationX", 0);
        ObjectAnimator leftY = ObjectAnimator.ofFloat(firstLayout, "TranslationY", 0);
        ObjectAnimator centerX = ObjectAnimator.ofFloat(secondLayout, "TranslationX", 0);
        ObjectAnimator centerY = ObjectAnimator.ofFloat(secondLayout, "TranslationY", 0);
        ObjectAnimator rightX = ObjectAnimator.ofFloat(thirdLayout, "TranslationX", 0);
        ObjectAnimator rightY = ObjectAnimator.ofFloat(thirdLayout, "TranslationY", 0);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(fourthLayout, "TranslationX", 0);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(fourthLayout, "TranslationY", 0);
        ObjectAnimator translationX1 = ObjectAnimator.ofFloat(fifthLayout, "TranslationX", 0);
        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(fifthLayout, "TranslationY", 0);
        ObjectAnimator rightBottomAlpha = ObjectAnimator.ofFloat(fourthLayout, "alpha", 0, 1);

        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(sixthLayout, "TranslationX", 0);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(sixthLayout, "TranslationY", 0);
        ObjectAnimator translationX3 = ObjectAnimator.ofFloat(seventhLayout, "TranslationX", 0);
        ObjectAnimator translationY3 = ObjectAnimator.ofFloat(seventhLayout, "TranslationY", 0);

        ObjectAnimator translationX4 = ObjectAnimator.ofFloat(officeLayout, "TranslationX", 0);
        ObjectAnimator translationY4 = ObjectAnimator.ofFloat(officeLayout, "TranslationY", 0);
        ObjectAnimator translationX5 = ObjectAnimator.ofFloat(invoiceLayout, "TranslationX", 0);
        ObjectAnimator translationY5 = ObjectAnimator.ofFloat(invoiceLayout, "TranslationY", 0);
        ObjectAnimator translationX6 = ObjectAnimator.ofFloat(outBusinessLayout, "TranslationX", 0);
        ObjectAnimator translationY6 = ObjectAnimator.ofFloat(outBusinessLayout, "TranslationY", 0);

        ObjectAnimator leftLayoutTranslationX = ObjectAnimator.ofFloat(twelveLayout, "TranslationX", 0);
        ObjectAnimator leftLayoutTranslationY = ObjectAnimator.ofFloat(twelveLayout, "TranslationY", 0);

        ObjectAnimator leftLayoutTranslationX1 = ObjectAnimator.ofFloat(loanLayout, "TranslationX", 0);
        ObjectAnimator leftLayoutTranslationY1 = ObjectAnimator.ofFloat(loanLayout, "TranslationY", 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        // Both branches play the same animators. The only difference is that the false branch sets
        // the FastOutSlowInInterpolator, while the true branch keeps the AnimatorSet default.
        if (enableAlpha) {
            set.playTogether(leftX, leftY, centerX, centerY, rightX, rightY,
                    translationX, translationY, translationX1, translationY1,
                    translationX2, translationY2, translationX3, translationY3,
                    translationX4, translationY4, translationX5, translationY5,
                    translationX6, translationY6,
                    leftLayoutTranslationX, leftLayoutTranslationY,
                    rightBottomAlpha, leftLayoutTranslationX1, leftLayoutTranslationY1);
        } else {
            set.setInterpolator(new FastOutSlowInInterpolator());
            set.playTogether(leftX, leftY, centerX, centerY, rightX, rightY,
                    translationX, translationY, translationX1, translationY1,
                    translationX2, translationY2, translationX3, translationY3,
                    translationX4, translationY4, translationX5, translationY5,
                    translationX6, translationY6,
                    leftLayoutTranslationX, leftLayoutTranslationY,
                    rightBottomAlpha, leftLayoutTranslationX1, leftLayoutTranslationY1);
        }
        set.start();
    }

    /**
     * Reads the display size only while screenWidth is still zero and sets halfScreenHeight as a
     * side effect; later calls return the cached width. For example, a 1080 x 1920 size gives 1080
     * and sets halfScreenHeight to 960.
     */
    public final int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
            // Integer division drops the odd pixel: a height of 1921 also gives 960.
            halfScreenHeight = point.y / 2;
        }
        return screenWidth;
    }

    /** The name the tab screens use for the click callback of the entry buttons. */
    public interface ItemClickListener extends OnModelClickListener {
    }

    /**
     * One callback for the whole panel; the view passed in is the tile or backdrop that was
     * tapped.
     */
    public interface OnModelClickListener {
        void onClickModelView(View view);
    }

}
