/*
 * Draws a dimmed full-screen overlay with a transparent cut-out and a guide panel, walking the
 * user through three highlights in turn: a circle around a target view, a circle around the last
 * grid icon, and a rounded bar over the last item of a scroll view's content. show stores the
 * views and calls showStep, which advances stepIndex, measures the next highlight in this view's
 * coordinates and restarts showAnimator. onDraw then dispatches on stepIndex to the matching
 * drawStep method. While animFraction differs from endFraction the hole is scaled by animFraction
 * and the panel stays hidden; otherwise the full hole is drawn and the panel is positioned, faded
 * with fadeFraction and shown.
 */
package com.jalverix.quarolor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import app.util.DensityUtil;
import app.util.StatusBarUtil;
import app.home.popup.HideAnimListener;
import app.home.popup.MaskAnimationUpdater;
import app.home.popup.MaskAnimatorListener;
import app.home.popup.MaskProgressUpdater;

/**
 * <br>首页遮罩
 * <p>
 *
 */
public class MaskGuideView extends RelativeLayout implements View.OnClickListener {

    /**
     * Size of this view, captured in show and used as the screen extent for the half-screen tests
     * and margins; both stay 0 until show runs.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Only assigned on API 23 and above; on older versions it stays 0, so screen coordinates are
     * used unshifted.
     */
    public int statusBarHeight;

    public Context mContext;
    public Paint maskPaint;
    public int margin;
    /**
     * 0 before show, 1 to 3 while a step is shown, 4 or more once the guide has finished; onDraw,
     * setVisibility and showStep all branch on it.
     */
    public int stepIndex = 0;
    /**
     * 7dp in pixels; used both as the corner radius of the step-3 bar and as the amount taken off
     * the arrow's left margin in every step.
     */
    public int arrowOffset;

    public int targetCenterX;
    public int targetCenterY;
    /**
     * Half the target's height plus the gap between the target's bottom and its parent's bottom,
     * so the circle reaches down to the parent's bottom edge.
     */
    public int targetRadius;
    public int targetWidth;
    public int targetHeight;
    public View targetView;

    public int iconCenterX;
    public int iconCenterY;
    /**
     * (width + height) / 4, the mean of the icon's half-width and half-height; a 120x80 px icon
     * gives 50.
     */
    public int iconRadius;
    public int iconWidth;
    public int iconHeight;
    public View iconView;

    public int listCenterX;
    public int listCenterY;
    public int listItemWidth;
    public int listItemHeight;
    public Path highlightPath;
    public View listItemView;

    public LinearLayout guideLayout;
    public ImageView guideImage;
    public ImageView arrowUp;
    public ImageView arrowDown;
    /**
     * Whichever of arrowUp or arrowDown the current step made visible; its layout params receive
     * the horizontal offset.
     */
    public ImageView activeArrow;
    public TextView themeText;
    public TextView descText;
    public TextView overStepView;
    public TextView nextStepView;
    public TextView lastStepView;

    public GridView gridView;
    public ScrollView scrollView;

    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    public float animFraction;
    public float fadeFraction;
    /**
     * Sentinel compared with animFraction in each drawStep method; only when animFraction equals
     * -1 is the full-size hole drawn and the panel laid out, a value showAnimator's own 0.1 to 1
     * range never yields.
     */
    public int endFraction = -1;

    /**
     * Read only when initAnimators builds the animators, so changing these afterwards does not
     * affect them.
     */
    public int showDuration = 500;
    public int hideDuration = 300;


    public MaskGuideView(Context context) {
        this(context, null);
    }

