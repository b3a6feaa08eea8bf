/*
 * Shows banks in a RecyclerView in one of two ways, chosen by comparing the constructor mode with
 * the shared displayMode. When they differ, the rows form an index with a letter header over the
 * first bank of each initial. When they match, each name is highlighted against the stored
 * keyword. filterBanks swaps the list and keyword together and redraws every row, and each row
 * forwards taps to onItemClickListener.
 */
package app.oa.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.export.TextFormatUtils
import app.ui.adapter.BaseViewHolder
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.bean.BankBean
import java.util.Locale

@Suppress("DEPRECATION")
class BankListAdapter(private val context: Context, val banks: ArrayList<BankBean>, private val mode: Int) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only filterBanks sets this, and bind reads it to choose what to highlight.
     */
    private var keyword = ""
    var onItemClickListener: ((BankBean) -> Unit)? = null

    override fun getItemCount() = banks.size

    companion object {
        var cachedCount = 0
        /**
         * This is shared by every instance, so changing it switches the behaviour of all adapters
         * on their next bind.
         */
        var displayMode = 1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val bank : BankBean = banks[position]
        val tvInitial = holder.findView<TextView>(R.id.tv_initials)
        val tvBank = holder.findView<TextView>(R.id.tv_bank)

        // A header shows when the initial differs from the previous row, so the list must be
        // sorted by bankFirstPy. For example, A, A, B gives headers on rows 0 and 2 only.
        if (mode != displayMode && (position == 0 || bank.bankFirstPy != banks[position - 1].bankFirstPy)) {
            tvInitial.visibility = View.VISIBLE
            tvInitial.text = bank.bankFirstPy
        } else {
            tvInitial.visibility = View.GONE
        }

        if (mode == displayMode) {
            // The fixed placeholder name is drawn plainly in the hint colour and gets no
            // highlight.
            if (TextUtils.equals("暂无数据", bank.bankName)) {
                tvBank.setTextColor(context.resources.getColor(R.color.text_hint))
                tvBank.text = bank.bankName
            } else {
                tvBank.setTextColor(context.resources.getColor(R.color.color_333))
                val string: SpannableString =
                    if (TextUtils.equals(keyword.uppercase(Locale.ROOT), bank.bankFirstPy)) {
                        TextFormatUtils.highlightKeyword(
                            bank.bankName,
                            bank.bankName[0].toString()
                        )
                    } else {
                        TextFormatUtils.highlightKeyword(bank.bankName, keyword)
                    }
                tvBank.text = string
            }
        } else {
            tvBank.text = bank.bankName
        }

        holder.itemView.setOnClickListener(
            BankItemClickListener(this, bank)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_oa_bank_list, parent, false)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateBanks(bankList: ArrayList<BankBean>) {
        filterBanks(bankList, "")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filterBanks(bankList: ArrayList<BankBean>, keyWord: String) {
        keyword = keyWord
        banks.clear()
        banks.addAll(bankList)
        notifyDataSetChanged()
    }

    /**
     * Returns the first row whose initial equals c, or -1 when no row matches.
     */
    fun findPositionByInitial(c: Char): Int {
        for (position in 0..<itemCount) {
            if (TextUtils.equals(
                    c.toString(),
                    banks[position].bankFirstPy
                )
            ) {
                return position
            }
        }
        return -1
    }
}
