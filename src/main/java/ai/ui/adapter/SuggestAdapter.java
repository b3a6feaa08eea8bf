/*
 * Shows each ButtonInfo as a row, setting the tv_suggest text to the button's content. The list
 * and layout id are taken from the constructor and handed to the base adapter.
 */
package ai.ui.adapter;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import com.jalverix.quarolor.R;

import ai.bean.ButtonInfo;

import java.util.List;

public class SuggestAdapter extends BaseRecyclerAdapter<ButtonInfo> {


    public SuggestAdapter(Context context, List<ButtonInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(BaseViewHolder holder, ButtonInfo data, int position) {
        holder.setText(R.id.tv_suggest, (CharSequence) data.getContent());
    }
}
