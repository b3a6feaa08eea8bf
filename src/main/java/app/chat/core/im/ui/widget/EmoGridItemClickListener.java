package app.chat.core.im.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.ui.widget.EmoLayout;

/**
 * A cell of one emoji page: reported with its index over all pages (24 cells a page, the last
 * one delete) and the page.
 */
public class EmoGridItemClickListener implements AdapterView.OnItemClickListener {
    public static final int CELLS_PER_PAGE = 24;
    public final EmoLayout layout;
    public final int page;

    public EmoGridItemClickListener(EmoLayout layout, int page) {
        this.layout = layout;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmoLayout.EmoItemClickListener listener = EmoLayout.getClickListener(layout);
        if (listener != null) {
            listener.onItemClick(page * CELLS_PER_PAGE + position, page);
        }
    }
}
