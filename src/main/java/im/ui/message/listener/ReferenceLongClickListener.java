/*
 * Passes a long press on this view to the message content's own long click, and returns true so
 * the press counts as handled.
 */
package im.ui.message.listener;

import android.view.View;

import com.jalverix.quarolor.im.ui.widget.message.ReferenceRenderView;

public class ReferenceLongClickListener implements View.OnLongClickListener {
    public final ReferenceRenderView view;

    public ReferenceLongClickListener(ReferenceRenderView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        view.getMessageContent().performLongClick();
        return true;
    }
}
