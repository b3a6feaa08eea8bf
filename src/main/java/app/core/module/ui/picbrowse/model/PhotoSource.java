/*
 * Wraps one image source string as a message, so a bare path or URL can go through the same
 * browsing code as real messages.
 */
package app.core.module.ui.picbrowse.model;

import app.cache.FileUrlHelper;
import app.push.message.PushMessage2;

public class PhotoSource implements PushMessage2 {
    public String path;
    public String url;

    public PhotoSource(String src) {
        // A string starting with "http" (which includes https) or the cache scheme fills url and
        // leaves path empty; any other string, such as a local file path, fills path instead.
        boolean isUrl = src.startsWith("http") || src.startsWith(FileUrlHelper.SCHEME);
        this.path = isUrl ? "" : src;
        this.url = isUrl ? src : "";
    }

    @Override
    public int getMsgId() {
        // It is not a real message, so the id is always 0.
        return 0;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getUrl(boolean photo) {
        return url;
    }
}
