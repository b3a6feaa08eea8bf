package app.fenvorix.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCNewPhotoInfoAct;

import ui.picbrowse.BigPicBuilder;

/**
 * 图片点击监听
 */

public class PhotoClickListener implements View.OnClickListener {
    public final DCNewPhotoInfoAct activity;
    public final ImageView imageView;
    public final String path;
    public final String title;

    public PhotoClickListener(DCNewPhotoInfoAct activity, ImageView imageView, String path, String title) {
        super();
        this.activity = activity;
        this.imageView = imageView;
        this.path = path;
        this.title = title;
    }

    /**
     * Opens the full-size picture viewer for one photo path, starting from the given ImageView and
     * titled with the given title.
     */
    @Override
    public void onClick(View v) {
        BigPicBuilder builder = BigPicBuilder.with(activity, imageView);
        // Only this one URL is added, so the viewer shows a single image.
        builder.addUrl(path);
        builder.setSource(6);
        // A null or empty title falls back to the default label 照片.
        builder.setTitleName(TextUtils.isEmpty(title) ? "照片" : title);
        builder.setDrag(true);
        builder.start();
    }
}
