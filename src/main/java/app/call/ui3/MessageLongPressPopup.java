/*
 * Shows a long-press action menu next to a message bubble, with at most one popup tracked at a
 * time through a weak reference. show reuses that popup for the same context or replaces it, fills
 * the grid through setupList, and then places it with showAtAnchor. Placement picks above or below
 * the anchor by free space, and left or right by whether the current user sent the message.
 * placeArrow then positions the pointer arrow. setupList and the message must be set before
 * showAtAnchor, because it reads both.
 */
package app.call.ui3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.entity.MessageEntity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import app.util2.AppContext;
import app.util.DensityUtil;
import app.ui.adapter.BaseRecyclerAdapter;

public class MessageLongPressPopup extends PopupWindow {
    public interface ItemSelectListener {
        void onItemSelected(int position, String action);
    }

    /**
     * Compared by identity in show to decide whether the popup can be reused.
     */
    public Context context;
    public RelativeLayout topArrow, bottomArrow;
    public RecyclerView recyclerView;
    public BaseRecyclerAdapter<String> adapter;
    public MessageEntity message;

    /**
     * A weak reference, so holding it does not keep a popup alive. get() may return null once the
     * popup has been collected.
     */
    public static WeakReference<MessageLongPressPopup> currentInstance = new WeakReference<>(null);

    public MessageLongPressPopup(Context context) {
        super(context);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_im_long_dialog, null);
        setContentView(rootView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        recyclerView = rootView.findViewById(R.id.recycleview);
        topArrow = rootView.findViewById(R.id.top_arrow);
        bottomArrow = rootView.findViewById(R.id.bottom_arrow);
    }
    /**
     * 单例入口：显示或复用现有 Popup
     */
    public static void show(Context context, MessageEntity item, View anchor, List<String> actions, ItemSelectListener listener) {
        // With no actions it returns before anything else, so any popup already showing is left
        // untouched.
        if (actions == null || actions.size() == 0) {
            return;
        }

        MessageLongPressPopup popup = currentInstance.get();
        if (popup == null) {
            popup = new MessageLongPressPopup(context);
            currentInstance = new WeakReference<>(popup);
        } else if (popup.context != context) {
            // Context 不同，销毁旧的重新创建
            popup.dismiss();
            popup = new MessageLongPressPopup(context);
            currentInstance = new WeakReference<>(popup);
        } else {
            // For the same context the old instance is dismissed and then refilled, rather than
            // recreated.
            popup.dismiss();
        }
        // Must be set before showAtAnchor, which reads the message's sender.
        popup.message = item;
        setupList(popup, actions, listener);
        popup.showAtAnchor(anchor);
    }

