/*
 * Work item queued by ExtractManager.extract. When it runs, it gets the extension of archivePath
 * and asks the manager for an extractor. An unsupported type reports 文件不合法！, and otherwise all
 * arguments and the callback are passed to that extractor within the same doWork call.
 */
package app.decompress.extract;

import app.task.CancelableWork;

/**
 * PackageName: app.decompress.extract
 * Description: 执行解压缩线程
 */
public class ExtractTask extends CancelableWork {

    public final ExtractManager manager;

    public final String archivePath;
    public final String outputDir;
    public final String password;
    public final ExtractListener callback;

    public ExtractTask(ExtractManager manager, String archivePath, String outputDir,
                       String password, ExtractListener callback) {
        this.manager = manager;
        this.archivePath = archivePath;
        this.outputDir = outputDir;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void doWork() throws Exception {
        //take extractor accessing archive file
        Extractor extractor = ExtractManager.getExtractor(manager, ExtractManager.fileTypeOf(manager, archivePath));
        // An unsupported extension ends here without onStart ever being called.
        if (extractor == null) {
            if (null != callback) callback.onError("文件不合法！");
            return;
        }

        //start extracting
        extractor.extract(archivePath, outputDir, password, callback);
    }
}
