/*
 * Glide model loader for Uris whose scheme is "video". It unwraps a SignedUrl nested inside the
 * Uri and serves it through VideoFrameFetcher. The inner payload doubles as the GlideUrl cache
 * key. Factory builds a new loader on each build call and keeps no state to tear down.
 */
package app.media.picker;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import app.crypto.SignedUrl;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class VideoUriLoader implements ModelLoader<Uri, InputStream> {

    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Collections.singletonList("video")));

    @Override
    public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        // Parses twice: the Uri string yields a SignedUrl whose payload is itself a serialized
        // SignedUrl, and the inner one is what gets fetched and keyed.
        final SignedUrl source = SignedUrl.parse(SignedUrl.parse(uri.toString()).getPayload());
        return new LoadData<>(new GlideUrl(source.getPayload()), new VideoFrameFetcher(source));
    }

    @Override
    public boolean handles(Uri uri) {
        // A Uri without a scheme gives null, which the set does not contain, so such Uris are not
        // handled.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        @Override
        public void teardown() {
            // do nothing
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VideoUriLoader();
        }
    }
}
