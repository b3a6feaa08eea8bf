/*
 * Converts a tapped cell on one emoji page into an index across all pages and forwards it, with
 * the page, to the layout's click listener.
 */
package app.call.ui3;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.ui.widget.EmoLayout;

public class EmoItemClickListener implements AdapterView.OnItemClickListener {

    public final EmoLayout layout;
    public final int page;

    public EmoItemClickListener(EmoLayout layout, int page) {
        this.layout = layout;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Pages hold 24 items each, so position 5 on page 1 gives index 29.
        int index = position + (this.page * 24);
        EmoLayout.getClickListener(this.layout).onItemClick(index, this.page);
    }
}
