/*
 * Click handler for one entry of the company popup menu: the trimmed text of its TextView becomes
 * the activity's selected id and the popup closes.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.CompanyInfoActivity;

public class CompanySearchClickListener implements View.OnClickListener {

    public final CompanyInfoActivity.CompanyInfoAdapter holder;
    public final TextView textView;

    public CompanySearchClickListener(CompanyInfoActivity.CompanyInfoAdapter holder, TextView textView) {
        this.holder = holder;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // trim drops surrounding whitespace from the shown text, so the stored id carries no
        // padding.
        CompanyInfoActivity.setSelectedId(holder.activity, textView.getText().toString().trim());
        CompanyInfoActivity.getPopupMenu(holder.activity).dismiss();
    }
}
