/*
 * Lets the user search a list of banks passed in the starting Intent. onCreate sets the layout,
 * initView attaches the lazily created adapter (it starts with an empty list) and registers the
 * listeners, then initData reads the banks. filterBanks turns the current search text into
 * filteredBanks and hands that list, along with the key, to the adapter. searchKey holds the last
 * processed text, so repeated calls with the same text do nothing.
 */
package com.jalverix.quarolor.oa.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.oa.bean.BankBean
import com.jalverix.quarolor.view.ClearEditText

import app.oa.listener.BankSelectCallback
import app.oa.listener.BackClickListener2
import app.oa.listener.SearchTextWatcher
import app.oa.listener.KeyboardHideTouchListener
import app.oa.adapter.BankListAdapter

import java.util.Locale

class OASearchBankListAct : BaseActivity() {
    /**
     * Stays null until initData runs, and filterBanks returns early while it is null.
     */
    private var bankList: List<BankBean>? = null
    /**
     * This one list is reused: it is cleared for every new key and passed to the adapter each
     * time.
     */
    private var filteredBanks: ArrayList<BankBean> = ArrayList()
    private var searchKey: String = ""

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rv).adapter = adapter

        adapter.onItemClickListener = BankSelectCallback(this)

        findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener(BackClickListener2(this))

        findViewById<ClearEditText>(R.id.search_colleague).addTextChangedListener(SearchTextWatcher(this))

        findViewById<RecyclerView>(R.id.rv).setOnTouchListener(KeyboardHideTouchListener(this))
    }

    /**
     * Lazy, so the first access in initView creates it with an empty list.
     */
    val adapter: BankListAdapter by lazy { initAdapter() }

    fun initAdapter(): BankListAdapter {
        val list: ArrayList<BankBean> = ArrayList()
        return BankListAdapter(this, list, BankListAdapter.displayMode)
    }

    override fun onBackPressed() {
        finishAfterTransition()
    }

    // matches banks by pinyin initials or by part of the bank name
    fun filterBanks(editable: Editable?) {
        // Text equal to the last processed key is ignored.
        if (TextUtils.equals(searchKey, editable)) {
            return
        }
        // The list is cleared and the key stored before the bankList null check, so a key typed
        // before the data loads is recorded but the adapter is not updated.
        filteredBanks.clear()
        searchKey = editable.toString()
        val temp = (bankList ?: return)

        // An empty key leaves filteredBanks empty and passes it to the adapter as is.
        if (!TextUtils.isEmpty(searchKey)) {
            for (bean in temp) {
                // Matches when the whole key equals the pinyin initials, or when the name contains
                // the key, both ignoring case. For example, key "ab" matches initials "AB" but not
                // "ABC".
                if (TextUtils.equals(
                        searchKey.uppercase(Locale.ROOT),
                        bean.bankFirstPy.uppercase(Locale.ROOT)
                    ) || bean.bankName.uppercase(Locale.ROOT).contains(searchKey.uppercase(
                        Locale.ROOT)
                    )
                ) {
                    filteredBanks.add(bean)
                }
            }
            // With no match, one placeholder entry with empty initials is shown in place of
            // results.
            if (filteredBanks.isEmpty()) {
                val bean = BankBean()
                bean.bankName = "暂无数据"
                bean.bankFirstPy = ""
                filteredBanks.add(bean)
            }
        }

        adapter.filterBanks(filteredBanks, searchKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_oa_search_bank_list)
        initView()
        initData()
    }

    fun initData() {
        bankList = intent.getParcelableArrayListExtra("bankList")
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, bankList: ArrayList<BankBean>): Intent {
            val intent = Intent(context, OASearchBankListAct().javaClass)
            intent.putParcelableArrayListExtra("bankList", bankList)
            return intent
        }
    }
}
