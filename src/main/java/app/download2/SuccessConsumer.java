/*
 * Consumer of each emitted File, which it forwards to the FileCallback's onSuccess. Together with
 * JobStartConsumer and ErrorConsumer, it covers that callback's start, success and error calls.
 */
package app.download2;

import java.io.File;

import io.reactivex.functions.Consumer;

public class SuccessConsumer implements Consumer<File> {

    public final ImageCompressor downloader;
    public final FileCallback successListener;

    public SuccessConsumer(ImageCompressor downloader, FileCallback successListener) {
        this.downloader = downloader;
        this.successListener = successListener;
    }

    @Override
    public void accept(File file) throws Exception {
        successListener.onSuccess(file);
    }
}
