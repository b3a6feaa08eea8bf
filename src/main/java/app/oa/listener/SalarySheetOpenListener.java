/*
 * Opens a salary sheet in a web view: marks the list entry as read, then loads the OA server's
 * salary page with the sheet, company and employee ids in the query string.
 */
package app.oa.listener;

import android.view.View;

import app.crm.service.ServerUrls;

import com.jalverix.quarolor.h5.WebViewActivity;
import com.jalverix.quarolor.oa.activity.SalarySheetActivity;
import com.jalverix.quarolor.oa.bean.SalarySheet;

public class SalarySheetOpenListener implements View.OnClickListener {

    public final SalarySheetListAdapter adapter;
    public final int position;
    public final SalarySheet sheet;

    public SalarySheetOpenListener(SalarySheetListAdapter adapter, int position, SalarySheet sheet) {
        this.adapter = adapter;
        this.position = position;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        ((SalarySheet) SalarySheetActivity.getSalarySheets(adapter.activity).get(position)).setiReadStatus("1");
        // source is always "1"; the ids are inserted with %s as they stand.
        String param = String.format("salaryId=%s&companyId=%s&employeeId=%s&source=%s", sheet.getcId(), SalarySheetActivity.getEmployeeInfo(adapter.activity).companyId, SalarySheetActivity.getEmployeeInfo(adapter.activity).employeeId, "1");
        adapter.activity.startActivity(WebViewActivity.createIntent(adapter.activity.mContext, ServerUrls.oaServerUrl + "Contents/oa/wap/salary/index.html?" + param));
    }
}
