/*
 * Binds each mail folder name into a row of the folder picker. Each row gets a marker for the
 * folder now shown, the localized folder name, and an unread badge whose count comes from
 * MailManager.
 */
package app.mail.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.activity.InBoxActivity;

import app.mail.body.MailManager;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CompanyAdapter extends BaseListAdapter<String> {
    public final CompanyMenuClickListener menu;

    public CompanyAdapter(CompanyMenuClickListener menu, Context context, List list, int layoutRes) {
        super(context, list, layoutRes);
        this.menu = menu;
    }

    @Override
    public void bindItem(ItemViewHolder holder, String item, int position) {
        View currentIcon = holder.findView(R.id.select_company);
        // INVISIBLE rather than GONE keeps the marker's space reserved, so rows line up whether or
        // not they are current.
        currentIcon.setVisibility(TextUtils.equals(InBoxActivity.getCurrentFolder(menu.activity), item) ? View.VISIBLE : View.INVISIBLE);

        holder.setText(R.id.company_name, InBoxActivity.FolderNames.localizeFolderName(item));

        int unSeenCount = MailManager.getInstance().getUnseenCount(item);
        // A count of zero or below hides the badge. Counts above 99 are capped, so 150 shows as
        // 99+ while 42 shows as 42.
        if (unSeenCount <= 0) {
            holder.findView(R.id.off_operation).setVisibility(View.INVISIBLE);
        } else {
            holder.findView(R.id.off_operation).setVisibility(View.VISIBLE);
            holder.setText(R.id.off_operation, unSeenCount <= 99 ? String.valueOf(unSeenCount) : "99+");
        }
    }
}
