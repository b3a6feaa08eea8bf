/*
 * Receives a quoted message's summary text from an API call and puts it in the reply summary view,
 * but only if the view still carries the same content and its activity is alive.
 */
package im.ui.message.listener;

import app.net.ApiCallback;
import app.util2.OrientationUtils;

import com.jalverix.quarolor.im.imservice.entity.TextRefContent;
import com.jalverix.quarolor.im.ui.widget.message.ReferenceRenderView;

public class ReferenceTextCallback extends ApiCallback<String> {
    public final ReferenceRenderView view;
    public final TextRefContent content;

    public ReferenceTextCallback(ReferenceRenderView view, TextRefContent content) {
        this.view = view;
        this.content = content;
    }

    @Override
    public void success(String showtext) throws Exception {
        // A view rebound to another quote, or a finished activity, makes a late reply be dropped.
        if (ReferenceRenderView.matchesTag(this.view,this.content) && OrientationUtils.isActivityAlive(this.view.getContext())) {
            this.view.replySummaryView.setText(showtext);
        }
    }
}
