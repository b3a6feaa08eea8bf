/*
 * Wraps Glide requests for image views. Each method builds one request from a url, resource id or
 * model. With into, the result is shown in the view. With submit, the request runs only for its
 * listener, and the view only scopes the request's lifetime. loadImageWithFallback,
 * loadImageWithErrorDrawable and loadGif pass urls through SignedUrl.toModel. getCachedFile reads
 * Glide's disk cache, and preloadFile seeds it from a local file.
 */
package app.media.picker;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.crypto.SignedUrl;
import app.util2.AppContext;
import com.bumptech.glide.GlideConfig;
import com.jalverix.quarolor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载器封装类
 *
 */

public class ImageLoader {
    /**
     * 加载普通图片
     */
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView)
                .load(url)
                .into(imageView);
    }

    public static void loadImageWithFallback(ImageView imageView, String url, int placeholderResId, int errorResId) {
        // The placeholder shows while loading, the error image on failure and the fallback when
        // the model is null; here placeholder and fallback share one image.
        Glide.with(imageView)
                .load(SignedUrl.toModel(url))
                .placeholder(placeholderResId)
                .error(errorResId)
                .fallback(placeholderResId)
                .into(imageView);
    }

    /**
     * 加载带占位图的图片
     */
    public static void loadImageWithPlaceholder(ImageView imageView, String url, int placeholderResId, int errorResId) {
        loadImageWithOptions(imageView, url, placeholderResId, errorResId, null, null);
    }

    /**
     * 加载带监听器的图片
     */
    public static void loadImageWithListener(ImageView imageView, String url, int placeholderResId, int errorResId, RequestListener<Drawable> listener) {
        loadImageWithOptions(imageView, url, placeholderResId, errorResId, listener, null);
    }

    /**
     * 通用图片加载方法
     */
    @SuppressLint("CheckResult")
    public static void loadImageWithOptions(ImageView imageView, String imageUrl,
                                            int placeholderResId, int errorResId, RequestListener<Drawable> listener,
                                            RequestOptions option) {

        RequestBuilder<Drawable> builder = Glide.with(imageView).load(imageUrl);
        if (option != null) {
            builder = builder.apply(option);
        }
        if (listener != null) {
            builder = builder.listener(listener);
        }

        // These are set after option is applied, so they replace any placeholder, error or
        // fallback that option carries.
        builder = builder
                .placeholder(placeholderResId)
                .error(errorResId)
                .fallback(placeholderResId);

        builder.into(imageView);
    }

    public static void loadImageWithErrorDrawable(ImageView imageView, String imageUrl) {
        int loadFail = R.drawable.load_fail;
        loadImageWithFallback(imageView, imageUrl, loadFail, loadFail);
    }

    public static void loadGif(ImageView imageView, String gifUrl, RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable> listener) {
        // submit runs the request without a target, so nothing is drawn into imageView; only the
        // listener receives the GIF.
        Glide.with(imageView).asGif().
                load(SignedUrl.toModel(gifUrl))
                .listener(listener)
                .submit();
    }

    /**
     * 加载视频缩略图（第一帧）
     */
    public static void loadVideoThumbnail(ImageView imageView, String videoUrl) {
        Glide.with(imageView)
                .load(videoUrl)
                .apply(RequestOptions.frameOf(0))
                .into(imageView);
    }

    /**
     * 加载本地资源图片
     */
    public static void loadResourceImage(ImageView imageView, int resourceId) {
        Glide.with(imageView).load(resourceId).into(imageView);
    }


    /**
     * 加载Bitmap
     */
    public static void loadBitmap(ImageView imageView, String imagePath, RequestListener<Bitmap> listener) {
        Glide.with(imageView)
                .asBitmap()
                .load(imagePath)
                .listener(listener)
                .submit();
    }

    public static void loadImageWithTransform(ImageView imageView, String url,
                                              RequestListener<Drawable> listener, RequestOptions transform) {
        RequestBuilder<Drawable> builder = Glide.with(imageView).load(url);
        if (transform != null) {
            builder = builder.apply(transform);
        }
        // With a listener, the result goes only to that listener through submit and is never set
        // on imageView. Without one, it is shown in the view.
        if (listener != null) {
            builder.listener(listener).submit();
        } else {
            builder.into(imageView);
        }
    }

    /**
     * 获取图片缓存文件
     */
    public static File getCachedFile(String url) {
        File file = GlideConfig.getCacheFile(url);
        // null is returned unless the cached file exists and can be read, so callers can open a
        // returned file directly.
        if (file != null && file.exists() && file.canRead()) {
            return file;
        } else {
            return null;
        }
    }

    /**
     * 以本地文件作为该 url 的数据进行加载
     */
    public static void preloadFile(String url, File targetFile) {

        // The application context ties the request to no screen. With CacheFileLoader handling the
        // model, downloadOnly stores targetFile's bytes under the url's key without decoding them,
        // so a later load of that url can be served from them.
        Glide.with(AppContext.getContext())
                .downloadOnly()
                .load(CacheFileLoader.createModel(url, targetFile))
                .submit();
    }
}
