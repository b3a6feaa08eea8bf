/*
 * Binds each TTool row in a BaseRecyclerAdapter: the icon resource goes to the iv view and the
 * name to the tv view. The two ids come from two different R classes.
 */
package app.authorize.adapter;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import com.jalverix.quarolor.file.R;
import com.jalverix.quarolor.mine.struct.TTool;

import java.util.List;

/**
 * 工具列表
 */

public class ToolAdapter extends BaseRecyclerAdapter<TTool> {

    public ToolAdapter(Context context, List<TTool> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(BaseViewHolder holder, TTool item, int position) {
        holder.setImageResource(R.id.iv, item.getIcon());
        holder.setText(com.jalverix.quarolor.R.id.tv, (CharSequence) item.getName());
    }
}
