/*
 * Mirrors a cost attribution's amount field into the attribution, validating through the host
 * before storing.
 */
package app.oa.adapter

import android.text.Editable
import android.text.TextUtils
import com.jalverix.quarolor.oa.bean.TCostAttribution

class AttributionAmountTextWatcher(
    private val host: DetailEditAdapter,
    private val attribution: TCostAttribution,
) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        // Null text or text equal to the stored amount is skipped, so re-entering the same value
        // neither validates nor writes.
        if (s != null && !TextUtils.equals(attribution.amount, s)) {
            DetailEditAdapter.validateAmount(host, s)
            attribution.amount = s.toString()
        }
    }
}
