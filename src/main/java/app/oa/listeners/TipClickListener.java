/*
 * Opens a full-screen picture browser for the given URL when a tip is tapped, passing the tapped
 * view along and turning on dragging and auto rotation. An empty or null URL makes the tap do
 * nothing.
 */
package app.oa.listeners;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.fragment.PunchRecordFragment;

import ui.picbrowse.BigPicBuilder;

public class TipClickListener implements View.OnClickListener {

    public final PunchRecordFragment fragment;
    public final String text;
    public TipClickListener(PunchRecordFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        BigPicBuilder builder = BigPicBuilder.with(fragment.getActivity(), view);
        builder.addUrl(text);
        builder.setDrag(true);
        builder.setAutoRotation(true);
        // start() comes last, so the URL and both options are already set when the browser opens.
        builder.start();
    }
}
