/*
 * Function object that builds CostTypePopup's second-level adapter by calling createLevel2Adapter.
 */
package app.invoice.dialog

import app.oa.adapter.CostTypeAdapter

internal class SecondaryAdapterProvider(
    private val owner: CostTypePopup
) : () -> CostTypeAdapter {

    override fun invoke(): CostTypeAdapter = owner.createLevel2Adapter()
}
