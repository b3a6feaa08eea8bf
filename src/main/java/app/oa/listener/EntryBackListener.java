/*
 * Closes the entry detail screen with RESULT_OK and no data, so the caller is told the screen was
 * left through this button.
 */
package app.oa.listener;

import android.app.Activity;
import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;

public class EntryBackListener implements View.OnClickListener {

    public final EntryDetailActivity activity;

    public EntryBackListener(EntryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

}
