/*
 * Binds TSendDisType items as selectable chips on the screening fragment, styling each one by
 * whether the fragment's screen result holds it.
 */
package app.crm.fragment.handler;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TSendDisType;
import com.jalverix.quarolor.crm.fragment.CrmWorkListRightScreenFg;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class SendDisTypeAdapter extends BaseListAdapter<TSendDisType> {

    public final CrmWorkListRightScreenFg fragment;

    public SendDisTypeAdapter(CrmWorkListRightScreenFg fragment, Context context, List<TSendDisType> datas, int layoutResId) {
        super(context, datas, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, TSendDisType item, int position) {
        viewHolder.setText(R.id.tv, item.getName());
        // Selection means membership in the screen result's tSendDisTypes list, so it depends on
        // how TSendDisType defines equals. SendDisTypeItemClickListener changes that list.
        boolean isSelected = CrmWorkListRightScreenFg.getScreenResult(fragment).gettSendDisTypes().contains(item);
        // Selected items get white text on the blue rounded background. Others get crm_textbg text
        // on the crm_f4 rounded background.
        viewHolder.setTextColor(R.id.tv, fragment.getResources().getColor(isSelected ? R.color.white : R.color.crm_textbg));
        viewHolder.getItemView().setBackground(fragment.getResources().getDrawable(isSelected ? R.drawable.crm_blue_round_4_bg : R.drawable.crm_f4_round_4_bg));
    }
}
