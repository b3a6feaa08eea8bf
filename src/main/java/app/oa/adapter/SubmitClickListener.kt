/*
 * Asks the presenter to open its time wheel on any click.
 */
package app.oa.adapter

import android.view.View

class SubmitClickListener(private val holder: RbDetailAdapter) : View.OnClickListener  {
    override fun onClick(v: View?) {
        holder.presenter.openTimeWheel()
    }
}
