package app.chat.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public Paint dividerPaint;//分割线画笔

    public GridDividerDecoration(int spacing, int color) {
        this.spacing = spacing;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Retrieve any offsets for the given item. Each field of <code>outRect</code> specifies
     * the number of pixels that the item view should be inset by, similar to padding or margin.
     * The default implementation sets the bounds of outRect to 0 and returns.
     * <p>
     * <p>
     * If this ItemDecoration does not affect the positioning of item views, it should set
     * all four fields of <code>outRect</code> (left, top, right, bottom) to zero
     * before returning.
     * <p>
     * <p>
     * If you need to access Adapter for additional data, you can call
     * {@link RecyclerView#getChildAdapterPosition(View)} to get the adapter position of the
     * View.
     *
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param state   The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adapter position of the item, taken from its layout params.
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        int spanCount = getSpanCount(parent);
        // Throws if the RecyclerView has no adapter.
        int childCount = parent.getAdapter().getItemCount();

        boolean lastRow = isLastRow(parent, itemPosition, spanCount, childCount);
        // The result is discarded; only lastRow affects the offsets.
        isLastColumn(parent, itemPosition, spanCount, childCount);
        // 每列分摊的横向间距，按列位置分配左右偏移；最后一行不需要底部
        int eachWidth = (spanCount - 1) * spacing / spanCount;
        // getSpanCount returns -1 for other layout managers, which makes this arithmetic
        // meaningless; a span count of 0 divides by zero.
        int left = itemPosition % spanCount * (spacing - eachWidth);
        outRect.set(left, 0, eachWidth - left, lastRow ? 0 : spacing);
    }

    public final boolean isLastRow(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Ceiling of childCount / spanCount; for example 7 items over 3 columns gives 3 rows.
            int rowCount = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            if (rowCount == itemPosition / spanCount + 1) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Rounds down to a full row, so in a vertical staggered grid any item past the
                // last complete row counts as last.
                childCount = childCount - childCount % spanCount;
                if (itemPosition >= childCount) {
                    return true;
                }
            } else {
                // In horizontal staggered mode a "row" runs along the span axis, so every
                // spanCount-th item is last.
                if ((itemPosition + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isLastColumn(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((itemPosition + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((itemPosition + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // Mirror of isLastRow: horizontally the trailing partial group forms the last
                // column.
                childCount = childCount - childCount % spanCount;
                if (itemPosition >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Draw any appropriate decorations into the Canvas supplied to the RecyclerView.
     *
     * @param c      Canvas to draw into
     * @param parent RecyclerView this ItemDecoration is drawing into
     * @param state  The current state of RecyclerView
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

    /**
     * 绘制分割线
     */
    public final void drawDividers(Canvas c, RecyclerView parent) {
        // mDividerWidth 分割线的宽度
        int mDividerWidth = spacing;
        // 父view中的item的个数
        int childCount = parent.getChildCount();

        // Only attached children are drawn, not every adapter item.
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();

            int childViewLeft = childView.getLeft();
            int childViewRight = childView.getRight();
            //水平绘制
            int leftBottom = childView.getBottom() + params.bottomMargin;
            int rightBottom = leftBottom + mDividerWidth;
            //leftBottom  矩形最上面的坐标值
            if (dividerPaint != null) {
                c.drawRect(childViewLeft, leftBottom, childViewRight, rightBottom, dividerPaint);
            }
            //垂直绘制
            int topRight = childView.getTop();
            // Extends by the divider width so the vertical line also covers the corner where it
            // meets the horizontal line below.
            int bottomRightL = childView.getBottom() + mDividerWidth;
            int leftRight = childView.getRight() + params.rightMargin;
            int rightRight = leftRight + mDividerWidth;
            if (dividerPaint != null) {
                c.drawRect(leftRight, topRight, rightRight, bottomRightL, dividerPaint);
            }

        }
    }
}
