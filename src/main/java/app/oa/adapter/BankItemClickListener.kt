/*
 * Passes the tapped bank to the adapter's current item callback, or does nothing when none is set.
 */
package app.oa.adapter

import android.view.View
import com.jalverix.quarolor.oa.bean.BankBean

class BankItemClickListener(private val adapter: BankListAdapter, private val bank: BankBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClickListener?.invoke(bank)
    }
}
