/*
 * Turns a tap on a cell of one emoji page into an index across all pages and passes it, with the
 * page, to the layout's click listener.
 */
package app.call.ui3;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.ui.widget.DefEmoLayout;

public class DefEmoItemClickListener implements AdapterView.OnItemClickListener {

    public final DefEmoLayout layout;
    public final int page;

    public DefEmoItemClickListener(DefEmoLayout layout, int page) {
        this.layout = layout;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each page holds 8 items, so position 3 on page 2 gives index 19.
        int index = position + (this.page * 8);
        DefEmoLayout.getClickListener(this.layout).onItemClick(index, this.page);
    }
}
