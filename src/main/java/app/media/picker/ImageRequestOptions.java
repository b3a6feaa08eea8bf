package app.media.picker;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options of the picture browser, which also hand out their placeholder
 * (the resource shown while a picture loads and when it fails).
 */
public class ImageRequestOptions extends RequestOptions {

    public int getPlaceholder() {
        return getPlaceholderId();
    }
}
