/*
 * Shows or hides a layout on each click, keeping the presenter's pop-more flag in step with it.
 * When the layout is not on screen but the flag is still true, the flag is cleared first, so that
 * click shows the layout instead of hiding an already hidden one.
 */
package app.oa.entry;

import android.view.View;
import android.widget.LinearLayout;

public class ToggleClickListener implements View.OnClickListener {
    public final AdvInvoiceDetailPresenter presenter;
    public final LinearLayout layout;

    public ToggleClickListener(AdvInvoiceDetailPresenter presenter, LinearLayout layout) {
        this.presenter = presenter;
        this.layout = layout;
    }

    @Override
    public void onClick(final View v) {
        // 布局未显示时先重置展开状态
        if (!layout.isShown() && AdvInvoiceDetailPresenter.isPopMoreVisible(presenter)) {
            AdvInvoiceDetailPresenter.setPopMoreVisible(presenter, false);
        }
        // The flag, not the layout's visibility, picks the branch; it is flipped in the same step
        // as the visibility change.
        if (AdvInvoiceDetailPresenter.isPopMoreVisible(presenter)) {
            layout.setVisibility(View.GONE);
            AdvInvoiceDetailPresenter.setPopMoreVisible(presenter, false);
        } else {
            layout.setVisibility(View.VISIBLE);
            AdvInvoiceDetailPresenter.setPopMoreVisible(presenter, true);
        }
    }
}
