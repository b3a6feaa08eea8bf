/*
 * Routes Uris whose scheme is rc4, key or crm to a CipherUrlFetcher. handles checks the scheme.
 * buildLoadData parses the Uri text into a SignedUrl, keys the load by its payload and passes the
 * request's timeout on to the fetcher.
 */
package app.media.picker;

import android.net.Uri;

import app.crypto.SignedUrl;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * @Description 解密图片
 */
public class CipherUriLoader implements ModelLoader<Uri, java.io.InputStream> {
    /**
     * Scheme matching is exact and case-sensitive. A Uri with no scheme gives null, which the set
     * does not contain.
     */
    public static final Set<String> schemes = Collections.unmodifiableSet(new HashSet<String>(
            Arrays.asList("rc4", "key", "crm")));

    @Override
    public ModelLoader.LoadData<java.io.InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        Integer timeout = options.get(HttpGlideUrlLoader.TIMEOUT);
        // 1500 ms is used when the request options carry no HttpGlideUrlLoader timeout.
        int t = timeout != null ? timeout : 1500;
        SignedUrl url = SignedUrl.parse(uri.toString());
        // Two Uris with the same payload share one cache key, even when their signed urls differ.
        String realHost = url.getPayload();
        GlideUrl glideUrl = new GlideUrl(realHost);
        return new ModelLoader.LoadData<>(glideUrl, new CipherUrlFetcher(url, t));
    }

    @Override
    public boolean handles(Uri uri) {
        String scheme = uri.getScheme();
        return schemes.contains(scheme);
    }

    public static class CipherUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new CipherUriLoader();
        }

        @Override
        public void teardown() {

        }

    }
}
