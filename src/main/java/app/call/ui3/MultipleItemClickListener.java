/*
 * Forwards a click to the content-click callback held by a MultipleItemVcView, if one is set, and
 * writes a debug log line.
 */
package app.call.ui3;

import android.util.Log;
import android.view.View;

import com.jalverix.quarolor.im.ui.widget.MultipleItemVcView;

/**
 * MultipleItemVcView 的点击监听
 */
public class MultipleItemClickListener implements View.OnClickListener {
    public final MultipleItemVcView view;

    public MultipleItemClickListener(MultipleItemVcView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Log.d("dbg1111", "onClick: rl");
        if (MultipleItemVcView.getClickListener(view) != null) {
            MultipleItemVcView.getClickListener(view).onContentClick();
        }
    }
}
