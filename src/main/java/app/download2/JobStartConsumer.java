/*
 * Consumer of a Disposable: accept ignores the Disposable it receives and only calls the
 * FileCallback's onStart, which gives a single-file job its start signal.
 */
package app.download2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class JobStartConsumer implements Consumer<Disposable> {

    public final ImageCompressor downloader;
    public final FileCallback jobListener;

    public JobStartConsumer(ImageCompressor downloader, FileCallback jobListener) {
        this.downloader = downloader;
        this.jobListener = jobListener;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        jobListener.onStart();
    }
}