    /**
     * 手动销毁 Popup
     */
    public static void dismissCurrent() {
        MessageLongPressPopup popup = currentInstance.get();
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * 设置列表内容
     */
    public static void setupList(MessageLongPressPopup popup, List<String> actions, ItemSelectListener listener) {
        // The column count is the action count capped at 5. For example, 3 actions give 3 columns,
        // and 8 give 5 columns over two rows.
        popup.recyclerView.setLayoutManager(new GridLayoutManager(popup.context, Math.min(actions.size(), 5)));
        // Sorts the caller's list in place, so the order the caller passed in is changed.
        popup.sortItems(actions);
        popup.adapter = new LongPressMenuAdapter(popup.context, actions, R.layout.item_long_pop, listener, popup);
        popup.recyclerView.setAdapter(popup.adapter);
    }

    public final void sortItems(List<String> items) {
        Collections.sort(items, new StringComparator(this));
    }

    /**
     * Needs setupList to have created the adapter. The new action is appended, the list is
     * re-sorted, and the whole list is refreshed.
     */
    public void addItem(String action) {
        adapter.getItems().add(action);
        sortItems(adapter.getItems());
        adapter.notifyDataSetChanged();
    }

    public final void showAtAnchor(View anchor) {
        // The anchor's context must be an Activity, or the cast fails. Screen size is taken from
        // the decor view's measured size.
        int screenWidth = ((Activity) anchor.getContext()).getWindow().getDecorView().getMeasuredWidth();
        int screenHeight = ((Activity) anchor.getContext()).getWindow().getDecorView().getMeasuredHeight();
        // The row count is the item count divided by 5, rounded up. For 7 items that is 1 + 1 = 2
        // rows, so the height is dpToPx(2 * 73 + 10) = dpToPx(156).
        int popupHeight = DensityUtil.dpToPx(AppContext.getContext(), ((adapter.getItemCount() / 5) + (adapter.getItemCount() % 5 > 0 ? 1 : 0)) * 73 + 10);

        int anchorWidth = anchor.getMeasuredWidth();
        int anchorHeight = anchor.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        int x = location[0];
        int y = location[1];

        // 默认显示在 anchor 下方
        int showY = y + anchorHeight;
        // When the space above the anchor (y) is larger than the space below it, the popup is
        // moved above: showY = y - popupHeight.
        int bottomSpace = screenHeight - showY;
        int gravity;
        if (message.isSend(IMLoginManager.instance().getIMId())) {
            topArrow.setGravity(Gravity.RIGHT);
            bottomArrow.setGravity(Gravity.RIGHT);
            gravity = Gravity.RIGHT | Gravity.TOP;
            // With RIGHT gravity, x is an offset from the right edge. Example: screen width 1080,
            // anchor at x 600 and 400 wide, giving 1080 - 1000 = 80.
            x = screenWidth - (x + anchorWidth); // 右对齐到 anchor 的右侧

            ImageView arrow;
            if (y > bottomSpace) {
                showY = y - popupHeight;
                topArrow.setVisibility(View.GONE);
                bottomArrow.setVisibility(View.VISIBLE);
                arrow = bottomArrow.findViewById(R.id.arrow_down);
            } else {
                topArrow.setVisibility(View.VISIBLE);
                bottomArrow.setVisibility(View.GONE);
                arrow = topArrow.findViewById(R.id.arrow_up);
            }
            placeArrow(arrow, anchorWidth, true);

        } else {
            topArrow.setGravity(Gravity.LEFT);
            bottomArrow.setGravity(Gravity.LEFT);
            gravity = Gravity.LEFT | Gravity.TOP;

            ImageView arrow;
            if (y > bottomSpace) {
                showY = y - popupHeight;
                topArrow.setVisibility(View.GONE);
                bottomArrow.setVisibility(View.VISIBLE);
                arrow = bottomArrow.findViewById(R.id.arrow_down);
            } else {
                topArrow.setVisibility(View.VISIBLE);
                bottomArrow.setVisibility(View.GONE);
                arrow = topArrow.findViewById(R.id.arrow_up);
            }
            placeArrow(arrow, anchorWidth, false);
        }

        showAtLocation(anchor, gravity, x, showY);
    }
    public final void placeArrow(ImageView arrow, int anchorWidth, boolean isSend) {
        // The width assumes at most 5 columns: dpToPx(columns * 56 + 24), so 3 items give
        // dpToPx(192).
        int popupWidth = DensityUtil.dpToPx(AppContext.getContext(), (adapter.getItemCount() <= 5 ? adapter.getItemCount() : 5) * (10 + 46) + 20 + 4);
        int arrowWidth = DensityUtil.dpToPx(AppContext.getContext(), 10 + 2);

        int maxDiff = Math.min(popupWidth, anchorWidth);
        // Centers the arrow over whichever is narrower, the popup or the anchor. Example: popup
        // 576 px, anchor 300 px and arrow 36 px give (300 - 36) / 2 = 132.
        int arrowOffset = (maxDiff - arrowWidth) / 2;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        if (isSend) {
            // 右对齐 anchor
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = arrowOffset;
        } else {
            // 左对齐 anchor
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = arrowOffset;
        }
        arrow.setLayoutParams(params);
    }

    /**
     * 获取当前 Popup（可能为 null）
     */
    public static MessageLongPressPopup getInstance() {
        return currentInstance.get();
    }
}
