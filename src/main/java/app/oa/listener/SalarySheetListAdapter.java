/*
 * Binds each salary sheet row: a read or unread marker, a month title built from the pay date, the
 * payable and actual amounts, and a click listener that opens the sheet.
 */
package app.oa.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.SalarySheetActivity;
import com.jalverix.quarolor.oa.bean.SalarySheet;

import java.util.List;

public class SalarySheetListAdapter extends LoadMoreAdapter<SalarySheet> {

    public final SalarySheetActivity activity;

    public SalarySheetListAdapter(SalarySheetActivity activity, Context context, List<SalarySheet> models, int layoutId) {
        super(context, models, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseViewHolder holder, SalarySheet model, int position) {
        TextView noTextView = (TextView) holder.findView(R.id.salary_noread);
        TextView grantTextView = (TextView) holder.findView(R.id.salary_grant);
        TextView sheetTextView = (TextView) holder.findView(R.id.salary_sheet);
        LinearLayout linearLayout = (LinearLayout) holder.findView(R.id.salary_ll);
        ImageView imageView = (ImageView) holder.findView(R.id.salary_read);
        // Only a read status of exactly "0" counts as unread; null or any other value shows the
        // read image.
        if (model.getiReadStatus() != null && "0".equals(model.getiReadStatus())) {
            noTextView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            noTextView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
        // The value must start like yyyy-MM: characters 0-3 give the year and 5-6 the month,
        // skipping the separator at 4; a null or shorter value leaves the title text unchanged.
        if (model.getDtPayDate() != null && model.getDtPayDate().length() >= 7) {
            String payDate = model.getDtPayDate();
            sheetTextView.setText(payDate.substring(0, 4) + "年" + payDate.substring(5, 7) + "月份工资条");
        }
        // A null amount prints as "null", since String.format renders null that way for %s.
        grantTextView.setText(String.format("应发工资: %s", model.getiPayAble()) + "; " + String.format("实发工资: %s", model.getiPayReal()));
        linearLayout.setOnClickListener(new SalarySheetOpenListener(this, position, model));
    }
}
