package app.chat.export;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;

/**
 * 通用图片加载器
 */
public class ImageLoader {

    /**
     * 加载普通图片
     */
    public static void loadImage(ImageView imageView, String url) {
        // Every call starts from Glide.with(imageView), so each request is bound to this view;
        // the same default_head resource is passed to three setters so the view shows it before,
        // and in place of, any loaded image.
        Glide.with(imageView)
                .asBitmap()
                .load(url)
                .centerCrop()
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .fallback(R.mipmap.default_head)
                .into(imageView);
    }

    /**
     * 加载普通图片并设置占位图
     */
    public static void loadImage(ImageView imageView, String url, int placeholderResId) {
        // Only two setters receive the caller's placeholder here, unlike loadImage, so no third
        // fallback is set.
        Glide.with(imageView)
                .load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(imageView);
    }

    /**
     * 加载普通图片（简单版本）
     */
    public static void loadImageSimple(ImageView imageView, String url) {
        // Passes an empty array of Transformation, so no transformations are added to the request.
        Glide.with(imageView)
                .load(url)
                .transform(new Transformation[0])
                .into(imageView);
    }

    /**
     * 加载资源图片
     */
    public static void loadResourceImage(ImageView imageView, int resourceId) {
        Glide.with(imageView)
                .load(resourceId)
                .into(imageView);
    }

    /**
     * 加载资源图片（带变换）
     */
    public static void loadResourceImageRounded(ImageView imageView, int resourceId) {
        // Applies the option built from RequestOptions.bitmapTransform with a new CircleCrop before loading into the view.
        Glide.with(imageView)
                .load(resourceId)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    /**
     * 加载群组头像
     */
    public static void loadGroupAvatar(ImageView imageView, GroupEntity groupEntity) {
        // Both a null entity and an empty picture URL fall through to the group default avatar;
        // gettGroupType() must not return null when the entity is present.
        if (groupEntity != null && !TextUtils.isEmpty(groupEntity.gettGroupType().getPicture_url())) {
            Glide.with(imageView)
                    .load(groupEntity.gettGroupType().getPicture_url())
                    .centerCrop()
                    .placeholder(R.mipmap.group_default_avatar)
                    .error(R.mipmap.group_default_avatar)
                    .fallback(R.mipmap.group_default_avatar)
                    .into(imageView);
        } else {
            // The default resource is loaded directly here, so nothing depends on the network.
            Glide.with(imageView)
                    .load(R.mipmap.group_default_avatar)
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * 加载普通图片并设置错误处理
     */
    public static void loadImageWithFallback(ImageView imageView, String url, int fallbackResId) {
        // Same transformation as loadResourceImageRounded, with the caller's fallback given to all
        // three setters.
        Glide.with(imageView)
                .load(url)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(fallbackResId)
                .error(fallbackResId)
                .fallback(fallbackResId)
                .into(imageView);
    }
}
