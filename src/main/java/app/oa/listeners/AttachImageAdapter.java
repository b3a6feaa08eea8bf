/*
 * Binds each attachment image of one operation record into a grid cell. The image loads from the
 * item's full URL, with a loading placeholder and a spinner shown while it loads, and a tap opens
 * the big-picture browser. The parent record adapter builds this adapter with a list of image
 * messages that parallels the items, and with the grid view; the click listener reads both back to
 * start the browser.
 */
package app.oa.listeners;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.BaseListAdapter;
import app.media.picker.ImageLoader;

public class AttachImageAdapter extends BaseListAdapter<AttachFileBean> {
    /**
     * Image messages in the same order as the adapter's items, so a cell's position picks the
     * matching picture in the browser.
     */
    public final ArrayList imageList;
    public final CustomGridView gridView;
    public final OperationRecordAdapter adapter;

    public AttachImageAdapter(OperationRecordAdapter adapter, Context context, List datas, int layoutResId, ArrayList list, CustomGridView rect) {
        super(context, datas, layoutResId);
        this.adapter = adapter;
        this.imageList = list;
        this.gridView = rect;
    }

    /**
     * Static accessor that gives the click listener the base adapter's context, which it then
     * casts to Activity.
     */
    public static Context contextOf(AttachImageAdapter adapter)
    {
        return adapter.context;
    }

    @Override
    public void bindItem(ItemViewHolder holder, AttachFileBean item, final int position) {
        ImageView imageView = (ImageView) holder.findView(R.id.postImage);
        final ProgressBar progress = (ProgressBar) holder.findView(R.id.progress);
        // The spinner is made visible before the load starts, and ImageLoadListener receives it so
        // it can act when loading ends.
        progress.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithListener(imageView, item.getFullurl(), R.mipmap.oa_default_loading, R.mipmap.oa_default_loading, new ImageLoadListener(this, progress));
        imageView.setOnClickListener(new AttachImageClickListener(this, imageView, position));
    }
}
