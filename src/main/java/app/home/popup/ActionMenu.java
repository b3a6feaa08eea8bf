package app.home.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom menu with an optional title, up to a few items and a cancel row. Items are numbered from
 * 1: add* appends an item, setFirst/Second/Third/FourthItem fill a given place. The size setters
 * without a place apply to the item touched last.
 */
public class ActionMenu extends PopupWindow implements View.OnClickListener {
    public final Activity activity;
    public final View parent;
    public app.home.popup.BottomPopClickListener listener;
    public final List<String> texts = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();
    public final List<Integer> sizes = new ArrayList<>();
    public int lastIndex = 0;
    public String title;
    public int titleColor;
    public int titleSize = 14;
    public final TextView titleView;
    public final LinearLayout itemsLayout;

    public ActionMenu(Activity activity, View parent, app.home.popup.BottomPopClickListener listener) {
        super(activity);
        this.activity = activity;
        this.parent = parent;
        this.listener = listener;
        View content = LayoutInflater.from(activity).inflate(R.layout.view_action_menu, null);
        titleView = (TextView) content.findViewById(R.id.action_menu_title);
        itemsLayout = (LinearLayout) content.findViewById(R.id.action_menu_items);
        content.findViewById(R.id.action_menu_cancel).setOnClickListener(this);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public final ActionMenu putItem(int index, String text, int color) {
        while (texts.size() <= index) {
            texts.add(null);
            colors.add(0);
            sizes.add(0);
        }
        texts.set(index, text);
        colors.set(index, color);
        lastIndex = index;
        return this;
    }

    public final int defaultColor() {
        return activity.getResources().getColor(R.color.action_menu_item);
    }

    public ActionMenu addItem(String text) {
        return putItem(texts.size(), text, defaultColor());
    }

    public ActionMenu addItem(String text, int color) {
        return putItem(texts.size(), text, color);
    }

    public ActionMenu addColoredItem(String text, int color) {
        return addItem(text, color);
    }

    public ActionMenu addBottomItem(String text, int color) {
        return addItem(text, color);
    }

    public ActionMenu setAction(String text, int color) {
        return addItem(text, color);
    }

    public ActionMenu addSecondItem(String text) {
        return putItem(1, text, defaultColor());
    }

    public ActionMenu addSecondItem(String text, int color) {
        return putItem(1, text, color);
    }

    public ActionMenu addThirdItem(String text) {
        return putItem(2, text, defaultColor());
    }

    public ActionMenu setFirstItem(String text) {
        return putItem(0, text, defaultColor());
    }

    public ActionMenu setFirstItem(String text, int color) {
        return putItem(0, text, color);
    }

    public ActionMenu setFirstText(String text) {
        return setFirstItem(text);
    }

    public ActionMenu setSecondItem(String text) {
        return putItem(1, text, defaultColor());
    }

    public ActionMenu setSecondItem(String text, int color) {
        return putItem(1, text, color);
    }

    public ActionMenu setSecondText(String text) {
        return setSecondItem(text);
    }

    /** The second item; null leaves it out of the menu. */
    public ActionMenu setItemText(String text) {
        return setSecondItem(text);
    }

    public ActionMenu setThirdItem(String text) {
        return putItem(2, text, defaultColor());
    }

    public ActionMenu setThirdItem(String text, int color) {
        return putItem(2, text, color);
    }

    public ActionMenu setFourthItem(String text, int color) {
        return putItem(3, text, color);
    }

    public final ActionMenu putSize(int index, int sp) {
        while (sizes.size() <= index) {
            texts.add(null);
            colors.add(0);
            sizes.add(0);
        }
        sizes.set(index, sp);
        return this;
    }

    public ActionMenu setTextSize(int sp) {
        return putSize(lastIndex, sp);
    }

    public ActionMenu setItemTextSize(int sp) {
        return setTextSize(sp);
    }

    public ActionMenu setActionSize(int sp) {
        return setTextSize(sp);
    }

    public ActionMenu setFirstTextSize(int sp) {
        return putSize(0, sp);
    }

    public ActionMenu setSecondTextSize(int sp) {
        return putSize(1, sp);
    }

    public ActionMenu setTitle(String title, int color) {
        this.title = title;
        this.titleColor = color;
        return this;
    }

    public ActionMenu setTitleSize(int sp) {
        this.titleSize = sp;
        return this;
    }

    public ActionMenu setTitleTextSize(int sp) {
        return setTitleSize(sp);
    }

    public ActionMenu setOnItemClickListener(app.home.popup.BottomPopClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ActionMenu setOnMenuClickListener(app.home.popup.BottomPopClickListener listener) {
        return setOnItemClickListener(listener);
    }

    public ActionMenu setOnBottomPopClickListener(app.home.popup.BottomPopClickListener listener) {
        return setOnItemClickListener(listener);
    }

    /** Builds the rows from the items set so far and shows the menu at the bottom of the screen. */
    public void show() {
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        if (title != null) {
            titleView.setText(title);
            titleView.setTextColor(titleColor);
            titleView.setTextSize(titleSize);
        }
        itemsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i) == null) {
                continue;
            }
            TextView item = (TextView) inflater.inflate(R.layout.item_action_menu, itemsLayout, false);
            item.setText(texts.get(i));
            item.setTextColor(colors.get(i));
            if (sizes.get(i) > 0) {
                item.setTextSize(sizes.get(i));
            }
            item.setTag(i + 1);
            item.setOnClickListener(this);
            itemsLayout.addView(item);
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.action_menu_cancel && listener != null) {
            listener.onButtomPopClick((Integer) v.getTag());
        }
    }

    /** Click on a menu item; the position counts from 1. */
    public interface BottomPopClickListener extends app.home.popup.BottomPopClickListener {
    }
}
