/*
 * Shows a dropdown of up to six preset rows, each with a text and an image, filled from a list of
 * strings and placed below an anchor view. Each row's text and image get their own listener
 * carrying the row's view id. indexOfItemId turns that id back into a 0-based position for the
 * text or image callback. A click on touch_outside dismisses the popup.
 */
package app.ui.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import java.util.List;
import java.util.ListIterator;

public class UserPickerPopup extends PopupWindow {
    public interface TextClickCallback {
        void onItemClick(int index);
    }

    public interface ImageClickCallback {
        void onItemClick(int index);
    }

    /**
     * The order of this array sets the index that callbacks receive: user_item_1 is 0 and
     * user_item_6 is 5.
     */
    public final int[] itemIds = {R.id.user_item_1, R.id.user_item_2,
            R.id.user_item_3, R.id.user_item_4, R.id.user_item_5, R.id.user_item_6};

    public View contentView;
    public TextClickCallback textCallback;
    public ImageClickCallback imageCallback;

    public UserPickerPopup(Activity context, int w, int h) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_users_pop, null);
        setContentView(contentView);
        setWidth(w);
        setHeight(h);
        // Must run after setContentView, because binding looks up every row inside contentView.
        bindClickListeners();

        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, here transparent, is needed on older Android versions for a
        // focusable popup to close on outside touches or the back key.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public static TextClickCallback getTextCallback(UserPickerPopup popup) {
        return popup.textCallback;
    }

    public static ImageClickCallback getImageCallback(UserPickerPopup popup) {
        return popup.imageCallback;
    }

    /**
     * id is a row's view id, not a position.
     */
    public static int getItemIndex(UserPickerPopup popup, int id) {
        return popup.indexOfItemId(id);
    }

    /**
     * Each row must contain text_item and image_item; otherwise the setOnClickListener calls throw
     * NullPointerException.
     */
    public void bindItemClicks(int id) {
        View item = contentView.findViewById(id);
        TextView text = (TextView) item.findViewById(R.id.text_item);
        ImageView image = (ImageView) item.findViewById(R.id.image_item);
        text.setOnClickListener(new TextItemClickListener(this, id));
        image.setOnClickListener(new ImageItemClickListener(this, id));
    }

    public void bindClickListeners() {
        for (int id : itemIds) {
            bindItemClicks(id);
        }
        contentView.findViewById(R.id.touch_outside).
                setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Example: ["a","b"] fills rows 0 and 1 and hides rows 2–5 by passing null; a list of eight
     * strings shows only the first six.
     */
    public void fillItems(List<String> list) {
        ListIterator<String> iterator = list.listIterator();
        for (int i = 0; i < itemIds.length; ++i) {
            setItemText(itemIds[i], iterator.hasNext() ? iterator.next() : null);
        }
    }

    public void setItems(List<String> list) {
        fillItems(list);
    }

    public void setItemText(int itemId, String s) {
        View item = contentView.findViewById(itemId);
        // An empty string hides its row as well, but later rows keep their own places, so reported
        // indices still equal list positions.
        if (TextUtils.isEmpty(s)) {
            item.setVisibility(View.GONE);
        } else {
            item.setVisibility(View.VISIBLE);
            ((TextView) item.findViewById(R.id.text_item)).setText(s);
        }
    }

    public void setTextCallback(TextClickCallback callback) {
        this.textCallback = callback;
    }

    public void setImageCallback(ImageClickCallback callback) {
        this.imageCallback = callback;
    }

    public void showAtAnchor(View anchor, List<String> list) {
        fillItems(list);
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // getGlobalVisibleRect gives screen coordinates, so the popup's top-left corner sits at
        // the anchor's bottom-left corner.
        showAtLocation(anchor, Gravity.START | Gravity.TOP, rect.left, rect.bottom);
    }

    public final int indexOfItemId(int id) {
        for (int i = 0; i < itemIds.length; ++i) {
            if (id == itemIds[i]) {
                return i;
            }
        }
        // Any id not in itemIds throws rather than returning a sentinel.
        throw new IllegalArgumentException("invalid item");
    }
}
