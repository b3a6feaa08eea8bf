/*
 * Binds one record row as a timeline step: date, contact, phone number, a product text joined from
 * the entries' product names, a question text joined from question contents, and connectors plus a
 * node icon chosen by position. The two StringBuilders come from CusTelFragment's static accessors
 * and are shared by all rows. They are emptied at the start of each bind before being refilled.
 */
package app.crm.customer.list;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.crm.bean.TCrmQuestion;
import com.jalverix.quarolor.crm.bean.TCusTelItem;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusTelFragment;
import com.jalverix.quarolor.R;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CusTelAdapter extends BaseListAdapter<TCusTelItem> {
    public final CusTelFragment fragment;
    public CusTelAdapter(CusTelFragment crm, Context context, List<TCusTelItem> list, int resId) {
        super(context, list, resId);
        this.fragment = crm;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, TCusTelItem item, int index) {
        itemViewHolder.setText(R.id.time, item.getTEL_DATE());
        itemViewHolder.setText(com.jalverix.quarolor.R.id.name, item.getCONTACT());
        itemViewHolder.setText(com.jalverix.quarolor.R.id.tv_phone, item.getPERSON_TEL());
        // Each buffer is cleared only when it holds text, which leaves both empty before the loop,
        // whatever the previous bind left.
        if (CusTelFragment.getContentBuffer(this.fragment).length() > 0) {
            CusTelFragment.getContentBuffer(this.fragment).delete(0, CusTelFragment.getContentBuffer(this.fragment).length());
        }
        if (CusTelFragment.getExtraBuffer(this.fragment).length() > 0) {
            CusTelFragment.getExtraBuffer(this.fragment).delete(0, CusTelFragment.getExtraBuffer(this.fragment).length());
        }
        if (item.getQuestionMap() != null) {
            // Each entry can add to either buffer or both, and a null product name or question
            // content is left out. Entries "p1"/null and "p2"/"q2" give product "p1；p2" and
            // question "q2".
            for (TCrmQuestion bean : item.getQuestionMap()) {
                String segment;
                if (bean.getPRODUCT_NAME() != null) {
                    StringBuilder contentBuffer = CusTelFragment.getContentBuffer(this.fragment);
                    // An empty buffer marks the first piece, which is appended without the
                    // full-width "；" separator.
                    if (CusTelFragment.getContentBuffer(this.fragment).length() == 0) {
                        segment = bean.getPRODUCT_NAME();
                    } else {
                        segment = "；" + bean.getPRODUCT_NAME();
                    }
                    contentBuffer.append(segment);
                }
                if (bean.getQUESTION_CONTENT() != null) {
                    StringBuilder extraBuffer = CusTelFragment.getExtraBuffer(this.fragment);
                    if (CusTelFragment.getExtraBuffer(this.fragment).length() == 0) {
                        segment = bean.getQUESTION_CONTENT();
                    } else {
                        segment = "；" + bean.getQUESTION_CONTENT();
                    }
                    extraBuffer.append(segment);
                }
            }
        }
        // When the question map is null, the cleared builders empty these texts.
        itemViewHolder.setText(com.jalverix.quarolor.R.id.product, CusTelFragment.getContentBuffer(this.fragment).toString());
        itemViewHolder.setText(com.jalverix.quarolor.R.id.question, CusTelFragment.getExtraBuffer(this.fragment).toString());
        // Index 0 is tested first, so in a one-row list the row gets the first-row look: upper
        // connector INVISIBLE with its space kept, lower connector shown, and crm_node1.
        if (index == 0) {
            itemViewHolder.findView(com.jalverix.quarolor.R.id.top_view).setVisibility(View.INVISIBLE);
            itemViewHolder.findView(com.jalverix.quarolor.R.id.bottom_view).setVisibility(View.VISIBLE);
            itemViewHolder.setImageResource(com.jalverix.quarolor.R.id.node, com.jalverix.quarolor.R.mipmap.crm_node1);
            return;
        }
        // The last row is found by comparing with the count of the fragment's adapter. It keeps
        // the upper connector, drops the lower one with GONE and uses crm_node2, which the middle
        // rows also use, with both connectors shown.
        if (index == CusTelFragment.getAdapter(this.fragment).getCount() - 1) {
            itemViewHolder.findView(com.jalverix.quarolor.R.id.top_view).setVisibility(View.VISIBLE);
            itemViewHolder.findView(com.jalverix.quarolor.R.id.bottom_view).setVisibility(View.GONE);
            itemViewHolder.setImageResource(com.jalverix.quarolor.R.id.node, com.jalverix.quarolor.R.mipmap.crm_node2);
        } else {
            itemViewHolder.findView(com.jalverix.quarolor.R.id.top_view).setVisibility(View.VISIBLE);
            itemViewHolder.findView(com.jalverix.quarolor.R.id.bottom_view).setVisibility(View.VISIBLE);
            itemViewHolder.setImageResource(com.jalverix.quarolor.R.id.node, com.jalverix.quarolor.R.mipmap.crm_node2);
        }
    }
}
