/*
 * Function object that builds CityPickPopup's adapter by calling its createCityAdapter.
 */
package app.invoice.dialog

import app.oa.adapter.CityAdapter2

internal class CityAdapterProvider(
    private val popup: CityPickPopup
) : () -> CityAdapter2 {

    override fun invoke(): CityAdapter2 = popup.createCityAdapter()
}