    public MaskGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public final void initView() {
        // Hidden until show is called; this goes through the overridden setVisibility.
        setVisibility(INVISIBLE);

        boolean isFullScreen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (isFullScreen) {
            statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        }

        // Inflates the panel, arrows, texts and buttons as children of this layout; every
        // findViewById call below depends on those IDs existing there.
        LayoutInflater.from(mContext).inflate(R.layout.view_mask, this);
        // 当自定义viewgroup 是继承自viewgroup时，想要使用其onDraw的方法就要给他设置背景或者setWillNotDraw(false)
        // 同时使用 setLayerType(View.LAYER_TYPE_SOFTWARE, null); 关闭硬件加速
        setWillNotDraw(false);
        // With a software layer the CLEAR xfermode erases pixels of the dark fill this view drew
        // on its own layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);

        guideLayout = (LinearLayout) findViewById(R.id.ll_mask_guide);
        guideImage = (ImageView) findViewById(R.id.iv_guide);
        arrowUp = (ImageView) findViewById(R.id.iv_arrow);
        arrowDown = (ImageView) findViewById(R.id.iv_arrow2);
        themeText = (TextView) findViewById(R.id.tv_theme);
        descText = (TextView) findViewById(R.id.tv_desc);
        overStepView = (TextView) findViewById(R.id.tv_over_step);
        overStepView.setOnClickListener(this);
        nextStepView = (TextView) findViewById(R.id.tv_next_step);
        nextStepView.setOnClickListener(this);
        lastStepView = (TextView) findViewById(R.id.tv_last_step);
        lastStepView.setOnClickListener(this);

        margin = DensityUtil.dpToPx(mContext, 16);
        arrowOffset = DensityUtil.dpToPx(mContext, 7);
        // View.setOnClickListener marks the view clickable even with a null listener, so taps on
        // the dimmed area are consumed and do not reach the content beneath.
        setOnClickListener(null);

        initAnimators();
    }

    public final void initAnimators() {
        // Built once and restarted by every step. Starting at 0.1 means the first frame already
        // shows a hole a tenth of full size; the overshoot interpolator briefly pushes the
        // fraction above 1, so the hole grows past full size before settling.
        showAnimator = ValueAnimator.ofFloat(0.1f, 1);
        showAnimator.setDuration(showDuration);
        showAnimator.setInterpolator(new OvershootInterpolator());
        showAnimator.addUpdateListener(new MaskAnimationUpdater(this));
        showAnimator.addListener(new MaskAnimatorListener(this));

        hideAnimator = ValueAnimator.ofFloat(0, 1);
        hideAnimator.setDuration(hideDuration);
        hideAnimator.setInterpolator(new DecelerateInterpolator());
        hideAnimator.addUpdateListener(new MaskProgressUpdater(this));
        hideAnimator.addListener(new HideAnimListener(this));
    }

    /**
     * 构建圆角矩形Path
     */
    public final Path createRoundRectPath(float finalWidth, float finalHeight) {
        Path roundRectPath = new Path();

        // Traces a rounded rectangle clockwise around (listCenterX, listCenterY) with corner
        // radius arrowOffset: each arcTo sweeps 90 degrees inside a 2*arrowOffset square at one
        // corner, and lineTo joins them. For centre (200, 300), width 100, height 48 and
        // arrowOffset 7, the edges are x 150..250 and y 276..324, and the top-left arc box is
        // (150, 276)-(164, 290).
        roundRectPath.moveTo(listCenterX - finalWidth / 2, listCenterY - finalHeight / 2 + arrowOffset);

        roundRectPath.arcTo(new RectF(listCenterX - finalWidth / 2, listCenterY - finalHeight / 2,
                        listCenterX - finalWidth / 2 + 2*arrowOffset, listCenterY - finalHeight / 2 + 2*arrowOffset),
                180, 90);
        roundRectPath.lineTo(listCenterX + finalWidth / 2 - arrowOffset, listCenterY - finalHeight / 2);

        roundRectPath.arcTo(new RectF(listCenterX + finalWidth / 2 - 2*arrowOffset, listCenterY - finalHeight / 2,
                        listCenterX + finalWidth / 2, listCenterY - finalHeight / 2 + 2*arrowOffset),
                270, 90);
        roundRectPath.lineTo(listCenterX + finalWidth / 2, listCenterY + finalHeight / 2 - arrowOffset);

        roundRectPath.arcTo(new RectF(listCenterX + finalWidth / 2 - 2*arrowOffset, listCenterY + finalHeight / 2 -2*arrowOffset,
                        listCenterX + finalWidth / 2, listCenterY + finalHeight / 2),
                0, 90);
        roundRectPath.lineTo(listCenterX - finalWidth / 2 + arrowOffset, listCenterY + finalHeight / 2);

        roundRectPath.arcTo(new RectF(listCenterX - finalWidth / 2, listCenterY + finalHeight / 2 - 2*arrowOffset,
                        listCenterX - finalWidth / 2 + 2*arrowOffset, listCenterY + finalHeight / 2),
                90, 90);
        // Ends back at the start point just below the top-left corner, completing the outline.
        roundRectPath.lineTo(listCenterX - finalWidth / 2, listCenterY - finalHeight / 2 + arrowOffset);

        return roundRectPath;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reset first because the drawStep methods leave CLEAR on this shared paint; without it
        // the full-screen fill below would erase the layer instead of darkening it.
        maskPaint.setXfermode(null);
        // Black with alpha 0x88, about 53 percent opaque.
        maskPaint.setColor(0x88000000);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);

