/*
 * Draws an animated circular progress indicator: a ring stroked with a rotating sweep gradient, a
 * filled dot riding on the ring, and 36 small grey tick dots. init sizes everything once from the
 * default display's width and height. Each onDraw paints all three layers with the current angle,
 * advances angle, pauses 12 ms and calls invalidate, so frames keep following one another while
 * the view is drawn.
 */
package com.jalverix.quarolor.crm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

public class OpenBillprogressView extends View {
    public int screenWidth, screenHeight;
    public Paint paint;
    /**
     * Angle in degrees, used both to rotate the gradient and to place the dot; it stays in 0..348
     * because it wraps to 0 on reaching 360.
     */
    public int angle = 0;//起始角度
    public SweepGradient gradient;
    /**
     * Must divide 360 evenly, since the wrap test is an equality check; with a step such as 7 the
     * angle would pass 360 and keep growing.
     */
    public int angleStep = 12;
    public int centerX;
    public int centerY;
    public int dotX;
    public int dotY;
    public int radius;
    public int tickRadius;


    public static int[] gradientColors;

    static {
        // With null positions SweepGradient spaces these at 0, 0.5 and 1, so the first half of the
        // sweep is flat grey and the second half fades to blue, which ends at the sweep's start
        // where the dot sits.
        gradientColors = new int[]{Color.argb(255, 230, 230, 230),Color.argb(255, 230, 230, 230),
                Color.argb(255, 0, 184, 255)};
    }

    public int  strokeWidth;

    public OpenBillprogressView(Context context) {
        super(context);
        init();
    }

    public OpenBillprogressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpenBillprogressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init(){
        WindowManager systemService = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = systemService.getDefaultDisplay().getWidth();
        screenHeight = systemService.getDefaultDisplay().getHeight();
        centerX = screenWidth / 2;

        // The cast applies before the halving, so 39% of screen height is the diameter: a 1920 px
        // screen gives 748.8, then 748, then 374.
        radius = (int) (screenHeight*0.39)/2;
        // The ring's top edge sits 90 dp below the view's top.
        centerY = dpToPx(90) + radius;

        // The dot's radius is half of this, so the dot is as thick as the ring.
        strokeWidth = dpToPx(20);
        tickRadius = 4;

        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The single Paint is shared by all three layers; each reset stops the ring's shader and
        // stroke settings from tinting the dot or ticks.
        paint.reset();
        //绘制渐变的圆环
        gradient = new SweepGradient(centerX, centerY, gradientColors, null);
        Matrix matrix = new Matrix();
        // Rotating the shader about the centre by angle keeps the blue end of the gradient under
        // the dot.
        matrix.setRotate(angle, (float) centerX, (float) centerY);
        gradient.setLocalMatrix(matrix);
        paint.setColor(Color.LTGRAY);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);//外弧框
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(gradient);
        canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), 0, 360, false, paint);

        //画弧上旋转的圆点
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(255, 0, 184, 255));
        // Screen y grows downward, so angles run clockwise: at 90 degrees cos is 0 and sin is 1,
        // placing the dot at (centerX, centerY + radius), the bottom.
        dotX = centerX + (int) (radius * Math.cos(angle / 180.0 * Math.PI));
        dotY = centerY + (int) (radius * Math.sin(angle / 180.0 * Math.PI));
        canvas.drawCircle(dotX, dotY, strokeWidth / 2, paint);//小圆点

        //绘制表盘点
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);


        paint.setAntiAlias(true);
        for (int i = 1; i <= 36; i++) {
            canvas.save();
            // Ten degrees times 36 iterations covers the full circle; save and restore undo each
            // rotation.
            canvas.rotate(i * 10, centerX, centerY);
            //半径是width的宽度的4分之1
            canvas.drawCircle(centerX , centerY + (centerX / 2) + dpToPx(8), tickRadius, paint);//内边的小圆点
            canvas.restore();
        }





        // With a step of 12 the angle reaches exactly 360 after 30 frames and is reset.
        angle += angleStep;
        if(angle == 360){
            angle = 0;
        }
        try {
            Thread.sleep(12);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        invalidate();
    }

    /**
     * Converts dp to pixels with the display density, truncating; at density 3, 20 dp gives 60 px.
     */
    public final int dpToPx(int val){
        return ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, getContext().getResources().getDisplayMetrics()));
    }

}
