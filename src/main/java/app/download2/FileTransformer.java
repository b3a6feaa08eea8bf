/*
 * Same mapping as DownloadFileMapper: apply runs the File through ImageCompressor.compress with
 * the held compressor and its context, and returns the result downstream.
 */
package app.download2;

import io.reactivex.functions.Function;

import java.io.File;

public class FileTransformer implements Function<File, File> {

    public final ImageCompressor downloader;

    public FileTransformer(ImageCompressor downloader) {
        this.downloader = downloader;
    }

    @Override
    public File apply(File file) throws Exception {
        return ImageCompressor.compress(downloader, ImageCompressor.getContext(downloader), file);
    }
}
