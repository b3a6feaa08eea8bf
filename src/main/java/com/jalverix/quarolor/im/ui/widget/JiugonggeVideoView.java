/*
 * Arranges video tiles in a grid inside a FrameLayout by giving each tile a size, a start margin,
 * a top margin and a gravity. setUsers inflates the grid layout if it is not already present and
 * pairs each user's VC id with the FrameLayout child at the same index. layoutChildren walks those
 * pairs in insertion order, layoutChild chooses the grid cell from the tile count and the
 * position, and applyLayout writes that cell into the tile's FrameLayout params. All sizes come
 * from containerSize, which has to be set before the layout means anything.
 */
package com.jalverix.quarolor.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.TVideoConferencingUser;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JiugonggeVideoView extends LinearLayout {

    /**
     * Side length in px from which every tile size and offset is derived. This class never assigns
     * it, so it must be set before setUsers or layoutChildren, or every tile gets size 0.
     */
    public int containerSize;

    public JiugonggeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the grid once at construction and leaves the map empty, so nothing is laid out
        // yet.
        setUsers(null);
    }

    public JiugonggeVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUsers(null);
    }

    /**
     * LinkedHashMap keeps insertion order, and that order becomes the tile position order. If two
     * users share a VC id, the second put replaces the value but keeps the first key's slot, so
     * the map is smaller than the user list.
     */
    public Map<String, RelativeLayout> childLayouts;

    /**
     * Inflates view_video_jiugongge into this view on the first call only; later calls reuse that
     * layout, and the map is rebuilt from the given users on each call.
     */
    public final void setUsers(List<TVideoConferencingUser> users) {
        // The lookup comes first so that a second call reuses the inflated grid instead of
        // inflating another copy into this view.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        FrameLayout layout = (FrameLayout) findViewById(R.id.fl_root);
        if (layout == null) {
            layout = (FrameLayout) inflater.inflate(R.layout.view_video_jiugongge, this).findViewById(R.id.fl_root);
        }
        if (childLayouts == null) {
            childLayouts = new LinkedHashMap<>();
        }
        // Clearing before refilling makes users missing from the new list lose their tile mapping.
        childLayouts.clear();
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                // User i gets child i, so fl_root must hold at least as many children as there are
                // users. getChildAt returns null past the last child.
                RelativeLayout child = (RelativeLayout) layout.getChildAt(i);
                childLayouts.put(users.get(i).getUserVcId(), child);
            }
        }

        layoutChildren();
    }


    public void layoutChildren() {
        int size = childLayouts.size();
        // With zero or one tile, no params are changed and the tile keeps its XML layout.
        if (size > 1) {
            Collection<RelativeLayout> views = childLayouts.values();
            int i = 0;
            // The index i follows the map's iteration order, which is the order of the users'
            // first insertion.
            for (RelativeLayout v : views) {
                layoutChild(size, i, v);
                i++;
            }
        }
    }

    // 按宫格数量和序号摆放子控件
    public void layoutChild(int size, int pos, RelativeLayout v) {
        // Example with containerSize 900 and two tiles: each tile is 450x450 with a top margin of
        // 225, which centres the single row vertically in the 900 square. Tile 1 is moved right by
        // a 450 start margin.
        switch (size) {
            case 2:
                if (pos == 0) {
                    applyLayout(v, containerSize / 2, containerSize / 2, 0, containerSize / 4, -1);
                } else if (pos == 1) {
                    applyLayout(v, containerSize / 2, containerSize / 2, containerSize / 2, containerSize / 4, -1);
                }
                break;
            // Two tiles fill the top row. The third sits at top 450 with a start margin of 0 and
            // CENTER_HORIZONTAL gravity, so it is centred under the pair.
            case 3:
                if (pos == 0) {
                    applyLayout(v, containerSize / 2, containerSize / 2, 0, 0, -1);
                } else if (pos == 1) {
                    applyLayout(v, containerSize / 2, containerSize / 2, containerSize / 2, 0, -1);
                } else {
                    applyLayout(v, containerSize / 2, containerSize / 2, 0, containerSize / 2, Gravity.CENTER_HORIZONTAL);
                }
                break;
            case 4:
                if (pos == 0) {
                    applyLayout(v, containerSize / 2, containerSize / 2, 0, 0, -1);
                } else if (pos == 1) {
                    applyLayout(v, containerSize / 2, containerSize / 2, containerSize / 2, 0, -1);
                } else if (pos == 2) {
                    applyLayout(v, containerSize / 2, containerSize / 2, 0, containerSize / 2, Gravity.START);
                } else {
                    applyLayout(v, containerSize / 2, containerSize / 2, containerSize / 2, containerSize / 2, -1);
                }
                break;
            // Five to nine tiles all use a 3x3 grid. Cells with no tile stay empty, and positions
            // above 8 are left untouched. With containerSize 1000 a tile is 333 px, and
            // containerSize * 2 / 3 gives 666 because the multiplication runs before the division.
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                if (pos == 0) {
                    applyLayout(v, containerSize / 3, containerSize / 3, 0, 0, -1);
                } else if (pos == 1) {
                    applyLayout(v, containerSize / 3, containerSize / 3, containerSize / 3, 0, -1);
                } else if (pos == 2) {
                    applyLayout(v, containerSize / 3, containerSize / 3, containerSize * 2 / 3, 0, Gravity.END);
                } else if (pos == 3) {
                    applyLayout(v, containerSize / 3, containerSize / 3, 0, containerSize / 3, -1);
                } else if (pos == 4) {
                    applyLayout(v, containerSize / 3, containerSize / 3, containerSize / 3, containerSize / 3, -1);
                } else if (pos == 5) {
                    applyLayout(v, containerSize / 3, containerSize / 3, containerSize * 2 / 3, containerSize / 3, -1);
                } else if (pos == 6) {
                    applyLayout(v, containerSize / 3, containerSize / 3, 0, containerSize * 2 / 3, -1);
                } else if (pos == 7) {
                    applyLayout(v, containerSize / 3, containerSize / 3, containerSize / 3, containerSize * 2 / 3, -1);
                } else if (pos == 8) {
                    applyLayout(v, containerSize / 3, containerSize / 3, containerSize * 2 / 3, containerSize * 2 / 3, -1);
                }
                break;
        }
    }

    /**
     * The tile must sit directly in a FrameLayout, since its params are cast to
     * FrameLayout.LayoutParams.
     */
    public void applyLayout(RelativeLayout v, int w, int h, int start, int top, int gravity) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        layoutParams.topMargin = top;
        // A gravity of -1 is FrameLayout's unspecified gravity, so the tile falls back to
        // top-start placement and only the margins position it.
        layoutParams.gravity = gravity;
        layoutParams.setMarginStart(start);
        // Assigning the params back triggers a new layout pass for the tile.
        v.setLayoutParams(layoutParams);
    }
}
