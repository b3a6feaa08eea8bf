/*
 * Applies a customer-remark response to the fragment's list, empty-state block and load-more
 * footer. A non-empty result replaces the adapter rows on page 1, appends them on later pages and
 * advances the fragment's page. An empty result shows the empty state on page 1 and only changes
 * the footer text on later pages. A null result shows the empty state only when the adapter holds
 * no rows.
 */
package app.crm.customer.list;

import android.view.View;
import app.crm.util.CommonUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TCustomerRemark;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusCustomerRemarkFg;

import app.net.ApiCallback;

import java.util.List;

public class CusCustomerRemarkCallback extends ApiCallback<List<TCustomerRemark>> {
    public final CusCustomerRemarkFg fragment;
    public CusCustomerRemarkCallback(CusCustomerRemarkFg crm) {
        this.fragment = crm;
    }

    @Override
    public void success(List<TCustomerRemark> list) throws Exception {
        // The progress bar is hidden before any branch, so it goes away for null, empty and
        // non-empty results alike.
        CusCustomerRemarkFg.getProgressBar(this.fragment).setVisibility(View.GONE);
        if (list != null) {
            CusCustomerRemarkFg.getHeaderView(this.fragment).setVisibility(View.VISIBLE);
            View v1;
            ImageView iv;
            TextView tv;
            TextView btn;
            if (!list.isEmpty()) {
                if (CusCustomerRemarkFg.getPage(this.fragment) == 1) {
                    CusCustomerRemarkFg.getHeaderView(this.fragment).setVisibility(View.VISIBLE);
                    v1 = CusCustomerRemarkFg.getListView(this.fragment).getChildAt(0);
                    if (v1 != null) {
                        v1 = v1.findViewById(R.id.ll_notdata);
                        if (v1 != null) {
                            v1.setVisibility(View.GONE);
                        }
                    }
                    CusCustomerRemarkFg.getAdapter(this.fragment).setItems(list);
                } else {
                    CusCustomerRemarkFg.getAdapter(this.fragment).addItems(list);
                }
                // The page advances only after a non-empty result, so it names the next page to
                // ask for. For example, page 1 returning ten remarks binds them and leaves page at
                // 2, and the next non-empty result is then appended.
                this.fragment.page++;
                CusCustomerRemarkFg.getLoadMoreContainer(this.fragment).loadMoreFinish(false, true);
                return;
            } else if (CusCustomerRemarkFg.getPage(this.fragment) == 1) {
                // An empty first page hides the header and fills the empty-state block with an
                // icon, a message and an add button. It also sets the empty list on the adapter,
                // so no rows from earlier stay on screen.
                CusCustomerRemarkFg.getHeaderView(this.fragment).setVisibility(View.GONE);
                v1 = CusCustomerRemarkFg.getListView(this.fragment).getChildAt(0).findViewById(R.id.ll_notdata);
                v1.setVisibility(View.VISIBLE);
                iv = (ImageView) v1.findViewById(com.jalverix.quarolor.R.id.iv);
                iv.setImageResource(R.mipmap.crm_no_product_icon);
                tv = (TextView) v1.findViewById(R.id.tv_notdata);
                tv.setText("还未添加备注");
                btn = (TextView) v1.findViewById(R.id.btn_add_product);
                btn.setVisibility(View.VISIBLE);
                btn.setText("去添加");
                btn.setBackground(this.fragment.getResources().getDrawable(R.drawable.crm_blue_side_round_16_bg));
                btn.setOnClickListener(new AddRemarkFromHolderClickListener(this));
                CusCustomerRemarkFg.getAdapter(this.fragment).setItems(list);
                if (list.isEmpty()) {
                    CommonUtils.setLoadMoreText(CusCustomerRemarkFg.getLoadMoreContainer(this.fragment), " ");
                    return;
                }
                return;
            } else {
                // An empty page after the first leaves the shown rows and the page number as they
                // are. Only the footer text changes, to a string resource.
                CommonUtils.setLoadMoreText(CusCustomerRemarkFg.getLoadMoreContainer(this.fragment), this.fragment.getResources().getString(R.string.crm_load_notdate));
                return;
            }
        }
        if (CusCustomerRemarkFg.getAdapter(this.fragment).getItems().isEmpty()) {
            CommonUtils.setLoadMoreText(CusCustomerRemarkFg.getLoadMoreContainer(this.fragment), " ");
            CusCustomerRemarkFg.getListView(this.fragment).getChildAt(0).findViewById(R.id.ll_notdata).setVisibility(View.VISIBLE);
        }
    }
}
