/*
 * Starts the browser's transform-out exit when its view is clicked, by passing the click straight
 * to the activity.
 */
package e.b.c.p.a.browseclick;

import android.view.View;

import com.jalverix.quarolor.view.bigpicbrows.activity.BigPicBrowseAct;

public class TransformOutClickListener implements View.OnClickListener {
    public final BigPicBrowseAct activity;

    public TransformOutClickListener(BigPicBrowseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.transformOut();
    }
}
