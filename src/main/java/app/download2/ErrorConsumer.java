/*
 * RxJava error consumer that hands each Throwable to the FileCallback's onError. It completes the
 * set with JobStartConsumer and SuccessConsumer, which call onStart and onSuccess.
 */
package app.download2;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {

    public final ImageCompressor downloader;
    public final FileCallback errorListener;

    public ErrorConsumer(ImageCompressor downloader, FileCallback errorListener) {
        this.downloader = downloader;
        this.errorListener = errorListener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        errorListener.onError(throwable);
    }
}
