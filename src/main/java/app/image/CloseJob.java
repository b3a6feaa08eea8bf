package app.image;

import android.content.Intent;
import android.view.View;

import com.zenratec.SingleFileListActivity;

/**
 * "Go to the SD card": opens the system file chooser for a file outside the list; the chosen
 * file comes back to the list screen under request code 100, which hands it on as its result.
 */
public class CloseJob implements View.OnClickListener {

    public final SingleFileListActivity activity;

    public CloseJob(SingleFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, 100);
    }
}
