/*
 * RxJava mapping step: apply passes each File to ImageCompressor.compress, together with the held
 * compressor and its context, and emits the returned file downstream.
 */
package app.download2;

import io.reactivex.functions.Function;

import java.io.File;

public class DownloadFileMapper implements Function<File, File> {

    public final ImageCompressor downloader;

    public DownloadFileMapper(ImageCompressor downloader) {
        this.downloader = downloader;
    }

    @Override
    public File apply(File ret) throws Exception {
        return ImageCompressor.compress(downloader, ImageCompressor.getContext(downloader), ret);
    }
}
