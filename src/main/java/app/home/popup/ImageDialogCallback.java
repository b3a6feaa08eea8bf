package app.home.popup;

import android.app.Activity;

import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.im.imservice.callback.IMListener;
import com.jalverix.quarolor.view.NBanner;

/**
 * After the sign-in check of a banner link: opens the signed-in address it returns, or the plain
 * link when the check fails.
 */
public class ImageDialogCallback extends IMListener<Object> {
    public final NBanner banner;
    public final String url;

    public ImageDialogCallback(NBanner banner, String url) {
        this.banner = banner;
        this.url = url;
    }

    @Override
    public void onFaild() {
        HomeParentFragment.openLink((Activity) banner.getContext(), url, "", false);
    }

    @Override
    public void onSuccess(Object signedUrl) {
        HomeParentFragment.openLink((Activity) banner.getContext(), (String) signedUrl, "", false);
    }
}
