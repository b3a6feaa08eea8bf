/*
 * Binds each TCustomerAddress row of the basic customer fragment's address list: an index label, a
 * default badge, contact and phone fields, the address text, a visit-back button and an edit
 * action. Clicks go to small listener objects that hold this adapter and the row's item, and they
 * reach the fragment through the public fragment field. Binding the default row also records its
 * position in the fragment's address cursor, which NearbyEnterpriseClickListener later reads. Each
 * phone view keeps its layout text colours in a view tag, so a recycled row can be reset when its
 * number is missing.
 */
package app.crm.customer.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusBasicFragment;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CustomerAddressAdapter extends BaseListAdapter<TCustomerAddress> {

    public final CusBasicFragment fragment;

    public CustomerAddressAdapter(CusBasicFragment fragment, Context context, List<TCustomerAddress> items, int layout) {
        super(context, items, layout);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TCustomerAddress item, int position) {
        // Positions are zero-based, so the first row gets 1 in the crm_address_index format
        // string.
        holder.setText(R.id.addr_index, String.format(fragment.getString(R.string.crm_address_index), String.valueOf(position + 1)));

        if (item.getIS_DEFAULT() == 1) {
            holder.findView(R.id.default_addr).setVisibility(View.VISIBLE);
            // The cursor is set only as rows are bound, so it holds the position of the default
            // row bound most recently.
            CusBasicFragment.setAddressCursor(fragment, position);
        } else {
            holder.findView(R.id.default_addr).setVisibility(View.GONE);
        }

        holder.setText(R.id.contact_man, item.getCONTACT());
        holder.setText(R.id.cus_tel, item.getTEL());
        // Saves the view's original colours once, before any link colour is applied, so that
        // clearLink has colours to restore.
        rememberColors(holder.findView(R.id.cus_tel), R.id.cus_tel);
        // A null number or the literal "无" counts as no number, and the field is left without a
        // link.
        if (item.getTEL() != null && !"无".equals(item.getTEL())) {
            ((TextView) holder.findView(R.id.cus_tel)).setTextColor(fragment.getResources().getColor(R.color.crm_btnText));
            // The else path clears the listener and colour, so a recycled view drops an earlier
            // row's link.
            holder.findView(R.id.cus_tel).setOnClickListener(new TelCallClickListener(this, item));
        } else {
            clearLink(holder.findView(R.id.cus_tel), R.id.cus_tel);
        }

        holder.setText(R.id.cus_phone, item.getMOBILE());
        rememberColors(holder.findView(R.id.cus_phone), R.id.cus_phone);
        // Uses the same link-or-clear handling as the landline field, but with the mobile number
        // and a MobileCallClickListener.
        if (item.getMOBILE() != null && !"无".equals(item.getMOBILE())) {
            TextView tv = (TextView) holder.findView(R.id.cus_phone);
            tv.setTextColor(fragment.getResources().getColor(R.color.crm_btnText));
            tv.setOnClickListener(new MobileCallClickListener(this, item));
        } else {
            clearLink(holder.findView(R.id.cus_phone), R.id.cus_phone);
        }


        holder.setText(R.id.address, item.getADDR());
        holder.setText(R.id.address_explain, item.getADDR_NAME());

        Button visit_back = (Button) holder.findView(R.id.visit_back);
        // An isVisited value of 0 shows the button and gives it a listener for this row. Any other
        // value hides the button with GONE.
        if (item.getIsVisited() == 0) {
            visit_back.setVisibility(View.VISIBLE);
            visit_back.setOnClickListener(new VisitBackClickListener(this, position, item));
        } else {
            visit_back.setVisibility(View.GONE);
        }

        // The edit listener carries the row position, which EditAddressClickListener passes on as
        // its request code.
        holder.setOnClickListener(R.id.edit, new EditAddressClickListener(this, item, position));
    }

    /**
     * Stores the current ColorStateList under the given id as the tag key, but only when no tag is
     * stored yet. Because of that check, later binds never overwrite the layout colours with the
     * link colour.
     */
    private static void rememberColors(View view, int key) {
        TextView tv = (TextView) view;
        if (tv.getTag(key) == null) {
            tv.setTag(key, tv.getTextColors());
        }
    }

    /**
     * Removes the call link from a recycled phone view: it clears the listener, makes the view
     * unclickable, and restores the colours saved by rememberColors.
     */
    private static void clearLink(View view, int key) {
        TextView tv = (TextView) view;
        tv.setOnClickListener(null);
        tv.setClickable(false);
        tv.setTextColor((ColorStateList) tv.getTag(key));
    }
}
