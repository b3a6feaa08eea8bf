package app.chat.core.im.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.ui.widget.DefEmoLayout;

/**
 * A custom emoji of one page: reported with its index over all pages (8 a page; index 0 is the
 * settings entry) and its place on the page.
 */
public class DefEmoGridItemClickListener implements AdapterView.OnItemClickListener {
    public static final int ITEMS_PER_PAGE = 8;
    public final DefEmoLayout layout;
    public final int page;

    public DefEmoGridItemClickListener(DefEmoLayout layout, int page) {
        this.layout = layout;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DefEmoLayout.DefEmoItemClickListener listener = DefEmoLayout.getClickListener(layout);
        if (listener != null) {
            listener.onItemClick(page * ITEMS_PER_PAGE + position, position);
        }
    }
}
