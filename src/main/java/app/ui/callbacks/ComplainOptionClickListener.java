/*
 * Opens the full-size picture browser when a complaint picture is tapped. Each instance keeps the
 * index it was built with, so the browser starts at that entry of the activity's picPaths list,
 * and the tapped view is passed along to the builder.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import ui.picbrowse.BigPicBuilder;

public class ComplainOptionClickListener implements View.OnClickListener {
    public final int position;
    public final ComplainActivity activity;

    public ComplainOptionClickListener(ComplainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BigPicBuilder builder = BigPicBuilder.with(activity, v);
        builder.setPosition(position);
        builder.addUrls(activity.picPaths);
        builder.start();
    }
}
