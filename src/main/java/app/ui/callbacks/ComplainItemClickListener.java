/*
 * Handles a tap on a complaint-type row by recording the chosen type on the activity and advancing
 * it to its next state.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

public class ComplainItemClickListener implements AdapterView.OnItemClickListener {
    public final ComplainActivity activity;

    public ComplainItemClickListener(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows act only while the activity's state is 0; taps in any other state are ignored.
        if (activity.state != 0) return;
        // The key is stored on the activity before toNextState is called.
        activity.type = ((ComplainActivity.ComplaintType) parent.getAdapter().getItem(position)).key;
        activity.toNextState();
    }
}
