/*
 * Opens the crash file at the stored position with FileOpener, using a MIME type that FileUtils
 * derives from the file name.
 */
package app.lab;

import android.content.DialogInterface;

import app.bridge.FileOpener;
import app.util2.FileUtils;

public class CrashViewClickListener implements DialogInterface.OnClickListener {
    public final CrashItemClickListener owner;
    public final int position;

    public CrashViewClickListener(CrashItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both lookups use position into activity.crashFiles, which must still match the rows the
        // user tapped.
        FileOpener.openFile(owner.activity, owner.activity.crashFiles.get(position), FileUtils.getMimeType(owner.activity.crashFiles.get(position).getName()));
    }
}
