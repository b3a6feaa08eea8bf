/*
 * Binds each tracked user to a list row showing the real and entity names, coloured and given an
 * icon by online state. The selection icon is made visible on every bind, and a row tap goes
 * through UserItemClickListener to the hosting map activity with the row position.
 */
package crm.location.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TEntitieInfo;
import com.jalverix.quarolor.crm.fragment.mapfragment.CrmGjListFg;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import java.util.List;

public class OnlineUserAdapter extends BaseRecyclerAdapter<TEntitieInfo> {
    public final CrmGjListFg fragment;

    public OnlineUserAdapter(CrmGjListFg fragment, Context context, List<TEntitieInfo> datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(BaseViewHolder holder, TEntitieInfo item, int position) {
        TextView name = (TextView) holder.findView(R.id.tv_name);
        ImageView imageView = (ImageView) holder.findView(R.id.iv_select);
        imageView.setVisibility(View.VISIBLE);

        // Only an online value of 1 counts as online; 0 or any other value uses the offline
        // colour, and the icon below follows the same test.
        name.setTextColor(fragment.getResources().getColor(1 == item.getOnline() ? R.color.crm_textbg : R.color.crm_textbg1));

        // A real name A and an entity name B are shown as "A(B)".
        name.setText(String.format("%s(%s)", item.getReal_name(), item.getEntity_name()));
        imageView.setImageResource(item.getOnline() == 1 ? R.mipmap.crm_on_line : R.mipmap.crm_off_line);
        holder.findView(R.id.ll_root).setOnClickListener(new UserItemClickListener(this, position));

    }
}
