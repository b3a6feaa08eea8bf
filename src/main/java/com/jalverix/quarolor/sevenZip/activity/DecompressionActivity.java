/*
 * Shows the contents of an archive after extracting it into a per-archive cache folder, and lets
 * the user browse its folders. The caller builds the launch intent with newCreateIntent. onCreate
 * finds the views, reads the extras and starts extraction with an empty password, then attaches
 * the listeners. startDecompress first checks a size record in the cache folder: on a match the
 * cached tree is listed at once, otherwise ExtractManager extracts with an ExtractCallback that
 * receives this activity. fileList is filled by loadDirectory and shown by the adapter, which
 * updateView refreshes.
 */
package com.jalverix.quarolor.sevenZip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.ui.activity.FileDownLoadActivity;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;

import app.media.picker.ImageFileUtil;
import app.decompress.adapter.FileListAdapter;
import app.decompress.extract.ExtractManager;
import app.decompress.listener.ExtractCallback;
import app.decompress.listener.FileItemClickListener;
import app.decompress.listener.FileSortComparator;
import app.decompress.listener.InputWatcher;
import app.util2.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DecompressionActivity extends BaseActivity implements View.OnClickListener {

    public View backView;
    public TextView titleView;

    public TextView closeView;

    public ListView listView;

    public View headerView;

    public TextView sizeView;
    public TextView decInfoView;

    public MutiStatusView statusView;
    public ClearEditText passwordEdit;
    public Button okButton;

    public FileListAdapter adapter;

    /**
     * Backing list of the adapter; loadDirectory clears and refills this same instance, so the
     * adapter shows the new entries after notifyDataSetChanged.
     */
    public List<File> fileList = new ArrayList<>();

    public File archiveFile;
    public String archivePath;
    public String fileName;
    public String name;
    public String time;

    /**
     * Directory currently listed; it stays null until the first loadDirectory call, and
     * onBackPressed treats null as nothing to go back from.
     */
    public File currentDir;

    /**
     * Path of the extraction folder, set by initExtractDir; onBackPressed compares currentDir
     * paths with it to detect the root.
     */
    public String extractDir;
    public TextView loadTextView;

    /**
     * These static wrappers take the activity as an argument and return its field or forward to
     * its method unchanged.
     */
    public static Button getOkButton(DecompressionActivity activity) {
        return activity.okButton;
    }

    public static List<File> getFileList(DecompressionActivity activity) {
        return activity.fileList;
    }

    public static File getArchiveFile(DecompressionActivity activity) {
        return activity.archiveFile;
    }

    public static String getName(DecompressionActivity activity) {
        return activity.name;
    }

    public static String getTime(DecompressionActivity activity) {
        return activity.time;
    }

    public static MutiStatusView getStatusView(DecompressionActivity activity) {
        return activity.statusView;
    }

    public static String getExtractDir(DecompressionActivity activity) {
        return activity.extractDir;
    }

    public static void refreshInfo(DecompressionActivity activity) {
        activity.updateInfo();
    }

    public static void openDirectory(DecompressionActivity activity, File file) {
        activity.loadDirectory(file);
    }

    public static void saveChecksum(DecompressionActivity activity, File file) throws IOException {
        activity.writeChecksumFile(file);
    }

    public static void refreshView(DecompressionActivity activity, boolean isRoot, File file) {
        activity.updateView(isRoot, file);
    }

    /**
     * Packs the four values that initData reads back under the same extra keys; the path must not
     * be null, since initData builds a File from it.
     */
    public static Intent newCreateIntent(Context context, String path, String name, String time, String fileName) {
        Intent intent = new Intent(context, DecompressionActivity.class);
        intent.putExtra("archivePath", path);
        intent.putExtra("name", name);
        intent.putExtra("time", time);
        intent.putExtra("fileName", fileName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_decompress);
        // initView must run first because initData writes into the views it finds, and initData
        // already starts extraction before initListener attaches the listeners.
        initView();
        initData();
        initListener();
    }

    public final void initData() {
        archivePath = getIntent().getStringExtra("archivePath");
        name = getIntent().getStringExtra("name");
        time = getIntent().getStringExtra("time");
        fileName = getIntent().getStringExtra("fileName");
        archiveFile = new File(archivePath);

        // Shows the given display name, falling back to the archive's own file name when it is
        // null or empty; updateView applies the same rule at the root.
        String title = TextUtils.isEmpty(fileName) ? archiveFile.getName() : fileName;
        titleView.setText(title);
        loadTextView.setText("加载中...");

        // Wrapping the header in a plain layout lets updateView hide headerView with GONE while
        // the list keeps only the empty wrapper row.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.addView(headerView);
        listView.addHeaderView(linearLayout);
        adapter = new FileListAdapter(this, fileList, R.layout.item_decompression_view);
        listView.setAdapter(adapter);
        // The first attempt uses an empty password; the OK button retries with the typed one.
        startDecompress("");
    }

    public final void initListener() {
        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new InputWatcher(this));
        listView.setOnItemClickListener(new FileItemClickListener(this));
    }

    public final void initView() {
        backView = findViewById(com.jalverix.quarolor.email.R.id.ll_back);
        titleView = (TextView) findViewById(R.id.tvTitle);
        closeView = (TextView) findViewById(R.id.tv_close);
        statusView = (MutiStatusView) findViewById(R.id.statusview);
        // The password field, OK button and loading text live inside the status view, so they are
        // looked up there rather than on the activity.
        passwordEdit = (ClearEditText) statusView.findViewById(R.id.edit_pwd);
        okButton = (Button) statusView.findViewById(R.id.btn_ok);
        loadTextView = (TextView) statusView.findViewById(R.id.tv_load_text);
        listView = (ListView) findViewById(R.id.lv_file);

        headerView = View.inflate(this, R.layout.item_view_decompression_header, null);
        sizeView = (TextView) headerView.findViewById(R.id.tv_size);
        decInfoView = (TextView) headerView.findViewById(R.id.tv_dec);
    }

    @Override
    public void onBackPressed() {
        // With nothing listed yet, or at the extraction root, back leaves the screen; deeper down
        // it lists the parent and shows the header only if that parent is the root.
        if (currentDir == null) {
            finish();
        } else {
            if (currentDir.getPath().equals(extractDir)) {
                finish();
            } else {
                loadDirectory(currentDir.getParentFile());
                updateView(currentDir.getPath().equals(extractDir), currentDir);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.jalverix.quarolor.email.R.id.ll_back) {
            onBackPressed();
        } else if (id == R.id.tv_close) {
            finish();
        } else if (id == R.id.btn_ok) {
            AppUtils.hideKeyboard(this);
            // An empty password is ignored and extraction is not restarted.
            if (!passwordEdit.getText().toString().isEmpty()) {
                startDecompress(passwordEdit.getText().toString());
            }
        }
    }

    /**
     * 开始解压
     */
    public final void startDecompress(String pwd) {
        //初始化解压路径
        initExtractDir();

        // Loading is shown before the cache check, and isCacheValid switches to complete itself on
        // a hit.
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);

        // On a cache hit isCacheValid has already listed the folder, so extraction runs only on a
        // miss; the callback also gets the password.
        if (!isCacheValid()) {
            ExtractManager.getInstance().extract(archivePath, extractDir, pwd, new ExtractCallback(this, pwd));
        }
    }

    /**
     * 检验缓存
     */
    public final boolean isCacheValid() {

        File extractFile = new File(extractDir);
        // A missing folder or record, a short record file or any other exception yields false,
        // which makes startDecompress extract again.
        if (!extractFile.exists()) return false;

        File cacheFile = new File(extractDir, "etc-info.quarolor");
        if (!cacheFile.exists()) return false;

        try {
            RandomAccessFile rf = new RandomAccessFile(cacheFile, "rwd");
            long length;
            try {
                // The record holds one long, the size stored by writeChecksumFile; a file under
                // eight bytes throws here and counts as a miss.
                length = rf.readLong();
            } finally {
                rf.close();
            }
            System.out.println("dec readLong:" + length);

            // The cache is valid only when the folder's current computed size equals the recorded
            // one: 40960 recorded against 40960 computed is a hit, while 40960 against 39000 falls
            // through to false.
            long size = ExtractManager.computeSize(extractFile);
            if (size == length) {
                statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
                loadDirectory(extractFile);
                updateInfo();
                updateView(true, archiveFile);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 计算文件压缩信息
     */
    public final void updateInfo() {
        // Shows the entry count of the current listing and the archive's byte length; with 3
        // entries and a 2048-byte archive the text is 共3项 followed by getFileSize of "2048".
        sizeView.setText(String.format("共%s项 %s", fileList.size(), FileDownLoadActivity.getFileSize(String.valueOf(archiveFile.length()))));
        // The uploader line is set only when a time was passed; otherwise the header keeps its
        // layout text.
        if (!time.isEmpty()) {
            decInfoView.setText(String.format("%s 于%s上传", name, time));
        }
    }

    /**
     * 初始化输出文件夹等信息
     */
    public final void initExtractDir() {
        // The folder is keyed by the File's hashCode, which comes from its path, so the same path
        // always reuses the same folder. For example, a hash of 12345 gives
        // ".../cache/quarolor_etx/12345-" followed by extFolderName.
        extractDir = String.format("%s/%s-%s", ImageFileUtil.getCacheDirectory(this, "cache/quarolor_etx"), archiveFile.hashCode(), ExtractManager.extFolderName);
    }

    /**
     * 缓存信息:保存文件夹大小
     */
    public final void writeChecksumFile(File currentDir) throws IOException {
        // An existing record is never overwritten, and nothing is written if creating the file
        // fails; the stored long is the computed size of the given directory.
        File checksumFile = new File(extractDir, ExtractManager.infoFileName);
        if (!checksumFile.exists()) {
            if (checksumFile.createNewFile()) {
                RandomAccessFile rf = new RandomAccessFile(checksumFile, "rwd");
                long length = ExtractManager.computeSize(currentDir);
                rf.writeLong(length);
                rf.close();
            }
        }
    }

    /**
     * 更新文件列表
     */
    public final void updateView(boolean isRoot, File currentDir) {
        // The archive header and the archive title appear only at the root; below it the title is
        // the folder's own name.
        headerView.setVisibility(isRoot ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        if (isRoot) {
            titleView.setText(TextUtils.isEmpty(fileName) ? archiveFile.getName() : fileName);
        } else {
            titleView.setText(currentDir.getName());
        }
    }

    /**
     * 加载新文件列表
     */
    public final void loadDirectory(File fileToBeOpened) {
        // currentDir is updated before listing, so onBackPressed and later calls work from the new
        // folder.
        currentDir = fileToBeOpened;
        File[] files = fileToBeOpened.listFiles();
        if (!fileList.isEmpty()) fileList.clear();
        for (File file : Arrays.asList(files)) {
            // Skips the size record file and any directory whose name contains extFolderName, so
            // the cache bookkeeping is never listed as archive content.
            if (!ExtractManager.infoFileName.equals(file.getName())) {//去掉缓存文件
                if (file.isDirectory() && file.getName().contains(ExtractManager.extFolderName)) {
                    continue;
                }
                fileList.add(file);
            }

        }
        // Sorting the same list in place keeps the adapter's reference valid; the order is
        // whatever FileSortComparator defines.
        Collections.sort(fileList, new FileSortComparator(this));
    }

    public static void writeChecksum(DecompressionActivity a, File currentDir) throws IOException {
        a.writeChecksumFile(currentDir);
    }
}
