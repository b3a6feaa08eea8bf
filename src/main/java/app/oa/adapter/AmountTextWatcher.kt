/*
 * Filters the fee amount as it is typed and copies each raw change into the detail's feeAmount.
 * afterTextChanged turns a lone dot into "0.", trims digits past two decimals, and for values
 * above 1E8 shows a toast and deletes one character.
 */
package app.oa.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Toast

class AmountTextWatcher(private val holder: RbDetailAdapter,
                        private val editText: EditText) : TextWatcher {
    /**
     * 限制用户输入 小数点后保留2位
     */
    override fun afterTextChanged(edt: Editable) {
        // A bare "." is rewritten as "0." with the cursor placed after the dot.
        if (edt.toString() == ".") {
            editText.setText("0.")
            editText.setSelection(2)
        }
        val s = edt.toString()
        val index = s.indexOf(".")
        val input = if (s.isNotEmpty() && s != ".") {
            s.toDouble()
        } else {
            0.0
        }
        if (index > 0) {
            // Example: "12.345" has the dot at index 2 and three decimals, so the character at
            // index 5 is deleted, leaving "12.34".
            if (s.length - index - 1 > 2) {
                edt.delete(index + 3, index + 4)
            } else {
                if (input > 1*1E8){
                    Toast.makeText(holder.context, "金额过大，系统不支持", Toast.LENGTH_SHORT).show()
                    // Example: "123456789.5" exceeds 1E8 with the dot at index 9, so the digit at
                    // index 8 is removed, giving "12345678.5".
                    edt.delete(index - 1, index)
                }
            }
        } else {
            if (input > 1*1E8){
                Toast.makeText(holder.context, "金额过大，系统不支持", Toast.LENGTH_SHORT).show()
                edt.delete(s.length - 1, s.length)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        holder.rbDetail.trbDetailTop.feeAmount = s.toString()
    }
}
