/*
 * Hosts the video conference tiles in a grid inside gridContainer, with every size derived from
 * the screen width taken once at init. bindItems and removeItemAndResize record the layout mode,
 * set the container height from the item count, and hand off to arrangeItems. arrangeItems adds
 * list views missing from the container, matched by tag, and lays out every tile only when the
 * container's child count equals the list size. layoutItem binds the user to each tile and picks
 * its cell, and applyLayout writes the FrameLayout params. Clicks on R.id.rl go to a
 * MultipleItemClickListener, which reads the listener set through setOnVcClickListener via the
 * static getClickListener.
 */
package com.jalverix.quarolor.im.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.R;

import app.call.ui3.MultipleItemClickListener;
import app.util2.AppContext;

import java.util.List;

/**
 * 显示视频会议的主视图
 */
public class MultipleItemVcView extends RelativeLayout {
    public View rootView;
    public FrameLayout gridContainer;
    /**
     * Screen width in px, read once in initViews and never updated, for example after a rotation.
     * All tile sizes and offsets derive from it.
     */
    public int gridSize;
    public VideoConfereingView.OnItemClickListener clickListener;
    public View clickArea;
    /**
     * In any mode other than 0, arrangeItems forces the nine-cell layout, so tiles always use the
     * 3x3 grid.
     */
    public int layoutMode;

