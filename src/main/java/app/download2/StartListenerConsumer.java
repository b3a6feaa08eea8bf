/*
 * Counterpart of JobStartConsumer for a RefreshJob: accept ignores the received Disposable and
 * calls onStart. FilesObserver reports the list result or error to a RefreshJob.
 */
package app.download2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class StartListenerConsumer implements Consumer<Disposable> {

    public final ImageCompressor downloader;
    public final RefreshJob listener;

    public StartListenerConsumer(ImageCompressor downloader, RefreshJob listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        listener.onStart();
    }
}
