/*
 * Maps login and socket failure events to string resource ids and loads images into views, either
 * through DialogHelper.displayImage or directly with Glide at a fixed size. Both error mappers
 * fall back to R.string.login_error_unexpected for any event they do not list.
 */
package app.chat.export;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.util.DialogHelper;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.event.LoginEvent;
import com.jalverix.quarolor.im.imservice.event.SocketEvent;

/**
 *  图片工具箱：加载图片，根据事件返回错误信息资源
 */
public class ImageUtils {
    public static int getLoginErrorStringRes(LoginEvent errorEvent) {
        switch (errorEvent) {
            case LOGIN_AUTH_FAILED:
                // LOGIN_AUTH_FAILED is the only login event with its own message.
                return R.string.login_error_general_failed;

            default:
                return R.string.login_error_unexpected;
        }
    }

    public static int getSocketErrorStringRes(SocketEvent failedEvent) {
        switch (failedEvent) {
            case CONNECT_MSG_SERVER_FAILED:
                return R.string.connect_msg_server_failed;

            case REQ_MSG_SERVER_ADDRS_FAILED:
                return R.string.req_msg_server_addrs_failed;

            // Socket events other than the two above reuse the generic login error message.
            default:
                return R.string.login_error_unexpected;
        }
    }


    /**
     * 加载图片
     */
    public static void loadImage(String uri, ImageView uploadImageView, int def_icon) {
        // Delegates with a memcache value of 0.
        loadImageWithOptions(uri, uploadImageView, def_icon, 0);
    }

    /**
     * 加载图片
     */
    public static void loadImageWithOptions(String uri, ImageView uploadImageView, int def_icon, int memcache) {
        DialogHelper.displayImage(uri, uploadImageView, def_icon, memcache, true, null);
    }

    /**
     * 加载图片(对图片的尺寸进行调整)
     */
    public static void loadImageResized(String uri, ImageView imageView, int defImage, int xSize, int ySize) {
        // Glide shows defImage while loading, on a load error, and when uri is null (fallback),
        // and decodes the image at xSize by ySize pixels; the request is tied to the view's
        // lifecycle.
        Glide.with(imageView).load(uri).placeholder(defImage).error(defImage).fallback(defImage).override(xSize, ySize).into(imageView);
    }
}
