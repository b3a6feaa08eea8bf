/*
 * Binds company names into a list row, hiding the off-operation control on every row. The check
 * mark and selection marker are shown only on the row whose name equals the view's current title
 * text.
 */
package app.oa.listener;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.MyAttendTitleTipView;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class CompanyListAdapter extends BaseListAdapter<String> {

    public final MyAttendTitleTipView view;

    public CompanyListAdapter(MyAttendTitleTipView view, Context context, List<String> list, int itemLayoutID) {
        super(context, list, itemLayoutID);
        this.view = view;
    }

    @Override
    public void bindItem(ItemViewHolder item, String companyName, int position) {
        //对公司名称进行赋值
        item.setText(R.id.company_name, companyName);
        // Hidden on every row, whatever its position.
        item.findView(R.id.off_operation).setVisibility(View.GONE);

        // Only the first row hides the line view. The else branch turns it back on so a recycled
        // row does not keep it hidden.
        if (position == 0) {
            item.findView(R.id.line).setVisibility(View.GONE);
            item.findView(R.id.check_img).setVisibility(View.VISIBLE);
            item.findView(R.id.select_company).setVisibility(View.VISIBLE);
        } else {
            item.findView(R.id.line).setVisibility(View.VISIBLE);
        }

        // This runs for every row, including the first, so it sets the final visibility of the
        // check mark and selection marker. A row is marked only when its name equals
        // getTitleTxt(view).
        if (MyAttendTitleTipView.getTitleTxt(view).equals(companyName)) {
            item.findView(R.id.check_img).setVisibility(View.VISIBLE);
            item.findView(R.id.select_company).setVisibility(View.VISIBLE);
        } else {
            item.findView(R.id.check_img).setVisibility(View.GONE);
            item.findView(R.id.select_company).setVisibility(View.GONE);
        }
    }
}
