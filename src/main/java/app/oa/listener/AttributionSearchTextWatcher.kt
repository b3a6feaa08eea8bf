package app.oa.listener

import android.text.Editable
import android.text.TextWatcher
import com.jalverix.quarolor.oa.activity.AttributionItemActivity

/**
 * Filters the project list by the typed key as the user types.
 */
class AttributionSearchTextWatcher(private val activity: AttributionItemActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.filterItems(s.toString().trim())
    }
}
