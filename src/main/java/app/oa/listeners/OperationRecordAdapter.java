/*
 * Binds each approval operation record into a list row: remark and time, status title and icon, a
 * reply button, and nested lists of attached files and images. Rows whose holder alpha differs
 * from the adapter's scale get their text views rescaled through onOffset, and the holder then
 * records the scale so later binds of that row skip the rescale. For images, the adapter builds
 * image messages from each full URL and hands them, with the grid view, to an AttachImageAdapter.
 */
package app.oa.listeners;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;
import com.jalverix.quarolor.oa.fragment.ApprovalRecordFragment;
import com.jalverix.quarolor.view.CustomGridView;
import com.jalverix.quarolor.view.CustomListView;
import com.jalverix.quarolor.view.changeview.ChangeRelativeLayout;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

public class OperationRecordAdapter extends BaseListAdapter<OperationRecordBean> {
    public final ApprovalRecordFragment fragment;

    public OperationRecordAdapter(ApprovalRecordFragment fragment, Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.fragment = fragment;

    }

    @Override
    public void bindItem(ItemViewHolder holder, OperationRecordBean item, int position) {
        // Either a remark or a time is enough to show the remark block; with neither, the block is
        // hidden.
        boolean hasRemark = !AppUtils.isEmpty(item.getRemark());
        boolean hasTime = !AppUtils.isEmpty(item.getOperationtime());
        RelativeLayout remarkLayout = (RelativeLayout) holder.findView(R.id.remark);

        // A new listener is set on each bind, so a recycled row's reply button acts on the current
        // item.
        holder.findView(R.id.replay).setOnClickListener(new ApprovalRecordClickListener(this, item));
        if (hasRemark || hasTime) {
            remarkLayout.setVisibility(View.VISIBLE);
            ChangeWordTextView notes = (ChangeWordTextView) holder.findView(R.id.notes);
            if (hasRemark) {
                notes.setVisibility(View.VISIBLE);
                notes.setText(item.getRemark());
            } else {
                notes.setVisibility(View.GONE);
            }

            ChangeWordTextView time = (ChangeWordTextView) holder.findView(com.jalverix.quarolor.R.id.time);
            // The time falls back to an empty string, so a recycled row does not keep an earlier
            // record's time.
            time.setText(hasTime ? item.getOperationtime() : "");
            // The offset uses the old holder.alpha, which is updated only further down; updating
            // it here would make the title check further down skip the title's rescale.
            if (holder.alpha != this.scale) {
                notes.onOffset(holder.alpha, this.scale);
                time.onOffset(holder.alpha, this.scale);
            }
        } else {
            remarkLayout.setVisibility(View.GONE);
            // Hidden views are still rescaled, so they already match the scale when a later bind
            // shows them.
            if (holder.alpha != this.scale) {
                ((ChangeWordTextView) holder.findView(R.id.notes)).onOffset(holder.alpha, this.scale);
                ((ChangeWordTextView) holder.findView(com.jalverix.quarolor.R.id.time)).onOffset(holder.alpha, this.scale);
            }
        }

        ChangeRelativeLayout titleInfo = (ChangeRelativeLayout) holder.findView(R.id.title_layout);
        titleInfo.getSize();
        ChangeWordTextView title = (ChangeWordTextView) holder.findView(com.jalverix.quarolor.R.id.title);
        title.setText(item.getStatuesAsTxt());
        holder.setImageResource(R.id.type_image, item.getStatusResId());
        // INVISIBLE keeps the reply button's space in the row layout while hiding it once the
        // fragment is loaded.
        if(fragment.loaded){
            holder.findView(R.id.replay).setVisibility(View.INVISIBLE);
        }


        // holder.alpha is brought up to scale only here, after every text view of the row has been
        // offset from the old value.
        if (holder.alpha != this.scale) {
            titleInfo.onOffset(holder.alpha, this.scale);
            title.onOffset(holder.alpha, this.scale);
            holder.alpha = this.scale;
        }


        CustomGridView gridView = (CustomGridView) holder.findView(R.id.gv_pic);
        ListView listView = (CustomListView) holder.findView(R.id.gv_file);
        // A null or empty file list hides the list view; otherwise a fresh file adapter is built
        // for each bind.
        if (item.getmFileList() == null || item.getmFileList().isEmpty()) {
            listView.setVisibility(View.GONE);
        } else {
            AttachFileAdapter attachFileAdapter = new AttachFileAdapter(this, this.fragment.getContext(), item.getmFileList(), R.layout.item_oa_attach_reply, item);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(attachFileAdapter);
        }
        // ImageMessage entries are added in the same order as the image items, so a grid position
        // picks the matching picture in the browser.
        ArrayList imageList = new ArrayList();
        if (item.getmImageList() == null || item.getmImageList().isEmpty()) {
            gridView.setVisibility(View.GONE);
        } else {
            titleInfo.getSize();
            Log.e("titleLayout", "" + titleInfo.getLayoutParams().height);
            for (int i = 0; i < item.getmImageList().size(); i++) {
                ImageMessage imageMessage = new ImageMessage();
                imageMessage.setUrl(item.getmImageList().get(i).getFullurl());
                imageList.add(imageMessage);
            }
            // The grid view is passed in because the click listener hands it to the browser's
            // setRects call.
            AttachImageAdapter imageAdapter = new AttachImageAdapter(this, this.fragment.getContext(), item.getmImageList(), R.layout.item_image_oa_discuss, imageList, gridView);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(imageAdapter);
        }
    }
}
