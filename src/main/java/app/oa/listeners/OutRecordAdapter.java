/*
 * Shows one row per out-of-office record with time, place and remark. Each row gets a nested grid
 * of images built from the record's attachments. The grid's adapter is rebuilt on each bind, so
 * recycled rows never show another record's pictures.
 */
package app.oa.listeners;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.oa.bean.pack.TodayRecordOut;
import com.jalverix.quarolor.oa.fragment.OutPRecordFragment;
import com.jalverix.quarolor.view.CustomGridView;

import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class OutRecordAdapter extends BaseListAdapter<TodayRecordOut> {

    public final OutPRecordFragment fragment;

    public OutRecordAdapter(OutPRecordFragment outPRecordFragment, Context context, List<TodayRecordOut> list, int itemLayoutRes) {
        super(context, list, itemLayoutRes);
        this.fragment = outPRecordFragment;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, TodayRecordOut todayRecordOut, int position) {
        itemViewHolder.setText(R.id.tv_today_record_time, (CharSequence) todayRecordOut.getDtAttendanceTime());
        itemViewHolder.setText(R.id.tv_record_place, (CharSequence) todayRecordOut.getcAttendanceSite());
        itemViewHolder.setText(R.id.tv_record_remark, (CharSequence) todayRecordOut.getcRemark());
        // The first row hides its top view with INVISIBLE, which keeps its space. Other rows
        // set VISIBLE explicitly because holders are recycled.
        if (position == 0) {
            itemViewHolder.findView(R.id.item_top).setVisibility(View.INVISIBLE);
        } else {
            itemViewHolder.findView(R.id.item_top).setVisibility(View.VISIBLE);
        }
        // The grid view is cast to CustomGridView, so the layout must use that class for gv_pic,
        // or the cast throws.
        GridView gridView = (CustomGridView) itemViewHolder.findView(R.id.gv_pic);
        // One ImageMessage is made per attachment and carries only the attachment's file path as
        // its URL.
        ArrayList<ImageMessage> images = new ArrayList<>();
        // A null attachment list gives an empty image list. The null list itself is still passed
        // to OutFileAdapter.
        if (todayRecordOut.getAttachmentList() != null) {
            for (int index = 0; index < todayRecordOut.getAttachmentList().size(); index++) {
                ImageMessage imageMessage = new ImageMessage();
                imageMessage.setUrl(todayRecordOut.getAttachmentList().get(index).getCfilePath());
                images.add(imageMessage);
            }
        }
        // OutFileAdapter receives the raw attachments and the matching image messages in the same
        // order, plus this adapter.
        gridView.setAdapter(new OutFileAdapter(this, this.fragment.getContext(), todayRecordOut.getAttachmentList(), R.layout.item_image, images));
    }
}
