package com.bumptech.glide;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import app.util2.AppContext;

/**
 * The app's Glide settings: where Glide keeps its disk cache (Glide's own default folder in the
 * app cache), the cached file of a URL, and the base request options.
 */
public class GlideConfig {
    public static final String CACHE_DIR = AppContext.getContext().getCacheDir() + "/" + DiskCache.Factory.DEFAULT_DISK_CACHE_DIR;

    private static final SafeKeyGenerator KEY_GENERATOR = new SafeKeyGenerator();

    /**
     * The file Glide cached the original data of this URL in (the disk cache names an entry by the
     * SHA-256 of the URL, and its data file ends in ".0"); the file may not exist.
     */
    public static File getCacheFile(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        String key = KEY_GENERATOR.getSafeKey(new GlideUrl(url));
        return new File(CACHE_DIR, key + ".0");
    }

    public static RequestOptions requestOptions() {
        return new RequestOptions();
    }
}
