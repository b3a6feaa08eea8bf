/*
 * Shows out-record attachment thumbnails. Each row loads its image with a spinner that
 * ProgressImageLoadListener hides, and opens ImagePopupClickListener on tap, which browses
 * pathList starting at that row.
 */
package app.oa.listeners;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.pack.OutFilePath;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class OutFileAdapter extends BaseListAdapter<OutFilePath> {
    public final OutRecordAdapter host;
    /**
     * The list of image sources given to the picture browser. Its order must match the rows so a
     * tapped position points at the same picture.
     */
    public final ArrayList pathList;

    public OutFileAdapter(OutRecordAdapter host, Context context, List<OutFilePath> items, int layout,
                          ArrayList listPostImageSource) {
        super(context, items, layout);
        this.host = host;
        pathList = listPostImageSource;
    }

    /**
     * Gives listeners in this package the adapter's context, which they cannot reach directly.
     */
    public static Context contextOf(OutFileAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void bindItem(ItemViewHolder helper, OutFilePath item, int position) {
        ImageView imageView = (ImageView) helper.findView(R.id.postImage);
        ProgressBar progressBar = (ProgressBar) helper.findView(R.id.progress);
        // The spinner is reset to visible on every bind, because a recycled row may have hidden it
        // after an earlier load.
        progressBar.setVisibility(View.VISIBLE);
        app.media.picker.ImageLoader.loadImageWithListener(imageView, item.getCfilePath(), R.mipmap.oa_default_loading,
                R.mipmap.oa_default_loading,
                new ProgressImageLoadListener(this, progressBar));
        imageView.setOnClickListener(new ImagePopupClickListener(this, imageView, position));
    }
}
