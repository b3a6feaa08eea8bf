/*
 * Shows a local file inside a Tencent TBS reader view, or the TBS debug page in an X5WebView.
 * onCreate adds the reader below the top bar, then init picks a mode from the intent: a path opens
 * the file, the tbsDebug flag shows the debug page, and otherwise the screen closes. When preOpen
 * rejects the file type, or the reader reports a non-zero error in callback 19 before callback 12
 * has set canDisplay, the file goes to a system app by MIME type and the screen closes. onDestroy
 * stops the reader and deletes the file when it was opened as a preview.
 */
package com.jalverix.quarolor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.X5WebView;
import com.tencent.smtt.sdk.TbsReaderView;

import app.util2.FileUtils;
import app.util2.AppContext;
import app.support.ui.FileLongClickListener;
import logging.Logger;

import java.io.File;

/**
 * 文件打开画面
 */
public class FileDisplayActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    /**
     * Created in code in onCreate, not taken from the layout.
     */
    public TbsReaderView readerView;
    public X5WebView webView;

    /**
     * Read from the isPreview extra. When it is true, onDestroy deletes the shown file.
     */
    public boolean preview = false;
    public File file;
    /**
     * Reset by init and set only by reader callback 12. It stops callback 19 from falling back to
     * a system app once the reader has reported code 12.
     */
    public boolean canDisplay = false;

    public Logger logger = Logger.getNamed("Tbs");

    public static void show(Context context, String path) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        Bundle data = new Bundle();
        data.putString("path", path);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    public static void showTbs(Context context) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        Bundle data = new Bundle();
        data.putBoolean("tbsDebug", true);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    public void setTbsDebug(boolean isDebug) {
        // With isDebug false this acts like a toggle. A visible reader still switches to the web
        // page, and only a hidden reader is brought back.
        if (isDebug || readerView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
            readerView.setVisibility(View.GONE);
            webView.loadUrl("http://debugtbs.qq.com/");
        } else {
            webView.setVisibility(View.GONE);
            readerView.setVisibility(View.VISIBLE);
        }
    }

    public void displayFile(File file) {
        // A missing or unreadable file skips everything below, leaving the screen open with an
        // empty reader.
        boolean success = file.exists() && file.canRead();

        if (success) {
            String bsReaderTemp = FileUtils.getCacheDirectoryPath(this, "TbsTemp");
            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getAbsolutePath());
            bundle.putString("tempPath", bsReaderTemp);

            // preOpen decides from the file's extension whether the reader handles this type. If
            // it does not, the file is given to a system app by MIME type and this screen closes.
            boolean displayResult = readerView.preOpen(FileUtils.getExtensionOrName(file.getAbsolutePath()), false);

            if (displayResult) {
                setTitle(file.getName());
                readerView.openFile(bundle);
            } else {
                FileUtils.openFile(this, file, FileUtils.getMimeType(file.getName()));
                finish();
            }
        }

    }

    public void init() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        preview = intent.getBooleanExtra("isPreview", false);
        canDisplay = false;

        // A non-empty path takes precedence over the tbsDebug flag.
        if (!TextUtils.isEmpty(path)) {
            this.file = new File(path);
            displayFile(file);
        } else if (intent.getBooleanExtra("tbsDebug", false)) {
            setTbsDebug(true);
        } else {
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);

        ViewGroup mainLayout = (ViewGroup) findViewById(R.id.activity_file_display);
        webView = (X5WebView) findViewById(R.id.web_view);
        // This activity is passed in as the reader callback. The layout params fill the parent and
        // sit below the top bar, so the reader does not cover the title.
        readerView = new TbsReaderView(this, this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.topbar);

        mainLayout.addView(readerView, params);

        // Must run after readerView is created and added, because displayFile and setTbsDebug both
        // use it.
        init();

        // The long-press handler on the title is attached only when the lab setting is enabled.
        if (AppContext.isLabEnabled()) {
            getDefaultTitleBar().getTitleView().setOnLongClickListener(new FileLongClickListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (readerView != null) {
            readerView.onStop();
        }
        // Deletes the file only when the screen was opened as a preview and the file still exists.
        if (preview && file != null && file.exists()) {
            file.delete();  //预览后删除
        }
    }

    @Override
    public void onCallBackAction(Integer process, Object arg1, Object arg2) {
        // A null code is ignored, because switching on a null Integer would throw when unboxed.
        if (process == null) return;

        switch (process) {
            case 19:
                // 打开失败时改用系统应用打开
                if (!canDisplay) {
                    // Only an Integer arg1 that is non-zero triggers the fallback; an error code
                    // of 0 leaves the reader in place.
                    if (arg1 instanceof Integer) {
                        int errorCode = (Integer) arg1;
                        if (errorCode != 0) {
                            logger.debug("failed , try with system:" + file, new Object[0]);
                            FileUtils.openFile(this, file, FileUtils.getMimeType(file.getName()));
                            finish();
                        }
                    }
                }
                break;
            case 12:
                logger.debug("can display:" + process + " msg:" + arg1 + " bundle:" + arg2, new Object[0]);
                canDisplay = true;
                break;
            default:

                logger.debug("process:" + process + " msg:" + arg1 + " bundle:" + arg2, new Object[0]);
                break;
        }
    }

}
