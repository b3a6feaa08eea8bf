/*
 * Submit handler for the detail edit screen that returns the edited rows as a Parcelable list with
 * RESULT_OK and closes the screen. It first asks the adapter for a hint text and stops if there is
 * one.
 */
package app.oa.listener

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import app.util2.AppUtils
import com.jalverix.quarolor.oa.activity.AddDetailEditActivityKt

class AddDetailSubmitClick(private val activity: AddDetailEditActivityKt) : View.OnClickListener {

    override fun onClick(v: View) {

        // An empty string means the rows passed; any other text is shown as is, and nothing is
        // returned.
        val hint = activity.addAdapter.joinDescriptions()
        if (hint.isNotEmpty()) { AppUtils.showShortMessage(activity.mContext, hint)
            return
        }

        val result = Intent()

        val list = arrayListOf<Parcelable>()
        // In add mode the existing rawDatas come first and the new adapter rows follow them;
        // otherwise only the adapter rows are returned.
        if (activity.isAdd) {
            list.addAll(activity.rawDatas as List<Parcelable>)
            list.addAll(activity.addAdapter.getItems() as List<Parcelable>)
        } else {
            list.addAll(activity.addAdapter.getItems() as List<Parcelable>)
        }

        AppUtils.hideKeyboard(activity)
        result.putParcelableArrayListExtra(AddDetailEditActivityKt.ADD_RESULT_KEY, list)
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }
}
