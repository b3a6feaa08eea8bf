/*
 * Opens the payee account editor filled in with the fragment's current payee info, and the edited
 * account returns to the fragment under reqPayee.
 */
package app.oa.listeners

import android.view.View
import com.jalverix.quarolor.oa.activity.CollectionAccountEditAct
import com.jalverix.quarolor.oa.fragment.NewReimbursementFragment

class CollectionAccountClickListener(private val fragment: NewReimbursementFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        fragment.startActivityForResult(
            fragment.activity?.let { CollectionAccountEditAct.createIntent(it, fragment.getPayeeInfo()) },
            fragment.reqPayee
        )
    }
}
