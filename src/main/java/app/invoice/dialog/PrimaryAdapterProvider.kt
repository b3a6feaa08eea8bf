/*
 * Function object that builds CostTypePopup's first-level adapter by calling createLevel1Adapter.
 */
package app.invoice.dialog

import app.oa.adapter.CostTypeAdapter

internal class PrimaryAdapterProvider(
    private val owner: CostTypePopup
) : () -> CostTypeAdapter {

    override fun invoke(): CostTypeAdapter = owner.createLevel1Adapter()
}
