/*
 * Opens PersonInfoActivity for the applicant of an advance invoice when the bound view is clicked,
 * passing the bean's employee id and the company id of the presenter's employee.
 */
package app.oa.entry;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.oa.bean.AdvInvoiceBean;

/**
 * 点击查看申请人信息
 */
public class AdvInvoicePersonClickListener implements View.OnClickListener {
    public final AdvInvoiceDetailPresenter presenter;
    public final Context context;
    public final AdvInvoiceBean bean;


    public AdvInvoicePersonClickListener(AdvInvoiceDetailPresenter advInvoiceDetailPresenter, Context context, AdvInvoiceBean bean) {
        presenter = advInvoiceDetailPresenter;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The receiving activity reads extras by key, so "empId", "type" and "cmpId" must keep
        // these exact spellings. The type is always 6 here.
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("empId", bean.getEmployeeId());
        intent.putExtra("type", 6);
        intent.putExtra("cmpId", AdvInvoiceDetailPresenter.getEmployee(presenter).getCompanyId());
        context.startActivity(intent);
    }
}
