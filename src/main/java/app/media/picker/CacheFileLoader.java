/*
 * Feeds a local file into Glide under the cache key of a remote url. createModel pairs the url
 * with the file, and buildLoadData keys the load by a GlideUrl of that url. It hands the file to a
 * CacheFileFetcher, which opens the file, passes the stream to Glide's callback and closes it
 * again in cleanup. The factory builds a new loader for each call, and handles accepts every model
 * after logging it.
 */
package app.media.picker;

import android.util.Log;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 主要用于预先返现文件使用
 */
public class CacheFileLoader implements ModelLoader<CacheFileLoader.CacheModel, InputStream> {

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(CacheModel cacheModel, int width, int height, Options options) {
        // The load is keyed by the url rather than the file, so a later request for the same url
        // can find the entry written from this file.
        GlideUrl url = new GlideUrl(cacheModel.url);
        return new ModelLoader.LoadData<>(url, new CacheFileLoader.CacheFileFetcher(cacheModel.file));
    }

    @Override
    public boolean handles(CacheModel cacheModel) {
        Log.d("cache", cacheModel.file + "," + cacheModel.url);
        return true;
    }

    public static class CacheFileFetcher implements DataFetcher<InputStream> {

        public final File file;

        private InputStream stream;

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
            try {
                Log.d("cache", "loadData:" + file.exists() + "," + file.length() + "," + file);
                // The stream is kept in a field so cleanup can close it once Glide has finished
                // reading. A missing, unreadable or null file ends in onLoadFailed through the
                // catch below.
                stream = new FileInputStream(file);
                callback.onDataReady(stream);
            } catch (Exception e) {
                Log.d("cache", "loadData eee:" + e);
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.d("cache", "cleanup:" + e);
                }
                // Nulling the field makes a second cleanup call do nothing.
                stream = null;
            }
        }

        @Override
        public void cancel() {

        }

        public CacheFileFetcher(File file) {
            this.file = file;
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            // REMOTE makes Glide's disk cache strategies treat the file's bytes as data fetched
            // from the network.
            return DataSource.REMOTE;
        }
    }

    public static class CacheFileLoaderFactory implements ModelLoaderFactory<CacheModel, InputStream> {

        @Override
        public ModelLoader<CacheModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new CacheFileLoader();
        }

        @Override
        public void teardown() {

        }

    }

    /**
     * Neither field is checked here; a bad file only shows up when the fetcher tries to open it.
     */
    public static class CacheModel {

        public final File file;

        public final String url;

        public CacheModel(String url, File file) {
            this.file = file;
            this.url = url;
        }
    }

    public static CacheModel createModel(String url, File file) {

        return new CacheModel(url, file);

    }
}
