/*
 * Lists candidate patch files found under the package-named folder on external storage and rescans
 * on every resume, so files added while the screen is paused show up. The scan walks the folder
 * recursively and keeps regular files whose name contains "patch" and ends in ".apk". The results
 * are sorted with PatchFileComparator and shown through the adapter that shares patchFiles.
 * installPatchFile hands a file to the hot-patch installer, and scheduleAction posts a
 * PatchVerifyRunnable.
 */
package com.jalverix.config.lab.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import app.lab.PatchFileComparator;
import app.lab.PatchItemClickListener;
import app.lab.PatchListAdapter;
import app.lab.PatchVerifyRunnable;
import app.ui.adapter.BaseListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LabPatchActivity extends BaseActivity {
    /**
     * Shared with PatchListAdapter, so it is cleared and refilled in place and never replaced.
     */
    public List<File> patchFiles = new ArrayList<File>();
    public BaseListAdapter patchAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lab_patch);

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate, so patchAdapter already exists when the scan notifies it.
        scanPatchFiles();
    }

    public final void init() {
        getDefaultTitleBar().setCenterTitle("热更新");

        ListView listView = (ListView) findViewById(R.id.listview);
        patchAdapter = new PatchListAdapter(this, this, patchFiles, R.layout.item_lab_patch);
        listView.setAdapter(patchAdapter);
        listView.setOnItemClickListener(new PatchItemClickListener(this));
    }

    public final void scanPatchFiles() {
        patchFiles.clear();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mContext.getPackageName();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        collectPatchFiles(dir);
        sort(patchFiles);
        patchAdapter.notifyDataSetChanged();
    }

    /**
     * Missing paths and directories whose listFiles returns null are skipped silently. The name
     * test is case-sensitive, so PATCH.apk is not collected.
     */
    public final void collectPatchFiles(File f) {
        if (f == null || !f.exists()) {
            return;
        }
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                collectPatchFiles(file);
            }
        } else {
            if (f.isFile() && f.getName().contains("patch") && f.getName().endsWith(".apk")) {
                patchFiles.add(f);
            }
        }
    }

    public static void sort(List<File> list) {
        Collections.sort(list, new PatchFileComparator());
    }

    public final void scheduleAction(long delayMillis, final String path) {
        // delayMillis is passed to PatchVerifyRunnable, while the post itself is always delayed by
        // one second.
        getWindow().getDecorView().postDelayed(new PatchVerifyRunnable(this, delayMillis, path), 1000);
    }

    /**
     * A missing file is ignored, and any exception from the installer is only printed.
     */
    public final void installPatchFile(File f) {
        try {
            if (f.exists()) {
                TinkerInstaller.onReceiveUpgradePatch(this, f.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
