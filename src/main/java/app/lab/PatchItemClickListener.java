/*
 * Installs the tapped patch file, then schedules a follow-up action keyed by that file's
 * modification time and name.
 */
package app.lab;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.config.lab.activity.LabPatchActivity;

import java.io.File;

public class PatchItemClickListener implements AdapterView.OnItemClickListener {
    public final LabPatchActivity activity;

    public PatchItemClickListener(LabPatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // These values are read before installPatchFile runs, so the scheduled action gets the
        // identity the file had when it was listed.
        final File file = (File) activity.patchAdapter.getItem(position);

        final long lastModified = file.lastModified();
        final String name = file.getName();

        activity.installPatchFile(file);
        activity.scheduleAction(lastModified, name);
    }
}
