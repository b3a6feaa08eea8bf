/*
 * Caps the status input at five characters and shows the OK button at 0.6 alpha while the input is
 * empty.
 */
package app.share

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView

import app.util2.AppUtils

class LengthLimitWatcher
internal constructor(val owner: AddStatusPopup, val okButton: TextView) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // 修改确定按钮的最小可点击时的状态
        if (TextUtils.isEmpty(this.owner.statusInput.text.toString())) {
            this.okButton.alpha = 0.6f
        } else {
            this.okButton.alpha = 1f
        }
        // 超过5个字时截断并提示
        if (editable != null && editable.length > 5) {
            // The start index reduces to 5, so for 8 characters delete(5, 8) keeps the first five.
            // This edit fires afterTextChanged again, where the length is 5 and nothing more is
            // removed.
            editable.delete(editable.length - (editable.length - 5), editable.length)
            AppUtils.showToast(this.owner.activity, "最多可输入5个字")
        }
    }
}
