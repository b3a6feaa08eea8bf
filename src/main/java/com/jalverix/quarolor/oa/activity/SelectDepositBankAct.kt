/*
 * Lists banks, or the branches of one bank, for a city and returns the chosen BankBean to the
 * caller. onCreate runs initView first, which attaches the lazily built adapter to rv and hooks up
 * the search, touch and side-bar letter listeners. It then runs initData, which sets the title and
 * creates a BankPresenter from the intent's city and bank ids. updateListUi, the BankListView
 * callback, replaces the adapter's data. A bank sent back from the search screen with request code
 * 3 or 4 is passed straight through as this screen's result.
 */
package com.jalverix.quarolor.oa.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.oa.adapter.BankListAdapter
import app.oa.entry.BankPresenter
import app.oa.entry.view.BankListView
import app.oa.listener.BankSearchClickListener
import app.oa.listener.DepositBankAdapterProvider
import app.oa.listener.SelectBankTouchListener
import app.oa.listener.SelectDepositBankCallback
import app.oa.listener.SideBarLetterListener
import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.oa.bean.BankBean
import kotlinx.android.synthetic.main.act_oa_select_bank.*

class SelectDepositBankAct : BaseActivity(), BankListView {
    // Null until initData runs, which happens after initView in onCreate.
    var presenter: BankPresenter? = null
    // Built on first access, which happens in initView when rv gets its adapter.
    val adapter: BankListAdapter by lazy(DepositBankAdapterProvider(this))
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_oa_select_bank)
        initView()
        initData()
    }

    fun initData() {
        val bankId = intent.getStringExtra("bankId")
        val cityId = intent.getStringExtra("cityId")
        // An empty or missing bankId picks the bank-list title; a non-empty one picks the branch
        // title.
        if (TextUtils.isEmpty(bankId)) {
            setTitle("选择开户银行")
        } else {
            setTitle("选择分支行")
        }
        // Created after initView, so the adapter is already attached to rv by the time the
        // presenter exists.
        presenter = BankPresenter(this, cityId, bankId)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        rv.setLayoutManager(LinearLayoutManager(this))
        rv.setAdapter(adapter)
        adapter.onItemClickListener = SelectDepositBankCallback(this)
        ll_search.setOnClickListener(BankSearchClickListener(this))
        rv.setOnTouchListener(SelectBankTouchListener(this))
        sideLatterBar.setOnTouchingLetterChangedListener(SideBarLetterListener(this))
        // The side bar shows the touched letter in the lattar view.
        sideLatterBar.setTextView(lattar)
    }

    override fun updateListUi(bankList: ArrayList<BankBean>) {
        adapter.updateBanks(bankList)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, missing data and other request codes are ignored, and the screen
        // stays open.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode != SELECT_SEARCH_BANK && requestCode != SELECT_SEARCH_BANK_SUB) {
                return
            }
            val bank = data.getParcelableExtra<BankBean>("bank")
            // Only a non-null bank closes this screen; it is wrapped again under the same "bank"
            // key.
            if (bank != null) {
                val resultData = Intent()
                resultData.putExtra("bank", bank)
                setResult(RESULT_OK, resultData)
                finish()
            }
        }
    }

    companion object {
        /**
         * Private codes exposed read-only through the getters below; SELECT_SEARCH_BANK_SUB has no
         * getter.
         */
        private var BANK_LIST = 1
        private var BANK_SUB_LIST = 2
        private var SELECT_SEARCH_BANK = 3
        private var SELECT_SEARCH_BANK_SUB = 4

        val bankListType: Int
            get() = BANK_LIST
        val bankSubListType: Int
            get() = BANK_SUB_LIST
        val selectSearchBankType: Int
            get() = SELECT_SEARCH_BANK

        fun newIntent(context: Context, cityId: String): Intent {
            // Passes an empty bankId, which initData treats as the top-level bank list.
            return newIntent(context, cityId, "", bankListType)
        }

        fun newIntent(context: Context, cityId: String, bankId: String, type: Int): Intent {
            val intent = Intent(context, SelectDepositBankAct()::class.java)
            intent.putExtra("cityId", cityId)
            intent.putExtra("bankId", bankId)
            intent.putExtra("type", type)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context, cityId: String): Intent {
            return newIntent(context, cityId)
        }

        @JvmStatic
        fun createIntent(context: Context, cityId: String, bankId: String, type: Int): Intent {
            return newIntent(context, cityId, bankId, type)
        }
    }

    // Returns an adapter over a new empty list; updateBanks fills in its rows later.
    fun initAdapter(): BankListAdapter {
        val bankBeans: ArrayList<BankBean> = ArrayList()
        val mAdapter = BankListAdapter(this, bankBeans, BankListAdapter.cachedCount)
        return mAdapter
    }
}
