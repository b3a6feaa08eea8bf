/*
 * Stores a cost attribution's remark from its text field, writing only when the text differs from
 * the stored remark; null text is ignored.
 */
package app.oa.adapter

import android.text.Editable
import android.text.TextUtils
import com.jalverix.quarolor.oa.bean.TCostAttribution

class RemarkTextWatcher(
    private val attribution: TCostAttribution,
) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        if (s != null && !TextUtils.equals(attribution.remark, s)) {
            attribution.remark = s.toString()
        }
    }
}
