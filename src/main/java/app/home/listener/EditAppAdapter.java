/*
 * Extends the all-apps adapter so that each switch of edit mode also updates the activity's title
 * bar. Entering edit mode shows a confirm button and an editing title; leaving it hides the button
 * and restores the plain title.
 */
package app.home.listener;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.AllAppAct;
import com.jalverix.quarolor.home.struct.AppAplication;

import app.allapps.AllAppAdapter;

import java.util.List;

/**
 * Updates the title bar when the edit mode changes.
 */
public class EditAppAdapter extends AllAppAdapter {
    public final AllAppAct activity;

    public EditAppAdapter(AllAppAct activity, Context context, RecyclerView listView, List<AppAplication> data) {
        super(context, listView, data);
        this.activity = activity;
    }

    @Override
    public void setEditMode(boolean editing, boolean animation) {
        super.setEditMode(editing, animation);
        if (editing) {
            // The activity itself is the confirm button's click target, so it must handle that
            // click.
            activity.getDefaultTitleBar().setRightButton(R.string.confirm, activity);
            activity.setTitle("编辑我的应用");
        } else {
            activity.getDefaultTitleBar().hideRightButton();
            activity.setTitle("我的应用");
        }
    }
}
