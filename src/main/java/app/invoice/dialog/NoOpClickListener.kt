/*
 * Shared click listener whose onClick does nothing.
 */
package app.invoice.dialog

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // no-op
    }
}