    public MultipleItemVcView(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_video_jiugongge, this);
        gridContainer = (FrameLayout) findViewById(R.id.fl_root);
        clickArea = findViewById(R.id.rl);
        gridSize = AppContext.getScreenWidth();
        // The click listener receives this view so it can fetch clickListener through
        // getClickListener.
        clickArea.setOnClickListener(new MultipleItemClickListener(this));
    }

    public MultipleItemVcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MultipleItemVcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 绑定九宫格的宫子
     *
     * @param obtainInfos 要显示列表
     * @param layoutMode  窗口化模式 0代表全屏，1代表窗口化
     */
    public void bindItems(List<VideoConferenceUserInfoView> obtainInfos, int layoutMode) {
        this.layoutMode = layoutMode;
        // For an empty list only the mode is stored; the container height and its children stay
        // unchanged.
        if (obtainInfos.isEmpty()) {
            return;
        }
        relayoutItems(obtainInfos);
        //设置自己的高度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gridContainer.getLayoutParams();
        // A single tile in mode 0 takes the full screen height. Otherwise the height is gridSize /
        // 2 * 3, which is 1620 for a 1080 grid; the division runs first, so 1081 also gives 1620.
        if (obtainInfos.size() == 1 && layoutMode == 0) {
            layoutParams.height = AppContext.getScreenHeight();//设置全屏高度
        } else {
            layoutParams.height = (gridSize / 2 * 3);
        }
        gridContainer.setLayoutParams(layoutParams);
    }

    //移除一个显示后，再次更新布局，包括调整自身的高度
    public void removeItemAndResize(VideoConferenceUserInfoView itemToDel,
                                    List<VideoConferenceUserInfoView> obtainViews,
                                    int layoutMode) {
        this.layoutMode = layoutMode;
        //设置自己的高度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gridContainer.getLayoutParams();
        // The height is set from the list that remains after the removal, before the views are
        // rearranged.
        if (obtainViews.size() == 1 && layoutMode == 0) {
            layoutParams.height = AppContext.getScreenHeight();//设置全屏高度
        } else {
            layoutParams.height = (gridSize / 2 * 3);
        }
        gridContainer.setLayoutParams(layoutParams);
        removeItem(itemToDel, obtainViews);
    }

    public final void relayoutItems(List<VideoConferenceUserInfoView> obtainInfos) {
        arrangeItems(obtainInfos);
    }

    //移除一个，但不改变自己的布局参数
    public void removeItem(VideoConferenceUserInfoView itemToDel, List<VideoConferenceUserInfoView> obtainViews) {
        // Only the container changes here; its height is left as it was.
        gridContainer.removeView(itemToDel);
        arrangeItems(obtainViews);
    }

    public void arrangeItems(List<VideoConferenceUserInfoView> obtainInfos) {
        int size = obtainInfos.size();
        //把没有添加的视频view添加到view中
        for (int i = 0; i < size; i++) {
            VideoConferenceUserInfoView obtainInfo = obtainInfos.get(i);
            // Presence is decided by tag equality, not identity. A different view carrying an
            // equal tag counts as already added and is not inserted.
            if (isAdded(obtainInfo)) {
                continue;
            } else {
                // A View can have only one parent, and addView throws if it still has one, so the
                // view is detached first.
                if (null != obtainInfo.getParent()) {
                    ViewGroup wrapLayout = (ViewGroup) obtainInfo.getParent();
                    wrapLayout.removeView(obtainInfo);//从父布局中剔除
                }
                gridContainer.addView(obtainInfo);
            }
        }
        int childCount = gridContainer.getChildCount();
        // If the counts differ, nothing is laid out, for example when the container still holds a
        // child whose tag is not in the list.
        if (size != childCount) {
            return;
        }
        //重新摆放子控件
        for (int i = 0; i < size; i++) {
            VideoConferenceUserInfoView obtainInfo = obtainInfos.get(i);
            if (null == obtainInfo)
                continue;
            // Example: in mode 1 with two items, both tiles get the 3x3 cells 0 and 1, each 360 px
            // wide on a 1080 grid, instead of the two-column layout.
            layoutItem(layoutMode == 0 ? childCount : 9, i, obtainInfo);
        }
    }

    /**
     * Each child's getTag() must be non-null, since equals is called on it.
     */
    public final boolean isAdded(VideoConferenceUserInfoView v) {
        int size = gridContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = gridContainer.getChildAt(i);
            if (child.getTag().equals(v.getTag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 对宫格子进行布局
     *
     * @param size       宫格子个数
     * @param pos        当前是第几个宫格子，从0开始计数
     * @param obtainView 当前宫格子
     */
    public void layoutItem(int size, int pos, VideoConferenceUserInfoView obtainView) {
        // The second argument is true only in the single-tile case. In modes other than 0 the size
        // is always 9, so it is false there.
        obtainView.bindUser(String.valueOf(obtainView.getTag()), size == 1);
        switch (size) {
            case 1:
                // The only tile spans the full width and the full screen height with no offset.
                applyLayout(obtainView, gridSize, AppContext.getScreenHeight(), 0, 0, -1);
                break;
            case 2:
                if (pos == 0) {
                    // Every multi-tile layout pushes its rows down by gridSize / 4. With a 1080
                    // grid the two tiles are 540x540 at top 270.
                    applyLayout(obtainView, gridSize / 2, gridSize / 2, 0, gridSize / 4, -1);
                } else if (pos == 1) {
                    applyLayout(obtainView, gridSize / 2, gridSize / 2, gridSize / 2, gridSize / 4, -1);
                }
                break;
            case 3:
                if (pos == 0) {
                    applyLayout(obtainView, gridSize / 2, gridSize / 2, 0, gridSize / 4, -1);
                } else if (pos == 1) {
                    applyLayout(obtainView, gridSize / 2, gridSize / 2, gridSize / 2, gridSize / 4, -1);
                } else {
                    // The third tile sits under the first, at start 0 and top 270 + 540 = 810 on a
                    // 1080 grid.
                    applyLayout(obtainView, gridSize / 2, gridSize / 2, 0, gridSize / 4 + gridSize / 2, -1);
                }
                break;
            case 4:
                if (pos == 0) {
                    applyLayout(obtainView, gridSize / 2, gridSize / 2, 0, gridSize / 4, -1);
                } else if (pos == 1) {
                    applyLayout(obtainView, gridSize / 2, gridSize / 2, gridSize / 2, gridSize / 4, -1);
                } else if (pos == 2) {
                    applyLayout(obtainView, gridSize / 2, gridSize / 2, 0, gridSize / 4 + gridSize / 2, Gravity.START);
                } else {
                    applyLayout(obtainView, gridSize / 2, gridSize / 2, gridSize / 2, gridSize / 4 + gridSize / 2, -1);
                }
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // Example with a 1080 grid: each tile is 360 px. Position 7 is at start 360 and
                // top 270 + 720 = 990, so its bottom at 1350 stays inside the 1620 container.
                if (pos == 0) {
                    applyLayout(obtainView, gridSize / 3, gridSize / 3, 0, gridSize / 4, -1);
                } else if (pos == 1) {
                    applyLayout(obtainView, gridSize / 3, gridSize / 3, gridSize / 3, gridSize / 4, -1);
                } else if (pos == 2) {
                    applyLayout(obtainView, gridSize / 3, gridSize / 3, gridSize * 2 / 3, gridSize / 4, Gravity.END);
                } else if (pos == 3) {
                    applyLayout(obtainView, gridSize / 3, gridSize / 3, 0, gridSize / 4 + gridSize / 3, -1);
                } else if (pos == 4) {
                    applyLayout(obtainView, gridSize / 3, gridSize / 3, gridSize / 3, gridSize / 4 + gridSize / 3, -1);
                } else if (pos == 5) {
                    applyLayout(obtainView, gridSize / 3, gridSize / 3, gridSize * 2 / 3, gridSize / 4 + gridSize / 3, -1);
                } else if (pos == 6) {
                    applyLayout(obtainView, gridSize / 3, gridSize / 3, 0, gridSize / 4 + gridSize * 2 / 3, -1);
                } else if (pos == 7) {
                    applyLayout(obtainView, gridSize / 3, gridSize / 3, gridSize / 3, gridSize / 4 + gridSize * 2 / 3, -1);
                } else if (pos == 8) {
                    applyLayout(obtainView, gridSize / 3, gridSize / 3, gridSize * 2 / 3, gridSize / 4 + gridSize * 2 / 3, -1);
                }
                break;
        }
    }

    @SuppressLint("NewApi")
    public void applyLayout(RelativeLayout layout, int width, int height, int start, int topMargin, int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.topMargin = topMargin;
        lp.gravity = gravity;
        lp.setMarginStart(start);
        layout.setLayoutParams(lp);
    }

    /**
     * The stored listener is returned by the static getClickListener for the click callback.
     */
    public void setOnVcClickListener(VideoConfereingView.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // ---- accessors used by the listener and callback classes

    public static VideoConfereingView.OnItemClickListener getClickListener(MultipleItemVcView activity) {
        return activity.clickListener;
    }
}
