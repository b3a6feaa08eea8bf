/*
 * Binds team members to rows with avatar, name and phone number, shows a top spacer only above the
 * first row, and makes the phone text clickable with a listener carrying that member's number.
 */
package app.crm.callback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmTeamActivity;
import com.jalverix.quarolor.crm.bean.TCrmMember;

import java.util.List;

public class CrmTeamAdapter extends BaseListAdapter<TCrmMember> {

    public final CrmTeamActivity activity;

    public CrmTeamAdapter(CrmTeamActivity activity, Context context, List<TCrmMember> objects, int itemResourceId) {
        super(context, objects, itemResourceId);
        this.activity = activity;
    }

    /**
     * Both static accessors return the adapter's context, so code holding only the adapter can
     * reach it.
     */
    public static Context getContext(CrmTeamAdapter adapter) {
        return adapter.context;
    }

    public static Context getCallContext(CrmTeamAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TCrmMember tCrmMember, int position) {
        ImageView iv = (ImageView) holder.findView(R.id.avatar);
        ImageUtils.loadImage(tCrmMember.getSELF_EMPLOYEE_PHOTO(), iv, R.mipmap.crm_default_avatar);
        holder.setText(R.id.name, tCrmMember.getCREALNAME());
        holder.setText(R.id.phone, tCrmMember.getMOBILE_NUMBER());
        holder.setText(R.id.phone, tCrmMember.getMOBILE_NUMBER());
        // Captured on each bind, so a recycled row's click uses the member now shown.
        final String phone = tCrmMember.getMOBILE_NUMBER();
        // Both branches set visibility so a reused row never keeps the spacer from position 0.
        if (position == 0) {
            holder.findView(R.id.top_view).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.top_view).setVisibility(View.GONE);
        }
        holder.findView(R.id.phone).setOnClickListener(new PhoneCallClickListener(this, phone));
    }
}