        //使用PortDuff Mode.CLEAR ，在遮罩层上挖孔
        if (stepIndex == 1) {
            drawStep1(canvas);
        } else if (stepIndex == 2) {
            drawStep2(canvas);
        } else if (stepIndex == 3) {
            drawStep3(canvas);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        //引导结束后始终隐藏
        if (stepIndex >= 4) {
            visibility = GONE;
        }

        super.setVisibility(visibility);
    }

    //首页更多
    public final void drawStep1(Canvas canvas) {
        // A missing target hides the whole overlay from inside onDraw instead of drawing an empty
        // step.
        if (targetView == null) {
            setVisibility(GONE);
            return;
        }

        maskPaint.setColor(Color.WHITE);
        // CLEAR ignores the white colour; whatever the paint covers becomes fully transparent in
        // this view's layer.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Exact float comparison against the -1 sentinel; every value the animation produces,
        // overshoot included, takes this branch.
        if (animFraction != endFraction) {
            canvas.drawCircle(targetCenterX, targetCenterY, targetRadius * animFraction, maskPaint);

            guideLayout.setVisibility(INVISIBLE);
        } else {
            canvas.drawCircle(targetCenterX, targetCenterY, targetRadius, maskPaint);

            arrowDown.setVisibility(GONE);
            arrowUp.setVisibility(VISIBLE);
            activeArrow = arrowUp;

            //自定义高度的布局
            LayoutParams layoutParams = (LayoutParams) guideLayout.getLayoutParams();
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);

            // The panel's left edge lines up with the circle's left edge. The bottom margin starts
            // at targetRadius and grows by targetRadius + margin as fadeFraction goes from 0 to 1:
            // with targetRadius 60, margin 48 and fadeFraction 0.5 it is 60 + 108 * 0.5 = 114 px.
            // When the target's parent ends at this view's bottom, at fadeFraction 1 the panel
            // ends margin pixels above the circle's top.
            layoutParams.setMargins(targetCenterX - targetRadius,
                    0, 0,
                    (int) (targetRadius + (targetRadius + margin) * fadeFraction));
            guideLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams fillAfterLayout = (LinearLayout.LayoutParams) activeArrow.getLayoutParams();
            // Mutated in place and applied by the layout pass that setLayoutParams above
            // requested; with the panel starting at the circle's left edge, this puts the arrow's
            // left edge arrowOffset before the circle's centre.
            fillAfterLayout.setMargins(targetRadius - arrowOffset, 0, 0, 0);

            guideLayout.setAlpha(fadeFraction);
            guideLayout.setVisibility(VISIBLE);
        }
    }

    //我的应用
    public final void drawStep2(Canvas canvas) {
        if (iconView == null) {
            setVisibility(GONE);
            return;
        }

        maskPaint.setColor(Color.WHITE);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        if (animFraction != endFraction) {
            canvas.drawCircle(iconCenterX, iconCenterY, iconRadius * animFraction, maskPaint);

            guideLayout.setVisibility(INVISIBLE);
        } else {
            canvas.drawCircle(iconCenterX, iconCenterY, iconRadius, maskPaint);

            int margin = this.margin;
            // Chooses the panel's side from the icon's quadrant. In the lower half the panel goes
            // above the icon with arrowUp; in the upper half it goes below with arrowDown. The
            // left or right half decides whether the panel starts at the circle's left edge or
            // ends at its right edge.
            if (iconCenterY > screenHeight/2) {
                arrowDown.setVisibility(GONE);
                arrowUp.setVisibility(VISIBLE);
                activeArrow = arrowUp;
                if (iconCenterX < screenWidth/2) {
                    LayoutParams layoutParams = (LayoutParams) guideLayout.getLayoutParams();
                    // All four alignment rules are cleared before new ones are added, because the
                    // same LayoutParams object carries rules over from earlier steps and frames.
                    layoutParams.removeRule(ALIGN_PARENT_BOTTOM);
                    layoutParams.removeRule(ALIGN_PARENT_RIGHT);
                    layoutParams.removeRule(ALIGN_PARENT_TOP);
                    layoutParams.removeRule(ALIGN_PARENT_LEFT);
                    layoutParams.addRule(ALIGN_PARENT_BOTTOM);

                    layoutParams.setMargins(iconCenterX - iconRadius,
                            0, 0,
                            (int) (screenHeight - iconCenterY + (iconRadius + margin) * fadeFraction));
                    guideLayout.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams fillAfterLayout = (LinearLayout.LayoutParams) activeArrow.getLayoutParams();
                    fillAfterLayout.setMargins(iconRadius - arrowOffset, 0, 0, 0);
                } else {
                    LayoutParams layoutParams = (LayoutParams) guideLayout.getLayoutParams();
                    layoutParams.removeRule(ALIGN_PARENT_BOTTOM);
                    layoutParams.removeRule(ALIGN_PARENT_RIGHT);
                    layoutParams.removeRule(ALIGN_PARENT_TOP);
                    layoutParams.removeRule(ALIGN_PARENT_LEFT);
                    layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(ALIGN_PARENT_RIGHT);

                    // A right margin of screenWidth - iconCenterX - iconRadius lines the panel's
                    // right edge up with the circle's right edge.
                    layoutParams.setMargins(0, 0,
                            (screenWidth - iconCenterX - iconRadius),
                            (int) (screenHeight - iconCenterY + (iconRadius + margin) * fadeFraction));
                    guideLayout.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams fillAfterLayout = (LinearLayout.LayoutParams) activeArrow.getLayoutParams();
                    // guideLayout.getWidth() comes from the last completed layout pass;
                    // subtracting iconRadius + arrowOffset positions the arrow relative to the
                    // panel's right edge, which matches the circle's right edge.
                    fillAfterLayout.setMargins(guideLayout.getWidth() - iconRadius - arrowOffset, 0, 0, 0);
                }
            } else {
                arrowDown.setVisibility(VISIBLE);
                arrowUp.setVisibility(GONE);
                activeArrow = arrowDown;
                if (iconCenterX < screenWidth/2) {
                    LayoutParams layoutParams = (LayoutParams) guideLayout.getLayoutParams();
                    layoutParams.removeRule(ALIGN_PARENT_BOTTOM);
                    layoutParams.removeRule(ALIGN_PARENT_RIGHT);
                    layoutParams.removeRule(ALIGN_PARENT_TOP);
                    layoutParams.removeRule(ALIGN_PARENT_LEFT);

                    // With no alignment rule left, the margins are offsets from the top-left; the
                    // top margin starts at the icon centre and moves down by iconRadius + margin
                    // as the panel fades in, ending margin pixels below the circle's bottom.
                    layoutParams.setMargins(iconCenterX - iconRadius,
                            (int) (iconCenterY + (iconRadius + margin) * fadeFraction),
                            0, 0);
                    guideLayout.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams fillAfterLayout = (LinearLayout.LayoutParams) activeArrow.getLayoutParams();
                    fillAfterLayout.setMargins(iconRadius - arrowOffset, 0, 0, 0);
                } else {
                    LayoutParams layoutParams = (LayoutParams) guideLayout.getLayoutParams();
                    layoutParams.removeRule(ALIGN_PARENT_LEFT);
                    layoutParams.removeRule(ALIGN_PARENT_RIGHT);
                    layoutParams.removeRule(ALIGN_PARENT_BOTTOM);
                    layoutParams.removeRule(ALIGN_PARENT_TOP);
                    layoutParams.addRule(ALIGN_PARENT_RIGHT);

                    layoutParams.setMargins(0,
                            (int) (iconCenterY + (margin + iconRadius) * fadeFraction),
                            screenWidth - iconCenterX - iconRadius, 0);
                    guideLayout.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams fillAfterLayout = (LinearLayout.LayoutParams) activeArrow.getLayoutParams();
                    fillAfterLayout.setMargins(guideLayout.getWidth() - iconRadius - arrowOffset, 0, 0, 0);
                }
            }

            guideLayout.setAlpha(fadeFraction);
            guideLayout.setVisibility(VISIBLE);
        }
    }

    //功能区
    public final void drawStep3(Canvas canvas) {
        if (listItemView == null) {
            setVisibility(GONE);
            return;
        }

        maskPaint.setColor(Color.WHITE);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // The bar spans the view width minus one margin and is fixed at 48dp tall, regardless of
        // the list item's size; at 1080 px wide with margin 48 that is 1032 px.
        int finalW = screenWidth - margin;
        int finalH = DensityUtil.dpToPx(mContext, 48);
        if (animFraction != endFraction) {
            // Width and height scale together about the centre; at animFraction 0.5 the bar is
            // half as wide and half as tall.
            highlightPath = createRoundRectPath(finalW * animFraction,
                    finalH * animFraction);
            canvas.drawPath(highlightPath, maskPaint);

            guideLayout.setVisibility(INVISIBLE);
        } else {
            highlightPath = createRoundRectPath(finalW, finalH);
            canvas.drawPath(highlightPath, maskPaint);

            arrowDown.setVisibility(GONE);
            arrowUp.setVisibility(VISIBLE);
            activeArrow = arrowUp;

            LayoutParams layoutParams = (LayoutParams) guideLayout.getLayoutParams();
            layoutParams.removeRule(ALIGN_PARENT_BOTTOM);
            layoutParams.removeRule(ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(ALIGN_PARENT_TOP);
            layoutParams.removeRule(ALIGN_PARENT_LEFT);
            // Centred horizontally and hung from the bottom; unlike steps 1 and 2, the arrow below
            // gets CENTER_HORIZONTAL gravity and its params are set explicitly.
            layoutParams.addRule(CENTER_HORIZONTAL);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);

            // Distance from listCenterY to the bottom, plus half the item height minus margin
            // scaled by fadeFraction: with screenHeight 1920, listCenterY 1700, listItemHeight
            // 200, margin 48 and fadeFraction 1 this is 220 + 52 = 272.
            layoutParams.setMargins(0, 0, 0, (int) (screenHeight - listCenterY + (listItemHeight / 2 - margin) * fadeFraction));
            guideLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams fillAfterLayout = (LinearLayout.LayoutParams) activeArrow.getLayoutParams();
            fillAfterLayout.setMargins(0, 0, 0, 0);
            fillAfterLayout.gravity = Gravity.CENTER_HORIZONTAL;
            activeArrow.setLayoutParams(fillAfterLayout);

            guideLayout.setAlpha(fadeFraction);
            guideLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示引导遮罩
     */
    public void show(View targetView, GridView gridView, ScrollView scrollView) {
        // Must run after this view is laid out; otherwise both values are 0, and the half-screen
        // tests and the step-3 bar width are computed from zero.
        screenWidth = getWidth();
        screenHeight = getHeight();

        int[] targetLocation = new int[2];
        getLocationOnScreen(targetLocation);

        this.targetView = targetView;
        this.gridView = gridView;
        this.scrollView = scrollView;

        setVisibility(VISIBLE);

        showStep();
    }

    public final void showStep() {

        // Incremented first, so the call from show enters step 1 and each tap on the next button
        // moves one step further.
        stepIndex++;

        if (stepIndex == 1) {
            if (targetView != null) {
                targetWidth = targetView.getWidth();
                targetHeight = targetView.getHeight();

                int[] location = new int[2];
                targetView.getLocationOnScreen(location);
                // Screen-space centre, moved up by statusBarHeight into this view's drawing space.
                targetCenterX = location[0] + targetWidth / 2;

                targetCenterY = location[1] + targetHeight / 2 - statusBarHeight;
                targetRadius = targetHeight/2 + (((ViewGroup) targetView.getParent()).getHeight() - targetView.getTop() - targetHeight);

                showAnimator.start();
            } else {
                setVisibility(GONE);
            }

        } else if (stepIndex == 2) {
            themeText.setText("\u6211\u7684\u5e94\u7528");
            descText.setText("\u70b9\u51fb\u5168\u90e8\u53ef\u81ea\u5b9a\u4e49\u60a8\u7684\u5e94\u7528");
            guideImage.setImageResource(R.mipmap.iv_mask_step2);

            if (gridView != null) {
                // Uses the grid's last child, which must exist and contain icon_image; with an
                // empty grid, getChildAt(-1) returns null and the lookup throws.
                iconView = gridView.getChildAt(gridView.getChildCount()-1).findViewById(R.id.icon_image);
                iconWidth = iconView.getWidth();
                iconHeight = iconView.getHeight();

                int[] location = new int[2];
                iconView.getLocationOnScreen(location);
                iconCenterX = location[0] + iconWidth / 2;

                iconCenterY = location[1] + iconHeight / 2 - statusBarHeight;
                iconRadius = (iconView.getWidth() + iconView.getHeight()) / 4;

                showAnimator.start();
            } else {
                setVisibility(GONE);
            }
        } else if (stepIndex == 3) {
            themeText.setText("\u529f\u80fd\u533a");
            descText.setText("\u70b9\u51fb\u8fd9\u91cc\uff0c\u53ef\u81ea\u7531\u8c03\u6574\u529f\u80fd\u533a\u663e\u793a");
            guideImage.setImageResource(R.mipmap.iv_mask_step3);
            // Only lastStepView remains, so from this step on no button calls showStep again.
            overStepView.setVisibility(GONE);
            nextStepView.setVisibility(GONE);
            lastStepView.setVisibility(VISIBLE);

            if (scrollView != null) {
                ViewGroup viewGroup = (ViewGroup) scrollView.getChildAt(0);
                listItemView = viewGroup.getChildAt(viewGroup.getChildCount()-1);
                listItemWidth = listItemView.getWidth();
                listItemHeight = listItemView.getHeight();

                // While the content can still scroll down, the centre is set at a fixed offset
                // from the bottom instead of the item's current position: 1920 - 186 - 100 = 1634
                // for a 200 px item with 62dp = 186 px.
                if (scrollView.canScrollVertically(1)) {
                    listCenterX = screenWidth/2;
                    listCenterY = screenHeight - DensityUtil.dpToPx(mContext, 62) - listItemHeight / 2;
                } else {
                    int[] location = new int[2];
                    listItemView.getLocationOnScreen(location);
                    listCenterX = screenWidth/2;

                    listCenterY = location[1] + listItemHeight / 2 - statusBarHeight;
                }

                // Scrolls the content to the bottom after the position above has been chosen.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                showAnimator.start();
            } else {
                setVisibility(GONE);
            }
        }

        // After the last step the overlay hides and detaches itself from its parent; from here on
        // the setVisibility override also forces GONE.
        if (stepIndex >= 4) {
            setVisibility(GONE);
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The over and last buttons only hide the overlay without changing stepIndex, so a later
        // setVisibility(VISIBLE) would show the current step again.
        switch (view.getId()) {
            case R.id.tv_last_step:
            case R.id.tv_over_step:
                setVisibility(GONE);
                break;
            case R.id.tv_next_step:
                showStep();
                break;
            default:
                break;
        }
    }
}
