package com.zenratec;

import android.Manifest;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.zenratec.model.TMediaInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.image.FileListCloseListener;
import app.image.FileListConfirmListener;
import app.image.FileListSelectListener;
import app.media.loader.MediaLoader;
import app.picker.adapter.FiltrateAdapter;
import app.picker.adapter.MediaAdapter;

/**
 * Picks several documents (PickerBuilder mode 5): the files found on the device, narrowed by type
 * with the tabs on top; the checked paths go back under "com.ns.zenratec.extra.PHOTO_PATHS".
 */
public class FileListActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<ArrayList<TMediaInfo>> {

    /** The type tabs, as MediaLoader names the file types. */
    public static final List<String> FILE_TYPES = Arrays.asList("pdf", "word", "excel", "png", "jpg");

    public ListView listView;
    public ProgressBar progressBar;
    public TextView emptyText;
    public RecyclerView typeListView;
    public FiltrateAdapter typeAdapter;
    public MediaAdapter adapter;
    /** Everything the loader found, or null before it is done. */
    public ArrayList<TMediaInfo> selectedFolder;
    public int selectedPosition;
    public int confirmDataType;

    public static MediaAdapter getAdapter(FileListActivity activity) {
        return activity.adapter;
    }

    public static ArrayList<TMediaInfo> getSelectedFolder(FileListActivity activity) {
        return activity.selectedFolder;
    }

    public static List<String> getFileList(FileListActivity activity) {
        return FILE_TYPES;
    }

    public static void setSelectedPosition(FileListActivity activity, int position) {
        activity.selectedPosition = position;
        activity.typeAdapter.setSelectedPosition(position);
        activity.typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_file_list);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        confirmDataType = extras.getInt("com.ns.zenratec.extra.CONFIRM_DATA_TYPE", 5);
        int limit = extras.getInt("com.ns.zenratec.extra.PHOTO_LIMIT", 5);
        int maxSize = extras.getInt("com.ns.zenratec.extra.EXTRA_PHOTO_MAXSIZE", 10);
        String titleName = extras.getString("com.ns.zenratec.extra.EXTRA_TITLE_NAME");

        findViewById(R.id.ll_back).setOnClickListener(new FileListCloseListener(this));
        findViewById(R.id.tv_confirm).setOnClickListener(new FileListConfirmListener(this));
        if (!TextUtils.isEmpty(titleName)) {
            ((TextView) findViewById(R.id.tvTitle)).setText(titleName);
        }
        listView = (ListView) findViewById(R.id.mLv);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        typeListView = (RecyclerView) findViewById(R.id.rv_type);
        typeListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new FiltrateAdapter(FILE_TYPES, this, new FileListSelectListener(this));
        typeListView.setAdapter(typeAdapter);
        adapter = new MediaAdapter(this, limit, maxSize);
        listView.setAdapter(adapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
        } else {
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LoaderManager.getInstance(this).initLoader(0, null, this);
            } else {
                Toast.makeText(this, "您未授权相关访问权限，无法正常使用此功能！", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public Loader<ArrayList<TMediaInfo>> onCreateLoader(int id, Bundle args) {
        return new MediaLoader(this, confirmDataType, getIntent().getStringExtra("com.ns.zenratec.extra.EXTRA_PDF_IMID"),
                getIntent().getStringExtra("com.ns.zenratec.extra.EXTRA_FILE_TYPE"));
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<TMediaInfo>> loader, ArrayList<TMediaInfo> data) {
        progressBar.setVisibility(View.GONE);
        selectedFolder = data == null ? new ArrayList<TMediaInfo>() : data;
        emptyText.setVisibility(selectedFolder.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.filterByImageType(selectedFolder, FILE_TYPES.get(selectedPosition));
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<TMediaInfo>> loader) {
    }
}
