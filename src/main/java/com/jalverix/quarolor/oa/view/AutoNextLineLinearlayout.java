/*
 * Lays children out left to right and wraps them onto new rows. onMeasure measures every child at
 * its natural size and works out each one's bounds. It stores them in childBounds keyed by the
 * child view and sets the height to the last child's bottom. onLayout then places each child from
 * that table, so it depends on a measure pass having run first.
 */
package com.jalverix.quarolor.oa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class AutoNextLineLinearlayout extends LinearLayout {

    private class ChildBounds{
        public int left , top , right , bottom;
    }

    public Hashtable childBounds = new Hashtable();

    //变量currentLeft、currentRight记录当前对象左右边所在的位置，currentBottom记录当前对象的底边位置，rowTop记录当前行的顶边位置。
    public int currentLeft , currentRight , currentBottom;
    public int rowTop;

    //计算各个对象左边的递归算法
    public int getChildLeft(int Count , int ChildIndex){
        //返回子类X轴的递归算法
        if (Count > 0) {
            // Adds the previous child's width plus an 8 px gap and recurses; with widths 100 and
            // 50 before it in the row, the left is padding plus 166.
            return getChildLeft(Count-1, ChildIndex - 1) + getChildAt(ChildIndex - 1).getMeasuredWidth() + 8;
        }
        else
            return getPaddingLeft();

    }

    @Override
    public void onLayout(boolean isChanged, int changedLeft, int changedTop, int changedRight, int changedBottom) {
        int childNum = getChildCount();
        for (int i=0; i<childNum; i++){
            View child = getChildAt(i);
            ChildBounds bounds = (ChildBounds)childBounds.get(child);
            // A child with no stored bounds, such as one not yet measured, is not laid out.
            if (bounds != null)
                child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int autualWidth = 0 ;
        int childNum = getChildCount();
        ChildBounds bounds = null ;
        int systck = 0;//可以吧systck理解成Left的基数
        int newLineIndex = 0;
        currentLeft = 0;
        currentRight = 0;
        rowTop = 5;
        currentBottom = 0;
        int rowBottom = 0;


        for (int i=0;i<childNum;i++){
            View child = getChildAt(i);
            // A spec of 0 is UNSPECIFIED with size 0, so each child takes its own preferred size
            // whatever the parent's width.
            child.measure(0, 0);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            systck=systck+width;
            bounds = new ChildBounds();
            currentLeft = getChildLeft(i - newLineIndex , i);
            currentRight = currentLeft + child.getMeasuredWidth();
            // systck sums widths without padding or gaps; for a width of 300 and children 120
            // wide, the third brings it to 360 and starts a new row at left 0.
            if (systck >= widthSize){
                newLineIndex = i;
                systck = width;
                currentLeft = 0;
                currentRight = currentLeft + child.getMeasuredWidth();
                // The new row top starts below the lowest bottom of the previous row.
                rowTop = rowBottom
                        +5;
            }
            currentBottom = rowTop + child.getMeasuredHeight();
            rowBottom = Math.max(rowBottom, currentBottom);
            autualWidth = rowTop;
            bounds.left = currentLeft;
            bounds.top = autualWidth+3;
            bounds.right = currentRight;
            bounds.bottom = currentBottom;
            childBounds.put(child, bounds);
        }

        setMeasuredDimension(widthSize, currentBottom);
    }

    //以下的方法用于生成该布局的LayoutParams。
    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without explicit params get width and height 0; their measured size still
        // comes from measure(0, 0) above.
        return new LinearLayout.LayoutParams(0, 0 );
    }

    public AutoNextLineLinearlayout(Context context, int left, int top) {
        super(context);
    }

    public AutoNextLineLinearlayout(Context context) {
        super(context);

    }
    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
