/*
 * Grid adapter for attachment photos. Each cell loads its attachment's full URL into an image view
 * while a progress bar shows, and tapping a cell opens the picture browser at that cell. The
 * adapter also carries the picture list and the grid view that the browser needs, and exposes its
 * context through a static accessor.
 */
package app.oa.listeners;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.view.CustomGridView;

import app.media.picker.ImageLoader;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseListAdapter<AttachFileBean> {

    public final ReplyRecordAdapter replyAdapter;
    public final ArrayList attachList;
    public final CustomGridView gridView;

    public PhotoAdapter(ReplyRecordAdapter replyAdapter, Context context, List<AttachFileBean> dataList, int layoutId, ArrayList attachList,CustomGridView gridView) {
        super(context, dataList, layoutId);
        this.replyAdapter = replyAdapter;
        this.attachList = attachList;
        this.gridView=gridView;
    }

    /**
     * Lets ImagePreviewClickListener reach the inherited context field when it starts the browser.
     */
    public static Context contextOf(PhotoAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, AttachFileBean item, int position) {

        final ImageView pic = (ImageView) viewHolder.findView(R.id.postImage);
        final ProgressBar progressBar = (ProgressBar) viewHolder.findView(R.id.progress);
        // The bar is shown at every bind before the load starts, and the load listener receives
        // it. The same loading drawable serves as both placeholder and error image.
        progressBar.setVisibility(View.VISIBLE);

        ImageLoader.loadImageWithListener(pic, item.getFullurl(), R.mipmap.oa_default_loading, R.mipmap.oa_default_loading, new ImageLoadListener2(this, progressBar));

        pic.setOnClickListener(new ImagePreviewClickListener(this, pic, position));

    }
}
