/*
 * Binds the discussion replies of an entry to list rows. Each row gets a file-attachment list, an
 * image grid, the sender's avatar, name and time, and the reply text, prefixed with the addressee
 * when there is one. Attachment and image adapters are rebuilt on every bind from the item's
 * lists, or set to null when a list is absent. Taps on the avatar area and on the reply body go to
 * listeners that hold this adapter and the item. The views are rescaled by the adapter's scale
 * only when the holder's stored scale differs.
 */
package app.oa.listeners;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;
import com.jalverix.quarolor.oa.fragment.DiscussFragment;
import com.jalverix.quarolor.view.CustomGridView;
import com.jalverix.quarolor.view.CustomListView;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.util.ArrayList;
import java.util.List;

public class ReplyRecordAdapter extends BaseListAdapter<ReplyRecordBean> {

    public final DiscussFragment discussFragment;

    public ReplyRecordAdapter(DiscussFragment discussFragment, Context context, List<ReplyRecordBean> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.discussFragment = discussFragment;
    }

    @Override
    public void bindItem(final ItemViewHolder holder, final ReplyRecordBean item, int position) {
        // The first row hides both dividers; every later row shows only divider_begin2. For
        // example, rows 0, 1 and 2 show zero, one and one divider.
        if (position > 0) {
            holder.findView(R.id.divider_begin).setVisibility(View.GONE);
            holder.findView(R.id.divider_begin2).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.divider_begin2).setVisibility(View.GONE);
            holder.findView(R.id.divider_begin).setVisibility(View.GONE);
        }

        CustomGridView gv_pic = holder.findView(R.id.gv_pic);
        CustomListView gv_file = holder.findView(R.id.gv_file);
        LinearLayout discussLayout = holder.findView(R.id.discuss_ll);

        String empname = item.getEmpnameFrom();
        String replyTime = item.getReplytime();

        // With no file list the adapter is cleared so a recycled row shows no stale attachments.
        if (item.getmFileList() != null) {
            //附件
            gv_file.setAdapter(new AttachmentAdapter(this, discussFragment.getContext(), item.getmFileList(), R.layout.item_oa_attach_reply, empname, replyTime));
        } else {
            gv_file.setAdapter(null);
        }

        ArrayList<ImageMessage> discussImgList = new ArrayList<>();
        if (item.getmImageList() != null) {
            // 预览图
            for (int j = 0; j < item.getmImageList().size(); j++) {
                ImageMessage img = new ImageMessage();
                img.setUrl(item.getmImageList().get(j).getFullurl());
                discussImgList.add(img);
            }
            gv_pic.setAdapter(new PhotoAdapter(this, discussFragment.getContext(), item.getmImageList(),
                    R.layout.item_image_oa_discuss, discussImgList, gv_pic));

        } else {
            // As with files, a null image list clears the adapter, so a recycled row shows no
            // previous reply's pictures.
            gv_pic.setAdapter(null);
        }

        //头像
        ChangeCircleImageView icon = (ChangeCircleImageView) holder.findView(R.id.header);
        RelativeLayout headerRl = (RelativeLayout) holder.findView(R.id.header_rl);
        icon.getSize();
        holder.loadImage(R.id.header, item.getEmpIconFrom());
        //名字
        ChangeWordTextView txt_name = (ChangeWordTextView) holder.findView(R.id.name);
        txt_name.setText(item.getEmpnameFrom());
        //日期
        ChangeWordTextView date = (ChangeWordTextView) holder.findView(R.id.datetime);
        date.setText(item.getReplytime());
        //讨论
        ChangeWordTextView notes = (ChangeWordTextView) holder.findView(R.id.notes);
        // Listeners are created on every bind, so a recycled row always reports its current item.
        headerRl.setOnClickListener(new ReplyPersonClickListener(this, item));
        discussLayout.setOnClickListener(new ReplyClickListener(this, item));
        // With no addressee the plain content shows. Otherwise it is prefixed, e.g. addressee
        // "Wang" and content "OK" give "回复Wang: OK".
        if (AppUtils.isEmpty(item.getEmpnameTo())) {
            notes.setText(item.getContent());
        } else {
            notes.setText(String.format("回复%s: %s", item.getEmpnameTo(), item.getContent()));
        }

        if (discussFragment.itemClickDisabled) {
            // INVISIBLE keeps the reply control's space in the layout, so the row height does not
            // change.
            holder.findView(R.id.replay).setVisibility(View.INVISIBLE);
        }

        // The offset is applied only when the stored scale differs from the current one, and the
        // new scale is then recorded, so repeated binds do not rescale twice.
        if (holder.alpha != scale) {
            icon.onOffset(holder.alpha, scale);
            txt_name.onOffset(holder.alpha, scale);
            date.onOffset(holder.alpha, scale);
            notes.onOffset(holder.alpha, scale);

            holder.alpha = scale;
        }
    }

}
