/*
 * A view whose only drawing is the letter A at 10, 10 with a default Paint.
 */
package com.jalverix.quarolor.oa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CalendarView extends View {
    /*
     绘制日历类
      */


    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //绘制字符串文本,参数1指要绘制的文本字符串（A），参数2、3代表绘制起点坐标
        canvas.drawText("A",10,10,new Paint());
    }

}
