/*
 * On a tap, passes the city at the bound position to the adapter's callback, if one is set.
 */
package app.oa.adapter

import android.view.View

class CityItemClickListener(private val adapter: CityAdapter2, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClickListener?.invoke(adapter.cities[position])
    }
}
