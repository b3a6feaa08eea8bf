package app.chat.export;

import android.text.TextUtils;
import android.widget.ImageView;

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
        // Every call starts from e.d.a.c_2.a(imageView), so each request is bound to this view;
        // the same default_head resource is passed to three setters so the view shows it before,
        // and in place of, any loaded image.
        e.d.a.c_2.a(imageView)
                .b()
                .a(url)
                .c()
                .b(R.mipmap.default_head)
                .a(R.mipmap.default_head)
                .d(R.mipmap.default_head)
                .a(imageView);
    }

    /**
     * 加载普通图片并设置占位图
     */
    public static void loadImage(ImageView imageView, String url, int placeholderResId) {
        // Only two setters receive the caller's placeholder here, unlike loadImage, so no third
        // fallback is set.
        e.d.a.c_2.a(imageView)
                .a(url)
                .b(placeholderResId)
                .a(placeholderResId)
                .a(imageView);
    }

    /**
     * 加载普通图片（简单版本）
     */
    public static void loadImageSimple(ImageView imageView, String url) {
        // Passes an empty array of e.d.a.c.t, so no transformations are added to the request.
        e.d.a.c_2.a(imageView)
                .a(url)
                .a(new e.d.a.c.t[0])
                .a(imageView);
    }

    /**
     * 加载资源图片
     */
    public static void loadResourceImage(ImageView imageView, int resourceId) {
        e.d.a.c_2.a(imageView)
                .a(resourceId)
                .a(imageView);
    }

    /**
     * 加载资源图片（带变换）
     */
    public static void loadResourceImageRounded(ImageView imageView, int resourceId) {
        // Applies the option built from e.d.a.g.f_2.b with a new k_2 before loading into the view.
        e.d.a.c_2.a(imageView)
                .a(resourceId)
                .b()
                .a(e.d.a.g.f_2.b(new e.d.a.c.c.a.k_2()))
                .a(imageView);
    }

    /**
     * 加载群组头像
     */
    public static void loadGroupAvatar(ImageView imageView, GroupEntity groupEntity) {
        // Both a null entity and an empty picture URL fall through to the group default avatar;
        // gettGroupType() must not return null when the entity is present.
        if (groupEntity != null && !TextUtils.isEmpty(groupEntity.gettGroupType().getPicture_url())) {
            e.d.a.c_2.a(imageView)
                    .a(groupEntity.gettGroupType().getPicture_url())
                    .G()
                    .b(R.mipmap.group_default_avatar)
                    .a(R.mipmap.group_default_avatar)
                    .d(R.mipmap.group_default_avatar)
                    .a(imageView);
        } else {
            // The default resource is loaded directly here, so nothing depends on the network.
            e.d.a.c_2.a(imageView)
                    .a(R.mipmap.group_default_avatar)
                    .c()
                    .a(imageView);
        }
    }

    /**
     * 加载普通图片并设置错误处理
     */
    public static void loadImageWithFallback(ImageView imageView, String url, int fallbackResId) {
        // Same transformation as loadResourceImageRounded, with the caller's fallback given to all
        // three setters.
        e.d.a.c_2.a(imageView)
                .a(url)
                .b()
                .a(e.d.a.g.f_2.b(new e.d.a.c.c.a.k_2()))
                .b(fallbackResId)
                .a(fallbackResId)
                .d(fallbackResId)
                .a(imageView);
    }
}
