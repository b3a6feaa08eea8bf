/*
 * Limits a travel-days field to whole or half days below 1000, then stores the text in the
 * allowance and refreshes the shown amount. A lone "." becomes "0.", and a second decimal digit is
 * dropped. A decimal digit other than 0 or 5 is removed with a message. Changes made to the
 * Editable inside afterTextChanged fire the watcher again, so the checks also run on the corrected
 * text.
 */
package app.oa.adapter

import android.text.Editable
import android.text.Selection
import android.widget.TextView
import com.jalverix.quarolor.bean.TTravelAllowance
import app.util2.AppUtils

class DaysWatcher(private val presenter: DetailEditAdapter, private val allowance: TTravelAllowance, private val viewHolder: TextView) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // No work is done when the text already matches the stored days, as when the field is
            // refilled from the same allowance.
            if (allowance.days != it.toString()) {
                var input = it.toString()
                // 处理以小数点开头的情况
                if (it.toString() == ".") {
                    it.insert(0, "0")
                    input = it.toString()
                }
                // 判断是否为小数
                if (input.contains(".")) {
                    val decimal = input.substring(input.indexOf(".") + 1, input.length)
                    if (decimal.length > 0) {
                        val floatStr = input.substring(input.indexOf(".") + 1, input.length)
                        // 小数点后面只能输入一位
                        if (floatStr.length > 1) {
                            // For example, "1.25" loses its last digit and the method returns, and
                            // the callback from that deletion then checks "1.2".
                            it.delete(input.length - 1, input.length)
                            return
                        } else {
                            val last =
                                input.substring(input.length - 1, input.length)
                            // For example, "2.5" and "2.0" pass, while "2.3" is cut to "2." and a
                            // message is shown.
                            if ("0" != last && "5" != last) {
                                it.delete(input.length - 1, input.length)
                                AppUtils.showShortMessage(
                                    DetailEditAdapter.getHostContext(presenter),
                                    "出差天数只能是0.5的倍数"
                                )
                            }
                        }
                    }
                }
                // 整数部分不能大于三位
                val dot = input.indexOf(".")
                // Empty text or a bare "." counts as 0.0 and is not parsed.
                val value = if (input.length == 0 || "." == input) {
                    0.0
                } else {
                    input.toDouble()
                }
                // This applies with or without a decimal point, removing the character just typed
                // before the cursor. For example, "1000" is cut back to "100".
                if (value >= 1000) {
                    val end = Selection.getSelectionEnd(it)
                    val at = if (end > 0 && end <= it.length) end else it.length
                    it.delete(at - 1, at)
                }
                // This stores the text after the deletions above, not the earlier input copy.
                allowance.days = it.toString()
                viewHolder.text =
                    presenter.formatAmount(allowance, true)
            }
        }
    }
}
