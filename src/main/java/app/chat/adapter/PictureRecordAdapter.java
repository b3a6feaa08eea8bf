/*
 * Shows a chat's picture history as a grid of image cells mixed with time header rows, each row
 * one TChatPictureRecord. openImageViewer opens a full-screen viewer over the image records only,
 * and converts the adapter position by subtracting the header count. In select mode, each cell's
 * tag toggles membership of the selected list through PictureSelectListener. getSelectedImages and
 * buildMultipleSendMessage read that list in selection order. setRecords resets the cached image
 * list.
 */
package app.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.TChatPictureRecord;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.MultipleSendMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.entity.MessageEntity;
import app.ui.adapter.BaseViewHolder;
import app.util.DialogHelper;
import ui.picbrowse.BigPicBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureRecordAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public Context context;
    public List<TChatPictureRecord> records;
    public int itemWidth;
    /**
     * Cache of the image messages for the viewer; null means it must be rebuilt from records.
     */
    public List<ImageMessage> imageMessages;
    public boolean selectMode = false;
    /**
     * Records in the order they were picked; it is emptied whenever select mode is turned off.
     */
    public List<TChatPictureRecord> selectedRecords = new ArrayList();

    public PictureRecordAdapter(Context context, List<TChatPictureRecord> records, int itemWidth) {
        this.context = context;
        this.records = records;
        this.itemWidth = itemWidth;
    }

    /**
     * The static accessors give listener classes such as PictureSelectListener access to the
     * adapter's state.
     */
    public static void openPreview(PictureRecordAdapter adapter, View from, int pos) {
        adapter.openImageViewer(from, pos);
    }

    public static List getRecords(PictureRecordAdapter adapter) {
        return adapter.records;
    }

    public static List selectedOf(PictureRecordAdapter adapter) {
        return adapter.selectedRecords;
    }

    public static Context getContext(PictureRecordAdapter adapter) {
        return adapter.context;
    }

    public List<TChatPictureRecord> getRecordList() {
        return this.records;
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 4) {
            view = View.inflate(this.context, R.layout.item_chat_pic_record_time, null);
        } else {
            view = View.inflate(this.context, R.layout.item_chat_pic_record_content, null);
            // Image cells get a square itemWidth by itemWidth size. With a width of 0 or less they
            // keep the layout's own size.
            if (this.itemWidth > 0) {
                view.setLayoutParams(new RelativeLayout.LayoutParams(this.itemWidth, this.itemWidth));
            }
        }
        return new BaseViewHolder(view);
    }

    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Header rows show only their time text and need no listeners.
        if (getItemViewType(position) == 4) {
            ((TextView) holder.findView(R.id.tv_time)).setText(this.records.get(position).getTime());
            return;
        }
        ImageView iv = (ImageView) holder.findView(com.jalverix.quarolor.R.id.iv);
        ImageView selecttagiv = (ImageView) holder.findView(R.id.iv_select_tag);
        selecttagiv.setVisibility(this.selectMode ? View.VISIBLE : View.GONE);
        ImageMessage imageMessage = this.records.get(position).getImageMessage();
        // prefer the local file when it still exists
        String url = (TextUtils.isEmpty(imageMessage.getPath()) || !new File(imageMessage.getPath()).exists()) ? imageMessage.getUrl(true) : String.format("file://%s", new Object[]{imageMessage.getPath()});
        // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, which suits many
        // thumbnails.
        DialogHelper.loadImage(url, iv, R.drawable.default_photo, 0, true, Bitmap.Config.RGB_565);
        iv.setOnClickListener(new MemberActionClickListener(this, position));
        // The tag listener is only attached in select mode. The check icon comes from contains, so
        // it follows the records' equals.
        if (this.selectMode) {
            selecttagiv.setImageResource(this.selectedRecords.contains(this.records.get(position)) ? R.drawable.pic_checked : R.drawable.pic_unchecked);
            selecttagiv.setOnClickListener(new PictureSelectListener(this, position));
        }
    }

    public long getItemId(int position) {
        // The id derives from the record's hashCode, so records that hash alike share an id.
        return (long) this.records.get(position).hashCode();
    }

    public int getItemViewType(int position) {
        // A record with an image message is an image cell (1); a record without one is a time
        // header (4).
        if (this.records.get(position).getImageMessage() != null) {
            return 1;
        }
        return 4;
    }

    public int getItemCount() {
        return this.records.size();
    }

    public void setRecords(List<TChatPictureRecord> records) {
        this.records = records;
        // Clearing the cache makes the next preview rebuild it from the new records.
        this.imageMessages = null;
        notifyDataSetChanged();
    }

    public final void openImageViewer(View ivImage, int position) {
        ensureImageMessages();
        BigPicBuilder builder = BigPicBuilder.with(this.context, ivImage);
        builder.setSource(6);
        // The viewer indexes imageMessages, which holds no headers, so the adapter position is
        // mapped first.
        builder.setPosition(getPositionWithoutTime(position));
        builder.setAnimation(true);
        builder.setDrag(false);
        builder.setAutoRotation(true);
        builder.setPictures(this.imageMessages);
        builder.start();
    }

    public void clearSelected() {
        this.selectedRecords.clear();
    }

    // position among images only, skipping the time header rows
    public final int getPositionWithoutTime(int position) {
        // Subtracts the record's getTimeCount from the adapter position. For example, position 5
        // with a count of 2 gives image index 3; a negative result is clamped to 0.
        int p = position - this.records.get(position).getTimeCount();
        return p >= 0 ? p : 0;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            clearSelected();
        }
        // A full refresh shows or hides the select tag on every cell.
        notifyDataSetChanged();
    }

    public List<ImageMessage> getSelectedImages() {
        List<ImageMessage> result = new ArrayList();
        for (TChatPictureRecord record : this.selectedRecords) {
            result.add(record.getImageMessage());
        }
        return result;
    }

    public MultipleSendMessage buildMultipleSendMessage() {
        List<MessageEntity> messages = new ArrayList();
        for (TChatPictureRecord record : this.selectedRecords) {
            messages.add(record.getImageMessage());
        }
        // The selected images are wrapped with the current login info; an empty selection gives an
        // empty message list.
        return new MultipleSendMessage(messages, IMLoginManager.instance().getLoginInfo());
    }

    /**
     * Built once and cached; setRecords clears it so the next preview rebuilds it from the new
     * records.
     */
    public final void ensureImageMessages() {
        if (this.imageMessages == null) {
            this.imageMessages = new ArrayList();
            for (int i = 0; i < this.records.size(); i++) {
                TChatPictureRecord record = this.records.get(i);
                // Skips header records so list indices line up with getPositionWithoutTime.
                if (record.getImageMessage() != null) {
                    this.imageMessages.add(record.getImageMessage());
                }
            }
        }
    }

    public List<TChatPictureRecord> getSelectedRecords() {
        // Returns the live list that PictureSelectListener edits, not a copy.
        return this.selectedRecords;
    }
}
