/*
 * Shows a list of media files that a background loader collects, and passes a picked result back
 * to the caller. onCreate builds the views before asking for permission, because the loader
 * callbacks write to the list, the progress bar and the adapter that initView creates. On Android
 * M and later, the loader starts from onRequestPermissionsResult once both storage permissions are
 * held; otherwise the screen closes. On older versions it starts at once. The loader is built from
 * intent extras, and its result hides the progress bar and fills the adapter.
 */
package com.zenratec;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.jalverix.quarolor.R;
import com.zenratec.model.TMediaInfo;

import app.image.CloseJob;
import app.image.SingleFileCloseListener;
import app.image.SingleFileItemClickListener;
import app.picker.adapter.FileListAdapter;
import app.media.loader.MediaLoader;

import java.util.ArrayList;

public class SingleFileListActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<ArrayList<TMediaInfo>> {

    public ListView listView;
    public ProgressBar progressBar;
    public TextView gotoSdText;

    public FileListAdapter adapter;
    /**
     * Data type handed to the loader; initData reads it with a default of 1 when the caller sets
     * no extra.
     */
    public int confirmDataType;
    /**
     * Size limit from the caller, -1 when no extra is given; listeners read it through getMaxSize.
     */
    public int maxPhotoSize;

    /**
     * On M and later the request is made even if both permissions are already held; the answer
     * arrives in onRequestPermissionsResult under code 1001.
     */
    public void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
        } else {
            initData();
        }
    }

    public final void initData() {
        Intent intent = getIntent();
        this.confirmDataType = intent.getIntExtra(
                "com.ns.zenratec.extra.CONFIRM_DATA_TYPE", 1);
        // Uses loader id 0 with no arguments; onCreateLoader reads what it needs from the intent
        // and from confirmDataType, so that field must be set before this call.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    public final void initView() {

        findViewById(R.id.ll_back).setOnClickListener(
                new SingleFileCloseListener(this));
        listView = (ListView) findViewById(R.id.mLv);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        gotoSdText = (TextView) findViewById(R.id.tv_goto_sd);

        adapter = new FileListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SingleFileItemClickListener(
                this));

        gotoSdText.setOnClickListener(new CloseJob(this));

        String titleName = getIntent().getStringExtra(
                "com.ns.zenratec.extra.EXTRA_TITLE_NAME");
        if (!TextUtils.isEmpty(titleName)) {
            ((TextView) findViewById(R.id.tvTitle)).setText(titleName);
        }
        this.maxPhotoSize = getIntent()
                .getIntExtra("com.ns.zenratec.extra.EXTRA_PHOTO_MAXSIZE", -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer to request 100 that carries data closes this screen; the
        // returned Intent itself is nested as the extra of the result passed back.
        if (data != null && resultCode == RESULT_OK && requestCode == 100) {
            Intent intent = new Intent();
            intent.putExtra("com.ns.zenratec.extra.PHOTO_PATHS", data);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pdf_file_list);
        initView();
        checkPermissions();
    }

    @Override
    public Loader<ArrayList<TMediaInfo>> onCreateLoader(int id, Bundle args) {
        return new MediaLoader(this, confirmDataType, getIntent().getStringExtra(
                "com.ns.zenratec.extra.EXTRA_PDF_IMID"), getIntent().getStringExtra(
                "com.ns.zenratec.extra.EXTRA_FILE_TYPE"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // Checks the current grant state rather than grantResults, so initData runs only when
            // both permissions are held.
            boolean hasPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                Toast.makeText(this, "您未授权相关访问权限，无法正常使用此功能！", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            initData();
        }
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<TMediaInfo>> loader,
                               ArrayList<TMediaInfo> data) {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // An empty result leaves the adapter with whatever it already held, while the list is
        // still made visible.
        if (!data.isEmpty()) {
            adapter.setData(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<TMediaInfo>> loader) {
    }

    // accessors for the listeners and callbacks of this screen
    public static FileListAdapter getAdapter(SingleFileListActivity activity) {
        return activity.adapter;
    }

    public static int getMaxSize(SingleFileListActivity activity) {
        return activity.maxPhotoSize;
    }
}
