/*
 * Binds one service record as a step on a vertical timeline: creation date, contact, a product
 * text joined from question descriptions, a question text joined from answers, and connector lines
 * plus a node icon chosen by position. Both texts are built in two StringBuilders owned by the
 * fragment and shared by all rows, so they are emptied at the start of every bind. The first row,
 * the last row and the rows between get different connector and icon settings.
 */
package app.crm.customer.list;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.crm.bean.TCrmQuestion;
import com.jalverix.quarolor.crm.bean.TCusServiceItem;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusServiceFragment;
import com.jalverix.quarolor.R;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CusServiceAdapter extends BaseListAdapter<TCusServiceItem> {
    public final CusServiceFragment fragment;
    public CusServiceAdapter(CusServiceFragment crm, Context context, List<TCusServiceItem> list, int resId) {
        super(context, list, resId);
        this.fragment = crm;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, TCusServiceItem item, int index) {
        itemViewHolder.setText(R.id.time, item.getCREATE_DATE());
        itemViewHolder.setText(com.jalverix.quarolor.R.id.name, item.getCONTACT());
        // Clearing both builders before use keeps any text left over from a previous bind out of
        // this row.
        if (CusServiceFragment.getContentBuffer(this.fragment).length() > 0) {
            CusServiceFragment.getContentBuffer(this.fragment).delete(0, CusServiceFragment.getContentBuffer(this.fragment).length());
        }
        if (CusServiceFragment.getExtraBuffer(this.fragment).length() > 0) {
            CusServiceFragment.getExtraBuffer(this.fragment).delete(0, CusServiceFragment.getExtraBuffer(this.fragment).length());
        }
        if (item.getQuestionList() != null) {
            for (TCrmQuestion bean : item.getQuestionList()) {
                String segment;
                // Descriptions and answers are collected independently, each skipped when null,
                // and joined with the full-width "；", so "a" and "b" give "a；b".
                if (bean.getDECRIPTION() != null) {
                    StringBuilder contentBuffer = CusServiceFragment.getContentBuffer(this.fragment);
                    if (CusServiceFragment.getContentBuffer(this.fragment).length() == 0) {
                        segment = bean.getDECRIPTION();
                    } else {
                        segment = "；" + bean.getDECRIPTION();
                    }
                    contentBuffer.append(segment);
                }
                if (bean.getQUESTION_ANSWER() != null) {
                    StringBuilder extraBuffer = CusServiceFragment.getExtraBuffer(this.fragment);
                    if (CusServiceFragment.getExtraBuffer(this.fragment).length() == 0) {
                        segment = bean.getQUESTION_ANSWER();
                    } else {
                        segment = "；" + bean.getQUESTION_ANSWER();
                    }
                    extraBuffer.append(segment);
                }
            }
        }
        // When the question list is null, the cleared builders empty the product and question texts.
        itemViewHolder.setText(com.jalverix.quarolor.R.id.product, CusServiceFragment.getContentBuffer(this.fragment).toString());
        itemViewHolder.setText(com.jalverix.quarolor.R.id.question, CusServiceFragment.getExtraBuffer(this.fragment).toString());
        // The first row hides its upper connector with INVISIBLE, which keeps its space, shows the
        // lower one and uses crm_node1. This check comes first, so a single-row list also ends up
        // here.
        if (index == 0) {
            itemViewHolder.findView(com.jalverix.quarolor.R.id.top_view).setVisibility(View.INVISIBLE);
            itemViewHolder.findView(com.jalverix.quarolor.R.id.bottom_view).setVisibility(View.VISIBLE);
            itemViewHolder.setImageResource(com.jalverix.quarolor.R.id.node, com.jalverix.quarolor.R.mipmap.crm_node1);
            return;
        }
        // The last row shows the upper connector and removes the lower one with GONE. With three
        // rows, index 0 is first, 2 is last and 1 falls to the middle case, which shows both
        // connectors.
        if (index == CusServiceFragment.getAdapter(this.fragment).getCount() - 1) {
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
