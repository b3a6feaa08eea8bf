/*
 * Shows either the invoices or the cost-sharing entries of one reimbursement detail as a list.
 * createIntent packs the TRbDetail under "data" and the mode under "type". initData reads both,
 * then picks the title, the list and the row layout from the mode and hands them to
 * BillDetailAdapter.
 */
package com.jalverix.quarolor.oa.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail
import kotlinx.android.synthetic.main.act_oa_billorfree_list_info.*
import app.oa.listener.BillDetailAdapter

class BillOrFreeListInfoAct : BaseActivity(){
    /**
     * Display mode; falls back to 1, equal to TYPE_INVOICE, when the intent carries no "type".
     */
    var type = 1
    fun initData(){
        val data = intent.getParcelableExtra<TRbDetail>("data")
        type = intent.getIntExtra("type", 1)
        // Any value other than TYPE_INVOICE, not only TYPE_COST_SHARING, selects the cost-sharing
        // title, list and row layout.
        setTitle(if (type == TYPE_INVOICE) "发票详情" else "分摊详情")
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = BillDetailAdapter(this,data,this,if (type == TYPE_INVOICE) data.invoices else data.costSharings,if (type == TYPE_INVOICE) R.layout.item_oa_bill_info else R.layout.item_oa_free_info)

    }
    /**
     * Hides the view when the text is empty or is the literal text "null", and shows it otherwise.
     */
    fun setViewVisiblity(view:View,str: String) {
        if (TextUtils.isEmpty(str) || TextUtils.equals("null",str)) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_oa_billorfree_list_info)
        initData()
    }
    companion object {
        /**
         * Mode values passed to createIntent and compared in initData.
         */
        @JvmStatic
        var TYPE_INVOICE = 1
        @JvmStatic
        var TYPE_COST_SHARING = 2

        @JvmStatic
        fun createIntent(context: Context, data: TRbDetail, type: Int): Intent {
            val intent = Intent(context, BillOrFreeListInfoAct()::class.java)
            intent.putExtra("data", data)
            intent.putExtra("type", type)
            return intent
        }
    }
}
