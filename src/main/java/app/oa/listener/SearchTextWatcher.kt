package app.oa.listener

import android.text.Editable
import android.text.TextWatcher
import com.jalverix.quarolor.oa.activity.OASearchBankListAct

/**
 * Filters the bank list by the typed key (pinyin initials or part of the name) as the user types.
 */
class SearchTextWatcher(private val activity: OASearchBankListAct) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.filterBanks(s)
    }
}
