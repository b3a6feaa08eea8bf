/*
 * Binds each TcustList search result with one of three row binders in CrmSearchAct, chosen by the
 * activity's current search type.
 */
package app.crm.callback;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.crm.activity.CrmSearchAct;
import com.jalverix.quarolor.crm.bean.TcustList;

import java.util.List;

public
class SearchResultAdapter extends BaseListAdapter< TcustList > {

    public final CrmSearchAct activity;

    public SearchResultAdapter( final CrmSearchAct activity, Context ctx, List< TcustList > dataList, int layoutId ) {
        super( ctx, dataList, layoutId );
        this.activity = activity;
    }

    @Override
    public void bindItem( final ItemViewHolder vh, final TcustList tcustList, final int position ) {
        // The type is read on every bind. cust_bus uses the customer binder, cust_contract uses
        // the tax code binder, and any other value, including an unexpected one, falls to the
        // scale binder.
        switch ( CrmSearchAct.getSearchType( activity ) ) {
            case "cust_bus":
                CrmSearchAct.invokeBindCustomerItem( activity, vh, tcustList );
                break;
            case "cust_contract":
                CrmSearchAct.invokeBindTaxCodeItem( activity, vh, tcustList );
                break;
            default:
                CrmSearchAct.invokeBindScaleItem( activity, vh, tcustList );
                break;
        }
    }
}
