/*
 * After a patch install, rescans the patch files to check whether the installed file has left the
 * list, and reports the result in a toast.
 */
package app.lab;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.config.lab.activity.LabPatchActivity;

import java.io.File;

public class PatchVerifyRunnable implements Runnable {
    public final LabPatchActivity activity;
    public final long lastModified;
    public final String name;

    public PatchVerifyRunnable(LabPatchActivity activity, long lastModified, String name) {
        this.activity = activity;
        this.lastModified = lastModified;
        this.name = name;
    }

    @Override
    public void run() {
        activity.scanPatchFiles();
        // A patch file still listed after rescanning was not applied
        boolean installed = true;
        // A match needs both the same modification time and the same name, so a renamed or
        // re-touched file counts as gone.
        for (File patch : activity.patchFiles) {
            if (lastModified == patch.lastModified() && TextUtils.equals(patch.getName(), name)) {
                installed = false;
                break;
            }
        }
        // The adapter is refreshed only on success; that toast asks the user to restart the app,
        // while the failure toast asks them to check the patch file.
        if (installed) {
            activity.patchAdapter.notifyDataSetChanged();
            Toast.makeText(activity, "热更新成功,请重启APP", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "请检查补丁文件是否正确", Toast.LENGTH_SHORT).show();
        }
    }
}
