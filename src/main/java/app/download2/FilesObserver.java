/*
 * Observer for a whole-list result. The List<File> overload of accept reports success through the
 * RefreshJob's onSuccess. The Throwable overload reports failure through onError, and both
 * override SafeBiConsumerObserver.
 */
package app.download2;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;

import java.io.File;
import java.util.List;

public class FilesObserver extends SafeBiConsumerObserver<List<File>> {

    public final ImageCompressor downloader;
    public final RefreshJob listener;

    public FilesObserver(ImageCompressor downloader, RefreshJob listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void accept(List<File> list) {
        listener.onSuccess(list);
    }

    @Override
    public void accept(Throwable throwable) {
        listener.onError(throwable);
    }
}
