/*
 * Binds a list of TDcUser rows, showing each user's name and an icon only on the row whose name
 * equals selectedName; setSelectedName stores the name without rebinding, so the icon moves only
 * when rows are bound again.
 */
package app.fenvorix.adapter;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.fenvorix.bean.TDcUser;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import java.util.List;

public class UserSelectAdapter extends BaseRecyclerAdapter<TDcUser> {

    public String selectedName;

    public UserSelectAdapter(Context context, List<TDcUser> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
    }

    @Override
    public void bindItem(BaseViewHolder holder, TDcUser user, int position) {
        holder.setText(R.id.tv_name, user.getName());
        // Matching is by name, so two users with the same name both show the icon, and a null
        // selectedName hides it on every row.
        holder.findView(com.jalverix.quarolor.R.id.iv).setVisibility(
                selectedName == null || !selectedName.equals(user.getName()) ? View.GONE : View.VISIBLE
        );
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

}
