/*
 * Applies a chosen name entry when a dialog button is clicked. It sets the title text, resets the
 * count to "1" and shows the bean's cname in nameView.
 */
package app.cache2;

import android.content.DialogInterface;
import android.widget.TextView;

import com.jalverix.quarolor.oa.bean.ReiburseNameBean;

public class NameFillListener implements DialogInterface.OnClickListener {
    public final ReimburseInvoiceHelper controller;
    public final TextView titleView;
    public final String title;
    public final TextView countView;
    public final ReiburseNameBean bean;
    public final TextView nameView;

    public NameFillListener(ReimburseInvoiceHelper controller, TextView title_view, String title, TextView count_view, ReiburseNameBean bean, TextView name_view) {
        this.controller = controller;
        this.titleView = title_view;
        this.title = title;
        this.countView = count_view;
        this.bean = bean;
        this.nameView = name_view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        titleView.setText(title);
        countView.setText("1");
        if (bean != null) {
            nameView.setText(bean.getCname());
            // The whole bean is stored as the view's tag as well. With a null bean, the name view
            // keeps its previous text and tag.
            nameView.setTag(bean);
        }
    }
}
