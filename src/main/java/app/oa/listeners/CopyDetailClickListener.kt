/*
 * Opens the copy-detail screen for the form whose formId came in the host activity's intent;
 * startActivity is used, so no result returns to the fragment.
 */
package app.oa.listeners

import android.view.View
import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity
import com.jalverix.quarolor.oa.fragment.NewReimburseDetailFragment

class CopyDetailClickListener(private val fragment: NewReimburseDetailFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        fragment.startActivity(
            MakeCopyDetailActivity.createIntent(
                fragment.context,
                fragment.activity!!.intent.getStringExtra("formId"), 0
            )
        )
    }
}
