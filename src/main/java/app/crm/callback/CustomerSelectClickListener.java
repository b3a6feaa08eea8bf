/*
 * Returns the tapped customer to the screen that started CrmSearchAct. The TcustList goes into the
 * result Intent under the key tcust with RESULT_OK, and the search screen then closes.
 */
package app.crm.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmSearchAct;
import com.jalverix.quarolor.crm.bean.TcustList;

public
class CustomerSelectClickListener implements View.OnClickListener {

    public final CrmSearchAct activity;
    public final TcustList    customer;

    public
    CustomerSelectClickListener( final CrmSearchAct activity, final TcustList tcustList ) {
        this.activity = activity;
        this.customer = tcustList;
    }

    @Override
    public void onClick( final View v ) {
        Intent intent = new Intent();
        // This putExtra overload needs TcustList to be Serializable or Parcelable, and the
        // receiver must read it with the same key tcust.
        intent.putExtra( "tcust", customer );
        activity.setResult( Activity.RESULT_OK, intent );
        activity.finish();
    }
}
